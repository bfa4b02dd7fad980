/*
 * Stand-in for the Aliyun push SDK's push service (com.alibaba.sdk.android.push), which is not
 * served: registration of the device, the push channel switch, the account bound to the device,
 * and the app's AliyunMessageIntentService subclass that pushes are handed to.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void turnOnPushChannel(CommonCallback callback);

    void turnOffPushChannel(CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
