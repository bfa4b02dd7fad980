/*
 * Connects BaseListRecycleViewActivity's view fields to views found by id inside the given root
 * view, and clears them on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListRecycleViewActivity_ViewBinding implements Unbinder {
  private BaseListRecycleViewActivity target;

  @UiThread
  public BaseListRecycleViewActivity_ViewBinding(BaseListRecycleViewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ibtAdd = Utils.findOptionalViewAsType(source, R.id.ibt_add, "field 'ibtAdd'", ImageButton.class);
    target.ibtSearch = Utils.findOptionalViewAsType(source, R.id.ibt_search, "field 'ibtSearch'", ImageButton.class);
    // Unlike the ListView binding, the list is optional here: a layout without R.id.recyclerView
    // leaves the field null, and setupViews then prints an error and skips list setup.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findOptionalViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  /**
   * Nulls the target's view fields; a second call throws IllegalStateException since target is
   * already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseListRecycleViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.ibtAdd = null;
    target.ibtSearch = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
  }
}
