/*
 * Shows one repair sheet to view or edit, or a blank form for a new sheet. Which one depends on
 * whether the intent carries a serialized RepairSheet under "RepairOrderModel". setupViews builds
 * the two list adapters and the HeadViewHolder header, then bindRepairOrder applies the editable
 * flag, fills the header and loads the sheet's assets, its consumed materials and the storage they
 * came from. The selected tab decides which adapter the shared RecyclerView shows and which bottom
 * menu appears. Picker and scan screens report back through onActivityResult or onNewIntent, which
 * write into header rows, the storage row or the adapters. toSubmit reads those same rows and
 * adapters, validates them, and then updates an existing sheet or adds a new one, finishing on
 * success.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.api2.RepairApi;
import cn.renvorix.cloud.assets.enums.RepairStatus;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.material.MaterialDataResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialEntry;
import cn.renvorix.cloud.assets.entity.material.OutStorageDetailListResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetPageResult;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.repair.RepairSheet;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeMaterialOutStorageAdapter;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.TabLayoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修单 详情页 与 新增页
 */
public class RepairOrderDetailAddEditActivity extends BaseActivity {

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Storage row for consumed materials, visible only on the material tab. Its value object is
     * the storage id that toSubmit sends, and that id becomes required once any consumption is
     * built.
     */
    @BindView(R.id.cil_repair_order_detail_consumeStorage)
    CommonItemLayout cilConsumeStorage;
    /**
     * Receives the HeadViewHolder root layout in setupViews.
     */
    @BindView(R.id.fl_content)
    ViewGroup flContent;

    /**
     * The header and both adapters are created in setupViews. The tab listener swaps which adapter
     * the RecyclerView shows.
     */
    private HeadViewHolder headViewHolder;
    private SelectAssetListAdapter assetAdapter;
    private ConsumeMaterialOutStorageAdapter materialAdapter;

    private RepairSheet repairOrder; // 入参维修单，null 为新增，非 null 为修改

