/*
 * Connects SelectAssetStatusActivity's submit button to its field and its click to toSubmit, on
 * top of the views the base list binding handles. unbind undoes both and throws if called again.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class SelectAssetStatusActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectAssetStatusActivity target;

  private View submitView;

  @UiThread
  public SelectAssetStatusActivity_ViewBinding(final SelectAssetStatusActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if tvb_submit is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    // Kept so unbind can remove the listener after the target reference is cleared.
    submitView = view;
    // The debounced listener ignores a second click until the first has been handled, so toSubmit
    // and finish run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAssetStatusActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
