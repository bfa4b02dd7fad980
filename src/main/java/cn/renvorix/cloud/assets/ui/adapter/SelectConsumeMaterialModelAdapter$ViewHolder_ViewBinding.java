/*
 * Connects a SelectConsumeMaterialModelAdapter.ViewHolder to its item views. The constructor finds
 * six views in the given source view and stores them in the holder's fields, and unbind later sets
 * the same six fields back to null. The two must run in that order, and unbind may run only once,
 * because a second call finds no target and throws.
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

public class SelectConsumeMaterialModelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectConsumeMaterialModelAdapter.ViewHolder target;

    @UiThread
    public SelectConsumeMaterialModelAdapter$ViewHolder_ViewBinding(SelectConsumeMaterialModelAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the source
        // view or holds a view of another type, so a layout mismatch surfaces as soon as the
        // holder is built rather than on first use.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
        target.cilMaterialCode = Utils.findRequiredViewAsType(source, R.id.cil_materialCode, "field 'cilMaterialCode'", CommonItemLayout.class);
        target.cilMaterialName = Utils.findRequiredViewAsType(source, R.id.cil_materialName, "field 'cilMaterialName'", CommonItemLayout.class);
        target.cilMaterialBrand = Utils.findRequiredViewAsType(source, R.id.cil_materialBrand, "field 'cilMaterialBrand'", CommonItemLayout.class);
        target.cilMaterialModel = Utils.findRequiredViewAsType(source, R.id.cil_materialModel, "field 'cilMaterialModel'", CommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectConsumeMaterialModelAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail the null check
        // above instead of clearing the fields twice.
        this.target = null;

        target.cardView = null;
        target.ivSelectButton = null;
        target.cilMaterialCode = null;
        target.cilMaterialName = null;
        target.cilMaterialBrand = null;
        target.cilMaterialModel = null;
    }
}
