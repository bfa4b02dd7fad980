/*
 * Connects an AssetListFilterView to its inflated layout: the constructor looks up eight
 * CommonItemLayout rows by id and stores them in the view's fields, and unbind clears them again.
 * The parent binding is constructed first, so the shared reset, confirm and fold buttons are wired
 * before these rows. Unbind works the other way round: it clears these fields first and calls the
 * parent's unbind last.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
    /**
     * Kept only to tell whether bindings are live. Unbind nulls it, so a second unbind call fails.
     */
    private AssetListFilterView target;

    @UiThread
    public AssetListFilterView_ViewBinding(AssetListFilterView target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // CommonItemLayout, so every row listed here must exist in the layout. The quoted text
        // only names the field in that error.
        target.cilViewAssetListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_category, "field 'cilViewAssetListFilterCategory'", CommonItemLayout.class);
        target.cilViewAssetListFilterStatus = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_status, "field 'cilViewAssetListFilterStatus'", CommonItemLayout.class);
        target.cilViewAssetListFilterUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useCompany, "field 'cilViewAssetListFilterUseCompany'", CommonItemLayout.class);
        target.cilViewAssetListFilterUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useDepartment, "field 'cilViewAssetListFilterUseDepartment'", CommonItemLayout.class);
        target.cilViewAssetListFilterUser = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_user, "field 'cilViewAssetListFilterUser'", CommonItemLayout.class);
        target.cilViewAssetListFilterLocation = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_location, "field 'cilViewAssetListFilterLocation'", CommonItemLayout.class);
        target.cilViewAssetListFilterBuyType = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_buyType, "field 'cilViewAssetListFilterBuyType'", CommonItemLayout.class);
        target.cilViewAssetListFilterAdmin = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_admin, "field 'cilViewAssetListFilterAdmin'", CommonItemLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is nulled, so the view's fields can still be
        // cleared below.
        AssetListFilterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cilViewAssetListFilterCategory = null;
        target.cilViewAssetListFilterStatus = null;
        target.cilViewAssetListFilterUseCompany = null;
        target.cilViewAssetListFilterUseDepartment = null;
        target.cilViewAssetListFilterUser = null;
        target.cilViewAssetListFilterLocation = null;
        target.cilViewAssetListFilterBuyType = null;
        target.cilViewAssetListFilterAdmin = null;

        // Runs after the subclass fields are cleared. It performs the parent's own target check
        // and removes the shared button listeners.
        super.unbind();
    }
}
