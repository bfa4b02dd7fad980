/*
 * Response whose data holds one TransferDetail.
 */
package cn.renvorix.cloud.assets.entity.transfer;

import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 *
 * 转移详情
 */
public class TransferDetailResponse extends BaseResponse {
    public TransferDetail data;
}
