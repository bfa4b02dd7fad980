/*
 * Binds the edit activity's views. The constructor looks up each required view in source by id,
 * assigns it to the target's fields, and wires the submit button to toSubmit through a debouncing
 * listener. unbind reverses this: it clears the target reference and fields and detaches the
 * listener. A second call throws, because the target is already null.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeMaterialCategoryEditActivity_ViewBinding implements Unbinder {
    private ConsumeMaterialCategoryEditActivity target;

    /**
     * Kept only so that unbind can remove the submit click listener.
     */
    private View viewSubmit;

    @UiThread
    public ConsumeMaterialCategoryEditActivity_ViewBinding(final ConsumeMaterialCategoryEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Fails if the layout lacks this id, and the description string names the field and method
        // in that failure. The same view serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        viewSubmit = view;
        // The debouncing listener ignores clicks that follow too closely, so a quick double tap
        // does not send two create or update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        target.cilConsumeMaterialEditCode = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_code, "field 'cilConsumeMaterialEditCode'", CommonItemLayout.class);
        target.cilConsumeMaterialEditName = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_name, "field 'cilConsumeMaterialEditName'", CommonItemLayout.class);
        target.cilConsumeMaterialEditParent = Utils.findRequiredViewAsType(source, R.id.cil_consume_material_edit_parent, "field 'cilConsumeMaterialEditParent'", CommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeMaterialCategoryEditActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvbSubmit = null;
        target.cilConsumeMaterialEditCode = null;
        target.cilConsumeMaterialEditName = null;
        target.cilConsumeMaterialEditParent = null;

        // Detaching the listener stops a later click from calling toSubmit on an unbound activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
