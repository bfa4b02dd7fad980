/*
 * Binds MainActivity's pager and bottom TabLayout fields from a source view and clears them on
 * unbind; no click handlers are attached. A missing id or a wrong view type fails in the
 * constructor.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vpActivityMainContent = Utils.findRequiredViewAsType(source, R.id.vp_activity_main_content, "field 'vpActivityMainContent'", ViewPager.class);
    target.tlActivityMainBottomNavigation = Utils.findRequiredViewAsType(source, R.id.tl_activity_main_bottom_navigation, "field 'tlActivityMainBottomNavigation'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check.
    this.target = null;

    target.vpActivityMainContent = null;
    target.tlActivityMainBottomNavigation = null;
  }
}
