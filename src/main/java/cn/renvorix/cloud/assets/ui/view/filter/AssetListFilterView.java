/*
 * Filter panel for an asset list. setupItems registers each CommonItemLayout under a string key
 * with a click handler that opens a multi-choice picker, passing in that item's current selection
 * where the builder takes one. Results come back through handleActivityResult and are stored
 * through the overridden setSelectedItems, and setAssetStatus lets a caller preset the status
 * filter as both selected and confirmed. The chosen companies are handed to the department picker,
 * and a new company result empties the department item.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetStatusActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDepartmentActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectLocationActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetListFilterView extends BaseFilterView {
    @BindView(R.id.cil_view_asset_list_filter_category)
    CommonItemLayout cilViewAssetListFilterCategory;
    @BindView(R.id.cil_view_asset_list_filter_status)
    CommonItemLayout cilViewAssetListFilterStatus;
    @BindView(R.id.cil_view_asset_list_filter_useCompany)
    CommonItemLayout cilViewAssetListFilterUseCompany;
    @BindView(R.id.cil_view_asset_list_filter_useDepartment)
    CommonItemLayout cilViewAssetListFilterUseDepartment;
    @BindView(R.id.cil_view_asset_list_filter_user)
    CommonItemLayout cilViewAssetListFilterUser;
    @BindView(R.id.cil_view_asset_list_filter_location)
    CommonItemLayout cilViewAssetListFilterLocation;
    @BindView(R.id.cil_view_asset_list_filter_buyType)
    CommonItemLayout cilViewAssetListFilterBuyType;
    @BindView(R.id.cil_view_asset_list_filter_admin)
    CommonItemLayout cilViewAssetListFilterAdmin;

    public AssetListFilterView(Context context) {
        super(context);
    }

    public AssetListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_asset_list_filter;
    }

    @Override
    void setupItems() {
        // Every picker here that takes a permission flag is launched with it set to true.
        addClickItem("categoryId", cilViewAssetListFilterCategory, view -> {
            new SelectAssetCategoryActivity.Builder(activity)
                    .singleChoose(false)
                    .permissionUse(true)
                    .requestModelList(getSelectedItems(cilViewAssetListFilterCategory))
                    .start();
        });
        addClickItem("assetStatus", cilViewAssetListFilterStatus, view -> {
            new SelectAssetStatusActivity.Builder(activity)
                    .singleChoose(false)
                    .requestModelList(getSelectedItems(cilViewAssetListFilterStatus))
                    .start();
        });

        addClickItem("useCompanyId", cilViewAssetListFilterUseCompany, view -> {
            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择使用公司")
                    .setSingleChoose(false)
                    .setPermissionUse(true)
                    .setSelectedModels(getSelectedItems(cilViewAssetListFilterUseCompany))
                    .start();
        });
        // With no company selected, a toast replaces the picker; otherwise the selected company
        // ids are passed to the department picker.
        addClickItem("useDepartmentId", cilViewAssetListFilterUseDepartment, view -> {
            ArrayList<Long> companyIdList = toIdList(getSelectedItems(cilViewAssetListFilterUseCompany));
            if (CollectionUtils.isEmpty(companyIdList)) {
                LogUtils.toastFromApp("请先选择使用公司");
            } else {
                new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                        .setCompanyIdList(companyIdList)
                        .setSingleChoose(false)
                        .setPermissionUse(true)
                        .setSelectModels(getSelectedItems(cilViewAssetListFilterUseDepartment))
                        .start();
            }
        });
        addClickItem("userId", cilViewAssetListFilterUser, view -> {
            new UserSearchActivity.IntentBuilder(activity)
                    .setSingleChoose(false)
                    .setPermissionUse(true)
                    .setShowAddView(false)
                    .start();
        });
        addClickItem("storeLocationId", cilViewAssetListFilterLocation, view -> {
            new SelectLocationActivity.LocationSelectBuilder(activity)
                    .withSingleChoose(false)
                    .withPermissionUse(true)
                    .withRequestSelectModelList(getSelectedItems(cilViewAssetListFilterLocation))
                    .start();
        });
        addClickItem("sourceType", cilViewAssetListFilterBuyType, view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_BUY_TYPE)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilViewAssetListFilterBuyType))
                    .start();
        });
        addClickItem("adminId", cilViewAssetListFilterAdmin, view -> {
            new SelectAdminActivity.Builder(activity)
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilViewAssetListFilterAdmin))
                    .start();
        });
    }

    /**
     * The host must forward its activity results here. Only RESULT_OK is handled, and data must
     * then be non-null. Each code maps to one item, though one extra key can serve two items:
     * EnumResponseTypeList fills status under 105 and buy type under 106, and UserInfoConList
     * fills user under 107 and admin under 103.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 98) {
                // A missing extra makes getSerializableExtra return null, which reaches
                // setSelectedItems unchanged.
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("AssetCategoryModelList");
                setSelectedItems(cilViewAssetListFilterCategory, list);
            }
            if (requestCode == 105) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewAssetListFilterStatus, list);
            }
            if (requestCode == 100) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("CompanyConList");
                setSelectedItems(cilViewAssetListFilterUseCompany, list);
                // Emptying the department item keeps department picks tied to the companies now
                // selected, whose ids the department picker is given.
                setSelectedItems(cilViewAssetListFilterUseDepartment, new ArrayList<>());
            }
            if (requestCode == 104) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("DepartmentTreeList");
                setSelectedItems(cilViewAssetListFilterUseDepartment, list);
            }
            if (requestCode == 107) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilViewAssetListFilterUser, list);
            }
            if (requestCode == 102) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("StoreLocationModelList");
                setSelectedItems(cilViewAssetListFilterLocation, list);
            }
            if (requestCode == 106) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewAssetListFilterBuyType, list);
            }
            if (requestCode == 103) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilViewAssetListFilterAdmin, list);
            }
        }

    }

    @Override
    protected <T extends SelectableEntity> void setSelectedItems(CommonItemLayout key, ArrayList<T> selectedList) {
        // The full list is put after the super call, so it is the value left under this key, while
        // the base class receives only the entries Organization.getOnlyDepartmentList keeps.
        if (key == cilViewAssetListFilterUseDepartment) {
            // show only the departments, but keep the full selection
            ArrayList<Organization> onlyDepartmentList = Organization.getOnlyDepartmentList((List) selectedList);
            super.setSelectedItems(key, onlyDepartmentList);
            selectedItems.put(key, selectedList);
        } else {
            super.setSelectedItems(key, selectedList);
        }

    }

    /**
     * Presets the status filter by turning each AssetStatus into an AssetType built from its code
     * and label, then passes the list to setSelectedItems and puts the same list into
     * confirmedItems. Example: two statuses give two AssetType entries under the status item in
     * both places. A null or empty argument changes nothing, so any earlier status choice stays in
     * place.
     */
    public void setAssetStatus(ArrayList<AssetStatus> data) {
        ArrayList assetTypeList = new ArrayList();
        if (CollectionUtils.isNotEmpty(data)) {
            for (AssetStatus model : data) {
                assetTypeList.add(new AssetType(model.getCode(), model.getLabel()));
            }
            setSelectedItems(cilViewAssetListFilterStatus, assetTypeList);
            confirmedItems.put(cilViewAssetListFilterStatus, assetTypeList);
        }

    }
}
