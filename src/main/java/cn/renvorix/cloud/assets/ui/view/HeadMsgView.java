/*
 * A banner showing one message, with an optional "不再显示" button. showMessage hides the view for
 * empty text and otherwise shows the text with the button hidden. showDismissableMessage builds on
 * that, reading and writing a PrefsCache flag keyed by message, key and current user id, so a
 * dismissal hides that message for that user from then on.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.util.PrefsCache;

/**
 * description: 头部过渡消息条
 */
public class HeadMsgView extends FrameLayout {

    TextView messageView;

    TextView noShowView;

    public HeadMsgView(Context context) {
        super(context);
        initViews();
    }

    public HeadMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeadMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Dismissal is stored per user. message "a", key "b" and user id 42 give the pref key "ab42".
     */
    private String buildPrefKey(String message, String key) {
        // The user id is read on each call, so different users get separate dismissal flags for
        // the same message.
        return message + key + PrefsCache.getLong(getContext(), "user_id");
    }

    private void initViews() {
        // The layout is inflated without a root and then added, so its root becomes this frame's
        // single child.
        View v = inflate(getContext(), R.layout.item_head_msg, null);
        messageView = (TextView) v.findViewById(R.id.tv_item_head_msg_message);
        noShowView = (TextView) v.findViewById(R.id.tvb_item_head_msg_noShow);
        addView(v);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * An empty message just hides the view. If this key was never dismissed, the
     * "不再显示" button is shown. Tapping it stores true and hides the view. Once dismissed, the whole
     * view stays hidden.
     */
    public void showDismissableMessage(final String message, final String key) {
        if (showMessage(message)) {
            // showMsg holds the stored dismissed flag: true means the button was tapped earlier.
            boolean showMsg = PrefsCache.getBoolean(getContext(), buildPrefKey(message, key));
            if (!showMsg) {
                noShowView.setText("不再显示");
                noShowView.setVisibility(VISIBLE);
                noShowView.setOnClickListener(v -> {
                    // The key is rebuilt at tap time, so it uses the user id current when tapped.
                    PrefsCache.putBoolean(getContext(), buildPrefKey(message, key), true);
                    hide();
                });
            } else {
                noShowView.setVisibility(GONE);
                // Hides the whole view right after showMessage made it visible.
                setVisibility(GONE);
            }
        }

    }

    /**
     * Returns whether anything is shown. The dismiss button is hidden on every call, so plain
     * messages never carry it.
     */
    public boolean showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            setVisibility(GONE);
            return false;
        }
        messageView.setText(message);
        noShowView.setVisibility(GONE);
        setVisibility(VISIBLE);
        return true;
    }

    public TextView getTvItemHeadMsgMessage() {
        return messageView;
    }

    public TextView getTvbItemHeadMsgNoShow() {
        return noShowView;
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    @Override
    public boolean isInLayout() {
        return true;
    }
}
