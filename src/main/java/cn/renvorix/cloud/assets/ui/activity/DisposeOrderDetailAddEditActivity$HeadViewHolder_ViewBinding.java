/*
 * Looks up the seven header rows of a HeadViewHolder inside a given view by resource id and stores
 * them in the holder's fields, then clears those fields again on unbind. The holder reference kept
 * at construction is what unbind uses, and it is nulled on the first call so that the pair can run
 * only once per binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class DisposeOrderDetailAddEditActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private DisposeOrderDetailAddEditActivity.HeadViewHolder holder;

  @UiThread
  public DisposeOrderDetailAddEditActivity$HeadViewHolder_ViewBinding(DisposeOrderDetailAddEditActivity.HeadViewHolder holder,
                                                                      View view) {
    this.holder = holder;

    // Each lookup throws an exception naming the field if the id is absent from the view or is not
    // a CommonItemLayout, so both header layouts the holder can inflate must contain all seven
    // ids.
    holder.cilDisposeOrderDetailSn = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_sn, "field 'cilDisposeOrderDetailSn'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailCreateDate = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_createDate, "field 'cilDisposeOrderDetailCreateDate'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailDisposeType = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_disposeType, "field 'cilDisposeOrderDetailDisposeType'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailOperator = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_operator, "field 'cilDisposeOrderDetailOperator'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailCompleteDate = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_completeDate, "field 'cilDisposeOrderDetailCompleteDate'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailDisposeRemark = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_disposeRemark, "field 'cilDisposeOrderDetailDisposeRemark'", CommonItemLayout.class);
    holder.cilDisposeOrderDetailDisposeAmount = Utils.findRequiredViewAsType(view, R.id.cil_dispose_order_detail_disposeAmount, "field 'cilDisposeOrderDetailDisposeAmount'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisposeOrderDetailAddEditActivity.HeadViewHolder holder = this.holder;
    // A second unbind finds the holder already nulled and throws instead of clearing twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Dropping the row references lets the header views be released while the holder object itself
    // lives on.
    holder.cilDisposeOrderDetailSn = null;
    holder.cilDisposeOrderDetailCreateDate = null;
    holder.cilDisposeOrderDetailDisposeType = null;
    holder.cilDisposeOrderDetailOperator = null;
    holder.cilDisposeOrderDetailCompleteDate = null;
    holder.cilDisposeOrderDetailDisposeRemark = null;
    holder.cilDisposeOrderDetailDisposeAmount = null;
  }
}
