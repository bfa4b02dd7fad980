/*
 * Binds the five view fields of an ApproveRecordListAdapter.ViewHolder to views found by resource
 * id in its row view, and clears them again on unbind. The constructor must run before the holder
 * touches any of these fields.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ApproveRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveRecordListAdapter.ViewHolder target;

  @UiThread
  public ApproveRecordListAdapter$ViewHolder_ViewBinding(ApproveRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent from source
    // or the view found has another type.
    target.cilTitle = Utils.findRequiredViewAsType(source, R.id.cil_title, "field 'cilTitle'", CommonItemLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llItemContent = Utils.findRequiredViewAsType(source, R.id.ll_item_content, "field 'llItemContent'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlItemOrder = Utils.findRequiredViewAsType(source, R.id.rl_item_order, "field 'rlItemOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveRecordListAdapter.ViewHolder target = this.target;
    // Nulling target first means a second unbind throws here rather than clearing fields that may
    // since have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilTitle = null;
    target.tvTime = null;
    target.llItemContent = null;
    target.ivStatus = null;
    target.rlItemOrder = null;
  }
}
