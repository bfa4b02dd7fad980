/*
 * Binds ConsumeOutStorageSheetActivity's view fields and wires debounced clicks to toMoreOperator,
 * toSearchActivity and openFilter. The superclass binds the base list fields first. unbind undoes
 * everything once and throws on a second call.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.ConsumeOutStorageFilterView;

public class ConsumeOutStorageSheetActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * Set for the life of the binding; nulled by unbind to mark it cleared.
   */
  private ConsumeOutStorageSheetActivity target;

  private View viewMoreOperator;

  private View viewSearch;

  private View viewOpenFilter;

  @UiThread
  public ConsumeOutStorageSheetActivity_ViewBinding(final ConsumeOutStorageSheetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", ConsumeOutStorageFilterView.class);
    // One view is both a field and a click target. It is found once, then castView checks its type
    // before it is assigned.
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    viewMoreOperator = view;
    // Debouncing drops rapid repeat taps, so the menu is not shown twice from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivb_search, "method 'toSearchActivity'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    viewOpenFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeOutStorageSheetActivity target = this.target;
    // A second unbind throws rather than clear fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterSize = null;
    target.filterView = null;
    target.ivMoreOperator = null;

    // Removing each listener stops the views from keeping the activity reachable after unbind.
    viewMoreOperator.setOnClickListener(null);
    viewMoreOperator = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewOpenFilter.setOnClickListener(null);
    viewOpenFilter = null;

    // The superclass undoes its own bindings after this level.
    super.unbind();
  }
}
