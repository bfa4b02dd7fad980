/*
 * Stand-in for the DingTalk share/sign-in SDK's factory (com.android.dingtalk.share.ddsharemodule),
 * which is not served. The API it creates reports the DingTalk app as not installed, so no
 * request is ever handed to DingTalk.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                return false;
            }
        };
    }
}
