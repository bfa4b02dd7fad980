/*
 * Stand-in for the Alibaba verification SDK's check types (com.alibaba.verificationsdk.ui), which
 * is not served. Only the slider check ("no captcha") is used by the app.
 */
package com.alibaba.verificationsdk.ui;

public enum VerifyType {
    NOCAPTCHA
}
