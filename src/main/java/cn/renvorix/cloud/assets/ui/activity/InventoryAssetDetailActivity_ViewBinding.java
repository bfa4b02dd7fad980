/*
 * Connects the inventory asset detail screen's layout to its activity. The constructor finds each
 * required view in the source view, type-checks it and stores it in a field of the target
 * activity. It then attaches click handlers that forward to toSubmit, clearReceiver and
 * onBackPressed. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field it set on the activity, removes those listeners and forgets
 * the target, and it may run only once per binding instance.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;

/**
 * Implementing Unbinder lets whoever created the binding release every view reference it set with
 * a single unbind call.
 */
public class InventoryAssetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind treats a null value here as a second call
   * and throws.
   */
  private InventoryAssetDetailActivity target;

  /**
   * Kept only so unbind can remove the submit click listener; the activity reaches the same view
   * through tvbSubmit.
   */
  private View viewSubmit;

  /**
   * Same view as ivActivityEnterStoreClearReceiver, kept so unbind can remove its listener.
   */
  private View viewClearReceiver;

  /**
   * The back button has no field on the activity, so this reference is the only handle unbind has
   * to detach its listener.
   */
  private View viewBack;

  @UiThread
  public InventoryAssetDetailActivity_ViewBinding(final InventoryAssetDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names both the
    // field and the click method, so that error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    // castView checks the found view against TextView before the assignment and fails with the
    // same kind of descriptive error on a mismatch.
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // rapid double tap calls toSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    // Views that need no click handling are found and type-checked in one step; each of these
    // lines fails the whole binding if its id is missing from the layout.
    target.tvHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_headInfo, "field 'tvHeadInfo'", TextView.class);
    target.cilActivityEnterStoreAssertCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assertCode, "field 'cilActivityEnterStoreAssertCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreAssetCategory = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetCategory, "field 'cilActivityEnterStoreAssetCategory'", CommonItemLayout.class);
    target.cilActivityEnterStoreAssetName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetName, "field 'cilActivityEnterStoreAssetName'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceBrand = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceBrand, "field 'cilActivityEnterStoreDeviceBrand'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceModel = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceModel, "field 'cilActivityEnterStoreDeviceModel'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceCode, "field 'cilActivityEnterStoreDeviceCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreReceiveUser = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveUser, "field 'cilActivityEnterStoreReceiveUser'", CommonItemLayout.class);
    target.cilActivityEnterStoreReceiveDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveDate, "field 'cilActivityEnterStoreReceiveDate'", CommonItemLayout.class);
    target.cilActivityEnterStoreUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_useCompany, "field 'cilActivityEnterStoreUseCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_useDepartment, "field 'cilActivityEnterStoreUseDepartment'", CommonItemLayout.class);
    target.cilActivityEnterStoreCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_company, "field 'cilActivityEnterStoreCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyTime = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyTime, "field 'cilActivityEnterStoreBuyTime'", CommonItemLayout.class);
    target.cilActivityEnterStoreStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_storeLocation, "field 'cilActivityEnterStoreStoreLocation'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceStatus, "field 'cilActivityEnterStoreDeviceStatus'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyPrice = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyPrice, "field 'cilActivityEnterStoreBuyPrice'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuySource = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buySource, "field 'cilActivityEnterStoreBuySource'", CommonItemLayout.class);
    target.cilActivityEnterStoreInventoryRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_inventoryRemark, "field 'cilActivityEnterStoreInventoryRemark'", CommonItemLayout.class);
    target.svActivityEnterStore = Utils.findRequiredViewAsType(source, R.id.sv_activity_enter_store, "field 'svActivityEnterStore'", ScrollView.class);
    target.llActivityEnterStoreDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_deviceInfo, "field 'llActivityEnterStoreDeviceInfo'", LinearLayout.class);
    // The clear-receiver icon is both a field and a click target, so it takes the same
    // find-then-cast path as the submit button.
    view = Utils.findRequiredView(source, R.id.iv_activity_enter_store_clearReceiver, "field 'ivActivityEnterStoreClearReceiver' and method 'clearReceiver'");
    target.ivActivityEnterStoreClearReceiver = Utils.castView(view, R.id.iv_activity_enter_store_clearReceiver, "field 'ivActivityEnterStoreClearReceiver'", ImageView.class);
    viewClearReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearReceiver();
      }
    });
    target.ivActivityInventoryAssetDetailSignPic = Utils.findRequiredViewAsType(source, R.id.iv_activity_inventory_asset_detail_signPic, "field 'ivActivityInventoryAssetDetailSignPic'", ImageView.class);
    // Field and id names differ here: the field says EnterStore while the id says
    // inventory_asset_detail, so renaming either side must keep this pairing intact.
    target.cilActivityEnterStoreInventorySignPic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_signPic, "field 'cilActivityEnterStoreInventorySignPic'", CommonItemLayout.class);
    target.cilActivityInventoryAssetDetailSnPic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_snPic, "field 'cilActivityInventoryAssetDetailSnPic'", CommonItemLayout.class);
    // The hiv fields are bound as ImageGridLayout rather than CommonItemLayout; the cast fails if
    // the layout declares another type under these ids.
    target.hivActivityInventoryAssetDetailSnPic = Utils.findRequiredViewAsType(source, R.id.hiv_activity_inventory_asset_detail_snPic, "field 'hivActivityInventoryAssetDetailSnPic'", ImageGridLayout.class);
    target.cilActivityInventoryAssetDetailWholePic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_wholePic, "field 'cilActivityInventoryAssetDetailWholePic'", CommonItemLayout.class);
    target.hivActivityInventoryAssetDetailWholePic = Utils.findRequiredViewAsType(source, R.id.hiv_activity_inventory_asset_detail_wholePic, "field 'hivActivityInventoryAssetDetailWholePic'", ImageGridLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvItemInventoryAssetInventoryStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_asset_inventoryStatus, "field 'tvItemInventoryAssetInventoryStatus'", TextView.class);
    // Only a method is bound for ibt_back, so the activity gets no view field for it, and its
    // clicks go to onBackPressed.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryAssetDetailActivity target = this.target;
    // A second unbind call fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity and the check above rejects
    // any later call.
    this.target = null;

    // Nulling each view field keeps the activity from holding the view hierarchy through these
    // references; the activity must not use them after unbinding.
    target.tvbSubmit = null;
    target.tvHeadInfo = null;
    target.cilActivityEnterStoreAssertCode = null;
    target.cilActivityEnterStoreAssetCategory = null;
    target.cilActivityEnterStoreAssetName = null;
    target.cilActivityEnterStoreDeviceBrand = null;
    target.cilActivityEnterStoreDeviceModel = null;
    target.cilActivityEnterStoreDeviceCode = null;
    target.cilActivityEnterStoreReceiveUser = null;
    target.cilActivityEnterStoreReceiveDate = null;
    target.cilActivityEnterStoreUseCompany = null;
    target.cilActivityEnterStoreUseDepartment = null;
    target.cilActivityEnterStoreCompany = null;
    target.cilActivityEnterStoreBuyTime = null;
    target.cilActivityEnterStoreStoreLocation = null;
    target.cilActivityEnterStoreDeviceStatus = null;
    target.cilActivityEnterStoreBuyPrice = null;
    target.cilActivityEnterStoreBuySource = null;
    target.cilActivityEnterStoreInventoryRemark = null;
    target.svActivityEnterStore = null;
    target.llActivityEnterStoreDeviceInfo = null;
    target.ivActivityEnterStoreClearReceiver = null;
    target.ivActivityInventoryAssetDetailSignPic = null;
    target.cilActivityEnterStoreInventorySignPic = null;
    target.cilActivityInventoryAssetDetailSnPic = null;
    target.hivActivityInventoryAssetDetailSnPic = null;
    target.cilActivityInventoryAssetDetailWholePic = null;
    target.hivActivityInventoryAssetDetailWholePic = null;
    target.rlContainer = null;
    target.tvItemInventoryAssetInventoryStatus = null;

    // Listeners are removed through the stored views, not the activity fields, because those
    // fields were just nulled and the back button never had one.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClearReceiver.setOnClickListener(null);
    viewClearReceiver = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
