/*
 * Connects the filter-enabled asset selection screen's views to the activity's fields and click
 * methods, after the base list binding has run. unbind undoes all of it once, then releases the
 * base binding.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.SelectAssetListFilterView;

public class SelectAssetWithFilterActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectAssetWithFilterActivity target;

  /**
   * Own reference to the submit button, kept so unbind can remove its listener after the
   * activity's field is set to null.
   */
  private View submitView;

  private View openFilterView;

  @UiThread
  public SelectAssetWithFilterActivity_ViewBinding(final SelectAssetWithFilterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws an exception naming this field and method if the layout lacks the id, so a mismatched
    // layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a fast double tap calls toSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", SelectAssetListFilterView.class);
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    openFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAssetWithFilterActivity target = this.target;
    // A second call to unbind fails here instead of working on references that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.filterView = null;
    target.tvFilterSize = null;

    submitView.setOnClickListener(null);
    submitView = null;
    openFilterView.setOnClickListener(null);
    openFilterView = null;

    super.unbind();
  }
}
