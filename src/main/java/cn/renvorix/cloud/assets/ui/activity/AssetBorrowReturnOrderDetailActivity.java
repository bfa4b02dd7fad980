/*
 * Shows one borrow-return operation sheet: a header with type, return date, operator, company and
 * location, followed by the sheet's assets in a list. enforcePortrait reads the page mode and
 * sheet id from the intent and builds the adapter and header. requestData fetches the sheet, and
 * showDetail fills the header and, depending on the mode, a bottom menu for signing (SIGN) or
 * approving (APPROVE). Signing goes through SignPaintActivity and comes back through
 * onActivityResult to submitSign. Each sign, reject or approval call closes the screen on success
 * and shows the error message on failure.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ApprovalApi;
import cn.renvorix.cloud.assets.api2.OperationSheetApi;
import cn.renvorix.cloud.assets.api2.SignRecordApi;
import cn.renvorix.cloud.assets.enums.ApprovalStatus;
import cn.renvorix.cloud.assets.enums.ApprovalType;
import cn.renvorix.cloud.assets.enums.RecordType;
import cn.renvorix.cloud.assets.enums.SheetType;
import cn.renvorix.cloud.assets.enums.SignStatus;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetOperationOrder;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.OrderResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.ui.adapter.AssetOperationOrderSelectAssetListAdapter;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;

import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 资产借用归还单详情：单据头 + 资产列表，底部菜单按页面模式显示签字或审批操作
 */
public class AssetBorrowReturnOrderDetailActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    /**
     * Also stored in the base class's adapter field, so the list code and this screen share one
     * adapter.
     */
    private AssetOperationOrderSelectAssetListAdapter assetListAdapter;
    private HeadViewHolder headViewHolder;
    private BottomMenuView bottomMenuView;
    /**
     * The mode used when the intent sets none.
     */
    private ShowMode showMode = ShowMode.SIGN;
    /**
     * Stays null when the intent has no sheet id, and requestData then does nothing.
     */
    private Long orderSheetId;

    // 显示详情
    private void showDetail(AssetOperationOrder order) {
        // A null sheet leaves the header, menu and list as they were.
        if (order != null) {
            // In NONE mode neither menu method runs, so the bottom bar keeps whatever visibility
            // the layout gives it.
            if (ShowMode.SIGN == showMode) {
                updateBottomMenu(order);
            }
            if (ShowMode.APPROVE == showMode) {
                updateApproveMenu(order);
            }
            headViewHolder.bindHead(order);
            // Removes the adapter items whose ids appear in the new asset list, just before
            // requestData passes that same list to onLoadResult.
            assetListAdapter.removeItemsById(AssetHelper.buildIdNodeMap(order.operationAssetList).keySet());
        }
    }

    // 更新签字底部菜单
    private void updateBottomMenu(AssetOperationOrder order) {
        // Only a pending signature (code 1) gets the sign and reject actions; the sign page header
        // reads the order-type text at tap time, after bindHead has filled it.
        if (SignStatus.TOSIGN.getCode().equals(order.signStatus)) {
            bottomMenuView.clearMenu()
                    .addMenuItemWithIcon("点击签字", R.drawable.icon_sign_record_detail_sign, view1 -> {
                        //签字
                        new SignPaintActivity.Builder(activity)
                                .setPageStyle(SignPaintView.SignPaintStyle.STYLE2)
                                .setHeadText(String.format("单据类型：  %s", headViewHolder.cilOrderType.getValueText()))
                                .start();
                    })
                    .addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, view1 -> {
                        //打回
                        new AlertDialog.Builder(activity)
                                .setMessage("确认打回该条单据？")
                                .setPositiveButton(R.string.ok, (dialog, which) -> rejectSheet())
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    })
                    .show();
        } else if (SignStatus.SIGNED.getCode().equals(order.signStatus)) {
            // A signed sheet gets one action that previews the stored signature image as a
            // one-item list opened at index 0.
            bottomMenuView.clearMenu().addMenuItemWithIcon("查看签字", R.drawable.icon_sign_record_detail_sign, v -> {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(order.signImage);
                openActivity(PhotoPreviewActivity.class, PhotoPreviewActivity.a(urls, 0));
            }).show();
        } else {
            // Rejected or unconfirmed signatures, and any other code, get no menu at all.
            bottomMenuView.hide();
        }
    }

    // 更新审批底部菜单
    private void updateApproveMenu(AssetOperationOrder order) {
        // Cleared first so that a reload does not add a second pair of buttons.
        bottomMenuView.clearMenu();
        // Only code 0 (审批中) adds approve and reject, so an approved or rejected sheet ends with an
        // empty menu.
        if (ApprovalStatus.APPROVALING.getCode().equals(order.auditStatus)) {
            bottomMenuView.addMenuItemWithIcon("同意", R.drawable.icon_sign_record_detail_sign,
                    view3 -> approveSheet());
            bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject,
                    view3 -> new AlertDialog.Builder(activity)
                            .setMessage("确认打回该条单据？")
                            .setPositiveButton(R.string.ok, (dialog, which) -> rejectApproval())
                            .setNegativeButton(R.string.cancel, null)
                            .show());
        }
        // Hidden when nothing was added, e.g. for an approved sheet.
        bottomMenuView.setVisibility(bottomMenuView.hasMenuItems() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void enforcePortrait() {
        // Serves as the screen's setup: layout and binding, then mode and id parsing, then the
        // adapter, whose header can only be set once the adapter exists; refreshList comes last.
        setContentView(R.layout.activity_receive_return_order_detail);
        ButterKnife.bind(this);
        bottomMenuView = (BottomMenuView) findViewById(R.id.bottomMenuView);
        if (tvTitle != null) {
            tvTitle.setText("借用归还单详情");
        }
        clearFocusOnScroll = false;
        // 页面模式
        if (getIntent().hasExtra("showMode")) {
            // An extra that is present but null falls back to NONE, not to the SIGN default.
            showMode = (ShowMode) getIntent().getSerializableExtra("showMode");
            if (showMode == null) {
                showMode = ShowMode.NONE;
            }
        }
        // Read after "showMode", so a valid "type" string overrides it; the string is upper-cased
        // first, e.g. "approve" gives APPROVE.
        if (getIntent().hasExtra("type")) {
            String showModeStr = getIntent().getStringExtra("type");
            if (StringUtils.isNotBlank(showModeStr)) {
                try {
                    showMode = ShowMode.valueOf(showModeStr.toUpperCase());
                } catch (IllegalArgumentException e) {
                    // An unknown name is only logged, and the mode from the earlier step stays in
                    // place.
                    LogUtils.error("页面类型不存在: " + showModeStr, e);
                }
            }
        }
        // 校验操作单号
        if (getIntent().hasExtra("assetOperationSheetId")) {
            // -1 is returned only when the extra is not a long; any negative id stops setup here,
            // before the adapter is created.
            orderSheetId = getIntent().getLongExtra("assetOperationSheetId", -1L);
            if (orderSheetId < 0) {
                showError("传递参数错误，请退出重试");
                return;
            }
        }
        // 列表初始化
        this.adapter = assetListAdapter = new AssetOperationOrderSelectAssetListAdapter(this, true);
        headViewHolder = new HeadViewHolder();
        assetListAdapter.setHeaderView(headViewHolder.getView());
        refreshList();
    }

    @Override
    public void requestData() {
        // Guards against the null id left when the extra is absent; in that case no request is
        // made and onLoadResult is not called.
        if (orderSheetId != null && orderSheetId >= 0) {
            showProgressDialog(null, true);
            OperationSheetApi.getOperationSheetDetail(SheetType.BORROW_RETURN.getCode(), orderSheetId, new Callback<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse response) {
                    dismissProgressDialog();
                    // The header and menu are filled before the list result is handed on.
                    showDetail(response.data);
                    // A null sheet reports a null page, just as a failed request does; the typed
                    // null keeps both branches of the conditional the same type.
                    onLoadResult(response.data != null
                            ? new PageResult<AssetSnapshot>(response.data.operationAssetList)
                            : (PageResult<AssetSnapshot>) null);
                }

                @Override
                public void onError(String message, Integer code, OrderResponse response) {
                    dismissProgressDialog();
                    logError("加载操作单据失败");
                    // The failure is logged, and the list receives a null result.
                    onLoadResult(null);
                }
            });
        }
    }

    @Override
    protected LayoutAnimationController createItemAnimation() {
        // Supplies no layout animation for the list items.
        return null;
    }

    // 提交签字
    public void submitSign(String signUrl) {
        // Sends the signature image url for this sheet as a borrow-return record (code 4) with a
        // null first argument; the screen closes only on success.
        SignRecordApi.signConfirm(null, RecordType.BORROW_RETURN_RECORD.getCode(), orderSheetId, signUrl, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse response) {
                showError(message);
            }
        });
    }

    // 提交打回
    public void rejectSheet() {
        // Skips the call when no sheet id was given.
        if (orderSheetId != null) {
            showProgressDialog(null, true);
            SignRecordApi.signReject(null, RecordType.BORROW_RETURN_RECORD.getCode(), orderSheetId, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    showToast("操作成功");
                    finish();
                }

                @Override
                public void onError(String message, Integer code, BaseResponse response) {
                    showError(message);
                }
            });
        }
    }

    // 审批同意
    public void approveSheet() {
        // Approves as approval type 4 with null first and fourth arguments; unlike rejectSheet, it
        // shows no progress dialog.
        ApprovalApi.confirmApproval(null, ApprovalType.BORROW_RETURN_APPROVAL.getCode(), orderSheetId, null, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse response) {
                showError(message);
            }
        });
    }

    // 审批打回
    public void rejectApproval() {
        // Rejects the approval as type 4 with no confirmation step of its own; the caller shows
        // the confirm dialog first.
        ApprovalApi.rejectApproval(null, ApprovalType.BORROW_RETURN_APPROVAL.getCode(), orderSheetId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse response) {
                showError(message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110为签字页的请求码，"signPicUrl"为签字图片地址
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The url returned by the signing screen goes straight to submitSign.
            submitSign(data.getStringExtra("signPicUrl"));
        }
    }

    /**
     * The same names, in any case, are also accepted through the "type" string extra.
     */
    public enum ShowMode {
        NONE, // 查看详情
        SIGN, // 带签字展示
        APPROVE; // 带审批按钮
    }

    /**
     * Builds the extras for this screen under the keys enforcePortrait reads, then opens it.
     */
    public static class ActivityStarter {
        private TBaseActivity activity;
        private Bundle extras = new Bundle();

        public ActivityStarter(TBaseActivity activity) {
            this.activity = activity;
        }

        public ActivityStarter setShowMode(ShowMode showMode) {
            extras.putSerializable("showMode", showMode);
            return this;
        }

        public ActivityStarter setSheetId(Long sheetId) {
            // Unboxes sheetId, so it must not be null.
            extras.putLong("assetOperationSheetId", sheetId);
            return this;
        }

        public void start() {
            activity.openActivity(AssetBorrowReturnOrderDetailActivity.class, extras);
        }
    }

    /**
     * 单据头，沿用领用退库单的头部布局
     */
    class HeadViewHolder {
        CommonItemLayout cilOrderType;
        CommonItemLayout cilReturnDate;
        CommonItemLayout cilOperationUserName;
        CommonItemLayout cilReturnAfterUseCompany;
        CommonItemLayout cilReturnAfterLocation;
        /**
         * Shown in place of any value that is missing.
         */
        private String emptyText = "-";
        private FrameLayout container;

        public HeadViewHolder() {
            // A full-width, wrap-height FrameLayout wraps the inflated layout, so the adapter
            // receives the whole header as one view.
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(activity).inflate(R.layout.item_receive_return_order_detail_read_head, container);
            cilOrderType = (CommonItemLayout) container.findViewById(R.id.cil_orderType);
            cilReturnDate = (CommonItemLayout) container.findViewById(R.id.cil_returnDate);
            cilOperationUserName = (CommonItemLayout) container.findViewById(R.id.cil_operationUserName);
            cilReturnAfterUseCompany = (CommonItemLayout) container.findViewById(R.id.cil_returnAfterUseCompany);
            cilReturnAfterLocation = (CommonItemLayout) container.findViewById(R.id.cil_returnAfterLocation);
            // Relabels three keys for borrow-return because the layout is shared; order type and
            // operator keep the layout's own labels.
            cilReturnDate.setKeyString("归还日期");
            cilReturnAfterUseCompany.setKeyString("归还后公司");
            cilReturnAfterLocation.setKeyString("归还后位置");
        }

        public View getView() {
            return container;
        }

        public void bindHead(AssetOperationOrder order) {
            // A null order leaves the header unchanged.
            if (order != null) {
                // The sheet number is joined after the type name with "-".
                cilOrderType.setValueTextOrDefault(StringUtils.joinNonEmpty("-", "借用归还单", order.targetNumber), emptyText);
                // Shows the operate time with its time part removed by
                // StringUtils.removeTimeSuffix.
                cilReturnDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.operateTime), emptyText);
                cilOperationUserName.setValueTextOrDefault(order.createUserName, emptyText);
                cilReturnAfterUseCompany.setValueTextOrDefault(order.afterOperateCompanyName, emptyText);
                cilReturnAfterLocation.setValueTextOrDefault(order.afterOperateLocationName, emptyText);
            }
        }
    }
}
