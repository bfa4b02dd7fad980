/*
 * Screen for receiving assets: it shows a receive date, which defaults to today and can be changed
 * with a date picker, and a remark limited to 100 characters. After the base class saves a
 * signature, it sends the asset ids, the user and store ids, the date, the remark and the
 * signature to the receive API. On success it shows a toast and closes. enforcePortrait adds
 * checks for assets, date and remark after the base class checks.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.DatePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.DateUtil;

import java.util.Calendar;

/**
 * 领用
 */
public class AssetReceiveActivity extends AssetBaseUseActivity {

    @BindView(R.id.cil_activity_take_use_takeDate)
    CommonItemLayout cilActivityTakeUseTakeDate;
    @BindView(R.id.cil_activity_take_use_remark)
    CommonItemLayout cilActivityTakeUseRemark;
    /**
     * Holds the date last picked; it starts at the current time, so the dialog and the label both
     * open on today.
     */
    private Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePicker;

    @Override
    protected void setupViews() {
        // The layout is set and the views bound before the base setup runs, so bound fields exist
        // when it uses them.
        setContentView(R.layout.activity_asset_receive);
        ButterKnife.bind(this);
        super.setupViews();

        // Android passes the month zero-based, as Calendar expects, so choosing 15 March gives
        // month 2 and is stored without adjustment.
        datePicker = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityTakeUseTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The date is prefilled, so the date check only fails if the value is later cleared.
        cilActivityTakeUseTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
        cilActivityTakeUseTakeDate.bindClickListener(v -> datePicker.show());

        cilActivityTakeUseRemark.setMaxLength(100);
    }

    @Override
    protected void onSignatureSaved(String signature) {
        // The base-class items carry the chosen user and store ids as Long tags; an unset tag
        // passes null, and a tag of another type would throw.
        Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
        String takeDate = cilActivityTakeUseTakeDate.getValueText();
        String remark = cilActivityTakeUseRemark.getValueText();
        Long storeId = (Long) cilItemAssetUserInfoStoreLocation.getTag();
        NetApi.receiveAsset(assetIds, userId, takeDate, remark, storeId, signature, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("领用成功");
                finish();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse response) {
                // If handleSignStatus returns false, the code is not a signature status, so the
                // message is shown and toAssetDetail gets the code.
                if (!handleSignStatus(code)) {
                    showToast(msg);
                    toAssetDetail(code);
                }
            }
        });
    }

    @Override
    protected void enforcePortrait() throws ValidationException {
        super.enforcePortrait();
        String takeDate = cilActivityTakeUseTakeDate.getValueText();
        String remark = cilActivityTakeUseRemark.getValueText();

        Validator.requireNotEmptyWithMessage("资产信息", assetIds, "资产信息错误，请退出重试");
        // The cast to Object chooses the general overload for the date string.
        Validator.requireNotEmptyWithMessage("领用日期", (Object) takeDate, "请选择领用日期");
        Validator.validateRemark("操作备注", remark);
    }

}
