/*
 * Binds the out-storage search screen's result-count text and more-operator button to the
 * activity's fields, and routes button clicks to toMoreOperator. The base list binding runs first
 * in the constructor and last in unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeOutStorageSheetSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeOutStorageSheetSearchActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View moreOperatorView;

  @UiThread
  public ConsumeOutStorageSheetSearchActivity_ViewBinding(
      ConsumeOutStorageSheetSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    // The cast fails if the view under this id is not an ImageView, the field's declared type.
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeOutStorageSheetSearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivitySearchResultInfo = null;
    target.ivMoreOperator = null;

    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;

    super.unbind();
  }
}
