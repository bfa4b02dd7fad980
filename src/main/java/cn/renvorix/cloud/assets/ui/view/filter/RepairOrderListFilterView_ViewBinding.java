/*
 * Binds the five CommonItemLayout fields of RepairOrderListFilterView to their layout views
 * through ButterKnife, layered on top of the base filter binding. unbind clears these fields first
 * and then runs the base unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class RepairOrderListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  private RepairOrderListFilterView target;

  /**
   * Runs on the UI thread; super binds the base view's parts before this subclass's rows are
   * looked up.
   */
  @UiThread
  public RepairOrderListFilterView_ViewBinding(RepairOrderListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup searches source for the id, casts to CommonItemLayout and fails with a message
    // naming the field if the layout lacks it.
    target.cilFilterViewRepairOrderStatus = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_repairOrderStatus, "field 'cilFilterViewRepairOrderStatus'", CommonItemLayout.class);
    target.cilFilterViewRepairOrderNo = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_repairOrderNo, "field 'cilFilterViewRepairOrderNo'", CommonItemLayout.class);
    target.cilFilterViewReportUser = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_reportUser, "field 'cilFilterViewReportUser'", CommonItemLayout.class);
    target.cilFilterViewRepairContent = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_repairContent, "field 'cilFilterViewRepairContent'", CommonItemLayout.class);
    target.cilFilterViewOperator = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_operator, "field 'cilFilterViewOperator'", CommonItemLayout.class);
  }

  /**
   * Releases the row references so the views can be collected, and refuses to run twice.
   */
  @Override
  public void unbind() {
    RepairOrderListFilterView target = this.target;
    // A null target means the bindings were already cleared, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilFilterViewRepairOrderStatus = null;
    target.cilFilterViewRepairOrderNo = null;
    target.cilFilterViewReportUser = null;
    target.cilFilterViewRepairContent = null;
    target.cilFilterViewOperator = null;

    // The base unbind runs last, after the subclass fields are cleared.
    super.unbind();
  }
}
