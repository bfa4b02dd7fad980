/*
 * Filter drawer for consumable in-storage records, with five text rows and three multi-select
 * rows. Number, supplier, remark and the two dates are text rows, so their values are read from
 * the row text only when the base confirm runs. The two date rows also get a date picker that
 * writes the formatted date into that text. Status, storage and operator open selection screens,
 * and the host must forward results to handleActivityResult, which stores them by request code as
 * pending choices.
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
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeStorageActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ConsumeInStorageFilterView extends BaseFilterView {

    @BindView(R.id.cil_view_in_storage_list_filter_number)
    CommonItemLayout cilViewInStorageListFilterNumber;
    @BindView(R.id.cil_view_in_storage_list_filter_supplier)
    CommonItemLayout cilViewInStorageListFilterSupplier;
    @BindView(R.id.cil_view_in_storage_list_filter_remark)
    CommonItemLayout cilViewInStorageListFilterRemark;
    @BindView(R.id.cil_view_in_storage_list_filter_start_date)
    CommonItemLayout cilViewInStorageListFilterStartDate;
    @BindView(R.id.cil_view_in_storage_list_filter_end_date)
    CommonItemLayout cilViewInStorageListFilterEndDate;
    @BindView(R.id.cil_view_in_storage_list_filter_status)
    CommonItemLayout cilViewInStorageListFilterStatus;
    @BindView(R.id.cil_view_in_storage_list_filter_storage)
    CommonItemLayout cilViewInStorageListFilterStorage;
    @BindView(R.id.cil_view_in_storage_list_filter_operator)
    CommonItemLayout cilViewInStorageListFilterOperator;

    public ConsumeInStorageFilterView(Context context) {
        super(context);
    }

    public ConsumeInStorageFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeInStorageFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_consume_in_storage_list_filter;
    }

    @Override
    void setupItems() {
        // Text rows get no listener of their own. foldFilterOk picks up their values through
        // getValueText.
        addTextItem("inStorageNumber", cilViewInStorageListFilterNumber);
        addTextItem("supplierName", cilViewInStorageListFilterSupplier);
        addTextItem("remark", cilViewInStorageListFilterRemark);
        addTextItem("inStorageStartDate", cilViewInStorageListFilterStartDate);
        // One Calendar per date row, created once and captured by both lambdas. The picker first
        // opens on today and later on the last chosen date. Reset clears the row text but not this
        // Calendar.
        Calendar startCalendar = Calendar.getInstance();
        cilViewInStorageListFilterStartDate.bindClickListener(v -> new DatePickerDialog(activity,
                (view, year, month, day) -> {
                    startCalendar.set(Calendar.YEAR, year);
                    // The picker's month is zero-based, as Calendar.MONTH is, so it is stored
                    // without adjustment.
                    startCalendar.set(Calendar.MONTH, month);
                    startCalendar.set(Calendar.DAY_OF_MONTH, day);
                    // Only the row text changes here. filterStore gets the date later, through a
                    // confirm followed by refresh.
                    cilViewInStorageListFilterStartDate.setValueTextOnly(DateUtil.formatDate(startCalendar.getTimeInMillis()));
                },
                startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH))
                .show());
        // Mirrors the start date row with its own Calendar, so the two pickers remember their
        // dates independently.
        addTextItem("inStorageEndDate", cilViewInStorageListFilterEndDate);
        Calendar endCalendar = Calendar.getInstance();
        cilViewInStorageListFilterEndDate.bindClickListener(v -> new DatePickerDialog(activity,
                (view, year, month, day) -> {
                    endCalendar.set(Calendar.YEAR, year);
                    endCalendar.set(Calendar.MONTH, month);
                    endCalendar.set(Calendar.DAY_OF_MONTH, day);
                    cilViewInStorageListFilterEndDate.setValueTextOnly(DateUtil.formatDate(endCalendar.getTimeInMillis()));
                },
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH))
                .show());
        // The key inStorageStatusList receives the chosen ids through setSelectedItems.
        addClickItem("inStorageStatusList", cilViewInStorageListFilterStatus,
                v -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                        .setRequestType(SelectEnumResponseTypeActivity.RequestType.CONSUME_IN_STORAGE_STATUS)
                        .setSingleChoose(false)
                        .setSelectModels(getSelectedItems(cilViewInStorageListFilterStatus))
                        .start());
        // The current storage choices are passed along so the screen opens with them marked.
        addClickItem("storageIdList", cilViewInStorageListFilterStorage,
                v -> new SelectConsumeStorageActivity.SelectConsumeStorageIntentBuilder(activity)
                        .setSingleChoose(false)
                        .setSelectedModels(getSelectedItems(cilViewInStorageListFilterStorage))
                        .start());
        // Unlike the other selection rows, no current choices are passed to the user search
        // screen, so it opens without preselection even when operators are already chosen.
        addClickItem("operatorName", cilViewInStorageListFilterOperator, v -> new UserSearchActivity.IntentBuilder(activity)
                .setSingleChoose(false)
                .setPermissionUse(true)
                .setShowAddView(false)
                .start());
    }

    /**
     * Results that are not RESULT_OK, or that have a request code other than the three below, are
     * ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 182) {
                ArrayList result = (ArrayList) data
                        .getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilViewInStorageListFilterStatus, result);
            }

            if (requestCode == 170) {
                ArrayList result = (ArrayList) data
                        .getSerializableExtra("ConsumeStorageModelList");
                setSelectedItems(cilViewInStorageListFilterStorage, result);
            }

            if (requestCode == 107) {
                // Each element of the returned list must be a SelectableEntity, because
                // setSelectedItems reads names and ids from it.
                ArrayList result = (ArrayList) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilViewInStorageListFilterOperator, result);
            }
        }
    }
}
