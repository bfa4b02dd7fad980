/*
 * Filter panel for transfer order lists, in which each CommonItemLayout row is registered under a
 * query key string through addClickItem or addTextItem. The status, administrator and company rows
 * open multi-choice selection activities, each pre-filled with that row's current selection. Their
 * results come back only through handleActivityResult, which the hosting activity must call from
 * its own onActivityResult, since a view does not receive results itself. The four date rows open
 * a DatePickerDialog and write the chosen day as formatted text. The administrator and company
 * rows share currentItemLayout, which tells the result handler which of the paired out/in rows to
 * fill.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class TransferOrderListFilterView extends BaseFilterView {
    @BindView(R.id.cil_filter_view_transferOrderStatus)
    CommonItemLayout cilFilterViewTransferOrderStatus;//调拨单状态

    @BindView(R.id.cil_filter_view_transferOrderNo)
    CommonItemLayout cilFilterViewTransferOrderNo;//调拨单号

    @BindView(R.id.cil_filter_view_outAdmin)
    CommonItemLayout cilFilterViewOutAdmin;//调出管理员

    @BindView(R.id.cil_filter_view_inAdmin)
    CommonItemLayout cilFilterViewInAdmin;//调入管理员

    @BindView(R.id.cil_filter_view_outCompany)
    CommonItemLayout cilFilterViewOutCompany;//调出公司

    @BindView(R.id.cil_filter_view_inCompany)
    CommonItemLayout cilFilterViewInCompany;//调入公司

    @BindView(R.id.cil_filter_view_outStartDate)
    CommonItemLayout cilFilterViewOutStartDate;//调出时间起
    @BindView(R.id.cil_filter_view_outEndDate)
    CommonItemLayout cilFilterViewOutEndDate;//调出时间止

    @BindView(R.id.cil_filter_view_inStartDate)
    CommonItemLayout cilFilterViewInStartDate;//调入时间起
    @BindView(R.id.cil_filter_view_inEndDate)
    CommonItemLayout cilFilterViewInEndDate;//调入时间止

    @BindView(R.id.cil_filter_view_transferRemark)
    CommonItemLayout cilFilterViewTransferRemark;//备注

    /**
     * Row that receives the next administrator or company result. handleActivityResult treats both
     * administrator rows under one request code and both company rows under another, so this field
     * alone decides whether the out or the in row is updated. Each of those four click handlers
     * sets it before starting the selection screen.
     */
    private CommonItemLayout currentItemLayout;

    @Override
    int getLayoutFile() {
        return R.layout.view_transfer_order_list_filter;
    }

    public TransferOrderListFilterView(Context context) {
        super(context);
    }

    public TransferOrderListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferOrderListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        // The status row does not set currentItemLayout, because handleActivityResult writes
        // status results straight to cilFilterViewTransferOrderStatus.
        addClickItem("transferStatusList", cilFilterViewTransferOrderStatus,
                (View v) -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                        .setRequestType(SelectEnumResponseTypeActivity.RequestType.TRANSFER_ORDER_STATUS)
                        .setSingleChoose(false)
                        .setSelectModels(getSelectedItems(cilFilterViewTransferOrderStatus))
                        .start());
        // Free-text row: the typed order number is registered under the key "no".
        addTextItem("no", cilFilterViewTransferOrderNo);
        addClickItem("outAdminIdList", cilFilterViewOutAdmin, (View view) -> {
            // Must be assigned before start(), because the result arrives later and is routed by
            // this field.
            currentItemLayout = cilFilterViewOutAdmin;
            new SelectAdminActivity.Builder(activity)
                    .setTitle("请选择调出管理员")
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilFilterViewOutAdmin))
                    .start();
        });
        addClickItem("inAdminIdList", cilFilterViewInAdmin, (View view) -> {
            currentItemLayout = cilFilterViewInAdmin;
            new SelectAdminActivity.Builder(activity)
                    .setTitle("请选择调入管理员")
                    .setSingleChoose(false)
                    .setSelectedList(getSelectedItems(cilFilterViewInAdmin))
                    .start();
        });
        // Company rows follow the same pattern as the administrator rows, with their own selection
        // screen and result key.
        addClickItem("outCompanyIdList", cilFilterViewOutCompany, (View view) -> {
            currentItemLayout = cilFilterViewOutCompany;
            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择调出公司")
                    .setSingleChoose(false)
                    .setSelectedModels(getSelectedItems(cilFilterViewOutCompany))
                    .start();
        });
        addClickItem("inCompanyIdList", cilFilterViewInCompany, (View view) -> {
            currentItemLayout = cilFilterViewInCompany;
            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择调入公司")
                    .setSingleChoose(false)
                    .setSelectedModels(getSelectedItems(cilFilterViewInCompany))
                    .start();
        });
        // Registered as a text item, so the picked date is stored as the row's formatted text and
        // not as a timestamp.
        addTextItem("outStartDate", cilFilterViewOutStartDate);
        // Created once per setupItems call and captured by the listener. The first opening
        // therefore shows today, and later openings start on the last picked day. Calendar.MONTH
        // and the DatePicker month are both zero-based, so monthOfYear is passed through
        // unchanged; picking March gives 2.
        final Calendar outStartDateTime = Calendar.getInstance();
        cilFilterViewOutStartDate.bindClickListener((View v) -> new DatePickerDialog(activity,
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    outStartDateTime.set(Calendar.YEAR, year);
                    outStartDateTime.set(Calendar.MONTH, monthOfYear);
                    outStartDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // setValueTextOnly replaces the row text with the formatted date. A null or
                    // empty result would clear the row.
                    cilFilterViewOutStartDate.setValueTextOnly(DateUtil.formatDate(outStartDateTime.getTimeInMillis()));
                },
                outStartDateTime.get(Calendar.YEAR), outStartDateTime.get(Calendar.MONTH), outStartDateTime.get(Calendar.DAY_OF_MONTH)
        ).show());
        // Same pattern as the out start date, with its own Calendar so each row remembers its own
        // last pick independently.
        addTextItem("outEndDate", cilFilterViewOutEndDate);
        final Calendar outEndDateTime = Calendar.getInstance();
        cilFilterViewOutEndDate.bindClickListener((View v) -> new DatePickerDialog(activity,
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    outEndDateTime.set(Calendar.YEAR, year);
                    outEndDateTime.set(Calendar.MONTH, monthOfYear);
                    outEndDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    cilFilterViewOutEndDate.setValueTextOnly(DateUtil.formatDate(outEndDateTime.getTimeInMillis()));
                },
                outEndDateTime.get(Calendar.YEAR), outEndDateTime.get(Calendar.MONTH), outEndDateTime.get(Calendar.DAY_OF_MONTH)
        ).show());
        // Same pattern again for the in start date, with a separate Calendar.
        addTextItem("inStartDate", cilFilterViewInStartDate);
        final Calendar inStartDateTime = Calendar.getInstance();
        cilFilterViewInStartDate.bindClickListener((View v) -> new DatePickerDialog(activity,
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    inStartDateTime.set(Calendar.YEAR, year);
                    inStartDateTime.set(Calendar.MONTH, monthOfYear);
                    inStartDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    cilFilterViewInStartDate.setValueTextOnly(DateUtil.formatDate(inStartDateTime.getTimeInMillis()));
                },
                inStartDateTime.get(Calendar.YEAR), inStartDateTime.get(Calendar.MONTH), inStartDateTime.get(Calendar.DAY_OF_MONTH)
        ).show());
        // Same pattern for the in end date. No check ties it to the start date, so an end before
        // the start is accepted.
        addTextItem("inEndDate", cilFilterViewInEndDate);
        final Calendar inEndDateTime = Calendar.getInstance();
        cilFilterViewInEndDate.bindClickListener((View v) -> new DatePickerDialog(activity,
                (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
                    inEndDateTime.set(Calendar.YEAR, year);
                    inEndDateTime.set(Calendar.MONTH, monthOfYear);
                    inEndDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    cilFilterViewInEndDate.setValueTextOnly(DateUtil.formatDate(inEndDateTime.getTimeInMillis()));
                },
                inEndDateTime.get(Calendar.YEAR), inEndDateTime.get(Calendar.MONTH), inEndDateTime.get(Calendar.DAY_OF_MONTH)
        ).show());

        // Free-text remark, registered under the key "remark".
        addTextItem("remark", cilFilterViewTransferRemark);
    }

    /**
     * Anything other than RESULT_OK is ignored, so cancelling a selection screen keeps the row's
     * previous selection. The three request codes are checked independently, and each one reads
     * its own extra key from data.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 调拨单状态选择结果
            if (requestCode == 156) {
                ArrayList list = (ArrayList) data.getSerializableExtra("EnumResponseTypeList");
                // The status result always goes to the status row, whatever currentItemLayout
                // holds.
                setSelectedItems(cilFilterViewTransferOrderStatus, list);
            }
            // 管理员选择结果
            if (requestCode == 103) {
                ArrayList list = (ArrayList) data.getSerializableExtra("UserInfoConList");
                // Whether the out or the in administrator row is filled depends entirely on which
                // row was clicked last.
                setSelectedItems(currentItemLayout, list);
            }
            // 公司选择结果
            if (requestCode == 100) {
                ArrayList companies = (ArrayList) data.getSerializableExtra("CompanyConList");
                // Company results are routed the same way, through the row stored in
                // currentItemLayout.
                setSelectedItems(currentItemLayout, companies);
            }
        }
    }
}
