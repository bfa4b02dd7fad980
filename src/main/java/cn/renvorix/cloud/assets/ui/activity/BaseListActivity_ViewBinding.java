/*
 * Connects BaseListActivity's view fields to views found by id inside the given root view, and
 * clears them again on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ibtAdd = Utils.findOptionalViewAsType(source, R.id.ibt_add, "field 'ibtAdd'", ImageButton.class);
    target.ibtSearch = Utils.findOptionalViewAsType(source, R.id.ibt_search, "field 'ibtSearch'", ImageButton.class);
    // The list is required: if the layout lacks R.id.listView the lookup throws instead of leaving
    // null, while the other views may be absent and stay null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.ptrFrameLayout = Utils.findOptionalViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  /**
   * Nulls the target's view fields; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.ibtAdd = null;
    target.ibtSearch = null;
    target.listView = null;
    target.ptrFrameLayout = null;
  }
}
