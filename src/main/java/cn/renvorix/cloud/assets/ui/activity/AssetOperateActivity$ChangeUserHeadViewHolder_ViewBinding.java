/*
 * Binds the change-of-user header's take-date and remark rows and its leave check box into
 * ChangeUserHeadViewHolder, on top of the shared rows the base binding fills first. unbind nulls
 * these three fields, then calls the base unbind, which throws if the bindings were already
 * cleared.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$ChangeUserHeadViewHolder_ViewBinding extends AssetOperateActivity$BaseHeadViewHolder_ViewBinding {
  private AssetOperateActivity.ChangeUserHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$ChangeUserHeadViewHolder_ViewBinding(
      AssetOperateActivity.ChangeUserHeadViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.cilActivityAssetChangeUserTakeDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_change_user_takeDate, "field 'cilActivityAssetChangeUserTakeDate'", CommonItemLayout.class);
    target.cilActivityAssetChangeUserRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_change_user_remark, "field 'cilActivityAssetChangeUserRemark'", CommonItemLayout.class);
    // Unlike the other two fields, this one is looked up as a CheckBox, so the view at that id
    // must be a CheckBox or the lookup throws.
    target.cbActivityAssetChangeUserLeave = Utils.findRequiredViewAsType(source, R.id.cb_activity_asset_change_user_userLeave, "field 'cbActivityAssetChangeUserLeave'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity.ChangeUserHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityAssetChangeUserTakeDate = null;
    target.cilActivityAssetChangeUserRemark = null;
    target.cbActivityAssetChangeUserLeave = null;

    super.unbind();
  }
}
