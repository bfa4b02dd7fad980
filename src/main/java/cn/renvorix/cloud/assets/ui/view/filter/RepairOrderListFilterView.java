/*
 * Builds the filter panel for a repair order list. Repair status and operator rows open
 * multi-choice pickers seeded from their current selection, while order number, reporter and
 * repair content are free-text rows. Picker results reach the rows only when the hosting activity
 * forwards its onActivityResult arguments to handleActivityResult, which maps each request code to
 * a row.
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
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import java.util.ArrayList;

public class RepairOrderListFilterView extends BaseFilterView {
    @BindView(R.id.cil_filter_view_repairOrderStatus)
    CommonItemLayout cilFilterViewRepairOrderStatus;
    @BindView(R.id.cil_filter_view_repairOrderNo)
    CommonItemLayout cilFilterViewRepairOrderNo;
    @BindView(R.id.cil_filter_view_reportUser)
    CommonItemLayout cilFilterViewReportUser;
    @BindView(R.id.cil_filter_view_repairContent)
    CommonItemLayout cilFilterViewRepairContent;
    @BindView(R.id.cil_filter_view_operator)
    CommonItemLayout cilFilterViewOperator;

    public RepairOrderListFilterView(Context context) {
        super(context);
    }

    public RepairOrderListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RepairOrderListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        // Status choices come from the shared enum picker, told which enum to list with
        // RequestType.REPAIR_ORDER_STATUS, and start from the statuses already on the row.
        addClickItem("repairStatusList", cilFilterViewRepairOrderStatus, v -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.REPAIR_ORDER_STATUS)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilFilterViewRepairOrderStatus))
                    .start();
        });
        // The three text rows use the keys sheetNumberQueryWord, reporter and repairContent.
        addTextItem("sheetNumberQueryWord", cilFilterViewRepairOrderNo);
        addTextItem("reporter",cilFilterViewReportUser);
        addTextItem("repairContent",cilFilterViewRepairContent);
        // The operator picker reuses the admin selection activity with its own title and the
        // operators already chosen on this row.
        addClickItem("operatorList",cilFilterViewOperator,v->{
            new SelectAdminActivity.Builder(activity)
                    .setTitle("请选择经办人")
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilFilterViewOperator))
                    .start();
        });
    }

    /**
     * Only RESULT_OK results are handled, and each request code is tested separately so exactly
     * one row is updated per matching result.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 151 carries the chosen statuses under EnumResponseTypeList; other codes using
            // that key are not handled here.
            if (requestCode == 151) {
                ArrayList<SelectableEntity> repairStatusEnumList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("EnumResponseTypeList");
                setSelectedItems(cilFilterViewRepairOrderStatus, repairStatusEnumList);
            }
            // Code 103 reads the admin list from UserInfoConList and shows it on the operator row.
            if (requestCode == 103) {
                ArrayList<SelectableEntity> adminList =
                        (ArrayList<SelectableEntity>) data.getSerializableExtra("UserInfoConList");
                setSelectedItems(cilFilterViewOperator, adminList);
            }
        }
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_repair_order_list_filter;
    }
}
