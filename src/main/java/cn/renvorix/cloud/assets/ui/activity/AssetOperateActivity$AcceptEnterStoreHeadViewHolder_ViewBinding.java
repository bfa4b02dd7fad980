/*
 * Binds the three acceptance rows of AcceptEnterStoreHeadViewHolder, after the base binding has
 * bound the shared rows from the same source view. The constructor lets the base bind first and
 * then looks up the extra rows. unbind clears its own rows before handing over to the base, and a
 * second call throws.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$AcceptEnterStoreHeadViewHolder_ViewBinding extends AssetOperateActivity$BaseHeadViewHolder_ViewBinding {
  private AssetOperateActivity.AcceptEnterStoreHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$AcceptEnterStoreHeadViewHolder_ViewBinding(AssetOperateActivity.AcceptEnterStoreHeadViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.cilActivityAssetAcceptOperateUser = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_accept_operate_user, "field 'cilActivityAssetAcceptOperateUser'", CommonItemLayout.class);
    target.cilActivityAssetAcceptDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_accept_date, "field 'cilActivityAssetAcceptDate'", CommonItemLayout.class);
    target.cilActivityAssetAcceptRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_accept_remark, "field 'cilActivityAssetAcceptRemark'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity.AcceptEnterStoreHeadViewHolder target = this.target;
    // target doubles as the bound flag: null here means unbind already ran, so a repeat call
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityAssetAcceptOperateUser = null;
    target.cilActivityAssetAcceptDate = null;
    target.cilActivityAssetAcceptRemark = null;

    super.unbind();
  }
}
