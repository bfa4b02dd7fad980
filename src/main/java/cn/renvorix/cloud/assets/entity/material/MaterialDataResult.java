/*
 * Response wrapper whose data nests a material snapshot inside a holder.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class MaterialDataResult extends BaseResponse {
    public MaterialHolder data;
}
