/*
 * Response wrapper whose data is a flat list of material types.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class MaterialTypeListResult extends BaseResponse {
    public List<MaterialType> data;
}
