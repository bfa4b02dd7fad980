/*
 * Connects CommonSingleChooseActivity's title, info text and list view to the layout by id. No
 * click bindings are made here, because the activity sets the list's item handler itself; unbind
 * clears the three fields.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class CommonSingleChooseActivity_ViewBinding implements Unbinder {
  private CommonSingleChooseActivity target;

  /**
   * Each lookup is required, so a layout missing one of these ids fails immediately.
   */
  @UiThread
  public CommonSingleChooseActivity_ViewBinding(CommonSingleChooseActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCommonSingleChooseInfo = Utils.findRequiredViewAsType(source, R.id.tv_common_single_choose_info, "field 'tvCommonSingleChooseInfo'", TextView.class);
    target.lvCommonySingleChooseList = Utils.findRequiredViewAsType(source, R.id.lv_commony_single_choose_list, "field 'lvCommonySingleChooseList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSingleChooseActivity target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCommonSingleChooseInfo = null;
    target.lvCommonySingleChooseList = null;
  }
}
