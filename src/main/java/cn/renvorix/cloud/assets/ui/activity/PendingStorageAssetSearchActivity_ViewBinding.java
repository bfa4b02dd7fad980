/*
 * Adds, on top of the base list binding, a debounced click listener that sends taps on the submit
 * button to the search activity's toSearch. unbind removes the listener before the parent's unbind
 * runs.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class PendingStorageAssetSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private PendingStorageAssetSearchActivity target;

  private View submitView;

  @UiThread
  public PendingStorageAssetSearchActivity_ViewBinding(
      final PendingStorageAssetSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toSearch'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
