/*
 * Butter Knife binding for MainHaoCaiFragment. The constructor fills three view fields of the
 * target from the source view. unbind sets those fields to null and drops the target, so it can
 * only be called once after construction.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MainHaoCaiFragment_ViewBinding implements Unbinder {
  private MainHaoCaiFragment target;

  @UiThread
  public MainHaoCaiFragment_ViewBinding(MainHaoCaiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type,
    // and the quoted field name appears in the error.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.glFragmentMain = Utils.findRequiredViewAsType(source, R.id.gl_fragment_main, "field 'glFragmentMain'", GridLayout.class);
    target.tvFragmentMainNoPermission = Utils.findRequiredViewAsType(source, R.id.tv_fragment_main_noPermission, "field 'tvFragmentMainNoPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHaoCaiFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.glFragmentMain = null;
    target.tvFragmentMainNoPermission = null;
  }
}
