/*
 * Response wrapper whose data is one page of material list rows.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class MaterialPageResult extends BaseResponse {
    public PageResult<MaterialDetail> data;
}