    /**
     * Stays true for a new sheet. For an existing sheet it follows RepairStatus.isOpen, set in
     * setupViews and again in bindRepairOrder, and the adapters and header receive it when they
     * are built.
     */
    private boolean editable = true; // 只有状态合法，才允许编辑
    /**
     * Starts true because inflateLayout puts assetAdapter into the RecyclerView first.
     */
    private boolean assetTabSelected = true; // 是否选中资产标签，false 则表示物料

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_repair_order_add);
        ButterKnife.bind(this);

        // Without this extra, repairOrder stays null and the screen acts as a new-sheet form with
        // editable left true.
        if (getIntent().hasExtra("RepairOrderModel")) {
            repairOrder = (RepairSheet) getIntent().getSerializableExtra("RepairOrderModel");
            // A sheet without an id cannot be loaded or updated, so the error is shown and the
            // rest of setup is skipped: the adapters, header and tab listener are never created.
            if (repairOrder == null || repairOrder.id == null) {
                showError("传递参数错误，请退出重试");
                return;
            }
            // 需要设置开单中 才允许编辑
            editable = RepairStatus.isOpen(repairOrder.repairStatus);
        }

        // The adapters must exist before HeadViewHolder is built, because its inflateLayout sets
        // assetAdapter on the RecyclerView and tells materialAdapter its edit mode.
        assetAdapter = new SelectAssetListAdapter(this, editable);
        materialAdapter = new ConsumeMaterialOutStorageAdapter(this, editable);

        headViewHolder = new HeadViewHolder(editable);
        flContent.addView(headViewHolder.getRootView());

        // Position 0 is the asset tab and any other position is the material tab. For example,
        // selecting position 1 sets assetTabSelected to false, shows materialAdapter, reveals the
        // storage row and rebuilds the menu for materials.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                assetTabSelected = tab.getPosition() == 0;
                // recycler view
                recyclerView.setAdapter(assetTabSelected ? assetAdapter
                    : materialAdapter);
                // 耗材仓库
                cilConsumeStorage.setVisibility(assetTabSelected ? View.GONE
                    : View.VISIBLE);

                updateBottomMenu(assetTabSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For a new sheet this receives null, so editable stays true and the header keeps its
        // editable defaults.
        bindRepairOrder(repairOrder);
    }

    /**
     * 绑定维修单信息
     */
    private void bindRepairOrder(RepairSheet repairOrderModel) {
        // A null model leaves editable as it was.
        if (repairOrderModel != null) {
            editable = RepairStatus.isOpen(repairOrderModel.repairStatus);
        }

        // submit
        tvbSubmit.setVisibility(editable ? View.VISIBLE : View.GONE);

        // consume storage
        cilConsumeStorage.setKeyText(editable, "耗材仓库");
        cilConsumeStorage.setValueHint(editable ? "请选择耗材仓库" : "");
        cilConsumeStorage.getImageView().setVisibility(editable ? View.VISIBLE : View.GONE);
        // In edit mode a tap opens the storage picker, and the 170 branch of onActivityResult
        // writes a returned Storage into this row. Otherwise the click listener is cleared with
        // null.
        cilConsumeStorage.bindClickListener(editable ? view -> new SelectConsumeStorageActivity.SelectConsumeStorageIntentBuilder(activity).start() : null);

        // bottom menu
        updateBottomMenu(assetTabSelected);

        // tabs
        assetAdapter.setSelectable(!editable);
        materialAdapter.setEditable(!editable);

        // body
        headViewHolder.bind(repairOrderModel);

        // 加载数据
        loadRepairAssets();

        // Both loads return at once for a new sheet, because each needs repairOrder with an id or
        // a positive outStorageSheetId.
        loadConsumeMaterials();
    }

    /**
     * Looks up one material by the scanned code and appends it to the material list. A blank code
     * shows a toast without calling the server.
     */
    private void loadMaterial(String scanCode) {
        if (StringUtils.isBlank(scanCode)) {
            showToast("物料不存在");
        } else {
            showProgressDialog(null, true);
            ConsumeApi.findMaterialByScan(scanCode, new Callback<MaterialDataResult>() {
                @Override
                public void onSuccess(MaterialDataResult materialDataResult) {
                    dismissProgressDialog();

                    // A response with no data or no materialData is treated as not found.
                    if (materialDataResult.data != null && materialDataResult.data.materialData != null) {
                        // Wrapped in a one-element list because addRecords takes a list.
                        materialAdapter.addRecords(Arrays.asList(new MaterialDetail(materialDataResult.data.materialData)));
                    } else {
                        showToast("物料不存在");
                    }
                }

                @Override
                public void onError(String msg, Integer errorCode, MaterialDataResult materialDataResult) {
                    dismissProgressDialog();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * 更新菜单
     */
    private void updateBottomMenu(boolean assetTabSelected) {
        // Hiding the menu first means the early return below leaves no menu at all for repaired or
        // in-audit sheets.
        bottomMenuView.hide();

        // 已维修或审核中不显示菜单
        if (repairOrder != null
            && (RepairStatus.REPAIRED.getCode().equals(repairOrder.repairStatus)
            || RepairStatus.IN_AUDIT.getCode().equals(repairOrder.repairStatus))) {
            return;
        }

        // Editable sheets, which include every new sheet, get add, scan and remove actions for the
        // current tab. Otherwise only the cancel action further down is offered.
        if (editable) {
            if (assetTabSelected) {
                // The picker receives a copy of the current assets so it can preselect them, and
                // the adapter's own list is not handed over.
                bottomMenuView.clearMenu()
                    // 选择资产
                    .addMenuItemWithIcon("选择资产", R.drawable.icon_bottom_menu_add_asset, view -> new SelectRepairAssetActivity.RepairAssetSelectBuilder(activity)
                        .withSingleChoose(false)
                        .withSelectedAssets(new ArrayList<>(assetAdapter.getItems()))
                        .start())
                    // 扫码添加
                    .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan, view -> new ScanRouteActivity.Builder(activity)
                        .setScanType(6)
                        .start())
                    // 移除资产
                    .addMenuItemWithIcon("移除资产", R.drawable.icon_bottom_menu_delete, view -> {
                        // Removing with nothing selected shows an error and leaves the list
                        // untouched.
                        if (!assetAdapter.hasSelection()) {
                            showError("请先选择要移除的资产");
                            return;
                        }
                        assetAdapter.removeSelectedItems();
                    })
                    .show();

            } else {
                // Material tab menu: picker, scan and delete of the selected rows.
                bottomMenuView.clearMenu().addMenuItemWithIcon("添加物料",
                    R.drawable.icon_bottom_menu_add_asset,
                    view -> new SelectConsumeMaterialActivity.SelectConsumeMaterialIntentBuilder(activity).setSingleChoose(false).start())
                    .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan,
                        view -> new ScanRouteActivity.Builder(activity).setScanType(-1).setRequestCode(161).start())
                    .addMenuItemWithIcon("删除", R.drawable.icon_bottom_menu_delete, view -> {
                        if (!materialAdapter.hasSelection()) {
                            showError("请先选择要移除的物料");
                            return;
                        } else {
                            materialAdapter.clearSelected();
                        }
                    })
                    .show();
            }
        } else {
            // Reached for non-editable sheets that were not excluded above. The single item calls
            // cancelRepair.
            bottomMenuView.clearMenu()
                .addMenuItem("取消完成", view -> cancelRepair()).show();
        }
    }

    /**
     * 加载维修资产
     */
    public void loadRepairAssets() {
        // Skipped for a new sheet. Otherwise the server's asset list replaces the adapter data
        // through setData.
        if (repairOrder != null && repairOrder.id != null) {
            showProgressDialog(null, true);
            RepairApi.queryRepairSheetDetailList(repairOrder.id, new Callback<AssetListResponse>() {
                @Override
                public void onSuccess(AssetListResponse response) {
                    dismissProgressDialog();
                    assetAdapter.setData(response.data.dataList);
                }

                @Override
                public void onError(String msg, Integer errorCode, AssetListResponse response) {
                    dismissProgressDialog();
                    // A failure is only logged, and the asset list keeps what it already had.
                    logError("加载维修资产数据失败");
                }
            });
        }
    }

    /**
     * 加载耗材列表
     */
    public void loadConsumeMaterials() {
        // Runs only for an existing sheet with a positive out-storage sheet id. A zero or null id
        // skips both requests below.
        if (repairOrder != null && repairOrder.outStorageSheetId != null && repairOrder.outStorageSheetId > 0) {
            // Only the detail request drives the progress dialog. The storage query below runs
            // alongside it without one.
            showProgressDialog(null, true);
            ConsumeApi.queryOutStorageSheetDetail(repairOrder.outStorageSheetId, new Callback<OutStorageDetailListResult>() {
                @Override
                public void onSuccess(OutStorageDetailListResult response) {
                    dismissProgressDialog();

                    materialAdapter.addOrders(response.data);
                }

                @Override
                public void onError(String msg, Integer errorCode, OutStorageDetailListResult response) {
                    dismissProgressDialog();
                    logError("加载维修单耗材数据失败");
                }
            });

            // 加载消耗仓库
            Map<String, Object> queryMap = new HashMap<>();
            // Asks for page 1 with one row of that out-storage sheet, only to learn its storage
            // name and id.
            queryMap.put("sheetId", repairOrder.outStorageSheetId);
            queryMap.put("pageIndex", 1);
            queryMap.put("pageSize", 1);
            ConsumeApi.queryOutStorageSheetPage(null, null, queryMap, new Callback<OutStorageSheetPageResult>() {
                @Override
                public void onSuccess(OutStorageSheetPageResult response) {
                    // With no rows the storage row stays empty. With rows, the first one fills
                    // both its text and its value object.
                    if (response.data != null && !CollectionUtils.isEmpty(response.data.dataList)) {
                        cilConsumeStorage.setValueTextOnly(response.data.dataList.get(0).storageName)
                                .setValueObj(response.data.dataList.get(0).storageId);
                    }
                }

                @Override
                public void onError(String msg, Integer errorCode, OutStorageSheetPageResult response) {
                    logError(msg);
                }
            });

        }
    }

    /**
     * 取消完成
     */
    public void cancelRepair() {
        // Does nothing for a new sheet. On success the activity finishes, and on failure it stays
        // open showing the error.
        if (repairOrder != null) {
            showProgressDialog(null, true);
            RepairApi.cancelRepairSheet(repairOrder.id, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onError(String msg, Integer errorCode, BaseResponse response) {
                    dismissProgressDialog();
                    showError(msg);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Only RESULT_OK results are handled, so a picker closed without a choice changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A picked reporter puts its name on the row and keeps its user id as the value
                // object, which toSubmit reads as reporterId.
                case 107:
                    UserDetail userDetail = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    if (userDetail != null) {
                        headViewHolder.cilRepairOrderDetailReportUser.setValueTextOnly(userDetail.getName()).setValueObj(userDetail.getId());
                    }
                    break;
                // Fills the operator row the same way. toSubmit reads it as operatorId.
                case 103:
                    UserDetail operator = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    headViewHolder.cilRepairOrderDetailOperator.setValueTextOnly(operator.getName()).setValueObj(operator.getId());
                    break;
                case 150:
                    // 选择资产
                    ArrayList<AssetSnapshot> assets = (ArrayList<AssetSnapshot>) intent
                        .getSerializableExtra("AssetCardSimpleModelList");
                    if (CollectionUtils.isNotEmpty(assets)) {
                        // A non-empty picker result is added to the list, skipping assets already
                        // listed; an empty one leaves the current assets alone.
                        assetAdapter.setItems(assets);
                    }
                    break;
                case 160:
                    // The scanned card id defaults to -1 when the extra is missing. The answer is
                    // used only when it carries data with a positive id, which is wrapped in an
                    // AssetSnapshot and passed to setItems.
                    RepairApi.isCardInRepair(intent.getLongExtra("assetCardId", -1), new Callback<AssetCardResponse2>() {
                        @Override
                        public void onSuccess(AssetCardResponse2 baseResponse) {
                            if (baseResponse.data != null && baseResponse.data.id > 0) {
                                assetAdapter.setItems(Arrays.asList(new AssetSnapshot(baseResponse.data)));
                            }
                        }

                        @Override
                        public void onError(String msg, Integer errorCode,
                                            AssetCardResponse2 baseResponse) {
                            showToast(msg);
                        }
                    });
                    break;
                case 170:
                    // 选择 仓库
                    Storage storage = (Storage) intent.getSerializableExtra("ConsumeStorageModel");
                    if (storage != null) {
                        // The storage id becomes the value object that toSubmit sends as
                        // storageId.
                        cilConsumeStorage.setValueTextOnly(storage.storageName).setValueObj(storage.getId());
                    }
                    break;
                case 171:
                    // 选择 耗材
                    ArrayList<MaterialDetail> materials = (ArrayList<MaterialDetail>) intent
                        .getSerializableExtra("ConsumeMaterialModelList");
                    if (CollectionUtils.isNotEmpty(materials)) {
                        // Picked materials are added to the list, as assets are.
                        materialAdapter.addRecords(materials);
                    }
                    break;
                case 161:
                    String result = intent.getStringExtra("result");
                    // Scanned text from the material tab's scan action. A blank result shows a
                    // toast instead of querying.
                    loadMaterial(result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The request code is read from an extra and defaults to -999, which matches no case. Only
        // 107 is handled, filling the reporter row as in onActivityResult; the reporter picker is
        // started with this class as its request class.
        int requestCode = intent.getIntExtra("requestCode", -999);
        switch (requestCode) {
            case 107:
                UserDetail userDetail = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                if (userDetail != null) {
                    headViewHolder.cilRepairOrderDetailReportUser.setValueTextOnly(userDetail.getName()).setValueObj(userDetail.getId());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard every time the screen resumes, such as after returning from a picker.
        hideSoftInput();
    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // get values
        Integer repairStatus = (Integer) headViewHolder.rgRepairOrderDetailRepairStatus.getTag();
        // repairStatus is the radio group's tag, set by its checked-change listener or by
        // HeadViewHolder.bind. sheetId is null for a new sheet.
        Long sheetId = repairOrder != null ? repairOrder.id : null;
        // The ids are the value objects set when the rows were filled. A row never filled yields
        // null, which validation rejects below; storage is rejected only when materials are
        // consumed.
        Long reporterId = (Long) headViewHolder.cilRepairOrderDetailReportUser.getValueObj();
        Long operatorId = (Long) headViewHolder.cilRepairOrderDetailOperator.getValueObj();
        Long storageId = (Long) cilConsumeStorage.getValueObj();
        String repairContent = headViewHolder.cilRepairOrderDetailRepairContent.getValueText();
        // Leading zeros and the 元 suffix are stripped, and a result that starts with a dot gets a
        // 0 put back. Examples: "007.5元" becomes "7.5", "0.50元" becomes ".50" and then "0.50", and
        // "0元" becomes empty, which means an amount of 0.0.
        String costAmountStr = headViewHolder.cilRepairOrderDetailRepairAmount.getValueText().replaceAll("^0*", "").replaceAll("元", "");
        costAmountStr = costAmountStr.startsWith(".") ? "0" + costAmountStr : costAmountStr;
        // Assigned on both branches inside the try block. The catch block returns, so the value is
        // always set before the requests use it.
        final Double costAmount;

        List<AssetSnapshot> assets = assetAdapter.getItems();
        List<Long> assetIds = new ArrayList<>();
        // The ids are collected before validation so that an empty asset list fails
        // requireNotEmpty.
        for (AssetSnapshot asset : assets) {
            assetIds.add(asset.id);
        }

        // validate
        List<MaterialEntry> consumptions;
        // Checks run in order. The first ValidationException goes to handleError and ends the
        // submit with nothing sent.
        try {
            Validator.requireSelection("维修状态", repairStatus);
            Validator.requireSelection("报修人", reporterId);
            Validator.requireSelection("经办人", operatorId);
            if (!TextUtils.isEmpty(costAmountStr)) {
                // Accepts a single 0, or 1 to 8 integer digits without a leading zero, optionally
                // followed by a dot and up to two decimals. Examples: "100000000" has 9 digits and
                // fails, "12.345" fails, and "12." passes and parses to 12.0.
                Validator.validatePattern("维修金额", costAmountStr,
                    "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$", "维修金额区间为0.00~99999999.99");
                costAmount = Double.parseDouble(costAmountStr);
            } else {
                costAmount = 0.0;
            }
            Validator.requireNotEmptyWithMessage("报修内容", repairContent, "请输入报修内容");
            Validator.validateRemark("报修内容", repairContent);
            Validator.requireNotEmpty("维修资产", assetIds);
            // Storage becomes required only when the material adapter builds at least one
            // consumption.
            consumptions = materialAdapter.buildConsumptions();
            if (CollectionUtils.isNotEmpty(consumptions)) {
                Validator.requireNotEmpty("仓库", storageId);
            }
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        // An existing sheet is updated with its id and a new sheet is added without one. Both
        // finish the activity on success and keep it open with the error shown on failure.
        showProgressDialog(null, true);
        if (repairOrder != null) {
            // edit
            RepairApi.updateRepairSheet(sheetId, reporterId, operatorId, repairContent, costAmount, assetIds,
                    repairStatus, storageId, consumptions, new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            dismissProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(String msg, Integer errorCode, BaseResponse response) {
                            dismissProgressDialog();
                            showError(msg);
                        }
                    });
        } else {
            // add
            RepairApi.addRepairSheet(reporterId, operatorId, repairContent, costAmount, assetIds,
                    repairStatus, storageId, consumptions, new Callback<MessageCountResponse>() {
                        @Override
                        public void onSuccess(MessageCountResponse response) {
                            dismissProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(String msg, Integer errorCode, MessageCountResponse response) {
                            dismissProgressDialog();
                            showError(msg);
                        }
                    });
        }
    }

    /**
     * 详情头
     */
    class HeadViewHolder {
        /**
         * Bound in inflateLayout from whichever head layout was inflated. Every binding is
         * required.
         */
        @BindView(R.id.cil_repair_order_detail_sn)
        CommonItemLayout cilRepairOrderDetailSn;
        @BindView(R.id.cil_repair_order_detail_createDate)
        CommonItemLayout cilRepairOrderDetailCreateDate;
        @BindView(R.id.cil_repair_order_detail_repairStatus)
        CommonItemLayout cilRepairOrderDetailRepairStatus;

        @BindView(R.id.rb_repair_order_detail_repairStatusInRepair)
        RadioButton rbRepairOrderDetailRepairStatusInRepair;
        @BindView(R.id.rb_repair_order_detail_repairStatusComplete)
        RadioButton rbRepairOrderDetailRepairStatusComplete;
        @BindView(R.id.rg_repair_order_detail_repairStatus)
        RadioGroup rgRepairOrderDetailRepairStatus;

        @BindView(R.id.cil_repair_order_detail_reportUser)
        CommonItemLayout cilRepairOrderDetailReportUser;
        @BindView(R.id.cil_repair_order_detail_operator)
        CommonItemLayout cilRepairOrderDetailOperator;
        @BindView(R.id.cil_repair_order_detail_completeDate)
        CommonItemLayout cilRepairOrderDetailCompleteDate;

        @BindView(R.id.cil_repair_order_detail_repairContent)
        CommonItemLayout cilRepairOrderDetailRepairContent;

        @BindView(R.id.cil_repair_order_detail_repairAmount)
        CommonItemLayout cilRepairOrderDetailRepairAmount;

        // 完整布局
        private FrameLayout rootLayout;
        // 是否可编辑
        private boolean editable = false;
        // 默认值占位符
        private String placeholder = "-";
        // 当前聚焦的 item
        private CommonItemLayout focusedItem = null;

        /**
         * Builds the root FrameLayout and inflates the matching layout at once, so the bound
         * fields can be used as soon as the constructor returns.
         */
        public HeadViewHolder(boolean editable) {
            this.editable = editable;
            rootLayout = new FrameLayout(activity);
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            inflateLayout();
        }

        /**
         * 点击事件， 判断是否需要聚焦
         */
        private View.OnClickListener itemClickListener = (view) -> {
            // A tap on a row, or on a direct child of one, focuses that row. Taps elsewhere are
            // ignored.
            if (view instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) view);
            } else if (view.getParent() instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) view.getParent());
            }
        };

        /**
         * A null item makes content and amount read-only and rebinds the tap listener so the next
         * tap focuses them. Any other item takes over editing from the current one, and tapping
         * the focused row again does nothing.
         */
        private void selectItem(CommonItemLayout item) {
            if (item == null) {
                focusedItem = null;
                cilRepairOrderDetailRepairContent.setValueEditable(false);
                cilRepairOrderDetailRepairAmount.setValueEditable(false);
                // 绑定事件
                cilRepairOrderDetailRepairContent.bindClickListener(itemClickListener);
                cilRepairOrderDetailRepairAmount.bindClickListener(itemClickListener);
            } else {
                if (item.equals(focusedItem)) {
                    return;
                }

                if (focusedItem != null) {
                    // 设置其他 item 为不可编辑
                    focusedItem.setValueEditable(false);
                }
                focusedItem = item;
                // 当前 item 为可编辑
                focusedItem.setValueEditable(true);
                // setValueEditable puts back the text key listener, so the amount gets its number
                // input type again.
                if (focusedItem == cilRepairOrderDetailRepairAmount) {
                    // For example, tapping amount and then content makes amount read-only and
                    // content editable. Tapping amount again restores its decimal input type here.
                    focusedItem.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                // The keyboard opens on the newly focused row's text field.
                AppContext.showSoftInput(item.getValueEditText());
            }
        }

        /**
         * 填充布局
         */
        private void inflateLayout() {
            // Old views are removed so that a mode switch from bind re-inflates cleanly instead of
            // stacking two layouts.
            rootLayout.removeAllViews();
            LayoutInflater.from(activity).inflate(editable ? R.layout.item_repair_order_detail_editable_head : R.layout.item_repair_order_detail_read_head, rootLayout);
            ButterKnife.bind(this, rootLayout);

            if (editable) {
                placeholder = "";
                setupListeners();
            }
            // The status radio buttons can be changed only in the editable layout.
            rbRepairOrderDetailRepairStatusInRepair.setEnabled(editable);
            rbRepairOrderDetailRepairStatusComplete.setEnabled(editable);
            // Also resets the activity's tabs and RecyclerView, putting assetAdapter back into the
            // list on every inflation.
            TabLayoutUtils.spreadTabs(tabLayout, 85);

            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(assetAdapter);

            // 通知 materialAdapter 当前模式
            materialAdapter.setEditMode(editable);
        }

        private void setupListeners() {
            // A new sheet starts with today's date as its create date.
            cilRepairOrderDetailCreateDate.setValueTextOnly(DateUtil.formatDate(System.currentTimeMillis()));
            // 维修状态
            rgRepairOrderDetailRepairStatus.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.rb_repair_order_detail_repairStatusInRepair:
                        rgRepairOrderDetailRepairStatus.setTag(RepairStatus.IN_REPAIR.getCode());
                        break;
                    case R.id.rb_repair_order_detail_repairStatusComplete:
                        rgRepairOrderDetailRepairStatus.setTag(RepairStatus.REPAIRED.getCode());
                        break;
                    default:
                        break;
                }
            });
            // Checked after the listener is attached so the tag gets the in-repair code right
            // away, since toSubmit reads that tag.
            rgRepairOrderDetailRepairStatus.check(R.id.rb_repair_order_detail_repairStatusInRepair);
            // 报修人
            cilRepairOrderDetailReportUser.bindClickListener(view -> new UserSearchActivity.IntentBuilder(activity)
                    .setSingleChoose(true)
                    .setPermissionUse(true)
                    .setRequestClass(RepairOrderDetailAddEditActivity.class)
                    .start());

            // 经办人
            cilRepairOrderDetailOperator.setValueTextOnly(PrefsCache.getString(activity, "user_name"))
                    .setValueObj(PrefsCache.getLong(activity, "user_id"));

            // 维修金额
            cilRepairOrderDetailRepairAmount.setValueTextOnly("0.00元");
            cilRepairOrderDetailRepairAmount.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Gaining focus clears the default "0.00元", or strips the 元 suffix and moves the
            // cursor to the end. Losing focus puts back "0.00元" when empty, or appends 元 when
            // missing. Example: typing "12.5" and leaving gives "12.5元", and refocusing shows
            // "12.5".
            cilRepairOrderDetailRepairAmount.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String amount = cilRepairOrderDetailRepairAmount.getValueText();
                    boolean hasEndStr = amount.endsWith("元");
                    if (hasFocus) {
                        EditText editable = cilRepairOrderDetailRepairAmount.getValueEditText();
                        if (amount.equals("0.00元")) {
                            editable.setText("");
                        } else {
                            if (hasEndStr) {
                                editable.setText(amount.replaceAll("元", ""));
                                editable.setSelection(editable.getText().length());
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(amount)) {
                            cilRepairOrderDetailRepairAmount.setValueTextOnly("0.00元");
                        } else {
                            if (!hasEndStr) {
                                cilRepairOrderDetailRepairAmount.setValueTextOnly(amount + "元");
                            }
                        }
                    }
                }
            });

            // Starts with no row focused, which also attaches the tap listeners to content and
            // amount.
            selectItem((CommonItemLayout) null);
        }

        public View getRootView() {
            return rootLayout;
        }

        /**
         * A null model leaves the header as built. Otherwise a change of open state re-inflates
         * the layout first, so the fields below refer to the new views.
         */
        public void bind(RepairSheet repairOrderModel) {
            if (repairOrderModel != null) {
                boolean isOpen = RepairStatus.isOpen(repairOrderModel.repairStatus);
                if (editable != isOpen) {
                    editable = isOpen;
                    inflateLayout();
                }

                // The tag takes the model's status before a button is checked. A status that is
                // neither in repair nor repaired still shows the in-repair button.
                rgRepairOrderDetailRepairStatus.setTag(repairOrderModel.repairStatus);
                if (RepairStatus.IN_REPAIR.getCode().equals(repairOrderModel.repairStatus)) {
                    rgRepairOrderDetailRepairStatus.check(R.id.rb_repair_order_detail_repairStatusInRepair);
                } else if (RepairStatus.REPAIRED.getCode().equals(repairOrderModel.repairStatus)) {
                    rgRepairOrderDetailRepairStatus.check(R.id.rb_repair_order_detail_repairStatusComplete);
                } else {
                    rgRepairOrderDetailRepairStatus.check(R.id.rb_repair_order_detail_repairStatusInRepair);
                }

                // Empty values show the placeholder, which is "-" when read-only and empty when
                // editable.
                cilRepairOrderDetailSn.setValueTextOrDefault(repairOrderModel.sheetNumber, placeholder);
                cilRepairOrderDetailCreateDate.setValueTextOnly(StringUtils.removeTimeSuffix(repairOrderModel.cdate));
                cilRepairOrderDetailCompleteDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(repairOrderModel.finishDate), placeholder);

                // bind entities
                cilRepairOrderDetailReportUser.setValueTextOrDefault(repairOrderModel.reporterName, placeholder).setValueObj(repairOrderModel.reporter);
                // The reporter and operator ids become value objects that toSubmit reads back.
                cilRepairOrderDetailOperator.setValueTextOrDefault(repairOrderModel.operatorName, placeholder).setValueObj(repairOrderModel.operator);
                // 维修金额
                String costAmount = StringUtils.formatTwoDecimals(repairOrderModel.costAmount);
                // The amount is formatted to two decimals with 元 appended. An empty result shows
                // "0.00元", matching the editable default.
                cilRepairOrderDetailRepairAmount.setValueTextOnly(TextUtils.isEmpty(costAmount) ? "0.00元" : costAmount + "元");

                // 维修内容
                cilRepairOrderDetailRepairContent.setValueTextOrDefault(repairOrderModel.repairContent, placeholder);
            }
        }


    }
}
