/*
 * Response whose data holds the token and cacheKey returned after registration.
 */
package cn.renvorix.cloud.assets.entity.user;

import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 * register response
 */
public class RegisterResponse extends BaseResponse {
    public Data data;
    /**
     * Inner class that is not static, so creating it directly needs an enclosing RegisterResponse
     * instance.
     */
    public class Data {
        public String token;
        public String cacheKey;
    }
}
