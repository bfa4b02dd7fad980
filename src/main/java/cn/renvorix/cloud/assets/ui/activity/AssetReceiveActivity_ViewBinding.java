/*
 * Binds the receive date and remark items of the asset receive screen on top of the shared
 * use-screen binding. Both lookups are required and fail if the layout lacks either id. unbind
 * clears both fields and then defers to the base binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetReceiveActivity_ViewBinding extends AssetBaseUseActivity_ViewBinding {
  private AssetReceiveActivity target;

  @UiThread
  public AssetReceiveActivity_ViewBinding(AssetReceiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // The base constructor has already bound the inherited fields before these two are assigned.
    target.cilActivityTakeUseTakeDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_take_use_takeDate, "field 'cilActivityTakeUseTakeDate'", CommonItemLayout.class);
    target.cilActivityTakeUseRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_take_use_remark, "field 'cilActivityTakeUseRemark'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetReceiveActivity target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityTakeUseTakeDate = null;
    target.cilActivityTakeUseRemark = null;

    super.unbind();
  }
}
