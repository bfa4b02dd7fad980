/*
 * Fills the eight CommonItemLayout fields of ConsumeInStorageFilterView from its inflated layout
 * and clears them again on unbind. The parent binding runs first, so the reset, confirm and fold
 * buttons are wired before these rows, and the parent's unbind runs last. Binding happens while
 * the base view constructor is still running, so these fields are set before setupItems reads
 * them.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeInStorageFilterView_ViewBinding extends BaseFilterView_ViewBinding {

    /**
     * Separate from the parent's target. Each unbind nulls its own field, so a repeated call fails
     * here before reaching the parent.
     */
    private ConsumeInStorageFilterView target;

    @UiThread
    public ConsumeInStorageFilterView_ViewBinding(ConsumeInStorageFilterView target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not a CommonItemLayout. The
        // quoted text names the field in that message.
        target.cilViewInStorageListFilterNumber = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_number, "field 'cilViewInStorageListFilterNumber'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterSupplier = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_supplier, "field 'cilViewInStorageListFilterSupplier'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterRemark = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_remark, "field 'cilViewInStorageListFilterRemark'",
                CommonItemLayout.class);
        // Both date rows must be bound before setupItems attaches their date pickers, or that call
        // would hit a null field.
        target.cilViewInStorageListFilterStartDate = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_start_date, "field 'cilViewInStorageListFilterStartDate'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterEndDate = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_end_date, "field 'cilViewInStorageListFilterEndDate'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterStatus = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_status, "field 'cilViewInStorageListFilterStatus'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterStorage = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_storage, "field 'cilViewInStorageListFilterStorage'",
                CommonItemLayout.class);
        target.cilViewInStorageListFilterOperator = Utils.findRequiredViewAsType(source,
                R.id.cil_view_in_storage_list_filter_operator, "field 'cilViewInStorageListFilterOperator'",
                CommonItemLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be cleared after this.target is nulled.
        ConsumeInStorageFilterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops this view's references to the rows. The listeners set in
        // setupItems stay attached to the row views.
        target.cilViewInStorageListFilterNumber = null;
        target.cilViewInStorageListFilterSupplier = null;
        target.cilViewInStorageListFilterRemark = null;
        target.cilViewInStorageListFilterStartDate = null;
        target.cilViewInStorageListFilterEndDate = null;
        target.cilViewInStorageListFilterStatus = null;
        target.cilViewInStorageListFilterStorage = null;
        target.cilViewInStorageListFilterOperator = null;

        // Called after the subclass fields are cleared. It checks its own target and detaches the
        // shared button listeners.
        super.unbind();
    }
}
