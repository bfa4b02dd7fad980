/*
 * Builds the filter panel for the consume out-storage list. setupItems pairs each CommonItemLayout
 * row with a string key, either as a typed text row or as a click row that opens a selection
 * screen. Those screens return their picks through handleActivityResult, which the hosting screen
 * calls; it stores each returned list on its row through setSelectedItems. The company and
 * department rows depend on each other: departments can only be picked after companies, and a new
 * company result empties the department selection. Each date row keeps its own Calendar, so its
 * picker reopens on the last chosen day.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDepartmentActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rows are bound by id from the layout named in getLayoutFile, so they can be used only after
 * binding has run.
 */
public class ConsumeOutStorageFilterView extends BaseFilterView {
    @BindView(R.id.cil_view_out_storage_list_filter_number)
    CommonItemLayout cilViewOutStorageListFilterNumber;

    @BindView(R.id.cil_view_out_storage_list_filter_user)
    CommonItemLayout cilViewOutStorageListFilterUser;

    @BindView(R.id.cil_view_out_storage_list_filter_remark)
    CommonItemLayout cilViewOutStorageListFilterRemark;

    @BindView(R.id.cil_view_out_storage_list_filter_status)
    CommonItemLayout cilViewOutStorageListFilterStatus;

    @BindView(R.id.cil_view_out_storage_list_filter_operator)
    CommonItemLayout cilViewOutStorageListFilterOperator;

    @BindView(R.id.cil_view_asset_list_filter_useCompany)
    CommonItemLayout cilViewAssetListFilterUseCompany;

    @BindView(R.id.cil_view_asset_list_filter_useDepartment)
    CommonItemLayout cilViewAssetListFilterUseDepartment;

    @BindView(R.id.cil_view_out_storage_list_filter_start_date)
    CommonItemLayout cilViewOutStorageListFilterStartDate;

    @BindView(R.id.cil_view_out_storage_list_filter_end_date)
    CommonItemLayout cilViewOutStorageListFilterEndDate;

    public ConsumeOutStorageFilterView(Context context) {
        super(context);
    }

    public ConsumeOutStorageFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeOutStorageFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        addTextItem("outStorageNumber", cilViewOutStorageListFilterNumber);
        addTextItem("userName", cilViewOutStorageListFilterUser);
        addTextItem("remark", cilViewOutStorageListFilterRemark);

        // The date row is registered through addTextItem like the typed rows, but its text is
        // written by the date picker below.
        addTextItem("outStorageStartDate", cilViewOutStorageListFilterStartDate);
        // Created once per setupItems call and captured by both lambdas, so each later opening of
        // the dialog starts from the previous pick. Before any pick it holds the current date.
        final Calendar startCalendar = Calendar.getInstance();
        cilViewOutStorageListFilterStartDate.bindClickListener(v -> new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            // Calendar.MONTH and DatePickerDialog both count months from zero, so month passes
            // through unchanged; picking March gives 2, which Calendar also reads as March.
            startCalendar.set(Calendar.DATE, dayOfMonth);
            cilViewOutStorageListFilterStartDate.setValueTextOnly(DateUtil.formatDate(startCalendar.getTimeInMillis()));
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE)).show());

        // Same pattern as the start date, with a separate Calendar so the two dates move
        // independently.
        addTextItem("outStorageEndDate", cilViewOutStorageListFilterEndDate);
        final Calendar endCalendar = Calendar.getInstance();
        cilViewOutStorageListFilterEndDate.bindClickListener(v -> new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DATE, dayOfMonth);
            cilViewOutStorageListFilterEndDate.setValueTextOnly(DateUtil.formatDate(endCalendar.getTimeInMillis()));
        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE)).show());

        // Opens the multi-choice status list with this row's current picks preselected; the chosen
        // list arrives later through handleActivityResult, not in this listener.
        addClickItem("outStorageStatusList", cilViewOutStorageListFilterStatus, view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity).setRequestType(SelectEnumResponseTypeActivity.RequestType.CONSUME_OUT_STORAGE_STATUS).setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilViewOutStorageListFilterStatus))
                    .start();
        });

        // The operator search is launched without the row's current picks, so earlier choices are
        // not preselected when it reopens.
        addClickItem("operatorIdList", cilViewOutStorageListFilterOperator, view -> {
            new UserSearchActivity.IntentBuilder(activity).setSingleChoose(false).setPermissionUse(true)
                    .setShowAddView(false)
                    .start();
        });

        // Multi-choice company picker seeded with the companies already on the row.
        addClickItem("companyIdList", cilViewAssetListFilterUseCompany, view -> {
            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity).setTitle("请选择领用公司").setSingleChoose(false)
                    .setPermissionUse(true).setSelectedModels(getSelectedItems(cilViewAssetListFilterUseCompany))
                    .start();
        });

        // The department picker is limited to the chosen companies, whose ids come from the
        // company row's stored selection.
        addClickItem("departIdList", cilViewAssetListFilterUseDepartment, view -> {
            ArrayList list = toIdList(getSelectedItems(cilViewAssetListFilterUseCompany));
            // With no company chosen the id list is empty, so a toast asks for a company first and
            // no picker opens.
            if (CollectionUtils.isEmpty(list)) {
                LogUtils.toastFromApp("请先选择领用公司");
                return;
            }
            new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                    .setCompanyIdList(list)
                    .setSingleChoose(false)
                    .setPermissionUse(true)
                    .setSelectModels(getSelectedItems(cilViewAssetListFilterUseDepartment))
                    .start();
        });
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker leaves every row unchanged. Each request code
     * is paired with the extra key it reads, and the codes differ, so at most one branch runs per
     * result.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 183) {
                ArrayList models = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewOutStorageListFilterStatus, models);
            }
            if (requestCode == 107) {
                ArrayList userInfoTreeModelList = (ArrayList) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilViewOutStorageListFilterOperator, userInfoTreeModelList);
            }

            if (requestCode == 100) {
                ArrayList companyModels = (ArrayList) data.getSerializableExtra("CompanyConList");
                setSelectedItems(cilViewAssetListFilterUseCompany, companyModels);
                // The old department picks belong to the earlier company set, so the department
                // row is cleared; the empty list goes through the override below like any other
                // result.
                setSelectedItems(cilViewAssetListFilterUseDepartment, new ArrayList<>());
            }
            if (requestCode == 104) {//选择部门返回
                ArrayList models = (ArrayList) data.getSerializableExtra("DepartmentTreeList");
                setSelectedItems(cilViewAssetListFilterUseDepartment, models);
            }

        }
    }

    /**
     * For the department row, the base class receives only the entries kept by
     * Organization.getOnlyDepartmentList, while selectedItems then gets the full returned list.
     * getSelectedItems therefore hands the whole list back to the picker as preselection.
     */
    @Override
    protected <T extends SelectableEntity> void setSelectedItems(CommonItemLayout item, ArrayList<T> selectedResult) {
        if (item == cilViewAssetListFilterUseDepartment) {
            // The double cast through raw List is needed because ArrayList<T> cannot be cast
            // straight to List<Organization>; the entries must really be Organization objects at
            // runtime.
            super.setSelectedItems(item, Organization.getOnlyDepartmentList((List<Organization>) (List) selectedResult));
            // Runs after the super call, so it replaces any entry that call made for this row.
            selectedItems.put(item, selectedResult);
        } else {
            super.setSelectedItems(item, selectedResult);
        }
    }

    /**
     * This layout must contain every row id bound above.
     */
    @Override
    int getLayoutFile() {
        return R.layout.view_consume_out_storage_list_filter;
    }
}
