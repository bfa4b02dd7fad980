/*
 * Screen for creating, editing or viewing a consumable in-storage sheet: a header of sheet fields
 * sits above a list of materials shown by ConsumeMaterialInStorageAdapter. enforcePortrait reads
 * the sheet from the intent and picks a Mode: no sheet gives ADD, WAIT_IN gives EDIT and HAS_IN
 * gives ONLY_READ. It then builds the adapter and calls applyMode, which creates the
 * HeadViewHolder, fills it from the sheet, and sets up the submit button and bottom menu.
 * requestData loads existing materials outside ADD, and onActivityResult fills header fields or
 * adds materials from pickers and scans. toSubmit reads the header back, validates it and sends a
 * create or update request, and a successful save closes the screen with RESULT_OK.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.InboundStatus;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.material.InStorageDetailListResult;
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.entity.material.MaterialDataResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialRecord;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeMaterialInStorageAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The inherited adapter field and materialAdapter end up referencing the same object, so list
 * handling in the base and this class act on one adapter.
 */
public class ConsumeInStorageSheetEditActivity extends BaseListRecycleViewActivity<MaterialRecord> {
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;
    /**
     * Created by the first applyMode call; its root view becomes the adapter header, so it must
     * exist before setHeaderView runs in enforcePortrait.
     */
    private HeadViewHolder headViewHolder;
    private ConsumeMaterialInStorageAdapter materialAdapter;

    /**
     * Set once in enforcePortrait and read by applyMode, requestData and toSubmit to decide which
     * requests and controls apply.
     */
    private Mode mode;
    /**
     * Stays true for a new sheet; for an existing sheet it comes from InboundStatus.isNotInbound
     * and is passed to the adapter constructor.
     */
    private boolean editable = true;
    /**
     * Sheet received through the ESInStorageSheetInfo extra; null means a new sheet, and its id is
     * what requestData and updateSheet send.
     */
    private InStorageSheet sheetInfo;

