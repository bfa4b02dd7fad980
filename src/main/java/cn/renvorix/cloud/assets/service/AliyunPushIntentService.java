package cn.renvorix.cloud.assets.service;

import android.content.Context;

import cn.renvorix.cloud.assets.entity.web.OpenUrlInfo;
import cn.renvorix.cloud.assets.model.ParamValue;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云推送服务
 *
 */
public class AliyunPushIntentService extends AliyunMessageIntentService {
    /**
     * 应用内收到通知的回调
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 摘要
     * @param extraMap 扩展
     * @param openType 打开类型
     * @param openActivity 打开Activity
     * @param openUrl      打开URL地址
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {

    }

    /**
     * 通知展示
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 摘要
     * @param extras  扩展内容
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extras) {
    }

    /**
     * 消息
     *
     * @param context 上下文
     * @param message 消息
     */
    @Override
    protected void onMessage(Context context, CPushMessage message) {
        // Custom payload messages are only logged; nothing else is done with their content.
        LogUtils.info("AliyunPushIntentService", "自定义消息:"+message.getContent()+"");
    }

    /**
     * 通知打开响应
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 摘录
     * @param extras  内容
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extras) {
        LogUtils.info("AliyunPushIntentService", String.format("通知内容,s:%s,s1:%s,s2:%s", title, summary, extras));
        // The try covers both parsing and dispatch. Malformed extras, or a parse result of null
        // that makes getOpenUrl throw, end in a logged error, and the tap then does nothing
        // further.
        try {
            // extras is expected to be a JSON object that maps onto OpenUrlInfo.
            OpenUrlInfo openUrlInfo = JsonUtils.fromJson(extras, OpenUrlInfo.class);
            // Only the open URL, wrapped in a ParamValue, is passed on to EventBus.getDefault().postSticky.
            EventBus.getDefault().postSticky(new ParamValue().setValue(openUrlInfo.getOpenUrl()));
        }catch (Exception e) {
            LogUtils.error("AliyunPushIntentService::onNotificationOpened", e);
        }
    }

    /**
     * 通知点击无操作
     *
     * @param context 上下文
     * @param title   标题
     * @param summary 摘录
     * @param extras  内容
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extras) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

}
