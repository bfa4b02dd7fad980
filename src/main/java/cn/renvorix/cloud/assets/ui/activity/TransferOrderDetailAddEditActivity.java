/*
 * Drives a screen that creates, edits, confirms or views a transfer order together with its asset
 * list. Setup reads an optional order from the intent and picks one of four edit modes from the
 * order status and the current user's cached id and admin flag. It then builds a header holder
 * that inflates a different layout for each mode. requestData loads the order detail, which can
 * switch the mode again, and loads the asset list. Picker screens return through onActivityResult
 * and write a display name plus an id tag into header items; toSubmit reads those tags back,
 * validates them, and either confirms the transfer in or checks the assets before updating or
 * creating the order.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.TransferApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.TransferStatus;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.DisposeAssetListResult;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.transfer.TransferDetail;
import cn.renvorix.cloud.assets.entity.transfer.TransferDetailResponse;
import cn.renvorix.cloud.assets.entity.transfer.TransferListItem;
import cn.renvorix.cloud.assets.entity.transfer.UntransferCheckResponse;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.PrefsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransferOrderDetailAddEditActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    /**
     * Current mode. It is null until the first applyMode, so that first call always takes effect.
     */
    private EditMode mode;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;

    /**
     * Same object as the base class's adapter field, kept with its concrete type to reach the
     * selection and removal methods.
     */
    private SelectAssetListAdapter assetAdapter;
    /**
     * Null when the screen was opened without an order extra, which is the new-order case; its id
     * becomes the order id at submit.
     */
    private TransferListItem transferOrder;
    /**
     * Created by the first applyMode and reused afterwards, so it is null until then.
     */
    private HeadViewHolder headViewHolder;
    /**
     * Set only by a successful detail load. While it is null, onBackPressed closes directly and
     * bindDetail calls do nothing.
     */
    private TransferDetail orderDetail;

    /**
     * Screen setup. The adapter must exist before applyMode, because applyMode calls
     * setSelectedItems on it. applyMode must run before setHeaderView, because it is what creates
     * headViewHolder.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_transfer_order_add);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;

        this.adapter = this.assetAdapter = new SelectAssetListAdapter(this, false);

        EditMode m = null;

        // An extra that is present but null or without an id shows an error and returns early,
        // leaving no mode, no header and no load.
        if (getIntent().hasExtra("TransferOrderSimpleModel")) {
            transferOrder = (TransferListItem) getIntent().getSerializableExtra("TransferOrderSimpleModel");
            if (transferOrder == null || transferOrder.id == null) {
                showError("传递参数错误，请退出重试");
                return;
            }
            m = resolveMode(transferOrder.transferStatus, transferOrder.outAdminId, transferOrder.inAdminId);
        }

        // resolveMode never returns null, so this fallback applies only when no order extra was
        // passed: a new order starts in TRANSFER_OUT.
        if (m == null) {
            m = EditMode.TRANSFER_OUT;
        }

        applyMode(m);
        assetAdapter.setHeaderView(headViewHolder.getView());
        // Only an existing order loads data; a new order starts with an empty list.
        if (null != transferOrder) {
            refreshList();
        }
    }

    /**
     * Only orders in WAIT_CONFIRM_IN can be acted on; every other status gives ONLY_READ. For such
     * an order, an admin flag of 1, or being both the out and the in admin, gives CHOOSE_TO. Being
     * only the out admin gives TRANSFER_OUT, being only the in admin gives TRANSFER_IN, and
     * neither gives ONLY_READ. Example: user 7, out admin 7, in admin 9 resolves to TRANSFER_OUT.
     */
    private EditMode resolveMode(int orderStatus, Long outAdminId, Long inAdminId) {
        if (TransferStatus.WAIT_CONFIRM_IN.getCode() == orderStatus) {
            final Integer isAdmin = PrefsCache.getInt(activity, "user_isAdmin");
            final Long userId = PrefsCache.getLong(activity, "user_id");

            if (isAdmin == 1) {
                return EditMode.CHOOSE_TO;
            }

            // The ids are compared with equals on Long, so a null admin id simply does not match.
            if (userId.equals(outAdminId) && userId.equals(inAdminId)) {
                return EditMode.CHOOSE_TO;
            }

            if (userId.equals(outAdminId)) {
                return EditMode.TRANSFER_OUT;
            }

            if (userId.equals(inAdminId)) {
                return EditMode.TRANSFER_IN;
            }
        }

        return EditMode.ONLY_READ;
    }

    /**
     * Does nothing when the mode is unchanged, so re-resolving the same mode neither rebuilds the
     * header nor clears the selection. On a change, the header is re-inflated and refilled from
     * orderDetail, because the new views start empty.
     */
    private void applyMode(EditMode newMode) {
        if (mode != newMode) {
            mode = newMode;

            if (null == headViewHolder) {
                headViewHolder = new HeadViewHolder(newMode);
            } else {
                headViewHolder.applyMode(newMode);
                // With orderDetail still null, this leaves the freshly inflated fields empty.
                headViewHolder.bindDetail(orderDetail);
            }

            // Any selection from the previous mode is dropped on every mode change.
            assetAdapter.setSelectedItems(null);

            switch (newMode) {
                case ONLY_READ: {
                    tvbSubmit.setVisibility(View.GONE);
                    assetAdapter.setSelectable(true);
                    bottomMenuView.hide();
                    break;
                }

                // Read-only header with two actions that switch to TRANSFER_OUT or TRANSFER_IN.
                // Because resolveMode yields CHOOSE_TO again, back press from either of those
                // modes returns here.
                case CHOOSE_TO: {
                    tvbSubmit.setVisibility(View.GONE);
                    assetAdapter.setSelectable(true);
                    bottomMenuView.clearMenu()
                            .addMenuItemWithIcon("修改", R.drawable.icon_bottom_menu_modify, (view) -> applyMode(EditMode.TRANSFER_OUT))
                            .addMenuItemWithIcon("确认调入", R.drawable.icon_bottom_menu_transfer_in, (view) -> applyMode(EditMode.TRANSFER_IN))
                            .show();
                    break;
                }

                // Editable outgoing header. The menu opens the asset picker seeded with a copy of
                // the current list, starts a scan, or removes the selected assets.
                case TRANSFER_OUT: {
                    tvbSubmit.setText("完成");
                    tvbSubmit.setVisibility(View.VISIBLE);
                    assetAdapter.setSelectable(false);
                    bottomMenuView.clearMenu()
                            .addMenuItemWithIcon("选择资产", R.drawable.icon_bottom_menu_add_asset, (view) -> {
                                (new SelectTransferAssetActivity.TransferAssetSelectBuilder(activity))
                                        .withSingleChoose(false)
                                        .withSelectedAssets(new ArrayList<>((adapter.getItems())))
                                        .start();
                            })
                            .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan
                                    , (view) -> (new ScanRouteActivity.Builder(activity)).setScanType(6).start())
                            .addMenuItemWithIcon("移除资产", R.drawable.icon_bottom_menu_delete
                                    , (view) -> {
                                        // Removal needs at least one selected asset; otherwise an
                                        // error is shown and the list stays unchanged.
                                        if (!assetAdapter.hasSelection()) {
                                            showError("请先选择要移除的资产");
                                        } else {
                                            assetAdapter.removeSelectedItems();
                                        }
                                    })
                            .show();
                    break;
                }

                case TRANSFER_IN: {
                    tvbSubmit.setText("确认调入");
                    tvbSubmit.setVisibility(View.VISIBLE);
                    assetAdapter.setSelectable(true);
                    bottomMenuView.hide();
                    break;
                }
            }
        }
    }

    @Override
    protected LayoutAnimationController createItemAnimation() {
        return null;
    }

    /**
     * Results other than RESULT_OK are ignored. Each request code reads its own extra, and the
     * handlers put the chosen name into the item's text and the chosen id into its tag, which
     * toSubmit reads back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            if (requestCode == 157) {
                AssetType assetType = (AssetType) data.getSerializableExtra("EnumResponseType");
                headViewHolder.cilTransferOrderDetailTransferInCompanyType
                        .setValueTextOnly(assetType.getName()).setTag(assetType.getId());
            }

            if (requestCode == 103) {
                final UserDetail userDetail = (UserDetail) data.getSerializableExtra("UserInfoCon");
                if (null != userDetail) {
                    headViewHolder.cilTransferOrderDetailInAdmin.setValueTextOnly(userDetail.getName()).setTag(userDetail.getId());
                }
            }

            if (requestCode == 155) {
                // A non-empty picked list is handed to setItems; an empty or missing list leaves
                // the current list as it is.
                final ArrayList<AssetSnapshot> assets = (ArrayList<AssetSnapshot>)
                        data.getSerializableExtra("AssetCardSimpleModelList");
                if (CollectionUtils.isNotEmpty(assets)) {
                    assetAdapter.setItems(assets);
                }
            }

            if (requestCode == 160) {
                // The scanned card id defaults to -1 when the extra is missing. Only a response
                // whose data has a positive id is used.
                NetApi.getAssetCard(data.getLongExtra("assetCardId", -1L)
                        , null
                        , null
                        , new Callback<AssetCardResponse2>() {
                            @Override
                            public void onSuccess(AssetCardResponse2 response) {
                                if (null != response.data && response.data.id > 0) {
                                    // A card whose status is not STORAGE is reported by its asset
                                    // code and not added.
                                    if (AssetStatus.fromCode(response.data.assetStatus) != AssetStatus.STORAGE) {
                                        new AlertDialog.Builder(activity)
                                                .setMessage("仅支持调拨“空闲”资产，请移除资产：" + response.data.assetCode)
                                                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                                .show();
                                    } else {
                                        // setItems receives a one-element list holding just the
                                        // scanned asset.
                                        assetAdapter.setItems(Arrays.asList(new AssetSnapshot(response.data)));
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg, Integer code, AssetCardResponse2 errorResponse) {
                                showToast(msg);
                            }
                        });
            }

            // 调入公司
            if (requestCode == 100) {
                Company company = ((Company) data.getSerializableExtra("CompanyCon"));
                if (company != null) {
                    headViewHolder.cilTransferOrderDetailInCompany.setValueTextOnly(company.getName()).setTag(company.getId());
                    // Choosing a company clears the department text and tag, since the department
                    // picker is scoped by the company id tag.
                    headViewHolder.cilTransferOrderDetailInDepartment.setValueTextOnly("").setTag(null);
                }
            }

            // 调入部门
            if (requestCode == 104) {
                Organization organization = (Organization) data.getSerializableExtra("DepartmentTree");
                if (organization != null) {
                    headViewHolder.cilTransferOrderDetailInDepartment.setValueTextOnly(organization.getName()).setTag(organization.getId());
                }
            }

            // 调入位置
            if (requestCode == 102) {
                final DataPermissionItem storeLocationModel = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                if (null != storeLocationModel) {
                    headViewHolder.cilTransferOrderDetailInLocation.setValueTextOnly(storeLocationModel.getName()).setTag(storeLocationModel.getId());
                }
            }
        }
    }

    @Override
    public void requestData() {
        // Two independent requests for the same order id, with no fixed completion order. Only the
        // asset-list call drives the progress dialog and onLoadResult, and a failure there passes
        // null. The detail call can change the mode and fills the header.
        if (null != transferOrder && null != transferOrder.id) {

            TransferApi.getTransferOrderDetail(transferOrder.id
                    , new Callback<TransferDetailResponse>() {
                        @Override
                        public void onSuccess(TransferDetailResponse response) {
                            if (null != response.data) {
                                orderDetail = response.data;
                                // The server's status and admin ids decide the mode, rather than
                                // those from the intent item.
                                final EditMode newMode = resolveMode(orderDetail.transferStatus
                                        , orderDetail.outAdminId
                                        , orderDetail.inAdminId);
                                applyMode(newMode);
                                // Binds again here because applyMode returns early when the mode
                                // did not change and then fills nothing.
                                headViewHolder.bindDetail(orderDetail);
                            }
                        }

                        @Override
                        public void onError(String msg, Integer code, TransferDetailResponse errorResponse) {
                            logError("加载调拨资产数据失败");
                        }
                    });

            showProgressDialog(null, true);
            TransferApi.queryTransferAssetList(transferOrder.id
                    , new Callback<DisposeAssetListResult>() {
                        @Override
                        public void onSuccess(DisposeAssetListResult response) {
                            dismissProgressDialog();
                            onLoadResult(new PageResult<>(response.data));
                        }

                        @Override
                        public void onError(String msg, Integer code, DisposeAssetListResult errorResponse) {
                            dismissProgressDialog();
                            logError("加载调拨资产数据失败");
                            onLoadResult(null);
                        }
                    });
        }
    }

    /**
     * ONLY_READ and CHOOSE_TO inflate the read-only header and hide the submit button.
     * TRANSFER_OUT and TRANSFER_IN inflate editable headers and show the submit button.
     */
    private enum EditMode {
        ONLY_READ,
        CHOOSE_TO,
        TRANSFER_OUT,
        TRANSFER_IN
    }

    /**
     * If the user switched away from the resolved mode, for example from CHOOSE_TO to TRANSFER_IN,
     * back returns to the resolved mode instead of closing. Without a loaded detail, back always
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (null != orderDetail) {
            final EditMode m = resolveMode(orderDetail.transferStatus
                    , orderDetail.outAdminId
                    , orderDetail.inAdminId);
            if (m != mode) {
                applyMode(m);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard hidden when the screen resumes.
        hideSoftInput();
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Null for a new order, which leads to the create path in TRANSFER_OUT.
        Long orderId = null;
        if (null != transferOrder) {
            orderId = transferOrder.id;
        }

        // The header tags are the source of truth: a company type must be a Number, and the admin,
        // company, department and location tags must be Long or null, or these casts throw.
        final Number transferInBelongCompanyType = (Number) headViewHolder.cilTransferOrderDetailTransferInCompanyType.getTag();
        final Long outAdminId = (Long) headViewHolder.cilTransferOrderDetailOutAdmin.getTag();
        final Long inAdminId = (Long) headViewHolder.cilTransferOrderDetailInAdmin.getTag();
        final Long inCompanyId = (Long) headViewHolder.cilTransferOrderDetailInCompany.getTag();
        final Long inDepartmentId = (Long) headViewHolder.cilTransferOrderDetailInDepartment.getTag();
        final Long inLocationId = (Long) headViewHolder.cilTransferOrderDetailInLocation.getTag();
        final String commit = headViewHolder.cilTransferOrderDetailTransferRemark.getValueText();

        final List<AssetSnapshot> assets = adapter.getItems();
        final List<Long> assetIds = new ArrayList<>();
        // Asset ids are collected in list order.
        for (AssetSnapshot asset : assets) {
            assetIds.add(asset.id);
        }

        // Required in every mode: company type, out admin, in admin, remark and at least one
        // asset. TRANSFER_IN also requires the in company and location; the department is never
        // required. The first failure goes to handleError and nothing is sent.
        try {
            Validator.requireSelection("调拨后归属/承租公司", transferInBelongCompanyType);
            Validator.requireSelection("调出管理员", outAdminId);
            Validator.requireSelection("调入管理员", inAdminId);

            if (EditMode.TRANSFER_IN == mode) {
                Validator.requireSelection("调入公司", inCompanyId);
                Validator.requireSelection("调入位置", inLocationId);
            }

            Validator.requireSelection("备注", commit);
            Validator.requireNotEmpty("调拨资产", assetIds);

        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        showProgressDialog(null, true);
        // Only TRANSFER_IN and TRANSFER_OUT send a request; the other modes hide the submit
        // button.
        if (EditMode.TRANSFER_IN == mode) {
            // Confirms the incoming side of the existing order and closes the screen on success.
            TransferApi.confirmTransferOrderIn(orderId
                    , inCompanyId
                    , inDepartmentId
                    , inLocationId
                    , inAdminId
                    , commit
                    , new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            dismissProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(String msg, Integer code, BaseResponse errorResponse) {
                            showError(msg);
                        }
                    });
        } else if (EditMode.TRANSFER_OUT == mode) {
            final Long id = transferOrder == null ? null : orderId;
            final Long existingOrderId = orderId;
            // Asset ids are checked before saving. If the server lists failing asset ids, its
            // message is shown and pressing OK removes those assets, but nothing is saved, so the
            // user must submit again. Otherwise the order is updated when an id exists, or created
            // when it does not.
            TransferApi.checkUnTransferAsset(id
                    , null
                    , null
                    , assetIds
                    , new Callback<UntransferCheckResponse>() {
                        @Override
                        public void onSuccess(UntransferCheckResponse response) {
                            if (CollectionUtils.isNotEmpty(response.data.errorAssetCardIdList)) {
                                dismissProgressDialog();
                                (new AlertDialog.Builder(activity))
                                        .setMessage(response.data.errorMessage)
                                        .setPositiveButton("确定", (dialog, which) -> assetAdapter.removeItemsById(response.data.errorAssetCardIdList))
                                        .show();
                            } else if (null != existingOrderId) {
                                // Update path for an existing order: on success it refreshes the
                                // list and then closes.
                                TransferApi.updateTransferOrder(existingOrderId
                                        , null
                                        , null
                                        , transferInBelongCompanyType
                                        , inAdminId
                                        , commit
                                        , assetIds
                                        , new Callback<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse response) {
                                                dismissProgressDialog();
                                                refreshList();
                                                finish();
                                            }

                                            @Override
                                            public void onError(String msg, Integer code, BaseResponse errorResponse) {
                                                dismissProgressDialog();
                                                showError(msg);
                                            }
                                        });
                            } else {
                                // Create path, taken when there is no existing order id.
                                TransferApi.addTransferOrder(null
                                        , null
                                        , transferInBelongCompanyType
                                        , inAdminId
                                        , commit
                                        , assetIds
                                        , new Callback<MessageCountResponse>() {
                                            @Override
                                            public void onSuccess(MessageCountResponse response) {
                                                dismissProgressDialog();
                                                finish();
                                            }

                                            @Override
                                            public void onError(String msg, Integer code, MessageCountResponse errorResponse) {
                                                dismissProgressDialog();
                                                showError(msg);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(String msg, Integer code, UntransferCheckResponse errorResponse) {
                            dismissProgressDialog();
                            showError(msg);
                        }
                    });
        }
    }

    /**
     * Owns the FrameLayout that serves as the adapter's header. Each mode inflates a different
     * layout into it and rebinds the fields, so the fields always refer to the current layout's
     * views.
     */
    class HeadViewHolder {
        @BindView(R.id.cil_transfer_order_detail_sn)
        CommonItemLayout cilTransferOrderDetailSn;
        @BindView(R.id.cil_transfer_order_detail_transferInCompanyType)
        CommonItemLayout cilTransferOrderDetailTransferInCompanyType;
        @BindView(R.id.cil_transfer_order_detail_outAdmin)
        CommonItemLayout cilTransferOrderDetailOutAdmin; // 调出管理员
        @BindView(R.id.cil_transfer_order_detail_inAdmin)
        CommonItemLayout cilTransferOrderDetailInAdmin; // 调入管理员
        @BindView(R.id.cil_transfer_order_detail_inCompany)
        CommonItemLayout cilTransferOrderDetailInCompany; // 调入公司
        @BindView(R.id.cil_transfer_order_detail_inDepartment)
        CommonItemLayout cilTransferOrderDetailInDepartment; // 调入部门

        @BindView(R.id.cil_transfer_order_detail_inLocation)
        CommonItemLayout cilTransferOrderDetailInLocation; // 调入位置
        @BindView(R.id.cil_transfer_order_detail_transferRemark)
        CommonItemLayout cilTransferOrderDetailTransferRemark;// 备注

        @BindView(R.id.ll_transfer_order_detail_group)
        LinearLayout llTransferOrderDetailGroup;

        /**
         * Default shown for missing detail values: "-" in the read-only modes, and empty in the
         * editable modes so that blank inputs stay blank.
         */
        private String emptyText = "-";
        /**
         * The item whose value is currently editable, if any.
         */
        private CommonItemLayout selectedItem = null;

        /**
         * Accepts a click on an item or on one of its direct children and resolves it to the
         * enclosing CommonItemLayout; any other view is ignored.
         */
        private View.OnClickListener itemClickListener = (view) -> {
            if (view instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) view);
            } else if (view.getParent() instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) view.getParent());
            }
        };

        private FrameLayout container;

        /**
         * The container spans the parent's width and wraps its content's height; applyMode then
         * fills it for the initial mode.
         */
        public HeadViewHolder(EditMode mode) {
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            applyMode(mode);
        }

        private void applyMode(EditMode mode) {
            // Old views are removed before inflating, and ButterKnife.bind then points the fields
            // at the new views.
            container.removeAllViews();

            switch (mode) {
                case ONLY_READ: {
                    LayoutInflater.from(activity).inflate(R.layout.item_transfer_order_detail_read_head, container);
                    ButterKnife.bind(this, container);
                    this.emptyText = "-";
                    break;
                }

                case CHOOSE_TO: {
                    LayoutInflater.from(activity).inflate(R.layout.item_transfer_order_detail_read_head, container);
                    ButterKnife.bind(this, container);
                    this.emptyText = "-";

                    break;
                }

                case TRANSFER_OUT: {
                    LayoutInflater.from(activity).inflate(R.layout.item_transfer_order_detail_editable_head_out, container);
                    ButterKnife.bind(this, container);
                    this.emptyText = "";
                    bindTransferOutActions();
                    break;
                }

                case TRANSFER_IN: {
                    LayoutInflater.from(activity).inflate(R.layout.item_transfer_order_detail_editable_head_in, container);
                    ButterKnife.bind(this, container);
                    this.emptyText = "";
                    bindTransferInActions();
                    break;
                }
            }
        }

        /**
         * A null item clears the selection, makes the remark non-editable and reattaches the
         * shared click listener. Clicking the already selected item does nothing. Otherwise the
         * previous item is locked, the new one becomes editable, and the keyboard opens on its
         * edit text.
         */
        private void selectItem(CommonItemLayout item) {
            if (null == item) {
                selectedItem = null;
                cilTransferOrderDetailTransferRemark.setValueEditable(false);
                cilTransferOrderDetailTransferRemark.bindClickListener(itemClickListener);
            } else {
                if (item.equals(selectedItem)) {
                    return;
                }
                if (null != selectedItem) {
                    selectedItem.setValueEditable(false);
                }
                selectedItem = item;
                selectedItem.setValueEditable(true);
                AppContext.showSoftInput(item.getValueEditText());
            }
        }

        /**
         * The company type and in admin items open pickers whose results arrive in
         * onActivityResult. The out admin is prefilled with the cached user name and id, until a
         * later bindDetail overwrites it.
         */
        private void bindTransferOutActions() {
            cilTransferOrderDetailTransferInCompanyType.bindClickListener((view) -> (new SelectEnumResponseTypeActivity.LaunchBuilder(activity))
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.TRANSFER_IN_BELONG_COMPANY_TYPE)
                    .setSingleChoose(true)
                    .start());

            cilTransferOrderDetailOutAdmin
                    .setValueTextOnly(PrefsCache.getString(activity, "user_name"))
                    .setTag(PrefsCache.getLong(activity, "user_id"));

            cilTransferOrderDetailInAdmin.bindClickListener((view) -> (new SelectAdminActivity.Builder(activity))
                    .setSingleChoose(true)
                    .setTitle("请选择调入管理员")
                    .start());
        }

        /**
         * The in admin starts as the current user and can be changed through its picker. The
         * department picker needs a company tag first, otherwise it shows a toast and stops.
         */
        private void bindTransferInActions() {
            cilTransferOrderDetailInAdmin
                    .setValueTextOnly(PrefsCache.getString(activity, "user_name"))
                    .setTag(PrefsCache.getLong(activity, "user_id"));

            cilTransferOrderDetailInAdmin.bindClickListener((view) -> (new SelectAdminActivity.Builder(activity)).setTitle("请选择调入管理员").start());
            cilTransferOrderDetailInCompany.bindClickListener((view) -> (new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)).setTitle("请选择调入公司").start());

            cilTransferOrderDetailInDepartment.bindClickListener((view) -> {
                final Long cid = (Long) cilTransferOrderDetailInCompany.getTag();
                if (cid == null) {
                    showToast("请先选择调入公司");
                    return;
                }
                (new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)).setTitle("请选择调入部门").setCompanyId(cid).start();
            });

            cilTransferOrderDetailInLocation.bindClickListener((view) -> (new SelectLocationActivity.LocationSelectBuilder(activity)).withTitle("请选择调入位置").start());
        }

        public View getView() {
            return container;
        }

        /**
         * A null detail leaves every field as it is. Each value falls back to emptyText, and the
         * ids go into tags for toSubmit; the number and the remark get no tag.
         */
        public void bindDetail(TransferDetail detail) {
            if (null != detail) {
                cilTransferOrderDetailSn.setValueTextOrDefault(detail.no, this.emptyText);
                cilTransferOrderDetailTransferInCompanyType.setValueTextOrDefault(detail.inBelongCompanyTypeName, this.emptyText).setTag(detail.inBelongCompanyType);
                cilTransferOrderDetailOutAdmin.setValueTextOrDefault(detail.outAdminName, this.emptyText).setTag(detail.outAdminId);
                cilTransferOrderDetailInAdmin.setValueTextOrDefault(detail.inAdminName, this.emptyText).setTag(detail.inAdminId);
                cilTransferOrderDetailInCompany.setValueTextOrDefault(detail.inCompanyName, this.emptyText).setTag(detail.inCompanyId);
                cilTransferOrderDetailInDepartment.setValueTextOrDefault(detail.inDepartmentName, this.emptyText).setTag(detail.inDepartmentId);
                cilTransferOrderDetailInLocation.setValueTextOrDefault(detail.storeLocationName, this.emptyText).setTag(detail.storeLocationId);
                cilTransferOrderDetailTransferRemark.setValueTextOrDefault(detail.remark, this.emptyText);
            }
        }
    }
}
