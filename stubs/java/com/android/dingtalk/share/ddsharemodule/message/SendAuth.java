/*
 * Stand-in for the DingTalk SDK's sign-in message (com.android.dingtalk.share.ddsharemodule.message),
 * which is not served: the sign-in request with its scope and state.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }
}
