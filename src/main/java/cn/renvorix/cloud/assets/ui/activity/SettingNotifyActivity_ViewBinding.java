/*
 * Connects SettingNotifyActivity's three switches and three rows to the views under a layout root.
 * Each switch is looked up and typed directly. Each row is looked up once, cast into its field and
 * given a debouncing listener that forwards to onClick, and it is also kept here so unbind can
 * remove that listener. unbind clears every field and throws if it is called a second time.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;

public class SettingNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private SettingNotifyActivity target;

    /**
     * These row views are held only so their listeners can be removed in unbind.
     */
    private View viewIsNotify;
    private View viewRing;
    private View viewVibrate;

    @UiThread
    public SettingNotifyActivity_ViewBinding(final SettingNotifyActivity target, View source) {
        this.target = target;

        View view;
        target.sivSettingNotifyActivityIsNotify = Utils.findRequiredViewAsType(source, R.id.siv_setting_notify_activity_isNotify, "field 'sivSettingNotifyActivityIsNotify'", SwitchImageView.class);
        // Fetched as a plain View first, so the same reference serves both the cast field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_setting_notify_activity_isNotify, "field 'llSettingNotifyActivityIsNotify' and method 'onClick'");
        target.llSettingNotifyActivityIsNotify = Utils.castView(view, R.id.ll_setting_notify_activity_isNotify, "field 'llSettingNotifyActivityIsNotify'", LinearLayout.class);
        viewIsNotify = view;
        // All three row clicks reach the same onClick, which tells them apart by view id; the
        // debouncing wrapper ignores a tap that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sivSettingNotifyActivityRing = Utils.findRequiredViewAsType(source, R.id.siv_setting_notify_activity_ring, "field 'sivSettingNotifyActivityRing'", SwitchImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_notify_activity_ring, "field 'llSettingNotifyActivityRing' and method 'onClick'");
        target.llSettingNotifyActivityRing = Utils.castView(view, R.id.ll_setting_notify_activity_ring, "field 'llSettingNotifyActivityRing'", LinearLayout.class);
        viewRing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The vibrate switch and row follow the same pattern as notify and ring.
        target.sivSettingNotifyActivityVibrate = Utils.findRequiredViewAsType(source, R.id.siv_setting_notify_activity_vibrate, "field 'sivSettingNotifyActivityVibrate'", SwitchImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_notify_activity_vibrate, "field 'llSettingNotifyActivityVibrate' and method 'onClick'");
        target.llSettingNotifyActivityVibrate = Utils.castView(view, R.id.ll_setting_notify_activity_vibrate, "field 'llSettingNotifyActivityVibrate'", LinearLayout.class);
        viewVibrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingNotifyActivity target = this.target;
        // A second unbind fails here, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so it no longer holds views once unbound.
        target.sivSettingNotifyActivityIsNotify = null;
        target.llSettingNotifyActivityIsNotify = null;
        target.sivSettingNotifyActivityRing = null;
        target.llSettingNotifyActivityRing = null;
        target.sivSettingNotifyActivityVibrate = null;
        target.llSettingNotifyActivityVibrate = null;

        // Detaching still works after the target fields are nulled, because the row views are kept
        // in this class and not read back from the target.
        viewIsNotify.setOnClickListener(null);
        viewIsNotify = null;
        viewRing.setOnClickListener(null);
        viewRing = null;
        viewVibrate.setOnClickListener(null);
        viewVibrate = null;
    }
}
