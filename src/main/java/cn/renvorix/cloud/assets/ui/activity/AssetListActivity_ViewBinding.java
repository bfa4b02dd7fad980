/*
 * Wires the asset list screen's filter panel, filter count label, parent frame and four tap
 * targets to the activity, after the list base binding has done its own setup. The constructor
 * finds each view by id in the source view and assigns it to the activity field. For each tap
 * target it also keeps the view and attaches a listener that calls the matching activity method.
 * unbind undoes this once: it clears the fields, detaches the listeners, then lets the base
 * binding clean up.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.AssetListFilterView;

public class AssetListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AssetListActivity target;

  /**
   * These four views are held only here so unbind can detach their listeners; scan, search and
   * open-filter are never stored on the activity.
   */
  private View ivMoreOperatorView;
  private View scanView;
  private View searchView;
  private View openFilterView;

  @UiThread
  public AssetListActivity_ViewBinding(final AssetListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", AssetListFilterView.class);
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    // One required lookup serves both the field and the click handler; a missing id fails here,
    // naming both in the message.
    View view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    ivMoreOperatorView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap cannot open the menu
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
    target.flActivityAssetListParent = Utils.findRequiredViewAsType(source, R.id.fl_activity_asset_list_parent, "field 'flActivityAssetListParent'", FrameLayout.class);
    // Reuses the local view; this button gets a click handler only, with no activity field.
    view = Utils.findRequiredView(source, R.id.ivb_activity_asset_list_scan, "method 'toScanActivity'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScanActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivb_activity_asset_list_search, "method 'toSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    openFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    AssetListActivity target = this.target;
    // Calling unbind twice is a usage error and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.tvFilterSize = null;
    target.ivMoreOperator = null;
    target.flActivityAssetListParent = null;

    // Removing the listener releases the captured activity reference held by the anonymous
    // listener.
    ivMoreOperatorView.setOnClickListener(null);
    ivMoreOperatorView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    openFilterView.setOnClickListener(null);
    openFilterView = null;

    // The base binding is cleared last, after this subclass has released its own views.
    super.unbind();
  }
}
