/*
 * Wires and releases the row views of the out-storage adapter's ViewHolder. The constructor must
 * run first: it looks up each view by id inside the row's root view and stores it in the matching
 * holder field. unbind later clears those same seven fields and drops the holder reference, so the
 * binding can be released only once.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeMaterialOutStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ConsumeMaterialOutStorageAdapter.ViewHolder target;

    @UiThread
    public ConsumeMaterialOutStorageAdapter$ViewHolder_ViewBinding(ConsumeMaterialOutStorageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view is not of the requested class, so a row layout lacking any of
        // these ids cannot be bound.
        target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
        target.cilMaterialCode = Utils.findRequiredViewAsType(source, R.id.cil_materialCode, "field 'cilMaterialCode'", CommonItemLayout.class);
        target.cilMaterialName = Utils.findRequiredViewAsType(source, R.id.cil_materialName, "field 'cilMaterialName'", CommonItemLayout.class);
        target.cilMaterialBrand = Utils.findRequiredViewAsType(source, R.id.cil_materialBrand, "field 'cilMaterialBrand'", CommonItemLayout.class);
        target.cilMaterialModel = Utils.findRequiredViewAsType(source, R.id.cil_materialModel, "field 'cilMaterialModel'", CommonItemLayout.class);
        target.cilMaterialNum = Utils.findRequiredViewAsType(source, R.id.cil_materialNum, "field 'cilMaterialNum'", CommonItemLayout.class);
        target.cilRemark = Utils.findRequiredViewAsType(source, R.id.cil_remark, "field 'cilRemark'", CommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeMaterialOutStorageAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelectButton = null;
        target.cilMaterialCode = null;
        target.cilMaterialName = null;
        target.cilMaterialBrand = null;
        target.cilMaterialModel = null;
        target.cilMaterialNum = null;
        target.cilRemark = null;
    }
}
