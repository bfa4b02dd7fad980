/*
 * Connects the ten header fields of ConsumeOutStorageSheetEditActivity.HeadViewHolder to the
 * matching views under a given root, and later releases them. The constructor looks up each id
 * inside source and assigns the typed view to the holder. unbind nulls those same fields and works
 * only once per binding object, because it clears its own target reference first.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeOutStorageSheetEditActivity$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set in the constructor and becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  private ConsumeOutStorageSheetEditActivity.HeadViewHolder target;

  @UiThread
  public ConsumeOutStorageSheetEditActivity$HeadViewHolder_ViewBinding(ConsumeOutStorageSheetEditActivity.HeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing under source or
    // the view is not a CommonItemLayout. A layout used with this holder must therefore contain
    // all ten ids.
    target.cilOutStorageDetailNumber = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_number, "field 'cilOutStorageDetailNumber'", CommonItemLayout.class);
    target.cilOutStorageDetailSheetDate = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_sheet_date, "field 'cilOutStorageDetailSheetDate'", CommonItemLayout.class);
    target.cilOutStorageDetailStatus = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_status, "field 'cilOutStorageDetailStatus'", CommonItemLayout.class);
    target.cilOutStorageDetailUser = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_user, "field 'cilOutStorageDetailUser'", CommonItemLayout.class);
    target.cilOutStorageDetailCompany = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_company, "field 'cilOutStorageDetailCompany'", CommonItemLayout.class);
    target.cilOutStorageDetailDepart = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_depart, "field 'cilOutStorageDetailDepart'", CommonItemLayout.class);
    target.cilOutStorageDetailOperator = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_operator, "field 'cilOutStorageDetailOperator'", CommonItemLayout.class);
    target.cilOutStorageDetailStorage = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_storage, "field 'cilOutStorageDetailStorage'", CommonItemLayout.class);
    target.cilOutStorageDetailOutDate = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_out_date, "field 'cilOutStorageDetailOutDate'", CommonItemLayout.class);
    target.cilOutStorageDetailRemark = Utils.findRequiredViewAsType(source, R.id.cil_out_storage_detail_remark, "field 'cilOutStorageDetailRemark'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeOutStorageSheetEditActivity.HeadViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the check
    // above.
    this.target = null;

    // Nulling every bound field removes the holder's references to the header views.
    target.cilOutStorageDetailNumber = null;
    target.cilOutStorageDetailSheetDate = null;
    target.cilOutStorageDetailStatus = null;
    target.cilOutStorageDetailUser = null;
    target.cilOutStorageDetailCompany = null;
    target.cilOutStorageDetailDepart = null;
    target.cilOutStorageDetailOperator = null;
    target.cilOutStorageDetailStorage = null;
    target.cilOutStorageDetailOutDate = null;
    target.cilOutStorageDetailRemark = null;
  }
}
