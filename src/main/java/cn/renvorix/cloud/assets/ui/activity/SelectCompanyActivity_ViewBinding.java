/*
 * Connects the company selection screen's submit button and search bar to the activity's fields
 * after the base list binding has run. It also attaches a debounced click handler that calls
 * toSubmit. unbind clears these fields and the handler, then releases the base binding, and it
 * throws if it is called twice.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class SelectCompanyActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SelectCompanyActivity target;

  /**
   * Own reference to the submit button, so unbind can remove its listener after the activity's
   * field is nulled.
   */
  private View submitView;

  @UiThread
  public SelectCompanyActivity_ViewBinding(final SelectCompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One view serves both the field and the click method, so the exception text used when the id
    // is missing names both.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
  }

  @Override
  public void unbind() {
    SelectCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.editSearchBarView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
