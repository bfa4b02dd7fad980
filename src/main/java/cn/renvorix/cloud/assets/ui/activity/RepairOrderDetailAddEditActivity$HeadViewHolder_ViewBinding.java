/*
 * Connects the fields of RepairOrderDetailAddEditActivity.HeadViewHolder to views inside a given
 * root view, and later releases them. The constructor looks up each required view by its layout
 * id, casts it to the field's type and stores it on the target. unbind() clears the stored target
 * first and then sets every field back to null, so it may be called only once per binding.
 * HeadViewHolder.inflateLayout reaches this class through ButterKnife.bind(this, rootLayout).
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

/**
 * Keeps the holder it filled so that unbind() can clear those same fields later.
 */
public class RepairOrderDetailAddEditActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private RepairOrderDetailAddEditActivity.HeadViewHolder target;

  /**
   * Must run on the UI thread. A lookup that finds no view, or a view of the wrong type, throws,
   * and the quoted field text names the failing field in that error.
   */
  @UiThread
  public RepairOrderDetailAddEditActivity$HeadViewHolder_ViewBinding(
      RepairOrderDetailAddEditActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Each CommonItemLayout row, radio button and radio group is taken from source by its id. The
    // holder then uses the views that were inflated into its own root layout.
    target.cilRepairOrderDetailSn = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_sn, "field 'cilRepairOrderDetailSn'", CommonItemLayout.class);
    target.cilRepairOrderDetailCreateDate = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_createDate, "field 'cilRepairOrderDetailCreateDate'", CommonItemLayout.class);
    target.cilRepairOrderDetailRepairStatus = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_repairStatus, "field 'cilRepairOrderDetailRepairStatus'", CommonItemLayout.class);
    target.rbRepairOrderDetailRepairStatusInRepair = Utils.findRequiredViewAsType(source, R.id.rb_repair_order_detail_repairStatusInRepair, "field 'rbRepairOrderDetailRepairStatusInRepair'", RadioButton.class);
    target.rbRepairOrderDetailRepairStatusComplete = Utils.findRequiredViewAsType(source, R.id.rb_repair_order_detail_repairStatusComplete, "field 'rbRepairOrderDetailRepairStatusComplete'", RadioButton.class);
    target.rgRepairOrderDetailRepairStatus = Utils.findRequiredViewAsType(source, R.id.rg_repair_order_detail_repairStatus, "field 'rgRepairOrderDetailRepairStatus'", RadioGroup.class);
    target.cilRepairOrderDetailReportUser = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_reportUser, "field 'cilRepairOrderDetailReportUser'", CommonItemLayout.class);
    target.cilRepairOrderDetailOperator = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_operator, "field 'cilRepairOrderDetailOperator'", CommonItemLayout.class);
    target.cilRepairOrderDetailCompleteDate = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_completeDate, "field 'cilRepairOrderDetailCompleteDate'", CommonItemLayout.class);
    target.cilRepairOrderDetailRepairContent = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_repairContent, "field 'cilRepairOrderDetailRepairContent'", CommonItemLayout.class);
    target.cilRepairOrderDetailRepairAmount = Utils.findRequiredViewAsType(source, R.id.cil_repair_order_detail_repairAmount, "field 'cilRepairOrderDetailRepairAmount'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairOrderDetailAddEditActivity.HeadViewHolder target = this.target;
    // A second call finds target already null and fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call to unbind sees the
    // cleared state.
    this.target = null;

    target.cilRepairOrderDetailSn = null;
    target.cilRepairOrderDetailCreateDate = null;
    target.cilRepairOrderDetailRepairStatus = null;
    target.rbRepairOrderDetailRepairStatusInRepair = null;
    target.rbRepairOrderDetailRepairStatusComplete = null;
    target.rgRepairOrderDetailRepairStatus = null;
    target.cilRepairOrderDetailReportUser = null;
    target.cilRepairOrderDetailOperator = null;
    target.cilRepairOrderDetailCompleteDate = null;
    target.cilRepairOrderDetailRepairContent = null;
    target.cilRepairOrderDetailRepairAmount = null;
  }
}
