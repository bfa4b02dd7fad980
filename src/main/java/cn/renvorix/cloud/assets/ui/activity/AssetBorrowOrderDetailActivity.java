/*
 * Shows one asset borrow sheet: a header of order fields above a list of the sheet's assets, with
 * a bottom menu whose actions depend on the display mode and the sheet's status. Setup reads the
 * mode and sheet id from the intent, builds the adapter with the header holder and calls
 * refreshList, while requestData fetches the sheet detail and the sign notice as two separate
 * requests. bindDetail fills the header and list and, in SIGN or APPROVE mode, rebuilds the menu.
 * Menu actions call the sign or approval APIs and close the screen on success, and a signature
 * result arriving in onActivityResult is submitted from there.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanySignNoteResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetOperationOrder;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.OrderResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.ui.adapter.AssetOperationOrderSelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.DeviceUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;

import com.custom.popup.window.PopupWindowWrapper;
import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 资产借用单详情
 */
public class AssetBorrowOrderDetailActivity extends BaseListRecycleViewActivity<AssetSnapshot> {

    /**
     * Filled by the sign-note response; showSignNotice falls back to "暂无" only on null, so before
     * that response arrives the popup shows empty text.
     */
    private String signNote = "";//签字须知

    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;
    /**
     * Must be checked before the sign action opens the signature page; its starting state comes
     * from the sign-note response.
     */
    @BindView(R.id.cb_agree_operate_notice)
    CheckBox cbAgreeOperateNotice;
    /**
     * Visible only while the sheet is waiting for a signature.
     */
    @BindView(R.id.rl_operateNotice)
    RelativeLayout rlOperateNotice;

    private HeadViewHolder headViewHolder;
    private SelectAssetListAdapter assetListAdapter;

    /**
     * Stays SIGN when the intent carries neither a showMode nor a type extra.
     */
    private ShowMode showMode = ShowMode.SIGN;
    /**
     * Null when the intent has no sheet id; requestData then loads nothing and rejectOrder does
     * nothing.
     */
    private Long operationSheetId;

    /**
     * NONE leaves the bottom menu as it is, SIGN builds signing actions and APPROVE builds
     * approval actions.
     */
    public enum ShowMode {
        NONE, SIGN, APPROVE
    }

    /**
     * Owns the list header, a container built in code so it can be handed to the adapter before
     * any data arrives.
     */
    class HeadViewHolder {

        private FrameLayout container;
        private String emptyText = "-";

        @BindView(R.id.cil_orderType)
        CommonItemLayout cilOrderType;
        @BindView(R.id.cil_borrowUserName)
        CommonItemLayout cilBorrowUserName;
        @BindView(R.id.cil_borrowDate)
        CommonItemLayout cilBorrowDate;
        @BindView(R.id.cil_returnDate)
        CommonItemLayout cilReturnDate;
        @BindView(R.id.cil_borrowAfterLocation)
        CommonItemLayout cilBorrowAfterLocation;

        /**
         * The container takes the full width and wraps its height, so the header grows with its
         * rows.
         */
        public HeadViewHolder() {
            this.container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            inflateView();
        }

        private void inflateView() {
            // Clearing first means a repeat inflate replaces the header content rather than
            // stacking a second copy.
            container.removeAllViews();
            LayoutInflater.from(activity).inflate(R.layout.item_borrow_order_detail_read_head, container);
            ButterKnife.bind(this, container);
        }

        public View getView() {
            return container;
        }

