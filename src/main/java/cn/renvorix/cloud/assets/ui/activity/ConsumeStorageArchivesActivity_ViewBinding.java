/*
 * Binds the storage archives list screen's views to the activity. The base list binding runs
 * first. The subtotal text and more-operator button are stored in target fields. Clicks go to
 * toMoreOperator, and the search view's clicks go to toSearchActivity. unbind clears the two
 * fields and both listeners, then calls the base unbind. It throws if the bindings were already
 * cleared.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeStorageArchivesActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeStorageArchivesActivity target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View moreOperatorView;

  /**
   * The search view is bound only for its click, so no target field holds it.
   */
  private View searchView;

  @UiThread
  public ConsumeStorageArchivesActivity_ViewBinding(ConsumeStorageArchivesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
    // findRequiredView fails if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ivb_activity_storage_list_search, "method 'toSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchActivity();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeStorageArchivesActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterSize = null;
    target.ivMoreOperator = null;

    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    // The base binding is cleared last, after this screen's own fields.
    super.unbind();
  }
}
