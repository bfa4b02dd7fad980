/*
 * Stand-in for the Aliyun push SDK's entry point (com.alibaba.sdk.android.push.noonesdk), which is
 * not served. There is no push server here: the service it gives keeps the device's registration
 * on the device. register gives the device an id (made once and kept in the app's preferences
 * file "aliyun_push") and succeeds; the channel switch and the bound account are kept the same way
 * and each call reports success. Pushes reach the app only as Intents to the service class set
 * through setPushIntentService (see AliyunMessageIntentService).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService service;

    public static void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private final SharedPreferences prefs;
        private Class<? extends AliyunMessageIntentService> serviceClass;

        LocalPushService(Context context) {
            prefs = context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (!prefs.contains("deviceId")) {
                prefs.edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            return prefs.getString("deviceId", "");
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            prefs.edit().putBoolean("channelOn", true).apply();
            callback.onSuccess("success");
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            prefs.edit().putBoolean("channelOn", false).apply();
            callback.onSuccess("success");
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            prefs.edit().putString("account", account).apply();
            callback.onSuccess("success");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            prefs.edit().remove("account").apply();
            callback.onSuccess("success");
        }
    }
}
