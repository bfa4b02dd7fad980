/*
 * Uses the same binding scheme for the stock list rows. The constructor looks up four views by id
 * inside the row and assigns them to the holder's fields, and unbind nulls those fields and the
 * holder reference.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeMaterialStockListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConsumeMaterialStockListAdapter.ViewHolder target;

    @UiThread
    public ConsumeMaterialStockListAdapter$ViewHolder_ViewBinding(ConsumeMaterialStockListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view found is not a
        // CommonItemLayout.
        target.cilMaterialCode = Utils.findRequiredViewAsType(source, R.id.cil_material_code, "field 'cilMaterialCode'", CommonItemLayout.class);
        target.cilMaterialName = Utils.findRequiredViewAsType(source, R.id.cil_material_name, "field 'cilMaterialName'", CommonItemLayout.class);
        target.cilStorageName = Utils.findRequiredViewAsType(source, R.id.cil_storage_name, "field 'cilStorageName'", CommonItemLayout.class);
        target.cilTotalStockNum = Utils.findRequiredViewAsType(source, R.id.cil_total_stock_num, "field 'cilTotalStockNum'", CommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeMaterialStockListAdapter.ViewHolder target = this.target;
        // The reference was cleared by an earlier unbind, so a second call is rejected instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cilMaterialCode = null;
        target.cilMaterialName = null;
        target.cilStorageName = null;
        target.cilTotalStockNum = null;
    }
}
