/*
 * Connects the device model screen's views and submit click. After the base binding runs, the
 * constructor looks up the required submit and search views, assigns them to the activity, and
 * sends debounced submit clicks to toSubmit. unbind clears those fields and the listener, then
 * hands over to the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class SelectDeviceModelValueActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectDeviceModelValueActivity target;

  private View submitView;

  @UiThread
  public SelectDeviceModelValueActivity_ViewBinding(SelectDeviceModelValueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceModelValueActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.editSearchBarView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
