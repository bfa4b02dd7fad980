/*
 * Binds the repair order detail activity's fields to views found under a source view, and routes
 * debounced clicks on the submit view to the activity's toSubmit(). The constructor looks up each
 * view by id and type. unbind() later clears those fields and detaches the click listener, and it
 * may run only once per binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class RepairOrderDetailAddEditActivity_ViewBinding implements Unbinder {
    private RepairOrderDetailAddEditActivity target;
    /**
     * Kept only so that unbind() can remove the click listener, because the activity's field is
     * cleared separately.
     */
    private View tvbSubmitView;

    @UiThread
    public RepairOrderDetailAddEditActivity_ViewBinding(RepairOrderDetailAddEditActivity target, View source) {
        this.target = target;

        View view;
        // The same view backs both the tvbSubmit field and the toSubmit click, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        tvbSubmitView = view;
        // Debouncing drops repeat taps that arrive close together, so one burst of taps gives one
        // toSubmit() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewGroup.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.cilConsumeStorage = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_consumeStorage, "field 'cilConsumeStorage'", CommonItemLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairOrderDetailAddEditActivity target = this.target;
        // A second unbind() fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvbSubmit = null;
        target.flContent = null;
        target.tabLayout = null;
        target.cilConsumeStorage = null;
        target.recyclerView = null;
        target.bottomMenuView = null;

        // The listener holds the activity, so it is detached before the view reference is dropped.
        tvbSubmitView.setOnClickListener(null);
        tvbSubmitView = null;
    }
}
