/*
 * Stand-in for the Alibaba verification SDK's callback (com.alibaba.verificationsdk.ui), which is
 * not served. VerifyActivity reports to it: onResult with a fresh "sessionID" once the person has
 * passed the check, onNotifyBackPressed when the check is left with Back.
 */
package com.alibaba.verificationsdk.ui;

import java.util.Map;

public interface IActivityCallback {

    void onNotifyBackPressed();

    void onResult(int retCode, Map<String, String> retMap);
}
