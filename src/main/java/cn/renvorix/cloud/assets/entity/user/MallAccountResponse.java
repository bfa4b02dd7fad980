/*
 * Response whose data holds one MallAccount.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class MallAccountResponse extends BaseResponse {
    public MallAccount data;
}
