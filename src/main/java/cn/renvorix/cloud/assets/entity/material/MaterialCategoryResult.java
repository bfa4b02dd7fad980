/*
 * Response wrapper carrying a single material category as data.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class MaterialCategoryResult extends BaseResponse {
    public MaterialCategory data;
}
