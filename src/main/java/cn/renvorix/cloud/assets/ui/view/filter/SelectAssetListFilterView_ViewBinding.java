/*
 * Wires the six CommonItemLayout rows of SelectAssetListFilterView to their views by id through
 * ButterKnife, after the base filter binding has run. unbind reverses this by nulling the six
 * fields and then calling the base unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SelectAssetListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  private SelectAssetListFilterView target;

  /**
   * Must run on the UI thread; the super constructor binds base-class views first, so the base
   * setup sees a fully bound parent before these rows are filled.
   */
  @UiThread
  public SelectAssetListFilterView_ViewBinding(SelectAssetListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds each id inside source and casts it to CommonItemLayout, failing
    // with the quoted field name in its message if the view is missing or of another type.
    target.cilViewSelectAssetListFilterAssetCode = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_assetCode, "field 'cilViewSelectAssetListFilterAssetCode'", CommonItemLayout.class);
    target.cilViewSelectAssetListFilterDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_deviceCode, "field 'cilViewSelectAssetListFilterDeviceCode'", CommonItemLayout.class);
    target.cilViewSelectAssetListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_category, "field 'cilViewSelectAssetListFilterCategory'", CommonItemLayout.class);
    target.cilViewSelectAssetListFilterLocation = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_location, "field 'cilViewSelectAssetListFilterLocation'", CommonItemLayout.class);
    target.cilViewSelectAssetListFilterBuyType = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_buyType, "field 'cilViewSelectAssetListFilterBuyType'", CommonItemLayout.class);
    target.cilViewSelectAssetListFilterAdmin = Utils.findRequiredViewAsType(source, R.id.cil_view_select_asset_list_filter_admin, "field 'cilViewSelectAssetListFilterAdmin'", CommonItemLayout.class);
  }

  /**
   * Clears references in the opposite order to binding: subclass fields first, then the base
   * class.
   */
  @Override
  public void unbind() {
    SelectAssetListFilterView target = this.target;
    // Guards against a second unbind; once target has been nulled, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the references to the row views, so a torn-down layout is not
    // held through this object.
    target.cilViewSelectAssetListFilterAssetCode = null;
    target.cilViewSelectAssetListFilterDeviceCode = null;
    target.cilViewSelectAssetListFilterCategory = null;
    target.cilViewSelectAssetListFilterLocation = null;
    target.cilViewSelectAssetListFilterBuyType = null;
    target.cilViewSelectAssetListFilterAdmin = null;

    super.unbind();
  }
}
