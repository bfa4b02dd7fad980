/*
 * Connects SignPaintView's fields to views found by id in the given source. Each lookup fails if
 * the required view is missing or has the wrong type. The clear, zoom, confirm and cancel buttons
 * are wired to their methods through debouncing click listeners. The four clickable views are also
 * kept here so unbind can detach their listeners. unbind nulls the target's fields and may succeed
 * only once per instance.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class SignPaintView_ViewBinding implements Unbinder {
  private SignPaintView target;

  private View viewClear;

  private View viewZoom;

  private View viewOk;

  private View viewCancel;

  @UiThread
  public SignPaintView_ViewBinding(final SignPaintView target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view; each is written to the target's
    // field and also kept locally for unbind.
    View view;
    target.tvViewSignPaintHeadUser = Utils.findRequiredViewAsType(source, R.id.tv_view_sign_paint_headUser, "field 'tvViewSignPaintHeadUser'", TextView.class);
    target.lpvViewSignPaint = Utils.findRequiredViewAsType(source, R.id.lpv_view_sign_paint, "field 'lpvViewSignPaint'", LinePatchView.class);
    view = Utils.findRequiredView(source, R.id.tvb_view_sign_paint_clear, "field 'tvbViewSignPaintClear' and method 'toClear'");
    target.tvbViewSignPaintClear = Utils.castView(view, R.id.tvb_view_sign_paint_clear, "field 'tvbViewSignPaintClear'", TextView.class);
    viewClear = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run toClear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_view_sign_paint_zoom, "field 'tvbViewSignPaintZoom' and method 'toZoom'");
    target.tvbViewSignPaintZoom = Utils.castView(view, R.id.tvb_view_sign_paint_zoom, "field 'tvbViewSignPaintZoom'", TextView.class);
    viewZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toZoom();
      }
    });
    // Confirm and cancel are declared as plain View, so no cast step is needed after the lookup.
    view = Utils.findRequiredView(source, R.id.bt_view_sign_paint_ok, "field 'btViewSignPaintOk' and method 'ok'");
    target.btViewSignPaintOk = view;
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_view_sign_paint_cancel, "field 'btViewSignPaintCancel' and method 'cancel'");
    target.btViewSignPaintCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // The sign area and its hint have no click handler, so they are only looked up and cast.
    target.rlViewSignPaintSignArea = Utils.findRequiredViewAsType(source, R.id.rl_view_sign_paint_signArea, "field 'rlViewSignPaintSignArea'", RelativeLayout.class);
    target.tvViewSignPaintSignArea = Utils.findRequiredViewAsType(source, R.id.tv_view_sign_paint_signArea, "field 'tvViewSignPaintSignArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignPaintView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewSignPaintHeadUser = null;
    target.lpvViewSignPaint = null;
    target.tvbViewSignPaintClear = null;
    target.tvbViewSignPaintZoom = null;
    target.btViewSignPaintOk = null;
    target.btViewSignPaintCancel = null;
    target.rlViewSignPaintSignArea = null;
    target.tvViewSignPaintSignArea = null;

    // Detaching listeners stops views that outlive the binding from calling into the released
    // target.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewZoom.setOnClickListener(null);
    viewZoom = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
