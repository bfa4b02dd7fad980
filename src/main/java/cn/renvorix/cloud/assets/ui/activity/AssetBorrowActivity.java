/*
 * Screen for borrowing assets: it adds a borrow date, an expected return date and a remark to the
 * base asset-use form. setupViews builds the date pickers and their shared Calendar state; the
 * validation override checks the form; and onSignatureSaved sends the borrow request once a
 * signature image path is available. Changing the borrow date clears the return date, and the
 * return picker cannot go below the borrow date, so the validation check on the return date
 * catches the cleared case.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.DatePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.DateUtil;

import java.util.Calendar;

/**
 * 资产借用
 */

public class AssetBorrowActivity extends AssetBaseUseActivity {

    @BindView(R.id.cil_activity_asset_borrow_borrowDate)
    CommonItemLayout cilActivityAssetBorrowBorrowDate; // 借用日期
    @BindView(R.id.cil_activity_asset_borrow_returnDate)
    CommonItemLayout cilActivityAssetBorrowReturnDate; // 归还日期
    @BindView(R.id.cil_activity_asset_borrow_remark)
    CommonItemLayout cilActivityAssetBorrowRemark; // 备注

    /**
     * Holds the chosen borrow date; it is also the lower bound for the return date.
     */
    private Calendar borrowCalendar;
    /**
     * Starts equal to borrowCalendar, including its time of day, so a return on the same day
     * compares equal and is accepted.
     */
    private Calendar returnCalendar;
    /**
     * Created once and reused; unlike the return picker, it is not rebuilt on each click.
     */
    private DatePickerDialog borrowDatePicker;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_asset_borrow);

        // Binding happens before super.setupViews, so the base class's inherited views are already
        // set when it runs.
        ButterKnife.bind(this);
        super.setupViews();

        borrowCalendar = Calendar.getInstance();
        borrowDatePicker = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            borrowCalendar.set(Calendar.YEAR, year);
            borrowCalendar.set(Calendar.MONTH, month);
            borrowCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String borrowDateStr = DateUtil.formatDate(borrowCalendar.getTimeInMillis());
            // Only a real change updates the text. Picking the same day again leaves the existing
            // return date untouched.
            if (!borrowDateStr.equals(cilActivityAssetBorrowBorrowDate.getValueText())) {
                cilActivityAssetBorrowBorrowDate.setValueTextOnly(borrowDateStr);
                // reset return date
                cilActivityAssetBorrowReturnDate.setValueTextOnly("");
            }
        }, borrowCalendar.get(Calendar.YEAR), borrowCalendar.get(Calendar.MONTH), borrowCalendar.get(Calendar.DAY_OF_MONTH));

        // Starts the form with today's date as the borrow date.
        cilActivityAssetBorrowBorrowDate.setValueTextOnly(DateUtil.formatDate(borrowCalendar.getTimeInMillis()));

        returnCalendar = Calendar.getInstance();
        returnCalendar.setTime(borrowCalendar.getTime());

        cilActivityAssetBorrowBorrowDate.bindClickListener(v -> borrowDatePicker.show());
        cilActivityAssetBorrowReturnDate.bindClickListener(v -> {
            // Built on each click so it opens on the latest returnCalendar value and uses the
            // current borrow date as its minimum.
            DatePickerDialog returnDatePicker = new DatePickerDialog(activity, (dialog, year, month, dayOfMonth) -> {
                returnCalendar.set(Calendar.YEAR, year);
                returnCalendar.set(Calendar.MONTH, month);
                returnCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The time of day is the same on both calendars. For example, borrow on the 10th
                // and return picked on the 9th gives a smaller value, so the toast shows and the
                // text stays. returnCalendar still keeps the 9th.
                if (returnCalendar.getTimeInMillis() < borrowCalendar.getTimeInMillis()) {
                    showToast("预计归还日期不能小于借用日期!");
                } else {
                    cilActivityAssetBorrowReturnDate.setValueTextOnly(DateUtil.formatDate(returnCalendar.getTimeInMillis()));
                }
            }, returnCalendar.get(Calendar.YEAR), returnCalendar.get(Calendar.MONTH), returnCalendar.get(Calendar.DAY_OF_MONTH));
            // Days before the borrow date are greyed out in the picker; the check above covers any
            // value that still arrives.
            returnDatePicker.getDatePicker().setMinDate(borrowCalendar.getTimeInMillis());
            returnDatePicker.show();
        });

        // The return date also starts as today, matching the initial borrow date.
        cilActivityAssetBorrowReturnDate.setValueTextOnly(DateUtil.formatDate(returnCalendar.getTimeInMillis()));
    }

    @Override
    protected void onSignatureSaved(String signImagePath) {
        // The user id is read from the user-name item's tag and cast to Long; the cast fails if
        // the tag holds another type, and an unset tag gives null.
        final Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
        final String borrowDate = cilActivityAssetBorrowBorrowDate.getValueText();
        final String returnDate = cilActivityAssetBorrowReturnDate.getValueText();
        final String remark = cilActivityAssetBorrowRemark.getValueText();
        // assetIds and storeLocationId are inherited fields; the trailing null fills a parameter
        // this screen does not use.
        NetApi.borrowAsset(assetIds, userId, borrowDate, returnDate, remark, storeLocationId, signImagePath, null, new Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                showToast("操作成功!");
                finish();
            }

            @Override
            public void onError(String message, Integer statusCode, BaseResponse data) {
                // When handleSignStatus returns true the error is treated as handled there;
                // otherwise the message is shown and toAssetDetail gets the status code.
                if (!handleSignStatus(statusCode)) {
                    showToast(message);
                    toAssetDetail(statusCode);
                }
            }
        });
    }

    @Override
    protected void enforcePortrait() throws ValidationException {
        // The base checks run first, so their ValidationException is reported before any
        // borrow-specific one.
        super.enforcePortrait();

        final String borrowDate = cilActivityAssetBorrowBorrowDate.getValueText();
        final String returnDate = cilActivityAssetBorrowReturnDate.getValueText();
        final String remark = cilActivityAssetBorrowRemark.getValueText();
        Validator.requireNotEmptyWithMessage("资产信息", assetIds, "资产信息错误，请退出重试!");
        Validator.requireSelection("借用日期", borrowDate);
        // Catches the return date that the borrow-date listener cleared, as well as an empty
        // start.
        Validator.requireNotEmptyWithMessage("归还日期", returnDate, "请选择预计归还日期!");
        Validator.validateRemark("操作备注", remark);
    }
}
