/*
 * Shows one receive-return operation sheet: a header card with its type, date, operator, company
 * and location, then the list of its assets, and a bottom menu whose buttons depend on the page
 * mode. enforcePortrait reads the mode and sheet id from the intent, builds the adapter and
 * header, and starts a refresh. requestData loads the sheet detail, and the result fills both the
 * header and the list. In SIGN mode the user can sign or reject, and a request code 110 result
 * carries the signature url into submitSign. In APPROVE mode the user can approve or reject the
 * approval.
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

import butterknife.BindView;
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
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;

import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;

public class AssetReceiveReturnOrderDetailActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    /**
     * This is the same object as the base adapter field, since both are assigned together in
     * enforcePortrait. It is kept with the SelectAssetListAdapter type so removeItemsById can be
     * called on it.
     */
    private SelectAssetListAdapter assetListAdapter;
    private HeadViewHolder headViewHolder;

    @BindView(R.id.bottomMenuView) BottomMenuView bottomMenuView;
    /**
     * Stays SIGN when the intent has neither a showMode nor a type extra. In NONE mode showDetail
     * builds neither menu.
     */
    private ShowMode showMode = ShowMode.SIGN;
    /**
     * Stays null when the intent has no assetOperationSheetId extra, and then requestData loads
     * nothing.
     */
    private Long orderSheetId;

    // 显示详情
    private void showDetail(AssetOperationOrder order) {
        // A null order, as on an empty response, leaves the header, menu and list unchanged.
        if (order != null) {
            // 更新底部菜单——因为详情页还有审批展示，因此需要分开判断
            if(ShowMode.SIGN == showMode ){
                updateBottomMenu(order);
            }
            if(ShowMode.APPROVE == showMode ){
                updateApproveMenu(order);
            }
            headViewHolder.bindHead(order);
            // Removes every adapter item whose id is a key of the map built from the order's asset
            // list. onLoadResult in requestData then hands that same list to the base class.
            assetListAdapter.removeItemsById(AssetHelper.buildIdNodeMap(order.operationAssetList).keySet());
        }
    }

    // 更新底部菜单
    private void updateBottomMenu(AssetOperationOrder order){
        // Comparison runs from the enum code, so a null signStatus matches neither branch and the
        // menu is hidden.
        if(SignStatus.TOSIGN.getCode().equals(order.signStatus)){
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
        } else if (SignStatus.SIGNED.getCode().equals(order.signStatus)){
            // The signature image url is the only entry of the list handed to
            // PhotoPreviewActivity.
            bottomMenuView.clearMenu().addMenuItemWithIcon("查看签字", R.drawable.icon_sign_record_detail_sign, v -> {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(order.signImage);
                openActivity(PhotoPreviewActivity.class, PhotoPreviewActivity.a(urls, 0));
            }).show();
        } else {
            bottomMenuView.hide();
        }
    }

    /**
     * 更新审批底部菜单
     */
    private void updateApproveMenu(AssetOperationOrder order) {
        // Clearing first means repeated calls never stack buttons. Any audit status other than
        // APPROVALING, null included, leaves the menu empty.
        bottomMenuView.clearMenu();
        if(ApprovalStatus.APPROVALING.getCode().equals(order.auditStatus)){
            bottomMenuView.addMenuItemWithIcon("同意", R.drawable.icon_sign_record_detail_sign,
                    view3 -> approveSheet());
            bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject,
                    view3 -> {
                        // 打回
                        new AlertDialog.Builder(activity)
                                .setMessage("确认打回该条单据？")
                                .setPositiveButton(R.string.ok, (dialog, which) -> rejectApproval())
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    });
        }

        // 按钮数量大于0，展示；否则，不展示。
        bottomMenuView.setVisibility(bottomMenuView.hasMenuItems() ? View.VISIBLE : View.GONE);
    }

    // 提交签字
    public void submitSign(String signUrl) {
        // Confirms the signature for this sheet under the receive-return record type. Success
        // closes the screen; an error keeps it open and shows the message.
        SignRecordApi.signConfirm(null, RecordType.RECEIVE_RETURN_RECORD.getCode(), orderSheetId, signUrl, new Callback<BaseResponse>() {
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
    protected void enforcePortrait() {
        setContentView(R.layout.activity_receive_return_order_detail);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;
        // step0. 页面模式
        if(getIntent().hasExtra("showMode")){
            showMode = (ShowMode) getIntent().getSerializableExtra("showMode");
            // A showMode extra that is present but yields null gives NONE, not the SIGN default.
            if(showMode == null){
                showMode = ShowMode.NONE;
            }
        }
        if(getIntent().hasExtra("type")){
            String showModeStr = getIntent().getStringExtra("type");
            if(StringUtils.isNotBlank(showModeStr)){
                try {
                    showMode = ShowMode.valueOf(showModeStr.toUpperCase());
                }catch (IllegalArgumentException e){
                    LogUtils.error("页面类型不存在: " + showModeStr,e);
                }
            }
        }
        // step1. 校验操作单号
        if(getIntent().hasExtra("assetOperationSheetId")){
            // The -1 default marks a missing or non-long value. Any negative id shows an error and
            // returns before the adapter, header and refresh are set up.
            orderSheetId = getIntent().getLongExtra("assetOperationSheetId", -1L);
            if(orderSheetId < 0){
                showError("传递参数错误，请退出重试");
                return;
            }
        }
        // step2. 列表初始化
        this.adapter = assetListAdapter = new AssetOperationOrderSelectAssetListAdapter(this, true);
        headViewHolder = new HeadViewHolder();
        assetListAdapter.setHeaderView(headViewHolder.getView());
        // step3. 刷新当前页面
        refreshList();
    }


    @Override
    public void requestData() {
        // With no valid id nothing is requested and no load result is reported.
        if(orderSheetId != null && orderSheetId >= 0){
            showProgressDialog(null, true);
            // 加载单据详情
            OperationSheetApi.getOperationSheetDetail(SheetType.RECEIVE_RETURN.getCode(), orderSheetId, new Callback<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse response) {
                    dismissProgressDialog();
                    // showDetail runs before onLoadResult, so the header, menu and id-based
                    // removal are done before the page result reaches the list.
                    showDetail(response.data);
                    // A null order gives a null page result, the same as the error path. The cast
                    // keeps both branches of the ternary the same type.
                    onLoadResult(response.data != null
                            ? new PageResult<AssetSnapshot>(response.data.operationAssetList)
                            : (PageResult<AssetSnapshot>) null);
                }

                @Override
                public void onError(String message, Integer code, OrderResponse response) {
                    dismissProgressDialog();
                    logError("加载操作单据失败");
                    onLoadResult(null);
                }
            });
        }
    }

    @Override
    protected LayoutAnimationController createItemAnimation() {
        // No item animation is supplied for this list.
        return null;
    }

    // 提交打回
    public void rejectSheet() {
        // Rejects only the signature step, using the same record type as submitSign. On success it
        // refreshes and then closes the screen.
        if(orderSheetId != null) {
            showProgressDialog(null, true);
            SignRecordApi.signReject(null, RecordType.RECEIVE_RETURN_RECORD.getCode(), orderSheetId, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    showToast("操作成功");
                    refreshList();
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
    public void approveSheet(){
        // Approves under the receive-return approval type with a null fourth argument. Success
        // closes the screen.
        ApprovalApi.confirmApproval(null, ApprovalType.RECEIVE_RETURN_APPROVAL.getCode(), orderSheetId, null, new Callback<BaseResponse>() {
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
    public void rejectApproval(){
        // Rejects the approval with the same type and sheet id as approveSheet.
        ApprovalApi.rejectApproval(null, ApprovalType.RECEIVE_RETURN_APPROVAL.getCode(), orderSheetId, new Callback<BaseResponse>() {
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
        // Only request code 110 with RESULT_OK is acted on. The image url is read from the
        // signPicUrl extra.
        switch (requestCode){
            case 110:
                if(resultCode == RESULT_OK){
                    // 提交签字
                    submitSign(data.getStringExtra("signPicUrl"));
                }
                break;
        }
    }

    /**
     * Chooses which menu showDetail builds. SIGN gives sign/reject or view-signature by sign
     * status, and APPROVE gives approve/reject while the sheet is under approval.
     */
    public enum ShowMode {
        NONE, // 查看详情
        SIGN, // 带签字展示
        APPROVE; // 带审批按钮
    }

    /**
     * Packs the mode and sheet id under the same keys enforcePortrait reads, "showMode" and
     * "assetOperationSheetId", then opens the activity through the caller.
     */
    public static class IntentBuilder {
        private TBaseActivity activity;
        private Bundle extras = new Bundle();

        public IntentBuilder(TBaseActivity activity){
            this.activity = activity;
        }

        public IntentBuilder withShowMode(ShowMode showMode){
            extras.putSerializable("showMode", showMode);
            return this;
        }

        public IntentBuilder withSheetId(Long sheetId){
            // putLong takes a primitive, so sheetId must be non-null or unboxing throws here.
            extras.putLong("assetOperationSheetId", sheetId);
            return this;
        }

        public void start() {
            activity.openActivity(AssetReceiveReturnOrderDetailActivity.class, extras);
        }
    }

    /**
     * Holds the header card. It inflates its layout once into a FrameLayout container, binds the
     * five rows to it, and fills them from an order in bindHead.
     */
    class HeadViewHolder {
        @BindView(R.id.cil_orderType) CommonItemLayout cilOrderType;
        @BindView(R.id.cil_returnDate) CommonItemLayout cilReturnDate;
        @BindView(R.id.cil_operationUserName) CommonItemLayout cilOperationUserName;
        @BindView(R.id.cil_returnAfterUseCompany) CommonItemLayout cilReturnAfterUseCompany;
        @BindView(R.id.cil_returnAfterLocation) CommonItemLayout cilReturnAfterLocation;
        private String emptyText = "-";
        private FrameLayout container;

        /**
         * Uses the enclosing activity as the context, so it is created inside enforcePortrait,
         * after setContentView.
         */
        public HeadViewHolder(){
            // 初始化容器
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 绑定内容布局
            inflateView();
        }

        // 绑定内容布局
        private void inflateView(){
            // Clearing first lets inflateView run again without a second copy of the layout.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            inflater.inflate(R.layout.item_receive_return_order_detail_read_head, container);
            ButterKnife.bind(this, container);
        }

        public View getView(){
            return container;
        }

        // 绑定数据
        public void bindHead(AssetOperationOrder order){
            if(order != null){
                // The type row joins the fixed receive-return label and targetNumber with "-".
                // Each row shows emptyText "-" as its default value.
                cilOrderType.setValueTextOrDefault(StringUtils.joinNonEmpty("-","领用退库单", order.targetNumber), emptyText);
                cilReturnDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.operateTime), emptyText);
                cilOperationUserName.setValueTextOrDefault(order.createUserName, emptyText);
                cilReturnAfterUseCompany.setValueTextOrDefault(order.afterOperateCompanyName, emptyText);
                cilReturnAfterLocation.setValueTextOrDefault(order.afterOperateLocationName, emptyText);
            }
        }
    }
}
