/*
 * Binds the six rows shared by every operation header (user name, code, email, company, department
 * and store location) from an inflated source view into a BaseHeadViewHolder, and clears them
 * again on unbind. Each subclass binding calls this constructor first and this unbind last;
 * @CallSuper asks overrides to make that call.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$BaseHeadViewHolder_ViewBinding implements Unbinder {
  private AssetOperateActivity.BaseHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$BaseHeadViewHolder_ViewBinding(AssetOperateActivity.BaseHeadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view there is
    // not a CommonItemLayout, so the inflated layout must hold all six rows.
    target.cilItemAssetUserInfoUserName = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userName, "field 'cilItemAssetUserInfoUserName'", CommonItemLayout.class);
    target.cilItemAssetUserInfoUserCode = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userCode, "field 'cilItemAssetUserInfoUserCode'", CommonItemLayout.class);
    target.cilItemAssetUserInfoUserEmail = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userEmail, "field 'cilItemAssetUserInfoUserEmail'", CommonItemLayout.class);
    target.cilItemAssetUserInfoUserCompany = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userCompany, "field 'cilItemAssetUserInfoUserCompany'", CommonItemLayout.class);
    target.cilItemAssetUserInfoDepartment = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_department, "field 'cilItemAssetUserInfoDepartment'", CommonItemLayout.class);
    target.cilItemAssetUserInfoStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_storeLocation, "field 'cilItemAssetUserInfoStoreLocation'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetOperateActivity.BaseHeadViewHolder target = this.target;
    // A null target means unbind already ran; throwing keeps a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilItemAssetUserInfoUserName = null;
    target.cilItemAssetUserInfoUserCode = null;
    target.cilItemAssetUserInfoUserEmail = null;
    target.cilItemAssetUserInfoUserCompany = null;
    target.cilItemAssetUserInfoDepartment = null;
    target.cilItemAssetUserInfoStoreLocation = null;
  }
}
