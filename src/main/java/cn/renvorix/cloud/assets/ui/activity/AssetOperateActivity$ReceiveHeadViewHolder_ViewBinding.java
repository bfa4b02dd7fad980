/*
 * Binds the two rows specific to ReceiveHeadViewHolder, take date and remark, after the base
 * binding has bound the shared user and location rows from the same source view. unbind clears the
 * two rows, then defers to the base unbind for the shared ones.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$ReceiveHeadViewHolder_ViewBinding extends AssetOperateActivity$BaseHeadViewHolder_ViewBinding {
  private AssetOperateActivity.ReceiveHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$ReceiveHeadViewHolder_ViewBinding(
      AssetOperateActivity.ReceiveHeadViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.cilActivityTakeUseTakeDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_take_use_takeDate, "field 'cilActivityTakeUseTakeDate'", CommonItemLayout.class);
    target.cilActivityTakeUseRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_take_use_remark, "field 'cilActivityTakeUseRemark'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity.ReceiveHeadViewHolder target = this.target;
    // A null target means this binding was already unbound, so a repeat call fails here before the
    // base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityTakeUseTakeDate = null;
    target.cilActivityTakeUseRemark = null;

    super.unbind();
  }
}
