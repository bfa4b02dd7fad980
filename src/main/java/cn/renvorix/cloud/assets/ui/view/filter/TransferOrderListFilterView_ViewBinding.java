/*
 * Binds the eleven filter rows declared in TransferOrderListFilterView to views in the inflated
 * layout, and releases them again. The constructor first lets BaseFilterView_ViewBinding bind the
 * inherited fields, then looks up each row by id inside source. unbind clears these fields before
 * delegating to the base unbind, and it may run only once per binding.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class TransferOrderListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
    /**
     * Kept so unbind can reach the view. Setting it to null after unbinding is what marks the
     * binding as cleared.
     */
    private TransferOrderListFilterView target;

    @UiThread
    public TransferOrderListFilterView_ViewBinding(TransferOrderListFilterView target, View source) {
        // The base binding runs first, so inherited fields are bound before this class's own rows.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException, quoting the description string,
        // when the id is missing from source or the view is not a CommonItemLayout. A layout
        // lacking any of these eleven ids therefore fails at bind time, not later.
        target.cilFilterViewTransferOrderStatus = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_transferOrderStatus, "field 'cilFilterViewTransferOrderStatus'", CommonItemLayout.class);
        target.cilFilterViewTransferOrderNo = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_transferOrderNo, "field 'cilFilterViewTransferOrderNo'", CommonItemLayout.class);
        target.cilFilterViewOutAdmin = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_outAdmin, "field 'cilFilterViewOutAdmin'", CommonItemLayout.class);
        target.cilFilterViewInAdmin = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_inAdmin, "field 'cilFilterViewInAdmin'", CommonItemLayout.class);
        target.cilFilterViewOutCompany = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_outCompany, "field 'cilFilterViewOutCompany'", CommonItemLayout.class);
        target.cilFilterViewInCompany = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_inCompany, "field 'cilFilterViewInCompany'", CommonItemLayout.class);
        target.cilFilterViewOutStartDate = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_outStartDate, "field 'cilFilterViewOutStartDate'", CommonItemLayout.class);
        target.cilFilterViewOutEndDate = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_outEndDate, "field 'cilFilterViewOutEndDate'", CommonItemLayout.class);
        target.cilFilterViewInStartDate = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_inStartDate, "field 'cilFilterViewInStartDate'", CommonItemLayout.class);
        target.cilFilterViewInEndDate = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_inEndDate, "field 'cilFilterViewInEndDate'", CommonItemLayout.class);
        target.cilFilterViewTransferRemark = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_transferRemark, "field 'cilFilterViewTransferRemark'", CommonItemLayout.class);
    }

    @Override
    public void unbind() {
        TransferOrderListFilterView target = this.target;
        // A second unbind call finds target already null and throws, instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Every row field is nulled so the view no longer holds references into the layout.
        target.cilFilterViewTransferOrderStatus = null;
        target.cilFilterViewTransferOrderNo = null;
        target.cilFilterViewOutAdmin = null;
        target.cilFilterViewInAdmin = null;
        target.cilFilterViewOutCompany = null;
        target.cilFilterViewInCompany = null;
        target.cilFilterViewOutStartDate = null;
        target.cilFilterViewOutEndDate = null;
        target.cilFilterViewInStartDate = null;
        target.cilFilterViewInEndDate = null;
        target.cilFilterViewTransferRemark = null;

        // The base unbind runs last, after this class's own fields, so base fields are released in
        // reverse order of binding.
        super.unbind();
    }
}
