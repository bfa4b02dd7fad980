/*
 * Attaches the nine views of one inbound storage sheet row to a
 * ConsumeInStorageListAdapter.ViewHolder and detaches them again. The constructor looks up each
 * view by id under the source view and casts it to the type of the holder's field. unbind sets
 * them to null and clears the holder reference, so a binding can be released only once.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeInStorageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder, which becomes null after unbind and so signals that the bindings are
   * cleared.
   */
  private ConsumeInStorageListAdapter.ViewHolder target;

  @UiThread
  public ConsumeInStorageListAdapter$ViewHolder_ViewBinding(
      ConsumeInStorageListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the row layout or the view has another type.
    // The quoted field name appears in that error.
    target.cilSn = Utils.findRequiredViewAsType(source, R.id.cil_sn, "field 'cilSn'", CommonItemLayout.class);
    target.cilInDate = Utils.findRequiredViewAsType(source, R.id.cil_in_date, "field 'cilInDate'", CommonItemLayout.class);
    target.cilInStorage = Utils.findRequiredViewAsType(source, R.id.cil_in_storage, "field 'cilInStorage'", CommonItemLayout.class);
    target.cilAmount = Utils.findRequiredViewAsType(source, R.id.cil_amount, "field 'cilAmount'", CommonItemLayout.class);
    target.llItemInStorageSheet = Utils.findRequiredViewAsType(source, R.id.ll_item_in_storage_sheet, "field 'llItemInStorageSheet'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlItemInStorageSheet = Utils.findRequiredViewAsType(source, R.id.rl_item_in_storage_sheet, "field 'rlItemInStorageSheet'", RelativeLayout.class);
    target.btnCancelOrDelete = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrDelete, "field 'btnCancelOrDelete'", Button.class);
    target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeInStorageListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the guard above catches every later call.
    this.target = null;

    target.cilSn = null;
    target.cilInDate = null;
    target.cilInStorage = null;
    target.cilAmount = null;
    target.llItemInStorageSheet = null;
    target.ivStatus = null;
    target.rlItemInStorageSheet = null;
    target.btnCancelOrDelete = null;
    target.ivSelectButton = null;
  }
}
