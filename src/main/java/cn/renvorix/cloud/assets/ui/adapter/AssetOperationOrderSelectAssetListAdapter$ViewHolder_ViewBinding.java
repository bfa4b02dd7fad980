/*
 * Wires the row views of AssetOperationOrderSelectAssetListAdapter.ViewHolder. The constructor
 * looks up ten views by id under the inflated source view and stores each in the matching holder
 * field. unbind later clears those fields and the held reference. The binding is created on the UI
 * thread and can be unbound only once.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperationOrderSelectAssetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AssetOperationOrderSelectAssetListAdapter.ViewHolder target;

  @UiThread
  public AssetOperationOrderSelectAssetListAdapter$ViewHolder_ViewBinding(AssetOperationOrderSelectAssetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, ButterKnife throws with the quoted field name in its message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView_item_asset_list, "field 'cardView'", CardView.class);
    target.ivAssetListSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_asset_list_selectButton, "field 'ivAssetListSelectButton'", ImageView.class);
    target.cilAssetListAssetCode = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_assetCode, "field 'cilAssetListAssetCode'", CommonItemLayout.class);
    target.cilAssetListUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_useDepartment, "field 'cilAssetListUseDepartment'", CommonItemLayout.class);
    target.cilAssetListCategory = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_category, "field 'cilAssetListCategory'", CommonItemLayout.class);
    target.cilAssetListBrandAndModel = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_brandAndModel, "field 'cilAssetListBrandAndModel'", CommonItemLayout.class);
    target.cilAssetListDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_deviceCode, "field 'cilAssetListDeviceCode'", CommonItemLayout.class);
    target.cilAssetListUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_useCompany, "field 'cilAssetListUseCompany'", CommonItemLayout.class);
    target.cilAssetListUser = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_user, "field 'cilAssetListUser'", CommonItemLayout.class);
    target.cilAssetListExpectReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_expect_return_date, "field 'cilAssetListExpectReturnDate'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetOperationOrderSelectAssetListAdapter.ViewHolder target = this.target;
    // A cleared binding cannot be cleared again, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the cleared state is already
    // recorded when the field resets below run.
    this.target = null;

    // Every field bound in the constructor is reset here, so a new binding needs its matching null
    // line too.
    target.cardView = null;
    target.ivAssetListSelectButton = null;
    target.cilAssetListAssetCode = null;
    target.cilAssetListUseDepartment = null;
    target.cilAssetListCategory = null;
    target.cilAssetListBrandAndModel = null;
    target.cilAssetListDeviceCode = null;
    target.cilAssetListUseCompany = null;
    target.cilAssetListUser = null;
    target.cilAssetListExpectReturnDate = null;
  }
}
