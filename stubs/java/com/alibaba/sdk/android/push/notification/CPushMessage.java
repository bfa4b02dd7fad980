/*
 * Stand-in for the Aliyun push SDK's custom message (com.alibaba.sdk.android.push.notification),
 * which is not served: a pushed message that is not shown as a notification, with its id, title
 * and content.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String messageId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
