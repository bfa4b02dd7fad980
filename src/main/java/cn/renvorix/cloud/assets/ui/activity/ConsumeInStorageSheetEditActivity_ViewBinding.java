/*
 * Binds the activity's submit view and bottom menu after the base list bindings, and routes submit
 * clicks through a debouncing listener to toSubmit. unbind clears both fields and the click
 * listener before the base unbind, and throws if called twice.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class ConsumeInStorageSheetEditActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeInStorageSheetEditActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewSubmit;

  @UiThread
  public ConsumeInStorageSheetEditActivity_ViewBinding(final ConsumeInStorageSheetEditActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls toSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toSubmit();
      }
    });
    target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    ConsumeInStorageSheetEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.bottomMenuView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // The base unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
