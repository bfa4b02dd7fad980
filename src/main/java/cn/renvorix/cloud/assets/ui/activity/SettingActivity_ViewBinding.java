/*
 * Connects SettingActivity's annotated fields and click handlers to the views under a layout root.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. For each clickable id it attaches a debouncing listener that forwards to onClick,
 * bindPhone or toTest. Each clickable view is also kept in a field of its own so that unbind can
 * detach its listener; unbind nulls every target field and may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private SettingActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. The test-mode and
     * bind-phone rows are also set on the target as fields; the other six are not.
     */
    private View viewTestMode;
    private View viewBindPhone;
    private View viewAbout;
    private View viewChangePassword;
    private View viewCheckUpdate;
    private View viewLogout;
    private View viewNotify;
    private View viewTitle;

    /**
     * findRequiredView fails when an id is missing from source, and the message strings name the
     * field or method so the failure points to the binding in question.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The test-mode row is both a field and a click target, so it is fetched once, cast into
        // its field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.ll_setting_activity_testMode, "field 'llSettingActivityTestMode' and method 'onClick'");
        target.llSettingActivityTestMode = Utils.castView(view, R.id.ll_setting_activity_testMode, "field 'llSettingActivityTestMode'", LinearLayout.class);
        viewTestMode = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, then forwards to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that have no click handler are fetched and typed in a single call.
        target.sivSettingActivityTestMode = Utils.findRequiredViewAsType(source, R.id.siv_setting_activity_testMode, "field 'sivSettingActivityTestMode'", SwitchImageView.class);
        target.etSettingActivityTestModeServerAddress = Utils.findRequiredViewAsType(source, R.id.et_setting_activity_testModeServerAddress, "field 'etSettingActivityTestModeServerAddress'", EditText.class);
        target.tvSettingActivityUpdateinfo = Utils.findRequiredViewAsType(source, R.id.tv_setting_activity_updateinfo, "field 'tvSettingActivityUpdateinfo'", TextView.class);
        target.ivSettingUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_userAvatar, "field 'ivSettingUserAvatar'", ImageView.class);
        target.tvSettingUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_setting_userAccount, "field 'tvSettingUserAccount'", TextView.class);
        target.tvSettingUserName = Utils.findRequiredViewAsType(source, R.id.tv_setting_userName, "field 'tvSettingUserName'", TextView.class);
        // The bind-phone row is the only one routed to bindPhone rather than onClick.
        view = Utils.findRequiredView(source, R.id.ll_setting_activity_bindPhone, "field 'llSettingActivityBindPhone' and method 'bindPhone'");
        target.llSettingActivityBindPhone = Utils.castView(view, R.id.ll_setting_activity_bindPhone, "field 'llSettingActivityBindPhone'", LinearLayout.class);
        viewBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindPhone();
            }
        });
        target.tvSettingActivityBindPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_setting_activity_bindPhoneDesc, "field 'tvSettingActivityBindPhoneDesc'", TextView.class);
        target.tvSettingActivityBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_activity_bindPhoneInfo, "field 'tvSettingActivityBindPhone'", TextView.class);
        // About, change password, check update, logout and notify are click targets only, so no
        // field is set for them; all of them go to onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_setting_activity_about, "method 'onClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_activity_changePassword, "method 'onClick'");
        viewChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_activity_check_update, "method 'onClick'");
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_setting_activity_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_activity_notify, "method 'onClick'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title goes to toTest, which counts fast taps to reveal the test-mode row.
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'toTest'");
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTest();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is nulled, so this call can finish clearing
        // while any later call sees null and throws.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.llSettingActivityTestMode = null;
        target.sivSettingActivityTestMode = null;
        target.etSettingActivityTestModeServerAddress = null;
        target.tvSettingActivityUpdateinfo = null;
        target.ivSettingUserAvatar = null;
        target.tvSettingUserAccount = null;
        target.tvSettingUserName = null;
        target.llSettingActivityBindPhone = null;
        target.tvSettingActivityBindPhoneDesc = null;
        target.tvSettingActivityBindPhone = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewTestMode.setOnClickListener(null);
        viewTestMode = null;
        viewBindPhone.setOnClickListener(null);
        viewBindPhone = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
    }
}
