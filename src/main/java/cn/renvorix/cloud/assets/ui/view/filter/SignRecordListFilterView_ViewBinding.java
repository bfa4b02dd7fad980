/*
 * Binds the five CommonItemLayout rows of SignRecordListFilterView through ButterKnife, on top of
 * the base filter binding. unbind clears them and then calls the base unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SignRecordListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  private SignRecordListFilterView target;

  /**
   * The super constructor binds the base view first, then each row is found by id and cast to
   * CommonItemLayout.
   */
  @UiThread
  public SignRecordListFilterView_ViewBinding(SignRecordListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // Any id missing from the layout makes findRequiredViewAsType fail, naming the field in its
    // message.
    target.cilFilterViewUserName = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_userName, "field 'cilFilterViewUserName'", CommonItemLayout.class);
    target.cilFilterViewSheetNumber = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_sheetNumber, "field 'cilFilterViewSheetNumber'", CommonItemLayout.class);
    target.cilFilterViewSignType = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_signType, "field 'cilFilterViewSignType'", CommonItemLayout.class);
    target.cilFilterViewDateStart = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_dateStart, "field 'cilFilterViewDateStart'", CommonItemLayout.class);
    target.cilFilterViewDateEnd = Utils.findRequiredViewAsType(source, R.id.cil_filter_view_dateEnd, "field 'cilFilterViewDateEnd'", CommonItemLayout.class);
  }

  /**
   * Throws if called a second time; otherwise drops the row references before unbinding the base
   * class.
   */
  @Override
  public void unbind() {
    SignRecordListFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the date and picker rows once the view is torn down.
    target.cilFilterViewUserName = null;
    target.cilFilterViewSheetNumber = null;
    target.cilFilterViewSignType = null;
    target.cilFilterViewDateStart = null;
    target.cilFilterViewDateEnd = null;

    super.unbind();
  }
}
