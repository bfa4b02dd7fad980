/*
 * Binds the two selection rows of AssetPreinListFilterView after the parent has wired the shared
 * drawer buttons. On unbind it clears both fields before handing over to the parent, and a second
 * unbind throws because target is already null.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetPreinListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
    private AssetPreinListFilterView target;

    @UiThread
    public AssetPreinListFilterView_ViewBinding(AssetPreinListFilterView target, View source) {
        super(target, source);

        this.target = target;

        // Both ids must be present in the inflated layout. Otherwise binding throws during the
        // base view's init, and the view cannot be constructed.
        target.cilViewAssetListFilterInStatus = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_inStatus, "field 'cilViewAssetListFilterInStatus'", CommonItemLayout.class);
        target.cilViewAssetListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_category, "field 'cilViewAssetListFilterCategory'", CommonItemLayout.class);
    }

    @Override
    public void unbind() {
        AssetPreinListFilterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a repeated call fails at the check above
        // instead of reaching the parent.
        this.target = null;

        target.cilViewAssetListFilterInStatus = null;
        target.cilViewAssetListFilterCategory = null;

        super.unbind();
    }
}
