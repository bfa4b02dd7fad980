/*
 * Finds the nine views of a DisposeOrderAdapter.ViewHolder by id in the row view and stores them
 * in the holder's fields; unbind nulls them again. A binding supports only one unbind: it drops
 * its target reference first, so a second call throws IllegalStateException.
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

public class DisposeOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound, or null once unbind has run.
   */
  private DisposeOrderAdapter.ViewHolder target;

  @UiThread
  public DisposeOrderAdapter$ViewHolder_ViewBinding(
      DisposeOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when source has no view with that id or the
    // view is of another class.
    target.cilSn = Utils.findRequiredViewAsType(source, R.id.cil_sn, "field 'cilSn'", CommonItemLayout.class);
    target.cilDisposeType = Utils.findRequiredViewAsType(source, R.id.cil_disposeType, "field 'cilDisposeType'", CommonItemLayout.class);
    target.cilCreateDate = Utils.findRequiredViewAsType(source, R.id.cil_createDate, "field 'cilCreateDate'", CommonItemLayout.class);
    target.cilOperator = Utils.findRequiredViewAsType(source, R.id.cil_operator, "field 'cilOperator'", CommonItemLayout.class);
    target.cilDisposeRemark = Utils.findRequiredViewAsType(source, R.id.cil_disposeRemark, "field 'cilDisposeRemark'", CommonItemLayout.class);
    target.cilCount = Utils.findRequiredViewAsType(source, R.id.cil_count, "field 'cilCount'", CommonItemLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlItemDisposeOrder = Utils.findRequiredViewAsType(source, R.id.rl_item_dispose_order, "field 'rlItemDisposeOrder'", RelativeLayout.class);
    target.btnCancelOrDelete = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrDelete, "field 'btnCancelOrDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisposeOrderAdapter.ViewHolder target = this.target;
    // Target is checked and cleared before the fields are nulled, so a repeated unbind fails at
    // once instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilSn = null;
    target.cilDisposeType = null;
    target.cilCreateDate = null;
    target.cilOperator = null;
    target.cilDisposeRemark = null;
    target.cilCount = null;
    target.ivStatus = null;
    target.rlItemDisposeOrder = null;
    target.btnCancelOrDelete = null;
  }
}
