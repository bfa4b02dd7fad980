/*
 * Links each view of an inventory order row to its field on `InventoryOrderAdapter.ViewHolder`,
 * and clears those fields on release. Construction resolves fourteen views (text rows, count
 * labels, their containers, the status stamp, three operation buttons and their container) through
 * `Utils.findRequiredViewAsType`, which raises an exception naming the field if an id is absent or
 * its view has an unexpected class. `unbind` nulls the same fourteen fields and drops the holder,
 * so only the first call succeeds.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class InventoryOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; it turns null in `unbind`, and that null marks the binding as spent.
   */
  private InventoryOrderAdapter.ViewHolder target;

  @UiThread
  public InventoryOrderAdapter$ViewHolder_ViewBinding(InventoryOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's description so that a failure message identifies which view
    // the layout lacks or mistypes.
    target.cilItemInventoryOrderName = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_order_name, "field 'cilItemInventoryOrderName'", CommonItemLayout.class);
    target.cilItemInventoryOrderCreateUser = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_order_createUser, "field 'cilItemInventoryOrderCreateUser'", CommonItemLayout.class);
    target.cilItemInventoryOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.cil_item_inventory_order_createTime, "field 'cilItemInventoryOrderCreateTime'", CommonItemLayout.class);
    target.llItemInventoryOrderWaitInventory = Utils.findRequiredViewAsType(source, R.id.ll_item_inventory_order_waitInventory, "field 'llItemInventoryOrderWaitInventory'", LinearLayout.class);
    target.tvItemInventoryOrderWaitInventoryNum = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_order_waitInventoryNum, "field 'tvItemInventoryOrderWaitInventoryNum'", TextView.class);
    target.llItemInventoryOrderLoss = Utils.findRequiredViewAsType(source, R.id.ll_item_inventory_order_loss, "field 'llItemInventoryOrderLoss'", LinearLayout.class);
    target.tvItemInventoryOrderLossNum = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_order_lossNum, "field 'tvItemInventoryOrderLossNum'", TextView.class);
    target.tvItemInventoryOrderCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_order_completedNum, "field 'tvItemInventoryOrderCompletedNum'", TextView.class);
    target.tvItemInventoryOrderProfitNum = Utils.findRequiredViewAsType(source, R.id.tv_item_inventory_order_profitNum, "field 'tvItemInventoryOrderProfitNum'", TextView.class);
    target.ivItemInventoryOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_item_inventory_order_status, "field 'ivItemInventoryOrderStatus'", ImageView.class);
    // The three buttons looked up here are the ones whose click listeners `bindOrder` replaces on
    // every bind.
    target.btnDownloadData = Utils.findRequiredViewAsType(source, R.id.btn_download_data, "field 'btnDownloadData'", Button.class);
    target.btnUploadData = Utils.findRequiredViewAsType(source, R.id.btn_upload_data, "field 'btnUploadData'", Button.class);
    target.btnClearData = Utils.findRequiredViewAsType(source, R.id.btn_clear_data, "field 'btnClearData'", Button.class);
    target.operateContainer = Utils.findRequiredViewAsType(source, R.id.operate_container, "field 'operateContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy keeps the holder reachable for the clearing below after the instance field is
    // reset.
    InventoryOrderAdapter.ViewHolder target = this.target;
    // Calling `unbind` twice throws `IllegalStateException` rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference stops the holder from keeping the inflated row alive after
    // release.
    target.cilItemInventoryOrderName = null;
    target.cilItemInventoryOrderCreateUser = null;
    target.cilItemInventoryOrderCreateTime = null;
    target.llItemInventoryOrderWaitInventory = null;
    target.tvItemInventoryOrderWaitInventoryNum = null;
    target.llItemInventoryOrderLoss = null;
    target.tvItemInventoryOrderLossNum = null;
    target.tvItemInventoryOrderCompletedNum = null;
    target.tvItemInventoryOrderProfitNum = null;
    target.ivItemInventoryOrderStatus = null;
    target.btnDownloadData = null;
    target.btnUploadData = null;
    target.btnClearData = null;
    target.operateContainer = null;
  }
}
