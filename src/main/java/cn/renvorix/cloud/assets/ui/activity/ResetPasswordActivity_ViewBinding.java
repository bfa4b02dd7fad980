/*
 * Binds the two password inputs of the reset screen and routes debounced clicks on the confirm
 * button to toSubmit(). unbind() clears the fields and the listener, and may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;
    /**
     * The activity has no field for the confirm button, so this reference exists only to detach
     * its listener.
     */
    private View submitView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.cilActivityResetPasswordNewPwd = Utils.findRequiredViewAsType(source, R.id.cil_activity_reset_password_newPwd, "field 'cilActivityResetPasswordNewPwd'", CommonItemLayout.class);
        target.cilActivityResetPasswordRepeatPwd = Utils.findRequiredViewAsType(source, R.id.cil_activity_reset_password_repeatPwd, "field 'cilActivityResetPasswordRepeatPwd'", CommonItemLayout.class);

        View view;
        // This lookup binds only the click method and sets no field on the activity.
        view = Utils.findRequiredView(source, R.id.bt_activity_reset_password_ok, "method 'toSubmit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind() fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cilActivityResetPasswordNewPwd = null;
        target.cilActivityResetPasswordRepeatPwd = null;

        // The listener holds the activity, so it is detached before the view reference is dropped.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