        /**
         * Null data leaves the rows unchanged; otherwise every row shows "-" in place of a missing
         * value.
         */
        public void bindHead(AssetOperationOrder data) {
            if (data != null) {
                //单据类型
                String orderNum = StringUtils.joinNonEmpty("-", "借用单", data.targetNumber);
                // The order type row joins the label "借用单" and the sheet's target number with "-".
                cilOrderType.setValueTextOrDefault(orderNum, emptyText);
                //借用人
                cilBorrowUserName.setValueTextOrDefault(data.operateUserName, emptyText);
                //借用日期
                cilBorrowDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(data.operateTime), emptyText);
                //预计归还日期
                cilReturnDate.setValueTextOrDefault(data.expectReturnDate, emptyText);
                //借用后保管位置
                cilBorrowAfterLocation.setValueTextOrDefault(data.afterOperateLocationName, emptyText);
            }
        }
    }


    /**
     * Performs the screen setup: it sets the layout, binds views, resolves the mode and sheet id
     * from the intent, then attaches the header and loads.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_borrow_order_detail);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;
        // A showMode extra that deserialises to null becomes NONE.
        if (getIntent().hasExtra("showMode")) {
            showMode = (ShowMode) getIntent().getSerializableExtra("showMode");
            if (showMode == null) {
                showMode = ShowMode.NONE;
            }
        }
        // A type string is read after showMode and overrides it: "approve" becomes "APPROVE" and
        // selects APPROVE, while an unknown value such as "foo" is logged and the earlier mode is
        // kept.
        if (getIntent().hasExtra("type")) {
            String showModeParam = getIntent().getStringExtra("type");
            if (StringUtils.isNotBlank(showModeParam)) {
                try {
                    showMode = ShowMode.valueOf(showModeParam.toUpperCase());
                } catch (IllegalArgumentException e) {
                    LogUtils.error("页面类型不存在: " + showModeParam, e);
                }
            }
        }
        if (getIntent().hasExtra("assetOperationSheetId")) {
            // If the extra exists but holds no long, getLongExtra returns the -1 default and the
            // check below reports an error.
            operationSheetId = getIntent().getLongExtra("assetOperationSheetId", -1L);
            if (operationSheetId < 0) {
                // Returning here skips building the adapter and the load.
                showError("传递参数错误，请退出重试");
                return;
            }
        }
        // The same adapter is stored twice; assetListAdapter keeps the concrete type needed for
        // setHeaderView.
        adapter = assetListAdapter = new AssetOperationOrderSelectAssetListAdapter(this, true);
        // The header must exist before the adapter can take its view.
        headViewHolder = new HeadViewHolder();
        assetListAdapter.setHeaderView(headViewHolder.getView());
        refreshList();
    }

    /**
     * Nothing is requested unless a non-negative sheet id is known.
     */
    @Override
    public void requestData() {
        if (operationSheetId != null && operationSheetId >= 0) {
            showProgressDialog(null, true);
            OperationSheetApi.getOperationSheetDetail(SheetType.BORROW.getCode(), operationSheetId, new Callback<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse response) {
                    dismissProgressDialog();
                    // bindDetail runs before onLoadResult so the header and menu already match the
                    // sheet when the list result is handed on.
                    bindDetail(response.data);
                    // Missing sheet data is passed on as a null result, the same value the error
                    // path passes.
                    onLoadResult(response.data != null
                            ? new PageResult<AssetSnapshot>(response.data.operationAssetList)
                            : (PageResult<AssetSnapshot>) null);
                }

                @Override
                public void onError(String errorMessage, Integer errorCode, OrderResponse r) {
                    dismissProgressDialog();
                    logError("加载借用单失败");
                    onLoadResult(null);
                }
            });
            //获取签字须知
            NetApi.getCompanySignNote(CardOperation.CARD_BORROW.getCode(), new Callback<CompanySignNoteResponse>() {
                @Override
                public void onSuccess(CompanySignNoteResponse c) {
                    // The checkbox takes its starting state from the company setting in this
                    // response.
                    signNote = c.data.signNote;
                    cbAgreeOperateNotice.setChecked(c.data.isCheck());
                }

                @Override
                public void onError(String errorMessage, Integer errorCode, CompanySignNoteResponse r) {
                    logError(errorMessage);
                }
            });
        }
    }

    /**
     * Only one of the two menu builders can run, because showMode holds a single value.
     */
    private void bindDetail(AssetOperationOrder data) {
        if (data != null) {
            if (ShowMode.SIGN == showMode) {
                updateSignButtons(data);
            }
            if (ShowMode.APPROVE == showMode) {
                updateApproveButtons(data);
            }
            headViewHolder.bindHead(data);
            adapter.setData(data.operationAssetList);
        }
    }

    /**
     * Builds the menu from signStatus: sign and reject while awaiting a signature, a view action
     * once signed, and no menu otherwise.
     */
    private void updateSignButtons(AssetOperationOrder data) {
        if (SignStatus.TOSIGN.getCode().equals(data.signStatus)
                || SignStatus.DISTRIBUT_UNCONFIRM.getCode().equals(data.signStatus)) {
            rlOperateNotice.setVisibility(View.VISIBLE);
            // The menu is cleared before items are added, so a reload replaces the items rather
            // than adding them again.
            bottomMenuView.clearMenu()
                    .addMenuItemWithIcon("点击签字", R.drawable.icon_sign_record_detail_sign, v -> {
                        if (cbAgreeOperateNotice.isChecked()) {
                            new SignPaintActivity.Builder(activity)
                                    .setPageStyle(SignPaintView.SignPaintStyle.STYLE2)
                                    .setHeadText(String.format("单据类型：  %s", headViewHolder.cilOrderType.getValueText()))
                                    .start();
                        } else {
                            showError("请查看须知后，勾选【签字即同意须知】");
                        }
                    })
                    .addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, v -> {
                        new AlertDialog.Builder(activity)
                                .setMessage("确认打回该条单据？")
                                .setPositiveButton(R.string.ok, (d, i) -> {
                                    this.rejectOrder();
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    })
                    .show();
        } else if (SignStatus.SIGNED.getCode().equals(data.signStatus)) {
            rlOperateNotice.setVisibility(View.GONE);
            bottomMenuView.clearMenu()
                    .addMenuItemWithIcon("查看签字", R.drawable.icon_sign_record_detail_sign, v -> {
                        // The preview gets a one-item list holding the stored signature image,
                        // opened at index 0.
                        ArrayList<String> pics = new ArrayList<>();
                        pics.add(data.signImage);
                        openActivity(PhotoPreviewActivity.class, PhotoPreviewActivity.a(pics, 0));
                    })
                    .show();
        } else {
            // Any other status hides both the notice row and the menu.
            this.rlOperateNotice.setVisibility(View.GONE);
            this.bottomMenuView.hide();
        }
    }

    private void updateApproveButtons(AssetOperationOrder data) {
        bottomMenuView.clearMenu();

        // Approve and reject are offered only while the audit status is APPROVALING.
        if (ApprovalStatus.APPROVALING.getCode().equals(data.auditStatus)) {
            bottomMenuView.addMenuItemWithIcon("同意", R.drawable.icon_sign_record_detail_sign, v -> approveOrder());
            bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, v -> {
                new AlertDialog.Builder(activity)
                        .setMessage("确认打回该条单据？")
                        .setPositiveButton(R.string.ok, (d, i) -> rejectApproval())
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            });
        }

        // The menu is shown only if some item was added, so every other audit status hides it.
        bottomMenuView.setVisibility(bottomMenuView.hasMenuItems() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected LayoutAnimationController createItemAnimation() {
        // Returning null supplies no layout animation for the list items.
        return null;
    }

    /**
     * Sends a sign rejection for this sheet; on success it shows a toast, calls refreshList and
     * closes the screen, while on error the message is shown and the screen stays open.
     */
    public void rejectOrder() {
        if (operationSheetId != null) {
            showProgressDialog(null, true);
            SignRecordApi.signReject(null, RecordType.BORROW_RECORD.getCode(), operationSheetId, new Callback<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse result) {
                    showToast("操作成功");
                    refreshList();
                    finish();
                }

                @Override
                public void onError(String errorMessage, Integer errorCode, BaseResponse r) {
                    showError(errorMessage);
                }
            });
        }
    }

    /**
     * Approves the sheet without a progress dialog; the screen closes only on success.
     */
    public void approveOrder() {
        ApprovalApi.confirmApproval(null, ApprovalType.BORROW_APPROVAL.getCode(), operationSheetId, null,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        showToast("操作成功");
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage, Integer errorCode, BaseResponse r) {
                        showError(errorMessage);
                    }
                });
    }

    /**
     * Rejects the approval; the screen closes only on success, and on error the message is shown.
     */
    public void rejectApproval() {
        ApprovalApi.rejectApproval(null, ApprovalType.BORROW_APPROVAL.getCode(), operationSheetId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse r) {
                showError(errorMessage);
            }
        });
    }

    /**
     * 提交签字
     */
    public void submitSignature(String signPicUrl) {
        // Confirms the signature by sending the uploaded picture URL together with the sheet id.
        SignRecordApi.signConfirm(null, RecordType.BORROW_RECORD.getCode(), operationSheetId, signPicUrl, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse r) {
                showError(errorMessage);
            }
        });
    }

    /**
     * Collects the launch arguments under the same keys that setup reads back.
     */
    public static class Launcher {

        private TBaseActivity activity;
        private Bundle args = new Bundle();

        public Launcher(TBaseActivity activity) {
            this.activity = activity;
        }

        public Launcher setShowMode(ShowMode showMode) {
            args.putSerializable("showMode", showMode);
            return this;
        }

        public Launcher setOperationSheetId(Long operationSheetId) {
            // The id is unboxed here, so a null id throws NullPointerException.
            args.putLong("assetOperationSheetId", operationSheetId);
            return this;
        }

        public void start() {
            activity.openActivity(AssetBorrowOrderDetailActivity.class, args);
        }
    }

    /**
     * Only request code 110 with RESULT_OK is handled; the signature URL is read from the
     * "signPicUrl" extra and submitted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 签字页面返回
            case 110:
                if (resultCode == RESULT_OK) {
                    String signUrl = data.getStringExtra("signPicUrl");
                    submitSignature(signUrl);
                }
                break;
        }
    }

    @OnClick({R.id.tv_show_operate_notice})
    public void showSignNotice() {
        // Builds the notice popup from signNote each time the notice link is tapped.
        View popLayout = View.inflate(activity, R.layout.pop_sign_notice, null);
        ((TextView) popLayout.findViewById(R.id.tv_headInfo)).setText("借用须知");
        ((TextView) popLayout.findViewById(R.id.tv_content)).setText(signNote != null ? signNote : "暂无");
        // Width -1 fills the screen and height is two thirds of it, for example 1280 pixels on a
        // screen 1920 pixels tall.
        PopupWindowWrapper popupWindow = new PopupWindowWrapper.Builder(activity)
                .setView(popLayout)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setSize(-1, DeviceUtils.getScreenHeight(this.activity) * 2 / 3)
                .create()
                .showAsDropDown(bottomMenuView, bottomMenuView.getWidth(), bottomMenuView.getHeight());
        // 关闭弹窗
        popLayout.findViewById(R.id.iv_close).setOnClickListener(v -> popupWindow.dismiss());
    }
}
