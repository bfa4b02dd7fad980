/*
 * Response whose data holds a single Boolean, which may be null.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class BooleanResponse extends BaseResponse {
    public Boolean data;
}
