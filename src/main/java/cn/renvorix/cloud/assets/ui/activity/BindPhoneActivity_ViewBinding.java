/*
 * Connects BindPhoneActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each view by id and assigns it to the activity's field. It also attaches click
 * handlers to the captcha image and the next-step button, and unbind reverses all of this. The two
 * clicked views are kept only so that unbind can detach their listeners.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View picCodeView;
  private View nextStepView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here rather than at first
   * use. The DebouncingOnClickListener wrappers ignore clicks that follow too quickly, so a double
   * tap does not call the method twice.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cilActivityBindPhonePhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_bind_phone_phone, "field 'cilActivityBindPhonePhone'", CommonItemLayout.class);
    target.cilActivityBindPhonePicCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_bind_phone_picCode, "field 'cilActivityBindPhonePicCode'", CommonItemLayout.class);
    // The captcha image is both a field and a click target, so it is looked up once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_activity_bind_phone_picCode, "field 'ivActivityBindPhonePicCode' and method 'refreshPicCode'");
    target.ivActivityBindPhonePicCode = Utils.castView(view, R.id.iv_activity_bind_phone_picCode, "field 'ivActivityBindPhonePicCode'", ImageView.class);
    picCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshPicCode();
      }
    });
    target.cilActivityBindPhoneSmsCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_bind_phone_smsCode, "field 'cilActivityBindPhoneSmsCode'", CommonItemLayout.class);
    target.tvbActivityBindPhoneSmsSend = Utils.findRequiredViewAsType(source, R.id.tvb_activity_bind_phone_smsSend, "field 'tvbActivityBindPhoneSmsSend'", TextView.class);
    // The next-step button has no field of its own; it is only wired to nextStep.
    view = Utils.findRequiredView(source, R.id.bt_activity_bind_phone_nextStep, "method 'nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextStep();
      }
    });
  }

  /**
   * Can succeed only once; a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbind.
    target.tvTitle = null;
    target.cilActivityBindPhonePhone = null;
    target.cilActivityBindPhonePicCode = null;
    target.ivActivityBindPhonePicCode = null;
    target.cilActivityBindPhoneSmsCode = null;
    target.tvbActivityBindPhoneSmsSend = null;

    picCodeView.setOnClickListener(null);
    picCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
