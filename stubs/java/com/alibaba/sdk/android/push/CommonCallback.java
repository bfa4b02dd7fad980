/*
 * Stand-in for the Aliyun push SDK's result callback (com.alibaba.sdk.android.push), which is not
 * served: onSuccess with the response, onFailed with an error code and message.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
