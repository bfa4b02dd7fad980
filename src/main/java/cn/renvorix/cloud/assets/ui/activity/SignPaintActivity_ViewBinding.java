/*
 * Binds SignPaintActivity's SignPaintView field to the view with id spv_activity_sign_paint,
 * failing if that view is absent or of the wrong type; unbind clears it again.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;

public class SignPaintActivity_ViewBinding implements Unbinder {
  private SignPaintActivity target;

  @UiThread
  public SignPaintActivity_ViewBinding(SignPaintActivity target, View source) {
    this.target = target;

    target.spvActivitySignPaint = Utils.findRequiredViewAsType(source, R.id.spv_activity_sign_paint, "field 'spvActivitySignPaint'", SignPaintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPaintActivity target = this.target;
    // unbind works once only; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spvActivitySignPaint = null;
  }
}
