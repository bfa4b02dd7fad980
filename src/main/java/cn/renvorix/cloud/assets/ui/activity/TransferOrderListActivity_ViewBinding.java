/*
 * Binds TransferOrderListActivity's view fields to views in the source layout and attaches the
 * click handlers for the add and filter buttons, after the base class binds its own views. The
 * constructor finds each required view by id, casts it and stores it on the target. Views that
 * carry listeners are kept in addView and openFilterView so unbind can detach them. unbind clears
 * everything it set and then defers to the base class, and it may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.TransferOrderListFilterView;

public class TransferOrderListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private TransferOrderListActivity target;

    private View openFilterView;
    private View addView;

    @UiThread
    public TransferOrderListActivity_ViewBinding(final TransferOrderListActivity target, View source) {
        // The base list views are bound first, so the fields below are set on top of a bound base.
        super(target, source);

        this.target = target;

        View view;
        target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", TransferOrderListFilterView.class);
        target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
        target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
        // One view serves both the tvMoreOperatorAdd field and the toAdd click, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd' and method 'toAdd'");
        target.tvMoreOperatorAdd = Utils.castView(view, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd'", TextView.class);
        addView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap does not open
        // the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAdd();
            }
        });
        // The filter button has a click binding only and no field on the activity.
        view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
        openFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFilter();
            }
        });
    }

    @Override
    public void unbind() {
        TransferOrderListActivity target = this.target;
        // A second unbind fails here with a clear message instead of failing later on views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterView = null;
        target.tvFilterSize = null;
        target.editSearchBarView = null;
        target.tvMoreOperatorAdd = null;

        // Listeners are removed so the views stop holding the activity through the anonymous click
        // handlers.
        addView.setOnClickListener(null);
        addView = null;
        openFilterView.setOnClickListener(null);
        openFilterView = null;

        super.unbind();
    }
}
