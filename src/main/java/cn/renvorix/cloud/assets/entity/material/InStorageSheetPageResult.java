/*
 * Response wrapper whose data is one page of inbound sheet headers.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class InStorageSheetPageResult extends BaseResponse {

    public PageResult<InStorageSheet> data;

}