    /**
     * Refills the header for the given mode from sheetInfo, clears adapter focus, and switches the
     * submit button, adapter input and selection behaviour, and bottom menu between editing and
     * read-only.
     */
    private void applyMode(Mode mode) {
        // Only the first call constructs the holder; later calls reuse it, so the root view
        // already attached as the adapter header stays the same.
        if (headViewHolder == null) {
            headViewHolder = new HeadViewHolder(mode);
        }

        headViewHolder.applyMode(mode);
        // bindSheet ignores a null sheet, so in ADD mode the fields are left empty and show only
        // their hints.
        headViewHolder.bindSheet(sheetInfo);

        materialAdapter.focusLayout(null);

        switch (mode) {
            case ADD:
            case EDIT:
                tvbSubmit.setVisibility(View.VISIBLE);
                materialAdapter.setInputMode(true);
                materialAdapter.setSelectionMode(false);

                // The menu is cleared first so a repeated applyMode does not stack duplicate
                // items; the scan item starts with request code 161, which onActivityResult routes
                // to searchMaterial.
                bottomMenuView.clearMenu()
                        .addMenuItemWithIcon("添加物料", R.drawable.icon_bottom_menu_add_asset, v -> new SelectConsumeMaterialActivity.SelectConsumeMaterialIntentBuilder(activity).setSingleChoose(false).start())
                        .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan, v -> new ScanRouteActivity.Builder(activity).setScanType(-1).setRequestCode(161).start())
                        .addMenuItemWithIcon("删除", R.drawable.icon_bottom_menu_delete, v -> {
                            // Delete only acts when the adapter reports a selection; otherwise a
                            // toast asks the user to pick materials first.
                            if (!materialAdapter.hasSelection()) {
                                showToast("请选择要删除的物料");
                            } else {
                                materialAdapter.clearSelection();
                            }
                        })
                        .show();

                break;
            case ONLY_READ:
                tvbSubmit.setVisibility(View.GONE);
                materialAdapter.setInputMode(false);
                materialAdapter.setSelectionMode(true);
                bottomMenuView.hide();
                break;
        }
    }

    /**
     * Sends the edited sheet with its id under a non-cancelable progress dialog; success returns
     * RESULT_OK to the caller and closes the screen, while an error keeps the screen open and
     * shows the message.
     */
    private void updateSheet(Long sheetId, String inDate, Long storageId, String supplier, String materialJson,
                             Double sheetAmount, String remark) {
        showProgressDialog(null, false);

        ConsumeApi.updateInStorageSheet(sheetId, inDate, storageId, supplier, materialJson, sheetAmount, remark,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String string, Integer integer, BaseResponse baseResponse) {
                        dismissProgressDialog();
                        showToast(string);
                    }
                });
    }

    /**
     * Looks up one material by scanned text; blank text shows the no-result toast without any
     * request, and so does a response lacking data or materialData.
     */
    private void searchMaterial(String scanContent) {
        if (StringUtils.isBlank(scanContent)) {
            showToast("查询无结果");
        } else {
            showProgressDialog(null, true);
            ConsumeApi.findMaterialByScan(scanContent, new Callback<MaterialDataResult>() {
                @Override
                public void onSuccess(MaterialDataResult response) {
                    dismissProgressDialog();
                    if (response.data == null || response.data.materialData == null) {
                        showToast("查询无结果");
                    } else {
                        // The single hit is wrapped in a one-element list so it takes the same
                        // adapter path as picker results.
                        materialAdapter.setMaterialsFromOrders(Arrays.asList(
                                new MaterialDetail(response.data.materialData)));
                    }
                }

                @Override
                public void onError(String string, Integer integer, MaterialDataResult baseResponse) {
                    dismissProgressDialog();
                    showToast(string);
                }
            });
        }
    }

    /**
     * Same flow as updateSheet, but it calls addInStorageSheet, which takes no sheet id.
     */
    private void createSheet(String inDate, Long storageId, String supplier, String materialJson,
                             Double sheetAmount, String remark) {
        showProgressDialog(null, false);

        ConsumeApi.addInStorageSheet(inDate, storageId, supplier, materialJson, sheetAmount, remark,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String string, Integer integer, BaseResponse baseResponse) {
                        dismissProgressDialog();
                        showToast(string);
                    }
                });
    }

    /**
     * Prefills the operator with the logged-in user from PrefsCache; a missing user_id stores -1
     * as the value object. Only ADD mode calls this.
     */
    private void fillCurrentUser() {
        Long userId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
        String userName = PrefsCache.getString(activity, "user_name");
        headViewHolder.cilInStorageDetailOperator.setValueTextOnly(userName).setValueObj(userId);
    }

    /**
     * Setup order matters: layout and bindings first, then the mode from the intent, then the
     * adapter, because applyMode uses materialAdapter and the header view must exist before the
     * adapter can take it.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_in_storage_edit);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;

        sheetInfo = (InStorageSheet) getIntent().getSerializableExtra("ESInStorageSheetInfo");

        if (sheetInfo == null) {
            mode = Mode.ADD;
        } else {
            // Example: a sheet whose code maps to WAIT_IN opens in EDIT, and one that maps to
            // HAS_IN opens in ONLY_READ.
            InboundStatus status = InboundStatus.fromCode(sheetInfo.inStorageStatus);
            // An unknown status code closes the screen right after the toast.
            if (status == null) {
                showToast("不支持的状态");
                finish();
                return;
            }
            switch (status) {
                case WAIT_IN:
                    mode = Mode.EDIT;
                    break;
                case HAS_IN:
                    mode = Mode.ONLY_READ;
                    break;
            }

            editable = InboundStatus.isNotInbound(sheetInfo.inStorageStatus);
        }

        adapter = materialAdapter = new ConsumeMaterialInStorageAdapter(this, editable);

        applyMode(mode);

        materialAdapter.setHeaderView(headViewHolder.getRootView());
        // Each total the adapter reports is shown in the header and stored as the value object
        // that toSubmit reads as the sheet amount.
        materialAdapter.setListener(amount -> {
            headViewHolder.cilInStorageDetailTotalAmount.setValueTextOnly(String.valueOf(amount)).setValueObj(amount);
        });

        // ONLY_READ sets no title here.
        switch (mode) {
            case ADD:
                setTitle("新增入库单");
                fillCurrentUser();
                break;
            case EDIT:
                setTitle("修改入库单");
                break;
        }
    }

    /**
     * ADD has nothing to load; other modes fetch the sheet's materials by sheetInfo.id, and on
     * error onLoadResult(null) hands the failure to the base list handling.
     */
    @Override
    public void requestData() {
        if (mode != Mode.ADD) {
            showProgressDialog(null, false);
            ConsumeApi.queryInStorageSheetDetail(sheetInfo.id, new Callback<InStorageDetailListResult>() {
                @Override
                public void onSuccess(InStorageDetailListResult response) {
                    dismissProgressDialog();
                    materialAdapter.setMaterialsFromStock(response.data);
                }

                @Override
                public void onError(String string, Integer integer, InStorageDetailListResult baseResponse) {
                    dismissProgressDialog();
                    onLoadResult(null);
                }
            });
        }
    }

    /**
     * Routes picker and scan results by request code; only RESULT_OK results are handled, so a
     * cancelled picker leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The storage name is shown, and its id is kept as the value object that toSubmit
            // reads.
            if (requestCode == 170) {
                Storage storageModel = (Storage) data.getSerializableExtra("ConsumeStorageModel");
                headViewHolder.cilInStorageDetailStorage.setValueTextOnly(storageModel.storageName).setValueObj(storageModel.id);
            }

            // The operator's name is shown, and the user id is kept as the value object.
            if (requestCode == 107) {
                UserDetail userModel = (UserDetail) data.getSerializableExtra("UserInfoCon");
                headViewHolder.cilInStorageDetailOperator.setValueTextOnly(userModel.name).setValueObj(userModel.id);
            }

            // Materials chosen in the picker go to the adapter only when the list is non-empty.
            if (requestCode == 171) {
                ArrayList<MaterialDetail> materials = (ArrayList<MaterialDetail>)data.getSerializableExtra("ConsumeMaterialModelList");
                if (CollectionUtils.isNotEmpty(materials)) {
                    materialAdapter.setMaterialsFromOrders(materials);
                }
            }

            // Scan text arrives under request code 161, which the scan menu item starts with.
            if (requestCode == 161) {
                String scanContent = data.getStringExtra("result");
                searchMaterial(scanContent);
            }
        }
    }

    /**
     * Reads the header fields and builds the material JSON. The storage selection must pass
     * Validator and at least one material is required. A ValidationException is shown and aborts
     * the submit. ONLY_READ sends nothing.
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Text fields are read as displayed, while storage and amount come from the value objects
        // set by the pickers, by bindSheet or by the adapter listener.
        String inDate = headViewHolder.cilInStorageDetailInDate.getValueText();
        Long storageId = (Long) headViewHolder.cilInStorageDetailStorage.getValueObj();
        String supplier = headViewHolder.cilInStorageDetailSupplier.getValueText();
        Double sheetAmount = (Double) headViewHolder.cilInStorageDetailTotalAmount.getValueObj();
        String remark = headViewHolder.cilInStorageDetailRemark.getValueText();
        String materialJson = null;

        try {
            // The JSON is built before the checks, so it is ready to send once they pass.
            materialJson = JsonUtils.toJson(materialAdapter.buildConsumeList());

            // A failed check surfaces as the ValidationException caught below, which stops the
            // submit.
            Validator.requireSelection("仓库", storageId);

            if (CollectionUtils.isEmpty(materialAdapter.buildConsumeList())) {
                showToast("请添加物料");
                return;
            }
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        // ADD creates a new sheet and EDIT updates the existing one; EDIT needs sheetInfo for its
        // id.
        switch (mode) {
            case ADD:
                createSheet(inDate, storageId, supplier, materialJson, sheetAmount, remark);
                break;
            case EDIT:
                if (sheetInfo != null)
                    updateSheet(sheetInfo.id, inDate, storageId, supplier, materialJson,
                            sheetAmount, remark);
                break;
        }
    }

    /**
     * ADD is used when no sheet is passed, EDIT for a sheet waiting for inbound and ONLY_READ for
     * one already inbound.
     */
    private enum Mode {
        ONLY_READ, ADD, EDIT
    }

    /**
     * Header for the list; it owns its own FrameLayout root, so the inflated layout can be swapped
     * per mode without replacing the adapter header.
     */
    class HeadViewHolder {
        @BindView(R.id.cil_in_storage_detail_number)
        CommonItemLayout cilInStorageDetailNumber;
        @BindView(R.id.cil_in_storage_detail_sheet_date)
        CommonItemLayout cilInStorageDetailSheetDate;
        @BindView(R.id.cil_in_storage_detail_status)
        CommonItemLayout cilInStorageDetailStatus;
        @BindView(R.id.cil_in_storage_detail_storage)
        CommonItemLayout cilInStorageDetailStorage;
        @BindView(R.id.cil_in_storage_detail_operator)
        CommonItemLayout cilInStorageDetailOperator;
        @BindView(R.id.cil_in_storage_detail_in_date)
        CommonItemLayout cilInStorageDetailInDate;
        @BindView(R.id.cil_in_storage_detail_supplier)
        CommonItemLayout cilInStorageDetailSupplier;
        @BindView(R.id.cil_in_storage_detail_total_amount)
        CommonItemLayout cilInStorageDetailTotalAmount;
        @BindView(R.id.cil_in_storage_detail_remark)
        CommonItemLayout cilInStorageDetailRemark;
        /**
         * Text shown for missing sheet values: a dash when read-only and empty when editable.
         * applyMode sets it before bindSheet uses it.
         */
        private String placeholder = "-";
        /**
         * The one field that is currently typable; at most one of supplier and remark is editable
         * at a time.
         */
        private CommonItemLayout selectedItem = null;

        private FrameLayout rootView;

        /**
         * The root takes full width and wraps its height so it fits as a list header; applyMode
         * fills it right away.
         */
        public HeadViewHolder(Mode mode) {
            rootView = new FrameLayout(activity);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            applyMode(mode);
        }

        private void applyMode(Mode mode) {
            // Old children are removed first so the root holds only one header layout; binding
            // again repoints every field to the new views.
            rootView.removeAllViews();

            switch (mode) {
                case ADD: {
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_in_storage_detail_edit_head, rootView);
                    ButterKnife.bind(this, rootView);
                    // With an empty placeholder, missing values stay blank instead of showing a
                    // dash.
                    placeholder = "";
                    showHints();
                    break;
                }

                case EDIT: {
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_in_storage_detail_edit_head, rootView);
                    ButterKnife.bind(this, rootView);
                    placeholder = "";
                    showHints();
                    break;
                }

                // The read-only layout gets no hints and no click handlers.
                case ONLY_READ: {
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_in_storage_detail_read_head, rootView);
                    ButterKnife.bind(this, rootView);
                    placeholder = "-";
                    break;
                }
            }
        }

        /**
         * A tap may land on the field itself or on a direct child of it; either way the enclosing
         * CommonItemLayout is selected.
         */
        private View.OnClickListener itemClickListener = v -> {
            if (v instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) v);
            } else if (v.getParent() instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) v.getParent());
            }
        };

        // null clears the selection and re-attaches the click listeners
        private void selectItem(CommonItemLayout layout) {
            if (layout == null) {
                selectedItem = null;
                cilInStorageDetailRemark.setValueEditable(false);
                cilInStorageDetailSupplier.setValueEditable(false);

                cilInStorageDetailRemark.bindClickListener(itemClickListener);
                cilInStorageDetailSupplier.bindClickListener(itemClickListener);
            } else if (!layout.equals(selectedItem)) {
                if (selectedItem != null)
                    selectedItem.setValueEditable(false);

                selectedItem = layout;
                selectedItem.setValueEditable(true);
                AppContext.showSoftInput(layout.getValueEditText());
            }
        }

        /**
         * Edit-mode only: sets hints for every field, attaches the storage, operator and date
         * pickers, and lets a tap make the supplier or the remark typable.
         */
        private void showHints() {
            cilInStorageDetailNumber.setValueHint("入库单号由系统生成");
            cilInStorageDetailSheetDate.setValueHint("单据日期由系统生成");
            cilInStorageDetailStatus.setValueHint("单据状态由系统生成");
            cilInStorageDetailStorage.setValueHint("请选择入库仓库");
            cilInStorageDetailOperator.setValueHint("请选择经办人");
            cilInStorageDetailInDate.setValueHint("请选择入库日期");
            cilInStorageDetailSupplier.setValueHint("请选择供应商");
            cilInStorageDetailTotalAmount.setValueHint("自动计算");
            cilInStorageDetailRemark.setValueHint("请输入备注");

            cilInStorageDetailStorage.bindClickListener(v -> new SelectConsumeStorageActivity.SelectConsumeStorageIntentBuilder(activity).setSingleChoose(true).start());
            cilInStorageDetailOperator.bindClickListener(v -> new UserSearchActivity.IntentBuilder(activity)
                    .setSingleChoose(true)
                    .setPermissionUse(true)
                    .setShowAddView(false)
                    .start());

            // One Calendar is shared by every dialog opening, so the picker starts at today and
            // later reopens at the last chosen date.
            final Calendar instance = Calendar.getInstance();

            cilInStorageDetailInDate.bindClickListener(v -> {
                new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
                    instance.set(Calendar.YEAR, year);
                    instance.set(Calendar.MONTH, month);
                    instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Only the text is set, so toSubmit reads the in-date through getValueText.
                    cilInStorageDetailInDate.setValueTextOnly(DateUtil.formatDate(instance.getTimeInMillis()));
                }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH))
                        .show();
            });
            // Starts with no field typable and the tap handlers attached to supplier and remark.
            selectItem(null);
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * Fills every field from the sheet, falling back to placeholder for missing values;
         * storage and operator also keep their ids, and the total keeps its number for toSubmit.
         */
        public void bindSheet(InStorageSheet sheet) {
            if (sheet != null) {
                cilInStorageDetailNumber.setValueTextOrDefault(sheet.inStorageNumber, placeholder);
                cilInStorageDetailSheetDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(sheet.cdate), placeholder);
                cilInStorageDetailStatus.setValueTextOrDefault(sheet.inStorageStatusDesc, placeholder);

                cilInStorageDetailStorage.setValueTextOrDefault(sheet.storageName, placeholder).setValueObj(sheet.storageId);
                cilInStorageDetailOperator.setValueTextOrDefault(sheet.operatorName, placeholder).setValueObj(sheet.operatorId);
                cilInStorageDetailInDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(sheet.inStorageDate), placeholder);
                cilInStorageDetailSupplier.setValueTextOrDefault(sheet.supplierName, placeholder);
                cilInStorageDetailTotalAmount.setValueTextOrDefault(String.valueOf(sheet.sheetTotalAmount), placeholder)
                        .setValueObj(sheet.sheetTotalAmount);
                cilInStorageDetailRemark.setValueTextOrDefault(sheet.remark, placeholder);
            }
        }
    }

    /**
     * Opens this screen for a result; without withSheetInfo the screen starts in ADD mode.
     */
    public static class Launcher {
        private TBaseActivity activity;
        private Bundle arguments = new Bundle();
        /**
         * Fixed request code under which the caller receives RESULT_OK after a successful save.
         */
        private int requestCode = 184;

        // ------构造方法-------
        public Launcher(TBaseActivity activity) {
            this.activity = activity;
        }

        public Launcher withSheetInfo(InStorageSheet sheetInfo) {
            arguments.putSerializable("ESInStorageSheetInfo", sheetInfo);
            return this;
        }

        public void start() {
            activity.openActivity(ConsumeInStorageSheetEditActivity.class, requestCode, arguments);
        }

    }
}
