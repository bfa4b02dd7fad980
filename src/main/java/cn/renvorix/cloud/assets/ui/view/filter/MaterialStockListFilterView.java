/*
 * Builds the filter panel for a material stock list. Brand and model are free-text rows, while
 * category, storage and material rows each open a multi-choice picker activity seeded with the
 * row's current selection. setupItems pairs every row with the query key it is registered under.
 * Picker results come back to the hosting activity, which must forward them to
 * handleActivityResult so each chosen list lands on its row through setSelectedItems. joinNames
 * turns a selection into the comma-separated text a row displays.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeMaterialActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeStorageActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names mirror the layout ids they are bound to; the binding class fills them after the
 * layout from getLayoutFile is in place.
 */
public class MaterialStockListFilterView extends BaseFilterView {
    @BindView(R.id.cil_view_material_list_filter_brand)
    CommonItemLayout cilViewMaterialListFilterBrand;
    @BindView(R.id.cil_view_material_list_filter_model)
    CommonItemLayout cilViewMaterialListFilterModel;
    @BindView(R.id.cil_view_material_list_filter_category)
    CommonItemLayout cilViewMaterialListFilterCategory;
    @BindView(R.id.cil_view_material_list_filter_storage)
    CommonItemLayout cilViewMaterialListFilterStorage;
    @BindView(R.id.cil_view_material_list_filter_name)
    CommonItemLayout cilViewMaterialListFilterName;

    public MaterialStockListFilterView(Context context) {
        super(context);
    }

    public MaterialStockListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialStockListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the display text for a selection: material entries contribute their materialName
     * field instead of getName(), every other entity uses getName(). A list that
     * CollectionUtils.isEmpty reports as empty yields "".
     */
    @Override
    protected <T extends SelectableEntity> String joinNames(List<T> list) {
        String name;
        if (CollectionUtils.isEmpty(list)) {
            name = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Each name is followed by a comma, so two entries "Bolt" and "Nut" build "Bolt,Nut,"
            // before trimming.
            for (T t : list) {
                if (t instanceof MaterialDetail) {
                    sb.append(((MaterialDetail) t).materialName).append(",");
                } else {
                    sb.append(t.getName()).append(",");
                }
            }
            // The list is non-empty here, so at least one trailing comma exists to remove;
            // "Bolt,Nut," becomes "Bolt,Nut".
            sb.deleteCharAt(sb.length() - 1);
            name = sb.toString();
        }
        return name;
    }

    @Override
    void setupItems() {
        // Brand and model are plain text rows whose keys are brandQueryWord and modelQueryWord.
        addTextItem("brandQueryWord", cilViewMaterialListFilterBrand);
        addTextItem("modelQueryWord", cilViewMaterialListFilterModel);
        // Opens the category picker in multi-choice mode with choosing enabled, pre-selecting
        // whatever the category row already holds so earlier choices are not lost.
        addClickItem("categoryIdList", cilViewMaterialListFilterCategory, v -> {
            new ConsumeMaterialCategoryActivity.ConsumeMaterialCategoryIntentBuilder(activity)
                    .setSingleChoose(false)
                    .setChoosable(true)
                    .setSelectModelList(getSelectedItems(cilViewMaterialListFilterCategory))
                    .start();
        });
        // The storage picker is also multi-choice and is seeded from the storage row; its result
        // is read back under request code 170.
        addClickItem("storageIdList", cilViewMaterialListFilterStorage, v -> {
            new SelectConsumeStorageActivity.SelectConsumeStorageIntentBuilder(activity)
                    .setSingleChoose(false)
                    .setSelectedModels(getSelectedItems(cilViewMaterialListFilterStorage))
                    .start();
        });
        // The material picker is registered under materialIdList and seeded from the name row; its
        // result is read back under request code 171.
        addClickItem("materialIdList", cilViewMaterialListFilterName, v -> {
            new SelectConsumeMaterialActivity.SelectConsumeMaterialIntentBuilder(activity)
                    .setSingleChoose(false)
                    .setSelectedModels(getSelectedItems(cilViewMaterialListFilterName))
                    .start();
        });

    }

    /**
     * Must be called by the hosting activity with its onActivityResult arguments. Cancelled or
     * failed results are ignored, and each request code is checked on its own, so only the row
     * whose code matches is updated.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 172 carries the category list under the extra key ConsumeCategoryModelList; a
            // picker that returns under a different key leaves the row unchanged.
            if (requestCode == 172) {
                ArrayList<SelectableEntity> categoryList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("ConsumeCategoryModelList");
                setSelectedItems(cilViewMaterialListFilterCategory, categoryList);
            }
            // Code 170 reads the storage list from the extra ConsumeStorageModelList and puts it
            // on the storage row.
            if (requestCode == 170) {
                ArrayList<SelectableEntity> storageList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("ConsumeStorageModelList");
                setSelectedItems(cilViewMaterialListFilterStorage, storageList);
            }
            // Code 171 reads the material list from the extra ConsumeMaterialModelList and puts it
            // on the name row, where joinNames shows each entry's materialName.
            if (requestCode == 171) {
                ArrayList<SelectableEntity> materialList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("ConsumeMaterialModelList");
                setSelectedItems(cilViewMaterialListFilterName, materialList);
            }
        }
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_material_stock_list_filter;
    }
}
