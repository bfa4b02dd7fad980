/*
 * Binds the nine CommonItemLayout header fields of the in-storage sheet holder to views found
 * under a source view, and unbinds them by setting those fields to null. The constructor must run
 * after the header layout has been inflated into source, because each lookup requires its view to
 * exist. A binding can be unbound once: unbind clears the held target first and throws on any
 * later call.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeInStorageSheetEditActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are assigned; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private ConsumeInStorageSheetEditActivity.HeadViewHolder target;

  @UiThread
  public ConsumeInStorageSheetEditActivity$HeadViewHolder_ViewBinding(
      ConsumeInStorageSheetEditActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with type CommonItemLayout; the quoted
    // field name only labels the failure message.
    target.cilInStorageDetailNumber = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_number, "field 'cilInStorageDetailNumber'", CommonItemLayout.class);
    target.cilInStorageDetailSheetDate = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_sheet_date, "field 'cilInStorageDetailSheetDate'", CommonItemLayout.class);
    target.cilInStorageDetailStatus = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_status, "field 'cilInStorageDetailStatus'", CommonItemLayout.class);
    target.cilInStorageDetailStorage = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_storage, "field 'cilInStorageDetailStorage'", CommonItemLayout.class);
    target.cilInStorageDetailOperator = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_operator, "field 'cilInStorageDetailOperator'", CommonItemLayout.class);
    target.cilInStorageDetailInDate = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_in_date, "field 'cilInStorageDetailInDate'", CommonItemLayout.class);
    target.cilInStorageDetailSupplier = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_supplier, "field 'cilInStorageDetailSupplier'", CommonItemLayout.class);
    target.cilInStorageDetailTotalAmount = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_total_amount, "field 'cilInStorageDetailTotalAmount'", CommonItemLayout.class);
    target.cilInStorageDetailRemark = Utils.findRequiredViewAsType(source, R.id.cil_in_storage_detail_remark, "field 'cilInStorageDetailRemark'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeInStorageSheetEditActivity.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the null
    // check above instead of clearing fields again.
    this.target = null;

    target.cilInStorageDetailNumber = null;
    target.cilInStorageDetailSheetDate = null;
    target.cilInStorageDetailStatus = null;
    target.cilInStorageDetailStorage = null;
    target.cilInStorageDetailOperator = null;
    target.cilInStorageDetailInDate = null;
    target.cilInStorageDetailSupplier = null;
    target.cilInStorageDetailTotalAmount = null;
    target.cilInStorageDetailRemark = null;
  }
}
