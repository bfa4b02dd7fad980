/*
 * Looks up each view of a ConsumeOutStorageListAdapter.ViewHolder by resource id in the row view
 * and stores it in the holder's matching field, then clears those same fields on unbind. The
 * constructor must run before the holder's fields are read. Unbind may run only once per binding,
 * because it drops the stored target and a second call throws.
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

public class ConsumeOutStorageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ConsumeOutStorageListAdapter.ViewHolder target;

  @UiThread
  public ConsumeOutStorageListAdapter$ViewHolder_ViewBinding(
      ConsumeOutStorageListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is not of the given class, so the row layout must contain all ten ids.
    target.cilSn = Utils.findRequiredViewAsType(source, R.id.cil_sn, "field 'cilSn'", CommonItemLayout.class);
    target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.cilOutDate = Utils.findRequiredViewAsType(source, R.id.cil_out_date, "field 'cilOutDate'", CommonItemLayout.class);
    target.cilOutStorage = Utils.findRequiredViewAsType(source, R.id.cil_out_storage, "field 'cilOutStorage'", CommonItemLayout.class);
    target.cilUserDepartment = Utils.findRequiredViewAsType(source, R.id.cil_user_department, "field 'cilUserDepartment'", CommonItemLayout.class);
    target.llItemOutStorageSheet = Utils.findRequiredViewAsType(source, R.id.ll_item_out_storage_sheet, "field 'llItemOutStorageSheet'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlItemOutStorageSheet = Utils.findRequiredViewAsType(source, R.id.rl_item_out_storage_sheet, "field 'rlItemOutStorageSheet'", RelativeLayout.class);
    target.btnCancelOrDelete = Utils.findRequiredViewAsType(source, R.id.btn_cancelOrDelete, "field 'btnCancelOrDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeOutStorageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilSn = null;
    target.ivSelectButton = null;
    target.llHead = null;
    target.cilOutDate = null;
    target.cilOutStorage = null;
    target.cilUserDepartment = null;
    target.llItemOutStorageSheet = null;
    target.ivStatus = null;
    target.rlItemOutStorageSheet = null;
    target.btnCancelOrDelete = null;
  }
}
