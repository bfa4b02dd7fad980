/*
 * Builds the filter panel for sign records. User name and sheet number are text rows, sign type
 * opens a multi-choice enum picker, and start and end dates open a date picker dialog. Each date
 * row keeps its own Calendar, so the dialog reopens on the last date chosen for that row.
 * Sign-type results reach the row only when the hosting activity forwards them to
 * handleActivityResult.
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
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SignRecordListFilterView extends BaseFilterView {
    @BindView(R.id.cil_filter_view_userName)
    CommonItemLayout cilFilterViewUserName;
    @BindView(R.id.cil_filter_view_sheetNumber)
    CommonItemLayout cilFilterViewSheetNumber;
    @BindView(R.id.cil_filter_view_signType)
    CommonItemLayout cilFilterViewSignType;
    @BindView(R.id.cil_filter_view_dateStart)
    CommonItemLayout cilFilterViewDateStart;
    @BindView(R.id.cil_filter_view_dateEnd)
    CommonItemLayout cilFilterViewDateEnd;

    public SignRecordListFilterView(Context context) {
        super(context);
    }

    public SignRecordListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignRecordListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setupItems() {
        addTextItem("userNameQueryWord", cilFilterViewUserName);
        addTextItem("sheetNumberQueryWord", cilFilterViewSheetNumber);
        // Sign types come from the shared enum picker with RequestType.SIGN_TYPE and the types
        // already on the row; the answer returns under code 190.
        addClickItem("signTypeList", cilFilterViewSignType, v -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.SIGN_TYPE)
                    .setSingleChoose(false)
                    .setSelectModels(getSelectedItems(cilFilterViewSignType))
                    .start();
        });

        // The date row is registered as a text item first, then given its own click listener that
        // opens a date dialog instead of text entry.
        addTextItem("cdateStart", cilFilterViewDateStart);
        // Created once per setupItems call and captured by both lambdas, so each pick is
        // remembered. The dialog opens on today until a date is chosen, then on the last chosen
        // date.
        final Calendar calendarStart = Calendar.getInstance();
        cilFilterViewDateStart.bindClickListener(v ->
                new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                    calendarStart.set(Calendar.YEAR, year);
                    calendarStart.set(Calendar.MONTH, month);
                    calendarStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Only the displayed text changes; the chosen date keeps the Calendar's
                    // current time of day, which is part of the millis handed to
                    // DateUtil.formatDate.
                    cilFilterViewDateStart.setValueTextOnly(DateUtil.formatDate(calendarStart.getTimeInMillis()));
                }, calendarStart.get(Calendar.YEAR),
                        calendarStart.get(Calendar.MONTH),
                        calendarStart.get(Calendar.DAY_OF_MONTH)).show());

        // The end date row follows the same pattern with its own Calendar, so picking a start date
        // does not move the end dialog's initial date.
        addTextItem("cdateEnd", cilFilterViewDateEnd);
        final Calendar calendarEnd = Calendar.getInstance();
        cilFilterViewDateEnd.bindClickListener(v ->
                new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                    calendarEnd.set(Calendar.YEAR, year);
                    calendarEnd.set(Calendar.MONTH, month);
                    calendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    cilFilterViewDateEnd.setValueTextOnly(DateUtil.formatDate(calendarEnd.getTimeInMillis()));
                }, calendarEnd.get(Calendar.YEAR),
                        calendarEnd.get(Calendar.MONTH),
                        calendarEnd.get(Calendar.DAY_OF_MONTH)).show());
    }

    /**
     * Only a RESULT_OK result with request code 190 is handled; it replaces the sign-type row's
     * selection with the EnumResponseTypeList extra.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 190) {
            ArrayList<SelectableEntity> list =
                    (ArrayList<SelectableEntity>)data.getSerializableExtra("EnumResponseTypeList");
            setSelectedItems(cilFilterViewSignType, list);
        }
    }

    @Override
    int getLayoutFile() {
        return R.layout.view_sign_record_list_filter;
    }
}
