/*
 * Connects AssetBaseUseActivityNew to its layout: the constructor finds each required view under
 * source, stores it in a field of the target, and routes clicks on the submit view to checkUser.
 * unbind undoes this by nulling those fields and detaching the click listener. The constructor
 * must run first; unbind may then run once, because it marks the binding cleared and a second call
 * throws IllegalStateException.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetBaseUseActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards is how a repeated unbind is detected.
   */
  private AssetBaseUseActivityNew target;

  /**
   * Kept only so unbind can remove the click listener it attached to this view.
   */
  private View submitView;

  @UiThread
  public AssetBaseUseActivityNew_ViewBinding(AssetBaseUseActivityNew target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'checkUser'");
    // Fails if the found view is not a TextView, so the layout's submit view must be one.
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    // Butter Knife's debouncing listener ignores clicks that follow an accepted one too closely,
    // so a quick double tap triggers checkUser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkUser();
      }
    });
    // Every lookup below is required, so the layout must contain each of these ids, including the
    // pull-to-refresh frame, with the matching view type, or binding throws.
    target.cilItemAssetUserInfoUserName = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userName, "field 'cilItemAssetUserInfoUserName'", CommonItemLayout.class);
    target.actvItemAssetUserInfoUserName = Utils.findRequiredViewAsType(source, R.id.actv_item_asset_user_info_userName, "field 'actvItemAssetUserInfoUserName'", AutoCompleteTextView.class);
    target.cilItemAssetUserInfoUserCode = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userCode, "field 'cilItemAssetUserInfoUserCode'", CommonItemLayout.class);
    target.cilItemAssetUserInfoUserEmail = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userEmail, "field 'cilItemAssetUserInfoUserEmail'", CommonItemLayout.class);
    target.cilItemAssetUserInfoUserCompany = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_userCompany, "field 'cilItemAssetUserInfoUserCompany'", CommonItemLayout.class);
    target.cilItemAssetUserInfoDepartment = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_department, "field 'cilItemAssetUserInfoDepartment'", CommonItemLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.cilItemAssetUserInfoStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_user_info_storeLocation, "field 'cilItemAssetUserInfoStoreLocation'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetBaseUseActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above also rejects a nested second call.
    this.target = null;

    target.tvbSubmit = null;
    target.cilItemAssetUserInfoUserName = null;
    target.actvItemAssetUserInfoUserName = null;
    target.cilItemAssetUserInfoUserCode = null;
    target.cilItemAssetUserInfoUserEmail = null;
    target.cilItemAssetUserInfoUserCompany = null;
    target.cilItemAssetUserInfoDepartment = null;
    target.ptrFrameLayout = null;
    target.cilItemAssetUserInfoStoreLocation = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // target activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
