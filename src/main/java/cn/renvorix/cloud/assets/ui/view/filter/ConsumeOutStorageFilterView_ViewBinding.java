/*
 * Connects the nine filter rows of ConsumeOutStorageFilterView to their views by id, and releases
 * them again. The constructor first lets the base binding set the inherited fields, then looks up
 * each row in source. unbind clears this class's fields before calling the base unbind, so
 * teardown runs in the reverse order of setup.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class ConsumeOutStorageFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  /**
   * Kept until unbind; null means the bindings are already released.
   */
  private ConsumeOutStorageFilterView target;

  @UiThread
  public ConsumeOutStorageFilterView_ViewBinding(ConsumeOutStorageFilterView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field if the id is absent
    // from source or the view is not a CommonItemLayout. Every row id must therefore exist in the
    // layout.
    target.cilViewOutStorageListFilterNumber = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_number, "field 'cilViewOutStorageListFilterNumber'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterUser = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_user, "field 'cilViewOutStorageListFilterUser'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterRemark = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_remark, "field 'cilViewOutStorageListFilterRemark'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterStatus = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_status, "field 'cilViewOutStorageListFilterStatus'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterOperator = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_operator, "field 'cilViewOutStorageListFilterOperator'", CommonItemLayout.class);
    target.cilViewAssetListFilterUseCompany = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useCompany, "field 'cilViewAssetListFilterUseCompany'", CommonItemLayout.class);
    target.cilViewAssetListFilterUseDepartment = Utils.findRequiredViewAsType(source, R.id.cil_view_asset_list_filter_useDepartment, "field 'cilViewAssetListFilterUseDepartment'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterStartDate = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_start_date, "field 'cilViewOutStorageListFilterStartDate'", CommonItemLayout.class);
    target.cilViewOutStorageListFilterEndDate = Utils.findRequiredViewAsType(source, R.id.cil_view_out_storage_list_filter_end_date, "field 'cilViewOutStorageListFilterEndDate'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    ConsumeOutStorageFilterView target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilViewOutStorageListFilterNumber = null;
    target.cilViewOutStorageListFilterUser = null;
    target.cilViewOutStorageListFilterRemark = null;
    target.cilViewOutStorageListFilterStatus = null;
    target.cilViewOutStorageListFilterOperator = null;
    target.cilViewAssetListFilterUseCompany = null;
    target.cilViewAssetListFilterUseDepartment = null;
    target.cilViewOutStorageListFilterStartDate = null;
    target.cilViewOutStorageListFilterEndDate = null;

    // Called last, so the inherited fields stay set while this class's own fields are cleared.
    super.unbind();
  }
}
