/*
 * Connects ConsumeInStorageSheetActivity to its layout. The constructor looks up the subtotal
 * label, the filter view and the operator icon, stores them in the activity's fields, and attaches
 * debounced click listeners that call toMoreOperator, toSearchActivity and openFilter. unbind
 * reverses this by clearing the fields and listeners before the base binding unbinds. The string
 * arguments name the field or method and appear in the error raised when a required view is
 * missing.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.ConsumeInStorageFilterView;

public class ConsumeInStorageSheetActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ConsumeInStorageSheetActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View searchView;

  private View openFilterView;

  private View moreOperatorView;

  @UiThread
  public ConsumeInStorageSheetActivity_ViewBinding(final ConsumeInStorageSheetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", ConsumeInStorageFilterView.class);
    // One view is both a field and a click target, so it is found once and then cast separately
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMoreOperator();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivb_search, "method 'toSearchActivity'");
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
    ConsumeInStorageSheetActivity target = this.target;
    // A second unbind throws instead of working on fields that were already cleared.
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

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
