/*
 * Response wrapper whose data is one page of outbound sheet headers.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class OutStorageSheetPageResult extends BaseResponse {

    public PageResult<OutStorageSheet> data;

}
