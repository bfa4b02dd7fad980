/*
 * Shows the detail of one pending-storage asset, found by a positive id that comes from the
 * launching intent. Loading always goes through the pull-to-refresh control: refreshDelayed starts
 * autoRefresh, whose handler calls enforcePortrait. enforcePortrait fetches the record and passes
 * it to bindAssetDetail, which fills the fields, image and device rows. Setup schedules the first
 * load; every later onResume triggers a new one. The submit action hands the loaded detail to
 * EnterStoreActivity.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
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
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.asset.InStorageItem;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import com.photoselector.loader.PhotoLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 待入库资产详情界面
 */
public class PendingStorageAssetDetailActivity extends BaseActivity {
    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.sv_activity_pending_storage_asset_detail)
    ScrollView svActivityPendingStorageAssetDetail;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_assertCode)
    CommonItemLayout cilActivityPendingStorageAssetDetailAssertCode;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_assetName)
    CommonItemLayout cilActivityPendingStorageAssetDetailAssetName;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_assetStatus)
    CommonItemLayout cilActivityPendingStorageAssetDetailAssetStatus;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_type)
    CommonItemLayout cilActivityPendingStorageAssetDetailType;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_company)
    CommonItemLayout cilActivityPendingStorageAssetDetailCompany;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_buyTime)
    CommonItemLayout cilActivityPendingStorageAssetDetailBuyTime;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_buySource)
    CommonItemLayout cilActivityPendingStorageAssetDetailBuySource;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_storeLocation)
    CommonItemLayout cilActivityPendingStorageAssetDetailStoreLocation;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_admin)
    CommonItemLayout cilActivityPendingStorageAssetDetailAdmin;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_deviceBrand)
    CommonItemLayout cilActivityPendingStorageAssetDetailDeviceBrand;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_deviceModel)
    CommonItemLayout cilActivityPendingStorageAssetDetailDeviceModel;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_buyPrice)
    CommonItemLayout cilActivityPendingStorageAssetDetailBuyPrice;
    @BindView(R.id.iv_activity_pending_storage_asset_detail_picture)
    ImageView ivActivityPendingStorageAssetDetailPicture;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_deviceCode)
    CommonItemLayout cilActivityPendingStorageAssetDetailDeviceCode;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_supplierName)
    CommonItemLayout cilActivityPendingStorageAssetDetailSupplierName;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_deviceStatus)
    CommonItemLayout cilActivityPendingStorageAssetDetailDeviceStatus;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_usageLimit)
    CommonItemLayout cilActivityPendingStorageAssetDetailUsageLimit;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_unit)
    CommonItemLayout cilActivityPendingStorageAssetDetailUnit;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_orderSn)
    CommonItemLayout cilActivityPendingStorageAssetDetailOrderSn;
    @BindView(R.id.cil_activity_pending_storage_asset_detail_remark)
    CommonItemLayout cilActivityPendingStorageAssetDetailRemark;
    @BindView(R.id.ll_activity_pending_storage_asset_detail_deviceInfo)
    LinearLayout llActivityPendingStorageAssetDetailDeviceInfo;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**
     * 从上一页面传递的
     */
    InStorageItem assetCardPreinSimpleModel;//云入库数据 | 云入库单下的云入库资产
    /**
     * The id used for every fetch. It may come from either intent extra and is then replaced by
     * the id of each loaded detail.
     */
    Long preinAssetProfileId;


    /**
     * 具体资产详情
     */
    AssetFullInfo assetDetail;

    /**
     * Lets onResume skip the first resume, since setupViews already schedules the first load.
     */
    private boolean firstResume = true;

    /**
     * Rebuilds the device-info container from scratch on every bind, so repeated refreshes do not
     * stack rows. Null items are skipped, and a missing value shows "-".
     */
    private void fillDeviceInfo(List<DeviceInfoItem> deviceInfoList) {
        llActivityPendingStorageAssetDetailDeviceInfo.removeAllViews();
        for (DeviceInfoItem deviceInfo : deviceInfoList) {
            if (deviceInfo != null) {
                View itemView = View.inflate(activity, R.layout.item_asset_detail_inner, null);
                CommonItemLayout cilItemAssetDetailInner = (CommonItemLayout) itemView.findViewById(R.id.cil_item_enter_store_inner);

                cilItemAssetDetailInner.setKeyString(deviceInfo.name + "：");
                cilItemAssetDetailInner.setValueTextOrDefault(deviceInfo.value, "-");

                llActivityPendingStorageAssetDetailDeviceInfo.addView(itemView);
            }
        }
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_pending_storage_asset_detail);
        ButterKnife.bind(this);

        // A pull, or an autoRefresh call, starts the network fetch. The indicator is stopped in
        // both callbacks of enforcePortrait.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                enforcePortrait();
            }
        });

        // The id from the InStorageItem extra is read first. A "preinAssetProfileId" extra, if
        // present, overrides it.
        if(getIntent().hasExtra("AssetCardPreinSimpleModel")){
            assetCardPreinSimpleModel = (InStorageItem) getIntent().getSerializableExtra("AssetCardPreinSimpleModel");
            if (assetCardPreinSimpleModel != null) {
                if (assetCardPreinSimpleModel.id != null) {
                    preinAssetProfileId = assetCardPreinSimpleModel.id;
                }
            }
        }
        if(getIntent().hasExtra("preinAssetProfileId")){
            // The -1 default never passes the positive-id check below, so a wrongly typed extra
            // ends in the error toast instead of a fetch.
            preinAssetProfileId = getIntent().getLongExtra("preinAssetProfileId",-1);
        }

        if(preinAssetProfileId != null &&  preinAssetProfileId > 0)
        {
            // The 150 ms delay gives the refresh control time to lay out before autoRefresh runs.
            refreshDelayed(150);
        }else {
            showToast("获取传递数据失败,请退出重试!");
        }
    }

    /**
     * Loads go through autoRefresh instead of a direct fetch, so the spinner shows and a load
     * already in progress is not started again.
     */
    protected void refreshDelayed(long delay) {
        postDelayed(()-> {ptrFrameLayout.autoRefresh(); },delay);
    }

    /**
     * A null detail is ignored and the previous values stay on screen. Any text field that is null
     * shows "-".
     */
    protected void bindAssetDetail(AssetFullInfo assetDetail) {
        if (assetDetail != null) {
            this.assetDetail = assetDetail;

            // Later refreshes use the id of the record actually loaded.
            preinAssetProfileId = assetDetail.id;

            cilActivityPendingStorageAssetDetailAssertCode.setValueTextOrDefault(assetDetail.assetCode,"-");
            cilActivityPendingStorageAssetDetailAssetStatus.setValueTextOrDefault(assetDetail.assetStatusString, "-");
            cilActivityPendingStorageAssetDetailType.setValueTextOrDefault(assetDetail.categoryName, "-");
            cilActivityPendingStorageAssetDetailCompany.setValueTextOrDefault(assetDetail.companyName, "-");
            cilActivityPendingStorageAssetDetailBuyTime.setValueTextOrDefault(assetDetail.getArrivalDate(), "-");
            cilActivityPendingStorageAssetDetailBuySource.setValueTextOrDefault(assetDetail.sourceTypeString, "-");
            cilActivityPendingStorageAssetDetailStoreLocation.setValueTextOrDefault(assetDetail.storeLocation, "-");
            cilActivityPendingStorageAssetDetailAdmin.setValueTextOrDefault(assetDetail.adminName, "-");
            cilActivityPendingStorageAssetDetailDeviceStatus.setValueTextOrDefault(assetDetail.deviceStatusString, "-");
            cilActivityPendingStorageAssetDetailDeviceCode.setValueTextOrDefault(assetDetail.deviceCode, "-");
            cilActivityPendingStorageAssetDetailDeviceBrand.setValueTextOrDefault(assetDetail.deviceBrand, "-");
            cilActivityPendingStorageAssetDetailDeviceModel.setValueTextOrDefault(assetDetail.deviceModel, "-");

            // Gives two fixed decimals and no grouping separators; for example, 1234.5 becomes
            // "1234.50元". A null price falls through to "-".
            DecimalFormat df = new DecimalFormat("########################0.00");
            String deviceBuyPrice = assetDetail.devicePrice != null ? (df.format(assetDetail.devicePrice) +"元"):null;
            cilActivityPendingStorageAssetDetailBuyPrice.setValueTextOrDefault(deviceBuyPrice, "-"); //设备/物品的价值
            cilActivityPendingStorageAssetDetailAssetName.setValueTextOrDefault(assetDetail.assetName, "-");
            // 预计使用年限
            String usageLimit = assetDetail.usageLimit != null ? (assetDetail.usageLimit + "月"):null;
            cilActivityPendingStorageAssetDetailUsageLimit.setValueTextOrDefault(usageLimit, "-"); //单位月
            cilActivityPendingStorageAssetDetailUnit.setValueTextOrDefault(assetDetail.unit, "-");
            cilActivityPendingStorageAssetDetailSupplierName.setValueTextOrDefault(assetDetail.supplierName, "-");
            cilActivityPendingStorageAssetDetailOrderSn.setValueTextOrDefault(assetDetail.orderSn, "-");
            cilActivityPendingStorageAssetDetailRemark.setValueTextOrDefault(assetDetail.remark,"-");

            // The picture is hidden first, so a refresh that returns no image clears the previous
            // one.
            ivActivityPendingStorageAssetDetailPicture.setVisibility(View.GONE);
            if (assetDetail.imgIds != null) {
                String[] imageIds = assetDetail.imgIds.split(",");
                // Only the first comma-separated id is shown. For "12,34" it is "12". For "" or "
                // ,34" the first part is blank, so the picture stays hidden.
                if(imageIds.length > 0 && !TextUtils.isEmpty(imageIds[0].trim())){
                    ivActivityPendingStorageAssetDetailPicture.setVisibility(View.VISIBLE);
                    ivActivityPendingStorageAssetDetailPicture.setTag(imageIds[0]);
                    PhotoLoader.getInstance(activity).displayImage(imageIds[0], 86400, ivActivityPendingStorageAssetDetailPicture);
                }
            }

            fillDeviceInfo(assetDetail.getAllDeviceInfo());
        }
    }

    /**
     * Fetches the record for the current id. Both callbacks stop the refresh indicator first. On
     * success, only non-null data is bound; on error, the screen keeps its previous content.
     */
    protected void enforcePortrait() {
        NetApi.getAssetCardPrein(preinAssetProfileId, new Callback<AssetCardResponse2>() {
            @Override
            public void onSuccess(AssetCardResponse2 response) {
                if (ptrFrameLayout.isRefreshing()) ptrFrameLayout.refreshComplete();
                if(response.data != null){
                    bindAssetDetail(response.data);
                }
            }

            @Override
            public void onError(String message, Integer code, AssetCardResponse2 rawResponse) {
                if (ptrFrameLayout.isRefreshing()) ptrFrameLayout.refreshComplete();
                logError("获取云入库资产详情失败!"+message);
                showToast("获取云入库资产详情失败!");
            }
        });
    }

    /**
     * Posts the InStorageItem from the intent, if there is one, so other screens subscribed on
     * EventBus receive it before this screen closes.
     */
    public void finishWithEvent() {
        if(assetCardPreinSimpleModel != null){
            EventBus.getDefault().post(assetCardPreinSimpleModel);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads at once, for example on return from
        // EnterStoreActivity, so the detail matches any changes made there.
        if(firstResume) {
            firstResume = false;
        } else {
            refreshDelayed(0);
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit(){
        Bundle bundle = new Bundle();
        if(assetDetail != null){
            // Copies the loaded id into assetCardPreinId before the object is passed on. If no
            // detail has loaded yet, only the mode value is sent.
            assetDetail.assetCardPreinId = assetDetail.id;
            bundle.putSerializable("AssetCardWrapperModel",assetDetail);
        }
        bundle.putInt("enterStoreMode",4);
        openActivity(EnterStoreActivity.class,bundle);
    }
}
