/*
 * Wraps one page of approval records in the data field of a BaseResponse.
 */
package cn.renvorix.cloud.assets.entity.approval;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class ApprovalPage extends BaseResponse {

    public PageResult<ApprovalRecord> data;

}
