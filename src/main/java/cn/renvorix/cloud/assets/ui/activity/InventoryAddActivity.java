/*
 * Drives a form that records one asset: a new asset (mode 0), an edit (mode 1), a pre-store card
 * (mode 4), or, when an "inventoryBillId" extra above zero arrives in mode 0, an inventory-surplus
 * asset. setupViews binds views and listeners, reads the mode and extras, and shows or hides
 * fields per mode. initDefaultValues then starts asynchronous loaders that fill still-empty
 * pickers from last-chosen ids kept in PrefsCache. Chooser screens return through
 * onActivityResult, keyed by request code, or through onNewIntent, keyed by a view id; each result
 * writes display text plus an id into a CommonItemLayout. submitInventory reads those values back,
 * validates them with Validator, and sends a request only in mode 0 with an inventory sheet id
 * above zero.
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
import android.widget.DatePicker;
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
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.api2.LocationApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.AttributeScope;
import cn.renvorix.cloud.assets.enums.DictType;
import cn.renvorix.cloud.assets.enums.FieldConfigUtil;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.Response.AssetCardIdResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.CategoryListResponse;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;
import cn.renvorix.cloud.assets.entity.Response.AdminListResponse;
import cn.renvorix.cloud.assets.entity.Response.SourceTypeListResponse;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.SingleChooseInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetCategory;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.AssetUsage;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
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
import cn.renvorix.cloud.assets.util.Validator;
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
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InventoryAddActivity extends BaseActivity {

    /**
     * Modes come from the "enterStoreMode" extra; any other value takes the default branch of
     * setupViews' switch with no mode setup. The mode also gates loading: the asset-code setting
     * loads only for modes 0 and 4, and cached field defaults and saveLastInput act only in mode
     * 0.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    private static final int MODE_FROM_PRE_STORE = 4;

    /**
     * These codes are case labels of one switch in onActivityResult, so each must differ from the
     * others, and the compiler rejects duplicates. Results that arrive through onNewIntent are
     * matched on view ids instead of these constants.
     */
    private static final int REQUEST_CATEGORY = 98;
    private static final int REQUEST_USE_COMPANY = 101;
    private static final int REQUEST_USER = 103;
    private static final int REQUEST_DEPARTMENT = 104;
    private static final int REQUEST_DEVICE_TEMPLATE = 5;
    private static final int REQUEST_ENUM_SOURCE = 106;

    private static final int REQUEST_CHOOSE_PICTURE = 1;
    private static final int REQUEST_SCAN_ASSET_CARD = 2;
    private static final int REQUEST_SCAN_DEVICE_CODE = 3;
    private static final int REQUEST_DELETE_PICTURE = 4;
    private static final int REQUEST_COMPANY = 100;
    private static final int REQUEST_LOCATION = 102;
    private static final int REQUEST_FIELD_VALUE = 96;
    private static final int REQUEST_SIGN_SUBMIT = 109;
    private static final int REQUEST_SIGN_PAINT = 110;
    private static final int REQUEST_SIGN = 111;
    private static final int REQUEST_INVENTORY_REMARK_TAG = 130;

    /**
     * These four route photo results to the two inventory-only grids. 140 and 141 serve the
     * serial-number grid and 142 and 143 the whole-asset grid; in each pair, the first adds a
     * picked photo and the second applies a preview result.
     */
    public static final int REQUEST_CHOOSE_INVENTORY_PICTURE = 140;
    public static final int REQUEST_DELETE_INVENTORY_PICTURE = 141;
    public static final int REQUEST_CHOOSE_INVENTORY_PICTURE_WHOLE = 142;
    public static final int REQUEST_DELETE_INVENTORY_PICTURE_WHOLE = 143;

    /**
     * Passed as the key to headMsgView.showDismissableMessage when the activity opens with a
     * "scanCode" extra. The field is protected, so a subclass can assign its own key.
     */
    protected String headMessageKey = "InventoryAddActivity";

    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.headMsgView) HeadMsgView headMsgView;
    @BindView(R.id.sv_activity_enter_store) ScrollView svActivityEnterStore;
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    @BindView(R.id.cil_activity_enter_store_deviceCode) CommonItemLayout cilActivityEnterStoreDeviceCode;
    @BindView(R.id.cil_activity_enter_store_assertCode) CommonItemLayout cilActivityEnterStoreAssertCode;
    @BindView(R.id.ll_activity_enter_store_baseItemGroup) LinearLayout llActivityEnterStoreBaseItemGroup;
    @BindView(R.id.tv_activity_enter_store_baseTitle) TextView tvActivityEnterStoreBaseTitle;
    @BindView(R.id.cil_activity_enter_store_receiveUser) CommonItemLayout cilActivityEnterStoreReceiveUser;
    @BindView(R.id.cil_activity_enter_store_assetCategory) CommonItemLayout cilActivityEnterStoreAssetCategory;
    @BindView(R.id.cil_activity_enter_store_assetName) CommonItemLayout cilActivityEnterStoreAssetName;
    @BindView(R.id.cil_activity_enter_store_deviceStatus) CommonItemLayout cilActivityEnterStoreDeviceStatus;
    @BindView(R.id.cil_activity_enter_store_buySource) CommonItemLayout cilActivityEnterStoreBuySource;
    @BindView(R.id.cil_activity_enter_store_buyTime) CommonItemLayout cilActivityEnterStoreBuyTime;
    @BindView(R.id.cil_activity_enter_store_usageLimit) CommonItemLayout cilActivityEnterStoreUsageLimit;
    @BindView(R.id.cil_activity_enter_store_unit) CommonItemLayout cilActivityEnterStoreUnit;
    @BindView(R.id.cil_activity_enter_store_orderSn) CommonItemLayout cilActivityEnterStoreOrderSn;
    @BindView(R.id.hiv_activity_enter_store_picture) ImageGridLayout hivActivityEnterStorePicture;
    @BindView(R.id.cil_activity_enter_store_picture) CommonItemLayout cilActivityEnterStorePicture;
    @BindView(R.id.cil_activity_enter_store_remark) CommonItemLayout cilActivityEnterStoreRemark;
    @BindView(R.id.ll_activity_enter_store_deviceInfo) LinearLayout llActivityEnterStoreDeviceInfo;
    @BindView(R.id.ll_activity_enter_store_deviceItemGroup) LinearLayout llActivityEnterStoreDeviceItemGroup;
    @BindView(R.id.ll_activity_enter_store_deviceTitle) LinearLayout llActivityEnterStoreDeviceTitle;
    @BindView(R.id.cil_activity_enter_store_deviceBrand) CommonItemLayout cilActivityEnterStoreDeviceBrand;
    @BindView(R.id.cil_activity_enter_store_deviceModel) CommonItemLayout cilActivityEnterStoreDeviceModel;
    @BindView(R.id.cil_activity_enter_store_buyPrice) CommonItemLayout cilActivityEnterStoreBuyPrice;
    @BindView(R.id.cil_activity_enter_store_useCompany) CommonItemLayout cilActivityEnterStoreUseCompany;
    @BindView(R.id.cil_activity_enter_store_useDepartment) CommonItemLayout cilActivityEnterStoreUseDepartment;
    @BindView(R.id.cil_activity_enter_store_company) CommonItemLayout cilActivityEnterStoreCompany;
    @BindView(R.id.cil_activity_enter_store_admin) CommonItemLayout cilActivityEnterStoreAdmin;
    @BindView(R.id.cil_activity_enter_store_storeLocation) CommonItemLayout cilActivityEnterStoreStorePlace;
    @BindView(R.id.tv_activity_enter_store_repairTitle) TextView tvActivityEnterStoreRepairTitle;
    @BindView(R.id.ll_activity_enter_store_repairItemGroup) LinearLayout llActivityEnterStoreRepairItemGroup;
    @BindView(R.id.cil_activity_enter_store_supplierName) CommonItemLayout cilActivityEnterStoreSupplierName;
    @BindView(R.id.cil_activity_enter_store_contactPerson) CommonItemLayout cilActivityEnterStoreContactPerson;
    @BindView(R.id.cil_activity_enter_store_contactPhone) CommonItemLayout cilActivityEnterStoreContactPhone;
    @BindView(R.id.cil_activity_enter_store_maintenanceDeadline) CommonItemLayout cilActivityEnterStoreMaintenanceDeadline;
    @BindView(R.id.cil_activity_enter_store_maintenanceNote) CommonItemLayout cilActivityEnterStoreMaintenanceNote;
    @BindView(R.id.ll_activity_enter_store_inventoryPicGroup) LinearLayout llActivityEnterStorenIventoryPicGroup;
    @BindView(R.id.cil_activity_inventory_asset_detail_signPic) CommonItemLayout cilActivityInventoryAssetDetailSignPic;
    @BindView(R.id.iv_activity_inventory_asset_detail_signPic) ImageView ivActivityInventoryAssetDetailSignPic;
    @BindView(R.id.hiv_activity_inventory_asset_detail_snPic) ImageGridLayout hivActivityInventoryAssetDetailSnPic;
    @BindView(R.id.cil_activity_inventory_asset_detail_snPic) CommonItemLayout cilActivityInventoryAssetDetailSnPic;
    @BindView(R.id.cil_activity_inventory_asset_detail_wholePic) CommonItemLayout cilActivityInventoryAssetDetailWholePic;
    @BindView(R.id.hiv_activity_inventory_asset_detail_wholePic) ImageGridLayout hivActivityInventoryAssetDetailWholePic;

    @BindView(R.id.rl_activity_enter_store_pictureGroup) RelativeLayout rlActivityEnterStorePictureGroup;
    @BindView(R.id.rl_activity_enter_store_receiveUserGroup) RelativeLayout rlActivityEnterStoreReceiveUserGroup;
    @BindView(R.id.cil_activity_enter_store_receiveDate) CommonItemLayout cilActivityEnterStoreReceiveDate;
    @BindView(R.id.iv_activity_enter_store_clearReceiver) ImageView ivActivityEnterStoreClearReceiver;
    @BindView(R.id.cil_activity_enter_store_inventoryRemark) CommonItemLayout cilActivityEnterStoreInventoryRemark;
    /**
     * buyTimePicker is built at the end of setupViews, after bindListeners has installed the click
     * that shows it. This works because the click reads the field only when tapped. The other two
     * pickers are built inside bindListeners.
     */
    private DatePickerDialog buyTimePicker;
    private DatePickerDialog receiveDatePicker;
    private DatePickerDialog maintenanceDatePicker;

    /**
     * Each calendar starts at today, which serves as the default buy and receive date text and as
     * the picker's initial day. Each picker callback writes the chosen day back into its calendar
     * before formatting it.
     */
    private Calendar buyTimeCalendar = Calendar.getInstance();
    private Gson gson = new Gson();

    private String pickedPhotoPath;
    /**
     * Maps attribute id to its row and is rebuilt by fillDeviceInfoItems. The device-template
     * result looks up each template attribute id here to find the row it should fill.
     */
    private LongSparseArray<CommonItemLayout> deviceItemLayouts = new LongSparseArray<>();
    /**
     * The loaders replace these lists on success. setUseCompany also searches useCompanyOptions to
     * find a name for an id, so that lookup finds nothing until the company list has loaded.
     */
    private List<OptionItem> useCompanyOptions = new ArrayList<>();
    private List<OptionItem> companyOptions = new ArrayList<>();
    private List<OptionItem> adminOptions = new ArrayList<>();
    private List<OptionItem> deviceStatusOptions = new ArrayList<>();
    /**
     * Holds the users from the last successful loadAdmins; setAdmin searches it to copy the chosen
     * admin's company into the use-company field.
     */
    private List<UserDetail> adminUsers = new ArrayList<>();
    private int enterStoreMode = MODE_NORMAL;
    // 大于0表示从盘点单进入, 做盘盈
    private long inventoryBillId = -1;
    /**
     * Follows the server setting, falling back to the cached preference. When true, the code field
     * is read-only and submitInventory skips validateAssetCode.
     */
    private boolean assetCodeAutoGenerate = true;
    public static final String ASSET_CODE_AUTO_GENERATE = "asset_code_auto_generate";
    protected AssetFullInfo assetCard;
    /**
     * Passed to the location, category, and company loaders and choosers. setupViews sets it to
     * false when an inventory sheet id above zero arrives.
     */
    private boolean permissionUse = true;
    private Calendar receiveDateCalendar = Calendar.getInstance();
    private Calendar maintenanceDeadlineCalendar = Calendar.getInstance();
    /**
     * Tags and free text returned by InventoryRemarkActivity. refreshInventoryRemark joins them
     * for display, and both are sent with the surplus request. inventoryRemark starts as empty
     * text but becomes null if a result lacks that extra.
     */
    private List<InventoryTagRemark> inventoryRemarkTags;
    private String inventoryRemark = "";
    /**
     * Copied from the receiver chosen in onNewIntent and sent with the surplus request. When
     * userDepartmentList is non-empty, the department picker offers only those departments, and
     * choosing a use company does not clear the department.
     */
    public String departmentName = "";
    public String unionDepartmentName = "";
    public ArrayList<UserDepartment> userDepartmentList;

    /**
     * Packs a SingleChooseInfo, this class, and the request code into a bundle. The chosen
     * OptionItem is expected back through onNewIntent, whose "requestCode" extra is matched
     * against the same code; callers pass a view id, such as the device-status row.
     */
    private void openSingleChooser(int requestCode, String title, List<OptionItem> filterOptionList) {
        SingleChooseInfo CommonSingleIntentInfo = new SingleChooseInfo();
        CommonSingleIntentInfo.title = title;
        CommonSingleIntentInfo.filterOptionList = filterOptionList;

        Bundle handlerInfo = new Bundle();
        handlerInfo.putSerializable("requestClass", this.getClass());
        handlerInfo.putInt("requestCode", requestCode);
        handlerInfo.putSerializable("CommonSingleIntentInfo", CommonSingleIntentInfo);
        openActivity(CommonSingleChooseActivity.class, handlerInfo);
    }

    /**
     * The long id is autoboxed to Long when stored as the value object, which submitInventory
     * relies on when it casts getValueObj() to Long. setStorePlace and setDeviceStatus work the
     * same way.
     */
    private void setBuySource(long id, String name) {
        cilActivityEnterStoreBuySource.setValueTextOnly(name);
        cilActivityEnterStoreBuySource.setValueObj(id);
    }

    /**
     * When autoSetUseCompany is true, the first admin user with a positive id equal to the given
     * id supplies the use company. It is true for the loaded default and the REQUEST_USER result,
     * and false for card filling and the login-account default.
     */
    private void setAdmin(long id, String name, boolean autoSetUseCompany) {
        cilActivityEnterStoreAdmin.setValueTextOnly(name);
        cilActivityEnterStoreAdmin.setValueObj(id);

        // 自动设置资产使用公司
        if (autoSetUseCompany && adminUsers != null) {
            for (UserDetail user : adminUsers) {
                if (user.id > 0 && id == user.id) {
                    setUseCompany(user.companyId, user.companyName);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing when no configs are loaded or none exists for the code. A shown field becomes
     * VISIBLE, and an ItemView also gets setSecretMode from the config's notNull flag. A hidden
     * field becomes GONE, which makes collectInventoryValues skip it and keeps setFieldValue from
     * filling it when onlyIfEmpty is set.
     */
    private void applyFieldVisibility(View itemView, String fieldCode) {
        if (showConfigs == null || showConfigs.isEmpty()) return;

        AssetFieldConfig config = getShowConfig(fieldCode);
        if (config != null) {
            if (config.isShow()) {
                itemView.setVisibility(View.VISIBLE);
                if (itemView instanceof ItemView) {
                    ((ItemView) itemView).setSecretMode(config.notNull());
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies a card into the form. Id fields are applied only when non-null and non-zero, so the
     * empty ones stay empty and the loaders can fill them later. Edit and pre-store modes call
     * this before initDefaultValues, so the loaders see these fields as filled and skip their
     * defaults.
     */
    private void fillAssetCard(AssetFullInfo assetCard) {
        this.assetCard = assetCard;
        if (assetCard != null) {
            // assertCode
            cilActivityEnterStoreAssertCode.setValueTextOnly(assetCard.assetCode);
            // category
            if (assetCard.categoryId != null && assetCard.categoryId != 0) {
                // setAssetCategory sets only the name and id, unlike openAssetCategory. The
                // attribute rows come from getAllDeviceInfo further down instead of from the
                // category.
                setAssetCategory(assetCard.categoryId, assetCard.categoryName);
            }
            // use company
            if (assetCard.useCompanyId != null && assetCard.useCompanyId != 0) {
                setUseCompany(assetCard.useCompanyId, assetCard.useCompanyName);
            }
            // use department
            if (assetCard.useDepartmentId != null && assetCard.useDepartmentId != 0) {
                setUseDepartment(assetCard.useDepartmentId, assetCard.useDepartmentName);
            }
            // company
            if (assetCard.companyId != null && assetCard.companyId != 0) {
                setCompany(assetCard.companyId, assetCard.companyName);
            }
            // 购置 / 起租日期
            if (assetCard.getArrivalDate() != null)
                cilActivityEnterStoreBuyTime.setValueTextOnly(assetCard.getArrivalDate());
            // 购置方式
            if (assetCard.sourceType != null && assetCard.sourceType != 0) {
                setBuySource(assetCard.sourceType, assetCard.sourceTypeString);
            }
            // 位置
            if (assetCard.storeLocationId != null && assetCard.storeLocationId != 0) {
                setStorePlace(assetCard.storeLocationId, assetCard.storeLocation);
            }
            // 资产管理员
            if (assetCard.adminId != null && assetCard.adminId != 0) {
                setAdmin(assetCard.adminId, assetCard.adminName, false);
            }
            // 使用状态
            if (assetCard.deviceStatus != null && assetCard.deviceStatus >= 0) {
                // The status check is >= 0, unlike the id checks, so status code 0 is still
                // applied.
                setDeviceStatus(assetCard.deviceStatus, assetCard.deviceStatusString);
            }
            // 领用人
            AssetUsage usage = assetCard.usageInfo;
            // A receiver on the card also brings its department list, which changes how the
            // department picker behaves. The receive date is set to today only when it is blank.
            if (usage != null && usage.userInfo != null) {
                UserDetail user = usage.userInfo;
                cilActivityEnterStoreReceiveUser.setValueTextOnly(user.name);
                cilActivityEnterStoreReceiveUser.setValueObj(user.id);
                userDepartmentList = user.userDepartmentModelList;

                if (TextUtils.isEmpty(cilActivityEnterStoreReceiveDate.getValueText())) {
                    cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveDateCalendar.getTimeInMillis()));
                }
            }

            // 预入库条码不可编辑
            if (assetCard.assetCardPreinId != null && assetCard.assetCardPreinId > 0) {
                // For a card created from pre-store, the device code is locked: the scan icon is
                // hidden, editing is disabled, and the text is greyed.
                cilActivityEnterStoreDeviceCode.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreDeviceCode.setValueEditable(false);
                cilActivityEnterStoreDeviceCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
            }

            // 序列号
            cilActivityEnterStoreDeviceCode.setValueTextOnly(assetCard.deviceCode);
            // 品牌
            cilActivityEnterStoreDeviceBrand.setValueTextOnly(assetCard.deviceBrand);
            // 型号
            cilActivityEnterStoreDeviceModel.setValueTextOnly(assetCard.deviceModel);
            // 购置金额(起租单价)
            DecimalFormat moneyFormat = new DecimalFormat("########################0.00");
            // Shows the price with two decimals and a 元 suffix; for example, 1234.5 becomes
            // "1234.50元". A null price becomes "0.00" without the suffix.
            String money = assetCard.devicePrice != null ? moneyFormat.format(assetCard.devicePrice) + "元" : moneyFormat.format(0L);
            cilActivityEnterStoreBuyPrice.setValueTextOnly(money);

            // 资产名称
            cilActivityEnterStoreAssetName.setValueTextOnly(assetCard.assetName);
            // 预计使用期限
            cilActivityEnterStoreUsageLimit.setValueTextOnly(assetCard.usageLimit != null ? assetCard.usageLimit + "月" : null);
            // 数量单位
            cilActivityEnterStoreUnit.setValueTextOnly(assetCard.unit);
            // 购置订单号
            cilActivityEnterStoreOrderSn.setValueTextOnly(assetCard.orderSn);
            // 备注
            cilActivityEnterStoreRemark.setValueTextOnly(assetCard.remark);
            // 已领用或借用中的资产不可修改管理员
            AssetStatus status = AssetStatus.fromCode(assetCard.assetStatus);
            // Received or borrowed assets lock the admin row: it is greyed, its icon is hidden,
            // and its listener is removed. setKeyText gets false in the slot that
            // fillDeviceInfoItems fills with the required flag.
            if (AssetStatus.RECEIVED == status || AssetStatus.BORROW == status) {
                cilActivityEnterStoreAdmin.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreAdmin.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreAdmin.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreAdmin.bindClickListener(null);
                cilActivityEnterStoreAdmin.setKeyText(false, "管理员:");
            }

            // 图片
            if (!TextUtils.isEmpty(assetCard.imgIds)) {
                // "a,b" yields two ids for the grid. The value object keeps the raw comma string,
                // while picker results later store a list; submitInventory reads the grid's list,
                // not this value object.
                String[] ids = assetCard.imgIds.split(",");
                if (ids.length > 0) {
                    List<String> picIds = Arrays.asList(ids);
                    cilActivityEnterStorePicture.setValueObj(assetCard.imgIds);
                    hivActivityEnterStorePicture.setPicUrlList(picIds);
                }
            }

            // 所有属性信息
            fillDeviceInfoItems(assetCard.getAllDeviceInfo());

            // 维修信息
            cilActivityEnterStoreSupplierName.setValueTextOnly(assetCard.supplierName);
            cilActivityEnterStoreContactPerson.setValueTextOnly(assetCard.contactPerson);
            cilActivityEnterStoreContactPhone.setValueTextOnly(assetCard.contactPhone);
            cilActivityEnterStoreMaintenanceDeadline.setValueTextOnly(assetCard.getMaintenanceDeadline());
            cilActivityEnterStoreMaintenanceNote.setValueTextOnly(assetCard.maintenanceNote);
        }
    }

    /**
     * A null argument falls back to the cached preference, defaulting to true, and the final value
     * is written back, so the next launch starts with the last known setting. Manual mode tags the
     * field "assetCode" so show configs and the required check apply, and it calls
     * applyFieldVisibility here because configs may already be loaded. Auto mode clears the text
     * and the tag.
     */
    private void setAssetCodeAutoGenerate(Boolean autoGenerate) {
        if (autoGenerate == null) {
            autoGenerate = PrefsCache.getBooleanOrDefault(activity, ASSET_CODE_AUTO_GENERATE, true);
        }
        this.assetCodeAutoGenerate = autoGenerate;
        if (!assetCodeAutoGenerate) {
            cilActivityEnterStoreAssertCode.setKeyText(true, "资产编码：");
            cilActivityEnterStoreAssertCode.setValueEditable(true);
            cilActivityEnterStoreAssertCode.setValueHint("请输入资产编码");
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_shallow));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_deep));
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.VISIBLE);
            cilActivityEnterStoreAssertCode.setTag("assetCode");
            applyFieldVisibility(cilActivityEnterStoreAssertCode, "assetCode");
        } else {
            cilActivityEnterStoreAssertCode.setValueTextOnly("");
            cilActivityEnterStoreAssertCode.setKeyText(false, "资产编码：");
            cilActivityEnterStoreAssertCode.setValueEditable(false);
            cilActivityEnterStoreAssertCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
            cilActivityEnterStoreAssertCode.setValueHint("资产编码将由系统自动生成");
            cilActivityEnterStoreAssertCode.getImageView().setVisibility(View.INVISIBLE);
            cilActivityEnterStoreAssertCode.setTag(null);
        }
        PrefsCache.putBoolean(activity, ASSET_CODE_AUTO_GENERATE, autoGenerate);
    }

    private Map<String, AssetFieldConfig> showConfigs;

    /**
     * For sheet 57 the key is "inventory_show_config_57". A missing or empty string leaves
     * showConfigs null, and every config check treats null as having no rules.
     */
    private void loadShowConfig(Long inventorySheetId){
        String showConfigKey = String.format(Locale.getDefault(), "inventory_show_config_%d", inventorySheetId);
        String showConfigJson = PrefsCache.getString(activity, showConfigKey);
        if (!TextUtils.isEmpty(showConfigJson)) {
            Type type = new TypeToken<Map<String, AssetFieldConfig>>() {
            }.getType();
            showConfigs = (Map<String, AssetFieldConfig>) JsonUtils.fromJsonType(showConfigJson, type);
        }
    }

    /**
     * A null code is ignored. Non-null response data means a card already uses this code, so a
     * dialog that cannot be cancelled sends the user back to the scanner. Otherwise the code is
     * accepted into the field. An error only shows a toast, and the field keeps its old value.
     */
    private void checkAssetCode(final String assetCode, Long alternativeCompanyId) {
        if (assetCode != null) {
            NetApi.getAssetCard(null, assetCode, alternativeCompanyId,
                    new Callback<AssetCardResponse2>() {
                        @Override
                        public void onSuccess(AssetCardResponse2 response) {
                            if (response.data != null) {
                                new AlertDialog.Builder(activity)
                                        .setMessage("该条码的资产信息已存在,请重新扫码")
                                        .setCancelable(false)
                                        .setPositiveButton("确定", (dialog1, which) -> {
                                            openActivity(ScanRouteActivity.class, REQUEST_SCAN_ASSET_CARD,
                                                    ScanRouteActivity.createArguments(2));
                                        }).show();
                            } else
                                cilActivityEnterStoreAssertCode.setValueTextOnly(assetCode);
                        }

                        @Override
                        public void onError(String info, Integer status, AssetCardResponse2 response) {
                            showToast(info);
                        }
                    });
        }
    }

    /**
     * Clears both the map and the container first, so rows never pile up across category changes.
     * Items that are null or have a null id are skipped because they cannot be keyed. Each row's
     * tag is null, so show-config scans ignore attribute rows, and its value object is the
     * DeviceInfoItem itself, which collectDeviceInfo later updates.
     */
    private void fillDeviceInfoItems(List<DeviceInfoItem> items) {
        // 清理旧的
        deviceItemLayouts.clear();
        llActivityEnterStoreDeviceInfo.removeAllViews();
        // 重新填充
        if (items != null) {
            for (DeviceInfoItem item : items) {
                if (item == null || item.id == null) continue;

                View innerItemView = View.inflate(activity, R.layout.item_enter_store_inner, null);
                CommonItemLayout itemView = (CommonItemLayout) innerItemView.findViewById(R.id.cil_item_enter_store_inner);
                itemView.setTag(null);
                itemView.setValueObj(item);
                itemView.setKeyText(item.getIsRequired(), item.name);
                itemView.setValueTextOnly(item.value);
                // A name of "颜色" gives the hint "请输入颜色"; an empty name gives no hint.
                itemView.setValueHint(TextUtils.isEmpty(item.name) ? "" : "请输入" + item.name);

                llActivityEnterStoreDeviceInfo.addView(innerItemView);
                // If two items share an id, LongSparseArray.append falls back to put, so the later
                // row replaces the earlier one in the map while both rows stay on screen.
                deviceItemLayouts.append(item.id, itemView);
            }
        }
    }

    private void setStorePlace(long id, String name) {
        cilActivityEnterStoreStorePlace.setValueTextOnly(name);
        cilActivityEnterStoreStorePlace.setValueObj(id);
    }

    private void setDeviceStatus(long id, String name) {
        cilActivityEnterStoreDeviceStatus.setValueTextOnly(name);
        cilActivityEnterStoreDeviceStatus.setValueObj(id);
    }

    /**
     * Walks the container's children in screen order. Each child is an inflated
     * item_enter_store_inner whose first child must be the CommonItemLayout, or the cast fails.
     * The row text is copied into its item before validation, so when an exception stops the loop,
     * that item and the ones before it already hold the new text.
     */
    private List<DeviceInfoItem> collectDeviceInfo() throws ValidationException {
        List<DeviceInfoItem> deviceInfoList = new ArrayList<>();

        for (int i = 0; i < llActivityEnterStoreDeviceInfo.getChildCount(); i++) {
            ViewGroup subLayout = (ViewGroup) llActivityEnterStoreDeviceInfo.getChildAt(i);
            CommonItemLayout itemView = (CommonItemLayout) subLayout.getChildAt(0);
            DeviceInfoItem item = (DeviceInfoItem) itemView.getValueObj();
            if (item != null) {
                String value = itemView.getValueText();
                item.value = itemView.getValueText();
                // 校验
                Validator.validateOptionalField(item.name, item.getIsRequired(), value);
                deviceInfoList.add(item);
            }
        }

        return deviceInfoList;
    }

    /**
     * The login account comes from the "user_id" and "user_name" preferences, with -1 meaning
     * none. It becomes the admin only when both are present and the admin row is empty. Because
     * the admin is set before refreshRequiredState, loadAdmins then gets selectDefault false and
     * does not override it.
     */
    private void initDefaultValues() {
        // 填充当前登录账号为默认值
        {
            // 管理员
            Long loginAccountId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
            String loginAccountName = PrefsCache.getString(activity, "user_name");
            if (loginAccountId != -1 && !TextUtils.isEmpty(loginAccountName)
                    && (cilActivityEnterStoreAdmin.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAdmin.getValueText()))) {
                setAdmin(loginAccountId, loginAccountName, false);
            }
            // 购置/起租日期
            if (TextUtils.isEmpty(cilActivityEnterStoreBuyTime.getValueText())) {
                cilActivityEnterStoreBuyTime.setValueTextOnly(DateUtil.formatDate(buyTimeCalendar.getTimeInMillis()));
            }
            // 购置方式
            boolean loadDefaultBuySource = cilActivityEnterStoreBuySource.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreBuySource.getValueText());
            // The source list is always requested; only its default selection depends on the field
            // being empty.
            loadSourceTypes(loadDefaultBuySource);
        }

        refreshRequiredState();
    }

    /**
     * Each selectDefault flag is computed now, before any reply arrives; a field counts as empty
     * if it lacks either an id or text. For example, an edit card with a category gives
     * loadAssetCategories(false), which only checks that the list is not empty. loadFieldDefault
     * takes effect only in mode 0.
     */
    private void refreshRequiredState() {
        boolean loadDefault = cilActivityEnterStoreAssetCategory.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAssetCategory.getValueText());
        loadAssetCategories(loadDefault);

        loadDefault = cilActivityEnterStoreUseCompany.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreUseCompany.getValueText());
        loadUseCompanies(loadDefault);

        loadDefault = cilActivityEnterStoreCompany.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreCompany.getValueText());
        loadCompanies(loadDefault);

        loadDefault = cilActivityEnterStoreStorePlace.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreStorePlace.getValueText());
        loadStoreLocations(loadDefault);

        loadDefault = cilActivityEnterStoreAdmin.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreAdmin.getValueText());
        loadAdmins(loadDefault);

        loadDefault = cilActivityEnterStoreDeviceStatus.getValueObj() == null || TextUtils.isEmpty(cilActivityEnterStoreDeviceStatus.getValueText());
        loadDeviceStatuses(loadDefault);

        if (enterStoreMode == MODE_NORMAL || enterStoreMode == MODE_FROM_PRE_STORE) {
            loadDefaultAssetCode();
        }

        loadFieldDefault("assetName");
        loadFieldDefault("deviceBrand");
        loadFieldDefault("deviceModel");
    }

    /**
     * Runs before the mode switch in setupViews, so mode code can replace these listeners. Edit
     * mode unbinds the use company, and inventory mode binds the remark row. Lambdas read fields
     * such as inventoryBillId and permissionUse when clicked, not when bound.
     */
    private void bindListeners() {
        cilActivityEnterStoreAssertCode.getImageView().setOnClickListener(v -> {
            // scan asset code
            openActivity(ScanRouteActivity.class, REQUEST_SCAN_ASSET_CARD,
                    ScanRouteActivity.createArguments(2));
        });

        // inventoryBillId is still -1 when this is bound, but the lambda reads the field on each
        // click, so it passes the sheet id set later in setupViews.
        cilActivityEnterStoreAssetCategory.bindClickListener(v -> {
            // select asset category
            new SelectAssetCategoryActivity.Builder(activity)
                    .permissionUse(permissionUse)
                    .inventorySheetId(inventoryBillId)
                    .start();
        });

        cilActivityEnterStoreDeviceStatus.bindClickListener(v -> {
            if (deviceStatusOptions == null) {
                showToast("设备状态列表异常");
            } else {
                openSingleChooser(R.id.cil_activity_enter_store_deviceStatus, "请选择设备状态", deviceStatusOptions);
            }
        });

        cilActivityEnterStoreBuySource.bindClickListener(v -> {
            // open enum chooser
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.ASSET_BUY_TYPE)
                    .start();
        });

        cilActivityEnterStoreBuyTime.bindClickListener(v -> {
            // open datepicker
            buyTimePicker.show();
        });

        // Strips the month suffix while editing and adds it back afterwards. "12月" becomes "12" on
        // focus, and "12" becomes "12月" when focus leaves. Empty text stays empty, and replaceAll
        // removes every 月 character.
        cilActivityEnterStoreUsageLimit.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String valueText = cilActivityEnterStoreUsageLimit.getValueText();
                boolean hasSuffix = valueText.endsWith("月");
                if (hasFocus && hasSuffix) {
                    cilActivityEnterStoreUsageLimit.setValueTextOnly(valueText.replaceAll("月", ""));
                } else if (!hasFocus && valueText.length() > 0 && !hasSuffix) {
                    cilActivityEnterStoreUsageLimit.setValueTextOnly(valueText + "月");
                }
            }
        });

        // The field starts as "0.00元". On focus, exactly "0.00元" is cleared so the user types
        // fresh, and "15.5元" becomes "15.5". When focus leaves, empty text returns to "0.00元" and
        // "15.5" becomes "15.5元". The input type allows only decimal numbers.
        cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
        cilActivityEnterStoreBuyPrice.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cilActivityEnterStoreBuyPrice.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String valueText = cilActivityEnterStoreBuyPrice.getValueText();
                boolean hasSuffix = valueText.endsWith("元");
                if (hasFocus) {
                    if (valueText.equals("0.00元")) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly("");
                    } else if (hasSuffix) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly(valueText.replaceAll("元", ""));
                    }
                } else if (!hasFocus) {
                    if (TextUtils.isEmpty(valueText)) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly("0.00元");
                    } else if (!hasSuffix) {
                        cilActivityEnterStoreBuyPrice.setValueTextOnly(valueText + "元");
                    }
                }
            }
        });

        // Opens the chooser only when the receiver or the use company is unset. Once a receiver
        // has supplied a company, this row cannot change it until the receiver is cleared.
        cilActivityEnterStoreUseCompany.bindClickListener(v -> {
            Long userId = (Long) cilActivityEnterStoreReceiveUser.getValueObj();
            Long companyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
            if (userId == null || companyId == null) {
                // open company chooser
                new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                        .setTitle("请选择使用公司")
                        .setRequestCode(REQUEST_USE_COMPANY)
                        .setPermissionUse(permissionUse)
                        .start();
            }
        });
        // With no receiver departments, the user must first pick a use company and then choose
        // from that company's departments. With receiver departments, only those are offered.
        cilActivityEnterStoreUseDepartment.bindClickListener(v -> {
            if (CollectionUtils.isEmpty(userDepartmentList)) {
                Long companyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
                if (companyId == null) {
                    ToastUtils.showToast("请先选择使用公司");
                } else {
                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                            .setCompanyId(companyId)
                            .setSingleChoose(true)
                            .setPermissionUse(false)
                            .start();
                }
            } else {
                // A receiver with exactly one department, already filled in by fillDepartments,
                // leaves nothing to choose, so the click is ignored.
                if(userDepartmentList.size() == 1 && cilActivityEnterStoreUseDepartment.getValueObj() != null){
                    return;
                }
                ArrayList<Organization> initialModels = new ArrayList<>();
                for (UserDepartment departmentItem : userDepartmentList) {
                    Organization organization = new Organization();
                    organization.setId(departmentItem.getDepartmentId());
                    organization.setName(departmentItem.getDepartmentName());
                    initialModels.add(organization);
                }
                new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                        .setInitialModels(initialModels)
                        .setSingleChoose(true)
                        .setPermissionUse(false)
                        .start();
            }
        });
        cilActivityEnterStoreCompany.bindClickListener(v -> {
            // open company chooser
            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity)
                    .setTitle("请选择所属/承租公司")
                    .setRequestCode(REQUEST_COMPANY)
                    .setPermissionUse(permissionUse)
                    .start();
        });

        // Brand suggestions come from the "asset_brand_json" preference. An AutoCompleteTextView
        // threshold of 1 shows suggestions after one typed character, and a blank preference
        // leaves the adapter empty.
        if (cilActivityEnterStoreDeviceBrand.getValueEditText() instanceof AutoCompleteTextView) {
            AutoCompleteTextView brandEditText = (AutoCompleteTextView) cilActivityEnterStoreDeviceBrand.getValueEditText();
            String brandJson = PrefsCache.getString(activity, "asset_brand_json");
            ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            if (!StringUtils.isBlank(brandJson)) {
                List<String> brandList = JsonUtils.parseStringList(brandJson);
                brandAdapter.addAll(brandList);
            }
            brandEditText.setAdapter(brandAdapter);
            brandEditText.setThreshold(1);
        }

        cilActivityEnterStoreAdmin.bindClickListener(v -> {
            // open user chooser
            new SelectAdminActivity.Builder(activity).start();
        });

        cilActivityEnterStoreStorePlace.bindClickListener(v -> {
            // open location chooser
            new SelectLocationActivity.LocationSelectBuilder(activity)
                    .withPermissionUse(permissionUse)
                    .withInventorySheetId(inventoryBillId)
                    .start();
        });

        hivActivityEnterStorePicture.enableAddMode(v -> {
            // open photo selector
            openActivity(PhotoSelectorActivity.class, REQUEST_CHOOSE_PICTURE, PhotoSelectorActivity.a(1, true));
        });

        // Remembers the tapped photo in pickedPhotoPath so the REQUEST_DELETE_PICTURE result can
        // remove it if the preview returns no list.
        hivActivityEnterStorePicture.setOnImageViewClickListener((picRemote, pos) -> {
            // open photo viewer
            ArrayList<String> pics = new ArrayList<>();
            pickedPhotoPath = picRemote.get(pos);
            pics.add(pickedPhotoPath);
            openActivity(PhotoPreviewActivity.class, REQUEST_DELETE_PICTURE, PhotoPreviewActivity.a(pics, 0, true));
        });

        // Unlike the asset-code scan, this opens the scanner with no arguments, and the result
        // goes to checkDeviceSerialNo.
        cilActivityEnterStoreDeviceCode.setImageClickListener(v -> {
            // open scanner
            openActivity(ScanRouteActivity.class, REQUEST_SCAN_DEVICE_CODE);
        });

        // The chosen user returns through onNewIntent, where this row's view id is matched as the
        // "requestCode" extra.
        cilActivityEnterStoreReceiveUser.bindClickListener(v -> {
            // 选择领用人
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPermissionUse", permissionUse);
            bundle.putSerializable("requestClass", InventoryAddActivity.class);
            bundle.putInt("requestCode", R.id.cil_activity_enter_store_receiveUser);
            openActivity(UserSearchActivity.class, bundle);
        });
        // Built here with today's date. The callback updates receiveDateCalendar and shows the
        // formatted date.
        receiveDatePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
            receiveDateCalendar.set(Calendar.YEAR, year);
            receiveDateCalendar.set(Calendar.MONTH, monthOfYear);
            receiveDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveDateCalendar.getTimeInMillis()));
        }, receiveDateCalendar.get(Calendar.YEAR),
                receiveDateCalendar.get(Calendar.MONTH),
                receiveDateCalendar.get(Calendar.DAY_OF_MONTH));
        cilActivityEnterStoreReceiveDate.bindClickListener(v -> {
            receiveDatePicker.show();
        });

        maintenanceDatePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
            maintenanceDeadlineCalendar.set(Calendar.YEAR, year);
            maintenanceDeadlineCalendar.set(Calendar.MONTH, monthOfYear);
            maintenanceDeadlineCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cilActivityEnterStoreMaintenanceDeadline.setValueTextOnly(DateUtil.formatDate(maintenanceDeadlineCalendar.getTimeInMillis()));
        }, maintenanceDeadlineCalendar.get(Calendar.YEAR),
                maintenanceDeadlineCalendar.get(Calendar.MONTH),
                maintenanceDeadlineCalendar.get(Calendar.DAY_OF_MONTH));
        cilActivityEnterStoreMaintenanceDeadline.bindClickListener(v -> {
            maintenanceDatePicker.show();
        });
    }

    /**
     * Tags "A" and "B" with remark "x" build ",A,B,x", and substring(1) drops the leading comma to
     * give "A,B,x". With nothing to show, the field is cleared with null.
     */
    private void refreshInventoryRemark() {
        StringBuilder remarks = new StringBuilder();
        if (CollectionUtils.isNotEmpty(inventoryRemarkTags)) {
            for (InventoryTagRemark inventoryRemarkTag : this.inventoryRemarkTags) {
                remarks.append(",").append(inventoryRemarkTag.name);
            }
        }
        if (!TextUtils.isEmpty(inventoryRemark)) {
            remarks.append(",").append(inventoryRemark);
        }
        cilActivityEnterStoreInventoryRemark.setValueTextOnly(remarks.length() > 0 ? remarks.substring(1) : null);
    }

    // 数据加载
    public void loadStoreLocations(final boolean selectDefault) {
        LocationApi.queryLocationTree(permissionUse, new Callback<LocationListResponse>() {

            @Override
            public void onSuccess(LocationListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取所在位置为空", null, null);
                } else if (selectDefault) {
                    Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "location_id"));
                    DataPermissionItem node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                    if (node != null) {
                        setStorePlace(node.id, node.name);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, LocationListResponse response) {
                logError("加载所在位置失败，info：" + info);
            }
        });
    }

    /**
     * Mirrors checkAssetCode for serial numbers: existing data triggers a blocking dialog and a
     * rescan, no data accepts the code, and an error only shows a toast.
     */
    private void checkDeviceSerialNo(final String deviceCode) {
        if (deviceCode != null) {
            NetApi.checkDeviceCode(deviceCode, new Callback<AssetCardResponse2>() {
                @Override
                public void onSuccess(AssetCardResponse2 response) {
                    if (response.data != null) {
                        new AlertDialog.Builder(activity)
                                .setMessage("该设备序列号对应的资产信息已存在,请重新扫码")
                                .setCancelable(false)
                                .setPositiveButton("确定", (dialog1, which) -> {
                                    openActivity(ScanRouteActivity.class, REQUEST_SCAN_DEVICE_CODE,
                                            ScanRouteActivity.createArguments(2));
                                }).show();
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

    // 按盘点显示配置设置字段的显示与选择方式
    private void applyShowConfigs() {
        if (showConfigs != null && !showConfigs.isEmpty()) {
            for (View view : AppContext.getAllChildViews(getWindow().getDecorView())) {
                if (view.getTag() != null && view.getTag() instanceof String) {
                    applyFieldVisibility(view, (String) view.getTag());
                }
            }
            if (NetUtil.isNetworkConnected(this)) {
                setupFieldValueSelect("assetName");
                setupFieldValueSelect("deviceBrand");
                setupDeviceModelSelect();
            }
        }
    }

    /**
     * The title strips '*', ':' and '：' from the key, so "*型号：" gives "请选择型号". The category and
     * brand are read when clicked. Unlike setupFieldValueSelect, there is no category check, so
     * the category may be null.
     */
    private void setupDeviceModelSelect() {
        CommonItemLayout layout = findFieldLayout("deviceModel");
        if (layout != null) {
            String title = "请选择" + layout.getKeyText().replaceAll("[\\*:：]", "");
            if (FieldConfigUtil.loadFieldConfig(activity, "deviceModel").isSelect) {
                layout.setValueEditable(false);
                layout.bindClickListener(v -> new SelectDeviceModelValueActivity.SelectDeviceModelIntentBuilder(activity,
                        (Long) cilActivityEnterStoreAssetCategory.getValueObj(),
                        cilActivityEnterStoreDeviceBrand.getValueText()).setTitle(title).start());
            } else {
                layout.setValueEditable(true);
                layout.bindClickListener(null);
            }
        }
    }

    /**
     * In select mode, a click needs a category id of 0 or more; otherwise an error is shown. The
     * chosen value returns as REQUEST_FIELD_VALUE and is written by setFieldValue without the
     * empty-only condition.
     */
    private void setupFieldValueSelect(String fieldCode) {
        CommonItemLayout layout = findFieldLayout(fieldCode);
        if (layout != null) {
            String title = "请选择" + layout.getKeyText().replaceAll("[\\*:：]", "");
            if (FieldConfigUtil.loadFieldConfig(activity, fieldCode).isSelect) {
                layout.setValueEditable(false);
                layout.bindClickListener(v -> {
                    Long categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
                    if (categoryId != null && categoryId >= 0) {
                        new SelectFieldValueActivity.LaunchBuilder(activity, fieldCode)
                                .setParentId((Long) cilActivityEnterStoreAssetCategory.getValueObj())
                                .setParentType(DictType.ASSET_CATEGORY.getCode())
                                .setTitle(title)
                                .start();
                    } else {
                        showError("请先选择资产分类");
                    }
                });
            } else {
                layout.setValueEditable(true);
                layout.bindClickListener(null);
            }
        }
    }

    /**
     * Maps only three field codes to layouts. Any other code returns null, which makes
     * setFieldValue, loadFieldDefault, and both select setups do nothing.
     */
    private CommonItemLayout findFieldLayout(String fieldCode) {
        CommonItemLayout layout;
        switch (fieldCode) {
            case "assetName":
                layout = cilActivityEnterStoreAssetName;
                break;
            case "deviceBrand":
                layout = cilActivityEnterStoreDeviceBrand;
                break;
            case "deviceModel":
                layout = cilActivityEnterStoreDeviceModel;
                break;
            default:
                layout = null;
                break;
        }
        return layout;
    }

    /**
     * The default goes through openAssetCategory, which also rebuilds the attribute rows and sets
     * the unit and usage limit, not just the category text.
     */
    public void loadAssetCategories(boolean selectDefault) {
        NetApi.getCategoryList(permissionUse, new Callback<CategoryListResponse>() {
            @Override
            public void onSuccess(CategoryListResponse response) {
                if (CollectionUtils.isEmpty(response.data)) {
                    onError("获取资产分类数据为空", null, null);
                } else if (selectDefault) {
                    Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "category_id"));
                    AssetCategory node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                    if (node != null) {
                        openAssetCategory(node);
                    }
                }
            }

            @Override
            public void onError(String info, Integer status, CategoryListResponse response) {
                logError("加载资产分类数据失败，info：" + info);
            }
        });
    }

    /**
     * A null response.data makes setAssetCodeAutoGenerate use the cached preference. An error only
     * logs, and the current state stays.
     */
    public void loadDefaultAssetCode() {
        NetApi.getIsAutoGenerateAssetCode(new Callback<AssetCardIdResponse>() {
            @Override
            public void onSuccess(AssetCardIdResponse response) {
                setAssetCodeAutoGenerate(response.data);
            }

            @Override
            public void onError(String info, Integer status, AssetCardIdResponse response) {
                logError(info);
            }
        });
    }

    public void setCompany(final Long companyId, final String companyName) {
        cilActivityEnterStoreCompany.setValueTextOnly(companyName);
        cilActivityEnterStoreCompany.setValueObj(companyId);
    }

    /**
     * Empties the text and nulls the id, so the required check on the use department fails until a
     * new one is chosen.
     */
    public void clearDepartment() {
        setUseDepartment(null, "");
    }

    /**
     * Fills in a missing name from the loaded options. With options [{7,"Acme"}],
     * setUseCompany(7L, null) shows "Acme". Before the list loads, the name stays null.
     */
    public void setUseCompany(final Long companyId, String companyName) {
        if (companyName == null && companyId != null && useCompanyOptions != null) {
            for (OptionItem option : useCompanyOptions) {
                if (companyId.longValue() == option.id) {
                    companyName = option.name;
                    break;
                }
            }
        }

        cilActivityEnterStoreUseCompany.setValueTextOnly(companyName);
        cilActivityEnterStoreUseCompany.setValueObj(companyId);
    }

    public void setUseDepartment(Long departmentId, String departmentName) {
        cilActivityEnterStoreUseDepartment.setValueTextOnly(departmentName);
        cilActivityEnterStoreUseDepartment.setValueObj(departmentId);
    }

    /**
     * Reads the value that saveLastInput stored under the same key and fills the field only when
     * it is visible and blank. This works only in mode 0.
     */
    public void loadFieldDefault(String fieldCode) {
        if (enterStoreMode == MODE_NORMAL) {
            String value = PrefsCache.getString(activity, AssetHelper.buildLastChooseKey(activity, null, fieldCode));
            setFieldValue(fieldCode, value, true);
        }
    }

    /**
     * Unlike the other loaders, the default is always the first entry, not a last-chosen id.
     * getType() returns an int, which is widened to long.
     */
    public void loadSourceTypes(final boolean selectDefault) {
        NetApi.getAssetSourceType(new Callback<SourceTypeListResponse>() {
            @Override
            public void onSuccess(SourceTypeListResponse response) {
                if (response.data.dataList == null || response.data.dataList.isEmpty()) {
                    onError("获取来源数据为空", null, null);
                } else if (selectDefault) {
                    AssetType item = response.data.dataList.get(0);
                    setBuySource(item.getType().intValue(), item.getDescription());
                }
            }

            @Override
            public void onError(String info, Integer status, SourceTypeListResponse response) {
                logError("加载来源数据失败，info：" + info);
            }
        });
    }

    /**
     * The options are cleared before the request and stay empty if it fails. On success they are
     * replaced and the default comes from the cached "use_company_id".
     */
    public void loadUseCompanies(final boolean selectDefault) {
        useCompanyOptions.clear();

        CompanyApi.queryCompanyList(permissionUse, new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                } else {
                    useCompanyOptions = AssetHelper.toCompanyOptions(response.data);
                    if (selectDefault) {
                        Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "use_company_id"));
                        Company node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                        if (node != null) {
                            setUseCompany(node.id, node.name);
                        }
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
     * Same flow as loadUseCompanies, but for the owning company, using the "company_id" cache key.
     */
    public void loadCompanies(final boolean selectDefault) {
        companyOptions.clear();

        CompanyApi.queryCompanyList(permissionUse, new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取公司列表为空", null, null);
                } else {
                    companyOptions = AssetHelper.toCompanyOptions(response.data);
                    if (selectDefault) {
                        Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "company_id"));
                        Company node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                        if (node != null) {
                            setCompany(node.id, node.name);
                        }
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
     * adminUsers is replaced only on success. The default uses setAdmin with true, so it also sets
     * the use company from that admin.
     */
    public void loadAdmins(final boolean selectDefault) {
        adminOptions.clear();
        NetApi.getAdminUserList(new Callback<AdminListResponse>() {
            @Override
            public void onSuccess(AdminListResponse response) {
                if (response.data == null || response.data.isEmpty()) {
                    onError("获取管理员列表为空", null, null);
                } else {

                    adminUsers = response.data;
                    adminOptions = AssetHelper.toUserOptions(response.data);
                    if (selectDefault) {
                        Long lastChooseId = PrefsCache.getLong(activity, AssetHelper.buildLastChooseKey(activity, null, "admin_id"));
                        UserDetail node = AssetHelper.findEnabledNode(response.data, lastChooseId);
                        if (node != null) {
                            setAdmin(node.id, node.name, true);
                        }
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
     * Synchronous, with no network call. The first status option becomes the default when the
     * field is empty.
     */
    public void loadDeviceStatuses(boolean selectDefault) {
        deviceStatusOptions.clear();
        deviceStatusOptions = AssetHelper.getStatusOptions();
        if (selectDefault && deviceStatusOptions.size() > 0) {
            setDeviceStatus(deviceStatusOptions.get(0).id, deviceStatusOptions.get(0).name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHOOSE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // Only the first returned path is added. The value object then holds the
                    // grid's full list.
                    ArrayList<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!photoPaths.isEmpty()) {
                        String path = photoPaths.get(0);
                        hivActivityEnterStorePicture.addPhotoWithFlag(path, false);
                        cilActivityEnterStorePicture.setValueObj(hivActivityEnterStorePicture.getPicUrlList());
                    }
                }
                break;
            case REQUEST_SCAN_ASSET_CARD:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String code = bundle.getString("result");
                    // A missing or non-positive "companyId" becomes null, so checkAssetCode
                    // queries without an alternative company.
                    long acquisitionId = bundle.getLong("companyId", -1);
                    Long companyId = acquisitionId <= 0 ? null : acquisitionId;
                    checkAssetCode(code, companyId);
                }
                break;
            case REQUEST_SCAN_DEVICE_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String code = bundle.getString("result");
                    checkDeviceSerialNo(code);
                }
                break;
            case REQUEST_DELETE_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    // An empty result means the previewed photo was deleted. For [a,b,c] with b
                    // previewed, the grid becomes [a,c]. A non-empty result replaces the grid list
                    // as it is.
                    if (paths == null || paths.isEmpty()) {
                        paths = hivActivityEnterStorePicture.getPicUrlList();
                        paths.remove(pickedPhotoPath);
                    }
                    hivActivityEnterStorePicture.setPicUrlList(paths);
                    cilActivityEnterStorePicture.setValueObj(paths);
                }
                break;
            case REQUEST_ENUM_SOURCE:
                if (resultCode == RESULT_OK) {
                    AssetType model = (AssetType) data.getSerializableExtra("EnumResponseType");
                    if (model != null) {
                        setBuySource(model.getId(), model.getName());
                    }
                }
                break;
            case REQUEST_COMPANY:
                if (resultCode == RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    if (company != null) {
                        setCompany(company.id, company.name);
                        // 缓存数据
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "company_id"), company.id);
                    }
                }
                break;
            case REQUEST_CATEGORY:
                if (resultCode == RESULT_OK && data.hasExtra("AssetCategoryModel")) {
                    AssetCategory assetCategory = (AssetCategory) data.getSerializableExtra("AssetCategoryModel");
                    if (assetCategory != null) {
                        // Rebuilds the attribute rows, so values typed in the previous category's
                        // attributes are lost.
                        openAssetCategory(assetCategory);
                        // 缓存
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "category_id"), assetCategory.id);
                    }
                }
                break;
            case REQUEST_FIELD_VALUE:
                if (resultCode == RESULT_OK) {
                    FieldItem model = (FieldItem) data.getSerializableExtra("FieldValueModel");
                    if (model != null) {
                        // Written with onlyIfEmpty false, so the chosen value overwrites whatever
                        // was typed.
                        setFieldValue(model.fieldCode, model.name, false);
                    }
                }
                break;
            case REQUEST_USE_COMPANY:
                if (resultCode == RESULT_OK && data.hasExtra("CompanyCon")) {
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    if (company != null) {
                        setUseCompany(company.id, company.name);
                        // 缓存数据
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "use_company_id"), company.id);
                        // When the receiver supplies departments, the department stays; otherwise
                        // the old department is cleared, since it may belong to another company.
                        if(CollectionUtils.isEmpty(userDepartmentList)){
                            clearDepartment();
                        }
                    }
                }
                break;
            case REQUEST_LOCATION:
                if (resultCode == RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem location = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (location != null) {
                        setStorePlace(location.id, location.name);
                        // 缓存数据
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "location_id"), location.id);
                    }
                }
                break;
            case REQUEST_USER:
                if (resultCode == RESULT_OK && data.hasExtra("UserInfoCon")) {
                    UserDetail user = (UserDetail) data.getSerializableExtra("UserInfoCon");
                    if (user != null) {
                        // This result sets the admin, not the receiver, and caches "admin_id" for
                        // loadAdmins.
                        setAdmin(user.id, user.name, true);
                        // 缓存数据
                        PrefsCache.putLong(activity, AssetHelper.buildLastChooseKey(activity, null, "admin_id"), user.id);
                    }
                }
                break;
            case REQUEST_DEPARTMENT:
                if (resultCode == RESULT_OK && data.hasExtra("DepartmentTree")) {
                    Organization department = (Organization) data.getSerializableExtra("DepartmentTree");
                    if (department != null) {
                        setUseDepartment(department.id, department.name);
                    }
                }
                break;
            case REQUEST_DEVICE_TEMPLATE:
                if (resultCode == RESULT_OK) {
                    AssetSpec dto = (AssetSpec) data.getSerializableExtra("TemplateModel");
                    if (dto != null) {
                        cilActivityEnterStoreDeviceBrand.setValueTextOnly(dto.brand);
                        cilActivityEnterStoreDeviceModel.setValueTextOnly(dto.model);
                        // reset
                        for (int i = 0; i < deviceItemLayouts.size(); i++) {
                            CommonItemLayout itemLayout = deviceItemLayouts.valueAt(i);
                            itemLayout.setValueTextOnly("");
                        }
                        // fill dto
                        if (dto.attrList != null && !dto.attrList.isEmpty()) {
                            for (SpecAttr attr : dto.attrList) {
                                if (attr.id == null) continue;
                                CommonItemLayout itemLayout = deviceItemLayouts.get(attr.id);
                                if (itemLayout != null) {
                                    itemLayout.setValueTextOnly(attr.value);
                                }
                            }
                        }
                    }
                }
                break;
            case REQUEST_SIGN_SUBMIT:
                if (resultCode == RESULT_OK) {
                    // Submits with the returned signature URL as the action argument.
                    submitInventory(data.getStringExtra("signPicUrl"));
                }
                break;
            case REQUEST_SIGN_PAINT:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("signPicUrl");
                    cilActivityInventoryAssetDetailSignPic.setValueObj(path);
                    // 24 * 60 * 60 = 86400, one day in seconds, passed along with the signature
                    // path and image view.
                    int maxExpirationDuration = 24 * 60 * 60;
                    com.photoselector.d.d.a(activity).a(path, maxExpirationDuration, ivActivityInventoryAssetDetailSignPic);
                }
                break;
            case REQUEST_SIGN:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (List<String>) data.getSerializableExtra("photoPaths");
                    // An empty preview result means the signature was deleted: the stored path is
                    // cleared and the image is made transparent.
                    if (paths == null || paths.isEmpty()) {
                        cilActivityInventoryAssetDetailSignPic.setValueObj(null);
                        ivActivityInventoryAssetDetailSignPic.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                break;
            case REQUEST_CHOOSE_INVENTORY_PICTURE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!photoPaths.isEmpty()) {
                        String path = photoPaths.get(0);
                        hivActivityInventoryAssetDetailSnPic.addPhotoWithFlag(path, false);
                        cilActivityInventoryAssetDetailSnPic.setValueObj(hivActivityInventoryAssetDetailSnPic.getPicUrlList());
                    }
                }
                break;
            case REQUEST_DELETE_INVENTORY_PICTURE:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (paths == null || paths.isEmpty()) {
                        paths = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
                        // Same empty-result rule as the asset grid, using snPhotoPath.
                        paths.remove(snPhotoPath);
                    }
                    hivActivityInventoryAssetDetailSnPic.setPicUrlList(paths);
                    cilActivityInventoryAssetDetailSnPic.setValueObj(paths);
                }
                break;
            case REQUEST_CHOOSE_INVENTORY_PICTURE_WHOLE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> photoPaths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (!photoPaths.isEmpty()) {
                        String path = photoPaths.get(0);
                        hivActivityInventoryAssetDetailWholePic.addPhotoWithFlag(path, false);
                        cilActivityInventoryAssetDetailWholePic.setValueObj(hivActivityInventoryAssetDetailWholePic.getPicUrlList());
                    }
                }
                break;
            case REQUEST_DELETE_INVENTORY_PICTURE_WHOLE:
                if (resultCode == RESULT_OK) {
                    List<String> paths = (ArrayList<String>) data.getSerializableExtra("photoPaths");
                    if (paths == null || paths.isEmpty()) {
                        paths = hivActivityInventoryAssetDetailWholePic.getPicUrlList();
                        // Same rule again, using wholePhotoPath.
                        paths.remove(wholePhotoPath);
                    }
                    hivActivityInventoryAssetDetailWholePic.setPicUrlList(paths);
                    cilActivityInventoryAssetDetailWholePic.setValueObj(paths);
                }
                break;
            case REQUEST_INVENTORY_REMARK_TAG:
                if (resultCode == RESULT_OK) {
                    inventoryRemarkTags = (List<InventoryTagRemark>) data.getSerializableExtra("inventoryRemarkTagList");
                    inventoryRemark = data.getStringExtra("inventoryRemark");
                    refreshInventoryRemark();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks before leaving; only the positive button calls super.onBackPressed, and cancel just
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(activity)
                .setMessage(getString(R.string.msg_unSave))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // close
                    super.onBackPressed();
                }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

        }).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This code does not call setIntent, so getIntent keeps the launch intent and setupViews'
        // extras stay as they were. The default -999 matches no case.
        int requestCode = intent.getIntExtra("requestCode", -999);
        OptionItem item = (OptionItem) intent.getSerializableExtra("result");
        switch (requestCode) {
            case R.id.cil_activity_enter_store_deviceStatus:
                if (item != null) {
                    setDeviceStatus(item.id, item.name);
                }
                break;
            case R.id.cil_activity_enter_store_receiveUser:
                if (intent.hasExtra("UserInfoCon")) {
                    UserDetail user = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    cilActivityEnterStoreReceiveUser.setValueTextOnly(user.name);
                    cilActivityEnterStoreReceiveUser.setValueObj(user.id);
                    // The receiver's company becomes the use company; a null companyName falls
                    // back to the option lookup.
                    setUseCompany(user.companyId,user.companyName);
                    departmentName = user.departmentName;
                    unionDepartmentName = user.unionDepartmentName;
                    userDepartmentList = user.userDepartmentModelList;
                    // A receiver with departments goes through fillDepartments; otherwise the
                    // user's own department id and name are used.
                    if(CollectionUtils.isNotEmpty(userDepartmentList)){
                        fillDepartments(userDepartmentList);
                    }else {
                        setUseDepartment(user.departmentId, user.departmentName);
                    }

                    ivActivityEnterStoreClearReceiver.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(cilActivityEnterStoreReceiveDate.getValueText())) {
                        cilActivityEnterStoreReceiveDate.setValueTextOnly(DateUtil.formatDate(receiveDateCalendar.getTimeInMillis()));
                    }
                }
                break;
            default:
                break;
        }
        super.onNewIntent(intent);
    }

    /**
     * Exactly one department is filled in directly. None or several clear the field, so with
     * several the user must pick one. A null single element leaves the field unchanged.
     */
    public void fillDepartments(ArrayList<UserDepartment> userDepartmentList) {
        if (CollectionUtils.isEmpty(userDepartmentList)) {
            clearDepartment();
        } else if (userDepartmentList.size() == 1) {
            UserDepartment userDepartment = userDepartmentList.get(0);
            if (userDepartment != null) {
                setUseDepartment(userDepartment.getDepartmentId(), userDepartment.getDepartmentName());
            }
        } else {
            clearDepartment();
        }
    }

    /**
     * Stores only in mode 0, under the same key that loadFieldDefault reads, so edit and pre-store
     * values never become defaults.
     */
    public void saveLastInput(String fieldCode, String value) {
        // 缓存数据
        if (enterStoreMode == MODE_NORMAL) {
            PrefsCache.putString(activity, AssetHelper.buildLastChooseKey(activity, null, fieldCode), value);
        }
    }

    public void setFieldValue(String fieldCode, String value, boolean onlyIfEmpty) {
        CommonItemLayout layout = findFieldLayout(fieldCode);
        // Java precedence gives !onlyIfEmpty || (visible && blank). A forced write always lands; a
        // default fills only a visible blank field.
        if (layout != null && (!onlyIfEmpty || layout.getVisibility() == View.VISIBLE && !StringUtils.isNotBlank(layout.getValueText()))) {
            layout.setValueTextOnly(value);
        }
    }

    public void setAssetCategory(Long id, String name) {
        cilActivityEnterStoreAssetCategory.setValueTextOnly(name);
        cilActivityEnterStoreAssetCategory.setValueObj(id);
    }

    /**
     * Reads every field, then validates; any ValidationException goes to handleError and stops
     * before the request. The name, brand, and model are cached before validation, so they are
     * saved even when submission fails.
     */
    public void submitInventory(final String action) {
        Long cardId = 0L;
        if (assetCard != null) {
            cardId = assetCard.id;
        }
        final String assetCode = cilActivityEnterStoreAssertCode.getValueText();
        Long categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
        String categoryName = cilActivityEnterStoreAssetCategory.getValueText();
        String assetName = cilActivityEnterStoreAssetName.getValueText();
        saveLastInput("assetName", assetName);
        Long statusId = (Long) cilActivityEnterStoreDeviceStatus.getValueObj();
        String statusName = cilActivityEnterStoreDeviceStatus.getValueText();
        Long buySourceId = (Long) cilActivityEnterStoreBuySource.getValueObj();
        String buySourceName = cilActivityEnterStoreBuySource.getValueText();
        String buyTime = cilActivityEnterStoreBuyTime.getValueText();
        String usageLimit = cilActivityEnterStoreUsageLimit.getValueText().replaceAll("月", "");
        int anInt = 0;
        String unit = cilActivityEnterStoreUnit.getValueText();
        Double money = 0D;
        String buyPrice = cilActivityEnterStoreBuyPrice.getValueText();
        // Strips leading zeros, then 元, then restores a lost integer zero. "0012.50元" becomes
        // "12.50", "0.5元" becomes "0.5", and "0.00元" becomes "0.00". "0" becomes empty, which
        // skips validation and keeps money at 0.
        buyPrice = buyPrice.replaceAll("^0*", "");
        buyPrice = buyPrice.replaceAll("元", "");
        if (buyPrice.startsWith(".")) {
            buyPrice = "0" + buyPrice;
        }
        Long companyId = (Long) cilActivityEnterStoreCompany.getValueObj();
        String company = cilActivityEnterStoreCompany.getValueText();
        Long useCompanyId = (Long) cilActivityEnterStoreUseCompany.getValueObj();
        String useCompany = cilActivityEnterStoreUseCompany.getValueText();
        Long useDepartmentId = (Long) cilActivityEnterStoreUseDepartment.getValueObj();
        String useDepartmentName = cilActivityEnterStoreUseDepartment.getValueText();
        Long adminId = (Long) cilActivityEnterStoreAdmin.getValueObj();
        Long locationId = (Long) cilActivityEnterStoreStorePlace.getValueObj();
        String location = cilActivityEnterStoreStorePlace.getValueText();
        String orderCode = cilActivityEnterStoreOrderSn.getValueText();
        List<String> picIds = hivActivityEnterStorePicture.getPicUrlList();
        String remark = cilActivityEnterStoreRemark.getValueText();
        String deviceCode = cilActivityEnterStoreDeviceCode.getValueText();
        String brand = cilActivityEnterStoreDeviceBrand.getValueText();
        saveLastInput("deviceBrand", brand);
        String deviceModel = cilActivityEnterStoreDeviceModel.getValueText();
        saveLastInput("deviceModel", deviceModel);
        Long receiveUserId = (Long) cilActivityEnterStoreReceiveUser.getValueObj();
        String receiveUserName = cilActivityEnterStoreReceiveUser.getValueText();
        String receiveDate = TextUtils.isEmpty(cilActivityEnterStoreReceiveDate.getValueText()) ? null : cilActivityEnterStoreReceiveDate.getValueText();
        String supplierName = cilActivityEnterStoreSupplierName.getValueText();
        String contactPerson = cilActivityEnterStoreContactPerson.getValueText();
        String contactPhone = cilActivityEnterStoreContactPhone.getValueText();
        String maintenanceDeadline = cilActivityEnterStoreMaintenanceDeadline.getValueText();
        String maintenanceNote = cilActivityEnterStoreMaintenanceNote.getValueText();
        String signPicUrlList = (String) cilActivityInventoryAssetDetailSignPic.getValueObj();
        List<String> picSnList = hivActivityInventoryAssetDetailSnPic.getPicUrlList();
        // The serial-number grid is capped at one photo, so only its first path is sent.
        String snPicUrl = picSnList == null || picSnList.isEmpty() ? null : picSnList.get(0);
        ArrayList<String> wholePicUrlList = hivActivityInventoryAssetDetailWholePic.getPicUrlList();
        // True when no inventory sheet is set. It controls the fixed required-field checks;
        // surplus entries use collectInventoryValues instead.
        boolean deviceCodeEditable = inventoryBillId <= 0;
        List<DeviceInfoItem> deviceInfoList;
        List<DeviceInfoItem> allFields;

        try {
            if (!deviceCodeEditable) {
                collectInventoryValues();
            }
            // A typed asset code is checked only when it is manual and the mode is 0 or 4; an
            // empty code skips the check.
            if (!assetCodeAutoGenerate && (enterStoreMode == MODE_NORMAL || enterStoreMode == MODE_FROM_PRE_STORE) && !TextUtils.isEmpty(assetCode)) {
                // 自定义资产编码校验
                Validator.validateAssetCode(assetCode);
            }
            if (enterStoreMode == MODE_NORMAL && receiveUserId != null && receiveUserId != null) {
                Validator.requireSelection("领用人", receiveUserId);
                Validator.requireSelection("领用日期", receiveDate);
            }

            if (deviceCodeEditable) {
                Validator.requireSelection("资产分类", categoryId);
            }
            Validator.validateText("资产名称", false, 200, assetName);
            Validator.validateOptionalMax50("品牌", deviceCodeEditable, brand);
            Validator.validateText("型号", false, 500, deviceModel);

            if (deviceCodeEditable) {
                Validator.requireSelection("资产管理员", adminId);
                Validator.requireSelection("使用公司", useCompanyId);
                Validator.requireSelection("使用部门", useDepartmentId);
                Validator.requireSelection("所属/承租公司", companyId);
                Validator.requireSelection("购置/起租日期", buyTime);
                Validator.requireSelection("所在位置", locationId);
                Validator.requireSelection("使用状况", statusId);
            }

            if (!TextUtils.isEmpty(buyPrice)) {
                // The integer part is 0 or 1–8 digits without a leading zero, followed by up to
                // two decimals. "99999999.99" passes and "123456789" fails; money is parsed only
                // after the check.
                Validator.validatePattern("金额", buyPrice, "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$", "金额区间为0.00~99999999.99");
                money = Double.parseDouble(buyPrice);
            }

            if (!TextUtils.isEmpty(usageLimit)) {
                // The pattern needs a non-zero leading digit and at most four digits; "12" gives
                // 12, and "0" fails.
                Validator.validatePattern("预计使用期限", usageLimit, "^[1-9]{1}\\d{0,3}", "预计使用期限区间为1~9999");
                anInt = Integer.parseInt(usageLimit);
            }

            if (deviceCodeEditable) {
                Validator.requireSelection("购置方式", buySourceId);
            }

            Validator.validateOptionalMax50("订单号", false, orderCode);
            Validator.validateOptionalMax50("计量单位", false, unit);
            Validator.validateRemark("备注", remark);

            if (inventoryBillId > 0) {
                Validator.validateRemark("盘点备注", inventoryRemark);
            }

            Validator.validateDeviceSerial(deviceCode);

            // 校验属性
            List<DeviceInfoItem> allDeviceItems = collectDeviceInfo();
            // 公共属性（系统配置）
            deviceInfoList = new ArrayList<>();
            // 其余属性
            allFields = new ArrayList<>();
            // Attributes whose scope equals the GLOBAL code go in deviceInfoList; all others go in
            // allFields. The two lists are sent as separate arguments.
            for (DeviceInfoItem item : allDeviceItems) {
                if (AttributeScope.GLOBAL.getCode().equals(item.scope)) {
                    deviceInfoList.add(item);
                } else {
                    allFields.add(item);
                }
            }

            // 仅入库才有的 维修
            if (deviceCodeEditable) {
                Validator.validateOptionalMax50("供应商", false, supplierName);
                Validator.validateOptionalMax50("联系人", false, contactPerson);
                Validator.validateOptionalMax50("联系方式", false, contactPhone);
                Validator.validateRemark("维保说明", maintenanceNote);
            }
        } catch (ValidationException e) {
            handleError(e);
            return;
        }
        switch (enterStoreMode) {
            case MODE_NORMAL: {
                // The request is sent only in mode 0 with a positive sheet id; other modes reach
                // the switch and send nothing.
                if (inventoryBillId > 0) {
                    showProgressDialog(null, false);
                    // 盘盈资产
                    InventorySheetDetailApi.addInventoryProfitAssetCard(assetCode, categoryId, categoryName, companyId, company,
                            buyTime, buySourceId, buySourceName, locationId, location, adminId, picIds, remark,
                            null, null, deviceCode, brand, deviceModel,
                            allFields, deviceInfoList, money, statusId, statusName,
                            assetName, anInt, unit, supplierName,
                            orderCode, useCompanyId, useDepartmentId, useCompany, departmentName, unionDepartmentName, inventoryBillId, receiveUserId, receiveUserName, receiveDate, snPicUrl, wholePicUrlList, signPicUrlList, inventoryRemark, inventoryRemarkTags,
                            new Callback<AssetCardResponse>() {

                                @Override
                                public void onSuccess(AssetCardResponse response) {
                                    // Only a positive returned id shows the message and closes the
                                    // screen; any other result leaves the form open without
                                    // feedback.
                                    if (response.data != null && response.data > 0) {
                                        showToast(response.message);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String info, Integer status, AssetCardResponse response) {
                                    logError(info);
                                    showError(info);
                                }
                            });
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Applies config-driven required checks for surplus entries. It checks only ItemViews with
     * String tags whose config is shown and not-null. Editable fields need text; read-only pickers
     * need either text or a value object.
     */
    private void collectInventoryValues() throws ValidationException {
        List<View> items = AppContext.getAllChildViews(getWindow().getDecorView());
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i);
            // 8 is View.GONE. Only the view's own visibility is checked, not its parents'.
            if (8 == view.getVisibility()) {
                continue;
            }
            if (view instanceof ItemView) {
                ItemView itemView = (ItemView) view;
                if (itemView.getTag() != null && itemView.getTag() instanceof String) {
                    String fieldCode = (String) itemView.getTag();
                    AssetFieldConfig config = getShowConfig(fieldCode);
                    if (config != null && config.isShow() && config.notNull()) {
                        // "*品牌：" becomes the label "品牌"; a label that strips to empty is skipped.
                        String key = itemView.getKeyText().replaceAll("[\\*:：]", "");
                        if (!TextUtils.isEmpty(key)) {
                            if (itemView.isValueEditable()) {
                                Validator.requireNotEmpty(key, (Object) itemView.getValueText());
                            } else {
                                Validator.requireAnyNotEmpty(key, new Object[]{itemView.getValueText(), itemView.getValueObj()});
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null code, for no loaded configs, or for a code with no entry; callers
     * treat null as having no rule.
     */
    private AssetFieldConfig getShowConfig(String fieldCode) {
        if (fieldCode == null) return null;
        if (showConfigs == null || showConfigs.isEmpty()) {
            return null;
        }
        return showConfigs.get(fieldCode);
    }

    /**
     * 相册是否要显示
     */
    private boolean isAlbumShown() {
        // The result decides whether the photo selector gets 1 or 0 as its first argument for the
        // inventory grids.
        AssetFieldConfig albumConfig = getShowConfig("album");
        return albumConfig != null && albumConfig.isShow();
    }

    /**
     * Order matters: binding comes first, so the mode code can override listeners. The cached
     * asset-code setting applies before any reply, and the scan code is set after it, so this call
     * does not clear the code. initDefaultValues runs last, so the loaders see the mode and any
     * filled fields.
     */
    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_inventory_add);
        ButterKnife.bind(this);
        bindListeners();

        // retrieve options
        Intent intent = getIntent();
        if (intent.hasExtra("enterStoreMode")) {
            enterStoreMode = intent.getIntExtra("enterStoreMode", MODE_NORMAL);
        }
        if (getIntent().hasExtra("AssetCardWrapperModel")) {
            this.assetCard = (AssetFullInfo) getIntent().getSerializableExtra("AssetCardWrapperModel");
        }

        setAssetCodeAutoGenerate(null);

        switch (enterStoreMode) {
            case MODE_NORMAL: {
                if (intent.hasExtra("scanCode")) {
                    String assetCode = intent.getStringExtra("scanCode");
                    cilActivityEnterStoreAssertCode.setValueTextOnly(assetCode);
                    headMsgView.showDismissableMessage(getResources().getString(R.string.activity_enter_store_unStoreMsg), headMessageKey);
                }

                if (getIntent().hasExtra("inventoryBillId")) {
                    inventoryBillId = getIntent().getLongExtra("inventoryBillId", -1);
                    // A positive sheet id switches to surplus recording. It disables permission
                    // filtering, shows the receiver, date, photo, and remark rows, hides
                    // store-only rows, and loads that sheet's show config before applying it.
                    if (inventoryBillId > 0) {
                        permissionUse = false;

                        tvTitle.setText("资产盘盈");
                        if (!TextUtils.isEmpty(cilActivityEnterStoreAssertCode.getValueText())) {
                            headMsgView.showMessage("该盘盈资产在系统中无记录，请先入库再盘盈");
                        }

                        rlActivityEnterStoreReceiveUserGroup.setVisibility(View.VISIBLE);

                        cilActivityEnterStoreReceiveDate.setVisibility(View.VISIBLE);
                        // Clearing the receiver also clears the receive date, use company, and
                        // department, and drops the receiver's department list, so the company and
                        // department pickers reopen fully.
                        ivActivityEnterStoreClearReceiver.setOnClickListener(v -> {
                            cilActivityEnterStoreReceiveUser.setValueTextOnly("");
                            cilActivityEnterStoreReceiveUser.setValueObj(null);
                            ivActivityEnterStoreClearReceiver.setVisibility(View.GONE);

                            cilActivityEnterStoreReceiveDate.setValueTextOnly("");

                            setUseCompany(null, "");
                            if (CollectionUtils.isNotEmpty(userDepartmentList)) {
                                userDepartmentList = null;
                            }
                            clearDepartment();
                        });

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

                        // Configs must be loaded before applyShowConfigs reads them; the hiding
                        // above runs first, so a config that shows a field overrides it.
                        loadShowConfig(inventoryBillId);
                        applyShowConfigs();

                        hivActivityInventoryAssetDetailSnPic.setMaxCount(1);
                        hivActivityInventoryAssetDetailSnPic.enableAddMode(v -> {
                            // open photo selector
                            boolean isAlbumShown = isAlbumShown();
                            openActivity(PhotoSelectorActivity.class, REQUEST_CHOOSE_INVENTORY_PICTURE, PhotoSelectorActivity.a(isAlbumShown ? 1 : 0, true));
                        });

                        cilActivityEnterStoreInventoryRemark.bindClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("inventoryRemarkTagList", (Serializable) inventoryRemarkTags);
                            bundle.putString("inventoryRemark", inventoryRemark);
                            openActivity(InventoryRemarkActivity.class, REQUEST_INVENTORY_REMARK_TAG, bundle);
                        });

                        hivActivityInventoryAssetDetailSnPic.setOnImageViewClickListener((picRemote, pos) -> {
                            // open photo viewer
                            ArrayList<String> pics = new ArrayList<>();
                            snPhotoPath = picRemote.get(pos);
                            pics.add(snPhotoPath);
                            openActivity(PhotoPreviewActivity.class, REQUEST_DELETE_INVENTORY_PICTURE, PhotoPreviewActivity.a(pics, 0, true));
                        });

                        hivActivityInventoryAssetDetailWholePic.enableAddMode(v -> {
                            // open photo selector
                            boolean isAlbumShown = isAlbumShown();
                            openActivity(PhotoSelectorActivity.class, REQUEST_CHOOSE_INVENTORY_PICTURE_WHOLE, PhotoSelectorActivity.a(isAlbumShown ? 1 : 0, true));
                        });
                        hivActivityInventoryAssetDetailWholePic.setOnImageViewClickListener((picRemote, pos) -> {
                            // open photo viewer
                            ArrayList<String> pics = new ArrayList<>();
                            wholePhotoPath = picRemote.get(pos);
                            pics.add(wholePhotoPath);
                            openActivity(PhotoPreviewActivity.class, REQUEST_DELETE_INVENTORY_PICTURE_WHOLE, PhotoPreviewActivity.a(pics, 0, true));
                        });

                        // With no signature yet, this opens the painting screen, whose result
                        // arrives as REQUEST_SIGN_PAINT. Otherwise it previews the signature under
                        // REQUEST_SIGN, where an empty result deletes it.
                        ivActivityInventoryAssetDetailSignPic.setOnClickListener(v -> {
                            String signPic = (String) cilActivityInventoryAssetDetailSignPic.getValueObj();
                            if (TextUtils.isEmpty(signPic)) {
                                if (true) {
                                    new SignPaintActivity.Builder(activity).start();
                                }
                            } else {
                                ArrayList<String> pics = new ArrayList<>();
                                pics.add(signPic);
                                openActivity(PhotoPreviewActivity.class, REQUEST_SIGN, PhotoPreviewActivity.a(pics, 0, true));
                            }
                        });
                    }
                }

                // Checked after the surplus setup, so entries with a sheet id skip the store
                // permission; others without it are sent back.
                if (!AssetHelper.hasPermission(activity, Permission.CARD_IN_STORAGE) && inventoryBillId <= 0) {
                    showToast("您没有新增资产权限,请联系管理员");
                    finish();
                    break;
                }
            }
            break;
            case MODE_EDIT: {
                if (!AssetHelper.hasPermission(activity, Permission.CARD_EDIT)) {
                    showToast("您没有编辑资产数据权限,请联系管理员");
                    finish();
                }

                // Edit mode greys and unbinds the use company, so it cannot change here.
                tvTitle.setText("编辑资产");

                // 禁止编辑部分信息
                cilActivityEnterStoreUseCompany.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreUseCompany.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreUseCompany.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreUseCompany.bindClickListener(null);

                // Editing needs a card with an id; without one the screen finishes before filling
                // anything.
                if (assetCard == null || assetCard.id == null) {
                    showToast("传递信息失败,请退出重试");
                    finish();
                    break;
                }

                // 填充资产信息
                fillAssetCard(assetCard);
            }
            break;
            case MODE_FROM_PRE_STORE: {
                if (!AssetHelper.hasPermission(activity, Permission.CARD_PRE_IN_ASSET)) {
                    showToast("您没有新增云入库资产权限,请联系管理员");
                    finish();
                }

                // Pre-store mode locks the device code before filling, and fillAssetCard locks it
                // again for cards with a pre-store id.
                cilActivityEnterStoreAssertCode.setKeyText(false, "资产编码");
                cilActivityEnterStoreDeviceCode.getImageView().setVisibility(View.INVISIBLE);
                cilActivityEnterStoreDeviceCode.setValueEditable(false);
                cilActivityEnterStoreDeviceCode.getKeyEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.getValueEditText().setTextColor(getResources().getColor(R.color.text_hint));
                cilActivityEnterStoreDeviceCode.setValueHint("");

                if (assetCard == null) {
                    showToast("传递信息失败,请退出重试");
                    finish();
                    break;
                }

                // 填充预入库信息
                fillAssetCard(assetCard);
            }
            break;
            default:
                break;
        }

        buyTimePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                buyTimeCalendar.set(Calendar.YEAR, year);
                buyTimeCalendar.set(Calendar.MONTH, monthOfYear);
                buyTimeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityEnterStoreBuyTime.setValueTextOnly(DateUtil.formatDate(buyTimeCalendar.getTimeInMillis()));
            }
        }, buyTimeCalendar.get(Calendar.YEAR),
                buyTimeCalendar.get(Calendar.MONTH),
                buyTimeCalendar.get(Calendar.DAY_OF_MONTH));

        // Runs after the mode code so defaults fill only fields that the card or mode left empty.
        initDefaultValues();
    }

    /**
     * Replaces the attribute rows with the category's attributes. A usage limit of 24 shows "24月";
     * a null or non-positive limit clears it. Null input is ignored.
     */
    public void openAssetCategory(AssetCategory assetCategory) {
        if (assetCategory != null) {
            List<DeviceInfoItem> attributes = AssetHelper.toAttributeItems(assetCategory.categoryAttributeModels);
            setAssetCategory(assetCategory.id, assetCategory.name);
            fillDeviceInfoItems(attributes);
            cilActivityEnterStoreUnit.setValueTextOnly(assetCategory.unit);
            cilActivityEnterStoreUsageLimit.setValueTextOnly(assetCategory.usageLimit != null && assetCategory.usageLimit > 0 ? assetCategory.usageLimit + "月" : null);
        }
    }

    @OnClick(R.id.tvb_activity_enter_store_select_template)
    public void toEditDeviceInfo() {
        // Templates depend on the category, so none can be chosen until one is set; the choice
        // returns as REQUEST_DEVICE_TEMPLATE.
        Long categoryId = (Long) cilActivityEnterStoreAssetCategory.getValueObj();
        if (categoryId == null) {
            showToast("请先选择资产分类");
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("categoryId", categoryId);
            openActivity(AssetTemplateListActivity.class, REQUEST_DEVICE_TEMPLATE, bundle);
        }
    }

    /**
     * Hold the last tapped photo in each inventory grid so a delete result can remove it from that
     * grid's list.
     */
    private String snPhotoPath;
    private String wholePhotoPath;

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Passes null as the action; the signature comes from the stored value object, not from
        // this argument.
        submitInventory(null);
    }
}
