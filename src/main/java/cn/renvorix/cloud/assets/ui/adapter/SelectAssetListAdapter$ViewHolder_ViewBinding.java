/*
 * Connects the ten child views of one SelectAssetListAdapter.ViewHolder row, including its
 * CardView, to that holder's fields, and later releases them. The constructor looks up each view
 * by id in the inflated row, casts it to the field's type and stores it on the target. unbind sets
 * those same fields back to null. A binding is built once and unbound at most once; a repeated
 * unbind throws.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SelectAssetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks that the bindings are
   * cleared.
   */
  private SelectAssetListAdapter.ViewHolder target;

  @UiThread
  public SelectAssetListAdapter$ViewHolder_ViewBinding(SelectAssetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the layout lacks this id or the view has another type, the lookup throws with a message
    // naming the field. The holder then cannot be created with a field missing.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView_item_asset_list, "field 'cardView'", CardView.class);
    target.ivAssetListSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_asset_list_selectButton, "field 'ivAssetListSelectButton'", ImageView.class);
    target.cilAssetListAssetCode = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_assetCode, "field 'cilAssetListAssetCode'", CommonItemLayout.class);
    target.cilAssetListType = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_type, "field 'cilAssetListType'", CommonItemLayout.class);
    target.cilAssetListBrandAndModel = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_brandAndModel, "field 'cilAssetListBrandAndModel'", CommonItemLayout.class);
    target.cilAssetListUserAndDepartment = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_userAndDepartment, "field 'cilAssetListUserAndDepartment'", CommonItemLayout.class);
    target.cilAssetListDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_deviceCode, "field 'cilAssetListDeviceCode'", CommonItemLayout.class);
    target.cilAssetListStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_storeLocation, "field 'cilAssetListStoreLocation'", CommonItemLayout.class);
    target.cilAssetListAdmin = Utils.findRequiredViewAsType(source, R.id.cil_asset_list_admin, "field 'cilAssetListAdmin'", CommonItemLayout.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAssetListAdapter.ViewHolder target = this.target;
    // Nulling the target first turns a second unbind into an IllegalStateException instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.ivAssetListSelectButton = null;
    target.cilAssetListAssetCode = null;
    target.cilAssetListType = null;
    target.cilAssetListBrandAndModel = null;
    target.cilAssetListUserAndDepartment = null;
    target.cilAssetListDeviceCode = null;
    target.cilAssetListStoreLocation = null;
    target.cilAssetListAdmin = null;
    target.btnDetail = null;
  }
}
