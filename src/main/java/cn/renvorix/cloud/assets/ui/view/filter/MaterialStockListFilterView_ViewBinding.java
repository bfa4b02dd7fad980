/*
 * Connects the five CommonItemLayout fields of MaterialStockListFilterView to their views by id
 * through ButterKnife, after the base binding has done its own work. unbind clears those fields
 * and then hands over to the base unbind.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class MaterialStockListFilterView_ViewBinding extends BaseFilterView_ViewBinding {
  private MaterialStockListFilterView target;

  /**
   * The parent binding runs first, so base-class views are ready before these subclass fields are
   * filled.
   */
  @UiThread
  public MaterialStockListFilterView_ViewBinding(MaterialStockListFilterView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to CommonItemLayout,
    // failing with a message naming the field if the view is absent.
    target.cilViewMaterialListFilterBrand = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_brand, "field 'cilViewMaterialListFilterBrand'", CommonItemLayout.class);
    target.cilViewMaterialListFilterModel = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_model, "field 'cilViewMaterialListFilterModel'", CommonItemLayout.class);
    target.cilViewMaterialListFilterCategory = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_category, "field 'cilViewMaterialListFilterCategory'", CommonItemLayout.class);
    target.cilViewMaterialListFilterStorage = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_storage, "field 'cilViewMaterialListFilterStorage'", CommonItemLayout.class);
    target.cilViewMaterialListFilterName = Utils.findRequiredViewAsType(source, R.id.cil_view_material_list_filter_name, "field 'cilViewMaterialListFilterName'", CommonItemLayout.class);
  }

  /**
   * Clears this class's fields before calling super.unbind, reversing the order used in the
   * constructor.
   */
  @Override
  public void unbind() {
    MaterialStockListFilterView target = this.target;
    // Reaching this line with target already null means unbind is being called a second time,
    // which throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view hierarchy be released while the filter view object itself
    // lives on.
    target.cilViewMaterialListFilterBrand = null;
    target.cilViewMaterialListFilterModel = null;
    target.cilViewMaterialListFilterCategory = null;
    target.cilViewMaterialListFilterStorage = null;
    target.cilViewMaterialListFilterName = null;

    super.unbind();
  }
}
