/*
 * Reports user actions for analytics. The track methods send a fixed event id through
 * MobclickAgent, using the context from AppContext. copyUrl and callSaler instead post a
 * collect-data record through NetApi and ignore its outcome. trackScan adds the device model and
 * OS version and picks the event id from the scan type.
 */
package cn.renvorix.cloud.assets.api;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.DeviceUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * Each label-only tracker goes through here, so all of them share the context returned by
     * AppContext.
     */
    private static void sendEvent(String eventId, String label) {
        MobclickAgent.onEvent(AppContext.getContext(), eventId, label);
    }

    private static void sendEventValue(String eventId, Map<String, String> values, int value) {
        MobclickAgent.onEventValue(AppContext.getContext(), eventId, values, value);
    }

    /**
     * The four label trackers differ only in the fixed event id. The label is forwarded unchanged.
     */
    public static void trackRequest(String label) {
        sendEvent("ec_10", label);
    }

    public static void trackLoginAttempt(String label) {
        sendEvent("ec_20", label);
    }

    public static void trackLogout(String label) {
        sendEvent("ec_30", label);
    }

    public static void trackLoginSuccess(String label) {
        sendEvent("ec_50", label);
    }


    /**
     * @param scanType 扫描类型："zxing" 记为 ev_20，"zbar" 记为 ev_30，其他记为 ev_10
     * @param value
     */
    public static void trackScan(String scanType, int value) {
        // A new map is built per call, so one event's extras are never shared with another event.
        Map<String, String> values = new HashMap<>();
        values.put("deviceModel", DeviceUtils.getDeviceModel());
        values.put("osVersion", DeviceUtils.getSystemVersion());


        // The comparison is case-sensitive and null is checked first, so "ZXing" or null both fall
        // through to ev_10.
        if (scanType != null && scanType.equals("zxing")) {
            sendEventValue("ev_20", values, value);
        } else if (scanType != null && scanType.equals("zbar")) {
            sendEventValue("ev_30", values, value);
        } else {
            sendEventValue("ev_10", values, value);
        }

    }


    /**
     * 复制我的页面的链接
     *
     * @param url
     */
    public static void copyUrl(String url) {
        // The callback's two methods do nothing, so the caller gets no result and a failure of
        // this record goes unnoticed.
        NetApi.collectDataInfo(1, null, "app.home_my.copy_url", url, null, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                //ignore
            }

            @Override
            public void onError(String tag, Integer code, BaseResponse response) {
                //ignore
            }
        });
    }

    public static void callSaler(String phone) {
        // This follows the same pattern as copyUrl, with the phone passed where copyUrl passes the
        // URL.
        NetApi.collectDataInfo(1, null, "app.home_my.call_saler", phone, null, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                //ignore
            }

            @Override
            public void onError(String tag, Integer code, BaseResponse response) {
                //ignore
            }
        });
    }
}
