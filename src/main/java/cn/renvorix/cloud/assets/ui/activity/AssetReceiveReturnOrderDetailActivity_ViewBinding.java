/*
 * Binds the activity's bottom menu view on top of the parent class's bindings and clears it again
 * on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class AssetReceiveReturnOrderDetailActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private AssetReceiveReturnOrderDetailActivity target;

  @UiThread
  public AssetReceiveReturnOrderDetailActivity_ViewBinding(
      AssetReceiveReturnOrderDetailActivity target, View source) {
    // The parent binding runs first, so inherited view fields are set before this one.
    super(target, source);

    this.target = target;

    // Bind widget
    target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    AssetReceiveReturnOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // UnBind widget
    target.bottomMenuView = null;

    // The own field is cleared first, and the parent unbind runs only after the null-target check
    // passes.
    super.unbind();
  }
}
