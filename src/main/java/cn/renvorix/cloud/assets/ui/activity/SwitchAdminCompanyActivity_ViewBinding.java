/*
 * Adds SwitchAdminCompanyActivity's submit text view to the base list bindings, found by id
 * tvb_submit and required to be a TextView. unbind clears it, throws if called twice, and then
 * releases the base bindings.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class SwitchAdminCompanyActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SwitchAdminCompanyActivity target;

  @UiThread
  public SwitchAdminCompanyActivity_ViewBinding(SwitchAdminCompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvbSubmit = Utils.findRequiredViewAsType(source, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchAdminCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;

    super.unbind();
  }
}
