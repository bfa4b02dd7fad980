/*
 * Connects the five filter rows of DisposeOrderListFilterView to their views by id after the base
 * binding has run. unbind clears them again and then calls the base unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class DisposeOrderListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  /**
   * Cleared by unbind; null means the bindings are released.
   */
  private DisposeOrderListFilterView target;

  @UiThread
  public DisposeOrderListFilterView_ViewBinding(DisposeOrderListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or is not a
    // CommonItemLayout.
    target.cilFilterViewDisposeOrderStatus = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_disposeOrderStatus, "field 'cilFilterViewDisposeOrderStatus'", CommonItemLayout.class);
    target.cilFilterViewDisposeType = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_disposeType, "field 'cilFilterViewDisposeType'", CommonItemLayout.class);
    target.cilFilterViewDisposeOrderNo = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_disposeOrderNo, "field 'cilFilterViewDisposeOrderNo'", CommonItemLayout.class);
    target.cilFilterViewDisposeRemark = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_disposeRemark, "field 'cilFilterViewDisposeRemark'", CommonItemLayout.class);
    target.cilFilterViewOperator = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_operator, "field 'cilFilterViewOperator'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    DisposeOrderListFilterView target = this.target;
    // Guards against a second unbind, which would otherwise clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilFilterViewDisposeOrderStatus = null;
    target.cilFilterViewDisposeType = null;
    target.cilFilterViewDisposeOrderNo = null;
    target.cilFilterViewDisposeRemark = null;
    target.cilFilterViewOperator = null;

    // The base fields are released only after this class's own fields.
    super.unbind();
  }
}
