/*
 * Binds the list activity's filter view and count label. It routes clicks on the search, scan and
 * filter buttons to toSearchActivity, toScanActivity and openFilter. It extends the base list
 * binding so the parent's views are bound first, and unbind clears its own references before
 * handing over to the parent's unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.AssetPreinListFilterView;

public class PendingStorageAssetListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private PendingStorageAssetListActivity target;

  private View searchView;

  private View scanView;

  private View openFilterView;

  @UiThread
  public PendingStorageAssetListActivity_ViewBinding(final PendingStorageAssetListActivity target,
      View source) {
    // The parent binding runs first on the same target and source, before this class adds its own
    // fields and listeners.
    super(target, source);

    this.target = target;

    View view;
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", AssetPreinListFilterView.class);
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivb_activity_asset_list_search, "method 'toSearchActivity'");
    searchView = view;
    // Each button gets its own debouncing listener, and its view is kept so unbind can detach that
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivb_activity_asset_list_scan, "method 'toScanActivity'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toScanActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    openFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    PendingStorageAssetListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.tvFilterSize = null;

    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    openFilterView.setOnClickListener(null);
    openFilterView = null;

    // The parent's unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
