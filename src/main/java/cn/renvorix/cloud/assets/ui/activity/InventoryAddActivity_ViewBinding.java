/*
 * Wires an InventoryAddActivity to the views of its layout. The constructor searches the given
 * root view for each resource id, casts each match to the field's declared type and stores it on
 * the activity. It also hooks two clickable views to the activity's toSubmit and toEditDeviceInfo
 * methods. unbind reverses this: it nulls the same fields and removes both click listeners. The
 * binding keeps the activity in target and the two clickable views in its own fields so that
 * unbind can reach them later. The constructor must finish before the activity reads any bound
 * field, and unbind may run only once.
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
 * Implements ButterKnife's Unbinder so the owner can keep the binding as a plain Unbinder and
 * release it by calling unbind() without knowing this concrete type.
 */
public class InventoryAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private InventoryAddActivity target;

  /**
   * Same view as target.tvbSubmit, held separately because unbind nulls the activity's field first
   * and still needs the view afterwards to remove its listener.
   */
  private View viewSubmit;

  /**
   * Template-selection view. No activity field is assigned for it, so this is the only reference
   * the binding has when unbind must remove its listener.
   */
  private View viewSelectTemplate;

  /**
   * Must run on the main thread because it touches views. source is the root searched for every
   * id, in the order written. If a required id is missing, or its view is not of the expected
   * class, the ButterKnife helpers throw IllegalStateException and the constructor stops; fields
   * assigned before that point stay set.
   */
  @UiThread
  public InventoryAddActivity_ViewBinding(final InventoryAddActivity target, View source) {
    this.target = target;

    // Scratch reference reused for the two lookups that also need a click listener, so each of
    // those views is found only once.
    View view;
    // The description string appears only in the exception message when the id is not found. It
    // names both the field and the method because this single lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    // castView only checks and casts the view already found, instead of searching the tree a
    // second time for the same id.
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // All DebouncingOnClickListener instances share one static enabled flag. After a click it
    // drops further clicks from any of them until a message posted to the main thread turns the
    // flag back on. A fast double tap on submit therefore calls toSubmit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target here is the final constructor parameter captured by the anonymous class, not
        // this.target. The call would still reach the activity after unbind nulls the field, so
        // removing the listener in unbind is what actually stops it.
        target.toSubmit();
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call. It serves every
    // view that needs a field but no click handler, from here down to the repair item group.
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
    target.cilActivityEnterStoreStorePlace = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_storeLocation, "field 'cilActivityEnterStoreStorePlace'", CommonItemLayout.class);
    target.cilActivityEnterStoreAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_admin, "field 'cilActivityEnterStoreAdmin'", CommonItemLayout.class);
    target.cilActivityEnterStoreRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_remark, "field 'cilActivityEnterStoreRemark'", CommonItemLayout.class);
    // The picture group layout and the image grid inside it are bound as separate fields, so the
    // activity can reach the container and the grid independently.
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
    // The receive-user row is bound both as its RelativeLayout container and as the item and clear
    // icon inside it.
    target.rlActivityEnterStoreReceiveUserGroup = Utils.findRequiredViewAsType(source, R.id.rl_activity_enter_store_receiveUserGroup, "field 'rlActivityEnterStoreReceiveUserGroup'", RelativeLayout.class);
    target.cilActivityEnterStoreReceiveUser = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveUser, "field 'cilActivityEnterStoreReceiveUser'", CommonItemLayout.class);
    target.ivActivityEnterStoreClearReceiver = Utils.findRequiredViewAsType(source, R.id.iv_activity_enter_store_clearReceiver, "field 'ivActivityEnterStoreClearReceiver'", ImageView.class);
    target.cilActivityEnterStoreReceiveDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_receiveDate, "field 'cilActivityEnterStoreReceiveDate'", CommonItemLayout.class);
    target.llActivityEnterStorenIventoryPicGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_inventoryPicGroup, "field 'llActivityEnterStorenIventoryPicGroup'", LinearLayout.class);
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
    // Only the method name appears in the description because this view is bound to a click
    // handler alone, not to any activity field.
    view = Utils.findRequiredView(source, R.id.tvb_activity_enter_store_select_template, "method 'toEditDeviceInfo'");
    viewSelectTemplate = view;
    // Uses the same debouncing listener type as submit, so the shared flag also stops a tap here
    // and a tap on submit from both firing within the same window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toEditDeviceInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference the activity holds to the views set in the constructor, in the same
    // order. Afterwards the activity no longer keeps the view tree reachable, and any later read
    // of these fields gets null.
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

    // Each listener holds the activity through its captured target, so a view that kept its
    // listener would keep the activity reachable. Once both listeners are removed, clicks on these
    // views do nothing. Nulling the binding's own references finishes the release.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSelectTemplate.setOnClickListener(null);
    viewSelectTemplate = null;
  }
}
