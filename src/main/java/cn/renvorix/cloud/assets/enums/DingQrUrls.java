/*
 * Builds the QR login page address for the test and release redirect targets. build starts from
 * the QR connect endpoint and appends the app id, a code response type, the login scope, a fixed
 * state and the redirect. Uri.Builder percent-encodes each value, so the redirect address goes in
 * as one query parameter.
 */
package cn.renvorix.cloud.assets.enums;

import android.net.Uri;

/**
 * 钉钉扫码登录页面地址. 扫码确认后钉钉带着 code 跳转到 redirect_uri，由 HttpViewActivity 拦截.
 */
public class DingQrUrls {
    private static final String QR_CONNECT = "https://oapi.dingtalk.com/connect/qrconnect";
    private static final String APP_ID = "YOUR_DINGTALK_APP_ID";

    public static String getTestUrl() {
        return build("https://login-a.example/views/ding");
    }

    public static String getReleaseUrl() {
        return build("https://login-b.example/views/ding");
    }

    private static String build(String redirectUri) {
        return Uri.parse(QR_CONNECT).buildUpon()
                .appendQueryParameter("appid", APP_ID)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", "snsapi_login")
                .appendQueryParameter("state", "STATE")
                .appendQueryParameter("redirect_uri", redirectUri)
                .build().toString();
    }
}
