/*
 * Response carrying one page of asset operation log entries.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class OperationLogResponse extends BaseResponse {

    public PageResult<AssetOperationLog> data;
}
