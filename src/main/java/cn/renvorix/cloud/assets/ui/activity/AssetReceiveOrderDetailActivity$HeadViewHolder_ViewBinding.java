/*
 * Fills the header holder's six view fields from the inflated header view, and clears them again
 * on unbind. ButterKnife.bind on the holder builds this binding with the container that holds the
 * header layout, and unbind is the matching teardown.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetReceiveOrderDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private AssetReceiveOrderDetailActivity.HeadViewHolder target;

  @UiThread
  public AssetReceiveOrderDetailActivity$HeadViewHolder_ViewBinding(AssetReceiveOrderDetailActivity.HeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not the stated class, so the header layout must contain all six ids.
    target.cilOrderType = Utils.findRequiredViewAsType(source, R.id.cil_orderType, "field 'cilOrderType'", CommonItemLayout.class);
    target.cilReceiveUserName = Utils.findRequiredViewAsType(source, R.id.cil_receiveUserName, "field 'cilReceiveUserName'", CommonItemLayout.class);
    target.cilReceiveDate = Utils.findRequiredViewAsType(source, R.id.cil_receiveDate, "field 'cilReceiveDate'", CommonItemLayout.class);
    target.cilReceiveAfterLocation = Utils.findRequiredViewAsType(source, R.id.cil_receiveAfterLocation, "field 'cilReceiveAfterLocation'", CommonItemLayout.class);
    target.rlSignPicGroup = Utils.findRequiredViewAsType(source, R.id.rl_signPicGroup, "field 'rlSignPicGroup'", RelativeLayout.class);
    target.ivSignPic = Utils.findRequiredViewAsType(source, R.id.iv_signPic, "field 'ivSignPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReceiveOrderDetailActivity.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    this.target = null;

    target.cilOrderType = null;
    target.cilReceiveUserName = null;
    target.cilReceiveDate = null;
    target.cilReceiveAfterLocation = null;
    target.rlSignPicGroup = null;
    target.ivSignPic = null;
  }
}
