/*
 * Binds the consumable-material edit screen's views and its submit click from an inflated view
 * tree into the activity's fields, and later undoes that binding. The constructor looks up each
 * view by id in source, checks that it has the declared type, and assigns it to the matching field
 * on target. The submit view also gets a debouncing listener that forwards clicks to
 * target.toSubmit(). target and submitView stay held from construction until unbind(). unbind()
 * may run only once: it clears every field it set, detaches the listener, and throws on a second
 * call.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;

public class ConsumeMaterialArchivesEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() relies on null here to detect that the
     * bindings were already cleared.
     */
    private ConsumeMaterialArchivesEditActivity target;

    /**
     * Kept so unbind() can detach the click listener. The activity's tvbSubmit field is cleared
     * separately, so this is the binding's only path back to that view.
     */
    private View submitView;

    @UiThread
    public ConsumeMaterialArchivesEditActivity_ViewBinding(final ConsumeMaterialArchivesEditActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup throws IllegalStateException if the id is absent from
        // source or the view is not a TextView. The quoted text names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A single lookup serves both the field and the click method, which is why the description
        // names both of them.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // fast double tap runs toSubmit() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        // Each CommonItemLayout row is bound the same way. If any of these ids is absent from the
        // layout, construction aborts before later fields are set.
        target.cilConsumeMaterialEditCode = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_code, "field 'cilConsumeMaterialEditCode'", CommonItemLayout.class);
        target.cilConsumeMaterialEditName = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_name, "field 'cilConsumeMaterialEditName'", CommonItemLayout.class);
        target.cilConsumeMaterialEditCategory = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_category, "field 'cilConsumeMaterialEditCategory'", CommonItemLayout.class);
        target.cilConsumeMaterialEditBrand = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_brand, "field 'cilConsumeMaterialEditBrand'", CommonItemLayout.class);
        target.cilConsumeMaterialEditModel = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_model, "field 'cilConsumeMaterialEditModel'", CommonItemLayout.class);
        target.cilConsumeMaterialEditUnit = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_unit, "field 'cilConsumeMaterialEditUnit'", CommonItemLayout.class);
        target.cilConsumeMaterialEditSafeNum = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_safe_num, "field 'cilConsumeMaterialEditSafeNum'", CommonItemLayout.class);
        target.cilConsumeMaterialEditReserveNum = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_reserve_num, "field 'cilConsumeMaterialEditReserveNum'", CommonItemLayout.class);
        target.cilConsumeMaterialEditBuyer = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_buyer, "field 'cilConsumeMaterialEditBuyer'", CommonItemLayout.class);
        target.cilConsumeMaterialEditBarcode = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_barcode, "field 'cilConsumeMaterialEditBarcode'", CommonItemLayout.class);
        target.cilConsumeMaterialEditSupplier = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_supplier, "field 'cilConsumeMaterialEditSupplier'", CommonItemLayout.class);
        target.cilConsumeMaterialEditCalculateMethod = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_calculate_method, "field 'cilConsumeMaterialEditCalculateMethod'", CommonItemLayout.class);
        target.cilConsumeMaterialEditCostPrice = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_cost_price, "field 'cilConsumeMaterialEditCostPrice'", CommonItemLayout.class);
        target.cilConsumeMaterialEditEnableStatus = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_enable_status, "field 'cilConsumeMaterialEditEnableStatus'", CommonItemLayout.class);
        target.cilConsumeMaterialEditStockIsShow = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_stock_is_show, "field 'cilConsumeMaterialEditStockIsShow'", CommonItemLayout.class);
        target.cilConsumeMaterialEditPicture = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_picture, "field 'cilConsumeMaterialEditPicture'", CommonItemLayout.class);
        // The picture section has three parts: a CommonItemLayout row, an ImageGridLayout and a
        // RelativeLayout container, each checked against its own type.
        target.hivConsumeMaterialEditPicture = Utils.findRequiredViewAsType(source, R.id.hiv_consume_material_edit_picture, "field 'hivConsumeMaterialEditPicture'", ImageGridLayout.class);
        target.rlConsumeMaterialEditPictureGroup = Utils.findRequiredViewAsType(source, R.id.rl_consume_material_edit_pictureGroup, "field 'rlConsumeMaterialEditPictureGroup'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared before anything else, so a repeated call hits
        // the null check instead of clearing twice.
        ConsumeMaterialArchivesEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the activity no longer holds references to its views after
        // unbinding.
        target.tvTitle = null;
        target.tvbSubmit = null;
        target.cilConsumeMaterialEditCode = null;
        target.cilConsumeMaterialEditName = null;
        target.cilConsumeMaterialEditCategory = null;
        target.cilConsumeMaterialEditBrand = null;
        target.cilConsumeMaterialEditModel = null;
        target.cilConsumeMaterialEditUnit = null;
        target.cilConsumeMaterialEditSafeNum = null;
        target.cilConsumeMaterialEditReserveNum = null;
        target.cilConsumeMaterialEditBuyer = null;
        target.cilConsumeMaterialEditBarcode = null;
        target.cilConsumeMaterialEditSupplier = null;
        target.cilConsumeMaterialEditCalculateMethod = null;
        target.cilConsumeMaterialEditCostPrice = null;
        target.cilConsumeMaterialEditEnableStatus = null;
        target.cilConsumeMaterialEditStockIsShow = null;
        target.cilConsumeMaterialEditPicture = null;
        target.hivConsumeMaterialEditPicture = null;
        target.rlConsumeMaterialEditPictureGroup = null;

        // The anonymous listener captures target, so removing it also drops the view's reference
        // back to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
