/*
 * Response whose data holds a PageResult of SignRecord entries.
 */
package cn.renvorix.cloud.assets.entity.sign;

import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.BaseResponse;

public class SignListResponse extends BaseResponse {
    public PageResult<SignRecord> data;
}
