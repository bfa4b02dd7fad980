/*
 * Wires up and releases the nine header views of
 * TransferOrderDetailAddEditActivity.HeadViewHolder. The constructor looks each view up by id
 * inside the given source view and stores it on the holder, and unbind sets the same fields back
 * to null. ButterKnife.bind(holder, container) in the holder's applyMode reaches this constructor,
 * so every mode switch points the fields at the newly inflated layout.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class TransferOrderDetailAddEditActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as spent.
   */
  private TransferOrderDetailAddEditActivity.HeadViewHolder target;

  @UiThread
  public TransferOrderDetailAddEditActivity$HeadViewHolder_ViewBinding(TransferOrderDetailAddEditActivity.HeadViewHolder target,
      View source) {
    // Kept so that unbind can later clear the same holder's fields.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, and the quoted field name appears in that message. Every
    // layout the holder inflates must therefore contain all nine ids.
    target.cilTransferOrderDetailSn = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_sn, "field 'cilTransferOrderDetailSn'", CommonItemLayout.class);
    target.cilTransferOrderDetailTransferInCompanyType = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_transferInCompanyType, "field 'cilTransferOrderDetailTransferInCompanyType'", CommonItemLayout.class);
    target.cilTransferOrderDetailOutAdmin = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_outAdmin, "field 'cilTransferOrderDetailOutAdmin'", CommonItemLayout.class);
    target.cilTransferOrderDetailInAdmin = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_inAdmin, "field 'cilTransferOrderDetailInAdmin'", CommonItemLayout.class);
    target.cilTransferOrderDetailInCompany = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_inCompany, "field 'cilTransferOrderDetailInCompany'", CommonItemLayout.class);
    target.cilTransferOrderDetailInDepartment = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_inDepartment, "field 'cilTransferOrderDetailInDepartment'", CommonItemLayout.class);
    target.cilTransferOrderDetailInLocation = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_inLocation, "field 'cilTransferOrderDetailInLocation'", CommonItemLayout.class);
    target.cilTransferOrderDetailTransferRemark = Utils.findRequiredViewAsType(source, R.id.cil_transfer_order_detail_transferRemark, "field 'cilTransferOrderDetailTransferRemark'", CommonItemLayout.class);
    target.llTransferOrderDetailGroup = Utils.findRequiredViewAsType(source, R.id.ll_transfer_order_detail_group, "field 'llTransferOrderDetailGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOrderDetailAddEditActivity.HeadViewHolder target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    // Dropping the view references lets the holder outlive its inflated layout without keeping
    // those views reachable.
    target.cilTransferOrderDetailSn = null;
    target.cilTransferOrderDetailTransferInCompanyType = null;
    target.cilTransferOrderDetailOutAdmin = null;
    target.cilTransferOrderDetailInAdmin = null;
    target.cilTransferOrderDetailInCompany = null;
    target.cilTransferOrderDetailInDepartment = null;
    target.cilTransferOrderDetailInLocation = null;
    target.cilTransferOrderDetailTransferRemark = null;
    target.llTransferOrderDetailGroup = null;
  }
}
