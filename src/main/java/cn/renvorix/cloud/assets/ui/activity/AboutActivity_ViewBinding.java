/*
 * Connects AboutActivity to its layout. The constructor looks up four TextViews by id and stores
 * them in the activity's fields. It then attaches a debounced click listener to the back and chat
 * buttons, and each listener forwards the click to AboutActivity.onClick. unbind reverses all of
 * this and may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Holds the back button so unbind can detach its listener; view2131296760 does the same for the
   * chat button.
   */
  private View view2131296759;

  private View view2131296760;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in the message, when the
    // id is absent or the view has another type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_lastUpdateTime, "field 'tvLastUpdateTime'", TextView.class);
    target.tvAboutEmail = Utils.findRequiredViewAsType(source, R.id.tv_about_email, "field 'tvAboutEmail'", TextView.class);
    target.tvAboutQq = Utils.findRequiredViewAsType(source, R.id.tv_about_qq, "field 'tvAboutQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view2131296759 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibt_connectQQ, "method 'onClick'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call finds target already null and throws, so the release below runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvLastUpdateTime = null;
    target.tvAboutEmail = null;
    target.tvAboutQq = null;

    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
