/*
 * Response wrapper whose data is a page of storage locations, not a single one.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class StorageResult extends BaseResponse {
    public PageResult<Storage> data;
}
