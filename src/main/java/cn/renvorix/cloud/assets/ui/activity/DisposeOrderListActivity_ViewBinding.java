/*
 * Connects the activity's view fields and click handlers to the inflated layout, and undoes that
 * wiring on unbind. The constructor looks up the filter view, subtotal label, search bar and add
 * entry as required views. It then attaches debounced click listeners that call toAdd and
 * openFilter. The clicked views are kept so unbind can detach their listeners. unbind clears the
 * activity fields, throws if called a second time, and ends with the base class cleanup.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.DisposeOrderListFilterView;

public class DisposeOrderListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private DisposeOrderListActivity target;

  private View addButton;
  private View filterButton;

  @UiThread
  public DisposeOrderListActivity_ViewBinding(final DisposeOrderListActivity target, View source) {
    // The base binding runs first, so fields declared in the base activity are bound before these.
    super(target, source);

    this.target = target;

    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", DisposeOrderListFilterView.class);
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
    View view;
    // One lookup serves both the field and the click handler: the view is cast to TextView for the
    // field and also kept as addButton for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd' and method 'toAdd'");
    target.tvMoreOperatorAdd = Utils.castView(view, R.id.tv_more_operator_add, "field 'tvMoreOperatorAdd'", TextView.class);
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    filterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    DisposeOrderListActivity target = this.target;
    // A second unbind fails at once instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.tvFilterSize = null;
    target.editSearchBarView = null;
    target.tvMoreOperatorAdd = null;

    addButton.setOnClickListener(null);
    addButton = null;
    filterButton.setOnClickListener(null);
    filterButton = null;

    // Base fields are released last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
