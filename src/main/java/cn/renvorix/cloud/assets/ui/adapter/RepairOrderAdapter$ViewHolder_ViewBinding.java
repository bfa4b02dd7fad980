/*
 * Binds the nine views of a repair-order row into RepairOrderAdapter.ViewHolder and releases them
 * on unbind. Six are CommonItemLayout rows for the order's fields; the others are the status
 * image, the row container and the cancel-or-delete button. Each id is looked up with
 * findRequiredViewAsType, which throws if the id is missing or the view has another type.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class RepairOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepairOrderAdapter.ViewHolder target;

  @UiThread
  public RepairOrderAdapter$ViewHolder_ViewBinding(RepairOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cilSn = Utils.findRequiredViewAsType(source, R.id.cil_sn, "field 'cilSn'", CommonItemLayout.class);
    target.cilCreateDate = Utils.findRequiredViewAsType(source, R.id.cil_createDate, "field 'cilCreateDate'", CommonItemLayout.class);
    target.cilReportUser = Utils.findRequiredViewAsType(source, R.id.cil_reportUser, "field 'cilReportUser'", CommonItemLayout.class);
    target.cilOperator = Utils.findRequiredViewAsType(source, R.id.cil_operator, "field 'cilOperator'", CommonItemLayout.class);
    target.cilRepairReason = Utils.findRequiredViewAsType(source, R.id.cil_repairReason, "field 'cilRepairReason'", CommonItemLayout.class);
    target.cilCount = Utils.findRequiredViewAsType(source, R.id.cil_count, "field 'cilCount'", CommonItemLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // The holder attaches its open and action click listeners to this container and the button
    // right after binding, so both must resolve before the constructor returns.
    target.rlItemRepairOrder = Utils.findRequiredViewAsType(source, R.id.rl_item_repair_order, "field 'rlItemRepairOrder'", RelativeLayout.class);
    target.btnCancelOrDelete = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrDelete, "field 'btnCancelOrDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairOrderAdapter.ViewHolder target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws here instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilSn = null;
    target.cilCreateDate = null;
    target.cilReportUser = null;
    target.cilOperator = null;
    target.cilRepairReason = null;
    target.cilCount = null;
    target.ivStatus = null;
    target.rlItemRepairOrder = null;
    target.btnCancelOrDelete = null;
  }
}
