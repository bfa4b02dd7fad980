/*
 * Wires an EnterStoreActivity to the views of its inflated layout. The constructor looks up each
 * required view by resource id, casts it to the field's declared type and stores it on the
 * activity. It also attaches debounced click listeners that call the activity's toSubmit and
 * toEditDeviceInfo methods. unbind reverses this by clearing every field it set and detaching both
 * listeners, so the activity no longer holds the views after release. The constructor must run
 * before the activity reads any of these fields, and unbind may run only once per binding
 * instance.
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
import cn.renvorix.cloud.assets.ui.view.HeadMsgView;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;

/**
 * Implements Unbinder so the caller can keep one handle and release all view references and both
 * click listeners with a single unbind call.
 */
public class EnterStoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until unbind, and unbind treats
   * null here as the sign of a second call.
   */
  private EnterStoreActivity target;

  /**
   * Kept so unbind can remove the submit listener; the activity also holds this same view through
   * its tvbSubmit field.
   */
  private View viewSubmit;

  /**
   * The template button has no field on the activity, so this reference is the only way unbind can
   * reach it to detach its listener.
   */
  private View viewSelectTemplate;

  /**
   * Runs on the main thread because it touches views and sets listeners. Every lookup here is
   * required: if the layout lacks an id, or the view there is not of the expected class, the
   * lookup throws with the quoted description naming the field or method. Binding then stops at
   * that point, with the earlier fields already set on the activity.
   */
  @UiThread
  public EnterStoreActivity_ViewBinding(final EnterStoreActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a lookup and a click listener.
    View view;
    // Uses the untyped lookup first because the same view serves both as the TextView field and as
    // the click target; the description names both bindings so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops a click that arrives before the previous click's main-thread
    // cycle has finished, so a fast double tap runs toSubmit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    // The remaining views need no listener, so each is found and cast in one typed lookup; a view
    // whose class does not match the field type makes the lookup throw instead of assigning.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svActivityEnterStore = Utils.findRequiredViewAsType(source, R.id.sv_activity_enter_store, "field 'svActivityEnterStore'", ScrollView.class);
    target.cilActivityEnterStoreAssertCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assertCode, "field 'cilActivityEnterStoreAssertCode'", CommonItemLayout.class);
    target.headMsgView = Utils.findRequiredViewAsType(source, R.id.headMsgView, "field 'headMsgView'", HeadMsgView.class);
    target.cilActivityEnterStoreAssetCategory = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetCategory, "field 'cilActivityEnterStoreAssetCategory'", CommonItemLayout.class);
    target.cilActivityEnterStoreUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_useCompany, "field 'cilActivityEnterStoreUseCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_useDepartment, "field 'cilActivityEnterStoreUseDepartment'", CommonItemLayout.class);
    target.cilActivityEnterStoreCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_company, "field 'cilActivityEnterStoreCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyTime = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyTime, "field 'cilActivityEnterStoreBuyTime'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyPrice = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyPrice, "field 'cilActivityEnterStoreBuyPrice'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuySource = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buySource, "field 'cilActivityEnterStoreBuySource'", CommonItemLayout.class);
    // The field is named for a store place while the layout id says storeLocation; the id string
    // must match the layout and the field name must match the activity, independently of each
    // other.
    target.cilActivityEnterStoreStorePlace = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_storeLocation, "field 'cilActivityEnterStoreStorePlace'", CommonItemLayout.class);
    target.cilActivityEnterStoreAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_admin, "field 'cilActivityEnterStoreAdmin'", CommonItemLayout.class);
    target.cilActivityEnterStoreRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_remark, "field 'cilActivityEnterStoreRemark'", CommonItemLayout.class);
    // Custom layout classes such as CommonItemLayout, ImageGridLayout and HeadMsgView are checked
    // the same way as framework views, so the layout must declare these classes or subclasses of
    // them at these ids.
    target.rlActivityEnterStorePictureGroup = Utils.findRequiredViewAsType(source, R.id.rl_activity_enter_store_pictureGroup, "field 'rlActivityEnterStorePictureGroup'", RelativeLayout.class);
    target.hivActivityEnterStorePicture = Utils.findRequiredViewAsType(source, R.id.hiv_activity_enter_store_picture, "field 'hivActivityEnterStorePicture'", ImageGridLayout.class);
    target.cilActivityEnterStorePicture = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_picture, "field 'cilActivityEnterStorePicture'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceCode, "field 'cilActivityEnterStoreDeviceCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceBrand = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceBrand, "field 'cilActivityEnterStoreDeviceBrand'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceModel = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceModel, "field 'cilActivityEnterStoreDeviceModel'", CommonItemLayout.class);
    target.llActivityEnterStoreDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_deviceInfo, "field 'llActivityEnterStoreDeviceInfo'", LinearLayout.class);
    target.tvActivityEnterStoreBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_enter_store_baseTitle, "field 'tvActivityEnterStoreBaseTitle'", TextView.class);
    target.llActivityEnterStoreBaseItemGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_baseItemGroup, "field 'llActivityEnterStoreBaseItemGroup'", LinearLayout.class);
    target.llActivityEnterStoreDeviceTitle = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_deviceTitle, "field 'llActivityEnterStoreDeviceTitle'", LinearLayout.class);
    target.llActivityEnterStoreDeviceItemGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_deviceItemGroup, "field 'llActivityEnterStoreDeviceItemGroup'", LinearLayout.class);
    target.cilActivityEnterStoreDeviceStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceStatus, "field 'cilActivityEnterStoreDeviceStatus'", CommonItemLayout.class);
    target.cilActivityEnterStoreAssetName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetName, "field 'cilActivityEnterStoreAssetName'", CommonItemLayout.class);
    target.cilActivityEnterStoreUsageLimit = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_usageLimit, "field 'cilActivityEnterStoreUsageLimit'", CommonItemLayout.class);
    target.cilActivityEnterStoreUnit = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_unit, "field 'cilActivityEnterStoreUnit'", CommonItemLayout.class);
    target.cilActivityEnterStoreSupplierName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_supplierName, "field 'cilActivityEnterStoreSupplierName'", CommonItemLayout.class);
    target.cilActivityEnterStoreOrderSn = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_orderSn, "field 'cilActivityEnterStoreOrderSn'", CommonItemLayout.class);
    target.rlActivityEnterStoreReceiveUserGroup = Utils.findRequiredViewAsType(source, R.id.rl_activity_enter_store_receiveUserGroup, "field 'rlActivityEnterStoreReceiveUserGroup'", RelativeLayout.class);
    target.cilActivityEnterStoreReceiveUser = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveUser, "field 'cilActivityEnterStoreReceiveUser'", CommonItemLayout.class);
    target.ivActivityEnterStoreClearReceiver = Utils.findRequiredViewAsType(source, R.id.iv_activity_enter_store_clearReceiver, "field 'ivActivityEnterStoreClearReceiver'", ImageView.class);
    target.cilActivityEnterStoreReceiveDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveDate, "field 'cilActivityEnterStoreReceiveDate'", CommonItemLayout.class);
    // The field spelling differs from the id's inventoryPicGroup; only the id has to agree with
    // the layout, so renaming one side does not require renaming the other.
    target.llActivityEnterStorenIventoryPicGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_inventoryPicGroup, "field 'llActivityEnterStorenIventoryPicGroup'", LinearLayout.class);
    // These ids carry an inventory asset detail prefix but are still required here, so the
    // enter-store layout must contain views with these exact ids.
    target.cilActivityInventoryAssetDetailSignPic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_signPic, "field 'cilActivityInventoryAssetDetailSignPic'", CommonItemLayout.class);
    target.ivActivityInventoryAssetDetailSignPic = Utils.findRequiredViewAsType(source, R.id.iv_activity_inventory_asset_detail_signPic, "field 'ivActivityInventoryAssetDetailSignPic'", ImageView.class);
    target.cilActivityInventoryAssetDetailSnPic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_snPic, "field 'cilActivityInventoryAssetDetailSnPic'", CommonItemLayout.class);
    target.hivActivityInventoryAssetDetailSnPic = Utils.findRequiredViewAsType(source, R.id.hiv_activity_inventory_asset_detail_snPic, "field 'hivActivityInventoryAssetDetailSnPic'", ImageGridLayout.class);
    target.cilActivityInventoryAssetDetailWholePic = Utils.findRequiredViewAsType(source, R.id.cil_activity_inventory_asset_detail_wholePic, "field 'cilActivityInventoryAssetDetailWholePic'", CommonItemLayout.class);
    target.hivActivityInventoryAssetDetailWholePic = Utils.findRequiredViewAsType(source, R.id.hiv_activity_inventory_asset_detail_wholePic, "field 'hivActivityInventoryAssetDetailWholePic'", ImageGridLayout.class);
    target.cilActivityEnterStoreInventoryRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_inventoryRemark, "field 'cilActivityEnterStoreInventoryRemark'", CommonItemLayout.class);
    target.tvActivityEnterStoreRepairTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_enter_store_repairTitle, "field 'tvActivityEnterStoreRepairTitle'", TextView.class);
    target.cilActivityEnterStoreContactPerson = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_contactPerson, "field 'cilActivityEnterStoreContactPerson'", CommonItemLayout.class);
    target.cilActivityEnterStoreContactPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_contactPhone, "field 'cilActivityEnterStoreContactPhone'", CommonItemLayout.class);
    target.cilActivityEnterStoreMaintenanceDeadline = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_maintenanceDeadline, "field 'cilActivityEnterStoreMaintenanceDeadline'", CommonItemLayout.class);
    target.cilActivityEnterStoreMaintenanceNote = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_maintenanceNote, "field 'cilActivityEnterStoreMaintenanceNote'", CommonItemLayout.class);
    target.llActivityEnterStoreRepairItemGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_repairItemGroup, "field 'llActivityEnterStoreRepairItemGroup'", LinearLayout.class);
    // The template button is bound only for its click, so the description names just the method
    // and no cast is made.
    view = Utils.findRequiredView(source, R.id.tvb_activity_enter_store_select_template, "method 'toEditDeviceInfo'");
    viewSelectTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEditDeviceInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterStoreActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance drops its reference to the activity even if a
    // later step throws.
    this.target = null;

    // Each field assigned in the constructor is cleared here. A new binding added above needs a
    // matching null assignment here, or the activity keeps that view after unbind.
    target.tvbSubmit = null;
    target.tvTitle = null;
    target.svActivityEnterStore = null;
    target.cilActivityEnterStoreAssertCode = null;
    target.headMsgView = null;
    target.cilActivityEnterStoreAssetCategory = null;
    target.cilActivityEnterStoreUseCompany = null;
    target.cilActivityEnterStoreUseDepartment = null;
    target.cilActivityEnterStoreCompany = null;
    target.cilActivityEnterStoreBuyTime = null;
    target.cilActivityEnterStoreBuyPrice = null;
    target.cilActivityEnterStoreBuySource = null;
    target.cilActivityEnterStoreStorePlace = null;
    target.cilActivityEnterStoreAdmin = null;
    target.cilActivityEnterStoreRemark = null;
    target.rlActivityEnterStorePictureGroup = null;
    target.hivActivityEnterStorePicture = null;
    target.cilActivityEnterStorePicture = null;
    target.cilActivityEnterStoreDeviceCode = null;
    target.cilActivityEnterStoreDeviceBrand = null;
    target.cilActivityEnterStoreDeviceModel = null;
    target.llActivityEnterStoreDeviceInfo = null;
    target.tvActivityEnterStoreBaseTitle = null;
    target.llActivityEnterStoreBaseItemGroup = null;
    target.llActivityEnterStoreDeviceTitle = null;
    target.llActivityEnterStoreDeviceItemGroup = null;
    target.cilActivityEnterStoreDeviceStatus = null;
    target.cilActivityEnterStoreAssetName = null;
    target.cilActivityEnterStoreUsageLimit = null;
    target.cilActivityEnterStoreUnit = null;
    target.cilActivityEnterStoreSupplierName = null;
    target.cilActivityEnterStoreOrderSn = null;
    target.rlActivityEnterStoreReceiveUserGroup = null;
    target.cilActivityEnterStoreReceiveUser = null;
    target.ivActivityEnterStoreClearReceiver = null;
    target.cilActivityEnterStoreReceiveDate = null;
    target.llActivityEnterStorenIventoryPicGroup = null;
    target.cilActivityInventoryAssetDetailSignPic = null;
    target.ivActivityInventoryAssetDetailSignPic = null;
    target.cilActivityInventoryAssetDetailSnPic = null;
    target.hivActivityInventoryAssetDetailSnPic = null;
    target.cilActivityInventoryAssetDetailWholePic = null;
    target.hivActivityInventoryAssetDetailWholePic = null;
    target.cilActivityEnterStoreInventoryRemark = null;
    target.tvActivityEnterStoreRepairTitle = null;
    target.cilActivityEnterStoreContactPerson = null;
    target.cilActivityEnterStoreContactPhone = null;
    target.cilActivityEnterStoreMaintenanceDeadline = null;
    target.cilActivityEnterStoreMaintenanceNote = null;
    target.llActivityEnterStoreRepairItemGroup = null;

    // Listeners are removed from the views themselves because the anonymous listeners capture the
    // activity and would otherwise keep it reachable through the views.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSelectTemplate.setOnClickListener(null);
    viewSelectTemplate = null;
  }
}
