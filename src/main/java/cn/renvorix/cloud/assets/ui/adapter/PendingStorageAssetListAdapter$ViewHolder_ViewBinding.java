/*
 * Binds the four views of a pending-storage asset row into
 * PendingStorageAssetListAdapter.ViewHolder and releases them on unbind. Each view is looked up by
 * id with ButterKnife's findRequiredViewAsType, which throws when the layout lacks the id or holds
 * another view type there. The layout inflated by the holder must therefore keep these ids and
 * types.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class PendingStorageAssetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PendingStorageAssetListAdapter.ViewHolder target;

  @UiThread
  public PendingStorageAssetListAdapter$ViewHolder_ViewBinding(
      PendingStorageAssetListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemPendingStorageAssetListStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_pending_storage_asset_list_storageStatus, "field 'tvItemPendingStorageAssetListStorageStatus'", TextView.class);
    target.tvItemPendingStorageAssetListAssetCategory = Utils.findRequiredViewAsType(source, R.id.tv_item_pending_storage_asset_list_assetCategory, "field 'tvItemPendingStorageAssetListAssetCategory'", TextView.class);
    // The brand-and-model and device-code rows are CommonItemLayout views, so the adapter sets
    // their values through that class's setters rather than with setText.
    target.cilItemPendingStorageAssetListAssetBrandAndModel = Utils.findRequiredViewAsType(source, R.id.cil_item_pending_storage_asset_list_assetBrandAndModel, "field 'cilItemPendingStorageAssetListAssetBrandAndModel'", CommonItemLayout.class);
    target.cilItemPendingStorageAssetListDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_item_pending_storage_asset_list_deviceCode, "field 'cilItemPendingStorageAssetListDeviceCode'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingStorageAssetListAdapter.ViewHolder target = this.target;
    // unbind works only once: target is read and nulled before the fields are cleared, so a second
    // call throws IllegalStateException instead of reaching a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemPendingStorageAssetListStorageStatus = null;
    target.tvItemPendingStorageAssetListAssetCategory = null;
    target.cilItemPendingStorageAssetListAssetBrandAndModel = null;
    target.cilItemPendingStorageAssetListDeviceCode = null;
  }
}
