/*
 * Connects MainAssetFragment's annotated fields to views found under a given root and sends clicks
 * on the three count areas to toAssetListActivity. The constructor does every lookup at once, so a
 * layout missing any required id fails when binding rather than on first use. It keeps the three
 * clicked views so that unbind can remove their listeners and clear every bound field.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.RiseNumberTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MainAssetFragment_ViewBinding implements Unbinder {
  private MainAssetFragment target;

  private View viewTotalCount;

  private View viewUseCount;

  private View viewIdleCount;

  @UiThread
  public MainAssetFragment_ViewBinding(final MainAssetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.glFragmentMain = Utils.findRequiredViewAsType(source, R.id.gl_fragment_main, "field 'glFragmentMain'", GridLayout.class);
    target.tvFragmentMainNoPermission = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_noPermission, "field 'tvFragmentMainNoPermission'", TextView.class);
    // The total count view is both a bound field and a click source, so it is fetched once, cast,
    // and kept in viewTotalCount.
    view = Utils.findRequiredView(source, R.id.tv_fragment_main_totalCount, "field 'tvFragmentMainTotalCount' and method 'toAssetListActivity'");
    target.tvFragmentMainTotalCount = Utils.castView(view, R.id.tv_fragment_main_totalCount, "field 'tvFragmentMainTotalCount'", RiseNumberTextView.class);
    viewTotalCount = view;
    // DebouncingOnClickListener ignores further clicks until shortly after the current one is
    // handled, so a quick double tap does not open the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAssetListActivity(v);
      }
    });
    target.tvFragmentMainUseCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_useCount, "field 'tvFragmentMainUseCount'", RiseNumberTextView.class);
    target.tvFragmentMainIdleCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_idleCount, "field 'tvFragmentMainIdleCount'", RiseNumberTextView.class);
    target.tvFragmentMainMonthAddCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_monthAddCount, "field 'tvFragmentMainMonthAddCount'", RiseNumberTextView.class);
    target.layoutMsg = Utils.findRequiredView(source, R.id.layout_msg, "field 'layoutMsg'");
    target.ivHomeMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_msg_icon, "field 'ivHomeMsgIcon'", ImageView.class);
    target.tvHomeMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_msg_title, "field 'tvHomeMsgTitle'", TextView.class);
    target.tvHomeMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_home_msg_content, "field 'tvHomeMsgContent'", TextView.class);
    // The in-use and idle layouts have no field in the fragment; they are looked up only to
    // receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_fragment_main_useCount, "method 'toAssetListActivity'");
    viewUseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAssetListActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_main_idleCount, "method 'toAssetListActivity'");
    viewIdleCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAssetListActivity(v);
      }
    });
  }

  /**
   * Clears target first, so a second unbind throws instead of repeating the work. It then nulls
   * every view field and removes the three click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.glFragmentMain = null;
    target.tvFragmentMainNoPermission = null;
    target.tvFragmentMainTotalCount = null;
    target.tvFragmentMainUseCount = null;
    target.tvFragmentMainIdleCount = null;
    target.tvFragmentMainMonthAddCount = null;
    target.layoutMsg = null;
    target.ivHomeMsgIcon = null;
    target.tvHomeMsgTitle = null;
    target.tvHomeMsgContent = null;

    viewTotalCount.setOnClickListener(null);
    viewTotalCount = null;
    viewUseCount.setOnClickListener(null);
    viewUseCount = null;
    viewIdleCount.setOnClickListener(null);
    viewIdleCount = null;
  }
}
