/*
 * Binds the submit button and bottom menu of the asset operation screen on top of the list base
 * binding. Tapping submit calls the activity's toSubmit through a debouncing listener. unbind
 * clears both fields and the listener, then defers to the base.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class AssetOperateActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private AssetOperateActivity target;

  private View submitView;

  @UiThread
  public AssetOperateActivity_ViewBinding(final AssetOperateActivity target, View source) {
    super(target, source);

    this.target = target;

    // A single lookup supplies both the field and the click target, and fails if the layout lacks
    // this id.
    View view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.bottomMenuView = null;

    // Detaching the listener drops its reference to the activity; the view itself is kept only for
    // this purpose.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
