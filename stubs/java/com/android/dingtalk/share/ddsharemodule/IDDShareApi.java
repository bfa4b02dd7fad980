/*
 * Stand-in for the DingTalk share/sign-in SDK's API (com.android.dingtalk.share.ddsharemodule),
 * which is not served. DingTalk sign-in is not rebuilt: the DingTalk app is never installed here,
 * so callers take their QR-page branch.
 */
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

public interface IDDShareApi {

    boolean isDDAppInstalled();

    boolean sendReq(SendAuth.Req req);
}
