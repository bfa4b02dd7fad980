/*
 * Binds the tabLayout view of ApproveRecordListActivity, and clears it on unbind, while the base
 * binding handles the views the activity inherits.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ApproveRecordListActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  private ApproveRecordListActivity target;

  @UiThread
  public ApproveRecordListActivity_ViewBinding(ApproveRecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no TabLayout with this id, so a wrong layout
    // fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ApproveRecordListActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;

    super.unbind();
  }
}
