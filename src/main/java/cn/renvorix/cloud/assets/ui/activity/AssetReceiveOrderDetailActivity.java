/*
 * Shows one receive order: it loads the order detail and the company sign notice, puts the order's
 * fields into a list header and its assets into the list, and offers bottom-menu actions that
 * depend on the page mode. enforcePortrait reads the intent extras, builds the adapter and header,
 * then calls refreshList, while requestData sends the two network requests whose callbacks fill
 * the page. In SIGN mode the user can sign, after agreeing to the notice, or reject; in APPROVE
 * mode the user can approve or reject, and the header also shows the signature image. A successful
 * sign, approve or reject call shows a toast and finishes the activity, and Builder starts the
 * page with the mode and sheet id extras.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.ApprovalApi;
import cn.renvorix.cloud.assets.api2.OperationSheetApi;
import cn.renvorix.cloud.assets.api2.SignRecordApi;
import cn.renvorix.cloud.assets.enums.ApprovalStatus;
import cn.renvorix.cloud.assets.enums.ApprovalType;
import cn.renvorix.cloud.assets.enums.CardOperation;
import cn.renvorix.cloud.assets.enums.RecordType;
import cn.renvorix.cloud.assets.enums.SheetType;
import cn.renvorix.cloud.assets.enums.SignStatus;
import cn.renvorix.cloud.assets.entity.Response.CompanySignNoteResponse;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetOperationOrder;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.OrderResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.ui.adapter.AssetOperationOrderSelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;
import cn.renvorix.library.util.DeviceUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.ui.TBaseActivity;

import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

// 领用单详情
public class AssetReceiveOrderDetailActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    /**
     * Id of the order sheet to load; it stays null when the intent carries no id extra, and then
     * requestData and rejectOrder do nothing.
     */
    private Long sheetId;
    /**
     * Decides which action buttons appear and whether the header shows the signature; it stays
     * SIGN unless an intent extra overrides it.
     */
    private ShowMode showMode = ShowMode.SIGN;
    private HeadViewHolder headViewHolder;
    private SelectAssetListAdapter assetListAdapter;
    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;
    @BindView(R.id.rl_operateNotice)
    RelativeLayout rlOperateNotice;
    @BindView(R.id.cb_agree_operate_notice)
    CheckBox cbAgreeOperateNotice;
    /**
     * Notice text shown by showSignNotice, filled in when the company note request succeeds.
     */
    private String signNote = "";

    /**
     * NONE gets no action buttons, SIGN gets sign, reject and view-signature actions, and APPROVE
     * gets approve and reject actions plus the signature picture in the header.
     */
    public enum ShowMode {
        NONE, SIGN, APPROVE;
    }

    /**
     * Builds the list header: it inflates the header layout into its own FrameLayout, binds the
     * fields through ButterKnife and writes an order's values into them. It reads showMode when it
     * is built, so it must be created after the intent extras are parsed.
     */
    class HeadViewHolder {
        @BindView(R.id.cil_orderType)
        CommonItemLayout cilOrderType;
        @BindView(R.id.cil_receiveUserName)
        CommonItemLayout cilReceiveUserName;
        @BindView(R.id.cil_receiveDate)
        CommonItemLayout cilReceiveDate;
        @BindView(R.id.cil_receiveAfterLocation)
        CommonItemLayout cilReceiveAfterLocation;
        @BindView(R.id.rl_signPicGroup)
        RelativeLayout rlSignPicGroup;
        @BindView(R.id.iv_signPic)
        ImageView ivSignPic;

        private String emptyText = "-";
        private FrameLayout container;

        public HeadViewHolder() {
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            bindViews();
        }

        private void bindViews() {
            container.removeAllViews();
            LayoutInflater.from(activity).inflate(R.layout.item_receive_order_detail_read_head, container);
            ButterKnife.bind(this, container);
            // The signature group is made visible only in APPROVE mode, and bind uses that
            // visibility to decide whether to load the image, so the mode in effect at
            // construction decides both.
            if (ShowMode.APPROVE == showMode) {
                rlSignPicGroup.setVisibility(View.VISIBLE);
                ivSignPic.setOnClickListener(v -> {
                    // Reads the signature URL that bind stored as the tag; the preview opens with
                    // that one URL only when isNotBlank accepts it.
                    String imageUrl = (String) ivSignPic.getTag();
                    if (StringUtils.isNotBlank(imageUrl)) {
                        ArrayList<String> selectedPhotosUrl = new ArrayList<>();
                        selectedPhotosUrl.add(imageUrl);
                        new PhotoPreviewActivity.a_2(activity)
                                .a(selectedPhotosUrl)
                                .a(-1)
                                .a();
                    }

                });
            }
        }

        public View getView() {
            return container;
        }

        public void bind(AssetOperationOrder order) {
            if (order != null) {
                // This value is what the sign button later quotes in the SignPaintActivity head
                // text, after 单据类型：.
                cilOrderType.setValueTextOrDefault(StringUtils.joinNonEmpty("-", "领用单", order.targetNumber), emptyText);
                cilReceiveUserName.setValueTextOrDefault(order.operateUserName, emptyText);
                cilReceiveDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.operateTime), emptyText);
                cilReceiveAfterLocation.setValueTextOrDefault(order.afterOperateLocationName, emptyText);

                // A white background is set only behind a loaded signature; a blank signImage
                // leaves the view transparent and its tag unchanged.
                if (rlSignPicGroup.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isNotBlank(order.signImage)) {
                        com.photoselector.d.d.a(activity).a(order.signImage, ivSignPic);
                        ivSignPic.setTag(order.signImage);
                        ivSignPic.setBackgroundColor(Color.WHITE);
                    } else {
                        ivSignPic.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }

    }
    @Override
    protected LayoutAnimationController createItemAnimation() {
        return null;
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_receive_order_detail);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;

        // The mode is read from two extras in order: a serialized ShowMode under showMode, then a
        // name under type, so a valid type extra wins. A showMode extra that deserializes to null
        // becomes NONE.
        if (getIntent().hasExtra("showMode")) {
            showMode = (ShowMode) getIntent().getSerializableExtra("showMode");
            if (showMode == null) showMode = ShowMode.NONE;
        }
        if (getIntent().hasExtra("type")) {
            String inputType = getIntent().getStringExtra("type");
            if (StringUtils.isNotBlank(inputType)) {
                try {
                    // The name is upper-cased before lookup, so type=approve selects APPROVE; a
                    // name such as sign_only matches no constant, is logged, and leaves the
                    // earlier mode in place.
                    showMode = ShowMode.valueOf(inputType.toUpperCase());
                } catch (IllegalArgumentException e){
                    LogUtils.error("页面类型不存在: " + inputType, e);
                }
            }
        }

        if (getIntent().hasExtra("assetOperationSheetId")) {
            // getLongExtra falls back to -1, so a present but negative id shows an error and
            // returns before the adapter and header are built.
            sheetId = getIntent().getLongExtra("assetOperationSheetId", -1);
            if (sheetId < 0) {
                showError("传递参数错误，请退出重试");
                return;
            }
        }

        // Both fields refer to one instance. assetListAdapter keeps the concrete type needed for
        // setHeaderView.
        adapter = assetListAdapter = new AssetOperationOrderSelectAssetListAdapter(this, true);
        // Built after showMode is final, because the header decides signature visibility from the
        // mode in its constructor.
        headViewHolder = new HeadViewHolder();
        assetListAdapter.setHeaderView(headViewHolder.getView());
        refreshList();

    }


    /**
     * Buttons for the current mode are set first, then the header values, then the asset list; a
     * null order changes nothing, so buttons from an earlier load stay.
     */
    private void renderDetail(AssetOperationOrder order) {
        if (order != null) {
            if (ShowMode.SIGN == showMode) {
                // 操作按钮
                bindSignActions(order);
            }
            if (ShowMode.APPROVE == showMode) {
                bindApproveActions(order);
            }

            headViewHolder.bind(order);
            adapter.setData(order.operationAssetList);
        }
    }

    // 绑定签字按钮
    private void bindSignActions(AssetOperationOrder order) {
        bottomMenuView.clearMenu();
        // Orders waiting for a signature (TOSIGN or DISTRIBUT_UNCONFIRM) get sign and reject
        // buttons, a SIGNED order gets only a button to view the signature, and any other status
        // gets none.
        if (SignStatus.TOSIGN.getCode().equals(order.signStatus) || SignStatus.DISTRIBUT_UNCONFIRM.getCode().equals(order.signStatus)) {
            bottomMenuView.addMenuItemWithIcon("点击签字", R.drawable.icon_sign_record_detail_sign, v -> {
                // Signing is blocked until the notice checkbox is ticked; its initial state comes
                // from the company note response in requestData.
                if (!cbAgreeOperateNotice.isChecked()) {
                    showError("请查看须知后，勾选【签字即同意须知】");
                }else {
                    new SignPaintActivity.Builder(activity)
                            .setPageStyle(SignPaintView.SignPaintStyle.STYLE2)
                            .setHeadText(String.format("单据类型：  %s", headViewHolder.cilOrderType.getValueText()))
                            .start();
                }
            });
            bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, v -> {
                new AlertDialog.Builder(activity)
                        .setMessage("确认打回该条单据？")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // Only the dialog's OK button calls rejectOrder; cancel just closes
                            // the dialog.
                            rejectOrder();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            });
        }

        if (SignStatus.SIGNED.getCode().equals(order.signStatus)) {
            bottomMenuView.addMenuItemWithIcon("查看签字", R.drawable.icon_sign_record_detail_sign, v -> {
                ArrayList<String> selectedPhotosUrl = new ArrayList<>();
                selectedPhotosUrl.add(order.signImage);
                new PhotoPreviewActivity.a_2(activity)
                        .a(selectedPhotosUrl)
                        .a(-1)
                        .a();
            });
        }

        // The notice row with its agree checkbox is shown only when at least one button exists, so
        // only for statuses that allow signing, rejecting or viewing.
        if (bottomMenuView.getMenuCount() > 0) {
            rlOperateNotice.setVisibility(View.VISIBLE);
            bottomMenuView.show();
        } else {
            rlOperateNotice.setVisibility(View.GONE);
            bottomMenuView.hide();
        }
    }

    // 绑定审批按钮
    private void bindApproveActions(AssetOperationOrder order) {
        bottomMenuView.clearMenu();
        if (ApprovalStatus.APPROVALING.getCode().equals(order.auditStatus)) {
            bottomMenuView.addMenuItemWithIcon("同意", R.drawable.icon_sign_record_detail_sign, v -> {
                approveOrder();
            });
            bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, v -> {
                new AlertDialog.Builder(activity)
                        .setMessage("确认打回该条单据？")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            rejectApproval();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            });
        }

        // This mode sets visibility directly instead of calling show and hide, and leaves the
        // notice row as the layout defines it.
        bottomMenuView.setVisibility(bottomMenuView.hasMenuItems() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestData() {
        // Nothing is requested unless a valid sheet id was passed. The detail and the company
        // notice are fetched as two separate requests, and either may finish first.
        if (sheetId != null && sheetId >= 0) {

            showProgressDialog(null, true);
            OperationSheetApi.getOperationSheetDetail(SheetType.RECEIVE.getCode(), sheetId, new Callback<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse response) {
                    dismissProgressDialog();
                    // renderDetail runs before onLoadResult, so the header and buttons are set
                    // even when the asset list is empty; a null data object is passed on as a null
                    // result.
                    renderDetail(response.data);
                    if (response.data != null) {
                        onLoadResult(new PageResult<>(response.data.operationAssetList));
                    } else {
                        onLoadResult(null);
                    }
                }

                @Override
                public void onError(String message, Integer code, OrderResponse response) {
                    dismissProgressDialog();

                    logError("加载操作单据失败");
                    onLoadResult(null);
                }

            });
            //请求公司须知
            NetApi.getCompanySignNote(CardOperation.CARD_RECEIVE.getCode(), new Callback<CompanySignNoteResponse>() {
                @Override
                public void onSuccess(CompanySignNoteResponse response) {
                    // The notice text and the default checkbox state both come from this response;
                    // on error signNote keeps its empty default.
                    signNote = response.data.signNote;
                    cbAgreeOperateNotice.setChecked(response.data.isCheck());
                }

                @Override
                public void onError(String message, Integer code, CompanySignNoteResponse response) {
                    logError(message);
                }
            });
        }
    }

    /**
     * Sends a sign rejection for this sheet under RECEIVE_RECORD, only when a sheet id is set;
     * success shows a toast, refreshes and finishes, while an error is shown and the page stays
     * open.
     */
    public void rejectOrder() {
        if (sheetId != null) {
            showProgressDialog(null, true);
            SignRecordApi.signReject(null, RecordType.RECEIVE_RECORD.getCode(), sheetId, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    showToast("操作成功");
                    refreshList();
                    finish();
                }

                @Override
                public void onError(String message, Integer code, BaseResponse result) {
                    showError(message);
                }
            });
        }

    }

    /**
     * Approves this sheet under RECEIVE_APPROVAL from the APPROVE-mode button; success closes the
     * page, and an error keeps it open with the message.
     */
    public void approveOrder() {
        ApprovalApi.confirmApproval(null, ApprovalType.RECEIVE_APPROVAL.getCode(), sheetId, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse result) {
                showError(message);
            }
        });
    }

    public void rejectApproval() {
        ApprovalApi.rejectApproval(null, ApprovalType.RECEIVE_APPROVAL.getCode(), sheetId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse result) {
                showError(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 110 with RESULT_OK is handled, and its signPicUrl extra is submitted
        // as the signature; a cancelled result or any other code is ignored.
        switch (requestCode) {
            case 110:
                if (resultCode == RESULT_OK) {
                    submitSign(data.getStringExtra("signPicUrl"));
                }
                break;
            default:
                break;
        }
    }

    // 提交签字
    public void submitSign(String signPicUrl) {
        // Confirms the signature for this sheet under RECEIVE_RECORD with the returned picture
        // URL; on success the page closes.
        SignRecordApi.signConfirm(null, RecordType.RECEIVE_RECORD.getCode(), sheetId, signPicUrl, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse result) {
                showError(message);
            }
        });
    }

    /**
     * Opens the notice popup from the notice row's link; signNote is empty until the note request
     * succeeds, and only a null signNote shows 暂无.
     */
    @OnClick(R.id.tv_show_operate_notice)
    public void showSignNotice(){
        View view = View.inflate(activity,R.layout.pop_sign_notice,null);
        ((TextView)view.findViewById(R.id.tv_headInfo)).setText("领用须知");
        ((TextView)view.findViewById(R.id.tv_content)).setText(signNote != null ? signNote : "暂无");
        // The popup spans the full width and two thirds of the screen height, so 1920 px gives
        // 1920*2/3 = 1280 px; it is anchored to bottomMenuView and offset by that view's width and
        // height.
        com.custom.popup.window.PopupWindowWrapper popupWindow = new com.custom.popup.window.PopupWindowWrapper.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT,DeviceUtils.getScreenHeight(activity)*2/3)
                .create()
                .showAsDropDown(bottomMenuView,bottomMenuView.getWidth(),bottomMenuView.getHeight());
        // The close icon dismisses the popup through the reference that showAsDropDown returned.
        view.findViewById(R.id.iv_close).setOnClickListener(v->{
            popupWindow.dismiss();
        });
    }

    public static class Builder {
        private Bundle extras = new Bundle();
        private TBaseActivity activity;

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder showMode(ShowMode mode) {
            extras.putSerializable("showMode", mode);
            return this;
        }

        /**
         * id is unboxed for putLong, so it must be non-null; a negative id makes the page show a
         * parameter error.
         */
        public Builder sheetId(Long id) {
            extras.putLong("assetOperationSheetId", id);
            return this;
        }

        public void start() {
            activity.openActivity(AssetReceiveOrderDetailActivity.class, extras);
        }

    }
}
