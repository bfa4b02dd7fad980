/*
 * Drives a form screen that creates an asset (mode 0, which becomes an inventory-surplus entry
 * when an inventory bill id is passed), edits an existing asset (mode 1), or stores a pre-entered
 * asset (mode 4). setupViews binds the views and wires the listeners. It then reads the mode and
 * any asset from the intent, reshapes the form for that mode, and calls initDefaults, which loads
 * dictionaries from the network and preselects cached last choices into empty fields. Picker
 * screens report back through onActivityResult by request code, or through onNewIntent for the
 * single-choice and user-search screens. submitAsset reads every field, validates it with
 * Validator and calls the matching NetApi save or update; a signature-required status opens the
 * signature pad, whose result (request 109) resubmits with the signature URL.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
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
import cn.renvorix.cloud.assets.api2.LocationApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.AttributeScope;
import cn.renvorix.cloud.assets.enums.DictType;
import cn.renvorix.cloud.assets.enums.FieldConfigUtil;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.SingleChooseInfo;
import cn.renvorix.cloud.assets.entity.Response.AdminListResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardIdResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.AssetSaveResponse;
import cn.renvorix.cloud.assets.entity.Response.CategoryListResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;
import cn.renvorix.cloud.assets.entity.Response.SignatureConfigResponse;
import cn.renvorix.cloud.assets.entity.Response.SourceTypeListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetCategory;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.AssetUsage;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.config.CurCompanySignatureConfig;
import cn.renvorix.cloud.assets.entity.field.FieldItem;
import cn.renvorix.cloud.assets.entity.inventory.AssetFieldConfig;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.spec.AssetSpec;
import cn.renvorix.cloud.assets.entity.spec.SpecAttr;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.HeadMsgView;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.util.DecimalTextWatcher;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 入库/编辑
 */
