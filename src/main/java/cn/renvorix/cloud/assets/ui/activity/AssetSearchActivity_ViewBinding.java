/*
 * Binds AssetSearchActivity's result-count text and more-operator icon, routes clicks on the icon
 * to toMoreOperator() and on the submit view to toCancel(), and removes all of this in unbind().
 * The parent binding is set up first in the constructor and torn down last in unbind().
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class AssetSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private AssetSearchActivity target;

  private View viewMoreOperator;

  /**
   * Holds the submit view, which is bound for its click only and has no field in the activity, so
   * unbind() can still reach its listener.
   */
  private View viewCancel;

  @UiThread
  public AssetSearchActivity_ViewBinding(final AssetSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    viewMoreOperator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCancel();
      }
    });
  }

  @Override
  public void unbind() {
    AssetSearchActivity target = this.target;
    // Checked before super.unbind(), so a second call throws here without touching the parent
    // binding.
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
