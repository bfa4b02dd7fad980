/*
 * Attaches the archive screen's count label, filter view and operations button to the activity's
 * fields. It wires three taps, on the operations button, the search button and the filter opener,
 * to toMoreOperator, toSearchActivity and openFilter. unbind clears the fields, removes the three
 * listeners and then releases the base bindings.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.MaterialListFilterView;

public class ConsumeMaterialArchivesActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeMaterialArchivesActivity target;

  private View moreOperatorView;

  private View searchView;

  private View openFilterView;

  @UiThread
  public ConsumeMaterialArchivesActivity_ViewBinding(final ConsumeMaterialArchivesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    // The view with id filterView must be a MaterialListFilterView, since its type is checked here
    // against the field.
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", MaterialListFilterView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
    // The search and filter views are kept only so that unbind can remove their listeners; no
    // activity field holds them.
    view = Utils.findRequiredView(source, R.id.ivb_activity_material_list_search, "method 'toSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearchActivity();
      }
    });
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
    ConsumeMaterialArchivesActivity target = this.target;
    // Calling unbind after the bindings were cleared throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterSize = null;
    target.filterView = null;
    target.ivMoreOperator = null;

    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    openFilterView.setOnClickListener(null);
    openFilterView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
