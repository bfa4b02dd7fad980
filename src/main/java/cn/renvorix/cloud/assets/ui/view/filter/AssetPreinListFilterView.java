/*
 * Filter drawer with two multi-select rows, in-storage status and asset category. setupItems
 * registers each row with the base class under its parameter key, and a tap opens a selection
 * screen preloaded with the row's current pending choices. The hosting screen must pass its
 * activity results to handleActivityResult, which stores the returned list through
 * setSelectedItems. That updates the row text and the query parameters, but the choice is kept
 * past a drawer close only after the base confirm action runs.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import java.util.ArrayList;

public class AssetPreinListFilterView extends BaseFilterView {

    @BindView(R.id.cil_view_asset_list_filter_inStatus)
    CommonItemLayout cilViewAssetListFilterInStatus;
    @BindView(R.id.cil_view_asset_list_filter_category)
    CommonItemLayout cilViewAssetListFilterCategory;

    public AssetPreinListFilterView(Context context) {
        super(context);
    }

    public AssetPreinListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetPreinListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        // The string becomes the row's tag and is used as the filterStore key for this row's id
        // list.
        addClickItem("inStorageStatuss", cilViewAssetListFilterInStatus,
                v -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                        .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_IN_STORE_TYPE)
                        .setSingleChoose(false)
                        .setSelectModels(getSelectedItems(cilViewAssetListFilterInStatus))
                        .start());
        addClickItem("categoryId", cilViewAssetListFilterCategory,
                v -> new SelectAssetCategoryActivity.Builder(activity)
                .singleChoose(false)
                .permissionUse(true)
                .requestModelList(getSelectedItems(cilViewAssetListFilterCategory))
                .start()
        );
    }

    /**
     * Only RESULT_OK results are read, so a cancelled selection leaves the row unchanged. Each
     * request code is compared separately, and any other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 108) {
                // Unchecked raw cast of the extra. The elements must be SelectableEntity, because
                // joinNames and toIdList read names and ids from them.
                ArrayList result = (ArrayList) data
                        .getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewAssetListFilterInStatus, result);
            }
            if (requestCode == 98) {
                ArrayList result = (ArrayList) data.getSerializableExtra("AssetCategoryModelList");
                setSelectedItems(cilViewAssetListFilterCategory, result);
            }
        }

    }

    @Override
    int getLayoutFile() {
        // Inflated by the base init before binding, so this layout must contain both row ids and
        // the three shared button ids.
        return R.layout.view_asset_prein_list_filter;
    }

}
