/*
 * Builds the change-of-holder screen and submits it: the chosen assets pass from their current
 * holder to the user picked in the form. setupViews builds the layout in code, fills in this
 * class's form fields and then lets the base class finish its own setup. The take-date item opens
 * a date picker that writes back through a shared Calendar. Before submitting, enforcePortrait
 * checks the date and remark. onSignatureSaved then sends the form, together with the signature
 * string it is given, and on success can also mark the former holders as having left.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.DatePickerDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.PrefsCache;

import java.util.Calendar;

/**
 * 变更领用人：选中的已领用资产改由新的领用人领用
 */
public class AssetChangeUserActivity extends AssetBaseUseActivity {

    CommonItemLayout cilActivityAssetChangeUserTakeDate;
    CommonItemLayout cilActivityAssetChangeUserRemark;
    CheckBox cbActivityAssetChangeUserLeave;
    private Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePicker;

    /**
     * 页面由变更领用人的表单（与资产操作页同一布局）和提交按钮组成，先设置布局再绑定
     */
    @Override
    protected void setupViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setId(R.id.tv_title);
        tvTitle.setText("变更领用人");
        tvTitle.setGravity(Gravity.CENTER);
        // The padding is 12 dp converted to pixels and truncated, so a density of 2.0 gives 24 px
        // and 1.5 gives 18 px. The title and the submit button share this value.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(this);
        // The form is inflated straight into the ScrollView, so the take-date, remark and leave
        // views found below live inside it.
        LayoutInflater.from(this).inflate(R.layout.item_head_asset_change_user, scrollView);
        // A height of 0 with weight 1 makes the scroll area take all the height left between the
        // title and the submit button.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView tvbSubmit = new TextView(this);
        tvbSubmit.setId(R.id.tvb_submit);
        tvbSubmit.setText("提交");
        tvbSubmit.setGravity(Gravity.CENTER);
        tvbSubmit.setPadding(padding, padding, padding, padding);
        root.addView(tvbSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content view must be set before ButterKnife.bind and findViewById, because both
        // search this layout and would find nothing earlier.
        setContentView(root);
        ButterKnife.bind(this);
        cilActivityAssetChangeUserTakeDate = (CommonItemLayout) findViewById(R.id.cil_activity_asset_change_user_takeDate);
        cilActivityAssetChangeUserRemark = (CommonItemLayout) findViewById(R.id.cil_activity_asset_change_user_remark);
        cbActivityAssetChangeUserLeave = (CheckBox) findViewById(R.id.cb_activity_asset_change_user_userLeave);
        // The base setup runs only after the layout is in place and this class's three fields are
        // set.
        super.setupViews();

        //如果登录类型是钉钉， 隐藏员工离职选项
        if (AppConfig.LoginType.DING_SERVER.name().equals(PrefsCache.getString(activity, "loginType"))) {
            cbActivityAssetChangeUserLeave.setVisibility(View.GONE);
        }
        // The dialog is made once and reused, so reopening it shows the last picked date. Its
        // starting values come from the calendar, which is today at this point.
        datePicker = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityAssetChangeUserTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The take date defaults to today in yyyy-MM-dd form, so the required-date check passes
        // unless the value is cleared elsewhere.
        cilActivityAssetChangeUserTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
        cilActivityAssetChangeUserTakeDate.bindClickListener(v -> datePicker.show());

        cilActivityAssetChangeUserRemark.setMaxLength(100);
    }

    @Override
    protected void onSignatureSaved(String signature) {
        // The new holder's id is read from the tag on the user-name item; it is null if no tag was
        // set there.
        Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
        String takeDate = cilActivityAssetChangeUserTakeDate.getValueText();
        String remark = cilActivityAssetChangeUserRemark.getValueText();
        final boolean userLeave = cbActivityAssetChangeUserLeave.isChecked();
        // The leave flag is captured in a final local so the callback sees the value that was
        // submitted, not the checkbox's state when the reply arrives.
        NetApi.changeReceived(assetIds, userId, takeDate, remark, storeLocationId, signature, userLeave, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // 原领用人离职
                if (userLeave && CollectionUtils.isNotEmpty(userIds)) {
                    // The leave request is sent with no callback, and the toast and finish() run
                    // without waiting for it.
                    AdminApi.leaveUser(userIds, null);
                }
                showToast("操作成功!");
                finish();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse response) {
                // When handleSignStatus returns true it has dealt with the code itself; only
                // otherwise is the server message shown and toAssetDetail called with the code.
                if (!handleSignStatus(code)) {
                    showToast(msg);
                    toAssetDetail(code);
                }
            }
        });
    }

    @Override
    protected void enforcePortrait() throws ValidationException {
        // The base checks run first, so any exception they throw stops validation before the date
        // and remark are read.
        super.enforcePortrait();
        String takeDate = cilActivityAssetChangeUserTakeDate.getValueText();
        String remark = cilActivityAssetChangeUserRemark.getValueText();

        // The cast to Object picks the Object overload of requireNotEmptyWithMessage for the date
        // text.
        Validator.requireNotEmptyWithMessage("领用日期", (Object) takeDate, "请选择领用日期");
        Validator.validateRemark("操作备注", remark);
    }

}
