/*
 * Response whose data holds one UntransferCheckResult.
 */
package cn.renvorix.cloud.assets.entity.transfer;

import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 * 校验资产是否能转移
 */
public class UntransferCheckResponse extends BaseResponse {
    public UntransferCheckResult data;
}
