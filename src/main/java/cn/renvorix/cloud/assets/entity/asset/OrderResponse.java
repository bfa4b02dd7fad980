/*
 * Response carrying a single asset operation order in data.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class OrderResponse extends BaseResponse {

    public AssetOperationOrder data;
}
