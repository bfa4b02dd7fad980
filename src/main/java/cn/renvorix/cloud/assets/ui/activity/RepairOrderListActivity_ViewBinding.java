/*
 * Extends the base list binding with this list screen's views. The super constructor binds the
 * inherited fields first, and then the filter view, subtotal label, search bar and add view are
 * bound. Clicks on the add view go to toAdd(), and clicks on the filter opener go to openFilter().
 * unbind() clears these fields and listeners, then calls super.unbind() so the inherited bindings
 * are released last.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.RepairOrderListFilterView;

public class RepairOrderListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private RepairOrderListActivity target;
    private View tvMoreOperatorAddView;
    /**
     * The activity has no field for this view, so this reference exists only to remove its click
     * listener on unbind.
     */
    private View openFilterView;

    @UiThread
    public RepairOrderListActivity_ViewBinding(RepairOrderListActivity target, View source) {
        // Must run first, so the inherited views are bound before this subclass adds its own.
        super(target, source);
        this.target = target;

        target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", RepairOrderListFilterView.class);
        target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
        target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);

        View view;
        // One lookup serves both the tvMoreOperatorAdd field and the toAdd click.
        view = Utils.findRequiredView(source, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd' and method 'toAdd'");
        target.tvMoreOperatorAdd = Utils.castView(view, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd'", TextView.class);
        tvMoreOperatorAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAdd();
            }
        });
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
        RepairOrderListActivity target = this.target;
        // A second unbind() fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterView = null;
        target.tvFilterSize = null;
        target.editSearchBarView = null;
        target.tvMoreOperatorAdd = null;

        tvMoreOperatorAddView.setOnClickListener(null);
        tvMoreOperatorAddView = null;
        openFilterView.setOnClickListener(null);
        openFilterView = null;

        // Called last, so the base class clears its own fields only after this subclass has
        // released its views.
        super.unbind();
    }
}
