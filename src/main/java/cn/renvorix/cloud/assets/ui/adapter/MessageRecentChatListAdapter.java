/*
 * Lists recent chat and notification records as Notification2 rows and routes a tapped row by its
 * target type. onBindItem reads the row's item through the base adapter, and bindMessage sets the
 * icon from the type along with the title, content, unread marker and time. onItemClick decodes
 * the same type code and the item's JSON extras, then opens a record list or a web page. For the
 * two system-message types it first reports the record as read through MessageApi. updateItem
 * swaps in a new item only when its id matches the stored row.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.e;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.MessageApi;
import cn.renvorix.cloud.assets.enums.LinkType;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.notification.Notification2;
import cn.renvorix.cloud.assets.ui.activity.ApproveRecordListActivity;
import cn.renvorix.cloud.assets.ui.activity.HttpViewActivity;
import cn.renvorix.cloud.assets.ui.activity.SignRecordListActivity;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;

import java.util.Map;

public class MessageRecentChatListAdapter extends BaseRecyclerAdapter {

    public MessageRecentChatListAdapter(Context context) {
        super(context);
    }

    /**
     * Reports the record id as read. Neither callback touches the adapter, so the unread count
     * shown on the row is not changed by this call.
     */
    private void markRead(String id) {
        MessageApi.markChatRecordRead(id, new Callback<MessageCountResponse>() {
            @Override
            public void onSuccess(MessageCountResponse response) {

            }

            @Override
            public void onError(String errorMsg, Integer errorCode, MessageCountResponse response) {
            }
        });
    }

    /**
     * Replaces the row only when position is below the item count and both items carry equal,
     * non-null ids; any other call does nothing. Example: with 5 rows, position 5 fails the count
     * check, and an item whose id differs from the stored one is ignored.
     */
    public void updateItem(int position, Notification2 item) {
        if (item != null && getItemCount() > position) {
            Notification2 oldItem = (Notification2) getItem(position);
            if (oldItem != null && item.id != null && item.id.equals(oldItem.id)) {
                super.replaceItem(position, item);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Entry point from the base adapter. The cast throws ClassCastException for anything but a
     * Notification2, while a null item passes the cast and is dropped by the typed overload.
     */
    @Override
    public void updateItem(int position, Object item) {
        updateItem(position, (Notification2)item);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Notification2 item = (Notification2) getItem(position);
        // A code that LinkType cannot map returns silently. A mapped type the switch does not list
        // reaches the default toast, which asks the user to upgrade.
        LinkType linkType = LinkType.fromCode(item.targetType);
        if (linkType == null) {
            return;
        }
        // Extras are parsed for every mapped type, though only the two system cases read them. In
        // those cases a null result skips opening the page.
        Map<String, Object> params = JsonUtils.fromJson(item.targetExtJson, Map.class);
        switch (linkType) {
            case SIGN_LIST:
                ActivityStack.launchFromTop(SignRecordListActivity.class);
                break;
            case APPROVAL_LIST:
                ActivityStack.launchFromTop(ApproveRecordListActivity.class);
                break;
            case SYSTEM_MSG_URL:
                // The read mark goes out before the extras are checked, so the record is reported
                // as read even when no page opens. item.id must be non-null here.
                markRead(item.id.toString());
                if (params != null) {
                    String url = (String)params.get("htmlUrl");
                    // The cast requires the adapter to be built with a TBaseActivity context. Here
                    // htmlUrl is passed with setIsUrl(true); the next case passes htmlContent with
                    // setIsUrl(false) instead.
                    new HttpViewActivity.Builder((TBaseActivity) context)
                            .setTitle(item.showTitle)
                            .setIsUrl(true)
                            .setLoadUri(url)
                            .start();
                }
                break;
            case SYSTEM_MSG_HTML:
                markRead(item.id.toString());
                if (params != null) {
                    //跳转到H5页面
                    String html = (String)params.get("htmlContent");
                    new HttpViewActivity.Builder((TBaseActivity) context)
                            .setTitle(item.showTitle)
                            .setIsUrl(false)
                            .setLoadUri(html)
                            .start();
                }
                break;
            default:
                LogUtils.toastFromApp("不支持的消息类型，请升级版本后使用");
                break;
        }
    }

    /**
     * Reused across rows: the constructor binds the views and creates badge once. bindMessage then
     * sets the icon, title, content, badge and time again for every new item.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        b.a.a.a_2 badge;

        private Notification2 message;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_list);
            ButterKnife.bind(this, itemView);
            badge = new e(parent.getContext()).a(tvContent);
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            Notification2 message = (Notification2) getItem(position);
            bindMessage(message);
        }

        public void bindMessage(Notification2 message) {
            this.message = message;
            LinkType linkType = LinkType.fromCode(message.targetType);
            // An unknown code gets the default icon; the texts, badge and time are still set below.
            if (linkType == null) {
                ivIcon.setImageResource(R.drawable.icon_message_sign);
            } else {
                switch (linkType) {
                    case SIGN_LIST:
                        ivIcon.setImageResource(R.drawable.icon_message_sign_record);
                        break;
                    case APPROVAL_LIST:
                        ivIcon.setImageResource(R.drawable.icon_message_approval_record);
                        break;
                    case SYSTEM_MSG_URL:
                    case SYSTEM_MSG_HTML:
                        ivIcon.setImageResource(R.drawable.icon_message_system);
                        break;
                    default:
                        ivIcon.setImageResource(R.drawable.icon_message_sign);
                        break;
                }
            }
            tvTitle.setText(message.showTitle);
            tvContent.setText(message.showContent);
            // Each bind calls badge exactly once. A positive unreadCount goes to a(count); null,
            // zero or a negative count goes to a(true). Example: 3 calls a(3), and null calls
            // a(true).
            if (message.unreadCount != null && message.unreadCount > 0) {
                badge.a(message.unreadCount);
            }else{
                badge.a(true);
            }
            tvTime.setText(message.getShowTime());
        }
    }
}
