/*
 * Connects an AssetReturnActivity's view fields and submit click to views found in a source view,
 * and later undoes that link. The constructor finds each required view by id, casts it, stores it
 * in the target and attaches a debouncing listener that forwards submit clicks to
 * target.toSubmit(). unbind() nulls those fields and detaches the listener, and may be called only
 * once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetReturnActivity_ViewBinding implements Unbinder {
  private AssetReturnActivity target;

  /**
   * Kept so unbind() can still remove the click listener after the target's field has been
   * cleared.
   */
  private View viewSubmit;

  @UiThread
  public AssetReturnActivity_ViewBinding(final AssetReturnActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source, quoting this description in the message, so a
    // layout without the view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    target.cilActivityAssetReturnStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_storeLocation, "field 'cilActivityAssetReturnStoreLocation'", CommonItemLayout.class);
    target.cilActivityAssetReturnAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_admin, "field 'cilActivityAssetReturnAdmin'", CommonItemLayout.class);
    target.cilActivityAssetReturnRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_return_remark, "field 'cilActivityAssetReturnRemark'", CommonItemLayout.class);
    target.cbActivityAssetReturnUserLeave = Utils.findRequiredViewAsType(source, R.id.cb_activity_asset_return_userLeave, "field 'cbActivityAssetReturnUserLeave'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetReturnActivity target = this.target;
    // The target reference is nulled just below, so a second unbind() hits this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvbSubmit = null;
    target.cilActivityAssetReturnStoreLocation = null;
    target.cilActivityAssetReturnAdmin = null;
    target.cilActivityAssetReturnRemark = null;
    target.cbActivityAssetReturnUserLeave = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
