/*
 * Response wrapper carrying a single outbound sheet header as data.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class OutStorageSheetResult extends BaseResponse {
    public OutStorageSheet data;
}
