/*
 * Wires SignRecordListActivity's view fields and click handlers on top of the base list bindings.
 * It looks up the filter view and the subtotal label. It connects the three status buttons to
 * onClickSignStatus and the filter button to openFilter, through debouncing listeners. Each
 * clicked view is kept in a field so that unbind can detach its listener, clear the activity's
 * fields and then run the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.SignRecordListFilterView;

public class SignRecordListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private SignRecordListActivity target;

  /**
   * Kept only so unbind can remove this button's click listener; the other three view fields serve
   * the same purpose.
   */
  private View viewUnsign;

  private View viewSigned;

  private View viewReject;

  private View viewOpenFilter;

  @UiThread
  public SignRecordListActivity_ViewBinding(final SignRecordListActivity target, View source) {
    // The base binding runs first, so the inherited list views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", SignRecordListFilterView.class);
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    // All three status buttons share one handler, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tvb_unsign, "method 'onClickSignStatus'");
    viewUnsign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_signed, "method 'onClickSignStatus'");
    viewSigned = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_reject, "method 'onClickSignStatus'");
    viewReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    viewOpenFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    SignRecordListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.tvFilterSize = null;

    viewUnsign.setOnClickListener(null);
    viewUnsign = null;
    viewSigned.setOnClickListener(null);
    viewSigned = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
    viewOpenFilter.setOnClickListener(null);
    viewOpenFilter = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
