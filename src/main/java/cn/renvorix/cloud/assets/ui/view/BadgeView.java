/*
 * A small red pill-shaped TextView for counts, which places itself at the top-right corner of a
 * FrameLayout parent. Every text change goes through the overridden setText. There, empty text
 * hides the badge while hideOnNull is true, and any other text shows it. setTargetView attaches
 * the badge next to a target view. If the target's parent is not a FrameLayout, it first wraps the
 * target in one.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标，贴在目标view的右上角
 */
public class BadgeView extends TextView {

    private boolean hideOnNull = true;//无内容时隐藏

    public BadgeView(Context context) {
        super(context);
        // The END|TOP gravity only works inside a FrameLayout, which is why setTargetView always
        // gives the badge a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dp2px(5);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp2px(8));
        setBackground(background);
        // Field initializers run after super(), so this explicit call is what applies hideOnNull =
        // true and starts the badge hidden.
        setText(null);
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 is 7.5 + 0.5 = 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (hideOnNull && TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Setting the current text again makes the new flag take effect at once on the badge's
        // visibility.
        setText(getText());
    }

    public void setBadgeCount(int count) {
        // A count of 0 becomes "0", which is not empty, so the badge stays visible; clearing the
        // text is the only way to hide it.
        setText(String.valueOf(count));
    }

    /**
     * 把角标放到目标view上：目标的父布局为FrameLayout时直接加入，否则用FrameLayout包住目标
     */
    public void setTargetView(View target) {
        // Detaching first lets the same badge be moved from one target to another.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not yet in a ViewGroup, leaves the badge detached and hidden from
        // view.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The wrapper takes the target's index and layout params, so the target keeps its
            // place and size in the parent. The target then fills the wrapper, and the badge sits
            // over its top-right corner. A later call for the same target finds the FrameLayout
            // and adds the badge directly.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }
}
