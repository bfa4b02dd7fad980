/*
 * Shows one asset of an inventory sheet and, when the sheet and audit state allow it, lets the
 * user correct the asset's fields and submit the inventory result. setupViews reads the ids from
 * the intent, loads the cached per-sheet field config and calls initView, which inflates either
 * the edit or the read layout. enforcePortrait then fetches the sheet status and the asset detail,
 * and each reply can run initView again and refill the form. Pickers report back through
 * onActivityResult or onNewIntent, and each writes both display text and a value object into a
 * row. toSubmit reads those rows back into inventoryAssetDetail, validates them and posts the
 * merged JSON, so editMode, showConfigs and inventoryAssetDetail must be set before the views that
 * read them are built.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.api2.LocationApi;
import cn.renvorix.cloud.assets.enums.AttributeScope;
import cn.renvorix.cloud.assets.enums.AuditStatus;
import cn.renvorix.cloud.assets.enums.DictType;
import cn.renvorix.cloud.assets.enums.FieldConfigUtil;
import cn.renvorix.cloud.assets.enums.InventoryStatus;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.SingleChooseInfo;
import cn.renvorix.cloud.assets.entity.Response.AssetCardIdResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.Response.DetailResponse;
import cn.renvorix.cloud.assets.entity.Response.InventorySheetStatusResponse;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetCategory;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.field.FieldItem;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetDetail;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.entity.inventory.AssetFieldConfig;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 盘点更新
 */
public class InventoryAssetDetailActivity extends BaseActivity {
    /**
     * ButterKnife fills these required bindings in initView after every setContentView, so
     * whichever layout is inflated, edit or read, must contain each id. The references point at
     * the most recently inflated layout.
     */
    @BindView(R.id.tv_headInfo)
    TextView tvHeadInfo;
    @BindView(R.id.tv_item_inventory_asset_inventoryStatus)
    TextView tvItemInventoryAssetInventoryStatus;
    @BindView(R.id.cil_activity_enter_store_assertCode)
    CommonItemLayout cilActivityEnterStoreAssertCode;
    @BindView(R.id.cil_activity_enter_store_assetCategory)
    CommonItemLayout cilActivityEnterStoreAssetCategory;
    @BindView(R.id.cil_activity_enter_store_assetName)
    CommonItemLayout cilActivityEnterStoreAssetName;
    @BindView(R.id.cil_activity_enter_store_deviceBrand)
    CommonItemLayout cilActivityEnterStoreDeviceBrand;
    @BindView(R.id.cil_activity_enter_store_deviceModel)
    CommonItemLayout cilActivityEnterStoreDeviceModel;
    @BindView(R.id.cil_activity_inventory_asset_detail_snPic)
    CommonItemLayout cilActivityInventoryAssetDetailSnPic;
    @BindView(R.id.cil_activity_enter_store_deviceCode)
    CommonItemLayout cilActivityEnterStoreDeviceCode;
    @BindView(R.id.cil_activity_inventory_asset_detail_signPic)
    CommonItemLayout cilActivityEnterStoreInventorySignPic;
    @BindView(R.id.iv_activity_inventory_asset_detail_signPic)
    ImageView ivActivityInventoryAssetDetailSignPic;
    @BindView(R.id.cil_activity_inventory_asset_detail_wholePic)
    CommonItemLayout cilActivityInventoryAssetDetailWholePic;
    @BindView(R.id.cil_activity_enter_store_receiveUser)
    CommonItemLayout cilActivityEnterStoreReceiveUser;
    @BindView(R.id.iv_activity_enter_store_clearReceiver)
    ImageView ivActivityEnterStoreClearReceiver;
    @BindView(R.id.cil_activity_enter_store_receiveDate)
    CommonItemLayout cilActivityEnterStoreReceiveDate;
    @BindView(R.id.cil_activity_enter_store_useCompany)
    CommonItemLayout cilActivityEnterStoreUseCompany;
    @BindView(R.id.cil_activity_enter_store_useDepartment)
    CommonItemLayout cilActivityEnterStoreUseDepartment;
    @BindView(R.id.cil_activity_enter_store_company)
    CommonItemLayout cilActivityEnterStoreCompany;
    @BindView(R.id.cil_activity_enter_store_storeLocation)
    CommonItemLayout cilActivityEnterStoreStoreLocation;
    @BindView(R.id.cil_activity_enter_store_deviceStatus)
    CommonItemLayout cilActivityEnterStoreDeviceStatus;
    @BindView(R.id.ll_activity_enter_store_deviceInfo)
    LinearLayout llActivityEnterStoreDeviceInfo;
    @BindView(R.id.cil_activity_enter_store_buySource)
    CommonItemLayout cilActivityEnterStoreBuySource;
    @BindView(R.id.cil_activity_enter_store_buyTime)
    CommonItemLayout cilActivityEnterStoreBuyTime;
    @BindView(R.id.cil_activity_enter_store_buyPrice)
    CommonItemLayout cilActivityEnterStoreBuyPrice;
    @BindView(R.id.cil_activity_enter_store_inventoryRemark)
    CommonItemLayout cilActivityEnterStoreInventoryRemark;
    @BindView(R.id.hiv_activity_inventory_asset_detail_snPic)
    ImageGridLayout hivActivityInventoryAssetDetailSnPic;
    @BindView(R.id.hiv_activity_inventory_asset_detail_wholePic)
    ImageGridLayout hivActivityInventoryAssetDetailWholePic;
    @BindView(R.id.sv_activity_enter_store)
    ScrollView svActivityEnterStore;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;


    /**
     * Hold the dates picked for purchase time and receive date. Both start at the current time and
     * seed their DatePickerDialog, so a newly chosen receiver gets today's date unless a date was
     * picked earlier.
     */
    private Calendar buyTimeCalendar = Calendar.getInstance();
    private Calendar receiveDateCalendar = Calendar.getInstance();

    /**
     * Created only in bindListeners and only in edit mode, and the row clicks that show them are
     * bound only there as well.
     */
    private DatePickerDialog buyTimePicker;
    private DatePickerDialog receiveDatePicker;

    /**
     * Option lists filled by loadUseCompanies, loadCompanies and loadDeviceStatuses. setUseCompany
     * also searches useCompanies for a name when it is given only an id.
     */
    private List<OptionItem> useCompanies = new ArrayList<>();
    private List<OptionItem> companies = new ArrayList<>();
    private List<OptionItem> deviceStatusList = new ArrayList<>();

    /**
     * Mirrors the cached auto-generate preference. refreshAssetCodeField updates it, and
     * fillInventoryDetail passes it back in, so a refill keeps the last known setting without
     * reading the cache again.
     */
    private boolean autoGenerateAssetCode = true;

    /**
     * orderStatus and auditStatus both start at 1, which makes initView choose the read layout
     * until loadSheetInfo and the detail request supply real values. The -1 asset status means no
     * detail has been loaded yet.
     */
    private int orderStatus = 1;
    private int auditStatus = 1;
    private int assetInventoryStatus = -1;

    /**
     * Either inventorySheetDetailId alone, or inventorySheetId together with assetCardId, is
     * enough to load the detail. Non-positive ids from the intent are stored as null.
     */
    private Long inventorySheetId;
    private Long assetCardId;
    private Long inventorySheetDetailId;

    /**
     * Null until initView first inflates a layout. After that it records which layout is showing,
     * so initView re-inflates only when the computed mode changes.
     */
    private Boolean editMode = null;

    /**
     * Default text for empty rows, set in fillInventoryDetail. It is empty in edit mode so
     * editable rows stay blank, and a dash in read mode.
     */
    private String emptyPlaceholder;
    /**
     * The last loaded detail. toSubmit writes the edited values back into this same object before
     * sending it.
     */
    private InventoryAssetDetail inventoryAssetDetail;
    /**
     * Attribute rows keyed by attribute id. fillDeviceInfo clears and rebuilds this map together
     * with the attribute container.
     */
    private LongSparseArray<CommonItemLayout> deviceInfoLayouts = new LongSparseArray<>();
    private InventoryAssetVO assetProfile;
    /**
     * Raw data map from the detail response. It is passed together with inventoryAssetDetail to
     * JsonUtils.toJsonMerged when the submit body is built.
     */
    private HashMap extraFields;
    /**
     * True when the screen was opened from a scan. It lets edit mode apply even when the sheet
     * config limits inventory to scanning.
     */
    private boolean fromScan = false;
    /**
     * Shared by every row that the field config locks, so clicking such a row explains why it
     * cannot be changed.
     */
    private View.OnClickListener forbiddenClickListener = view -> showForbiddenTip();
    /**
     * Per-field config keyed by field code, read from the preferences cache in loadShowConfig.
     * While it is null or empty, getShowConfig returns null for every code, and no field is
     * hidden, locked or required by config.
     */
    private Map<String, AssetFieldConfig> showConfigs;
    /**
     * Departments of the chosen receiver. When this list is non-empty the use-department picker
     * offers only these departments, and clearing the receiver resets the list.
     */
    public ArrayList<UserDepartment> userDepartments;
    /**
     * URL of the picture opened for preview in each grid. When the preview reports a deletion with
     * an empty list, this URL is removed from the grid.
     */
    private String selectedSnPic;
    private String selectedWholePic;

    /**
     * 获取字段显示配置
     */
    private AssetFieldConfig getShowConfig(String fieldCode) {
        AssetFieldConfig showConfig = null;
        // A null field code, or a config map that is absent or empty, yields null, and every
        // caller treats null as "no rule for this field".
        if (fieldCode != null && (showConfigs != null && !showConfigs.isEmpty())) {
            showConfig = showConfigs.get(fieldCode);
        }
        return showConfig;
    }

