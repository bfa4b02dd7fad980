/*
 * Binds TransferOrderDetailAddEditActivity's submit button and bottom menu view on top of the base
 * list bindings. The submit view is looked up once, cast to TextView for the field, and given a
 * debouncing click listener that calls toSubmit. unbind clears both fields, detaches that listener
 * and finishes with the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class TransferOrderDetailAddEditActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private TransferOrderDetailAddEditActivity target;

  private View viewSubmit;

  @UiThread
  public TransferOrderDetailAddEditActivity_ViewBinding(final TransferOrderDetailAddEditActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing tvb_submit fails with a
    // message naming both.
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
    TransferOrderDetailAddEditActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.bottomMenuView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
