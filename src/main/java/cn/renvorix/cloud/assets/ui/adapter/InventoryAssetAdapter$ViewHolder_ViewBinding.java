/*
 * Finds each view of an inventory asset row by its resource id and stores it in the matching field
 * of the row's `ViewHolder`, then releases those fields again. The constructor fills twelve fields
 * through `Utils.findRequiredViewAsType`, which fails with an exception naming the field when an
 * id is missing from the layout or the view has another type. `unbind` nulls the same twelve
 * fields and forgets the holder, so it can run only once per binding.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class InventoryAssetAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by `unbind`, which is how a repeated `unbind` is
   * detected.
   */
  private InventoryAssetAdapter.ViewHolder target;

  @UiThread
  public InventoryAssetAdapter$ViewHolder_ViewBinding(InventoryAssetAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the view is missing or of
    // the wrong class, so a layout mismatch points straight at the field.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.ivItemInventoryAssetChecked = Utils.findRequiredViewAsType(source, R.id.iv_item_inventory_asset_checked, "field 'ivItemInventoryAssetChecked'", ImageView.class);
    target.tvItemInventoryAssetInventoryStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_asset_inventoryStatus, "field 'tvItemInventoryAssetInventoryStatus'", TextView.class);
    target.tvItemInventoryAssetAssetCode = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_asset_assetCode, "field 'tvItemInventoryAssetAssetCode'", TextView.class);
    target.cilItemInventoryAssetInventoryUser = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_inventoryUser, "field 'cilItemInventoryAssetInventoryUser'", CommonItemLayout.class);
    target.cilItemInventoryAssetAssetCategory = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_assetCategory, "field 'cilItemInventoryAssetAssetCategory'", CommonItemLayout.class);
    target.cilItemInventoryAssetBrandAndModel = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_brandAndModel, "field 'cilItemInventoryAssetBrandAndModel'", CommonItemLayout.class);
    target.cilItemInventoryAssetAssetStatus = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_assetStatus, "field 'cilItemInventoryAssetAssetStatus'", CommonItemLayout.class);
    target.cilItemInventoryAssetDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_deviceCode, "field 'cilItemInventoryAssetDeviceCode'", CommonItemLayout.class);
    target.cilItemInventoryAssetUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_useCompany, "field 'cilItemInventoryAssetUseCompany'", CommonItemLayout.class);
    target.cilItemInventoryAssetStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_storeLocation, "field 'cilItemInventoryAssetStoreLocation'", CommonItemLayout.class);
    target.cilItemInventoryAssetUserAndDepartment = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_asset_userAndDepartment, "field 'cilItemInventoryAssetUserAndDepartment'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the instance field is reset below.
    InventoryAssetAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing, exposing a double release of the
    // row.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even if the holder object
    // itself stays reachable.
    target.ivStatus = null;
    target.ivItemInventoryAssetChecked = null;
    target.tvItemInventoryAssetInventoryStatus = null;
    target.tvItemInventoryAssetAssetCode = null;
    target.cilItemInventoryAssetInventoryUser = null;
    target.cilItemInventoryAssetAssetCategory = null;
    target.cilItemInventoryAssetBrandAndModel = null;
    target.cilItemInventoryAssetAssetStatus = null;
    target.cilItemInventoryAssetDeviceCode = null;
    target.cilItemInventoryAssetUseCompany = null;
    target.cilItemInventoryAssetStoreLocation = null;
    target.cilItemInventoryAssetUserAndDepartment = null;
  }
}