    /**
     * Opens the shared single-choice list with the given options and hands it this class plus
     * requestCode. The chosen OptionItem comes back through onNewIntent under that same code, not
     * through onActivityResult.
     */
    private void startSingleChoose(int requestCode, String hint, List<OptionItem> items) {
        SingleChooseInfo intentInfo = new SingleChooseInfo();
        intentInfo.title = hint;
        intentInfo.filterOptionList = items;
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestClass", getClass());
        bundle.putInt("requestCode", requestCode);
        bundle.putSerializable("CommonSingleIntentInfo", intentInfo);
        openActivity(CommonSingleChooseActivity.class, bundle);
    }

    /**
     * 设置显示状态
     */
    private void applyFieldVisibility(View view, String fieldCode) {
        // Runs only in edit mode, so the read layout ignores the config. A field with no config
        // entry is left untouched. A hidden entry sets the view to GONE, which also makes
        // uploadItemValues skip it.
        if (editMode) {
            AssetFieldConfig showConfig = getShowConfig(fieldCode);
            if (showConfig == null) {
                return;
            }
            if (!showConfig.isShow()) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            if (view instanceof ItemView) {
                ItemView itemView = (ItemView) view;
                // Secret mode follows the config's notNull flag. The lock below applies only when
                // isFieldEditable refuses the field.
                itemView.setSecretMode(showConfig.notNull());
                if (!isFieldEditable(fieldCode)) {
                    // A locked row keeps its value, but a click shows the forbidden tip, editing
                    // is turned off and the row icon is hidden while still taking up space.
                    itemView.setValueClickListener(forbiddenClickListener);
                    itemView.setValueEditable(false);
                    itemView.getImageView().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void refreshAssetCodeField(Boolean isAutoGenerate, InventoryAssetDetail assetDetail) {
        // Null means the caller has no server answer, so the cached preference is used, defaulting
        // to true. The resolved value is written back to the cache for the next visit.
        if (isAutoGenerate == null) {
            isAutoGenerate = PrefsCache.getBooleanOrDefault(activity, "asset_code_auto_generate", true);
        }
        autoGenerateAssetCode = isAutoGenerate;
        PrefsCache.putBoolean(activity, "asset_code_auto_generate", isAutoGenerate);

        cilActivityEnterStoreAssertCode.setValueHint("请输入资产编码");
        // Manual input needs all of these: edit mode, a loaded detail that is not audited, the
        // asset in inventory-profit state, and auto-generation off. For example, an edit-mode
        // profit asset with auto-generation on still gets a read-only code row with the
        // auto-generate hint.
        boolean inputEnable = editMode;
        if (assetDetail == null
                || AuditStatus.HAS_AUDIT.getCode().equals(assetDetail.auditStatus)
                || !InventoryStatus.INVENTORY_PROFIT.getCode().equals(assetDetail.assetInventoryStatus)) {
            inputEnable = false;
        }
        if (isAutoGenerate) {
            cilActivityEnterStoreAssertCode.setValueHint("资产编码将由系统自动生成");
            inputEnable = false;
        }
        // When the row is locked its tag is removed, so uploadItemValues and applyFieldVisibility
        // pass it over. Only the editable branch tags it with assetCode and applies that field's
        // config.
        if (!inputEnable) {
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.setSecretMode(false);
            cilActivityEnterStoreAssertCode.setValueEditable(false);
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.INVISIBLE);
            cilActivityEnterStoreAssertCode.setTag(null);
        } else {
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_shallow));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_deep));
            cilActivityEnterStoreAssertCode.setValueEditable(true);
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.VISIBLE);
            final String tag = "assetCode";
            cilActivityEnterStoreAssertCode.setTag(tag);
            applyFieldVisibility(cilActivityEnterStoreAssertCode, tag);
        }
    }

    private void loadShowConfig(Long sheetId) {
        // The config is cached per sheet under a key built from the sheet id. With no cached JSON,
        // showConfigs keeps its previous value, which is null on the first load.
        String configInfo = String.format(Locale.getDefault(), "inventory_show_config_%d", sheetId);
        String cachedJson = PrefsCache.getString(activity, configInfo);
        if (!TextUtils.isEmpty(cachedJson)) {
            Type mapType = new TypeToken<Map<String, AssetFieldConfig>>() {
            }.getType();
            showConfigs = JsonUtils.fromJsonType(cachedJson, mapType);
        }
    }

    private boolean isFieldEditable(String fieldCode) {
        AssetFieldConfig showConfig = getShowConfig(fieldCode);
        // A field is read-only only when the asset status is active and its config forbids
        // modification. Every other case is editable, including a missing config or a null field
        // code.
        return !InventoryStatus.isActiveStatus(assetInventoryStatus) || showConfig == null || !showConfig.forbidModify();
    }

    private void setStoreLocation(Long locationId, String locationName) {
        cilActivityEnterStoreStoreLocation.setValueTextOrDefault(locationName, emptyPlaceholder);
        cilActivityEnterStoreStoreLocation.setValueObj(locationId);
    }


    private void showForbiddenTip() {
        showToast("此字段管理员设置了不可修改");
    }

    private void setBuySource(Long sourceId, String type) {
        cilActivityEnterStoreBuySource.setValueTextOrDefault(type, emptyPlaceholder);
        cilActivityEnterStoreBuySource.setValueObj(sourceId);
    }

    private void fillDeviceInfo(List<DeviceInfoItem> attributeModels) {
        // Rebuilds the attribute rows from scratch on each call, so picking a new category
        // replaces the earlier rows and their typed values. A null list leaves the container
        // empty.
        deviceInfoLayouts.clear();
        llActivityEnterStoreDeviceInfo.removeAllViews();
        if (attributeModels == null) {
            return;
        }
        for (DeviceInfoItem model : attributeModels) {
            // Items without an id are skipped because the id is the key in deviceInfoLayouts.
            if (model == null || model.id == null) {
                continue;
            }
            // Each row starts read-only with no click handler and no required mark. Only edit mode
            // with an editable attribute group turns on editing and the item's own required flag.
            final int layoutRes = editMode ? R.layout.item_enter_store_inner : R.layout.item_asset_detail_inner;
            View itemView = View.inflate(activity, layoutRes, null);
            CommonItemLayout ciml = itemView.findViewById(R.id.cil_item_enter_store_inner);
            ciml.setTag(null);
            ciml.setValueObj(model);
            ciml.setValueTextOrDefault(model.value, emptyPlaceholder);
            String hint = editMode && !TextUtils.isEmpty(model.name) ? "请输入" + model.name : "";
            ciml.setValueHint(hint);
            ciml.setKeyText(false, model.name + "：");
            ciml.setValueEditable(false);
            ciml.bindClickListener((View.OnClickListener) null);

            if (editMode) {
                // The container's own tag is the field code for the whole attribute group, so one
                // config entry locks or unlocks every attribute row together.
                String tag = (String) llActivityEnterStoreDeviceInfo.getTag();
                if (isFieldEditable(tag)) {
                    ciml.setKeyText(model.getIsRequired(), model.name + "：");
                    ciml.setValueEditable(true);
                } else {
                    ciml.bindClickListener(forbiddenClickListener);
                }
            }
            // The valueObj set above is the DeviceInfoItem itself. collectDeviceInfo later reads
            // it back by child position and writes the edited text into it.
            llActivityEnterStoreDeviceInfo.addView(itemView);
            deviceInfoLayouts.append(model.id, ciml);
        }
    }

    private void loadStoreLocations(final boolean isInitialSelection) {
        // Fetches the location tree. When isInitialSelection is true, it preselects the first
        // entry whose hasDataPermission is null or true; with flags false, null, true, the second
        // entry is picked. An empty reply is routed to onError, which only logs.
        LocationApi.queryLocationTree(false, new Callback<LocationListResponse>() {

            @Override
            public void onSuccess(LocationListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取所在位置为空", null, null);
                    return;
                }
                if (isInitialSelection) {
                    for (DataPermissionItem storeLocationModel : response.data) {
                        if (storeLocationModel.hasDataPermission != null) {
                            if (!storeLocationModel.hasDataPermission) {
                                continue;
                            }
                        }
                        setStoreLocation(storeLocationModel.id, storeLocationModel.name);
                        break;
                    }
                }
            }

            @Override
            public void onError(String info, Integer errorCode, LocationListResponse response) {
                logError("加载所在位置失败，info：" + info);
            }
        });
    }

    private void initView() {
        // Edit mode needs an open sheet (orderStatus 0), an audit status other than 1, and either
        // a scan entry or a sheet that is not limited to scan inventory. With the default values
        // of 1, the first call always builds the read layout.
        boolean isEditMode = orderStatus == 0
                && auditStatus != 1
                && (fromScan || !isOnlyScanInventory());
        // The audited stamp is added to the current container only when the asset is both audited
        // and in a settled inventory status.
        if (AuditStatus.isAudited(auditStatus) && InventoryStatus.isSettledStatus(assetInventoryStatus)) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.icon_item_inventory_asset_stamp_has_audit);
            int size = AppContext.dp2px(activity, 100);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.topMargin = AppContext.dp2px(activity, 100);
            lp.leftMargin = AppContext.dp2px(activity, 100);
            rlContainer.addView(imageView, lp);
        }
        // The layout is re-inflated only on the first call or when the mode flips. Re-inflating
        // replaces every view, so bindings, listeners, select fields and the cached detail are
        // applied again in this order, because fillInventoryDetail relies on editMode and on the
        // locks those steps set.
        if (editMode == null || !editMode.equals(isEditMode)) {
            editMode = isEditMode;
            setContentView(editMode ? R.layout.activity_inventory_asset_detail_edit : R.layout.activity_inventory_asset_detail_read);
            ButterKnife.bind(this);

            bindListeners();
            setupSelectFields();

            if (inventoryAssetDetail != null) {
                fillInventoryDetail(inventoryAssetDetail);
            }
        }
    }

    private void setDeviceStatus(Long statusId, String statusDesc) {
        cilActivityEnterStoreDeviceStatus.setValueTextOrDefault(statusDesc, emptyPlaceholder);
        cilActivityEnterStoreDeviceStatus.setValueObj(statusId);
    }

    private void bindListeners() {
        // Every row handler that opens a picker is bound only in edit mode. Request codes used
        // here: 2 for the asset-code scan, 3 for the device-code scan, 101 for use company, 100
        // for the owning company and 130 for remarks. User and device-status picks return through
        // onNewIntent instead.
        if (editMode) {
            cilActivityEnterStoreAssertCode.getImageView().setOnClickListener(
                    view -> openActivity(ScanRouteActivity.class, 2, ScanRouteActivity.createArguments(2)));
            cilActivityEnterStoreAssetCategory.bindClickListener(view -> new SelectAssetCategoryActivity.Builder(activity)
                    .inventorySheetId(inventorySheetId.longValue())
                    .start());
            cilActivityEnterStoreDeviceCode.setImageClickListener(view -> openActivity(ScanRouteActivity.class, 3));
            cilActivityEnterStoreReceiveUser.bindClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPermissionUse", false);
                bundle.putSerializable("requestClass", InventoryAssetDetailActivity.class);
                // The request code is a view id, and onNewIntent matches the returned user on this
                // same id.
                bundle.putInt("requestCode", R.id.cil_activity_enter_store_userName);
                openActivity(UserSearchActivity.class, bundle);
            });
            // The dialog opens at the calendar's date as it was when the dialog was created.
            // Picking a date updates the calendar and writes its formatted value into the row.
            receiveDatePicker = new DatePickerDialog(activity, (picker, year, month, dayOfMonth) -> {
                receiveDateCalendar.set(Calendar.YEAR, year);
                receiveDateCalendar.set(Calendar.MONTH, month);
                receiveDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveDateCalendar.getTimeInMillis()));
            }, receiveDateCalendar.get(Calendar.YEAR), receiveDateCalendar.get(Calendar.MONTH),
                    receiveDateCalendar.get(Calendar.DAY_OF_MONTH));
            cilActivityEnterStoreReceiveDate.bindClickListener(view -> receiveDatePicker.show());
            cilActivityEnterStoreUseCompany.bindClickListener(view -> new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择使用公司")
                    .setRequestCode(101)
                    .setPermissionUse(false)
                    .start());
            cilActivityEnterStoreUseDepartment.bindClickListener(view -> {
                // When the receiver has no departments, the picker opens only if no receiver is
                // chosen, and then it is scoped to the selected use company. A chosen receiver
                // without departments makes this click do nothing.
                if (CollectionUtils.isEmpty(userDepartments)) {
                    if (cilActivityEnterStoreReceiveUser.getValueObj() == null) {
                        Long companyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
                        if (companyId == null) {
                            ToastUtils.showToast("请先选择使用公司");
                        } else {
                            new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                                    .setCompanyId(companyId)
                                    .setPermissionUse(false)
                                    .start();
                        }
                    }
                } else {
                    // With receiver departments, the picker is seeded with just those, each
                    // converted to an Organization carrying its id and name.
                    ArrayList<Organization> departments = new ArrayList<>();
                    for (UserDepartment userDepartment : userDepartments) {
                        Organization department = new Organization();
                        department.setId(userDepartment.getDepartmentId());
                        department.setName(userDepartment.getDepartmentName());
                        departments.add(department);
                    }
                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                            .setInitialModels(departments)
                            .setPermissionUse(false)
                            .start();
                }
            });
            cilActivityEnterStoreCompany.bindClickListener(view -> new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择所属/承租公司")
                    .setRequestCode(100)
                    .setPermissionUse(false)
                    .start());
            // Brand suggestions come from a JSON string list cached under asset_brand_json, and a
            // threshold of 1 shows matches from the first typed character. The type check lets a
            // layout whose value field is a plain EditText skip this.
            if (cilActivityEnterStoreDeviceBrand.getValueEditText() instanceof AutoCompleteTextView) {
                AutoCompleteTextView brandInput = (AutoCompleteTextView) cilActivityEnterStoreDeviceBrand.getValueEditText();
                String brandJson = PrefsCache.getString(activity, "asset_brand_json");
                ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
                if (!StringUtils.isBlank(brandJson)) {
                    adapter.addAll(JsonUtils.parseStringList(brandJson));
                }
                brandInput.setAdapter(adapter);
                brandInput.setThreshold(1);
            }
            cilActivityEnterStoreStoreLocation.bindClickListener(view -> new SelectLocationActivity.LocationSelectBuilder(activity)
                    .withPermissionUse(false)
                    .withInventorySheetId(inventorySheetId.longValue())
                    .start());
            // The price row shows an amount with the unit 元 appended, and toSubmit strips that
            // unit again before validating.
            cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
            cilActivityEnterStoreBuyPrice.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Focus strips the unit for editing and blur restores it. Focusing on 0.00元 gives an
            // empty field, and focusing on 12.5元 gives 12.5. Leaving an empty field gives 0.00元,
            // and leaving 12.5 gives 12.5元.
            cilActivityEnterStoreBuyPrice.getValueEditText().setOnFocusChangeListener((view, hasFocus) -> {
                String priceText = cilActivityEnterStoreBuyPrice.getValueText();
                boolean endsWithUnit = priceText.endsWith("元");
                if (hasFocus) {
                    if (priceText.equals("0.00元")) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly("");
                    } else if (endsWithUnit) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly(priceText.replaceAll("元", ""));
                    }
                } else if (TextUtils.isEmpty(priceText)) {
                    cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
                } else if (!endsWithUnit) {
                    cilActivityEnterStoreBuyPrice.setValueTextOnly(priceText + "元");
                }
            });
            cilActivityEnterStoreDeviceStatus.bindClickListener(view -> {
                if (deviceStatusList == null) {
                    showToast("设备状态列表异常");
                } else {
                    // The view id doubles as the request code, which onNewIntent matches to set
                    // the chosen status.
                    startSingleChoose(R.id.cil_activity_enter_store_deviceStatus, "请选择设备状态", deviceStatusList);
                }
            });
            cilActivityEnterStoreBuySource.bindClickListener(view -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_BUY_TYPE)
                    .start());
            buyTimePicker = new DatePickerDialog(activity, (picker, year, month, dayOfMonth) -> {
                buyTimeCalendar.set(Calendar.YEAR, year);
                buyTimeCalendar.set(Calendar.MONTH, month);
                buyTimeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityEnterStoreBuyTime.setValueTextOnly(DateUtil.formatDate(buyTimeCalendar.getTimeInMillis()));
            }, buyTimeCalendar.get(Calendar.YEAR), buyTimeCalendar.get(Calendar.MONTH),
                    buyTimeCalendar.get(Calendar.DAY_OF_MONTH));
            cilActivityEnterStoreBuyTime.bindClickListener(view -> buyTimePicker.show());
            cilActivityEnterStoreInventoryRemark.bindClickListener(view -> {
                // The remark screen opens prefilled with the current tags and free-text remark.
                // Result 130 replaces both and rebuilds the remark row.
                Bundle bundle = new Bundle();
                if (inventoryAssetDetail != null) {
                    bundle.putSerializable("inventoryRemarkTagList", (Serializable) inventoryAssetDetail.tagRemarkList);
                    bundle.putString("inventoryRemark", inventoryAssetDetail.operatorRemark);
                }
                openActivity(InventoryRemarkActivity.class, 130, bundle);
            });
        }
        if (editMode) {
            // Adding SN pictures is allowed only in edit mode with that field editable; otherwise
            // the add tile shows the forbidden tip and delete buttons are hidden. The flag handed
            // to the selector is 1 when the album config entry is shown, and 0 otherwise.
            if (isFieldEditable((String) cilActivityInventoryAssetDetailSnPic.getTag())) {
                hivActivityInventoryAssetDetailSnPic.setShowDeleteButton(true);
                hivActivityInventoryAssetDetailSnPic.setOnAddViewClickListener(view -> {
                    int albumFlag = isAlbumEnabled() ? 1 : 0;
                    openActivity(PhotoSelectorActivity.class, InventoryAddActivity.REQUEST_CHOOSE_INVENTORY_PICTURE, PhotoSelectorActivity.a(albumFlag, true));
                });
            } else {
                hivActivityInventoryAssetDetailSnPic.setShowDeleteButton(false);
                hivActivityInventoryAssetDetailSnPic.setOnAddViewClickListener(forbiddenClickListener);
            }
        }
        // Bound in both modes so read mode can still view pictures. Only the tapped picture is
        // previewed and remembered in selectedSnPic for a later deletion result, and deleting is
        // offered only when the field is editable in edit mode.
        hivActivityInventoryAssetDetailSnPic.setOnImageViewClickListener((urls, position) -> {
            ArrayList<String> previewList = new ArrayList<>();
            selectedSnPic = urls.get(position);
            previewList.add(selectedSnPic);
            boolean canDelete = editMode && isFieldEditable((String) cilActivityInventoryAssetDetailSnPic.getTag());
            openActivity(PhotoPreviewActivity.class, InventoryAddActivity.REQUEST_DELETE_INVENTORY_PICTURE, PhotoPreviewActivity.a(previewList, 0, canDelete));
        });
        if (editMode) {
            // Same rules as the SN picture grid, using the whole-picture request codes and the
            // whole-picture row's tag.
            if (isFieldEditable((String) cilActivityInventoryAssetDetailWholePic.getTag())) {
                hivActivityInventoryAssetDetailWholePic.setShowDeleteButton(true);
                hivActivityInventoryAssetDetailWholePic.setOnAddViewClickListener(view -> {
                    int albumFlag = isAlbumEnabled() ? 1 : 0;
                    openActivity(PhotoSelectorActivity.class, InventoryAddActivity.REQUEST_CHOOSE_INVENTORY_PICTURE_WHOLE, PhotoSelectorActivity.a(albumFlag, true));
                });
            } else {
                hivActivityInventoryAssetDetailWholePic.setShowDeleteButton(false);
                hivActivityInventoryAssetDetailWholePic.setOnAddViewClickListener(forbiddenClickListener);
            }
        }
        // Remembers the tapped whole picture so a deletion result can remove it from this grid.
        hivActivityInventoryAssetDetailWholePic.setOnImageViewClickListener((urls, position) -> {
            ArrayList<String> previewList = new ArrayList<>();
            selectedWholePic = urls.get(position);
            previewList.add(selectedWholePic);
            boolean canDelete = editMode && isFieldEditable((String) cilActivityInventoryAssetDetailWholePic.getTag());
            openActivity(PhotoPreviewActivity.class, InventoryAddActivity.REQUEST_DELETE_INVENTORY_PICTURE_WHOLE, PhotoPreviewActivity.a(previewList, 0, canDelete));
        });
        ivActivityInventoryAssetDetailSignPic.setOnClickListener(view -> {
            // With no stored signature, edit mode opens the signature painter if the field is
            // editable, and read mode does nothing. An existing signature opens a preview under
            // request 111, which may delete it only when editing is allowed.
            String signPicUrl = (String) cilActivityEnterStoreInventorySignPic.getValueObj();
            if (TextUtils.isEmpty(signPicUrl)) {
                if (editMode) {
                    if (isFieldEditable((String) cilActivityEnterStoreInventorySignPic.getTag())) {
                        new SignPaintActivity.Builder(activity).start();
                    } else {
                        showForbiddenTip();
                    }
                }
            } else {
                ArrayList<String> previewList = new ArrayList<>();
                previewList.add(signPicUrl);
                boolean canDelete = editMode && isFieldEditable((String) cilActivityEnterStoreInventorySignPic.getTag());
                openActivity(PhotoPreviewActivity.class, 111, PhotoPreviewActivity.a(previewList, 0, canDelete));
            }
        });
    }


    @Override
    protected void setupViews() {
        // Reads the launch extras in a fixed order. The asset profile supplies the detail id and
        // the sheet id, and then inventoryBillId overrides the sheet id.
        if (getIntent().hasExtra("inventoryOrderStatus")) {
            orderStatus = getIntent().getIntExtra("inventoryOrderStatus", 1);
        }
        if (getIntent().hasExtra("fromScan")) {
            fromScan = getIntent().getBooleanExtra("fromScan", false);
        }
        if (getIntent().hasExtra("inventoryAssetProfile")) {
            assetProfile = (InventoryAssetVO) getIntent().getSerializableExtra("inventoryAssetProfile");
            inventorySheetDetailId = assetProfile.inventorySheetDetailId;
            // Ids of zero or less become null. For example, a detail id of 0 in the profile leaves
            // inventorySheetDetailId null.
            inventorySheetDetailId = inventorySheetDetailId != null && inventorySheetDetailId > 0 ? inventorySheetDetailId : null;
            inventorySheetId = assetProfile.inventorySheetId;
        }
        if (getIntent().hasExtra("inventoryBillId")) {
            inventorySheetId = getIntent().getLongExtra("inventoryBillId", -1L);
            inventorySheetId = inventorySheetId > 0 ? inventorySheetId : null;
        }
        // The show config must be loaded before initView, because the edit-mode decision and the
        // field locks read it.
        loadShowConfig(inventorySheetId);
        initView();
        // These extras are read after initView. inventoryAssetId replaces any detail id taken from
        // the profile, and -1 as the default ends up null.
        if (getIntent().hasExtra("assetCardId")) {
            assetCardId = getIntent().getLongExtra("assetCardId", -1L);
            assetCardId = assetCardId > 0 ? assetCardId : null;
        }
        if (getIntent().hasExtra("inventoryAssetId")) {
            inventorySheetDetailId = getIntent().getLongExtra("inventoryAssetId", -1L);
            inventorySheetDetailId = inventorySheetDetailId > 0 ? inventorySheetDetailId : null;
        }
        // Loading needs a detail id, or a sheet id plus a card id. Otherwise only a toast appears
        // and the read layout stays unfilled.
        if ((inventorySheetId != null && assetCardId != null) || inventorySheetDetailId != null) {
            enforcePortrait();
        } else {
            showToast("获取传递数据失败,请退出重试!");
        }
    }


    /**
     * 设置选择选择回调
     */
    public void onAssetCategoryPicked(AssetCategory assetCategoryModel) {
        // A null category is ignored. The category's attribute models become new rows that replace
        // the current list, so values typed under the previous category are dropped.
        if (assetCategoryModel != null) {
            // 属性列表
            List<DeviceInfoItem> infoItems = AssetHelper.toAttributeItems(assetCategoryModel.categoryAttributeModels);
            cilActivityEnterStoreAssetCategory.setValueTextOnly(assetCategoryModel.name);
            cilActivityEnterStoreAssetCategory.setValueObj(assetCategoryModel.id);
            fillDeviceInfo(infoItems);
        }
    }

    protected synchronized void fillInventoryDetail(InventoryAssetDetail assetDetail) {
        // Called from the detail response and again from initView after a layout switch, so it
        // must work on freshly bound views. It also adopts the detail's own
        // inventorySheetDetailId, which toSubmit requires.
        this.inventoryAssetDetail = assetDetail;
        inventorySheetDetailId = assetDetail.inventorySheetDetailId;
        emptyPlaceholder = editMode ? "" : "-";
        // 提示信息显示
        if (isOnlyScanInventory() && !fromScan) {
            tvHeadInfo.setText("当前盘点单内所有资产，仅支持扫码盘点！");
            tvHeadInfo.setVisibility(View.VISIBLE);
        } else if (AuditStatus.isRejected(assetDetail.auditStatus)) {
            tvHeadInfo.setText(String.format(Locale.getDefault(), "驳回原因：%s", assetDetail.auditRemark));
            tvHeadInfo.setVisibility(View.VISIBLE);
        } else {
            tvHeadInfo.setVisibility(View.GONE);
        }
        if (assetProfile != null && assetProfile.isUploadError) {
            tvHeadInfo.setVisibility(View.VISIBLE);
            tvHeadInfo.setText(assetProfile.uploadError);
        }
        // Unknown codes fall through to default and keep the layout's background, while the status
        // text always comes from the detail's description.
        InventoryStatus inventoryStatus = InventoryStatus.fromCode(assetDetail.assetInventoryStatus);
        switch (inventoryStatus) {
            case WAIT_INVENTORY:
                tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_wait);
                break;
            case INVENTORY_LOSS:
                tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_loss);
                break;
            case INVENTORY_COMPLETED:
                tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_complete);
                break;
            case INVENTORY_PROFIT:
                tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_profit);
                break;
            default:
                break;
        }
        tvItemInventoryAssetInventoryStatus.setText(assetDetail.assetInventoryStatusDesc);

        // The asset code shows a dash when empty even in edit mode, unlike the other rows, which
        // use emptyPlaceholder.
        cilActivityEnterStoreAssertCode.setValueTextOrDefault(assetDetail.assetCode, "-");
        cilActivityEnterStoreAssetCategory.setValueTextOrDefault(assetDetail.categoryName, emptyPlaceholder);
        cilActivityEnterStoreAssetCategory.setValueObj(assetDetail.categoryId);
        cilActivityEnterStoreAssetName.setValueTextOrDefault(assetDetail.assetName, emptyPlaceholder);
        cilActivityEnterStoreDeviceBrand.setValueTextOrDefault(assetDetail.deviceBrand, emptyPlaceholder);
        cilActivityEnterStoreDeviceModel.setValueTextOrDefault(assetDetail.deviceModel, emptyPlaceholder);
        cilActivityEnterStoreDeviceCode.setValueTextOrDefault(assetDetail.deviceCode, emptyPlaceholder);

        if (assetDetail.userInfo != null) {
            cilActivityEnterStoreReceiveUser.setValueTextOrDefault(assetDetail.userInfo.name, emptyPlaceholder);
            cilActivityEnterStoreReceiveUser.setValueObj(assetDetail.userInfo.id);
            // A trailing space plus hh:mm:ss time is removed, so a date-time value shows only its
            // date part. The receiver's departments are kept for the department picker.
            String useDate = assetDetail.startDate != null ? assetDetail.startDate.replaceAll("\\s\\d\\d:\\d\\d:\\d\\d", "") : "";
            cilActivityEnterStoreReceiveDate.setValueTextOrDefault(useDate, emptyPlaceholder);
            userDepartments = assetDetail.userInfo.userDepartmentModelList;
        } else {
            // Without a receiver, only the text is reset. The value objects keep whatever they
            // held before.
            cilActivityEnterStoreReceiveUser.setValueTextOnly(emptyPlaceholder);
            cilActivityEnterStoreReceiveDate.setValueTextOnly(emptyPlaceholder);
        }
        setUseCompany(assetDetail.useCompanyId, assetDetail.useCompanyName);

        cilActivityEnterStoreStoreLocation.setValueTextOrDefault(assetDetail.storeLocation, emptyPlaceholder);
        cilActivityEnterStoreStoreLocation.setValueObj(assetDetail.storeLocationId);
        // The pattern keeps at least one integer digit and exactly two decimals with no grouping,
        // so 1234.5 becomes 1234.50元.
        DecimalFormat format = new DecimalFormat("########################0.00");
        String priceDesc = assetDetail.devicePrice != null ? format.format(assetDetail.devicePrice) + "元" : format.format(0L);
        cilActivityEnterStoreBuyPrice.setValueTextOnly(priceDesc);

        setCompany(assetDetail.companyId, assetDetail.companyName);
        setUseDepartment(assetDetail.useDepartmentId, assetDetail.useDepartmentName);

        String arrivalDate = assetDetail.arrivalDate != null ? assetDetail.arrivalDate.replaceAll("\\s\\d\\d:\\d\\d:\\d\\d", "") : null;
        cilActivityEnterStoreBuyTime.setValueTextOrDefault(arrivalDate, emptyPlaceholder);
        setBuySource(assetDetail.sourceType, assetDetail.sourceTypeString);
        setDeviceStatus(assetDetail.deviceStatus, assetDetail.deviceStatusString);

        refreshInventoryRemark();
        fillDeviceInfo(assetDetail.getAllDeviceInfo());

        // The clear button appears only for an existing receiver whose field can be edited in edit
        // mode.
        if (editMode && assetDetail.userInfo != null && isFieldEditable((String) cilActivityEnterStoreReceiveUser.getTag())) {
            ivActivityEnterStoreClearReceiver.setVisibility(View.VISIBLE);
        } else {
            ivActivityEnterStoreClearReceiver.setVisibility(View.GONE);
        }

        // The grid takes a list, so the single device picture path is wrapped. The same list
        // becomes the row's value object, which uploadItemValues can read.
        ArrayList<String> imagePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(assetDetail.devicePicPath)) {
            imagePaths.add(assetDetail.devicePicPath);
        }
        hivActivityInventoryAssetDetailSnPic.setPicUrlList(imagePaths);
        cilActivityInventoryAssetDetailSnPic.setValueObj(imagePaths);
        // Read mode shows the grid's empty placeholder instead of a blank area when there are no
        // pictures.
        if (!editMode && imagePaths.isEmpty()) {
            hivActivityInventoryAssetDetailSnPic.showEmptyPlaceholder();
        }

        hivActivityInventoryAssetDetailWholePic.setPicUrlList(assetDetail.wholePicPath);
        cilActivityInventoryAssetDetailWholePic.setValueObj(assetDetail.wholePicPath);
        if (!editMode && (assetDetail.wholePicPath == null || assetDetail.wholePicPath.isEmpty())) {
            hivActivityInventoryAssetDetailWholePic.showEmptyPlaceholder();
        }
        // When present, the signature path is stored as the row's value object, which the
        // signature click handler and toSubmit read. With no path, the previous value object is
        // left as it was.
        if (!TextUtils.isEmpty(assetDetail.signPicPath)) {
            com.photoselector.d.d.a(activity).a(assetDetail.signPicPath, 86400, ivActivityInventoryAssetDetailSignPic);
            cilActivityEnterStoreInventorySignPic.setValueObj(assetDetail.signPicPath);
        }
        // Re-applies the asset-code rules now that the detail is known, using the in-memory flag
        // rather than the cache.
        refreshAssetCodeField(autoGenerateAssetCode, this.inventoryAssetDetail);
    }


    public void setUseCompany(Long companyId, String companyName) {
        // When only an id is given, the name is looked up in useCompanies. If nothing matches, the
        // row shows the placeholder while still holding the id.
        if (companyName == null && companyId != null) {
            if (useCompanies != null) {
                for (OptionItem company : useCompanies) {
                    if (companyId == company.id) {
                        companyName = company.name;
                        break;
                    }
                }
            }
        }
        cilActivityEnterStoreUseCompany.setValueTextOrDefault(companyName, emptyPlaceholder);
        cilActivityEnterStoreUseCompany.setValueObj(companyId);
    }


    public void setFieldValueIfEmpty(String fieldCode, String needSetValue, boolean onlyIfEmpty) {
        // Writes text into one of the rows that findItemLayout knows and ignores unknown codes.
        // With onlyIfEmpty true, it writes only into a visible row whose text is blank; with
        // false, as request 96 uses it, it always overwrites. Only the text changes, not the value
        // object.
        CommonItemLayout itemLayout = findItemLayout(fieldCode);
        if (itemLayout == null
                || (onlyIfEmpty && (itemLayout.getVisibility() != View.VISIBLE || StringUtils.isNotBlank(itemLayout.getValueText())))) {
            return;
        }
        itemLayout.setValueTextOnly(needSetValue);
    }

    public void fillDepartments(ArrayList<UserDepartment> userDepartments) {
        // A receiver with exactly one department fills the use department. None or several leave
        // it cleared, so the user chooses, and the department picker then offers the receiver's
        // list.
        if (CollectionUtils.isEmpty(userDepartments)) {
            clearUseDepartment();
        } else if (userDepartments.size() == 1) {
            UserDepartment item = userDepartments.get(0);
            if (item != null) {
                setUseDepartment(item.getDepartmentId(), item.getDepartmentName());
            }
        } else {
            clearUseDepartment();
        }
    }

    public void loadUseCompanies(final boolean isInitialSelection) {
        // The list is emptied before the request, so setUseCompany finds no names until the reply
        // arrives. On success the list is replaced and, when isInitialSelection is true, the first
        // company is selected; an empty reply only logs.
        useCompanies.clear();
        CompanyApi.queryCompanyListRidOfAuthority(new Callback<CompanyListResponse>() {

            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                    return;
                }

                useCompanies = AssetHelper.toCompanyOptions(response.data);
                if (isInitialSelection) {
                    setUseCompany(response.data.get(0).id, response.data.get(0).name);
                }
            }

            @Override
            public void onError(String info, Integer errorCode, CompanyListResponse response) {
                logError("加载公司数据失败，info：" + info);
            }
        });
    }

    protected void enforcePortrait() {
        // Stops with an error unless a detail id, or both a card id and a sheet id, are known.
        // After that it starts two requests: the sheet status without a dialog, and the asset
        // detail behind a progress dialog.
        if (inventorySheetDetailId == null && (assetCardId == null || inventorySheetId == null)) {
            showError("请求信息错误");
            return;
        }
        loadSheetInfo();

        showProgressDialog("", false);
        InventorySheetDetailApi.getInventoryAssetDetail(inventorySheetDetailId, inventorySheetId, assetCardId, new Callback<DetailResponse>() {
            @Override
            public void onSuccess(DetailResponse response) {
                dismissProgressDialog();
                InventoryAssetDetail detail = response.getInventoryAssetDetail();
                // Both statuses are stored before initView because the mode choice, the stamp and
                // every editability check read them. initView may switch layouts, and then the
                // detail is filled into the current views.
                if (detail.auditStatus != null) {
                    auditStatus = detail.auditStatus;
                }
                assetInventoryStatus = detail.assetInventoryStatus;

                initView();
                fillInventoryDetail(detail);
                // The raw response map is kept for the submit body. updateRequiredMarks then loads
                // option lists and fills only the rows the detail left empty.
                extraFields = response.data;
                updateRequiredMarks();
            }

            @Override
            public void onError(String info, Integer errorCode, DetailResponse response) {
                dismissProgressDialog();
                logError("请求盘点资产详情数据失败，info:" + info);
                // For unknown-error, invalid-token and no-network codes, or an empty message, the
                // error is shown and the option lists still load. Any other message blocks with a
                // dialog that closes the screen.
                if (ResultCode.UNKONW_ERROR.getCode().equals(errorCode)
                        || ResultCode.TOKEN_IS_INVALID.getCode().equals(errorCode)
                        || ResultCode.HAS_NO_NETWORK.getCode().equals(errorCode)
                        || TextUtils.isEmpty(info)) {
                    showError(info);
                    updateRequiredMarks();
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(info)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                            .show();
                }
            }
        });
    }

    public void setUseDepartment(Long organizationId, String organizationName) {
        cilActivityEnterStoreUseDepartment.setValueTextOrDefault(organizationName, emptyPlaceholder);
        cilActivityEnterStoreUseDepartment.setValueObj(organizationId);
    }

    public void loadAssetFieldConfig() {
        // Asks the server whether asset codes are generated automatically and re-applies the
        // asset-code rules. A null answer falls back to the cached preference inside
        // refreshAssetCodeField, and a failure only logs.
        NetApi.getIsAutoGenerateAssetCode(new Callback<AssetCardIdResponse>() {

            @Override
            public void onSuccess(AssetCardIdResponse response) {
                refreshAssetCodeField(response.data, inventoryAssetDetail);
            }

            @Override
            public void onError(String info, Integer errorCode, AssetCardIdResponse response) {
                logError(info);
            }
        });
    }

    public void setCompany(Long companyId, String companyName) {
        cilActivityEnterStoreCompany.setValueTextOrDefault(companyName, emptyPlaceholder);
        cilActivityEnterStoreCompany.setValueObj(companyId);
    }

    public void loadCompanies(final boolean isAssigning) {
        // Same flow as loadUseCompanies, but for the owning-company list and row. isAssigning
        // chooses whether the first company is preselected.
        companies.clear();
        CompanyApi.queryCompanyListRidOfAuthority(new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                    return;
                }
                companies = AssetHelper.toCompanyOptions(response.data);
                if (isAssigning) {
                    setCompany(response.data.get(0).id, response.data.get(0).name);
                }
            }

            @Override
            public void onError(String info, Integer errorCode, CompanyListResponse response) {
                logError("加载公司数据失败，info：" + info);
            }
        });
    }

    @OnClick(R.id.iv_activity_enter_store_clearReceiver)
    public void clearReceiver() {
        // Does nothing unless both an id and a name are set. Clearing also empties the receive
        // date and the use department and forgets the receiver's departments, so the department
        // picker falls back to the company-based path.
        Object userId = cilActivityEnterStoreReceiveUser.getValueObj();
        String userName = cilActivityEnterStoreReceiveUser.getValueText();
        if (userId == null || StringUtils.isBlank(userName)) {
            return;
        }
        cilActivityEnterStoreReceiveUser.setValueTextOnly("");
        cilActivityEnterStoreReceiveUser.setValueObj(null);
        ivActivityEnterStoreClearReceiver.setVisibility(View.GONE);
        cilActivityEnterStoreReceiveDate.setValueTextOnly("");
        if (CollectionUtils.isNotEmpty(userDepartments)) {
            userDepartments = null;
        }
        clearUseDepartment();
    }

    public void clearUseDepartment() {
        // The empty name makes the row show text only, because the null id leaves no value object
        // to send.
        setUseDepartment(null, "");
    }

    public void loadDeviceStatuses(boolean isInitialSelection) {
        // Statuses come from a local list, not the network. With isInitialSelection true and a
        // non-empty list, the first status is preselected.
        deviceStatusList.clear();
        deviceStatusList = AssetHelper.getStatusOptions();
        if (isInitialSelection && deviceStatusList.size() > 0) {
            OptionItem optionItem = deviceStatusList.get(0);
            setDeviceStatus(optionItem.id, optionItem.name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches picker and scanner results by request code. Each branch acts only on
        // RESULT_OK and goes through the set helpers, so text and value object change together as
        // toSubmit expects.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Scan results: request 2 fills the asset code and request 3 fills the device code, as
            // text only.
            case 2:
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("result");
                    cilActivityEnterStoreAssertCode.setValueTextOnly(code);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    cilActivityEnterStoreDeviceCode.setValueTextOnly(result);
                }
                break;
            case 96:
                if (resultCode == RESULT_OK) {
                    // The item's fieldCode picks the row through findItemLayout, and the value
                    // overwrites existing text because onlyIfEmpty is false.
                    FieldItem object = (FieldItem) data.getSerializableExtra("FieldValueModel");
                    if (object != null) {
                        setFieldValueIfEmpty(object.fieldCode, object.name, false);
                    }
                }
                break;
            case 98:
                if (resultCode == RESULT_OK && data.hasExtra("AssetCategoryModel")) {
                    AssetCategory assetCategoryModel = (AssetCategory) data.getSerializableExtra("AssetCategoryModel");
                    if (assetCategoryModel != null) {
                        onAssetCategoryPicked(assetCategoryModel);
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company companyInfo = (Company) data.getSerializableExtra("CompanyCon");
                    if (companyInfo != null) {
                        setCompany(companyInfo.id, companyInfo.name);
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company companyInfo = (Company) data.getSerializableExtra("CompanyCon");
                    if (companyInfo != null) {
                        setUseCompany(companyInfo.id, companyInfo.name);
                        // A company change clears the use department only when it was not derived
                        // from the receiver's department list.
                        if (CollectionUtils.isEmpty(userDepartments)) {
                            clearUseDepartment();
                        }
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem item = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (item != null) {
                        setStoreLocation(item.id, item.name);
                    }
                }
                break;
            case 104:
                if (resultCode == RESULT_OK && data.hasExtra("DepartmentTree")) {
                    Organization department = (Organization) data.getSerializableExtra("DepartmentTree");
                    if (department != null) {
                        setUseDepartment(department.id, department.name);
                    }
                }
                break;
            case 106:
                if (resultCode == RESULT_OK) {
                    AssetType responseType = (AssetType) data.getSerializableExtra("EnumResponseType");
                    if (responseType != null) {
                        setBuySource(responseType.getId(), responseType.getName());
                    }
                }
                break;
            case 110:
                if (resultCode == RESULT_OK) {
                    // A new signature path replaces the value object that toSubmit sends as
                    // signPicPath.
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    this.cilActivityEnterStoreInventorySignPic.setValueObj(signPicUrl);
                    com.photoselector.d.d.a(activity).a(signPicUrl, 86400, ivActivityInventoryAssetDetailSignPic);
                }
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    // An empty or missing list from the signature preview means the picture was
                    // deleted, so the stored path is cleared and the image gets a transparent
                    // drawable. A non-empty list leaves the signature unchanged.
                    List<String> url = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (url == null || url.isEmpty()) {
                        this.cilActivityEnterStoreInventorySignPic.setValueObj(null);
                        this.ivActivityInventoryAssetDetailSignPic.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                break;
            case 130:
                if (resultCode == RESULT_OK && inventoryAssetDetail != null) {
                    // Both the tag list and the free-text remark are replaced from the remark
                    // screen, then the joined remark text is rebuilt.
                    inventoryAssetDetail.tagRemarkList = (List<InventoryTagRemark>) data.getSerializableExtra("inventoryRemarkTagList");
                    inventoryAssetDetail.operatorRemark = data.getStringExtra("inventoryRemark");
                    refreshInventoryRemark();
                }
                break;
            case InventoryAddActivity.REQUEST_CHOOSE_INVENTORY_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    // Only the first returned picture is appended, and the grid's resulting list
                    // becomes the row's value object.
                    if (!photoPaths.isEmpty()) {
                        String path = photoPaths.get(0);
                        hivActivityInventoryAssetDetailSnPic.addPhotoWithFlag(path, false);
                        cilActivityInventoryAssetDetailSnPic.setValueObj(hivActivityInventoryAssetDetailSnPic.getPicUrlList());
                    }
                }
                break;
            case InventoryAddActivity.REQUEST_DELETE_INVENTORY_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    // A non-empty returned list replaces the grid's list as it is. An empty or
                    // missing list means the previewed picture was removed, so selectedSnPic is
                    // dropped from the current list instead.
                    if (paths == null || paths.isEmpty()) {
                        paths = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
                        paths.remove(selectedSnPic);
                    }
                    hivActivityInventoryAssetDetailSnPic.setPicUrlList(paths);
                    cilActivityInventoryAssetDetailSnPic.setValueObj(paths);
                }
                break;
            case InventoryAddActivity.REQUEST_CHOOSE_INVENTORY_PICTURE_WHOLE:
                if (resultCode == RESULT_OK) {
                    // Same as the SN picture case, for the whole-picture grid and row.
                    List<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!photoPaths.isEmpty()) {
                        String path = photoPaths.get(0);
                        hivActivityInventoryAssetDetailWholePic.addPhotoWithFlag(path, false);
                        cilActivityInventoryAssetDetailWholePic.setValueObj(hivActivityInventoryAssetDetailWholePic.getPicUrlList());
                    }
                }
                break;
            case InventoryAddActivity.REQUEST_DELETE_INVENTORY_PICTURE_WHOLE:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    // Same removal rule as the SN grid, using selectedWholePic.
                    if (paths == null || paths.isEmpty()) {
                        paths = hivActivityInventoryAssetDetailWholePic.getPicUrlList();
                        paths.remove(selectedWholePic);
                    }
                    hivActivityInventoryAssetDetailWholePic.setPicUrlList(paths);
                    cilActivityInventoryAssetDetailWholePic.setValueObj(paths);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick(R.id.ibt_back)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Results from the single-choice list and the user search arrive here as new intents,
        // carrying the requestCode they were opened with. -999 is the fallback when none is
        // present and matches no case.
        int requestCode = intent.getIntExtra("requestCode", -999);
        OptionItem optionItem = (OptionItem) intent.getSerializableExtra("result");
        switch (requestCode) {
            case R.id.cil_activity_enter_store_deviceStatus:
                if (optionItem != null) {
                    setDeviceStatus(optionItem.id, optionItem.name);
                }
                break;
            case R.id.cil_activity_enter_store_userName:
                // A new receiver replaces the id, name and department list. One department fills
                // the use department, several clear it, and none use the user's own department
                // fields.
                if (intent.hasExtra("UserInfoCon")) {
                    UserDetail userDetailModel = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    cilActivityEnterStoreReceiveUser.setValueTextOnly(userDetailModel.name);
                    cilActivityEnterStoreReceiveUser.setValueObj(userDetailModel.id);
                    userDepartments = userDetailModel.userDepartmentModelList;
                    if (CollectionUtils.isNotEmpty(userDepartments)) {
                        fillDepartments(userDepartments);
                    } else {
                        setUseDepartment(userDetailModel.departmentId, userDetailModel.departmentName);
                    }

                    ivActivityEnterStoreClearReceiver.setVisibility(View.VISIBLE);

                    // A receive date is filled from receiveDateCalendar only when the row is
                    // empty, so a date picked earlier is kept.
                    if (TextUtils.isEmpty(this.cilActivityEnterStoreReceiveDate.getValueText())) {
                        cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveDateCalendar.getTimeInMillis()));
                    }
                }
                break;
            default:
                break;
        }
        super.onNewIntent(intent);
    }

    private void refreshInventoryRemark() {
        // Joins the tag names and the free-text remark with commas. Each part is prefixed with a
        // comma, and the first one is cut off: tags A and B with remark C give ",A,B,C" and then
        // "A,B,C". With nothing to join, the placeholder shows.
        if (inventoryAssetDetail != null) {
            StringBuilder remarkBuilder = new StringBuilder();
            if (CollectionUtils.isNotEmpty(inventoryAssetDetail.tagRemarkList)) {
                for (InventoryTagRemark tagRemark : inventoryAssetDetail.tagRemarkList) {
                    remarkBuilder.append(",").append(tagRemark.name);
                }
            }
            if (!TextUtils.isEmpty(inventoryAssetDetail.operatorRemark)) {
                remarkBuilder.append(",").append(inventoryAssetDetail.operatorRemark);
            }
            String remarkText = remarkBuilder.length() > 0 ? remarkBuilder.substring(1) : null;
            cilActivityEnterStoreInventoryRemark.setValueTextOrDefault(remarkText, emptyPlaceholder);
        }
    }

    private CommonItemLayout findItemLayout(String fieldCode) {
        // Maps the three FieldLabel codes to their rows and returns null for any other code, which
        // both callers treat as "no row".
        switch (fieldCode) {
            case FieldLabel.DEVICE_MODEL:
                return cilActivityEnterStoreDeviceModel;
            case FieldLabel.DEVICE_BRAND:
                return cilActivityEnterStoreDeviceBrand;
            case FieldLabel.ASSET_NAME:
                return cilActivityEnterStoreAssetName;
        }
        return null;
    }

    private void updateRequiredMarks() {
        // Edit mode only. It reloads the option lists and asks each loader to preselect its first
        // option only when the row has no value, so values from the detail are kept. A company id
        // without a name still counts as empty and gets the first company.
        if (editMode) {
            boolean requireUseCompany = cilActivityEnterStoreUseCompany.getValueObj() == null
                    || TextUtils.isEmpty(cilActivityEnterStoreUseCompany.getValueText());
            loadUseCompanies(requireUseCompany);
            boolean requireCompany = cilActivityEnterStoreCompany.getValueObj() == null
                    || TextUtils.isEmpty(cilActivityEnterStoreCompany.getValueText());
            loadCompanies(requireCompany);
            boolean requireStoreLocation = cilActivityEnterStoreStoreLocation.getValueObj() == null;
            loadStoreLocations(requireStoreLocation);
            boolean requireDeviceStatus = cilActivityEnterStoreDeviceStatus.getValueObj() == null
                    || TextUtils.isEmpty(cilActivityEnterStoreDeviceStatus.getValueText());
            loadDeviceStatuses(requireDeviceStatus);
            loadAssetFieldConfig();
        }
    }

    /**
     * Field codes shared by findItemLayout, the field-config lookup and the FieldItem results of
     * request 96.
     */
    private static class FieldLabel {
        static final String DEVICE_BRAND = "deviceBrand";
        static final String DEVICE_MODEL = "deviceModel";
        static final String ASSET_NAME = "assetName";
    }

    private void setupSelectField(String fieldCode) {
        // When the field config marks the code as a select field, typing is disabled and a click
        // opens a value picker scoped to the chosen category; otherwise the row is plain text
        // input. The hint strips *, : and ： from the key text, so a key of *Brand: yields the word
        // Brand after the prefix.
        CommonItemLayout itemLayout = findItemLayout(fieldCode);
        if (itemLayout == null) {
            return;
        }
        String hint = "请选择" + itemLayout.getKeyText().replaceAll("[\\*:：]", "");
        if (FieldConfigUtil.loadFieldConfig(activity, fieldCode).isSelect) {
            itemLayout.setValueEditable(false);
            itemLayout.bindClickListener(v -> {
                Long categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
                // A missing or negative category id blocks the picker, because values are looked
                // up under the selected category.
                if (categoryId == null || categoryId < 0) {
                    showError("请先选择资产分类");
                    return;
                }
                new SelectFieldValueActivity.LaunchBuilder(activity, fieldCode)
                        .setParentId((Long) cilActivityEnterStoreAssetCategory.getValueObj())
                        .setParentType(DictType.ASSET_CATEGORY.getCode())
                        .setTitle(hint)
                        .start();
            });
        } else {
            itemLayout.setValueEditable(true);
            itemLayout.bindClickListener((View.OnClickListener) null);
        }
    }

    private void setupSelectFields() {
        // Edit mode only. After the select fields are configured, every view with a String tag
        // gets its config applied, which may hide it, mark it or lock it.
        if (editMode) {
            setupSelectField(FieldLabel.ASSET_NAME);
            setupSelectField(FieldLabel.DEVICE_BRAND);
            setupDeviceModel();

            // 设置界面控件是否显示
            for (View view : AppContext.getAllChildViews(getWindow().getDecorView())) {
                if (view.getTag() == null || !(view.getTag() instanceof String)) {
                    continue;
                }
                String currentFiledDesc = (String) view.getTag();
                applyFieldVisibility(view, currentFiledDesc);
            }
        }
    }

    private void setupDeviceModel() {
        // Like setupSelectField, but the picker also receives the current brand text, and no
        // category check runs before it opens.
        CommonItemLayout layout = findItemLayout(FieldLabel.DEVICE_MODEL);
        if (layout == null) {
            return;
        }
        String title = "请选择" + layout.getKeyText().replaceAll("[\\*:：]", "");
        if (FieldConfigUtil.loadFieldConfig(activity, FieldLabel.DEVICE_MODEL).isSelect) {
            layout.setValueEditable(false);
            layout.bindClickListener(v -> {
                new SelectDeviceModelValueActivity.SelectDeviceModelIntentBuilder(
                        activity,
                        (Long) cilActivityEnterStoreAssetCategory.getValueObj(),
                        cilActivityEnterStoreDeviceBrand.getValueText())
                        .setTitle(title)
                        .start();
            });
        } else {
            layout.setValueEditable(true);
            layout.bindClickListener((View.OnClickListener) null);
        }
    }

    private boolean isOnlyScanInventory() {
        // Config entries are used as switches here: onlyScanInventory and album each turn on only
        // when their entry exists and is shown.
        AssetFieldConfig showConfig = getShowConfig("onlyScanInventory");
        return showConfig != null && showConfig.isShow();
    }

    private boolean isAlbumEnabled() {
        // Read each time a picture selector opens, so the current config decides the flag passed
        // along.
        AssetFieldConfig showConfig = getShowConfig("album");
        return showConfig != null && showConfig.isShow();
    }

    /**
     * Collects the extras that setupViews reads. inventoryAssetId carries the detail id and
     * inventoryBillId the sheet id; start opens the activity with these extras.
     */
    public static class IntentBuilder {

        private TBaseActivity context;

        private Bundle extras = new Bundle();

        public IntentBuilder(TBaseActivity context) {
            this.context = context;
        }

        public IntentBuilder setFromScan() {
            extras.putBoolean("fromScan", true);
            return this;

        }

        public IntentBuilder setOrderStatus(int orderStatus) {
            extras.putInt("inventoryOrderStatus", orderStatus);
            return this;
        }

        public IntentBuilder setAssetProfile(InventoryAssetVO assetProfile) {
            extras.putSerializable("inventoryAssetProfile", assetProfile);
            return this;
        }

        public IntentBuilder setAssetId(Long assetId) {
            extras.putLong("inventoryAssetId", assetId);
            return this;
        }

        public IntentBuilder setBillId(Long billId) {
            extras.putLong("inventoryBillId", billId);
            return this;
        }

        public void start() {
            context.openActivity(InventoryAssetDetailActivity.class, extras);
        }

        public IntentBuilder setAssetCardId(Long assetCardId) {
            extras.putLong("assetCardId", assetCardId);
            return this;
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Reads every row back into inventoryAssetDetail, validates it, splits the attributes by
        // scope and posts the merged JSON. Any ValidationException shows its message and stops
        // before the network call.
        if (inventoryAssetDetail == null) {
            showError("请求参数错误，请退出重试！");
            return;
        }
        inventoryAssetDetail.assetCode = cilActivityEnterStoreAssertCode.getValueText();
        inventoryAssetDetail.categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
        inventoryAssetDetail.categoryName = cilActivityEnterStoreAssetCategory.getValueText();
        inventoryAssetDetail.assetName = cilActivityEnterStoreAssetName.getValueText();
        inventoryAssetDetail.deviceBrand = cilActivityEnterStoreDeviceBrand.getValueText();
        inventoryAssetDetail.deviceModel = cilActivityEnterStoreDeviceModel.getValueText();
        inventoryAssetDetail.deviceCode = cilActivityEnterStoreDeviceCode.getValueText();
        // 照片更新
        this.inventoryAssetDetail.signPicPath = (String) cilActivityEnterStoreInventorySignPic.getValueObj();
        // Only the first SN picture is kept as devicePicPath, while the whole-picture list is sent
        // in full.
        List<String> paths = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
        this.inventoryAssetDetail.devicePicPath = paths != null && !paths.isEmpty() ? paths.get(0) : null;
        this.inventoryAssetDetail.wholePicPath = hivActivityInventoryAssetDetailWholePic.getPicUrlList();

        Long userId = (Long) cilActivityEnterStoreReceiveUser.getValueObj();
        String userName = cilActivityEnterStoreReceiveUser.getValueText();
        if (userId == null) {
            inventoryAssetDetail.userInfo = null;
        } else {
            // An unchanged receiver id keeps the existing userInfo object with its other data. A
            // new or changed id rewrites id and name, and no receiver clears it.
            if (inventoryAssetDetail.userInfo == null) {
                inventoryAssetDetail.userInfo = new InventoryAssetDetail.SimpleUserInfo();
                inventoryAssetDetail.userInfo.id = userId;
                inventoryAssetDetail.userInfo.name = userName;
            } else if (!userId.equals(inventoryAssetDetail.userInfo.id)) {
                inventoryAssetDetail.userInfo.id = userId;
                inventoryAssetDetail.userInfo.name = userName;
            }
        }
        String startDate = cilActivityEnterStoreReceiveDate.getValueText();
        startDate = TextUtils.isEmpty(startDate) ? null : startDate;
        // The date row holds date-only text, so a midnight time is appended for the server.
        // Without a receiver, startDate keeps its loaded value.
        if (userId != null) {
            inventoryAssetDetail.startDate = startDate + " 00:00:00";
        }
        inventoryAssetDetail.useCompanyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
        inventoryAssetDetail.useCompanyName = cilActivityEnterStoreUseCompany.getValueText();
        inventoryAssetDetail.useDepartmentId = (Long) cilActivityEnterStoreUseDepartment.getValueObj();
        inventoryAssetDetail.useDepartmentName = cilActivityEnterStoreUseDepartment.getValueText();
        inventoryAssetDetail.companyId = (Long) cilActivityEnterStoreCompany.getValueObj();
        inventoryAssetDetail.companyName = cilActivityEnterStoreCompany.getValueText();
        inventoryAssetDetail.arrivalDate = cilActivityEnterStoreBuyTime.getValueText();
        inventoryAssetDetail.storeLocationId = (Long) cilActivityEnterStoreStoreLocation.getValueObj();
        inventoryAssetDetail.storeLocation = cilActivityEnterStoreStoreLocation.getValueText();

        inventoryAssetDetail.deviceStatus = (Long) cilActivityEnterStoreDeviceStatus.getValueObj();
        inventoryAssetDetail.deviceStatusString = cilActivityEnterStoreDeviceStatus.getValueText();
        // Leading zeros and the unit are stripped, and a leading dot then gets a 0 back: 0.5元
        // becomes .5 and then 0.5, and 0.00元 becomes 0.00. An empty result skips validation and
        // leaves devicePrice as loaded.
        String price = cilActivityEnterStoreBuyPrice.getValueText().replaceAll("^0*", "").replaceAll("元", "");
        price = price.startsWith(".") ? "0" + price : price;

        inventoryAssetDetail.sourceType = (Long) cilActivityEnterStoreBuySource.getValueObj();
        inventoryAssetDetail.sourceTypeString = cilActivityEnterStoreBuySource.getValueText();
        try {
            // The detail id check comes first, then the config-required fields, then the text
            // limits, then the receiver pair, then the price and attributes; the first failure
            // ends the submit.
            if (inventorySheetDetailId == null) {
                throw new ValidationException(null, "盘点资产id", "请求参数错误，请退出重试！");
            }
            uploadItemValues();
            Validator.validateText("资产名称", false, 200, inventoryAssetDetail.assetName);
            Validator.validateOptionalMax50("品牌", false, inventoryAssetDetail.deviceBrand);
            Validator.validateText("型号", false, 500, inventoryAssetDetail.deviceModel);
            Validator.validateDeviceSerial(inventoryAssetDetail.deviceCode);
            if (userId != null) {
                Validator.requireSelection("使用人", userId);
                Validator.requireSelection("领用日期", startDate);
            }
            if (!TextUtils.isEmpty(price)) {
                // Accepts either a single 0 or one to eight digits that do not start with 0,
                // followed optionally by a dot and up to two digits. 12.50 passes, 123456789 fails
                // on length and 1.234 fails on decimals.
                String pricePattern = "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$";
                Validator.validatePattern("金额", price, pricePattern, "金额区间为0.00~99999999.99");
                inventoryAssetDetail.devicePrice = Double.parseDouble(price);
            }
            List<DeviceInfoItem> allDeviceInfo = collectDeviceInfo();
            List<DeviceInfoItem> globalDeviceInfoList = new ArrayList<>();
            List<DeviceInfoItem> deviceDetailInfoList = new ArrayList<>();

            // Attributes whose scope equals the global code go to the global list, and every other
            // scope, including null, goes to the detail list.
            for (DeviceInfoItem deviceInfoItem : allDeviceInfo) {
                if (AttributeScope.GLOBAL.getCode().equals(deviceInfoItem.scope)) {
                    globalDeviceInfoList.add(deviceInfoItem);
                } else {
                    deviceDetailInfoList.add(deviceInfoItem);
                }
            }
            inventoryAssetDetail.setDeviceDetailInfoList(deviceDetailInfoList);
            inventoryAssetDetail.setGlobalDeviceInfoList(globalDeviceInfoList);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }
        // Without a network connection, the asset is marked inventory-completed locally before the
        // body is built, so the JSON carries that status.
        if (!NetUtil.isNetworkConnected(this)) {
            inventoryAssetDetail.assetInventoryStatus = InventoryStatus.INVENTORY_COMPLETED.getCode();
            inventoryAssetDetail.assetInventoryStatusDesc = InventoryStatus.INVENTORY_COMPLETED.getLabel();
        }

        String paramsJson = JsonUtils.toJsonMerged(extraFields, inventoryAssetDetail);
        showProgressDialog(null, false);
        InventorySheetDetailApi.updateOrAuditInventorySheetDetailV4(inventorySheetId, inventorySheetDetailId, paramsJson, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast(String.format("%s盘点完成", inventoryAssetDetail.assetName));
                finish();
            }

            @Override
            public void onError(String info, Integer errorCode, BaseResponse response) {
                logError("确认盘点失败，info" + info);
                showError(info);
            }
        });
    }

    private List<DeviceInfoItem> collectDeviceInfo() throws ValidationException {
        // Walks the attribute container by position and assumes each child is a ViewGroup whose
        // first child is the row. The row's DeviceInfoItem receives the current text in place, so
        // the returned items are the same objects the rows hold.
        List<DeviceInfoItem> deviceAttributes = new ArrayList<>();
        for (int index = 0; index < llActivityEnterStoreDeviceInfo.getChildCount(); index++) {
            ViewGroup viewGroup = (ViewGroup) llActivityEnterStoreDeviceInfo.getChildAt(index);
            CommonItemLayout attributeView = (CommonItemLayout) viewGroup.getChildAt(0);
            DeviceInfoItem deviceInfoItem = (DeviceInfoItem) attributeView.getValueObj();
            if (deviceInfoItem == null) {
                continue;
            }
            String value = deviceInfoItem.value = attributeView.getValueText();
            // Required attributes are checked only when the attribute group is editable in edit
            // mode. Locked or read-only values are collected without checks.
            if (editMode) {
                String tag = (String) llActivityEnterStoreDeviceInfo.getTag();
                if (isFieldEditable(tag))
                    Validator.validateOptionalField(deviceInfoItem.name, deviceInfoItem.getIsRequired(), value);
            }
            deviceAttributes.add(deviceInfoItem);
        }
        return deviceAttributes;
    }

    private void uploadItemValues() throws ValidationException {
        // Walks every view in the window and skips views that are GONE, views that are not
        // ItemView, and views without a String tag. It checks only fields whose config is shown
        // and marked notNull.
        List<View> itemLayouts = AppContext.getAllChildViews(getWindow().getDecorView());
        for (int i = 0; i < itemLayouts.size(); i++) {
            View view = itemLayouts.get(i);
            if (View.GONE == view.getVisibility()) {
                continue;
            }
            if (!(view instanceof ItemView) || view.getTag() == null || !(view.getTag() instanceof String)) {
                continue;
            }
            ItemView itemLayout = (ItemView) view;
            String fieldDesc = (String) itemLayout.getTag();
            AssetFieldConfig showConfig = getShowConfig(fieldDesc);
            if (showConfig == null || !showConfig.isShow() || !showConfig.notNull()) {
                continue;
            }
            String title = itemLayout.getKeyText().replaceAll("[\\*:：]", "");
            if (!TextUtils.isEmpty(title)) {
                // An editable row needs text. A picker row passes if either its text or its value
                // object is present, because pickers set both.
                if (itemLayout.isValueEditable()) {
                    Validator.requireNotEmpty(title, itemLayout.getValueText());
                } else {
                    Validator.requireAnyNotEmpty(
                            title,
                            itemLayout.getValueText(),
                            itemLayout.getValueObj());
                }
            }
        }
    }

    private void loadSheetInfo() {
        // Updates orderStatus from the sheet's current status and runs initView again, which can
        // switch between the read and edit layouts. A null status or a failure leaves the current
        // mode.
        InventorySheetApi.getInventorySheetStatus(inventorySheetId, new Callback<InventorySheetStatusResponse>() {
            @Override
            public void onSuccess(InventorySheetStatusResponse response) {
                if (response.data != null) {
                    orderStatus = response.data;
                    initView();
                }
            }

            @Override
            public void onError(String info, Integer errorCode, InventorySheetStatusResponse response) {
                logError(info);
            }
        });
    }
}
