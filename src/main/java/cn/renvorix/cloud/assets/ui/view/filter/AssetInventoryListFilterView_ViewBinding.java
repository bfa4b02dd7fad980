/*
 * ButterKnife binding for AssetInventoryListFilterView. The constructor lets the base binding wire
 * its fields first, then looks up each of the ten CommonItemLayout fields by id in the source view
 * and assigns it to the target. unbind reverses this: it nulls those ten fields and then hands off
 * to the base unbind. Each binding instance supports exactly one unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetInventoryListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
    /**
     * Holds the bound view until unbind; null afterwards marks the binding as cleared.
     */
    private AssetInventoryListFilterView target;

    @UiThread
    public AssetInventoryListFilterView_ViewBinding(AssetInventoryListFilterView target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view is not a
        // CommonItemLayout, so every id here must exist in the inflated layout; the quoted text
        // names the field in that error.
        target.cilViewFilterInventoryUserName = Utils.findRequiredViewAsType(source, R.id.cil_view_filter_inventoryUserName, "field 'cilViewFilterInventoryUserName'", CommonItemLayout.class);
        target.cilViewAssetListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_category, "field 'cilViewAssetListFilterCategory'", CommonItemLayout.class);
        target.cilViewAssetListFilterStatus = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_status, "field 'cilViewAssetListFilterStatus'", CommonItemLayout.class);
        target.cilViewAssetListFilterUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useCompany, "field 'cilViewAssetListFilterUseCompany'", CommonItemLayout.class);
        target.cilViewAssetListFilterUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useDepartment, "field 'cilViewAssetListFilterUseDepartment'", CommonItemLayout.class);
        target.cilViewAssetListFilterUser = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_user, "field 'cilViewAssetListFilterUser'", CommonItemLayout.class);
        target.cilViewAssetListFilterLocation = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_location, "field 'cilViewAssetListFilterLocation'", CommonItemLayout.class);
        target.cilViewAssetListFilterBuyType = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_buyType, "field 'cilViewAssetListFilterBuyType'", CommonItemLayout.class);
        target.cilViewAssetListFilterAdmin = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_admin, "field 'cilViewAssetListFilterAdmin'", CommonItemLayout.class);
        target.cilViewAssetListFilterInventoryRemarkTag = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_inventoryRemarkTag, "field 'cilViewAssetListFilterInventoryRemarkTag'", CommonItemLayout.class);
    }

    @Override
    public void unbind() {
        AssetInventoryListFilterView target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the binding counts as released even though the work
        // below runs through the local copy.
        this.target = null;

        target.cilViewFilterInventoryUserName = null;
        target.cilViewAssetListFilterCategory = null;
        target.cilViewAssetListFilterStatus = null;
        target.cilViewAssetListFilterUseCompany = null;
        target.cilViewAssetListFilterUseDepartment = null;
        target.cilViewAssetListFilterUser = null;
        target.cilViewAssetListFilterLocation = null;
        target.cilViewAssetListFilterBuyType = null;
        target.cilViewAssetListFilterAdmin = null;
        target.cilViewAssetListFilterInventoryRemarkTag = null;

        // The base fields are released last, after this class has nulled its own.
        super.unbind();
    }
}
