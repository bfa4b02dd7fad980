/*
 * Attaches the search screen's result-count text and operations button to the activity on top of
 * the base list bindings, and routes button taps to toMoreOperator. unbind clears both fields and
 * the listener before releasing the base bindings.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeInStorageSheetSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeInStorageSheetSearchActivity target;

  private View moreOperatorView;

  @UiThread
  public ConsumeInStorageSheetSearchActivity_ViewBinding(final ConsumeInStorageSheetSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    // The same found view is stored in the field and given the listener, so the view with id
    // iv_more_operator must be an ImageView, otherwise castView fails.
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeInStorageSheetSearchActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivitySearchResultInfo = null;
    target.ivMoreOperator = null;

    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;

    super.unbind();
  }
}
