/*
 * Connects SelectEnumResponseTypeActivity's submit view to its field and to toSubmit, and undoes
 * that link on unbind; the constructor must run first, and unbind may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class SelectEnumResponseTypeActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectEnumResponseTypeActivity target;

  private View viewSubmit;

  @UiThread
  public SelectEnumResponseTypeActivity_ViewBinding(final SelectEnumResponseTypeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A layout without tvb_submit fails here with an exception naming the field and method.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    // Clicks pass through ButterKnife's debouncing listener before calling toSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SelectEnumResponseTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;

    // Removing the listener leaves the view with no reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
