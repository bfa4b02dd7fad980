/*
 * Response whose data holds a PageResult of TransferListItem rows.
 */
package cn.renvorix.cloud.assets.entity.transfer;

import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 * 转移单列表
 */
public class TransferListResponse extends BaseResponse {
    public PageResult<TransferListItem> data;
}
