/*
 * Binds the edit screen's submit button, both as a field and to toSubmit through a debounced
 * listener, and its bottom menu view, on top of the base list bindings. unbind clears these and
 * throws if already cleared.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class ConsumeOutStorageSheetEditActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ConsumeOutStorageSheetEditActivity target;

  private View viewSubmit;

  @UiThread
  public ConsumeOutStorageSheetEditActivity_ViewBinding(
      final ConsumeOutStorageSheetEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The submit view is looked up once and used both for the field, after a type check, and for
    // the click handler.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    ConsumeOutStorageSheetEditActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.bottomMenuView = null;

    // The listener is removed so the button no longer refers to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
