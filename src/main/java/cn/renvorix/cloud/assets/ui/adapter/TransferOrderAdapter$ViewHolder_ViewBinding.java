/*
 * Butter Knife view binding for a transfer-order row holder. The constructor looks up each
 * required child view in the inflated row and assigns it to the holder's fields. unbind() later
 * nulls them again. The constructor must run once per holder before the holder's fields are read,
 * and unbind() may run only once after that.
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

public class TransferOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind() so the binding can detect a second call.
   */
  private TransferOrderAdapter.ViewHolder target;

  @UiThread
  public TransferOrderAdapter$ViewHolder_ViewBinding(TransferOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the row layout or the view has another
    // type; the quoted field name is used in that error message.
    target.cilSn = Utils.findRequiredViewAsType(source, R.id.cil_sn, "field 'cilSn'", CommonItemLayout.class);
    target.cilOutDate = Utils.findRequiredViewAsType(source, R.id.cil_outDate, "field 'cilOutDate'", CommonItemLayout.class);
    target.cilOutAdmin = Utils.findRequiredViewAsType(source, R.id.cil_outAdmin, "field 'cilOutAdmin'", CommonItemLayout.class);
    target.cilInAdmin = Utils.findRequiredViewAsType(source, R.id.cil_inAdmin, "field 'cilInAdmin'", CommonItemLayout.class);
    target.cilRemark = Utils.findRequiredViewAsType(source, R.id.cil_remark, "field 'cilRemark'", CommonItemLayout.class);
    target.cilCount = Utils.findRequiredViewAsType(source, R.id.cil_count, "field 'cilCount'", CommonItemLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlItemTransferOrder = Utils.findRequiredViewAsType(source, R.id.rl_item_transfer_order, "field 'rlItemTransferOrder'", RelativeLayout.class);
    target.btnCancelOrDelete = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrDelete, "field 'btnCancelOrDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOrderAdapter.ViewHolder target = this.target;
    // Reading and clearing target before touching the fields makes a repeated unbind() throw
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilSn = null;
    target.cilOutDate = null;
    target.cilOutAdmin = null;
    target.cilInAdmin = null;
    target.cilRemark = null;
    target.cilCount = null;
    target.ivStatus = null;
    target.rlItemTransferOrder = null;
    target.btnCancelOrDelete = null;
  }
}
