/*
 * Response wrapper whose data is one page of material stock rows.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class MaterialStockResult extends BaseResponse {
    public PageResult<MaterialStock> data;
}
