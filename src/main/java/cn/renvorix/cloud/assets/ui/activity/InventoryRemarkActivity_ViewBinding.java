/*
 * Connects InventoryRemarkActivity's four view fields to the views in its layout. It also routes
 * clicks on the tag edit button to toEditTags and clicks on the submit button to toSubmit. Each
 * findRequired call fails at bind time if the id is missing, and the typed calls also fail if the
 * view has another class. Both click listeners are debounced, so a double tap doesn't toggle edit
 * mode twice or submit twice. unbind sets the fields to null, detaches both listeners and throws
 * if it is called a second time.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.TagCloudView;

public class InventoryRemarkActivity_ViewBinding implements Unbinder {
  private InventoryRemarkActivity target;

  private View view2131297185;

  private View view2131297199;

  @UiThread
  public InventoryRemarkActivity_ViewBinding(final InventoryRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.tcvActivityInventoryReamrkTag = Utils.findRequiredViewAsType(source, R.id.tcv_activity_inventory_remark_tag, "field 'tcvActivityInventoryReamrkTag'", TagCloudView.class);
    target.etActivityInventoryRemark = Utils.findRequiredViewAsType(source, R.id.et_activity_inventory_remark, "field 'etActivityInventoryRemark'", EditText.class);
    // One view is both the tvbTagEdit field and the toEditTags click target, so it is looked up
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tvb_activity_inventory_remark_tagEdit, "field 'tvbTagEdit' and method 'toEditTags'");
    target.tvbTagEdit = Utils.castView(view, R.id.tvb_activity_inventory_remark_tagEdit, "field 'tvbTagEdit'", TextView.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditTags();
      }
    });
    target.rlTagSection = Utils.findRequiredViewAsType(source, R.id.rl_tag_section, "field 'rlTagSection'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toSubmit'");
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    InventoryRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvActivityInventoryReamrkTag = null;
    target.etActivityInventoryRemark = null;
    target.tvbTagEdit = null;
    target.rlTagSection = null;

    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
