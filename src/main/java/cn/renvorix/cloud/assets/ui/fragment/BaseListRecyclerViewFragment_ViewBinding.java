/*
 * Looks up the three optional views in the source view and stores them in the target fragment's
 * fields. unbind clears those fields and releases the target, and may run only once.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseListRecyclerViewFragment target;

  @UiThread
  public BaseListRecyclerViewFragment_ViewBinding(BaseListRecyclerViewFragment target,
      View source) {
    this.target = target;

    // An absent id yields null instead of an error, which the fragment's null checks on these
    // fields rely on.
    target.etSearch = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findOptionalViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListRecyclerViewFragment target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
  }
}
