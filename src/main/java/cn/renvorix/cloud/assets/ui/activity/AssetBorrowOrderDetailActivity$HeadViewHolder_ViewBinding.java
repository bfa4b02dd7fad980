/*
 * Binds the head view holder's five CommonItemLayout rows to views looked up by id inside a given
 * source view, and clears those references again on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetBorrowOrderDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private AssetBorrowOrderDetailActivity.HeadViewHolder target;

  @UiThread
  public AssetBorrowOrderDetailActivity$HeadViewHolder_ViewBinding(
      AssetBorrowOrderDetailActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not a
    // CommonItemLayout, and the quoted field name appears in that error.
    target.cilOrderType = Utils.findRequiredViewAsType(source, R.id.cil_orderType, "field 'cilOrderType'", CommonItemLayout.class);
    target.cilBorrowUserName = Utils.findRequiredViewAsType(source, R.id.cil_borrowUserName, "field 'cilBorrowUserName'", CommonItemLayout.class);
    target.cilBorrowDate = Utils.findRequiredViewAsType(source, R.id.cil_borrowDate, "field 'cilBorrowDate'", CommonItemLayout.class);
    target.cilReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_returnDate, "field 'cilReturnDate'", CommonItemLayout.class);
    target.cilBorrowAfterLocation = Utils.findRequiredViewAsType(source, R.id.cil_borrowAfterLocation, "field 'cilBorrowAfterLocation'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetBorrowOrderDetailActivity.HeadViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so the holder is released even though its fields are
    // nulled afterwards.
    this.target = null;

    target.cilOrderType = null;
    target.cilBorrowUserName = null;
    target.cilBorrowDate = null;
    target.cilReturnDate = null;
    target.cilBorrowAfterLocation = null;
  }
}
