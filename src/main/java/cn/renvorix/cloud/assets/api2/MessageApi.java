/*
 * Posts three chat-message actions (marking records read, listing recent chats and counting unread
 * ones), each with the token parameters and an asynchronous callback.
 */
package cn.renvorix.cloud.assets.api2;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.notification.NotificationListResponse;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;

public class MessageApi extends NetApi {

    private static String path = "/api/message";

    public static void markChatRecordRead(String messageId, Callback<MessageCountResponse> callback) {
        // The single messageId is sent under the plural key "ids", and the reply is parsed as a
        // MessageCountResponse rather than a plain BaseResponse.
        postAsync(path + "/markChatRecordRead", tokenParams().put("ids", messageId), MessageCountResponse.class, callback);
    }

    public static void queryRecentChatList(Callback<NotificationListResponse> callback) {
        postAsync(path + "/queryRecentChatList", tokenParams(), NotificationListResponse.class, callback);
    }

    public static void countUnReadRecentChatDetail(Callback<MessageCountResponse> callback) {
        postAsync(path + "/countUnReadRecentChatDetail", tokenParams(), MessageCountResponse.class, callback);
    }

}
