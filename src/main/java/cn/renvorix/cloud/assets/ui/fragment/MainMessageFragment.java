/*
 * Recent-chat list screen built on BaseListRecyclerViewFragment. It fills the inherited adapter
 * with Notification2 items from MessageApi.queryRecentChatList and hands each result to
 * onDataLoaded. Every fetch also asks for the unread count and publishes it on the default
 * EventBus as an IdHolder, so listeners outside this fragment can show it. fetchData runs again on
 * each onResume, which keeps both the list and the count current.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.view.View;
import android.view.animation.LayoutAnimationController;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.MessageApi;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.notification.Notification2;
import cn.renvorix.cloud.assets.entity.notification.NotificationListResponse;
import cn.renvorix.cloud.assets.model.IdHolder;
import cn.renvorix.cloud.assets.ui.adapter.MessageRecentChatListAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 最近聊天
 */

public class MainMessageFragment extends BaseListRecyclerViewFragment<Notification2> {

    @Override
    protected LayoutAnimationController getLayoutAnimation() {
        return null;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(activity, R.layout.fragment_main_message, null);
        // The inherited adapter is assigned here, together with inflating the layout, so it exists
        // once the content view is returned.
        adapter = new MessageRecentChatListAdapter(activity);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void fetchData() {
        // The count request and the list request are started together and neither waits for the
        // other, so their callbacks may arrive in either order.
        loadUnreadCount();
        MessageApi.queryRecentChatList(new Callback<NotificationListResponse>() {
            @Override
            public void onSuccess(NotificationListResponse response) {
                onDataLoaded(response.data);
            }

            @Override
            public void onError(String errorDesc, Integer errorType, NotificationListResponse response) {
                // The null marks a failed load.
                onDataLoaded(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first one, so returning from a chat refreshes
        // the list and the unread count.
        fetchData();
    }

    public void loadUnreadCount() {
        MessageApi.countUnReadRecentChatDetail(new Callback<MessageCountResponse>() {
            @Override
            public void onSuccess(MessageCountResponse response) {
                // A null count is posted as 0, so subscribers always receive a number. For
                // example, data 5 posts IdHolder(5).
                EventBus.getDefault().post(new IdHolder(response.data != null ? response.data : 0L));

            }

            @Override
            public void onError(String errorDesc, Integer errorType, MessageCountResponse response) {
                logError(errorDesc);
                // Even on failure a zero count is posted, so subscribers see 0 rather than an
                // earlier, stale count.
                EventBus.getDefault().post(new IdHolder(0));

            }
        });
    }

}
