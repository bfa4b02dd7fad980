/*
 * Connects a HeadViewHolder's five CommonItemLayout fields to the views inside a given source view
 * and clears them again on unbind. The constructor looks each field up by resource id and type and
 * keeps the holder, so unbind can null every field.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetReceiveReturnOrderDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private AssetReceiveReturnOrderDetailActivity.HeadViewHolder target;

  @UiThread
  public AssetReceiveReturnOrderDetailActivity$HeadViewHolder_ViewBinding(
      AssetReceiveReturnOrderDetailActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so Butter Knife's findRequiredViewAsType fails if the id is missing
    // from source or the view is not a CommonItemLayout. The quoted field name appears in that
    // failure message.
    target.cilOrderType = Utils.findRequiredViewAsType(source, R.id.cil_orderType, "field 'cilOrderType'", CommonItemLayout.class);
    target.cilReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_returnDate, "field 'cilReturnDate'", CommonItemLayout.class);
    target.cilOperationUserName = Utils.findRequiredViewAsType(source, R.id.cil_operationUserName, "field 'cilOperationUserName'", CommonItemLayout.class);
    target.cilReturnAfterUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_returnAfterUseCompany, "field 'cilReturnAfterUseCompany'", CommonItemLayout.class);
    target.cilReturnAfterLocation = Utils.findRequiredViewAsType(source, R.id.cil_returnAfterLocation, "field 'cilReturnAfterLocation'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReceiveReturnOrderDetailActivity.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilOrderType = null;
    target.cilReturnDate = null;
    target.cilOperationUserName = null;
    target.cilReturnAfterUseCompany = null;
    target.cilReturnAfterLocation = null;
  }
}
