/*
 * Connects AssetBaseUseActivity to its layout: the constructor looks up each required view under
 * source, stores it in the target's fields, and sends submit-view clicks to toSubmit. unbind nulls
 * the same fields and detaches the listener; it throws if called a second time. Subclass bindings
 * extend this one, binding their own views after this constructor and calling this unbind last.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetBaseUseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value makes unbind throw.
   */
  private AssetBaseUseActivity target;

  /**
   * Remembered so unbind can clear the click listener set on it.
   */
  private View submitView;

  @UiThread
  public AssetBaseUseActivity_ViewBinding(AssetBaseUseActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing under source; the message text names the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener swallows a click that arrives too soon after an accepted one, so
    // toSubmit is not started twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSubmit();
      }
    });
    // Each of these lookups throws if its id is absent or the view is not a CommonItemLayout.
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
    AssetBaseUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so any repeat call fails at the guard.
    this.target = null;

    target.tvbSubmit = null;
    target.cilItemAssetUserInfoUserName = null;
    target.cilItemAssetUserInfoUserCode = null;
    target.cilItemAssetUserInfoUserEmail = null;
    target.cilItemAssetUserInfoUserCompany = null;
    target.cilItemAssetUserInfoDepartment = null;
    target.cilItemAssetUserInfoStoreLocation = null;

    // Detaching the listener releases the anonymous class, which still holds the target activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
