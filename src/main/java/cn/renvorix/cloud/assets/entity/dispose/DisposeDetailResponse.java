/*
 * Extends BaseResponse with a public data field holding one UntransferCheckResult.
 */
package cn.renvorix.cloud.assets.entity.dispose;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.transfer.UntransferCheckResult;

public class DisposeDetailResponse extends BaseResponse {
    public UntransferCheckResult data;
}
