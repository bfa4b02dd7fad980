/*
 * Response wrapper whose data is a list of inbound detail lines.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class InStorageDetailListResult extends BaseResponse {
    public List<InStorageDetail> data;
}
