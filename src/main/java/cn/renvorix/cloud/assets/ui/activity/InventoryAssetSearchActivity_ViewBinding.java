/*
 * Binds the search screen's own views on top of what the base list binding sets up: the
 * result-count text, the more-operations icon wired to toMoreOperator, and the tvb_submit view
 * wired to toCancel. The superclass constructor runs first. unbind clears this class's fields and
 * listeners before handing over to super.unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class InventoryAssetSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private InventoryAssetSearchActivity target;

  private View viewMoreOperator;

  /**
   * The cancel view has no activity field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View viewCancel;

  @UiThread
  public InventoryAssetSearchActivity_ViewBinding(final InventoryAssetSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    viewMoreOperator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancel();
      }
    });
  }

  @Override
  public void unbind() {
    InventoryAssetSearchActivity target = this.target;
    // Throws on a second call before super.unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivitySearchResultInfo = null;
    target.ivMoreOperator = null;

    viewMoreOperator.setOnClickListener(null);
    viewMoreOperator = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
