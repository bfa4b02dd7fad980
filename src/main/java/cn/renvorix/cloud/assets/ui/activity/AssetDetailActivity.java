/*
 * Shows one asset card in two tabs: a pull-to-refresh detail pane filled from an AssetFullInfo,
 * and a paged list of operation logs. It also lets the user start operations on the asset from a
 * menu. enforcePortrait builds the views and picks the data source from the intent extras: a full
 * model is bound at once, while a snapshot or a bare id triggers a delayed pull-to-refresh whose
 * handler calls refreshData, which fetches the card and passes it to bindAssetDetail.
 * bindAssetDetail stores cardModel and assetCardId, rebuilds the operation menu for the current
 * status and permissions, and fills every row. A static currentInstance lets finishIfAssetDeleted
 * close the open detail screen from other screens, and postAssetEvent publishes the snapshot,
 * updated from cardModel, on EventBus when the screen closes.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AssetCardApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.enums.MaintenanceStatus;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetOperationLog;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.AssetUsage;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.asset.MapResponse;
import cn.renvorix.cloud.assets.entity.asset.OperationLogResponse;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.AssetOperationRecordAdapter;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.TabLayoutUtils;

import com.photoselector.ui.PhotoPreviewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 资产详情
 */
public class AssetDetailActivity extends BaseListRecycleViewActivity<AssetOperationLog> {
    /**
     * Pull-to-refresh container of the detail pane; it is index 0 of the tab-to-view array built
     * in enforcePortrait, so it is visible while tab 0 is selected.
     */
    @BindView(R.id.ptr_frameLayout_detail)
    PtrClassicFrameLayout ptrFrameLayoutDetail;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.sv_activity_enter_store)
    ScrollView svActivityEnterStore;

    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    @BindView(R.id.cil_activity_enter_store_assertCode)
    CommonItemLayout cilActivityEnterStoreAssertCode;
    @BindView(R.id.cil_activity_enter_store_assetStatus)
    CommonItemLayout cilActivityEnterStoreAssetStatus;
    @BindView(R.id.cil_activity_enter_store_assetCategory)
    CommonItemLayout cilActivityEnterStoreType;
    @BindView(R.id.cil_activity_enter_store_company)
    CommonItemLayout cilActivityEnterStoreCompany;

    @BindView(R.id.tv_activity_enter_store_userInfoTitle)
    TextView tvActivityEnterStoreUserInfoTitle;
    @BindView(R.id.ll_activity_enter_store_userInfo)
    LinearLayout llActivityEnterStoreUserInfo;
    @BindView(R.id.cil_activity_enter_store_userName)
    CommonItemLayout cilActivityEnterStoreUserName;
    @BindView(R.id.cil_activity_enter_store_userCode)
    CommonItemLayout cilActivityEnterStoreUserCode;
    @BindView(R.id.cil_activity_enter_store_userEmail)
    CommonItemLayout cilActivityEnterStoreUserEmail;
    @BindView(R.id.cil_activity_enter_store_userDepartment)
    CommonItemLayout cilActivityEnterStoreUserDepartment;
    @BindView(R.id.cil_activity_enter_store_userCompany)
    CommonItemLayout cilActivityEnterStoreUserCompany;
    @BindView(R.id.cil_activity_enter_store_userReceiveDate)
    CommonItemLayout cilActivityEnterStoreUserReceiveDate;
    @BindView(R.id.cil_activity_enter_store_userReturnDate)
    CommonItemLayout cilActivityEnterStoreUserReturnDate;
    @BindView(R.id.cil_activity_enter_store_buyTime)
    CommonItemLayout cilActivityEnterStoreBuyTime;
    @BindView(R.id.cil_activity_enter_store_buySource)
    CommonItemLayout cilActivityEnterStoreBuySource;
    @BindView(R.id.cil_activity_enter_store_storeLocation)
    CommonItemLayout cilActivityEnterStoreStoreLocation;
    @BindView(R.id.cil_activity_enter_store_admin)
    CommonItemLayout cilActivityEnterStoreAdmin;
    @BindView(R.id.cil_activity_enter_store_orderSn)
    CommonItemLayout cilActivityEnterStoreOrderSn;
    @BindView(R.id.cil_activity_enter_store_picture)
    CommonItemLayout cilActivityEnterStorePicture;
    /**
     * Grid shown only when imgIds yields at least one entry; otherwise
     * cilActivityEnterStorePicture shows its own value text instead.
     */
    @BindView(R.id.hiv_activity_enter_store_picture)
    ImageGridLayout hivActivityEnterStorePicture;
    @BindView(R.id.cil_activity_enter_store_signImg)
    CommonItemLayout cilActivityEnterStoreSignImg;
    /**
     * Holds the first signature URL as its view tag, which previewSignImg reads back when the
     * image is tapped.
     */
    @BindView(R.id.iv_activity_enter_store_signImg)
    ImageView ivActivityEnterStoreSignImg;
    @BindView(R.id.cil_activity_enter_store_buyPrice)
    CommonItemLayout cilActivityEnterStoreBuyPrice;

    @BindView(R.id.cil_activity_enter_store_unit)
    CommonItemLayout cilActivityEnterStoreUnit;
    @BindView(R.id.cil_activity_enter_store_usageLimit)
    CommonItemLayout cilActivityEnterStoreUsageLimit;
    @BindView(R.id.cil_activity_enter_store_remark)
    CommonItemLayout cilActivityEnterStoreRemark;
    @BindView(R.id.cil_activity_enter_store_deviceStatus)
    CommonItemLayout cilActivityEnterStoreDeviceStatus;
    @BindView(R.id.tv_activity_enter_store_repairTitle)
    TextView tvActivityEnterStoreRepairTitle;
    @BindView(R.id.ll_activity_enter_store_repairItemGroup)
    LinearLayout llActivityEnterStoreRepairItemGroup;
    @BindView(R.id.cil_activity_enter_store_deviceCode)
    CommonItemLayout cilActivityEnterStoreDeviceCode;
    @BindView(R.id.cil_activity_enter_store_deviceBrand)
    CommonItemLayout cilActivityEnterStoreDeviceBrand;
    @BindView(R.id.cil_activity_enter_store_deviceModel)
    CommonItemLayout cilActivityEnterStoreDeviceModel;
    @BindView(R.id.ll_activity_enter_store_deviceInfo)
    LinearLayout llActivityEnterStoreDeviceInfo;
    @BindView(R.id.cil_activity_enter_store_assetName)
    CommonItemLayout cilActivityEnterStoreAssetName;
    @BindView(R.id.cil_activity_enter_store_supplierName)
    CommonItemLayout cilActivityEnterStoreSupplierName;
    @BindView(R.id.cil_activity_enter_store_contactPerson)
    CommonItemLayout cilActivityEnterStoreContactPerson;
    @BindView(R.id.cil_activity_enter_store_contactPhone)
    CommonItemLayout cilActivityEnterStoreContactPhone;
    @BindView(R.id.cil_activity_enter_store_maintenanceDeadline)
    CommonItemLayout cilActivityEnterStoreMaintenanceDeadline;
    @BindView(R.id.cil_activity_enter_store_maintenanceNote)
    CommonItemLayout cilActivityEnterStoreMaintenanceNote;

    /**
     * Snapshot passed in under "AssetCardSimpleModel". It stays null when the screen was opened
     * with a full model or a bare id, and then postAssetEvent posts nothing.
     */
    AssetSnapshot simpleModel;
    /**
     * Last bound detail, null until bindAssetDetail runs; the menu listener and openEnterStore
     * read this field, not a captured copy.
     */
    AssetFullInfo cardModel;
    /**
     * Id used by refreshData and requestData; set from the intent first and then replaced by the
     * id of each bound detail.
     */
    Long assetCardId;
    /**
     * Static reference to the most recently created or resumed detail screen, cleared in onDestroy
     * only if it still points to that instance.
     */
    private static AssetDetailActivity currentInstance;
    /**
     * Created lazily by the first setupOperatorMenu call that gets past the showAddButton check,
     * and reused for every later bind.
     */
    private AssetOperatorDialog operatorDialog;

    /**
     * Acts only when code equals the deleted-asset result code; a null or different code does
     * nothing. The passed activity is finished unless it is itself a detail screen. Then the
     * current detail screen, if any, publishes a DELETE status and finishes. Example: a list
     * screen that receives this code closes both itself and the open detail screen.
     */
    public static void finishIfAssetDeleted(Activity activity, Integer code) {
        if (code != null && ResultCode.ASSET_HAS_BEEN_DELETED.getCode().equals(code)) {
            if (activity != null && !(activity instanceof AssetDetailActivity)) {
                activity.finish();
            }

            // When refreshData calls this, the activity argument is the detail screen and the
            // check above skips it, so this branch is what closes it, after posting the event.
            if (currentInstance != null) {
                currentInstance.postAssetEvent(AssetStatus.DELETE);
                currentInstance.finish();
            }
        }
    }

    /**
     * Publishes simpleModel on the default EventBus. When both models exist, fields are first
     * copied from cardModel. A non-null newStatus then overrides the status code and label.
     * Without simpleModel nothing is posted.
     */
    private void postAssetEvent(AssetStatus newStatus) {
        if (simpleModel != null) {
            if (cardModel != null) {
                //同步变化
                simpleModel.id = cardModel.id;
                simpleModel.assetCode = cardModel.assetCode;
                simpleModel.deviceCode = cardModel.deviceCode;
                simpleModel.deviceBrand = cardModel.deviceBrand;
                simpleModel.deviceModel = cardModel.deviceModel;
                simpleModel.assetStatus = cardModel.assetStatus;
                simpleModel.assetStatusString = cardModel.assetStatusString;
                simpleModel.adminId = cardModel.adminId;
                simpleModel.adminName = cardModel.adminName;
                simpleModel.useDepartmentId = cardModel.useDepartmentId;
                simpleModel.useDepartmentName = cardModel.useDepartmentName;
                simpleModel.storeLocationId = cardModel.storeLocationId;
                simpleModel.storeLocation = cardModel.storeLocation;
                // The user name is overwritten only when usage info with a user exists; otherwise
                // the snapshot keeps the name it arrived with.
                if (cardModel.usageInfo != null && cardModel.usageInfo.userInfo != null) {
                    simpleModel.userName = cardModel.usageInfo.userInfo.name;
                }
            }

            // 赋新状态值
            if (newStatus != null) {
                simpleModel.assetStatus = newStatus.getCode();
                simpleModel.assetStatusString = newStatus.getLabel();
            }

            // The same simpleModel object is posted each time, carrying all the changes made
            // above.
            EventBus.getDefault().post(simpleModel);
        }
    }

    /**
     * The intent extras are tried in order: full model, snapshot with a positive id, then a
     * positive assetCardId. The first match returns, and if none applies an error is shown. The
     * showAddButton extra is read before any binding because setupOperatorMenu checks it.
     */
    @Override
    protected void enforcePortrait() {
        // Set before any binding so finishIfAssetDeleted can reach this screen before its first
        // onResume.
        currentInstance = this;
        setContentView(R.layout.activity_asset_detail);
        ButterKnife.bind(this);

        ptrFrameLayoutDetail.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        // 操作记录列表
        adapter = new AssetOperationRecordAdapter(activity);

        // tab
        tabLayout.addTab(tabLayout.newTab().setText("资产信息"));
        tabLayout.addTab(tabLayout.newTab().setText("操作记录"));
        TabLayoutUtils.spreadTabs(tabLayout, 90);

        // The tab position indexes this array: tab 0 shows the detail pane and tab 1 shows the
        // inherited operation record list. A new tab needs a matching entry here, or selecting it
        // throws ArrayIndexOutOfBoundsException.
        final View[] views = new View[]{ptrFrameLayoutDetail, ptrFrameLayout};
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                views[tab.getPosition()].setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                views[tab.getPosition()].setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Without this extra, showAddButton keeps its field default of true.
        if (getIntent().hasExtra("showAddButton")) {
            showAddButton = getIntent().getBooleanExtra("showAddButton", true);
        }

        if (getIntent().hasExtra("AssetCardWrapperModel")) {
            // This local shadows the field; bindAssetDetail is what stores it into the field.
            AssetFullInfo cardModel = (AssetFullInfo) getIntent().getSerializableExtra("AssetCardWrapperModel");
            if (cardModel != null) {
                bindAssetDetail(cardModel);
                return;
            }
        }
        if (getIntent().hasExtra("AssetCardSimpleModel")) {
            simpleModel = (AssetSnapshot) getIntent().getSerializableExtra("AssetCardSimpleModel");
            // A snapshot with id 0 or below falls through to the assetCardId extra.
            if (simpleModel != null && simpleModel.id > 0L) {
                assetCardId = simpleModel.id;
                // autoRefresh on the detail container fires the handler set above, which calls
                // refreshData with the id just stored.
                autoRefreshDelayed(150);
                return;
            }
        }

        if (getIntent().hasExtra("assetCardId")) {
            // The default of -1 makes a missing value fail the positive check below.
            assetCardId = getIntent().getLongExtra("assetCardId", -1);
            if (assetCardId > 0) {
                autoRefreshDelayed(150);
                return;
            }
        }

        showError("获取传递数据失败,请退出重试!");
    }

    @Override
    public void requestData() {
        // Loads one page of operation logs for assetCardId, using the inherited requestPage and
        // pageSize. Any error is reported to onLoadResult as null rather than dropped.
        AssetCardApi.getAssetRecords(assetCardId, requestPage, pageSize,
                new Callback<OperationLogResponse>() {
                    @Override
                    public void onSuccess(OperationLogResponse response) {
                        onLoadResult(response.data);
                    }

                    @Override
                    public void onError(String message, Integer errorCode, OperationLogResponse data) {
                        onLoadResult(null);
                    }
                });

    }

    /**
     * Posts ptrFrameLayoutDetail.autoRefresh after delayMillis; the refresh handler then calls
     * refreshData. Initial loads use 150 ms and onResume uses 0.
     */
    protected void autoRefreshDelayed(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayoutDetail.autoRefresh();
            }
        }, delayMillis);
    }

    /**
     * A null detail does nothing. Otherwise it replaces cardModel and assetCardId, so later
     * refreshes, menu actions and events use this detail. It then rebuilds the menu and the usage
     * section and fills every row, showing "-" for missing values. It runs for the intent model
     * and on every successful refresh, so each view state it changes is set on both branches.
     */
    protected void bindAssetDetail(AssetFullInfo detail) {
        if (detail != null) {
            this.cardModel = detail;
            this.assetCardId = detail.id;

            final AssetStatus status = AssetStatus.fromCode(detail.assetStatus);

            // 显示操作菜单
            setupOperatorMenu(status, detail);

            // 使用信息
            bindUsageInfo(status, detail);

            // 资产编号
            cilActivityEnterStoreAssertCode.setValueTextOrDefault(detail.assetCode, "-");
            cilActivityEnterStoreAssetStatus.setValueTextOrDefault(detail.assetStatusString, "-");
            cilActivityEnterStoreType.setValueTextOrDefault(detail.categoryName, "-");
            cilActivityEnterStoreCompany.setValueTextOrDefault(detail.companyName, "-");

            // 购入时间
            cilActivityEnterStoreBuyTime.setValueTextOrDefault(detail.getArrivalDate(), "-");
            // 购入来源
            cilActivityEnterStoreBuySource.setValueTextOrDefault(detail.sourceTypeString, "-");
            // 存放地点
            cilActivityEnterStoreStoreLocation.setValueTextOrDefault(detail.storeLocation, "-");
            // 资产管理员
            cilActivityEnterStoreAdmin.setValueTextOrDefault(detail.adminName, "-");
            // 设备状态
            cilActivityEnterStoreDeviceStatus.setValueTextOrDefault(detail.deviceStatusString, "-");
            // 设备编号
            cilActivityEnterStoreDeviceCode.setValueTextOrDefault(detail.deviceCode, "-");
            // 品牌
            cilActivityEnterStoreDeviceBrand.setValueTextOrDefault(detail.deviceBrand, "-");
            // 型号
            cilActivityEnterStoreDeviceModel.setValueTextOrDefault(detail.deviceModel, "-");
            //价格
            DecimalFormat priceFormat = new DecimalFormat("########################0.00");
            // The pattern keeps at least one integer digit and exactly two decimals: 1234.5
            // becomes "1234.50元" and 0.456 becomes "0.46元". A null price shows "-".
            cilActivityEnterStoreBuyPrice.setValueTextOrDefault(detail.devicePrice != null ? priceFormat.format(detail.devicePrice) + "元" : null, "-");
            // 名称
            cilActivityEnterStoreAssetName.setValueTextOrDefault(detail.assetName, "-");
            // 使用期限
            cilActivityEnterStoreUsageLimit.setValueTextOrDefault(detail.usageLimit != null ? detail.usageLimit + "月" : null, "-");
            // 单位
            cilActivityEnterStoreUnit.setValueTextOrDefault(detail.unit, "-");
            // 订单号
            cilActivityEnterStoreOrderSn.setValueTextOrDefault(detail.orderSn, "-");
            // 备注
            cilActivityEnterStoreRemark.setValueTextOrDefault(detail.remark, "-");

            // 图片
            cilActivityEnterStorePicture.setValueVisible(true);
            // The grid is reset to hidden first, so a rebind whose imgIds is empty hides it and
            // shows the plain row again.
            hivActivityEnterStorePicture.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detail.imgIds)) {
                // Comma-separated URLs: "a,b" gives two thumbnails. Trailing empty strings are
                // dropped, so "a," gives one, and "," gives none, which leaves the grid hidden.
                String[] imgUrls = detail.imgIds.split(",");
                if (imgUrls.length > 0) {
                    hivActivityEnterStorePicture.setVisibility(View.VISIBLE);
                    hivActivityEnterStorePicture.setPicUrlList(Arrays.asList(imgUrls));
                    cilActivityEnterStorePicture.setValueVisible(false);
                    hivActivityEnterStorePicture.setInsertMode(false);
                    hivActivityEnterStorePicture.setShowDeleteButton(false);
                    // Tapping any thumbnail previews only that image, passed as a one-element
                    // list.
                    hivActivityEnterStorePicture.setOnImageViewClickListener((picUrlList, pos) -> {
                        final ArrayList<String> previewImgList = new ArrayList<>();
                        previewImgList.add(picUrlList.get(pos));
                        Bundle bundle = PhotoPreviewActivity.a(previewImgList, 0, false);
                        openActivity(PhotoPreviewActivity.class, bundle);
                    });
                }
            }

            // 签名图片
            cilActivityEnterStoreSignImg.setValueVisible(true);
            ivActivityEnterStoreSignImg.setVisibility(View.GONE);
            // Only the first comma-separated entry is used, and it must be non-blank after
            // trimming; the untrimmed entry is what gets loaded and stored as the tag.
            if (detail.signaturePic != null) {
                String[] signPics = detail.signaturePic.split(",");
                if (signPics.length > 0 && !TextUtils.isEmpty(signPics[0].trim())) {
                    ivActivityEnterStoreSignImg.setVisibility(View.VISIBLE);
                    ivActivityEnterStoreSignImg.setTag(signPics[0]);
                    com.photoselector.d.d.a(activity).a(signPics[0], 86400, ivActivityEnterStoreSignImg);
                    cilActivityEnterStoreSignImg.setValueVisible(false);
                }
            }

            // 设备信息
            showDeviceInfo(detail.getAllDeviceInfo());

            //供应商
            cilActivityEnterStoreSupplierName.setValueTextOrDefault(detail.supplierName, "-");
            //供应商联系人
            cilActivityEnterStoreContactPerson.setValueTextOrDefault(detail.contactPerson, "-");
            //联系人电话
            cilActivityEnterStoreContactPhone.setValueTextOrDefault(detail.contactPhone, "-");
            //维保截止时间
            cilActivityEnterStoreMaintenanceDeadline.setValueTextOrDefault(detail.getMaintenanceDeadline(), "-");
            //维保说明
            cilActivityEnterStoreMaintenanceNote.setValueTextOrDefault(detail.maintenanceNote, "-");
        }
    }

    /**
     * The status picks the section title: RECEIVED hides the return-date row and labels the date
     * as a receive date, while BORROW shows the return date and labels it as a borrow date. The
     * section itself is shown for every status. Usage info then decides which user rows appear.
     * Example: a borrowed asset with usage info shows both dates with their times cut off.
     */
    private void bindUsageInfo(AssetStatus status, AssetFullInfo detail) {
        //初始化UI
        if (status == AssetStatus.RECEIVED) {
            tvActivityEnterStoreUserInfoTitle.setVisibility(View.VISIBLE);
            llActivityEnterStoreUserInfo.setVisibility(View.VISIBLE);

            cilActivityEnterStoreUserReturnDate.setVisibility(View.GONE);

            tvActivityEnterStoreUserInfoTitle.setText("领用信息");
            cilActivityEnterStoreUserReceiveDate.setKeyString("领用日期");
        } else if (status == AssetStatus.BORROW) {
            tvActivityEnterStoreUserInfoTitle.setVisibility(View.VISIBLE);
            llActivityEnterStoreUserInfo.setVisibility(View.VISIBLE);

            cilActivityEnterStoreUserReturnDate.setVisibility(View.VISIBLE);

            tvActivityEnterStoreUserInfoTitle.setText("借用信息");
            cilActivityEnterStoreUserReceiveDate.setKeyString("借用日期");
        } else {
            tvActivityEnterStoreUserInfoTitle.setVisibility(View.VISIBLE);
            llActivityEnterStoreUserInfo.setVisibility(View.VISIBLE);

            tvActivityEnterStoreUserInfoTitle.setText("使用信息");
        }

        AssetUsage usageInfo = detail.usageInfo;
        if (usageInfo != null) {
            cilActivityEnterStoreUserName.setVisibility(View.VISIBLE);
            cilActivityEnterStoreUserCode.setVisibility(View.VISIBLE);
            // The return-date row's visibility is left as the status branch set it, so it stays
            // hidden for RECEIVED.
            cilActivityEnterStoreUserReceiveDate.setVisibility(View.VISIBLE);
            cilActivityEnterStoreUserEmail.setVisibility(View.VISIBLE);
            // The regex removes a whitespace followed by an hh:mm:ss time, so a value ending in "
            // 08:30:00" keeps only its date part. A value without a time is unchanged.
            cilActivityEnterStoreUserReceiveDate.setValueTextOrDefault(usageInfo.startDate != null ? usageInfo.startDate.replaceAll("\\s\\d\\d:\\d\\d:\\d\\d", "") : null, "-");
            cilActivityEnterStoreUserReturnDate.setValueTextOrDefault(usageInfo.expectReturnDate != null ? usageInfo.expectReturnDate.replaceAll("\\s\\d\\d:\\d\\d:\\d\\d", "") : null, "-");
            if (usageInfo.userInfo != null) {
                UserDetail userInfo = usageInfo.userInfo;
                cilActivityEnterStoreUserName.setValueTextOrDefault(userInfo.name, "-");
                cilActivityEnterStoreUserCode.setValueTextOrDefault(userInfo.userCode, "-");
                cilActivityEnterStoreUserEmail.setValueTextOrDefault(userInfo.email, "-");
                cilActivityEnterStoreUserDepartment.setValueTextOrDefault(detail.useDepartmentName, "-");
                cilActivityEnterStoreUserCompany.setValueTextOrDefault(userInfo.companyName, "-");
            }
        } else {
            // This branch only hides rows. A later bind that has usage info shows them again.
            cilActivityEnterStoreUserName.setVisibility(View.GONE);
            cilActivityEnterStoreUserCode.setVisibility(View.GONE);
            cilActivityEnterStoreUserReturnDate.setVisibility(View.GONE);
            cilActivityEnterStoreUserReceiveDate.setVisibility(View.GONE);
            cilActivityEnterStoreUserEmail.setVisibility(View.GONE);
            // Department and company rows stay visible here and are filled from the detail's own
            // fields, because there is no user.
            cilActivityEnterStoreUserDepartment.setValueTextOrDefault(detail.useDepartmentName, "-");
            cilActivityEnterStoreUserCompany.setValueTextOrDefault(detail.useCompanyName, "-");
        }
    }

    protected void refreshData() {
        // Both callbacks stop the pull-to-refresh animation if it is running. On success with
        // non-null data the screen rebinds; null data only stops the spinner. On error a toast is
        // always shown, showError only when a refresh was running, and errorCode goes to
        // finishIfAssetDeleted, so a deleted asset closes this screen.
        NetApi.getAssetCard(assetCardId, null, null, new Callback<AssetCardResponse2>() {
            @Override
            public void onSuccess(AssetCardResponse2 response) {
                if (ptrFrameLayoutDetail.isRefreshing()) {
                    ptrFrameLayoutDetail.refreshComplete();
                }
                if (response.data != null) {
                    bindAssetDetail(response.data);
                }
            }

            @Override
            public void onError(String message, Integer errorCode, AssetCardResponse2 data) {
                if (ptrFrameLayoutDetail.isRefreshing()) {
                    ptrFrameLayoutDetail.refreshComplete();
                    showError(message);
                }
                showToast("获取资产详情失败!" + message);
                // Passing this screen makes finishIfAssetDeleted skip the activity argument; the
                // screen is closed through currentInstance instead.
                finishIfAssetDeleted(AssetDetailActivity.this, errorCode);
            }
        });
    }

    /**
     * Hides the menu icon first and returns early when showAddButton is false. Otherwise it clears
     * and refills the dialog items from the status and permissions, and shows the icon only if at
     * least one item was added. Example: STORAGE, a device not IN_REPAIR, and both receive and
     * borrow permissions give "派发" and "借出".
     */
    private void setupOperatorMenu(AssetStatus status, final AssetFullInfo cardModel) {
        // 默认隐藏
        ivMoreOperator.setVisibility(View.GONE);
        if (!showAddButton) {
            return;
        }

        // The dialog and its listener are created once. The listener uses the latest bound
        // cardModel.
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            // Before an operation is started, the server is asked whether the asset is already in
            // an operation sheet. A non-empty map blocks the operation with a message; a null or
            // empty map opens it. A failed check still opens it after a toast. The dialog is
            // dismissed 500 ms after the tap.
            operatorDialog.setOnItemSelectListener((index, operateName) -> {
                postDelayed(() -> operatorDialog.dismiss(), 500L);

                // 查询资产是否在操作单中
                List<Long> cardIdList = new ArrayList<>();
                cardIdList.add(AssetDetailActivity.this.cardModel.id);

                showProgressDialog(null, true);
                AssetCardApi.findAssetInOperationSheet(cardIdList, new Callback<MapResponse>() {
                    @Override
                    public void onSuccess(MapResponse response) {
                        dismissProgressDialog();

                        if (response.data != null && response.data.size() > 0) {
                            // 存在时弹框提示
                            new AlertDialog.Builder(activity).setMessage(AssetHelper.buildPendingSignMessage(response.data)).setNegativeButton(R.string.ok, null).show();
                        } else {
                            // 进入操作页面
                            handleOperate(operateName, AssetDetailActivity.this.cardModel);
                        }
                    }

                    @Override
                    public void onError(String message, Integer errorCode, MapResponse data) {
                        dismissProgressDialog();

                        showToast(message);
                        // 进入操作页面
                        handleOperate(operateName, AssetDetailActivity.this.cardModel);
                    }
                });
            });
        }

        // Clearing first removes items from an earlier bind, so a status change doesn't keep
        // actions that no longer apply.
        operatorDialog.clear();
        // Edit is offered for any status whose code is in the in-use set, in addition to the
        // status-specific items below.
        if (AssetStatus.getInUseCodes().contains(status.getCode()) &&
                AssetHelper.hasPermission(activity, Permission.CARD_EDIT)) {
            operatorDialog.addItem("编辑", R.drawable.icon_dialog_asset_operator_edit);
        }
        if (AssetStatus.STORAGE == status) {
            // A null deviceStatus is passed to fromCode as null; any result other than IN_REPAIR
            // allows dispatch and lending.
            if (MaintenanceStatus.fromCode(cardModel.deviceStatus == null ? null : cardModel.deviceStatus.intValue()) != MaintenanceStatus.IN_REPAIR) {
                if (AssetHelper.hasPermission(activity, Permission.CARD_RECEIVE)) {
                    operatorDialog.addItem("派发", R.drawable.icon_dialog_asset_operator_receive);
                }
                if (AssetHelper.hasPermission(activity, Permission.CARD_BORROW)) {
                    operatorDialog.addItem("借出", R.drawable.icon_dialog_asset_operator_borrow);
                }
            }
        } else if (AssetStatus.RECEIVED == status) {
            if (AssetHelper.hasPermission(activity, Permission.CARD_CHANGE_USER)) {
                operatorDialog.addItem("变更领用人", R.drawable.icon_dialog_asset_operator_change_user);
            }
            if (AssetHelper.hasPermission(activity, Permission.CARD_RECEIVE_RETURN)) {
                operatorDialog.addItem("退还", R.drawable.icon_dialog_asset_operator_return);
            }
        } else if (AssetStatus.BORROW == status) {
            if (AssetHelper.hasPermission(activity, Permission.CARD_BORROW_RETURN)) {
                // Same label as the received branch, so handleOperate gives both the same
                // operateType.
                operatorDialog.addItem("退还", R.drawable.icon_dialog_asset_operator_return);
            }
        } else if (AssetStatus.WAIT_ACCEPT == status) {
            if (AssetHelper.hasPermission(activity, Permission.CARD_ACCEPT)) {
                operatorDialog.addItem("验收入库", R.drawable.icon_dialog_asset_operator_storage);
            }
        }

        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the menu label text, so these cases must match the addItem strings exactly; an
     * unmatched label does nothing. Edit goes through openEnterStore. Every other case opens
     * AssetOperateActivity with the model and an operateType code chosen by the label.
     */
    private void handleOperate(String operateName, AssetFullInfo cardModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardWrapperModel", cardModel);
        switch (operateName) {
            case "编辑":
                // openEnterStore sends the cardModel field, not this parameter; when called from
                // the menu listener they are the same object.
                openEnterStore();
                break;
            case "派发":
                bundle.putInt("operateType", 100);
                openActivity(AssetOperateActivity.class, bundle);
                break;
            case "借出":
                bundle.putInt("operateType", 101);
                openActivity(AssetOperateActivity.class, bundle);
                break;
            case "退还":
                bundle.putInt("operateType", 103);
                openActivity(AssetOperateActivity.class, bundle);
                break;
            case "变更领用人":
                bundle.putInt("operateType", 102);
                openActivity(AssetOperateActivity.class, bundle);
                break;
            case "验收入库":
                bundle.putInt("operateType", 104);
                openActivity(AssetOperateActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the device-info rows from scratch on each bind, so rows from an earlier detail
     * don't pile up. Null entries are skipped, and each row shows the name and the value, or "-".
     * The list must be non-null, because the for-each loop throws on null.
     */
    private void showDeviceInfo(List<DeviceInfoItem> list) {
        llActivityEnterStoreDeviceInfo.removeAllViews();
        for (DeviceInfoItem deviceInfo : list) {
            if (deviceInfo != null) {
                View enterView = View.inflate(activity, R.layout.item_asset_detail_inner, null);
                CommonItemLayout cilAssetDetailInner = (CommonItemLayout) enterView.findViewById(R.id.cil_item_enter_store_inner);
                cilAssetDetailInner.setKeyString(deviceInfo.name);
                cilAssetDetailInner.setValueTextOrDefault(deviceInfo.value, "-");

                llActivityEnterStoreDeviceInfo.addView(enterView);
            }
        }
    }

    /**
     * Opens the editor with the current cardModel and enterStoreMode 1.
     */
    public void openEnterStore() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardWrapperModel", cardModel);
        bundle.putInt("enterStoreMode", 1);
        openActivity(EnterStoreActivity.class, bundle);
    }

    /**
     * Starts true so the first onResume after creation does no second fetch. previewSignImg sets
     * it again, so returning from the signature preview also skips the refresh.
     */
    private boolean ignoreResume = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK publishes a DISPOSE status and closes the screen; every
        // other code or result only reaches super.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    postAssetEvent(AssetStatus.DISPOSE);
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Publishes the snapshot with the current cardModel values and no forced status, then
        // finishes.
        postAssetEvent(null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference, so the most recently resumed detail screen is the one
        // finishIfAssetDeleted closes.
        currentInstance = this;

        // Every resume after the first, except a return from the signature preview, re-fetches the
        // card at once, for example after coming back from an operate or edit screen.
        if (ignoreResume) {
            ignoreResume = false;
        } else {
            // 刷新
            autoRefreshDelayed(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the reference is still ours means destroying an older screen doesn't
        // drop a newer screen's reference.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    /**
     * setupOperatorMenu makes the icon visible only after it has created the dialog and added at
     * least one item.
     */
    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        operatorDialog.show();
    }

    /**
     * Read from the intent in enforcePortrait; false keeps the operation menu icon hidden on every
     * bind.
     */
    private boolean showAddButton = true;

    @OnClick(R.id.iv_activity_enter_store_signImg)
    public void previewSignImg() {
        // The tag is set in bindAssetDetail to the first signature URL; a missing or empty tag
        // makes the tap do nothing.
        String url = (String) ivActivityEnterStoreSignImg.getTag();
        if (!TextUtils.isEmpty(url)) {
            final ArrayList<String> previewImgList = new ArrayList<>();
            previewImgList.add(url);

            Bundle bundle = PhotoPreviewActivity.a(previewImgList, 0);
            openActivity(PhotoPreviewActivity.class, bundle);
            // Set so the onResume that follows the return from the preview skips the automatic
            // refresh.
            ignoreResume = true;
        }
    }
}
