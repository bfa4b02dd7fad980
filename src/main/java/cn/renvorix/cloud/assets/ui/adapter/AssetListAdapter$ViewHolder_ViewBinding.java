/*
 * Binds the ten view fields of an AssetListAdapter.ViewHolder, the check and arrow icons, the
 * status and code labels and six CommonItemLayout rows, to views found by resource id in the row
 * view, and clears them again on unbind. The constructor fills every field before the holder uses
 * them, and unbind drops the holder reference first so the binding can only be cleared once. After
 * unbind, any use of these fields by the holder meets null.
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

public class AssetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssetListAdapter.ViewHolder target;

  @UiThread
  public AssetListAdapter$ViewHolder_ViewBinding(AssetListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is missing from source
    // or the view found is not of the requested class, so a row layout lacking any of these ids
    // cannot be bound.
    target.ivAssetListChecked = Utils.findRequiredViewAsType(source, R.id.iv_asset_list_checked, "field 'ivAssetListChecked'", ImageView.class);
    target.ivAssetListArrow = Utils.findRequiredViewAsType(source, R.id.iv_asset_list_arrow, "field 'ivAssetListArrow'", ImageView.class);
    target.tvAssetListAssetStatus = Utils.findRequiredViewAsType(source, R.id.tv_asset_list_assetStatus, "field 'tvAssetListAssetStatus'", TextView.class);
    target.tvAssetListAssetCode = Utils.findRequiredViewAsType(source, R.id.tv_asset_list_assetCode, "field 'tvAssetListAssetCode'", TextView.class);
    target.cilAssetListType = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_type, "field 'cilAssetListType'", CommonItemLayout.class);
    target.cilAssetListBrandAndModel = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_brandAndModel, "field 'cilAssetListBrandAndModel'", CommonItemLayout.class);
    target.cilAssetListUserAndDepartment = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_userAndDepartment, "field 'cilAssetListUserAndDepartment'", CommonItemLayout.class);
    target.cilAssetListStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_storeLocation, "field 'cilAssetListStoreLocation'", CommonItemLayout.class);
    target.cilAssetListDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_deviceCode, "field 'cilAssetListDeviceCode'", CommonItemLayout.class);
    target.cilAssetListAdmin = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_admin, "field 'cilAssetListAdmin'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetListAdapter.ViewHolder target = this.target;
    // A second call throws here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset, so the holder keeps no view references after
    // unbind.
    target.ivAssetListChecked = null;
    target.ivAssetListArrow = null;
    target.tvAssetListAssetStatus = null;
    target.tvAssetListAssetCode = null;
    target.cilAssetListType = null;
    target.cilAssetListBrandAndModel = null;
    target.cilAssetListUserAndDepartment = null;
    target.cilAssetListStoreLocation = null;
    target.cilAssetListDeviceCode = null;
    target.cilAssetListAdmin = null;
  }
}
