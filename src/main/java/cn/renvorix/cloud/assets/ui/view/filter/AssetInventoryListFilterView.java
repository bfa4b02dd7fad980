/*
 * Filter panel for an inventory asset list. setupItems registers each CommonItemLayout under a
 * string key, either as a free-text item or as a click item that opens a multi-choice picker,
 * passing in that item's current selection where the builder takes one. Picked values come back
 * through handleActivityResult, which the host must forward results to, and are stored through the
 * overridden setSelectedItems. inventorySheetId is shared state passed to the category and
 * location pickers, and the chosen companies gate and reset the department item.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetStatusActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDepartmentActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectInventoryRemarkTagActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectLocationActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetInventoryListFilterView extends BaseFilterView {
    @BindView(R.id.cil_view_filter_inventoryUserName)
    CommonItemLayout cilViewFilterInventoryUserName;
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
    @BindView(R.id.cil_view_asset_list_filter_inventoryRemarkTag)
    CommonItemLayout cilViewAssetListFilterInventoryRemarkTag;

    public AssetInventoryListFilterView(Context context) {
        super(context);
    }

    public AssetInventoryListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetInventoryListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until setInventorySheetId is called; the category and location handlers read it when
     * they are clicked, so it must be set before those items are tapped if the pickers are to
     * receive it.
     */
    private Long inventorySheetId = null;

    @Override
    int getLayoutFile() {
        return R.layout.view_inventory_asset_list_filter;
    }

    @Override
    void setupItems() {
        // The only free-text item; every other item is filled from a picker result.
        addTextItem("inventoryUserName", cilViewFilterInventoryUserName);
        addClickItem("categoryId", cilViewAssetListFilterCategory, view -> {
            // Every picker in this panel that takes a permission flag is launched with it set to
            // false.
            new SelectAssetCategoryActivity.Builder(activity)
                    .singleChoose(false)
                    .permissionUse(false)
                    .inventorySheetId(inventorySheetId)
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
                    .setPermissionUse(false)
                    .setSelectedModels(getSelectedItems(cilViewAssetListFilterUseCompany))
                    .start();
        });
        // Department choice depends on company: the ids of the selected companies are handed to
        // the department picker, and when none are selected only a toast is shown and no picker
        // opens.
        addClickItem("useDepartmentIdList", cilViewAssetListFilterUseDepartment, view -> {
            ArrayList<Long> companyIdList = toIdList(getSelectedItems(cilViewAssetListFilterUseCompany));
            if (CollectionUtils.isEmpty(companyIdList)) {
                LogUtils.toastFromApp("请先选择使用公司");
            } else {
                new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                        .setCompanyIdList(companyIdList)
                        .setSingleChoose(false)
                        .setPermissionUse(false)
                        .setSelectModels(getSelectedItems(cilViewAssetListFilterUseDepartment))
                        .start();
            }
        });
        addClickItem("userId", cilViewAssetListFilterUser, view -> {
            new UserSearchActivity.IntentBuilder(activity)
                    .setSingleChoose(false)
                    .setPermissionUse(false)
                    .setShowAddView(false)
                    .start();
        });
        addClickItem("storeLocationId", cilViewAssetListFilterLocation, view -> {
            new SelectLocationActivity.LocationSelectBuilder(activity)
                    .withSingleChoose(false)
                    .withPermissionUse(false)
                    .withInventorySheetId(inventorySheetId)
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
        // Its result is read in handleActivityResult from the InventoryTagRemarkList extra.
        addClickItem("tagRemarkIdList", cilViewAssetListFilterInventoryRemarkTag, view -> {
            new SelectInventoryRemarkTagActivity.LaunchBuilder(activity)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilViewAssetListFilterInventoryRemarkTag))
                    .start();
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves its item unchanged; when the result
     * is OK, data must be non-null because each branch reads an extra from it. The request code
     * alone picks the target item: 105 and 106 both read EnumResponseTypeList, but 105 fills the
     * status item and 106 fills the buy-type item; 107 and 103 likewise share UserInfoConList for
     * the user and admin items.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The branches are separate ifs, but because their codes differ, at most one runs per
            // call.
            if (requestCode == 98) {
                // getSerializableExtra returns null for a missing extra, and that null goes
                // straight to setSelectedItems through the unchecked raw cast.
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
                // A new company result empties the department item, because department picks were
                // made within the earlier company ids and may not belong to the companies now
                // chosen.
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
            if (requestCode == 201) {
                ArrayList<SelectableEntity> list = (ArrayList) data.getSerializableExtra("InventoryTagRemarkList");
                setSelectedItems(cilViewAssetListFilterInventoryRemarkTag, list);
            }
        }

    }

    /**
     * The put runs after the super call, so the full department list, not the departments-only
     * list, is the value left under this key; every other item goes straight to the base class.
     */
    @Override
    protected <T extends SelectableEntity> void setSelectedItems(CommonItemLayout key, @Nullable ArrayList<T> selectedList) {
        if (key == cilViewAssetListFilterUseDepartment) {
            // show only the departments, but keep the full selection
            ArrayList<Organization> onlyDepartmentList = Organization.getOnlyDepartmentList((List) selectedList);
            super.setSelectedItems(key, onlyDepartmentList);
            selectedItems.put(key, selectedList);
        } else {
            super.setSelectedItems(key, selectedList);
        }
    }

    public Long getInventorySheetId() {
        return inventorySheetId;
    }

    /**
     * Only stores the id; nothing is refreshed, and the next category or location tap picks it up.
     */
    public void setInventorySheetId(Long inventorySheetId) {
        this.inventorySheetId = inventorySheetId;
    }
}
