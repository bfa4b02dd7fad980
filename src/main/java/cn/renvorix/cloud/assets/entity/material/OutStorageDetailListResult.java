/*
 * Response wrapper whose data is a list of outbound detail lines.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class OutStorageDetailListResult extends BaseResponse {
    public List<OutStorageDetail> data;
}
