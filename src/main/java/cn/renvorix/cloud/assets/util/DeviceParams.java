/*
 * Builds the common request parameters describing the device, the app and the current session.
 * Device and app values are looked up once and then kept in static fields, while timestamp and
 * token are read again on every buildParams call, so a newly saved login token is picked up by the
 * next request.
 */
package cn.renvorix.cloud.assets.util;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.api.RequestParams;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.DeviceUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.moile.logreport.util.AppUtils;

import com.google.gson.Gson;

public class DeviceParams {
    private static Context context;
    private static String token;
    private static String osType;
    private static String osVersion;
    private static String clientModel;
    private static String clientId;
    private static String appVersion;
    private static String appChannel;
    private static Long timestamp;
    private static Gson gson = new Gson();

    public static RequestParams buildParams() {
        // Must run first: the static fields stay empty until initParams fills them, and
        // timestamp.toString() would fail on null.
        initParams();

        RequestParams params = new RequestParams();
        params.put("osType", osType);
        params.put("osVersion", osVersion);
        params.put("clientModel", clientModel);
        params.put("clientId", clientId);
        params.put("appVersion", appVersion);
        params.put("appChannel", appChannel);
        params.put("timestamp", timestamp.toString());
        // The token is sent only when one is stored, so requests made before login carry no token
        // key.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    private static void initParams() {
        if (context == null) {
            context = AppContext.getContext();
        }
        // Each value is fetched only while it is still empty, so later calls reuse the cached
        // result.
        osType = TextUtils.isEmpty(osType) ? "android" : osType;
        osVersion = TextUtils.isEmpty(osVersion) ? DeviceUtils.getSystemVersion() : osVersion;
        clientModel = TextUtils.isEmpty(clientModel) ? DeviceUtils.getDeviceModel() : clientModel;
        clientId = TextUtils.isEmpty(clientId) ? AppUtils.getDeviceId(context) : clientId;
        appVersion = TextUtils.isEmpty(appVersion) ? AppUtils.getAppVersionName(context) : appVersion;
        appChannel = TextUtils.isEmpty(appChannel) ? AppUtils.getChannel(context) : appChannel;
        // Timestamp and token are refreshed on every call, unlike the cached device values above.
        timestamp = System.currentTimeMillis();
        token = PrefsCache.getString(context, "token");
    }
}