public class EnterStoreActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields when setupViews calls ButterKnife.bind, so no field
     * below may be touched before that call; initListeners runs right after binding for this
     * reason.
     */
    @BindView(R.id.headMsgView)
    HeadMsgView headMsgView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cil_activity_enter_store_assertCode)
    CommonItemLayout cilActivityEnterStoreAssertCode;
    @BindView(R.id.cil_activity_enter_store_assetCategory)
    CommonItemLayout cilActivityEnterStoreAssetCategory;
    @BindView(R.id.ll_activity_enter_store_deviceInfo)
    LinearLayout llActivityEnterStoreDeviceInfo;
    @BindView(R.id.cil_activity_enter_store_assetName)
    CommonItemLayout cilActivityEnterStoreAssetName;
    @BindView(R.id.cil_activity_enter_store_useCompany)
    CommonItemLayout cilActivityEnterStoreUseCompany;
    @BindView(R.id.cil_activity_enter_store_useDepartment)
    CommonItemLayout cilActivityEnterStoreUseDepartment;
    @BindView(R.id.cil_activity_enter_store_company)
    CommonItemLayout cilActivityEnterStoreCompany;
    @BindView(R.id.cil_activity_enter_store_buyTime)
    CommonItemLayout cilActivityEnterStoreBuyTime;
    @BindView(R.id.cil_activity_enter_store_buyPrice)
    CommonItemLayout cilActivityEnterStoreBuyPrice;
    @BindView(R.id.cil_activity_enter_store_storeLocation)
    CommonItemLayout cilActivityEnterStoreStorePlace;
    @BindView(R.id.cil_activity_enter_store_maintenanceDeadline)
    CommonItemLayout cilActivityEnterStoreMaintenanceDeadline;
    @BindView(R.id.cil_activity_enter_store_maintenanceNote)
    CommonItemLayout cilActivityEnterStoreMaintenanceNote;
    @BindView(R.id.cil_activity_enter_store_admin)
    CommonItemLayout cilActivityEnterStoreAdmin;//资产管理员
    @BindView(R.id.cil_activity_enter_store_deviceStatus)
    CommonItemLayout cilActivityEnterStoreDeviceStatus;
    @BindView(R.id.cil_activity_enter_store_usageLimit)
    CommonItemLayout cilActivityEnterStoreUsageLimit;
    @BindView(R.id.cil_activity_enter_store_unit)
    CommonItemLayout cilActivityEnterStoreUnit;
    @BindView(R.id.cil_activity_enter_store_buySource)
    CommonItemLayout cilActivityEnterStoreBuySource;
    @BindView(R.id.cil_activity_enter_store_orderSn)
    CommonItemLayout cilActivityEnterStoreOrderSn;
    @BindView(R.id.cil_activity_enter_store_supplierName)
    CommonItemLayout cilActivityEnterStoreSupplierName;//供应商
    @BindView(R.id.cil_activity_enter_store_contactPerson)
    CommonItemLayout cilActivityEnterStoreContactPerson;//联系人
    @BindView(R.id.cil_activity_enter_store_contactPhone)
    CommonItemLayout cilActivityEnterStoreContactPhone;//联系方式
    @BindView(R.id.cil_activity_enter_store_picture)
    CommonItemLayout cilActivityEnterStorePicture;
    @BindView(R.id.cil_activity_enter_store_remark)
    CommonItemLayout cilActivityEnterStoreRemark;//备注
    @BindView(R.id.cil_activity_enter_store_deviceCode)
    CommonItemLayout cilActivityEnterStoreDeviceCode;//设备序列号
    @BindView(R.id.cil_activity_enter_store_deviceBrand)
    CommonItemLayout cilActivityEnterStoreDeviceBrand;//品牌
    @BindView(R.id.cil_activity_enter_store_deviceModel)
    CommonItemLayout cilActivityEnterStoreDeviceModel;//型号
    @BindView(R.id.cil_activity_enter_store_receiveUser)
    CommonItemLayout cilActivityEnterStoreReceiveUser;//领用人
    @BindView(R.id.rl_activity_enter_store_receiveUserGroup)
    RelativeLayout rlActivityEnterStoreReceiveUserGroup;
    @BindView(R.id.iv_activity_enter_store_clearReceiver)
    ImageView ivActivityEnterStoreClearReceiver;
    @BindView(R.id.cil_activity_enter_store_receiveDate)
    CommonItemLayout cilActivityEnterStoreReceiveDate;// 领用日期

    @BindView(R.id.ll_activity_enter_store_inventoryPicGroup)
    LinearLayout llActivityEnterStorenIventoryPicGroup;

    @BindView(R.id.rl_activity_enter_store_pictureGroup)
    RelativeLayout rlActivityEnterStorePictureGroup;

    @BindView(R.id.tv_activity_enter_store_repairTitle)
    TextView tvActivityEnterStoreRepairTitle;

    @BindView(R.id.ll_activity_enter_store_repairItemGroup)
    LinearLayout llActivityEnterStoreRepairItemGroup;

    @BindView(R.id.hiv_activity_enter_store_picture)
    ImageGridLayout hivActivityEnterStorePicture; // 图片

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.ll_activity_enter_store_deviceItemGroup)
    LinearLayout llActivityEnterStoreDeviceItemGroup;
    @BindView(R.id.tv_activity_enter_store_baseTitle)
    TextView tvActivityEnterStoreBaseTitle;
    @BindView(R.id.ll_activity_enter_store_baseItemGroup)
    LinearLayout llActivityEnterStoreBaseItemGroup;
    @BindView(R.id.sv_activity_enter_store)
    ScrollView svActivityEnterStore;
    @BindView(R.id.ll_activity_enter_store_deviceTitle)
    LinearLayout llActivityEnterStoreDeviceTitle;


    @BindView(R.id.cil_activity_enter_store_inventoryRemark)
    CommonItemLayout cilActivityEnterStoreInventoryRemark; //盘点备注


    @BindView(R.id.cil_activity_inventory_asset_detail_snPic)
    CommonItemLayout cilActivityInventoryAssetDetailSnPic; // 序列号图片
    @BindView(R.id.cil_activity_inventory_asset_detail_wholePic)
    CommonItemLayout cilActivityInventoryAssetDetailWholePic; // 完整图片

    @BindView(R.id.cil_activity_inventory_asset_detail_signPic)
    CommonItemLayout cilActivityInventoryAssetDetailSignPic; //签名

    @BindView(R.id.hiv_activity_inventory_asset_detail_snPic)
    ImageGridLayout hivActivityInventoryAssetDetailSnPic; // 序列号图片

    @BindView(R.id.hiv_activity_inventory_asset_detail_wholePic)
    ImageGridLayout hivActivityInventoryAssetDetailWholePic; // 完整图片

    @BindView(R.id.iv_activity_inventory_asset_detail_signPic)
    ImageView ivActivityInventoryAssetDetailSignPic; //签名


    /**
     * Key handed to headMsgView with the dismissable pre-coded-asset message in mode 0, so that
     * message is tracked under this activity's name.
     */
    protected String headMessageKey = "EnterStoreActivity";
    //日期
    private Calendar todayCalendar = Calendar.getInstance();
    //日期控件
    private DatePickerDialog buyTimePicker;
    /**
     * Created in initListeners from receiveCalendar; its listener writes the chosen day back into
     * receiveCalendar, so reopening it starts from the last picked date, and onNewIntent uses the
     * same calendar to default the receive date.
     */
    private DatePickerDialog receiveDatePicker;// 领用日期
    /**
     * Built in initListeners like the receive picker; it keeps its own calendar, so picking a
     * maintenance date never moves the buy or receive dates.
     */
    private DatePickerDialog maintenanceDatePicker;// 服务保修期
    private Gson gson = new Gson();
    /**
     * Maps each device attribute id to the row built for it by showDeviceInfoItems;
     * onActivityResult case 5 uses it to clear every row and then fill the rows named by a chosen
     * template. It is rebuilt each time the attribute list is redrawn.
     */
    private LongSparseArray<CommonItemLayout> deviceInfoLayouts = new LongSparseArray<>();
    //数据字典
    private List<OptionItem> companyList = new ArrayList<>();
    /**
     * Filled by loadCompanies (owner company), while companyList is filled by loadUseCompanies and
     * is the list setUseCompany searches to resolve a missing company name.
     */
    private List<OptionItem> companyListUse = new ArrayList<>();
    /**
     * Option list built from the admin users in loadAdmins and replaced wholesale on each
     * successful load; it starts empty again before each request.
     */
    private List<OptionItem> adminOptionList = new ArrayList<>();
    private List<OptionItem> deviceStatusList = new ArrayList<>();
    /**
     * Raw admin users from loadAdmins, kept so setAdmin can find the chosen admin and copy that
     * admin's company into the use-company field.
     */
    private List<UserDetail> adminUserList = new ArrayList<>();
    /**
     * Departments of the chosen receiver; when set, the use-department click listener offers only
     * these departments instead of the whole company tree, and picking a new use company keeps the
     * department only while this list is non-empty.
     */
    public ArrayList<UserDepartment> userDepartmentList;
    /**
     * Path of the asset photo last opened in preview (request 4); if the preview returns no paths,
     * this path is removed from the grid as a deleted photo.
     */
    private String selectedPicPath;
    /**
     * Serial-number photo last opened in preview (request 141); removed from its grid when the
     * preview returns an empty list.
     */
    private String inventorySnPicPath; // 盘点SN图片
    /**
     * Whole-asset photo last opened in preview (request 143); removed from its grid when the
     * preview returns an empty list.
     */
    private String inventoryWholePicPath; // 盘点整体图片
    /**
     * Per-field display rules read from the cache by loadInventoryShowConfig, keyed by the string
     * tag of a form view; it stays null outside inventory mode or when nothing is cached, and
     * every helper that reads it then does nothing.
     */
    private Map<String, AssetFieldConfig> inventoryShowConfigMap; // 盘点字段显示配置
    /**
     * Tags returned by the inventory remark screen (request 130) and sent back to it on the next
     * open, so earlier picks are shown again.
     */
    private List<InventoryTagRemark> inventoryRemarkTags; // 盘点备注标签
    //实体
    protected AssetFullInfo assetCardWrapper; //当前基本信息和扩展信息对象
    /**
     * 0 creates an asset, 1 edits assetCardWrapper, 4 stores a pre-entered asset; setupViews and
     * submitAsset branch on these three values only, and any other value builds the form with no
     * mode-specific setup.
     */
    private int enterStoreMode = 0; //入库模式
    /**
     * Stays -1 unless mode 0 receives a positive inventoryBillId extra; a positive value switches
     * the form to inventory-surplus mode and makes submitAsset skip the normal required-field
     * checks.
     */
    private long inventoryBillId = -1L; // 盘点单id
    /**
     * Mirrors the last value set by setAssetCodeAutoGenerate; submitAsset only checks a typed
     * asset code when this is false.
     */
    private boolean autoGenerateAssetCode = true; //是否自动生成资产编码 默认是
    /**
     * Sent to the category, company, location and receiver pickers and to the dictionary queries;
     * setupViews clears it in inventory mode before any of those requests or clicks happen.
     */
    private boolean permissionFlag = true;// 数据权限
    private Calendar receiveCalendar = Calendar.getInstance();// 领用日期
    private Calendar maintenanceCalendar = Calendar.getInstance();//服务保修期

    /**
     * Free text from the inventory remark screen; refreshInventoryRemark joins it after the tags,
     * and submitAsset validates it only in inventory mode.
     */
    private String inventoryRemarkText = ""; //盘点 备注

    /**
     * Set from the receiver picked in onNewIntent along with the full department name below.
     */
    public String receiverDepartmentName = "";
    public String receiverUnionDepartmentName = ""; // 领用人完整信息

    /**
     * Template selection needs a category because the template list is filtered by it; the chosen
     * template returns through onActivityResult case 5, which fills brand, model and matching
     * attribute rows.
     */
    @OnClick(R.id.tvb_activity_enter_store_select_template)
    public void toEditDeviceInfo() {
        Long categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
        if (null == categoryId) {
            showToast("请先选择资产分类");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId", categoryId);
        openActivity(AssetTemplateListActivity.class, 5, bundle);
    }

    /**
     * A plain submit carries no signature; if the server then asks for one,
     * handleSignatureRequired opens the pad and request 109 calls submitAsset again with the
     * signature URL.
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        submitAsset(null);
    }

    /**
     * Switches the asset-code row between typed entry and server-generated codes. Manual mode
     * makes the row editable, shows the scan icon and tags it assetCode so the inventory
     * visibility rules and required checks can find it; auto mode clears the text and removes the
     * tag so those passes skip it.
     */
    private void setAssetCodeAutoGenerate(Boolean isAuto) {
        if (isAuto == null) isAuto = PrefsCache.getBooleanOrDefault(activity, "asset_code_auto_generate", true);
        autoGenerateAssetCode = isAuto;
        if (!autoGenerateAssetCode) { //非自动生成
            cilActivityEnterStoreAssertCode.setKeyText(Boolean.TRUE, "资产编码：");
            cilActivityEnterStoreAssertCode.setValueEditable(true);
            cilActivityEnterStoreAssertCode.setValueHint("请输入资产编码");
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_shallow));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_deep));
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.VISIBLE);
            cilActivityEnterStoreAssertCode.setTag("assetCode");
            // Applied here because the tag was just added; in setupViews this runs before the
            // inventory config is loaded, so it has no effect there, and applyInventoryVisibility
            // covers the row later.
            applyItemVisibility(cilActivityEnterStoreAssertCode, "assetCode");
        } else { //自动生成
            // Clears any scanned or prefilled code, because a typed value would be sent alongside
            // a server-generated one.
            cilActivityEnterStoreAssertCode.setValueTextOnly("");
            cilActivityEnterStoreAssertCode.setKeyText(false, "资产编码：");
            cilActivityEnterStoreAssertCode.setValueEditable(false);
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.setValueHint("资产编码将由系统自动生成");
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.INVISIBLE);
            cilActivityEnterStoreAssertCode.setTag(null);
        }
        // Persists the effective value so the next launch starts in the same mode before
        // enforcePortrait gets the server's answer.
        PrefsCache.putBoolean(activity, "asset_code_auto_generate", isAuto);
    }

    //盘点灵活调整的状态
    private void loadInventoryShowConfig(Long inventoryBillId) {
        // The cache key holds the bill id, e.g. id 42 gives inventory_show_config_42. Only the
        // cache is read; if the entry is empty the map stays null and all visibility rules are
        // skipped.
        final String key = String.format(Locale.getDefault(), "inventory_show_config_%d", inventoryBillId);
        // 从缓存读取
        final String json = PrefsCache.getString(activity, key);
        if (!TextUtils.isEmpty(json)) {
            inventoryShowConfigMap = JsonUtils.fromJsonType(json, new TypeToken<Map<String, AssetFieldConfig>>() {
            }.getType());
        }
    }

    /**
     * Selecting a category rebuilds the attribute rows from the category's attribute models, which
     * drops any values typed into the old rows. The unit comes from the category, and the usage
     * limit gets a month suffix only when positive, e.g. 36 becomes "36月" while 0 or null clears
     * the field. A null category changes nothing.
     */
    public void setAssetCategory(AssetCategory assetCategory) {
        if (assetCategory != null) {
            List<DeviceInfoItem> assetInfoList = AssetHelper.toAttributeItems(assetCategory.categoryAttributeModels);
            cilActivityEnterStoreAssetCategory.setValueTextOnly(assetCategory.name);
            cilActivityEnterStoreAssetCategory.setValueObj(assetCategory.id);
            showDeviceInfoItems(assetInfoList);
            cilActivityEnterStoreUnit.setValueTextOnly(assetCategory.unit);
            cilActivityEnterStoreUsageLimit.setValueTextOnly(assetCategory.usageLimit != null && assetCategory.usageLimit > 0 ? assetCategory.usageLimit + "月" : null);
        }
    }

    /**
     * Sets only the label and id, without rebuilding attribute rows or touching unit and usage
     * limit; fillFromAssetCard uses it so the card's own attribute values are kept.
     */
    public void setAssetCategoryValue(Long value, String text) {
        cilActivityEnterStoreAssetCategory.setValueTextOnly(text);
        cilActivityEnterStoreAssetCategory.setValueObj(value);
    }

    /**
     * 数据请求
     */
    private void checkAssetCodeExists(final String assetCodeParam, final Long companyId) {
        // A null scan result is ignored. If the server finds a card for the code, a non-cancelable
        // dialog sends the user back to the scanner under request 2, so this check runs again;
        // only a code with no card is written into the field.
        if (assetCodeParam != null) {
            NetApi.getAssetCard(null, assetCodeParam, companyId, new Callback<AssetCardResponse2>() {
                @Override
                public void onSuccess(AssetCardResponse2 response) {
                    if (response.data != null) {
                        new AlertDialog.Builder(activity).setMessage("该条码的资产信息已存在,请重新扫码")
                                .setCancelable(false)
                                .setPositiveButton("确定", (dialog, which) -> openActivity(ScanRouteActivity.class, 2, ScanRouteActivity.createArguments(2))).show();
                    } else {
                        cilActivityEnterStoreAssertCode.setValueTextOnly(assetCodeParam);
                    }
                }

                @Override
                public void onError(String info, Integer status, AssetCardResponse2 response) {
                    showToast(info);
                }
            });
        }
    }

    //设备信息
    private void showDeviceInfoItems(List<DeviceInfoItem> deviceInfoItems) {
        // Both the map and the container are cleared before rebuilding so no stale row or stale id
        // mapping survives a category change.
        deviceInfoLayouts.clear();
        llActivityEnterStoreDeviceInfo.removeAllViews();
        if (deviceInfoItems != null) {
            for (DeviceInfoItem attribute : deviceInfoItems) {
                // Items without an id are skipped because the row map is keyed by id and templates
                // match rows by id.
                if (attribute == null || attribute.id == null) continue;
                View itemView = View.inflate(activity, R.layout.item_enter_store_inner, null);
                CommonItemLayout layout = itemView.findViewById(R.id.cil_item_enter_store_inner);
                // A null tag keeps these rows out of applyInventoryVisibility and
                // collectCustomFieldValues, which only handle string-tagged views; their required
                // checks come from collectDeviceInfoValues.
                layout.setTag(null);
                // The DeviceInfoItem itself is stored as the row value; collectDeviceInfoValues
                // later reads it back and writes the typed text into it.
                layout.setValueObj(attribute);
                layout.setKeyText(attribute.getIsRequired(), attribute.name);
                layout.setValueTextOnly(attribute.value);
                layout.setValueHint(TextUtils.isEmpty(attribute.name) ? "" : ("请输入" + attribute.name));
                llActivityEnterStoreDeviceInfo.addView(itemView);
                // LongSparseArray.append replaces the mapping for an id already present, so a
                // repeated id leaves two rows on screen but only the later one reachable from
                // templates.
                deviceInfoLayouts.append(attribute.id, layout);
            }
        }
    }

    /**
     * The long is boxed to Long when stored, which is what lets submitAsset cast the stored value
     * back with (Long); the same holds for the status and buy-source setters below.
     */
    private void setStorePlace(long value, String text) {
        cilActivityEnterStoreStorePlace.setValueTextOnly(text);
        cilActivityEnterStoreStorePlace.setValueObj(value);
    }


    private void setDeviceStatus(long value, String text) {
        cilActivityEnterStoreDeviceStatus.setValueTextOnly(text);
        cilActivityEnterStoreDeviceStatus.setValueObj(value);
    }

    /**
     * When asked, looks up the admin in adminUserList and copies that admin's company into the
     * use-company field; only positive ids match, and the lookup stops at the first hit. Picker
     * results and auto-selection pass true, while initDefaults and fillFromAssetCard pass false so
     * existing company values stay put.
     */
    private void setAdmin(long value, String text,boolean callSetUsecompany) {
        cilActivityEnterStoreAdmin.setValueTextOnly(text);
        cilActivityEnterStoreAdmin.setValueObj(value);
        if (callSetUsecompany && adminUserList != null) {
            for (UserDetail admin : adminUserList) {
                if (admin.id > 0 && value == admin.id) {
                    setUseCompany(admin.companyId, admin.companyName);
                    break;
                }
            }
        }
    }

    /**
     * Fetches the company signature settings; if the first setting of type 1 has
     * defaultCheckStatus 1, the receiver and receive-date rows are hidden. A missing config or any
     * error leaves both rows as they are.
     */
    private void loadSignatureConfig() {
        NetApi.getCurCompanySignatureConfig(new Callback<SignatureConfigResponse>() {
            @Override
            public void onSuccess(SignatureConfigResponse response) {
                CurCompanySignatureConfig storageSignatureConfig = response.data;
                if (storageSignatureConfig != null) {
                    CurCompanySignatureConfig.SignatureConfigModel item = CollectionUtils.findFirst(storageSignatureConfig.signatureConfigModelList, item1 -> item1.type == 1);

                    if (item != null && item.defaultCheckStatus == 1) {
                        cilActivityEnterStoreReceiveUser.setVisibility(View.GONE);
                        cilActivityEnterStoreReceiveDate.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, SignatureConfigResponse response) {

            }
        });
    }


    /**
     * Stores the source type both as label and as boxed Long value, the form submitAsset reads for
     * buySourceId.
     */
    private void setBuySource(long value, String text) {
        cilActivityEnterStoreBuySource.setValueTextOnly(text);
        cilActivityEnterStoreBuySource.setValueObj(value);
    }


    /**
     * 小辅助
     */
    private List<DeviceInfoItem> collectDeviceInfoValues() throws ValidationException {
        // Walks the rows in on-screen order; each inflated row must hold the CommonItemLayout as
        // its first child, since the cast below relies on that layout. Rows without a stored item
        // are skipped.
        List<DeviceInfoItem> attributes = new ArrayList<>();
        for (int i = 0; i < llActivityEnterStoreDeviceInfo.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) llActivityEnterStoreDeviceInfo.getChildAt(i);
            CommonItemLayout layout = (CommonItemLayout) view.getChildAt(0);
            DeviceInfoItem item = (DeviceInfoItem) layout.getValueObj();
            if (item != null) {
                String value = layout.getValueText();
                // The current text is written into the stored item before validation, so a row
                // that fails still keeps what the user typed.
                item.value = layout.getValueText();
                // A required attribute with blank text throws here, which stops the loop and
                // aborts the whole submit.
                Validator.validateOptionalField(item.name, item.getIsRequired(), value);
                attributes.add(item);
            }
        }
        return attributes;
    }

    public void submitAsset(String signPicUrl) {
        // Only the update call in mode 1 uses this id; setupViews has already finished the screen
        // if mode 1 has no id.
        Long id = assetCardWrapper == null ? null : assetCardWrapper.id;
        String assetCodeText = cilActivityEnterStoreAssertCode.getValueText();
        Long assetCategoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
        String assetCategoryName = cilActivityEnterStoreAssetCategory.getValueText();
        String assetNameText = cilActivityEnterStoreAssetName.getValueText();
        // The name, brand and model are saved as last choices before validation, so they are kept
        // for the next new asset even if this submit fails; saveLastSelection only stores them in
        // mode 0.
        saveLastSelection("assetName", assetNameText);
        Long deviceStatusId = (Long) cilActivityEnterStoreDeviceStatus.getValueObj();
        String deviceStatusText = cilActivityEnterStoreDeviceStatus.getValueText();
        Long buySourceId = (Long) cilActivityEnterStoreBuySource.getValueObj();
        String buySourceText = cilActivityEnterStoreBuySource.getValueText();
        String buyTimeText = cilActivityEnterStoreBuyTime.getValueText();
        // Drops the month suffix the focus listener adds, e.g. "36月" becomes "36"; an empty field
        // stays empty and usageLimit stays 0.
        String usageLimitText = cilActivityEnterStoreUsageLimit.getValueText().replaceAll("月", "");
        Integer usageLimit = 0;
        String unitText = cilActivityEnterStoreUnit.getValueText();
        // Leading zeros are stripped and then the yuan suffix, e.g. "007.5元" gives "7.5" and
        // "0.00元" gives ".00", which the next line turns into "0.00". A bare "0元" becomes empty,
        // so the price is left at 0 without a pattern check.
        String buyPriceText = cilActivityEnterStoreBuyPrice.getValueText().replaceAll("^0*", "").replaceAll("元", "");
        if (buyPriceText.startsWith(".")) buyPriceText = "0" + buyPriceText;
        Double buyPrice = 0d;
        Long companyId = (Long) cilActivityEnterStoreCompany.getValueObj();
        String companyText = cilActivityEnterStoreCompany.getValueText();
        Long useCompanyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
        String useCompanyText = cilActivityEnterStoreUseCompany.getValueText();
        Long useDepartmentId = (Long) cilActivityEnterStoreUseDepartment.getValueObj();
        String useDepartmentText = cilActivityEnterStoreUseDepartment.getValueText();
        Long adminId = (Long) cilActivityEnterStoreAdmin.getValueObj();
        Long storeLocationId = (Long) cilActivityEnterStoreStorePlace.getValueObj();
        String storeLocationText = cilActivityEnterStoreStorePlace.getValueText();
        String orderSnText = cilActivityEnterStoreOrderSn.getValueText();
        ArrayList<String> imgIds = hivActivityEnterStorePicture.getPicUrlList();
        String remarkText = cilActivityEnterStoreRemark.getValueText();
        String deviceCodeText = cilActivityEnterStoreDeviceCode.getValueText();
        String deviceBrandText = cilActivityEnterStoreDeviceBrand.getValueText();
        saveLastSelection("deviceBrand", deviceBrandText);
        String deviceModelText = cilActivityEnterStoreDeviceModel.getValueText();
        saveLastSelection("deviceModel", deviceModelText);
        Long receiveUserId = (Long) cilActivityEnterStoreReceiveUser.getValueObj();
        String receiveUserText = cilActivityEnterStoreReceiveUser.getValueText();
        String receiveTimeText = TextUtils.isEmpty(cilActivityEnterStoreReceiveDate.getValueText()) ? null : cilActivityEnterStoreReceiveDate.getValueText();

        String supplierNameText = cilActivityEnterStoreSupplierName.getValueText();
        String contactPersonText = cilActivityEnterStoreContactPerson.getValueText();
        String contactPhoneText = cilActivityEnterStoreContactPhone.getValueText();
        String maintenanceDeadline = cilActivityEnterStoreMaintenanceDeadline.getValueText();
        String maintenanceNoteText = cilActivityEnterStoreMaintenanceNote.getValueText();

        String signPath = (String) cilActivityInventoryAssetDetailSignPic.getValueObj();

        // Only the first serial-number photo is taken, matching the one-photo limit set on that
        // grid in inventory mode.
        List<String> snImgList = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
        String snPic = null;
        if (snImgList != null && !snImgList.isEmpty()) {
            snPic = snImgList.get(0);
        }
        List<String> wholePicList = hivActivityInventoryAssetDetailWholePic.getPicUrlList();

        // True for every path except inventory surplus, including edit mode 1, so the normal
        // required-field checks also apply when editing.
        boolean isAdd = inventoryBillId <= 0; //非盘点进入


        List<DeviceInfoItem> attributes, globalDeviceInfoList, customDeviceInfoList;
        try {
            // Inventory mode checks only the fields its cached display config marks as shown and
            // not-null; see collectCustomFieldValues.
            if (!isAdd)
                collectCustomFieldValues();

            // A typed code is checked only in the two store modes with manual codes; a blank code
            // passes, and the server may then answer with ASSET_CODE_EMPTY, handled in the save
            // callbacks.
            if (false == autoGenerateAssetCode && (enterStoreMode == 0 || enterStoreMode == 4)) {
                if (!TextUtils.isEmpty(assetCodeText)) //手动输入了资产编码
                    Validator.validateAssetCode(assetCodeText);
            }

            // In mode 0 a chosen receiver also requires a receive date; with no receiver neither
            // is checked.
            if (enterStoreMode == 0) {
                if (receiveUserId != null && receiveUserId != null) {// 填写了领用人
                    Validator.requireSelection("领用人", receiveUserId);
                    Validator.requireSelection("领用日期", receiveTimeText);
                }
            }

            // Each Validator call throws ValidationException on failure, so checks run in this
            // order and only the first failing field is reported.
            if (isAdd) {
                Validator.requireSelection("资产分类", assetCategoryId);
            }

            // The name is checked against a limit of 200 with required set to false, and the model
            // below against 500.
            Validator.validateText("资产名称", false, 200, assetNameText);

            // Brand uses isAdd as its required flag, so the flag is false only in inventory mode.
            Validator.validateOptionalMax50("品牌", isAdd, deviceBrandText);

            Validator.validateText("型号", false, 500, deviceModelText);

            // These selections are required for normal entry and edits, but inventory mode leaves
            // them to its display config.
            if (isAdd) {
                Validator.requireSelection("资产管理员", adminId);
                Validator.requireSelection("使用公司", useCompanyId);
                Validator.requireSelection("所属/承租公司", companyId);
                Validator.requireSelection("购置/起租日期", buyTimeText);
                Validator.requireSelection("所在位置", storeLocationId);
                Validator.requireSelection("使用状况", deviceStatusId);
            }

            if (!TextUtils.isEmpty(buyPriceText)) {
                // The integer part is 1 to 10 digits with no leading zero, or a single 0, and at
                // most two decimals follow: "12345.6" and "0.5" pass, "0.125" fails. The parse
                // happens only after the pattern passes.
                Validator.validatePattern("金额", buyPriceText, "^(([1-9]{1}\\d{0,9})|([0]{1}))(\\.(\\d){0,2})?$", "金额区间为0.00~99999999.99");
                buyPrice = Double.parseDouble(buyPriceText);
            }

            if (!TextUtils.isEmpty(usageLimitText)) {
                // The first digit must be 1–9, so "0" or "036" fail; "36" passes and becomes 36.
                Validator.validatePattern("预计使用期限", usageLimitText, "^[1-9]{1}\\d{0,3}", "预计使用期限区间为1~9999");
                usageLimit = Integer.parseInt(usageLimitText);
            }

            if (isAdd) {
                Validator.requireSelection("购置方式", buySourceId);
            }

            Validator.validateOptionalMax50("订单号", false, orderSnText);

            Validator.validateOptionalMax50("计量单位", false, unitText);

            Validator.validateRemark("备注", remarkText);

            // The inventory remark is only validated when an inventory bill is present.
            if (inventoryBillId > 0) {
                Validator.validateRemark("盘点备注", inventoryRemarkText);
            }
            Validator.validateDeviceSerial(deviceCodeText);

            // Runs after the fixed-field checks, so a missing required attribute is reported only
            // once those fields pass.
            attributes = collectDeviceInfoValues();
            globalDeviceInfoList = new ArrayList<>();
            customDeviceInfoList = new ArrayList<>();
            for (DeviceInfoItem deviceInfoItem : attributes) {
                // Items whose scope equals the GLOBAL code go to the global list; any other scope,
                // including null, goes to the custom list, and the two lists are sent as separate
                // parameters.
                if (AttributeScope.GLOBAL.getCode().equals(deviceInfoItem.scope)) {
                    globalDeviceInfoList.add(deviceInfoItem);
                } else
                    customDeviceInfoList.add(deviceInfoItem);
            }

            // Supplier, contact and maintenance fields are hidden in inventory mode, so they are
            // only checked for normal entry and edits.
            if (isAdd) {
                Validator.validateOptionalMax50("供应商", false, supplierNameText);

                Validator.validateOptionalMax50("联系人", false, contactPersonText);

                Validator.validateOptionalMax50("联系方式", false, contactPhoneText);

                Validator.validateRemark("维保说明", maintenanceNoteText);
            }
        } catch (ValidationException e) {
            // Validation failed: the message is shown and nothing is sent, so no progress dialog
            // is opened.
            handleError(e);
            return;
        }

        // The dialog opened here is closed by handleSignatureRequired when a signature is needed;
        // the other result paths hand off to showToast, showError and finish.
        showProgressDialog(null, false);

        switch (enterStoreMode) {
            // Mode 0 sends a new card with no pre-entry id (the null before deviceStatusId), so
            // the server creates a fresh asset.
            case 0: {
                NetApi.saveAssetCard(assetCodeText, assetCategoryId, companyId, buyTimeText, buySourceId, storeLocationId, adminId, imgIds, signPicUrl, remarkText, null, null, deviceCodeText, deviceBrandText, deviceModelText, customDeviceInfoList, globalDeviceInfoList, buyPrice, null, deviceStatusId, assetNameText, usageLimit, unitText, supplierNameText, orderSnText, useCompanyId, useDepartmentId, contactPersonText, contactPhoneText, maintenanceDeadline, maintenanceNoteText, receiveUserId, receiveTimeText, new Callback<AssetSaveResponse>() {

                    @Override
                    public void onSuccess(AssetSaveResponse response) {

                        showToast("入库成功");

                        // The response data is the new card id; when present, the detail screen
                        // opens before this screen finishes.
                        if (response.data != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("assetCardId", response.data);
                            openActivity(AssetDetailActivity.class, bundle);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String info, Integer status, AssetSaveResponse response) {
                        // A signature demand opens the pad and returns early; the pad's result
                        // arrives as request 109 and resubmits.
                        if (handleSignatureRequired(status)) return;
                        // An empty-code error means the server expects a different code mode, so
                        // the auto-generate setting is fetched again to reshape the code row
                        // before the error is shown.
                        if (status != null && ResultCode.ASSET_CODE_EMPTY.getCode().equals(status)) {
                            enforcePortrait();
                        }
                        showError(info);
                    }
                });
                break;
            }
            case 1:
                // The update passes null for the asset code, so editing cannot change the code.
                NetApi.updateAssetCard(id, null, assetCategoryId, companyId, buyTimeText, buySourceId, storeLocationId, adminId, imgIds, signPicUrl, remarkText
                        , null, null
                        , deviceCodeText, deviceBrandText, deviceModelText, customDeviceInfoList, globalDeviceInfoList, buyPrice
                        , deviceStatusId, assetNameText, usageLimit, unitText
                        , supplierNameText, orderSnText, useCompanyId, useDepartmentId
                        , contactPersonText, contactPhoneText, maintenanceDeadline, maintenanceNoteText, receiveUserId, receiveTimeText,
                        new Callback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                showToast("信息保存成功");
                                finish();
                            }

                            @Override
                            public void onError(String info, Integer status, BaseResponse response) {
                                if (handleSignatureRequired(status)) return;
                                showError(info);
                            }
                        });
                break;

            case 4: {
                // Mode 4 passes the pre-entry id from the asset handed in; setupViews has already
                // finished the screen when that asset is null.
                NetApi.saveAssetCard(assetCodeText, assetCategoryId, companyId, buyTimeText, buySourceId, storeLocationId, adminId, imgIds, signPicUrl, remarkText, null, null, deviceCodeText, deviceBrandText, deviceModelText, customDeviceInfoList, globalDeviceInfoList, buyPrice, assetCardWrapper.assetCardPreinId, deviceStatusId, assetNameText, usageLimit, unitText, supplierNameText, orderSnText, useCompanyId, useDepartmentId, contactPersonText, contactPhoneText, maintenanceDeadline, maintenanceNoteText, receiveUserId, receiveTimeText, new Callback<AssetSaveResponse>() {

                    @Override
                    public void onSuccess(AssetSaveResponse response) {
                        showToast("入库成功");

                        List<Activity> activityList = ActivityStack.getActivities();
                        // Searches the activity stack from the top and finishes only the nearest
                        // pending-storage detail screen, through its finishWithEvent, so its list
                        // can react before this screen opens the new card.
                        for (int i = activityList.size() - 1; i >= 0; i--) {
                            Activity activity = activityList.get(i);

                            if (activity instanceof PendingStorageAssetDetailActivity) {
                                activityList.remove(activity);
                                ((PendingStorageAssetDetailActivity) activity).finishWithEvent();
                                break;
                            }
                        }
                        if (response.data != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("assetCardId", response.data);
                            openActivity(AssetDetailActivity.class, bundle);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String info, Integer status, AssetSaveResponse response) {
                        if (handleSignatureRequired(status)) return;
                        if (status != null && ResultCode.ASSET_CODE_EMPTY.getCode().equals(status)) {
                            enforcePortrait();
                        }

                        showError(info);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Status null, or any status other than the signature-required code, returns false and lets
     * the caller show the error. For that code it closes the progress dialog and opens the
     * signature pad.
     */
    protected boolean handleSignatureRequired(Integer status) {
        if (ResultCode.SIGNATURE_ON_NEED_SIGN.getCode().equals(status)) {
            dismissProgressDialog();
            openSignPaint();
            return true;
        } else
            return false;
    }

    /**
     * Only new assets in mode 0 record their text, so edits and pre-entry stores never overwrite
     * the remembered values. The key comes from AssetHelper.buildLastChooseKey with no extra
     * scope.
     */
    public void saveLastSelection(String key, String text) {
        if (enterStoreMode == 0)
            PrefsCache.putString(activity, AssetHelper.buildLastChooseKey(activity, null, key), text);
    }

    /**
     * Passes true to setFieldText, so a remembered value fills only a visible, still blank field
     * and never overwrites prefilled text; only the keys known to findItemLayoutByKey have any
     * effect.
     */
    public void restoreLastSelection(String key) {
        if (enterStoreMode == 0) {
            String text = PrefsCache.getString(activity, AssetHelper.buildLastChooseKey(activity, null, key));
            setFieldText(key, text, true);
        }
    }

    /**
     * Asks the server whether asset codes are generated and reshapes the code row to match; a null
     * answer falls back to the cached setting inside setAssetCodeAutoGenerate. Errors are only
     * logged, leaving the cached mode in place.
     */
    public void enforcePortrait() {
        NetApi.getIsAutoGenerateAssetCode(new Callback<AssetCardIdResponse>() {
            @Override
            public void onSuccess(AssetCardIdResponse response) {
                EnterStoreActivity.this.setAssetCodeAutoGenerate(response.data);
            }

            @Override
            public void onError(String info, Integer status, AssetCardIdResponse response) {
                logError(info);
            }
        });
    }

    /**
     * 数据加载
     */
    public void loadStoreLocation(boolean isSelectFirst) {
        // An empty location tree goes to the error path and is only logged. With isSelectFirst
        // set, the cached last location id is looked up through AssetHelper.findEnabledNode, and a
        // match becomes the default; otherwise the field stays empty.
        LocationApi.queryLocationTree(permissionFlag, new Callback<LocationListResponse>() {
            @Override
            public void onSuccess(LocationListResponse response) {
                if (null == response.data || response.data.isEmpty()) {
                    onError("获取所在位置为空", null, null);
                } else if (isSelectFirst) {
                    final Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "location_id"));
                    DataPermissionItem node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                    if (node != null) setStorePlace(node.id, node.name);
                }
            }

            @Override
            public void onError(String info, Integer status, LocationListResponse response) {
                logError("加载所在位置失败，info：" + info);
            }
        });
    }

    /**
     * With isOnlySelect false the text is always written, e.g. from a picked field value. With
     * true it is written only when the row is visible and its text is blank, so a hidden row or
     * one holding "Dell" keeps its value.
     */
    public void setFieldText(String key, String text,boolean isOnlySelect) {
        CommonItemLayout itemLayout = findItemLayoutByKey(key);
        if (itemLayout != null && (!isOnlySelect || (itemLayout.getVisibility() == View.VISIBLE && !StringUtils.isNotBlank(itemLayout.getValueText())))) {
            itemLayout.setValueTextOnly(text);
        }
    }

    /**
     * Same pattern as the location loader: an empty list is logged, and with isSelectFirst the
     * cached category id is matched. A match goes through setAssetCategory, so its attribute rows,
     * unit and usage limit are built too.
     */
    public void loadCategories(boolean isSelectFirst) {
        NetApi.getCategoryList(permissionFlag,new Callback<CategoryListResponse>() {
            @Override
            public void onSuccess(CategoryListResponse response) {
                if (CollectionUtils.isEmpty(response.data)) {
                    onError("获取资产分类数据为空", null, null);
                } else if (isSelectFirst) {
                    final Long categoryId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "category_id"));
                    AssetCategory category = AssetHelper.findEnabledNode(response.data, categoryId);
                    if (category != null) setAssetCategory(category);
                }
            }

            @Override
            public void onError(String info, Integer status, CategoryListResponse response) {
                logError("加载资产分类数据失败，info：" + info);
            }
        });
    }


    /**
     * Exactly one department is selected outright; none or several clear the field, and with
     * several the department click listener then offers only the receiver's own departments.
     */
    public void setUseDepartmentFromList(ArrayList<UserDepartment> departments) {
        if (CollectionUtils.isEmpty(departments)) {
            clearUseDepartment();
        } else if (departments.size() == 1) {
            UserDepartment department = departments.get(0);
            if (department != null) {
                setUseDepartment(department.getDepartmentId(), department.getDepartmentName());
            }
        } else {
            clearUseDepartment();
        }

    }

    /**
     * The id is set to null and the text to empty, so submitAsset sends no department.
     */
    public void clearUseDepartment() {
        setUseDepartment(null, "");
    }

    /**
     * A null name is resolved from companyList, which holds the use companies loaded by
     * loadUseCompanies; if that list is not loaded yet or has no match, the label is set to null
     * while the id is still stored.
     */
    public void setUseCompany(final Long companyId, final String companyName) {
        String name = companyName;
        if (name == null && companyId != null && companyList != null) {
            for (OptionItem item : companyList) {
                if (companyId == item.id) {
                    name = item.name;
                    break;
                }
            }
        }
        cilActivityEnterStoreUseCompany.setValueTextOnly(name);
        cilActivityEnterStoreUseCompany.setValueObj(companyId);
    }

    /**
     * Unlike the other loaders this one picks the first source type returned rather than a cached
     * last choice. It also stores getType and getDescription, while the picker result in case 106
     * stores getId and getName.
     */
    public void loadSourceTypes(final boolean isSelectFirst) {
        NetApi.getAssetSourceType(new Callback<SourceTypeListResponse>() {

            @Override
            public void onSuccess(SourceTypeListResponse response) {
                if (null == response.data.dataList || response.data.dataList.isEmpty()) {
                    onError("获取来源数据为空", null, null);
                } else if (isSelectFirst) {
                    AssetType node = response.data.dataList.get(0);
                    setBuySource(node.getType(), node.getDescription());
                }
            }

            @Override
            public void onError(String info, Integer status, SourceTypeListResponse response) {
                logError("加载来源数据失败，info：" + info);
            }
        });
    }

    /**
     * Both parts are stored together, so id and label stay in step; clearUseDepartment passes null
     * and an empty label.
     */
    public void setUseDepartment(Long departmentId, String departmentText) {
        cilActivityEnterStoreUseDepartment.setValueTextOnly(departmentText);
        cilActivityEnterStoreUseDepartment.setValueObj(departmentId);
    }

    /**
     * The list is cleared before the request, so until the response arrives setUseCompany cannot
     * resolve names from it. The cached use_company_id selects the default when asked.
     */
    public void loadUseCompanies(final boolean isSelectFirst) {
        companyList.clear();
        CompanyApi.queryCompanyList(permissionFlag,new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                } else {
                    companyList = AssetHelper.toCompanyOptions(response.data);
                    if (isSelectFirst) {
                        //选中数据
                        final Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "use_company_id"));
                        Company node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                        if (node != null) setUseCompany(node.id, node.name);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, CompanyListResponse response) {
                logError("加载公司数据失败，info：" + info);
            }
        });
    }

    /**
     * Owner-company counterpart of setUseCompany; it takes the name as given and does no lookup.
     */
    public void setCompany(Long companyId, final String companyText) {
        cilActivityEnterStoreCompany.setValueTextOnly(companyText);
        cilActivityEnterStoreCompany.setValueObj(companyId);
    }

    /**
     * Fills the owner-company list and, when asked, restores the cached company_id; the same
     * company query backs this and loadUseCompanies, but each keeps its own list and cache key.
     */
    public void loadCompanies(final boolean isSelectFirst) {
        companyListUse.clear();
        CompanyApi.queryCompanyList(permissionFlag,new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                } else {
                    companyListUse = AssetHelper.toCompanyOptions(response.data);
                    if (isSelectFirst) {
                        //选中数据
                        final Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "company_id"));
                        Company node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                        if (node != null) setCompany(node.id, node.name);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, CompanyListResponse response) {
                logError("加载公司数据失败，info：" + info);
            }
        });
    }

    /**
     * Keeps the raw users for setAdmin's company lookup as well as the option list. Auto-selection
     * restores the cached admin_id and passes true, so the use company follows the restored admin.
     */
    public void loadAdmins(final boolean isSelectFirst) {
        adminOptionList.clear(); //始终重新加载
        NetApi.getAdminUserList(new Callback<AdminListResponse>() {

            @Override
            public void onSuccess(AdminListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取管理员列表为空", null, null);
                } else {

                    adminUserList = response.data;
                    adminOptionList = AssetHelper.toUserOptions(response.data);
                    if (isSelectFirst) {
                        //选中管理员
                        final Long adminId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "admin_id"));
                        UserDetail userDetail = AssetHelper.findEnabledNode(response.data, adminId);
                        if (userDetail != null) setAdmin(userDetail.id, userDetail.name,true);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, AdminListResponse response) {
                logError("加载管理员列表失败，info：" + info);
            }
        });
    }

    /**
     * Status options come locally from AssetHelper, with no request; when asked and the list is
     * non-empty, its first entry becomes the default.
     */
    public void loadDeviceStatuses(final boolean isSelectFirst) {
        deviceStatusList.clear();
        deviceStatusList = AssetHelper.getStatusOptions();
        if (isSelectFirst && deviceStatusList.size() > 0)
            setDeviceStatus(deviceStatusList.get(0).id, deviceStatusList.get(0).name);
    }

    /**
     * 回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are set where each picker is opened: 1 and 4 asset photos, 2 asset-code
        // scan, 3 serial scan, 5 template, 98 category, 100/101 companies, 102 location, 103
        // admin, 104 department, 106 buy source, 109 submit signature, 110/111 inventory
        // signature, 130 inventory remark, 140–143 inventory photos. Cancelled results are ignored
        // in every case.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the first returned path is added, and the row value is then synced to the
            // grid's full list.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!imgItems.isEmpty()) {
                        String selectedPic = imgItems.get(0);
                        hivActivityEnterStorePicture.addPhotoWithFlag(selectedPic, false);
                        cilActivityEnterStorePicture.setValueObj(hivActivityEnterStorePicture.getPicUrlList());
                    }
                }
                break;
            }
            // A missing companyId extra reads as -1 and any value of 0 or less is sent as null, so
            // the existence check is then not limited to one company.
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Long companyId = bundle.getLong("companyId", -1);
                    checkAssetCodeExists(result, companyId <= 0 ? null : companyId);
                }
                break;
            }
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    checkDeviceCodeExists(result);
                }
                break;
            }
            // Every attribute row is cleared first, then rows whose ids appear in the template are
            // filled; rows the template lacks end up blank, and template attributes with no
            // matching row are skipped.
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    AssetSpec item = (AssetSpec) data.getSerializableExtra("TemplateModel");
                    if (item != null) {
                        //模板信息
                        cilActivityEnterStoreDeviceBrand.setValueTextOnly(item.brand);
                        cilActivityEnterStoreDeviceModel.setValueTextOnly(item.model);
                        //设备信息
                        for (int i = 0; i < deviceInfoLayouts.size(); ++i) {
                            // Clearing happens even for a template with no attributes, so picking
                            // such a template empties all attribute rows.
                            deviceInfoLayouts.valueAt(i).setValueTextOnly("");
                        }
                        if (item.attrList != null && !item.attrList.isEmpty()) {
                            for (SpecAttr specAttr : item.attrList) {
                                if (specAttr.id == null) continue;
                                CommonItemLayout layout = deviceInfoLayouts.get(specAttr.id);
                                if (layout != null) layout.setValueTextOnly(specAttr.value);
                            }
                        }
                    }
                }
                break;
            }
            // The field code is routed through findItemLayoutByKey, and passing false overwrites
            // whatever the row already held.
            case 96: {
                if (resultCode == Activity.RESULT_OK) {
                    FieldItem item = (FieldItem) data.getSerializableExtra("FieldValueModel");
                    if (item != null)
                        setFieldText(item.fieldCode, item.name, false);
                }
                break;
            }
            // The category is applied before it is cached, so a later auto-selection restores the
            // category the user last picked here.
            case 98: {

                if (resultCode == Activity.RESULT_OK && data.hasExtra("AssetCategoryModel")) {
                    AssetCategory category = (AssetCategory) data.getSerializableExtra("AssetCategoryModel");
                    if (category != null) {
                        setAssetCategory(category);
                        //保存上次选择
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "category_id"), category.id);
                    }
                }
                break;
            }
            // The chosen use company is cached as use_company_id for the next new asset.
            case 101: {
                if (resultCode == Activity.RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    if (company != null) {
                        setUseCompany(company.id, company.name);
                        //保存上次选择
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "use_company_id"), company.id);

                        // Without a receiver department list the old department belonged to the
                        // previous company, so it is cleared; with a receiver, the receiver's
                        // departments stay valid and are kept.
                        if (CollectionUtils.isEmpty(userDepartmentList)) {
                            clearUseDepartment();
                        }
                    }
                }
                break;
            }
            // The owner company is cached under company_id, separate from the use company key.
            case 100: {
                if (resultCode == Activity.RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    if (company != null) {
                        setCompany(company.id, company.name);
                        //保存上次选择
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "company_id"), company.id);
                    }
                }

                break;
            }
            // The location is cached as location_id, the key loadStoreLocation reads.
            case 102: {
                if (resultCode == Activity.RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem storeLocation = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (storeLocation != null) {
                        setStorePlace(storeLocation.id, storeLocation.name);
                        //保存上次选择
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "location_id"), storeLocation.id);
                    }
                }
                break;
            }
            // Passing true makes the use company follow the chosen admin before the admin id is
            // cached.
            case 103: {
                if (resultCode == Activity.RESULT_OK && data.hasExtra("UserInfoCon")) {
                    UserDetail userInfo = (UserDetail) data.getSerializableExtra("UserInfoCon");
                    if (userInfo != null) {
                        setAdmin(userInfo.id, userInfo.name,true);
                        //保存上次选择
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "admin_id"), userInfo.id);
                    }
                }
                break;
            }
            // The department comes from the tree picker, and unlike companies it is not cached.
            case 104: {
                if (resultCode == Activity.RESULT_OK && data.hasExtra("DepartmentTree")) {
                    Organization organization = (Organization) data.getSerializableExtra("DepartmentTree");
                    if (organization != null) {
                        setUseDepartment(organization.id, organization.name);
                    }
                }
                break;
            }

            // An empty or missing list means the previewed photo was deleted, so it is removed
            // from the current grid list; otherwise the preview's list replaces the grid.
            case 4: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (imgItems == null || imgItems.isEmpty()) {
                        //预览 删除了图片
                        imgItems = hivActivityEnterStorePicture.getPicUrlList();
                        imgItems.remove(selectedPicPath);
                    }
                    hivActivityEnterStorePicture.setPicUrlList(imgItems);
                    cilActivityEnterStorePicture.setValueObj(imgItems);
                }
                break;
            }
            // Picked source types store getId and getName, unlike the auto-selection in
            // loadSourceTypes.
            case 106: {
                if (resultCode == Activity.RESULT_OK) {
                    AssetType sourceType = (AssetType) data.getSerializableExtra("EnumResponseType");
                    if (sourceType != null) {
                        setBuySource(sourceType.getId(), sourceType.getName());
                    }
                }
                break;
            }
            // The signature pad opened by openSignPaint returns here, and the same form is
            // submitted again with the uploaded signature URL.
            case 109: {
                if (resultCode == Activity.RESULT_OK) {
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    submitAsset(signPicUrl);
                }
                break;
            }
            // The signature URL is kept as the row value; the signature image's click listener
            // reads it to choose between drawing a new signature and previewing this one.
            case 110: {// 盘点签名
                if (resultCode == Activity.RESULT_OK) {
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    cilActivityInventoryAssetDetailSignPic.setValueObj(signPicUrl);
                    com.photoselector.d.d.a(activity).a(signPicUrl, 24 * 60 * 60, ivActivityInventoryAssetDetailSignPic);
                }
                break;
            }
            // An empty preview result means the signature was deleted, so the value and the shown
            // image are both cleared.
            case 111: { // 盘点签名预览
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (imgItems == null || imgItems.isEmpty()) {
                        cilActivityInventoryAssetDetailSignPic.setValueObj(null);
                        ivActivityInventoryAssetDetailSignPic.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                break;
            }
            // Tags and free text replace the previous ones together, and the row label is rebuilt
            // from both.
            case 130: {
                if (resultCode == Activity.RESULT_OK) {
                    inventoryRemarkTags = (List<InventoryTagRemark>) data.getSerializableExtra("inventoryRemarkTagList");
                    inventoryRemarkText = data.getStringExtra("inventoryRemark");
                    refreshInventoryRemark();
                }
                break;
            }
            // Serial-number photo add: same handling as request 1, on a grid limited to one photo
            // in setupViews.
            case 140: { // 盘点 序列号图片
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!imgItems.isEmpty()) {
                        String selectedPic = imgItems.get(0);
                        hivActivityInventoryAssetDetailSnPic.addPhotoWithFlag(selectedPic, false);
                        cilActivityInventoryAssetDetailSnPic.setValueObj(hivActivityInventoryAssetDetailSnPic.getPicUrlList());
                    }
                }
                break;
            }
            // Same deletion rule as request 4, keyed on inventorySnPicPath.
            case 141: { // 盘点 序列号图片 预览
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (imgItems == null || imgItems.isEmpty()) {
                        //预览 删除了图片
                        imgItems = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
                        imgItems.remove(inventorySnPicPath);
                    }
                    hivActivityInventoryAssetDetailSnPic.setPicUrlList(imgItems);
                    cilActivityInventoryAssetDetailSnPic.setValueObj(imgItems);
                }
                break;
            }
            // Whole-asset photo add: the first returned path is added and the row value synced.
            case 142: { // 盘点 整体图片
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!imgItems.isEmpty()) {
                        String selectedPic = imgItems.get(0);
                        hivActivityInventoryAssetDetailWholePic.addPhotoWithFlag(selectedPic, false);
                        cilActivityInventoryAssetDetailWholePic.setValueObj(hivActivityInventoryAssetDetailWholePic.getPicUrlList());
                    }
                }

                break;
            }
            // Same deletion rule, keyed on inventoryWholePicPath.
            case 143: {// 盘点 整体图片 预览
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgItems = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (imgItems == null || imgItems.isEmpty()) {
                        //预览 删除了图片
                        imgItems = hivActivityInventoryAssetDetailWholePic.getPicUrlList();
                        imgItems.remove(inventoryWholePicPath);
                    }
                    hivActivityInventoryAssetDetailWholePic.setPicUrlList(imgItems);
                    cilActivityInventoryAssetDetailWholePic.setValueObj(imgItems);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each tag and then the free text is appended with a leading comma, and the first comma is
     * dropped: tags A and B plus text x build ",A,B,x" and show "A,B,x". With nothing at all the
     * label is set to null.
     */
    private void refreshInventoryRemark() {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtils.isNotEmpty(inventoryRemarkTags)) {
            for (InventoryTagRemark tag : inventoryRemarkTags) {
                sb.append(",").append(tag.name);
            }
        }
        if (!TextUtils.isEmpty(inventoryRemarkText)) {
            sb.append(",").append(inventoryRemarkText);
        }

        cilActivityEnterStoreInventoryRemark.setValueTextOnly(sb.length() > 0 ? sb.substring(1) : null);
    }


    /**
     * Back asks for confirmation first; only the positive button runs the default back handling,
     * and cancel keeps the form with its data.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(activity).setMessage(getString(R.string.msg_unSave)).setCancelable(true)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    super.onBackPressed();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                })
                .show();
    }

    /**
     * The single-choice and user-search screens return here as a new intent, with the request code
     * equal to the id of the row that opened them; a missing code reads as -999 and falls to the
     * default branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        int requestCode = intent.getIntExtra("requestCode", -999);
        OptionItem option = (OptionItem) intent.getSerializableExtra("result");
        switch (requestCode) {
            case R.id.cil_activity_enter_store_deviceStatus: {
                if (option != null)
                    setDeviceStatus(option.id, option.name);
                break;
            }

            // A picked receiver sets the receiver row and copies the receiver's company into the
            // use company. Several departments leave the department empty for a later pick, one is
            // selected, and without a department list the receiver's single department is used.
            case R.id.cil_activity_enter_store_receiveUser: {
                if (intent.hasExtra("UserInfoCon")) {
                    UserDetail userInfo = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    cilActivityEnterStoreReceiveUser.setValueTextOnly(userInfo.name);
                    cilActivityEnterStoreReceiveUser.setValueObj(userInfo.id);

                    // 完整数据
                    setUseCompany(userInfo.companyId, userInfo.companyName);
                    receiverDepartmentName = userInfo.departmentName;
                    receiverUnionDepartmentName = userInfo.unionDepartmentName;

                    // 新的部门信息
                    userDepartmentList = userInfo.userDepartmentModelList;
                    if (CollectionUtils.isNotEmpty(userDepartmentList)) {
                        setUseDepartmentFromList(userDepartmentList);
                    } else  {
                        setUseDepartment(userInfo.departmentId, userInfo.departmentName);
                    }


                    // The clear icon appears only once a receiver is set; its listener in
                    // setupViews undoes everything this branch filled.
                    ivActivityEnterStoreClearReceiver.setVisibility(View.VISIBLE);

                    // A receive date already picked is kept; otherwise receiveCalendar's current
                    // date is used, which is today until the picker changes it.
                    if (TextUtils.isEmpty(cilActivityEnterStoreReceiveDate.getValueText())) {
                        cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveCalendar.getTimeInMillis()));
                    }
                }
                break;
            }
            default:
                break;

        }
        super.onNewIntent(intent);
    }

    /**
     * The order matters: binding must come before listeners, and the listeners read permissionFlag
     * and inventoryBillId when clicked, so the mode branches below can still change both.
     * initDefaults runs last, after any asset has filled the form, so its loaders only fill fields
     * left empty.
     */
    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_enter_store);
        ButterKnife.bind(this);
        initListeners();
        Intent intent = getIntent();
        if (intent.hasExtra("enterStoreMode"))
            enterStoreMode = intent.getIntExtra("enterStoreMode", 0);
        if (getIntent().hasExtra("AssetCardWrapperModel"))
            assetCardWrapper = (AssetFullInfo) getIntent().getSerializableExtra("AssetCardWrapperModel");

        // Applies the cached code mode at once; in modes 0 and 4 checkRequiredFields later calls
        // enforcePortrait to replace it with the server's setting.
        setAssetCodeAutoGenerate(null);//未指定时读取缓存设置
        loadSignatureConfig(); //按签名配置隐藏领用人 领用日期

        rlActivityEnterStoreReceiveUserGroup.setVisibility(View.VISIBLE);
        cilActivityEnterStoreReceiveDate.setVisibility(View.VISIBLE);
        // Clearing the receiver also clears the receive date, the use company and the department,
        // and drops the receiver's department list so the department picker goes back to the
        // company tree.
        ivActivityEnterStoreClearReceiver.setOnClickListener(v -> {
            cilActivityEnterStoreReceiveUser.setValueTextOnly("");
            cilActivityEnterStoreReceiveUser.setValueObj(null);
            ivActivityEnterStoreClearReceiver.setVisibility(View.GONE);
            cilActivityEnterStoreReceiveDate.setValueTextOnly("");
            setUseCompany(null, "");
            if (CollectionUtils.isNotEmpty(userDepartmentList)) {
                userDepartmentList = null; //清除新的部门信息
            }
            clearUseDepartment(); //清除部门
        });

        switch (enterStoreMode) {
            case 0: {
                // A scanned code is placed in the code row as given; no existence check runs on it
                // here, unlike codes scanned from this screen.
                if (intent.hasExtra("scanCode")) {
                    String code = intent.getStringExtra("scanCode");
                    cilActivityEnterStoreAssertCode.setValueTextOnly(code);
                    //预编码 入库
                    headMsgView.showDismissableMessage(getResources().getString(R.string.activity_enter_store_unStoreMsg), headMessageKey);
                }

                // Inventory surplus reuses mode 0; permissionFlag is cleared before any picker
                // opens or loader runs in initDefaults.
                if (getIntent().hasExtra("inventoryBillId")) { // 盘点
                    inventoryBillId = getIntent().getLongExtra("inventoryBillId", -1);
                    if (inventoryBillId > 0) {
                        permissionFlag = false;
                        tvTitle.setText("资产盘盈");


                        // A prefilled code at this point came from the scanCode extra above.
                        if (!TextUtils.isEmpty(cilActivityEnterStoreAssertCode.getValueText())) {
                            headMsgView.showMessage("该盘盈资产在系统中无记录，请先入库再盘盈");
                        }

                        // The sections that inventory mode does not use are hidden, and the
                        // inventory photos and remark row are shown below.
                        cilActivityEnterStoreAdmin.setVisibility(View.GONE);
                        cilActivityEnterStoreUsageLimit.setVisibility(View.GONE);
                        cilActivityEnterStoreOrderSn.setVisibility(View.GONE);
                        cilActivityEnterStoreUnit.setVisibility(View.GONE);
                        rlActivityEnterStorePictureGroup.setVisibility(View.GONE);
                        cilActivityEnterStoreRemark.setVisibility(View.GONE);
                        tvActivityEnterStoreRepairTitle.setVisibility(View.GONE);
                        llActivityEnterStoreRepairItemGroup.setVisibility(View.GONE);

                        llActivityEnterStorenIventoryPicGroup.setVisibility(View.VISIBLE);
                        cilActivityEnterStoreInventoryRemark.setVisibility(View.VISIBLE);

                        // The config must be loaded before applyInventoryVisibility, which does
                        // nothing while the map is null.
                        loadInventoryShowConfig(inventoryBillId); // 加载状态控制数据
                        applyInventoryVisibility();

                        hivActivityInventoryAssetDetailSnPic.setMaxCount(1);

                        hivActivityInventoryAssetDetailSnPic.enableAddMode(v -> {

                            // The album flag comes from the album entry of the cached inventory
                            // config, and a missing entry counts as false.
                            boolean isShowAlbum = isAlbumShown();
                            openActivity(PhotoSelectorActivity.class, 140, PhotoSelectorActivity.a(isShowAlbum ? 1 : 0, true));
                        });

                        // The remark screen receives the current tags and text so it reopens with
                        // them; its answer comes back as request 130.
                        cilActivityEnterStoreInventoryRemark.bindClickListener(v -> {
                            Bundle data = new Bundle();
                            data.putSerializable("inventoryRemarkTagList", (Serializable) inventoryRemarkTags);
                            data.putString("inventoryRemark", inventoryRemarkText);
                            openActivity(InventoryRemarkActivity.class, 130, data);
                        });

                        // The tapped path is remembered before the preview opens, so request 141
                        // knows which photo a deletion refers to.
                        hivActivityInventoryAssetDetailSnPic.setOnImageViewClickListener((imgItems, position) -> {
                            ArrayList<String> photos = new ArrayList<String>();
                            inventorySnPicPath = imgItems.get(position);
                            photos.add(inventorySnPicPath);
                            openActivity(PhotoPreviewActivity.class, 141, PhotoPreviewActivity.a(photos, 0, true));
                        });

                        hivActivityInventoryAssetDetailWholePic.enableAddMode(v -> {

                            boolean isShowAlbum = isAlbumShown();
                            openActivity(PhotoSelectorActivity.class, 142, PhotoSelectorActivity.a(isShowAlbum ? 1 : 0, true));
                        });
                        hivActivityInventoryAssetDetailWholePic.setOnImageViewClickListener((imgItems, position) -> {
                            ArrayList<String> photos = new ArrayList<String>();
                            inventoryWholePicPath = imgItems.get(position);
                            photos.add(inventoryWholePicPath);
                            openActivity(PhotoPreviewActivity.class, 143, PhotoPreviewActivity.a(photos, 0, true));
                        });


                        // With no signature yet, tapping opens the signature pad; with one, it
                        // opens a preview under request 111, where deleting clears it.
                        ivActivityInventoryAssetDetailSignPic.setOnClickListener(v -> {
                            String signPic = (String) cilActivityInventoryAssetDetailSignPic.getValueObj();
                            if (TextUtils.isEmpty(signPic)) {
                                boolean inventorySignPicShow = true;
                                if (inventorySignPicShow) {
                                    new SignPaintActivity.Builder(activity)
                                            .start();
                                }
                            } else {
                                // 预览
                                ArrayList<String> photos = new ArrayList<String>();
                                photos.add(signPic);
                                openActivity(PhotoPreviewActivity.class, 111, PhotoPreviewActivity.a(photos, 0, true));
                            }
                        });
                    }
                }

                // New assets need the storage permission, but an inventory bill skips this check.
                boolean hasPermission = AssetHelper.hasPermission(activity, Permission.CARD_IN_STORAGE);
                if (!hasPermission && inventoryBillId <= 0) {
                    showToast("您没有新增资产权限,请联系管理员");
                    //开始入库要求对应的权限
                    finish();
                }
                break;
            }
            case 1: {
                // Editing needs its own permission; without it the screen finishes with a toast.
                boolean hasPermission = AssetHelper.hasPermission(activity, Permission.CARD_EDIT);
                if (!hasPermission) {
                    showToast("您没有编辑资产数据权限,请联系管理员");
                    finish();
                }

                // The use company is locked when editing: it is greyed, its arrow hidden and its
                // click listener removed.
                tvTitle.setText("编辑资产");

                //编辑时不可修改使用公司
                cilActivityEnterStoreUseCompany.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreUseCompany.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreUseCompany.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreUseCompany.bindClickListener(null);

                // Editing needs an asset with an id, because update targets that id; without one
                // the screen finishes and form filling is skipped.
                if (assetCardWrapper == null || assetCardWrapper.id == null) {
                    showToast("传递信息失败,请退出重试");
                    finish();
                    break;
                }
                fillFromAssetCard(assetCardWrapper);
                break;
            }
            // Pre-entry storage needs its own permission, shows the code as not required and locks
            // the serial-number row, since the serial comes from the pre-entered asset.
            case 4: {
                boolean hasPermission = AssetHelper.hasPermission(activity, Permission.CARD_PRE_IN_ASSET);
                if (!hasPermission) {
                    showToast("您没有新增云入库资产权限,请联系管理员");
                    //开始入库要求对应的权限
                    finish();
                }

                cilActivityEnterStoreAssertCode.setKeyText(false, "资产编码");
                cilActivityEnterStoreDeviceCode.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreDeviceCode.setValueEditable(false);
                cilActivityEnterStoreDeviceCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.setValueHint("");
                if (assetCardWrapper == null) {
                    showToast("传递信息失败,请退出重试");
                    finish();
                    break;
                }
                fillFromAssetCard(assetCardWrapper);
                break;
            }
            default:
                break;
        }

        //购买日期
        buyTimePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The picker writes into todayCalendar itself, so after a pick this calendar holds
                // the purchase date rather than today, and reopening the picker starts from it.
                todayCalendar.set(Calendar.YEAR, year);
                todayCalendar.set(Calendar.MONTH, monthOfYear);
                todayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityEnterStoreBuyTime.setValueTextOnly(DateUtil.formatDate(todayCalendar.getTimeInMillis()));
            }
        }, todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH));


        // Runs after fillFromAssetCard, so in modes 1 and 4 the values taken from the card are not
        // replaced by defaults.
        initDefaults();
    }

    private void initListeners() {
        // The scan icon opens the scanner under request 2; the result goes through
        // checkAssetCodeExists before filling the row.
        cilActivityEnterStoreAssertCode.getImageView().setOnClickListener(view -> openActivity(ScanRouteActivity.class, 2, ScanRouteActivity.createArguments(2)));
        // The category picker is built at click time, so it sees the inventory values set later in
        // setupViews; its result returns as request 98.
        cilActivityEnterStoreAssetCategory.bindClickListener(view -> new SelectAssetCategoryActivity.Builder(activity)
                .permissionUse(permissionFlag)
                .inventorySheetId(inventoryBillId)
                .start());
        // Status choices go through openSingleChoose, so the result comes back in onNewIntent
        // under this row's id.
        cilActivityEnterStoreDeviceStatus.bindClickListener(view -> {
            if (deviceStatusList == null) {
                showToast("设备状态列表异常");
            } else {
                openSingleChoose(R.id.cil_activity_enter_store_deviceStatus, "请选择设备状态", deviceStatusList);
            }
        });
        cilActivityEnterStoreBuySource.bindClickListener(view -> new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_BUY_TYPE)
                .start());
        // buyTimePicker is assigned later in setupViews, which is fine because this lambda only
        // reads it when the row is clicked.
        cilActivityEnterStoreBuyTime.bindClickListener(view -> buyTimePicker.show());
        // 获得焦点时去掉单位，失去焦点时补上单位
        cilActivityEnterStoreUsageLimit.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus strips the month suffix so only digits are edited, and leaving adds it
                // back to any non-empty text, e.g. "36月" becomes "36" and back again.
                String valueText = cilActivityEnterStoreUsageLimit.getValueText();
                boolean endsWith = valueText.endsWith("月");
                if (hasFocus && endsWith) {
                    cilActivityEnterStoreUsageLimit.setValueTextOnly(valueText.replaceAll("月", ""));
                } else if (!hasFocus && valueText.length() > 0 && !endsWith) {
                    cilActivityEnterStoreUsageLimit.setValueTextOnly(valueText + "月");
                }
            }
        });
        // The price starts as "0.00元", the exact text the focus listener below treats as empty.
        cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
        cilActivityEnterStoreBuyPrice.getValueEditText().setInputType(12290);
        EditText priceEditText = cilActivityEnterStoreBuyPrice.getValueEditText();
        // The DecimalTextWatcher is attached with 2 and 10 as its arguments and watches every edit
        // to the price text.
        priceEditText.addTextChangedListener(new DecimalTextWatcher(priceEditText, 2, 10));
        cilActivityEnterStoreBuyPrice.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus "0.00元" becomes empty and "12.5元" becomes "12.5". On leaving, empty
                // text goes back to "0.00元" and "12.5" becomes "12.5元"; submitAsset strips the
                // suffix again.
                String valueText = cilActivityEnterStoreBuyPrice.getValueText();
                boolean endsWith = valueText.endsWith("元");
                if (hasFocus) {
                    if (valueText.equals("0.00元")) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly("");
                    } else if (endsWith) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly(valueText.replaceAll("元", ""));
                    }
                } else if (TextUtils.isEmpty(valueText)) {
                    cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
                } else if (!endsWith) {
                    cilActivityEnterStoreBuyPrice.setValueTextOnly(valueText + "元");
                }
            }
        });
        cilActivityEnterStoreUseCompany.bindClickListener(view -> {
            Long receiveUserId = (Long) cilActivityEnterStoreReceiveUser.getValueObj();
            Long useCompanyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
            // The picker opens only while either the receiver or the use company is unset, so once
            // a receiver has filled the company it cannot be changed here.
            if (receiveUserId == null || useCompanyId == null) {
                new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                        .setTitle("请选择使用公司")
                        .setRequestCode(101)
                        .setPermissionUse(permissionFlag)
                        .start();
            }
        });
        cilActivityEnterStoreUseDepartment.bindClickListener(view -> {
            // Without receiver departments the whole tree of the chosen use company is offered,
            // which needs a company first.
            if (CollectionUtils.isEmpty(userDepartmentList)) {
                Long useCompanyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
                if (useCompanyId == null) {
                    ToastUtils.showToast("请先选择使用公司");
                } else {
                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                            .setCompanyId(useCompanyId)
                            .setSingleChoose(true)
                            .start();
                }
            } else if (userDepartmentList.size() != 1 || cilActivityEnterStoreUseDepartment.getValueObj() == null) {
                // 领用人有多个部门时从其部门中选择
                ArrayList<Organization> departments = new ArrayList<>();
                // With receiver departments, the picker is limited to them; it opens when there
                // are several, or when the single one is not selected. One department already
                // selected means no picker.
                for (UserDepartment department : userDepartmentList) {
                    Organization organization = new Organization();
                    organization.setId(department.getDepartmentId());
                    organization.setName(department.getDepartmentName());
                    departments.add(organization);
                }
                new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                        .setInitialModels(departments)
                        .setSingleChoose(true)
                        .start();
            }
        });
        // The owner-company picker opens under request 100, independent of the receiver.
        cilActivityEnterStoreCompany.bindClickListener(view -> new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                .setTitle("请选择所属/承租公司")
                .setRequestCode(100)
                .setPermissionUse(permissionFlag)
                .start());
        // Brand suggestions come from a cached JSON list of strings and appear after one typed
        // character; the brand row must be an AutoCompleteTextView for this.
        if (cilActivityEnterStoreDeviceBrand.getValueEditText() instanceof AutoCompleteTextView) {
            AutoCompleteTextView brandEditText = (AutoCompleteTextView) cilActivityEnterStoreDeviceBrand.getValueEditText();
            String brandJson = PrefsCache.getString(activity, "asset_brand_json");
            ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            if (!StringUtils.isBlank(brandJson)) {
                adapter.addAll(JsonUtils.parseStringList(brandJson));
            }
            brandEditText.setAdapter(adapter);
            brandEditText.setThreshold(1);
        }
        // The admin picker's result arrives as request 103, which also moves the use company to
        // the admin's company.
        cilActivityEnterStoreAdmin.bindClickListener(view -> new SelectAdminActivity.Builder(activity).start());
        // Like the category picker, it passes the inventory bill id and permission flag read at
        // click time; the result returns as request 102.
        cilActivityEnterStoreStorePlace.bindClickListener(view -> new SelectLocationActivity.LocationSelectBuilder(activity)
                .withPermissionUse(permissionFlag)
                .withInventorySheetId(inventoryBillId)
                .start());
        hivActivityEnterStorePicture.enableAddMode(view -> openActivity(PhotoSelectorActivity.class, 1, PhotoSelectorActivity.a(1, true)));
        // The tapped path is stored before preview, since an empty preview result (request 4)
        // removes that path.
        hivActivityEnterStorePicture.setOnImageViewClickListener((imgItems, position) -> {
            ArrayList<String> photos = new ArrayList<String>();
            selectedPicPath = imgItems.get(position);
            photos.add(selectedPicPath);
            openActivity(PhotoPreviewActivity.class, 4, PhotoPreviewActivity.a(photos, 0, true));
        });
        // The serial scan uses request 3, whose result is checked with checkDeviceCodeExists
        // before it fills the row.
        cilActivityEnterStoreDeviceCode.setImageClickListener(view -> openActivity(ScanRouteActivity.class, 3));
        // The receiver search is told to return to this class with this row's id, so its result
        // arrives through onNewIntent.
        cilActivityEnterStoreReceiveUser.bindClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPermissionUse", permissionFlag);
            bundle.putSerializable("requestClass", EnterStoreActivity.class);
            bundle.putInt("requestCode", R.id.cil_activity_enter_store_receiveUser);
            openActivity(UserSearchActivity.class, bundle);
        });
        // The date picked is written into receiveCalendar before the row text, so onNewIntent's
        // default date matches the last pick.
        receiveDatePicker = new DatePickerDialog(activity, (datePicker, year, monthOfYear, dayOfMonth) -> {
            receiveCalendar.set(Calendar.YEAR, year);
            receiveCalendar.set(Calendar.MONTH, monthOfYear);
            receiveCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveCalendar.getTimeInMillis()));
        }, receiveCalendar.get(Calendar.YEAR), receiveCalendar.get(Calendar.MONTH), receiveCalendar.get(Calendar.DAY_OF_MONTH));
        cilActivityEnterStoreReceiveDate.bindClickListener(view -> receiveDatePicker.show());
        // The maintenance date uses its own calendar and is sent as text by submitAsset.
        maintenanceDatePicker = new DatePickerDialog(activity, (datePicker, year, monthOfYear, dayOfMonth) -> {
            maintenanceCalendar.set(Calendar.YEAR, year);
            maintenanceCalendar.set(Calendar.MONTH, monthOfYear);
            maintenanceCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityEnterStoreMaintenanceDeadline.setValueTextOnly(DateUtil.formatDate(maintenanceCalendar.getTimeInMillis()));
        }, maintenanceCalendar.get(Calendar.YEAR), maintenanceCalendar.get(Calendar.MONTH), maintenanceCalendar.get(Calendar.DAY_OF_MONTH));
        cilActivityEnterStoreMaintenanceDeadline.bindClickListener(view -> maintenanceDatePicker.show());
    }

    /**
     * Missing config or a missing album entry returns false, so the photo picker then opens
     * without the album choice.
     */
    private boolean isAlbumShown() {
        AssetFieldConfig inventoryShowConfig = getInventoryShowConfig("album");
        return inventoryShowConfig != null && inventoryShowConfig.isShow();
    }

    /**
     * The current user becomes admin only when no admin is set, and passing false leaves the use
     * company alone. An empty buy date becomes today. Source types auto-select only when that
     * field is empty.
     */
    private void initDefaults() {
        Long defaultUserId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
        String defaultRealName = PrefsCache.getString(activity, "user_name");
        if (defaultUserId != -1 && !TextUtils.isEmpty(defaultRealName)) {
            if ((cilActivityEnterStoreAdmin.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAdmin.getValueText()))) {
                setAdmin(defaultUserId, defaultRealName,false);
            }
        }
        String purchaseTime = cilActivityEnterStoreBuyTime.getValueText();
        if (TextUtils.isEmpty(purchaseTime))
            cilActivityEnterStoreBuyTime.setValueTextOnly(DateUtil.formatDate(todayCalendar.getTimeInMillis()));
        loadSourceTypes(cilActivityEnterStoreBuySource.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreBuySource.getValueText()));


        checkRequiredFields();
    }

    /**
     * Each loader auto-selects only for a field that is still empty, so values from an asset card
     * or an earlier step stay. Store modes 0 and 4 then fetch the server code mode, and the last
     * name, brand and model fill empty rows.
     */
    private void checkRequiredFields() {
        loadCategories(cilActivityEnterStoreAssetCategory.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAssetCategory.getValueText()));
        loadUseCompanies(cilActivityEnterStoreUseCompany.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreUseCompany.getValueText()));
        loadCompanies(cilActivityEnterStoreCompany.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreCompany.getValueText()));
        loadStoreLocation(cilActivityEnterStoreStorePlace.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreStorePlace.getValueText()));
        loadAdmins(cilActivityEnterStoreAdmin.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAdmin.getValueText()));
        loadDeviceStatuses(cilActivityEnterStoreDeviceStatus.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreDeviceStatus.getValueText()));

        if (enterStoreMode == 0 || enterStoreMode == 4) {
            //是入库模式
            enforcePortrait();
        }
        restoreLastSelection("assetName");
        restoreLastSelection("deviceBrand");
        restoreLastSelection("deviceModel");
    }

    //填充
    private void fillFromAssetCard(final AssetFullInfo assetCard) {
        // Ids of 0 or null count as absent, so the matching fields keep their empty state and get
        // defaults from initDefaults instead; the device status alone accepts 0.
        assetCardWrapper = assetCard;
        if (assetCard != null) {
            cilActivityEnterStoreAssertCode.setValueTextOnly(assetCard.assetCode);

            if (assetCard.categoryId != null && assetCard.categoryId != 0)
                setAssetCategoryValue(assetCard.categoryId, assetCard.categoryName);

            //使用公司
            if (assetCard.useCompanyId != null && assetCard.useCompanyId != 0) {
                setUseCompany(assetCard.useCompanyId, assetCard.useCompanyName);
            }

            if (assetCard.useDepartmentId != null && assetCard.useDepartmentId != 0) {
                setUseDepartment(assetCard.useDepartmentId, assetCard.useDepartmentName);
            }


            if (assetCard.companyId != null && assetCard.companyId != 0)
                setCompany(assetCard.companyId, assetCard.companyName);

            if (assetCard.getArrivalDate() != null) {
                cilActivityEnterStoreBuyTime.setValueTextOnly(assetCard.getArrivalDate());
            }

            if (assetCard.sourceType != null && assetCard.sourceType != 0)
                setBuySource(assetCard.sourceType, assetCard.sourceTypeString);

            if (assetCard.storeLocationId != null && assetCard.storeLocationId != 0)
                setStorePlace(assetCard.storeLocationId, assetCard.storeLocation);

            if (assetCard.adminId != null && assetCard.adminId != 0)
                setAdmin(assetCard.adminId, assetCard.adminName,false);

            if (assetCard.deviceStatus != null && assetCard.deviceStatus >= 0)
                setDeviceStatus(assetCard.deviceStatus, assetCard.deviceStatusString);

            // A receiver on the usage record fills the receiver row and the receiver's department
            // list, so department picking is then limited to those departments.
            AssetUsage assetUsageModel = assetCard.usageInfo;
            if (assetUsageModel != null) {
                UserDetail userInfo = assetUsageModel.userInfo;
                if (userInfo != null) {
                    cilActivityEnterStoreReceiveUser.setValueTextOnly(userInfo.name);
                    cilActivityEnterStoreReceiveUser.setValueObj(userInfo.id);

                    userDepartmentList = userInfo.userDepartmentModelList;
                    cilActivityEnterStoreReceiveDate.setValueTextOnly(assetUsageModel.startDate);
                }
            }


            // A card tied to a pre-entry record gets its serial-number row locked, the same lock
            // mode 4 applies.
            if (assetCard.assetCardPreinId != null && assetCard.assetCardPreinId > 0) {
                //预入库资产 不让修改设备序列号
                cilActivityEnterStoreDeviceCode.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreDeviceCode.setValueEditable(false);
                cilActivityEnterStoreDeviceCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
            }
            cilActivityEnterStoreDeviceCode.setValueTextOnly(assetCard.deviceCode);
            cilActivityEnterStoreDeviceBrand.setValueTextOnly(assetCard.deviceBrand);
            cilActivityEnterStoreDeviceModel.setValueTextOnly(assetCard.deviceModel);


            // Always two decimals, e.g. 1234.5 becomes "1234.50元". A null price gives "0.00"
            // without the suffix, which the focus listener later completes.
            DecimalFormat df = new DecimalFormat("########################0.00");
            cilActivityEnterStoreBuyPrice.setValueTextOnly(assetCard.devicePrice != null ? (df.format(assetCard.devicePrice) + "元") : df.format(0));
            cilActivityEnterStoreAssetName.setValueTextOnly(assetCard.assetName);
            cilActivityEnterStoreUsageLimit.setValueTextOnly(assetCard.usageLimit != null ? (assetCard.usageLimit + "月") : null);
            cilActivityEnterStoreUnit.setValueTextOnly(assetCard.unit);
            cilActivityEnterStoreOrderSn.setValueTextOnly(assetCard.orderSn);
            cilActivityEnterStoreRemark.setValueTextOnly(assetCard.remark);

            AssetStatus assetStatus = AssetStatus.fromCode(assetCard.assetStatus);

            // Received or borrowed assets keep their admin: the row is greyed, its arrow hidden
            // and its click listener removed.
            if (AssetStatus.RECEIVED == assetStatus || AssetStatus.BORROW == assetStatus) {

                //领用、借用中的资产不可修改管理员
                cilActivityEnterStoreAdmin.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreAdmin.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreAdmin.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreAdmin.bindClickListener(null);

                cilActivityEnterStoreAdmin.setKeyText(false, "管理员:");
            }


            if (!TextUtils.isEmpty(assetCard.imgIds)) {
                // The stored ids are comma separated, e.g. "a,b" gives two grid entries; the row
                // value here keeps the raw string, while the photo picker results store a list.
                String[] imgArr = assetCard.imgIds.split(",");
                if (imgArr.length > 0) {
                    List<String> urls = Arrays.asList(imgArr);
                    cilActivityEnterStorePicture.setValueObj(assetCard.imgIds);
                    hivActivityEnterStorePicture.setPicUrlList(urls);
                }
            }
            // Attribute rows are rebuilt from the card's attributes with their saved values, so
            // templates can later address them by id.
            showDeviceInfoItems(assetCard.getAllDeviceInfo());

            cilActivityEnterStoreSupplierName.setValueTextOnly(assetCard.supplierName);
            cilActivityEnterStoreContactPerson.setValueTextOnly(assetCard.contactPerson);
            cilActivityEnterStoreContactPhone.setValueTextOnly(assetCard.contactPhone);
            cilActivityEnterStoreMaintenanceDeadline.setValueTextOnly(assetCard.getMaintenanceDeadline());
            cilActivityEnterStoreMaintenanceNote.setValueTextOnly(assetCard.maintenanceNote);
        }
    }

    /**
     * The chosen option comes back through onNewIntent, where requestCode picks the branch; pass a
     * row id that onNewIntent handles, or the result is dropped.
     */
    private void openSingleChoose(int requestCode, String title, List<OptionItem> optionItems) {
        SingleChooseInfo intentInfo = new SingleChooseInfo();
        intentInfo.title = title;
        intentInfo.filterOptionList = optionItems;
        Bundle data = new Bundle();
        data.putSerializable("requestClass", getClass());
        data.putInt("requestCode", requestCode);
        data.putSerializable("CommonSingleIntentInfo", intentInfo);
        openActivity(CommonSingleChooseActivity.class, data);
    }

    /**
     * The pad answers under request 109, which resubmits the form with the signature URL.
     */
    protected void openSignPaint() {
        new SignPaintActivity.Builder(activity)
                .setRequestCode(109)
                .start();
    }

    /**
     * Same flow as checkAssetCodeExists for serial numbers: an existing card forces a rescan under
     * request 3, and only an unused serial fills the row; a null serial is ignored.
     */
    private void checkDeviceCodeExists(final String deviceCode) {
        if (deviceCode != null) {
            NetApi.checkDeviceCode(deviceCode, new Callback<AssetCardResponse2>() {
                @Override
                public void onSuccess(AssetCardResponse2 response) {
                    if (response.data != null) {
                        new AlertDialog.Builder(activity).setMessage("该设备序列号对应的资产信息已存在,请重新扫码")
                                .setCancelable(false)
                                .setPositiveButton("确定", (dialog, which) -> openActivity(ScanRouteActivity.class, 3, ScanRouteActivity.createArguments(2))).show();
                    } else {
                        cilActivityEnterStoreDeviceCode.setValueTextOnly(deviceCode);
                    }
                }

                @Override
                public void onError(String info, Integer status, AssetCardResponse2 response) {
                    showToast(info);
                }
            });
        }
    }


    /**
     * 约束
     */
    private void applyItemVisibility(View itemView, String tag) {
        // Views without an entry are left as they are. A shown field is made visible and, for an
        // ItemView, gets the entry's notNull flag through setSecretMode; a hidden field is set to
        // GONE.
        if (inventoryShowConfigMap != null && !inventoryShowConfigMap.isEmpty()) {
            AssetFieldConfig assetFieldConfig = getInventoryShowConfig(tag);
            if (assetFieldConfig != null) {
                if (!assetFieldConfig.isShow()) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    if (itemView instanceof ItemView) {
                        ItemView i = (ItemView) itemView;
                        i.setSecretMode(assetFieldConfig.notNull());
                    }
                }
            }
        }
    }

    /**
     * Returns null when the tag is null or no config is loaded, so callers treat the field as
     * having no rule.
     */
    private AssetFieldConfig getInventoryShowConfig(String tag) {
        if (tag != null && inventoryShowConfigMap != null && !inventoryShowConfigMap.isEmpty()) {
            return inventoryShowConfigMap.get(tag);
        } else
            return null;
    }

    /**
     * The title is built from the row label with asterisks and both colon forms removed, e.g.
     * "*Name:" gives "Name". A select-type field becomes read-only and opens the value picker only
     * once a category with a non-negative id is chosen; otherwise the row is editable again and
     * its click listener removed.
     */
    private void setupFieldValueSelector(final String fieldCode) {
        CommonItemLayout itemLayout = findItemLayoutByKey(fieldCode);
        if (itemLayout != null) {
            final String titleText = "请选择" + itemLayout.getKeyText().replaceAll("[\\*:：]", "");
            if (FieldConfigUtil.loadFieldConfig(activity, fieldCode).isSelect) {
                itemLayout.setValueEditable(false);
                itemLayout.bindClickListener(v -> {
                    Long assetCategoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
                    if (assetCategoryId != null && assetCategoryId >= 0) {
                        new SelectFieldValueActivity.LaunchBuilder(activity, fieldCode)
                                .setParentId((Long) cilActivityEnterStoreAssetCategory.getValueObj())
                                .setParentType(DictType.ASSET_CATEGORY.getCode())
                                .setTitle(titleText)
                                .start();
                    } else {
                        showError("请先选择资产分类");
                    }
                });
            } else {
                itemLayout.setValueEditable(true);
                itemLayout.bindClickListener(null);
            }
        }
    }

    /**
     * Like setupFieldValueSelector, but the picker gets the current category and brand and opens
     * even with no category chosen.
     */
    private void setupDeviceModelSelector() {
        CommonItemLayout itemLayout = findItemLayoutByKey("deviceModel");
        if (itemLayout != null) {
            final String titleText = "请选择" + itemLayout.getKeyText().replaceAll("[\\*:：]", "");
            if (FieldConfigUtil.loadFieldConfig(activity, "deviceModel").isSelect) {
                itemLayout.setValueEditable(false);
                itemLayout.bindClickListener(v -> {
                    new SelectDeviceModelValueActivity.SelectDeviceModelIntentBuilder(activity, (Long) cilActivityEnterStoreAssetCategory.getValueObj(),
                            cilActivityEnterStoreDeviceBrand.getValueText())
                            .setTitle(titleText)
                            .start();
                });
            } else {
                itemLayout.setValueEditable(true);
                itemLayout.bindClickListener(null);
            }
        }
    }

    /**
     * Only these three keys map to rows; any other key returns null and callers do nothing. A null
     * key throws NullPointerException, since Java's string switch cannot take null.
     */
    private CommonItemLayout findItemLayoutByKey(String key) {
        switch (key) {

            case "assetName":
                return cilActivityEnterStoreAssetName;
            case "deviceBrand":
                return cilActivityEnterStoreDeviceBrand;
            case "deviceModel":
                return cilActivityEnterStoreDeviceModel;
        }
        return null;
    }

    /**
     * Runs only when an inventory config was loaded. Every view under the window with a string tag
     * gets its rule applied, and the value selectors are set up only when the network is
     * connected, since they open pickers that need it.
     */
    private void applyInventoryVisibility() {
        if (inventoryShowConfigMap == null || inventoryShowConfigMap.isEmpty()) return;

        List<View> views = AppContext.getAllChildViews(getWindow().getDecorView());
        for (View view : views) {
            if (view.getTag() == null || !(view.getTag() instanceof String)) continue;
            applyItemVisibility(view, (String) view.getTag());
        }
        if (NetUtil.isNetworkConnected(this)) {

            setupFieldValueSelector("assetName");
            setupFieldValueSelector("deviceBrand");
            setupDeviceModelSelector();
        }
    }

    /**
     * Checks visible ItemViews with a string tag whose config marks them shown and not-null.
     * Editable rows need non-blank text; read-only rows pass when either the text or the stored
     * value is set. Rows whose label strips down to nothing are skipped, and the first failure
     * throws.
     */
    private void collectCustomFieldValues() throws ValidationException {
        List<View> views = AppContext.getAllChildViews(getWindow().getDecorView());
        int index = 0;
        for (; index < views.size(); ++index) {
            View view = views.get(index);
            if (View.GONE == view.getVisibility() || !(view instanceof ItemView)) continue;
            ItemView itemView = (ItemView) view;
            if (itemView.getTag() == null || !(itemView.getTag() instanceof String)) continue;
            AssetFieldConfig assetFieldConfig = getInventoryShowConfig((String) itemView.getTag());
            if (assetFieldConfig != null && assetFieldConfig.isShow() && assetFieldConfig.notNull()) {
                String fieldName = itemView.getKeyText().replaceAll("[\\*:：]", "");
                if (!TextUtils.isEmpty(fieldName)) {
                    if (itemView.isValueEditable()) {
                        Validator.requireNotEmpty(fieldName, itemView.getValueText());
                    } else {
                        Validator.requireAnyNotEmpty(fieldName, itemView.getValueText(), itemView.getValueObj());
                    }
                }
            }

        }
    }
}
