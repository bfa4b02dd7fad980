/*
 * Shows a selectable list of options for one enumerated kind and returns the user's choice to the
 * caller as an activity result. A caller fills the launch bundle through LaunchBuilder.
 * enforcePortrait reads the RequestType, title, selection mode and preselected items from that
 * bundle and sets up the adapter. requestData fills the list from options built locally when the
 * type has no url, and otherwise from a request to that url. toSubmit writes the chosen item or
 * items into the result and finishes; in single-choice mode the adapter's selection listener calls
 * it.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.CalculateMethodListResult;
import cn.renvorix.cloud.assets.entity.Response.EnumListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.enums.PriceRange;
import cn.renvorix.cloud.assets.enums.YesNo;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectEnumResponseTypeActivity extends  BaseListRecycleViewActivity<AssetType>{
    /**
     * Submit button, shown only in multi-choice mode.
     */
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    /**
     * Same object as the inherited adapter field, kept with its concrete type so selection can be
     * set and read.
     */
    private TreeSelectAdapter<AssetType> selectAdapter;

    /**
     * Each constant carries a prompt title, a code, a url to load from (empty means build locally)
     * and a flag that picks which response class requestData parses; the code serves both as the
     * launch request code and as the switch key for local options.
     */
    public enum RequestType{
        REGISTER_COMPANY_SIZE("请选择公司规模", 97, "", true),
        ASSET_BUY_TYPE("请选择购置方式", 106, "/api/assetCard/getAssetSourceType", false),
        ASSET_IN_STORE_TYPE("请选择入库状态", 108, "/api/assetCardPrein/getInStorageStatus", false),
        REPAIR_ORDER_STATUS("请选择维修单状态", 151, "/api/repair/getRepairStatusList", false),
        TRANSFER_ORDER_STATUS("请选择调拨单状态", 156, "/api/transfer/queryTransferOrderStatusList", true),
        TRANSFER_IN_BELONG_COMPANY_TYPE("请选择调拨后归属/承租公司",157 , "/api/transfer/queryTransferInBelongCompanyTypeList", true),
        DISPOSE_ORDER_STATUS("请选择处置单状态", 153, "/api/assetDispose/queryDisposeOrderStatusList", true),
        DISPOSE_TYPE("请选择处置类型", 154, "/api/assetDispose/queryDisposeTypeList", true),
        CALCULATE_METHOD_TYPE("请选择成本计算方法", 176, "/api/consume/getCalculateMethodList", false),
        SIGN_TYPE("请选择单据类型", 190, "/api/signRecord/querySignRecordTypeList", true),

        CONSUME_IN_STORAGE_STATUS("请选择入库单据状态", 182, "/api/consumeInStorage/getInStorageStatusList", false),
        CONSUME_OUT_STORAGE_STATUS("请选择出库单据状态", 183, "/api/consumeOutStorage/getOutStorageStatusList", false),


        /**材料是否启用*/
        CONSUME_MATERIAL_ENABLE_STATUS("请选择是否启用", 191, "", true),
          /**材料库存员工是否可见*/
        CONSUME_MATERIAL_STOCK_IS_SHOW("请选择库存员工是否可见", 192, "", true),

        ;

        private String title;
        private int code;
        private String url;
        /**
         * Picks the response class in requestData (true: EnumListResponse, false:
         * CalculateMethodListResult); it does not set the screen's selection mode, which comes
         * from the isSingleChoose extra.
         */
        private boolean singleChoose = true;

        RequestType(String t, int c, String u, boolean s){ title = t; code = c; url = u; singleChoose = s;}

        public String getTitle(){return title;}
        public int getCode(){return code;}
        public String getUrl(){return url;}
        public boolean isSingleChoose(){return singleChoose;}
    }
    /**
     * Read from the launch intent; when it is missing, enforcePortrait finishes the activity and
     * returns before building the adapter.
     */
    private RequestType requestType;
    /**
     * Defaults to single choice when the caller never sets isSingleChoose;
     * LaunchBuilder.setRequestType does not set it.
     */
    private boolean singleChoose = true;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_list);
        ButterKnife.bind(this);
        setTitle("请选择");
        // The key matches what LaunchBuilder.setRequestType stores, so a launch without
        // setRequestType leaves this null.
        requestType = ( RequestType) getIntent().getSerializableExtra("RequestType");
        if(requestType == null){
            showError("参数错误，请退出重试");
            finish();
            return;
        }if(getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        // Preselected items stored by setSelectModels; an absent key reads as null.
        ArrayList selectModels = (ArrayList)getIntent().getSerializableExtra("requestSelectModelList");

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        // Assigns both the inherited adapter field and the typed reference, so the base list and
        // this class share one adapter.
        adapter = selectAdapter = new TreeSelectAdapter<>(this, singleChoose);
        selectAdapter.setSelectedItems(selectModels);
        if(singleChoose){
            // Selecting an item submits at once, which is why the submit button is hidden in this
            // mode.
            selectAdapter.setListener((item,s)->{
                toSubmit();
            });
        }
    }


    @Override
    public void requestData() {
        if(TextUtils.isEmpty(requestType.getUrl())){
            // types without a url build their options locally
            switch (requestType.getCode()){
                case 97:
                    onLoadResult(new PageResult<AssetType>(PriceRange.getRangeOptions()));
                    break;
                case 191:
                    onLoadResult(new PageResult<AssetType>(YesNo.toOptions()));
                    break;
                case 192:
                    onLoadResult(new PageResult<AssetType>(YesNo.toOptions()));
                    break;
            }
        } else {
            // The enum's flag, not the screen's selection mode, chooses the response shape:
            // DISPOSE_TYPE (true) parses EnumListResponse, while CALCULATE_METHOD_TYPE (false)
            // parses CalculateMethodListResult.
            if (requestType.isSingleChoose()) {
                NetApi.requestCached(requestType.getUrl(), EnumListResponse.class, new Callback<EnumListResponse>() {
                    @Override
                    public void onSuccess(EnumListResponse object) {
                        // The response's data list is wrapped in a new PageResult before it
                        // reaches the list.
                        onLoadResult(new PageResult<AssetType>(object.data));
                    }

                    @Override
                    public void onError(String errorMessage, Integer errorNo, EnumListResponse errorObj) {
                        showError(errorMessage);
                        // The error path also calls onLoadResult, with null, so both outcomes end
                        // with an onLoadResult call.
                        onLoadResult(null);
                    }
                });
            } else {
                NetApi.requestCached(requestType.getUrl(), CalculateMethodListResult.class, new Callback<CalculateMethodListResult>() {
                    @Override
                    public void onSuccess(CalculateMethodListResult object) {
                        // This response's data is passed on as is, without wrapping in a new
                        // PageResult.
                        onLoadResult(object.data);
                    }

                    @Override
                    public void onError(String errorMessage, Integer errorNo, CalculateMethodListResult errorObj) {
                        showError(errorMessage);
                        onLoadResult(null);
                    }
                });
            }
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit(){
        ArrayList<AssetType> selectAssets = selectAdapter.getSelectedItems();
        // Single choice returns the first selected item, or null when nothing is selected, under
        // EnumResponseType; multi-choice returns the whole list under EnumResponseTypeList.
        if(singleChoose) {
            // Extras are added to the launch intent, so the result also carries every launch
            // extra, such as RequestType and title.
            setResult(RESULT_OK, getIntent().putExtra("EnumResponseType", CollectionUtils.isNotEmpty(selectAssets) ? (Serializable) selectAssets.get(0) : null));

        }else {
            setResult(RESULT_OK, getIntent().putExtra("EnumResponseTypeList", selectAssets));
        }
        finish();
    }


    public static class LaunchBuilder{
        private TBaseActivity activity;
        private Bundle bundle = new Bundle();
        /**
         * Used only when neither setRequestCode nor setRequestType is called.
         */
        private int requestCode = 154;
        public LaunchBuilder(TBaseActivity a){activity = a;}
        public LaunchBuilder setRequestCode(int c){ requestCode = c; return this;}
        /**
         * Sets the request code and title from the constant, so later calls win:
         * setRequestType(ASSET_BUY_TYPE) gives request code 106, and a later setTitle or
         * setRequestCode replaces that title or 106.
         */
        public LaunchBuilder setRequestType(RequestType t){setRequestCode(t.getCode()).setTitle(t.getTitle()); bundle.putSerializable("RequestType", t); return this;}
        public LaunchBuilder setTitle(String title){bundle.putString("title", title); return this;}
        /**
         * Stored under requestSelectModelList, which enforcePortrait reads as the adapter's
         * preselection.
         */
        public LaunchBuilder setSelectModels(ArrayList<?> models){bundle.putSerializable("requestSelectModelList" , models);return this;}
        public LaunchBuilder setSingleChoose(boolean s){bundle.putBoolean("isSingleChoose", s);return this;}
        public void start(){activity.openActivity(SelectEnumResponseTypeActivity.class, requestCode, bundle);}
    }

}
