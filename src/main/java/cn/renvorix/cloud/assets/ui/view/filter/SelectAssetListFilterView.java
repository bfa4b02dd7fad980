/*
 * Builds the filter panel for choosing assets. Asset code and device code are free-text rows;
 * category, storage location, buy type and admin rows each open a multi-choice picker preloaded
 * with the row's current selection. Each picker answers the hosting activity with its own request
 * code. The activity must forward those results to handleActivityResult, which copies the returned
 * list onto the matching row. All pickers return their choices as a serializable list of
 * SelectableEntity under a picker-specific extra key.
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
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectLocationActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import java.util.ArrayList;

public class SelectAssetListFilterView extends BaseFilterView {
    @BindView(R.id.cil_view_select_asset_list_filter_assetCode)
    CommonItemLayout cilViewSelectAssetListFilterAssetCode;
    @BindView(R.id.cil_view_select_asset_list_filter_deviceCode)
    CommonItemLayout cilViewSelectAssetListFilterDeviceCode;
    @BindView(R.id.cil_view_select_asset_list_filter_category)
    CommonItemLayout cilViewSelectAssetListFilterCategory;
    @BindView(R.id.cil_view_select_asset_list_filter_location)
    CommonItemLayout cilViewSelectAssetListFilterLocation;
    @BindView(R.id.cil_view_select_asset_list_filter_buyType)
    CommonItemLayout cilViewSelectAssetListFilterBuyType;
    @BindView(R.id.cil_view_select_asset_list_filter_admin)
    CommonItemLayout cilViewSelectAssetListFilterAdmin;

    public SelectAssetListFilterView(Context context) {
        super(context);
    }

    public SelectAssetListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAssetListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        // Text rows are registered under the keys assetCode and deviceCode.
        addTextItem("assetCode", cilViewSelectAssetListFilterAssetCode);
        addTextItem("deviceCode", cilViewSelectAssetListFilterDeviceCode);
        // Category picker: multi-choice with permissionUse(true), seeded from the category row;
        // its answer returns under request code 98.
        addClickItem("categoryId", cilViewSelectAssetListFilterCategory, v -> {
            new SelectAssetCategoryActivity.Builder(activity)
                    .singleChoose(false)
                    .permissionUse(true)
                    .requestModelList(getSelectedItems(cilViewSelectAssetListFilterCategory))
                    .start();
        });
        // Location picker: multi-choice with permission use on, preloaded from the location row;
        // its answer returns under code 102.
        addClickItem("storeLocationId", cilViewSelectAssetListFilterLocation, v -> {
            new SelectLocationActivity.LocationSelectBuilder(activity)
                    .withSingleChoose(false)
                    .withPermissionUse(true)
                    .withRequestSelectModelList(getSelectedItems(cilViewSelectAssetListFilterLocation))
                    .start();
        });
        // Buy-type choices come from the shared enum picker with RequestType.ASSET_BUY_TYPE and
        // return under code 106.
        addClickItem("sourceType", cilViewSelectAssetListFilterBuyType, v -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_BUY_TYPE)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilViewSelectAssetListFilterBuyType))
                    .start();
        });
        // The admin picker is multi-choice, keeps the admins already on the row, and answers under
        // code 103, the same code the repair order filter reads for its operator row.
        addClickItem("adminId", cilViewSelectAssetListFilterAdmin, v -> {
            new SelectAdminActivity.Builder(activity)
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilViewSelectAssetListFilterAdmin))
                    .start();
        });
    }

    /**
     * Ignores anything other than RESULT_OK. Each of the four codes is tested separately, so only
     * the row bound to the matching code changes.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 98 reads AssetCategoryModelList and replaces the category row's selection with
            // it.
            if (requestCode == 98) {
                ArrayList<SelectableEntity> categoryList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("AssetCategoryModelList");
                setSelectedItems(cilViewSelectAssetListFilterCategory, categoryList);
            }
            // Code 102 reads StoreLocationModelList for the location row.
            if (requestCode == 102) {
                ArrayList<SelectableEntity> locationList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("StoreLocationModelList");
                setSelectedItems(cilViewSelectAssetListFilterLocation, locationList);
            }
            // Code 106 reads EnumResponseTypeList, the key the enum picker also uses for other
            // request types, and assigns it to the buy-type row.
            if (requestCode == 106) {
                ArrayList<SelectableEntity> buyTypeEnumModels =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewSelectAssetListFilterBuyType, buyTypeEnumModels);
            }
            // Code 103 reads UserInfoConList for the admin row.
            if (requestCode == 103) {
                ArrayList<SelectableEntity> adminList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilViewSelectAssetListFilterAdmin, adminList);
            }
        }
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_select_asset_list_filter;
    }
}
