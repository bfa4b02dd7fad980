/*
 * Connects the ten filter rows of MaterialListFilterView to their views by id, and releases them
 * again. The constructor lets the base binding set the inherited fields before looking up each row
 * in source. unbind refuses a second call, nulls every row field, and only then calls the base
 * unbind, so teardown reverses the setup order.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class MaterialListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  /**
   * Holds the view until unbind; null marks the bindings as already released.
   */
  private MaterialListFilterView target;

  @UiThread
  public MaterialListFilterView_ViewBinding(MaterialListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field when the id is absent
    // from source or the view is not a CommonItemLayout. Each of these ids must therefore exist in
    // the layout.
    target.cilViewMaterialListFilterCode = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_code, "field 'cilViewMaterialListFilterCode'", CommonItemLayout.class);
    target.cilViewMaterialListFilterName = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_name, "field 'cilViewMaterialListFilterName'", CommonItemLayout.class);
    target.cilViewMaterialListFilterBrand = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_brand, "field 'cilViewMaterialListFilterBrand'", CommonItemLayout.class);
    target.cilViewMaterialListFilterModel = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_model, "field 'cilViewMaterialListFilterModel'", CommonItemLayout.class);
    target.cilViewMaterialListFilterUnit = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_unit, "field 'cilViewMaterialListFilterUnit'", CommonItemLayout.class);
    target.cilViewMaterialListFilterBuyer = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_buyer, "field 'cilViewMaterialListFilterBuyer'", CommonItemLayout.class);
    target.cilViewMaterialListFilterBarcode = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_barcode, "field 'cilViewMaterialListFilterBarcode'", CommonItemLayout.class);
    target.cilViewMaterialListFilterSupplier = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_supplier, "field 'cilViewMaterialListFilterSupplier'", CommonItemLayout.class);
    target.cilViewMaterialListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_category, "field 'cilViewMaterialListFilterCategory'", CommonItemLayout.class);
    target.cilViewMaterialListFilterCalculateMethod = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_calculate_method, "field 'cilViewMaterialListFilterCalculateMethod'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    MaterialListFilterView target = this.target;
    // Unbinding twice throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilViewMaterialListFilterCode = null;
    target.cilViewMaterialListFilterName = null;
    target.cilViewMaterialListFilterBrand = null;
    target.cilViewMaterialListFilterModel = null;
    target.cilViewMaterialListFilterUnit = null;
    target.cilViewMaterialListFilterBuyer = null;
    target.cilViewMaterialListFilterBarcode = null;
    target.cilViewMaterialListFilterSupplier = null;
    target.cilViewMaterialListFilterCategory = null;
    target.cilViewMaterialListFilterCalculateMethod = null;

    // Runs last, so the base binding is released only after this class's own rows.
    super.unbind();
  }
}
