/*
 * Binds AssetSelectActivity's header text and routes clicks on the more-operator icon to
 * toOperatorPage() and on the close icon to toClose(), each through a debouncing listener.
 * unbind() clears the header field and both listeners, then hands off to the parent binding, which
 * the constructor set up first.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class AssetSelectActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private AssetSelectActivity target;

  /**
   * These two views have click handlers but no fields in the activity, so their references are
   * held here for unbind().
   */
  private View viewOperatorPage;

  private View viewClose;

  @UiThread
  public AssetSelectActivity_ViewBinding(final AssetSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_asset_select_head_info, "field 'tvHeadInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_asset_select_more_operator, "method 'toOperatorPage'");
    viewOperatorPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOperatorPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_asset_select_close, "method 'toClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    AssetSelectActivity target = this.target;
    // A second unbind() fails here, before the parent binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadInfo = null;

    viewOperatorPage.setOnClickListener(null);
    viewOperatorPage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
