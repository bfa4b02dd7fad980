/*
 * Binds the return header's admin, remark and date rows and its leave check box into
 * ReturnHeadViewHolder, after the base binding has bound the shared user and location rows from
 * the same view. unbind clears these four fields, then calls the base unbind, which clears the
 * shared rows and the base target.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$ReturnHeadViewHolder_ViewBinding extends AssetOperateActivity$BaseHeadViewHolder_ViewBinding {
  private AssetOperateActivity.ReturnHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$ReturnHeadViewHolder_ViewBinding(AssetOperateActivity.ReturnHeadViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.cilActivityAssetReturnAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_admin, "field 'cilActivityAssetReturnAdmin'", CommonItemLayout.class);
    target.cilActivityAssetReturnRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_remark, "field 'cilActivityAssetReturnRemark'", CommonItemLayout.class);
    // This is the only CheckBox among the four, so the lookup fails if the view at that id is of
    // another type. Each lookup is independent, so the order of these lines does not matter.
    target.cbActivityAssetReturnUserLeave = Utils.findRequiredViewAsType(source, R.id.cb_activity_asset_return_userLeave, "field 'cbActivityAssetReturnUserLeave'", CheckBox.class);
    target.cilActivityAssetReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_date, "field 'cilActivityAssetReturnDate'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity.ReturnHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityAssetReturnAdmin = null;
    target.cilActivityAssetReturnRemark = null;
    target.cbActivityAssetReturnUserLeave = null;
    target.cilActivityAssetReturnDate = null;

    super.unbind();
  }
}
