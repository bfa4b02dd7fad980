/*
 * Binds the activity's bottom menu, notice row and agree checkbox, and routes clicks on the notice
 * link to showSignNotice. Unbinding releases these references and then hands off to the base list
 * binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class AssetBorrowOrderDetailActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private AssetBorrowOrderDetailActivity target;

  private View showOperateNoticeView;

  @UiThread
  public AssetBorrowOrderDetailActivity_ViewBinding(final AssetBorrowOrderDetailActivity target,
      View source) {
    // The base list binding binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
    target.rlOperateNotice = Utils.findRequiredViewAsType(source, R.id.rl_operateNotice, "field 'rlOperateNotice'", RelativeLayout.class);
    target.cbAgreeOperateNotice = Utils.findRequiredViewAsType(source, R.id.cb_agree_operate_notice, "field 'cbAgreeOperateNotice'", CheckBox.class);
    // The view is kept in a field so unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_show_operate_notice, "method 'showSignNotice'");
    showOperateNoticeView = view;
    // The debouncing listener collapses rapid repeat clicks into one, so a double tap does not
    // open the notice popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignNotice();
      }
    });
  }

  @Override
  public void unbind() {
    AssetBorrowOrderDetailActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomMenuView = null;
    target.rlOperateNotice = null;
    target.cbAgreeOperateNotice = null;

    // Removing the listener stops the link view from keeping the activity reachable after unbind.
    showOperateNoticeView.setOnClickListener(null);
    showOperateNoticeView = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
