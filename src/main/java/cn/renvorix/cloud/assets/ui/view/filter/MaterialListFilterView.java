/*
 * Builds the filter panel for the material list. It has eight typed text rows and two multi-choice
 * click rows, one for material category and one for calculate method. A click row opens its picker
 * with the row's current picks preselected. The chosen list is applied when the hosting screen
 * passes the result to handleActivityResult, which stores it on the row through setSelectedItems.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import java.util.ArrayList;

public class MaterialListFilterView extends BaseFilterView {

    @BindView(R.id.cil_view_material_list_filter_code)
    CommonItemLayout cilViewMaterialListFilterCode;

    @BindView(R.id.cil_view_material_list_filter_name)
    CommonItemLayout cilViewMaterialListFilterName;

    @BindView(R.id.cil_view_material_list_filter_brand)
    CommonItemLayout cilViewMaterialListFilterBrand;

    @BindView(R.id.cil_view_material_list_filter_model)
    CommonItemLayout cilViewMaterialListFilterModel;

    @BindView(R.id.cil_view_material_list_filter_unit)
    CommonItemLayout cilViewMaterialListFilterUnit;

    @BindView(R.id.cil_view_material_list_filter_buyer)
    CommonItemLayout cilViewMaterialListFilterBuyer;

    @BindView(R.id.cil_view_material_list_filter_barcode)
    CommonItemLayout cilViewMaterialListFilterBarcode;

    @BindView(R.id.cil_view_material_list_filter_supplier)
    CommonItemLayout cilViewMaterialListFilterSupplier;

    @BindView(R.id.cil_view_material_list_filter_category)
    CommonItemLayout cilViewMaterialListFilterCategory;

    @BindView(R.id.cil_view_material_list_filter_calculate_method)
    CommonItemLayout cilViewMaterialListFilterCalculateMethod;

    public MaterialListFilterView(Context context) {
        super(context);
    }

    public MaterialListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    void setupItems() {
        // Eight free-text rows, each registered under the key passed with it.
        addTextItem("materialCode", cilViewMaterialListFilterCode);
        addTextItem("materialName", cilViewMaterialListFilterName);
        addTextItem("brand", cilViewMaterialListFilterBrand);
        addTextItem("model", cilViewMaterialListFilterModel);
        addTextItem("unit", cilViewMaterialListFilterUnit);
        addTextItem("buyerName", cilViewMaterialListFilterBuyer);
        addTextItem("barcode", cilViewMaterialListFilterBarcode);
        addTextItem("supplierName", cilViewMaterialListFilterSupplier);

        // The category picker opens in multi-choice mode with setChoosable(true) and is seeded
        // with the categories already on the row.
        addClickItem("categoryIdList", cilViewMaterialListFilterCategory, view -> {
            new ConsumeMaterialCategoryActivity.ConsumeMaterialCategoryIntentBuilder(activity).setSingleChoose(false).setChoosable(true)
                    .setSelectModelList(getSelectedItems(cilViewMaterialListFilterCategory))
                    .start();
        });

        // The calculate-method row reuses the shared enum picker, with CALCULATE_METHOD_TYPE
        // choosing which list it shows.
        addClickItem("calculateMethodList", cilViewMaterialListFilterCalculateMethod, view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity).setRequestType(SelectEnumResponseTypeActivity.RequestType.CALCULATE_METHOD_TYPE).setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilViewMaterialListFilterCalculateMethod))
                    .start();
        });
    }


    /**
     * Cancelled pickers are ignored. Each request code pairs with the extra key read in its
     * branch, and the two codes differ, so at most one row changes per result.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 172) {
                //选择物料类别
                ArrayList models = (ArrayList) data.getSerializableExtra("ConsumeCategoryModelList");

                setSelectedItems(cilViewMaterialListFilterCategory, models);

            }
            if (requestCode == 176) {
                ArrayList list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewMaterialListFilterCalculateMethod, list);
            }

        }
    }

    /**
     * This layout must contain the ten row ids bound above.
     */
    @Override
    int getLayoutFile() {
        return R.layout.view_material_list_filter;
    }
}
