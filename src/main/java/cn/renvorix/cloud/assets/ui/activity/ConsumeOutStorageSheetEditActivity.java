/*
 * Shows a consumable outbound sheet as a header form plus a list of material records, and lets the
 * user create, edit, approve or reject it. At setup the intent extras pick the starting mode: no
 * sheet id means ADD, and any id starts as ONLY_READ until requestData fetches the sheet.
 * loadSheet then maps the sheet's status to EDIT, AUDIT or ONLY_READ, and applyModeWithSheet
 * rebuilds the header layout, the submit button and the bottom menu. Pickers open other screens,
 * and onActivityResult and onNewIntent write the results into the header items' value objects.
 * toSubmit reads those values back, validates them and sends a create or update request through
 * ConsumeApi.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import cn.renvorix.cloud.assets.api2.ApprovalApi;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.ApprovalType;
import cn.renvorix.cloud.assets.enums.OutboundStatus;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.material.MaterialDataResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialRecord;
import cn.renvorix.cloud.assets.entity.material.OutStorageDetailListResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheet;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetResult;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.material.StorageListResult;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeMaterialOutStorageAdapter;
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
import java.util.List;

public class ConsumeOutStorageSheetEditActivity extends BaseListRecycleViewActivity<MaterialRecord> {

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;


    /**
     * Starts true only for a new sheet. After loading it becomes true only when the status is
     * waiting-out. Its value at setup is passed to the adapter's constructor.
     */
    private boolean editable = true;//用户是否可以编辑详情，当编辑模式是审批的情况下，其实详情是不能编辑，但是物资是可以操作的


    private ConsumeMaterialOutStorageAdapter materialAdapter;


    private HeadViewHolder headViewHolder;
    /**
     * Set in enforcePortrait and replaced in loadSheet. toSubmit uses it to choose between create
     * and update, and applyModeWithSheet uses it to choose the title.
     */
    private EditMode mode;
    /**
     * Null means a new sheet. It is overwritten by the id of a sheet passed in the intent, and
     * again by the id of the loaded sheet.
     */
    private Long outStorageSheetId;
    private OutStorageSheet sheet;
    /**
     * The department list of the last user picked. updateDepartPicker reads it to decide whether
     * the department item acts as a picker.
     */
    private ArrayList<UserDepartment> userDepartments;

    private enum EditMode {
        ONLY_READ,      //只读不会出现加号，保存按钮
        ADD,       //新建
        EDIT,      //编辑
        /**
         * Entered when the loaded sheet is waiting for approval. Approve and reject menu items
         * replace the submit button.
         */
        AUDIT
    }


    /**
     * Owns the header form. It uses the enclosing activity's activity field, so it can only be
     * created once the activity exists.
     */
    class HeadViewHolder {
        @BindView(R.id.cil_out_storage_detail_number)
        CommonItemLayout cilOutStorageDetailNumber;
        @BindView(R.id.cil_out_storage_detail_sheet_date)
        CommonItemLayout cilOutStorageDetailSheetDate;
        @BindView(R.id.cil_out_storage_detail_status)
        CommonItemLayout cilOutStorageDetailStatus;
        @BindView(R.id.cil_out_storage_detail_user)
        CommonItemLayout cilOutStorageDetailUser;
        @BindView(R.id.cil_out_storage_detail_company)
        CommonItemLayout cilOutStorageDetailCompany;
        @BindView(R.id.cil_out_storage_detail_depart)
        CommonItemLayout cilOutStorageDetailDepart;
        @BindView(R.id.cil_out_storage_detail_operator)
        CommonItemLayout cilOutStorageDetailOperator;
        @BindView(R.id.cil_out_storage_detail_storage)
        CommonItemLayout cilOutStorageDetailStorage;
        @BindView(R.id.cil_out_storage_detail_out_date)
        CommonItemLayout cilOutStorageDetailOutDate;
        @BindView(R.id.cil_out_storage_detail_remark)
        CommonItemLayout cilOutStorageDetailRemark;

        /**
         * The placeholder for missing values. It is empty in the edit layout and "-" in the read
         * layout. setupMode sets it and bindSheet reads it, so setupMode must run before
         * bindSheet.
         */
        private String emptyText = "-";
        /**
         * The single header item whose value is currently editable; null when none is.
         */
        private CommonItemLayout selectedItem = null;

        /**
         * Accepts a tap on an item or on a direct child of one, going one parent up. Taps on any
         * other view are ignored.
         */
        private View.OnClickListener itemClickListener = view -> {
            if (view instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) view);
            } else {
                if (view.getParent() instanceof CommonItemLayout) {
                    selectItem((CommonItemLayout) view.getParent());
                }
            }
        };


        /**
         * The same container object is kept across layout swaps, so the header view already given
         * to the adapter stays valid when the mode changes.
         */
        private FrameLayout container;

        public HeadViewHolder(EditMode mode) {
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            setupMode(mode);
        }


        private void setupMode(EditMode mode) {

            // Clearing first keeps a repeated setupMode from stacking two header layouts. The bind
            // that follows repoints every field to the new children.
            container.removeAllViews();

            // ADD and EDIT share the edit layout and the pickers. AUDIT and ONLY_READ fall to the
            // read layout, which gets no click handlers.
            switch (mode) {
                case ADD:
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_out_storage_detail_edit_head, container);
                    ButterKnife.bind(this, container);
                    emptyText = "";
                    bindPickers();
                    break;
                case EDIT:
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_out_storage_detail_edit_head, container);
                    ButterKnife.bind(this, container);
                    emptyText = "";
                    bindPickers();
                    break;
                default:
                    LayoutInflater.from(activity)
                            .inflate(R.layout.item_consume_out_storage_detail_read_head, container);
                    ButterKnife.bind(this, container);
                    emptyText = "-";
                    break;
            }
        }

        /**
         * With null, the remark item goes back to read-only and gets the item click listener, so a
         * tap on it selects it again. Tapping the already selected item does nothing. Any other
         * item locks the previous one, becomes editable and opens the soft keyboard.
         */
        private void selectItem(CommonItemLayout item) {
            if (item == null) {
                //清除焦点
                selectedItem = null;
                //备注 设置成不可编辑，让条目执行点击事件
                cilOutStorageDetailRemark.setValueEditable(false);
                cilOutStorageDetailRemark.bindClickListener(itemClickListener);

            } else if (!item.equals(selectedItem)) {

                if (selectedItem != null) {
                    selectedItem.setValueEditable(false);
                }

                selectedItem = item;
                item.setValueEditable(true);
                AppContext.showSoftInput(item.getValueEditText());
            }
        }

        /**
         * Each handler opens a picker screen. Their results arrive later in onActivityResult or
         * onNewIntent, not here.
         */
        private void bindPickers() {
            cilOutStorageDetailStorage.bindClickListener(view -> {
                new SelectConsumeStorageActivity.SelectConsumeStorageIntentBuilder(activity).setSingleChoose(true).start();
            });
            cilOutStorageDetailUser.bindClickListener(view -> {
                new UserSearchActivity.IntentBuilder(activity)
                        .setSingleChoose(true)
                        .setPermissionUse(true)
                        .setShowAddView(true)
                        .setRequestClass(ConsumeOutStorageSheetEditActivity.class)
                        .start();
            });

            // One calendar is shared by every click, so the dialog reopens on the last picked
            // date; it starts at the current date. Calendar.MONTH and the picker's month are both
            // zero-based, so month is stored unchanged.
            final Calendar calendar = Calendar.getInstance();
            cilOutStorageDetailOutDate.bindClickListener(view ->
                    new DatePickerDialog(activity, (datePicker, year, month, day) -> {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        cilOutStorageDetailOutDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
            // Starts with nothing selected and the remark item in its click-to-edit state.
            selectItem(null);
        }

        public View getView() {
            return container;
        }

        void setCompany(long companyId, String companyName) {
            cilOutStorageDetailCompany.setValueTextOnly(companyName);
            cilOutStorageDetailCompany.setValueObj(companyId);
        }


        /**
         * A null sheet leaves the form untouched. Each item keeps the display text, with emptyText
         * when the value is missing, and the id in its value object. toSubmit reads the id back,
         * so a sheet with departName null but departId 5 still submits department 5.
         */
        public void bindSheet(OutStorageSheet outStorageSheet) {

            if (outStorageSheet != null) {

                cilOutStorageDetailNumber.setValueTextOrDefault(outStorageSheet.outStorageNumber, emptyText);

                cilOutStorageDetailSheetDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(outStorageSheet.cdate), emptyText);
                cilOutStorageDetailStatus.setValueTextOrDefault(outStorageSheet.outStorageStatusDesc, emptyText);

                cilOutStorageDetailUser.setValueTextOrDefault(outStorageSheet.userName, emptyText).setValueObj(outStorageSheet.userId);
                cilOutStorageDetailCompany.setValueTextOrDefault(outStorageSheet.companyName, emptyText).setValueObj(outStorageSheet.companyId);
                cilOutStorageDetailDepart.setValueTextOrDefault(outStorageSheet.departName, emptyText).setValueObj(outStorageSheet.departId);
                cilOutStorageDetailOperator.setValueTextOrDefault(outStorageSheet.operatorName, emptyText).setValueObj(outStorageSheet.operatorId);
                cilOutStorageDetailStorage.setValueTextOrDefault(outStorageSheet.storageName, emptyText).setValueObj(outStorageSheet.storageId);

                cilOutStorageDetailOutDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(outStorageSheet.outStorageDate), emptyText);

                cilOutStorageDetailRemark.setValueTextOrDefault(outStorageSheet.remark, emptyText);
            }
        }

        void setDepart(Long departId, String departName) {
            cilOutStorageDetailDepart.setValueTextOnly(departName);
            cilOutStorageDetailDepart.setValueObj(departId);
        }

        /**
         * Fills the department only when the user has exactly one. Zero or several clear it, so
         * the user has to choose. A single null entry leaves the current value as it is.
         */
        void setDepartments(ArrayList<UserDepartment> departments) {
            if (CollectionUtils.isEmpty(departments)) {
                clearDepart();
            } else if (departments.size() == 1) {
                UserDepartment one = departments.get(0);
                if (one != null) {
                    setDepart(one.getDepartmentId(), one.getDepartmentName());
                }
            } else {
                clearDepart();
            }
        }

        /**
         * With a department list, the item shows an arrow and a hint, and a tap turns each
         * UserDepartment into an Organization that becomes the initial list of the single-choice
         * department picker. Without a list, the item loses its arrow, hint and click handler, and
         * its value is cleared.
         */
        void updateDepartPicker() {

            if (CollectionUtils.isNotEmpty(userDepartments)) {

                cilOutStorageDetailDepart.setSecretMode(true);
                cilOutStorageDetailDepart.getImageView().setImageResource(R.drawable.icon_arrow_right);
                cilOutStorageDetailDepart.setValueHint("请选择部门");

                cilOutStorageDetailDepart.bindClickListener(view -> {

                    ArrayList<Organization> models = new ArrayList<>();

                    for (UserDepartment one : userDepartments) {
                        Organization org = new Organization();
                        org.setId(one.getDepartmentId());
                        org.setName(one.getDepartmentName());
                        models.add(org);
                    }

                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                            .setInitialModels(models)
                            .setSingleChoose(true)
                            .setPermissionUse(false)
                            .start();
                });

            } else { //用户没有部门列表时，重置部门项
                cilOutStorageDetailDepart.setSecretMode(false);
                cilOutStorageDetailDepart.getImageView().setImageResource(0);
                cilOutStorageDetailDepart.setValueHint("");
                cilOutStorageDetailDepart.bindClickListener((View.OnClickListener) null);
                clearDepart();
            }

        }

        /**
         * Leaves a null id, so the department check in toSubmit fails until a department is set.
         */
        void clearDepart() {
            setDepart(null, "");
        }
    }

    /**
     * Setup runs in a fixed order. Views are bound first, because applyMode touches tvbSubmit and
     * bottomMenuView. The adapter is created next, because applyModeWithSheet calls it. applyMode
     * creates headViewHolder before its view is set as the adapter header.
     */
    @Override
    protected void enforcePortrait() {

        setContentView(R.layout.activity_consume_out_storage_edit);
        ButterKnife.bind(this);
        clearFocusOnScroll = false;
        sheet = (OutStorageSheet) getIntent().getSerializableExtra("ESOutStorageSheetInfo");
        outStorageSheetId = (Long) getIntent().getSerializableExtra("outStorageSheetId");
        // When both extras are present, the sheet's own id wins over the separate id extra.
        if (sheet != null) {
            outStorageSheetId = sheet.id;
        }
        if (outStorageSheetId == null) {
            mode = EditMode.ADD;
            editable = true;
        } else {
            // This is only a placeholder for an existing sheet; loadSheet picks the real mode once
            // the sheet's status is known.
            mode = EditMode.ONLY_READ;
            editable = false;
        }
        // Both fields refer to one adapter: the base list class uses adapter, and this class calls
        // the material-specific methods through materialAdapter.
        adapter = materialAdapter = new ConsumeMaterialOutStorageAdapter(this, editable);
        applyMode(mode);
        materialAdapter.setHeaderView(headViewHolder.getView());

    }


    /**
     * A null result changes nothing. An unknown status shows a toast and keeps the current mode.
     * WAIT_OUT gives EDIT, WAIT_PASS gives AUDIT, and every other known status gives ONLY_READ.
     */
    private void loadSheet(OutStorageSheet sheet) {

        if (sheet != null) {

            this.sheet = sheet;
            this.outStorageSheetId = sheet.id;

            OutboundStatus status = OutboundStatus.fromCode(sheet.outStorageStatus);
            if (status == null) {

                showToast("不支持的状态");
            } else {

                switch (status) {
                    case WAIT_OUT:
                        mode = EditMode.EDIT;
                        break;
                    case WAIT_PASS:
                        mode = EditMode.AUDIT;
                        break;
                    default:
                        mode = EditMode.ONLY_READ;
                        break;
                }

                editable = OutboundStatus.isWaitOut(sheet.outStorageStatus);
                // Reset here, then set again by applyModeWithSheet to match the new mode.
                materialAdapter.setEditMode(false);
                applyModeWithSheet(mode, sheet);
                // The container object is the same one, so this call re-registers the same header
                // view.
                materialAdapter.setHeaderView(headViewHolder.getView());
                //根据模式调整标题
                switch (mode) {
                    case ADD:
                        setTitle("新增出库单");
                        loadDefaultOperator();
                        break;
                    case EDIT:
                        setTitle("修改出库单");
                        break;
                    default:
                        setTitle("耗材出库单");
                        break;
                }
            }
        }
    }

    /**
     * Passes no sheet, so the AUDIT branch skips its type filter.
     */
    private void applyMode(EditMode mode) {
        applyModeWithSheet(mode, null);
    }

    private void applyModeWithSheet(EditMode mode, OutStorageSheet sheet) {

        // Created only once. setupMode runs on every call, so an existing holder switches its
        // layout when the mode changes.
        if (headViewHolder == null) {
            headViewHolder = new HeadViewHolder(mode);
        }
        headViewHolder.setupMode(mode);
        // Binds the field this.sheet, not the parameter. At setup this is the sheet from the
        // intent, which may be null, and then the header stays empty.
        headViewHolder.bindSheet(this.sheet);

        // 清除所有物资的选中状态
        materialAdapter.selectLayout(null);

        // The menu is emptied before it is rebuilt, so items do not pile up across repeated calls.
        bottomMenuView.clearMenu();

        switch (mode) {
            // Edit modes show submit and three actions. The scan action uses request code 161,
            // which onActivityResult sends to searchMaterial.
            case EDIT:
            case ADD:
                tvbSubmit.setVisibility(View.VISIBLE);
                materialAdapter.setEditMode(true);
                materialAdapter.setEditable(false);
                bottomMenuView.addMenuItemWithIcon("添加物料", R.drawable.icon_bottom_menu_add_asset,
                        view -> new SelectConsumeMaterialActivity.SelectConsumeMaterialIntentBuilder(activity)
                                .setSingleChoose(false)
                                .start())
                        .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan,
                                view -> new ScanRouteActivity.Builder(activity).setScanType(-1).setRequestCode(161).start())
                        .addMenuItemWithIcon("删除", R.drawable.icon_bottom_menu_delete, view -> {
                            // Deleting with no material selected shows an error and changes
                            // nothing.
                            if (!materialAdapter.hasSelection()) {
                                showError("请选择要删除的物料");
                            } else {
                                materialAdapter.clearSelected();
                            }
                        });
                break;
            case AUDIT:
                tvbSubmit.setVisibility(View.GONE);
                materialAdapter.setEditMode(false);
                materialAdapter.setEditable(true);

                bottomMenuView.addMenuItemWithIcon("同意", R.drawable.icon_sign_record_detail_sign,
                        view -> approveSheet());
                bottomMenuView.addMenuItemWithIcon("打回", R.drawable.icon_sign_record_detail_reject, view ->
                                new AlertDialog.Builder(activity)
                                        .setMessage("确认打回该条单据？")
                                        .setPositiveButton(R.string.ok, (dialog, which) -> rejectSheet())
                                        .setNegativeButton(R.string.cancel, null)
                                        .show()
                );
                // 如果不是类型0且状态为待审批，则不出现操作按钮
                if (sheet != null && sheet.type != null) {
                    OutboundStatus status = OutboundStatus.fromCode(sheet.outStorageStatus);
                    if (!(sheet.type == 0 && status == OutboundStatus.WAIT_PASS)) {
                        bottomMenuView.clearMenu();
                    }
                }

                break;
            default:
                tvbSubmit.setVisibility(View.GONE);
                materialAdapter.setEditMode(false);
                materialAdapter.setEditable(true);

        }

        // The bar is hidden whenever no items were added, for example in ONLY_READ or after the
        // audit filter cleared it.
        bottomMenuView.setVisibility(bottomMenuView.hasMenuItems() ? View.VISIBLE : View.GONE);

        //根据模式调整标题
        switch (this.mode) {
            case ADD:
                setTitle("新增出库单");
                loadDefaultOperator();
                break;
            case EDIT:
                setTitle("修改出库单");
                break;
            default:
                setTitle("耗材出库单");
                break;
        }
    }


    /**
     * The progress dialog cannot be cancelled. Success returns RESULT_OK to the caller and closes
     * the screen. Failure keeps the form open and shows the server's message.
     */
    private void updateSheet(Long id, String outStorageDate, Long storageId, Long userId, String outStorageSubs, String remark, Long departId) {

        showProgressDialog(null, false);
        ConsumeApi.updateOutStorageSheet(id,
                outStorageDate, storageId, userId, outStorageSubs, remark, departId,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        dismissProgressDialog();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String result, Integer errorCode, BaseResponse response) {
                        dismissProgressDialog();
                        showError(result);
                    }
                });
    }

    /**
     * 加载物资明细页面数据
     */
    @Override
    public void requestData() {

        // A new sheet loads nothing. For an existing one, the sheet request and the detail request
        // run side by side, and only the detail callbacks dismiss the progress dialog.
        if (mode != EditMode.ADD) {

            showProgressDialog(null, false);
            ConsumeApi.getOutStorageSheet(outStorageSheetId, new Callback<OutStorageSheetResult>() {

                @Override
                public void onSuccess(OutStorageSheetResult result) {
                    // Switching mode, layout and title happens only after the sheet arrives, so
                    // until then the screen stays in its ONLY_READ placeholder.
                    loadSheet(result.data);
                }

                @Override
                public void onError(String result, Integer errorCode, OutStorageSheetResult response) {
                    showError("加载失败");
                }
            });


            ConsumeApi.queryOutStorageSheetDetail(outStorageSheetId, new Callback<OutStorageDetailListResult>() {
                @Override
                public void onSuccess(OutStorageDetailListResult result) {
                    dismissProgressDialog();
                    // The fetched material lines go to the adapter's list through addOrders.
                    materialAdapter.addOrders(result.data);
                }

                @Override
                public void onError(String result, Integer errorCode, OutStorageDetailListResult response) {
                    dismissProgressDialog();
                    onLoadResult(null);
                }
            });
        }
    }


    private void loadDefaultOperator() {

        // Falls back to -1 when no user id is cached.
        Long operatorId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
        String operatorName = PrefsCache.getString(activity, "user_name");

        headViewHolder.cilOutStorageDetailOperator.setValueTextOnly(operatorName).setValueObj(operatorId);
        // Passes null to ConsumeApi.queryStorageList. The storage is filled only when exactly one
        // storage comes back; zero, several or an error leave it for the user to pick.
        ConsumeApi.queryStorageList(null, new Callback<StorageListResult>() {
            @Override
            public void onSuccess(StorageListResult result) {
                List<Storage> list = result.data;

                if (CollectionUtils.isNotEmpty(list) && list.size() == 1) {
                    Storage storage = list.get(0);
                    headViewHolder.cilOutStorageDetailStorage.setValueTextOrDefault(storage.storageName, "-").setValueObj(storage.id);
                }

            }

            @Override
            public void onError(String result, Integer errorCode, StorageListResult response) {

            }

        });
    }

    /**
     * 同意
     */
    public void approveSheet() {
        // Sends the consume approval type and the sheet id. On success the screen closes without
        // setting a result, unlike create and update.
        ApprovalApi.confirmApproval(null, ApprovalType.CONSUME_APPROVAL.getCode(), outStorageSheetId, null, new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        showToast("操作成功");
                        finish();
                    }

                    @Override
                    public void onError(String result, Integer errorCode, BaseResponse response) {
                        showError(result);
                    }
                }
        );
    }

    /**
     * 拒绝
     */
    public void rejectSheet() {
        // Runs only after the confirmation dialog from the AUDIT menu. Success closes the screen,
        // and failure shows the server's message.
        ApprovalApi.rejectApproval(null, ApprovalType.CONSUME_APPROVAL.getCode(), outStorageSheetId, new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        showToast("操作成功");
                        finish();
                    }

                    @Override
                    public void onError(String result, Integer errorCode, BaseResponse response) {
                        showError(result);
                    }
                }
        );
    }


    /**
     * Only RESULT_OK results are handled. Each request code is checked on its own, so data must be
     * non-null for any matching code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 170) {

                Storage storage = (Storage) data.getSerializableExtra("ConsumeStorageModel");
                headViewHolder.cilOutStorageDetailStorage.setValueTextOnly(storage.storageName).setValueObj(storage.id);
            }

            if (requestCode == 107) {
                // Picking a user sets the user, then the user's company, then the department
                // choices that come with that user.
                UserDetail user = (UserDetail) data.getSerializableExtra("UserInfoCon");
                headViewHolder.cilOutStorageDetailUser.setValueTextOnly(user.name).setValueObj(user.id);
                //默认选中用户公司
                headViewHolder.setCompany(user.companyId, user.companyName);
                //选中用户后，部门可能会跟着变化
                userDepartments = user.userDepartmentModelList;
                // This must run before the department is set, because for an empty list it clears
                // the department, which the else branch then fills from the user's own department
                // fields.
                headViewHolder.updateDepartPicker();
                if (CollectionUtils.isNotEmpty(userDepartments)) {
                    headViewHolder.setDepartments(userDepartments);
                } else {
                    //当用户没有部门的时候，选择用户的部门
                    headViewHolder.setDepart(user.departmentId, user.departmentName);
                }
            }

            if (requestCode == 171) {

                ArrayList<MaterialDetail> models = (ArrayList<MaterialDetail>) data.getSerializableExtra("ConsumeMaterialModelList");
                if (CollectionUtils.isNotEmpty(models)) {
                    materialAdapter.addRecords(models);
                }
            }

            if (requestCode == 161) {
                searchMaterial(data.getStringExtra("result"));
            }

            // The department is applied only when the DepartmentTree extra is present and not
            // null.
            if (requestCode == 104 && data.hasExtra("DepartmentTree")) {
                Organization department = (Organization) data.getSerializableExtra("DepartmentTree");
                if (department != null) {
                    headViewHolder.setDepart(Long.valueOf(department.id), department.name);
                }
            }
        }
    }


    /**
     * Repeats the user handling from onActivityResult for results delivered as a new intent; the
     * user picker is built with setRequestClass naming this activity. A missing requestCode extra
     * reads as -999 and matches nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int requestCode = intent.getIntExtra("requestCode", -999);
        if (requestCode == 107) {
            UserDetail user = (UserDetail) intent.getSerializableExtra("UserInfoCon");
            headViewHolder.cilOutStorageDetailUser.setValueTextOnly(user.name).setValueObj(user.id);
            //默认选中用户公司
            headViewHolder.setCompany(user.companyId, user.companyName);
            //选中用户后，部门可能会跟着变化
            userDepartments = user.userDepartmentModelList;
            headViewHolder.updateDepartPicker();
            if (CollectionUtils.isNotEmpty(userDepartments)) {
                headViewHolder.setDepartments(userDepartments);
            } else {
                //当用户没有部门的时候，选择用户的部门
                headViewHolder.setDepart(user.departmentId, user.departmentName);
            }
        }
    }

    /**
     * Reads the header's value objects and text, then checks them in order: the material JSON is
     * built, then user, storage and department must be set, then the list must not be empty. Any
     * ValidationException goes to handleError and stops the submit.
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {


        String outStorageDate = headViewHolder.cilOutStorageDetailOutDate.getValueText();
        Long storageId = (Long) headViewHolder.cilOutStorageDetailStorage.getValueObj();
        Long userId = (Long) headViewHolder.cilOutStorageDetailUser.getValueObj();
        String remark = headViewHolder.cilOutStorageDetailRemark.getValueText();
        Long departId = (Long) headViewHolder.cilOutStorageDetailDepart.getValueObj();

        String outStorageSubs = null;
        try {
            outStorageSubs = JsonUtils.toJson(materialAdapter.buildConsumptions());
            Validator.requireSelection("领用人", userId);
            Validator.requireSelection("仓库", storageId);
            Validator.requireSelection("领用部门", departId);

            if (CollectionUtils.isEmpty(materialAdapter.buildConsumptions())) {
                showToast("请添加物料");
                return;
            }
        } catch (ValidationException e) {
            handleError(e);
            return;
        }

        // EDIT sends an update only when a sheet is loaded. ADD creates a new sheet. Other modes
        // ignore the tap, and their submit button is hidden anyway.
        switch (mode) {
            case EDIT:
                if (sheet != null) { //修改单据
                    updateSheet(sheet.id, outStorageDate, storageId, userId, outStorageSubs, remark, departId);
                }
                break;
            case ADD:
                createSheet(outStorageDate, storageId, userId, outStorageSubs, remark, departId);
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as updateSheet but without an id: success returns RESULT_OK and closes, and
     * failure keeps the form open.
     */
    private void createSheet(String outStorageDate, Long storageId, Long userId, String outStorageSubs, String remark, Long departId) {

        showProgressDialog(null, false);
        ConsumeApi.addOutStorageSheet(
                outStorageDate, storageId, userId, outStorageSubs, remark, departId,
                new Callback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        dismissProgressDialog();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String result, Integer errorCode, BaseResponse response) {
                        dismissProgressDialog();
                        showError(result);
                    }
                }
        );
    }

    /**
     * A blank scan shows a toast and sends no request. A hit is wrapped in a MaterialDetail and
     * added as a one-item list. A response without material data shows the same toast.
     */
    private void searchMaterial(String scanResult) {
        if (StringUtils.isBlank(scanResult)) {
            showToast("查询无结果");
        } else {
            // Unlike the submit requests, this progress dialog can be cancelled.
            showProgressDialog(null, true);
            ConsumeApi.findMaterialByScan(scanResult, new Callback<MaterialDataResult>() {
                @Override
                public void onSuccess(MaterialDataResult result) {
                    dismissProgressDialog();
                    if (result.data != null && result.data.materialData != null) {
                        materialAdapter.addRecords(Arrays.asList(new MaterialDetail(result.data.materialData)));
                    } else {
                        showToast("查询无结果");
                    }
                }

                @Override
                public void onError(String result, Integer errorCode, MaterialDataResult response) {
                    dismissProgressDialog();
                    showToast(result);
                }
            });

        }
    }

    /**
     * Collects the sheet extras and opens the edit screen with request code 187. A sheet set with
     * setSheetInfo takes priority over setSheetId, and with neither the screen starts a new sheet.
     */
    public static class Builder {


        private TBaseActivity activity;
        private int requestCode = 187;
        private Bundle extras = new Bundle();

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setSheetInfo(OutStorageSheet sheet) {
            extras.putSerializable("ESOutStorageSheetInfo", sheet);
            return this;
        }

        public Builder setSheetId(Long sheetId) {
            extras.putSerializable("outStorageSheetId", sheetId);
            return this;
        }

        public void start() {
            activity.openActivity(ConsumeOutStorageSheetEditActivity.class, requestCode, extras);
        }
    }

}
