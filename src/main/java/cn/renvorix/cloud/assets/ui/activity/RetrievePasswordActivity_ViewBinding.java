/*
 * Connects a RetrievePasswordActivity to its layout. The constructor looks up five views into the
 * activity's fields and hooks two clicks: the picCode image calls refreshPicCode and the next-step
 * button calls nextStep. unbind reverses this by nulling the fields and detaching both listeners,
 * and it may run only once per binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

/**
 * desc   : 找回密码
 */
public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private RetrievePasswordActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the next-step button has no field on the
     * activity.
     */
    private View picCodeView;
    private View nextStepView;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, so a layout missing any of
        // these views fails at bind time rather than on first use.
        target.cilActivityRetrievePasswordPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_retrieve_password_phone, "field 'cilActivityRetrievePasswordPhone'", CommonItemLayout.class);
        target.cilActivityRetrievePasswordPicCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_retrieve_password_picCode, "field 'cilActivityRetrievePasswordPicCode'", CommonItemLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_activity_retrieve_password_picCode, "field 'ivActivityRetrievePasswordPicCode' and method 'refreshPicCode'");
        target.ivActivityRetrievePasswordPicCode = Utils.castView(view, R.id.iv_activity_retrieve_password_picCode, "field 'ivActivityRetrievePasswordPicCode'", ImageView.class);
        picCodeView = view;
        // The debouncing listener drops further clicks until the pending one has been dispatched,
        // so rapid taps call refreshPicCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshPicCode();
            }
        });
        target.cilActivityRetrievePasswordSmsCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_retrieve_password_smsCode, "field 'cilActivityRetrievePasswordSmsCode'", CommonItemLayout.class);
        target.tvbActivityRetrievePasswordSmsSend = Utils.findRequiredViewAsType(source, R.id.tvb_activity_retrieve_password_smsSend, "field 'tvbActivityRetrievePasswordSmsSend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_activity_retrieve_password_nextStep, "method 'nextStep'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePasswordActivity target = this.target;
        // Reading and then nulling target first makes a second unbind throw instead of touching
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cilActivityRetrievePasswordPhone = null;
        target.cilActivityRetrievePasswordPicCode = null;
        target.ivActivityRetrievePasswordPicCode = null;
        target.cilActivityRetrievePasswordSmsCode = null;
        target.tvbActivityRetrievePasswordSmsSend = null;

        // The anonymous listeners hold target, so removing them stops clicks after unbind from
        // reaching the activity.
        picCodeView.setOnClickListener(null);
        picCodeView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
