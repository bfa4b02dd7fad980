/*
 * Wires the search button in the list screen's layout to toSearchActivity, in addition to the
 * bindings made by the base list binding, and removes that listener in unbind. Clicks go through
 * DebouncingOnClickListener, so rapid repeat taps are dropped.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class InventoryOrderListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private InventoryOrderListActivity target;

    private View view2131296826;

    @UiThread
    public InventoryOrderListActivity_ViewBinding(final InventoryOrderListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the layout has no view with this id, so a missing search
        // button shows up at bind time.
        view = Utils.findRequiredView(source, R.id.ivb_activity_inventory_order_list_search, "method 'toSearchActivity'");
        view2131296826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearchActivity();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws rather than doing nothing. The listener is cleared before the
        // base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296826.setOnClickListener(null);
        view2131296826 = null;

        super.unbind();
    }
}
