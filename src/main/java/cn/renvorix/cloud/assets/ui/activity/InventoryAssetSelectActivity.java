/*
 * Lets the user check several assets of one inventory sheet and apply the operation chosen on the
 * search page. The sheet id, operation name and filter map arrive through
 * InventoryAssetSelectIntentBuilder, and requestData lists assets filtered by that map. With "签字",
 * the operator button opens SignPaintActivity for a result. When it returns OK, the signature
 * picture URL is sent with the checked rows' detail ids through batchSetSignImg, and the screen
 * closes on success.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryAssetListResponse;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.ui.adapter.InventoryAssetAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryAssetSelectActivity extends BaseListRecycleViewActivity<InventoryAssetVO> {
    /**
     * The same instance as the base adapter, held under its concrete type so the checked items can
     * be read.
     */
    private InventoryAssetAdapter assetAdapter;
    private Long inventorySheetId;
    private String operationName;
    private HashMap paramMap;
    @BindView(R.id.tv_activity_asset_select_head_info)
    TextView tvHeadInfo;

    /**
     * Sends inventorySheetDetailId, not an asset id, for each checked row; on error showError
     * reports the message and the screen stays open.
     */
    private void submitOperation(String url) {
        ArrayList<InventoryAssetVO> selectInventoryAsset = assetAdapter.getCheckedItems();
        List<Long> assets = new ArrayList<>();
        for (InventoryAssetVO inventoryAsset : selectInventoryAsset) {
            assets.add(inventoryAsset.inventorySheetDetailId);
        }

        showProgressDialog(null, true);
        InventorySheetDetailApi.batchSetSignImg(assets, url, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("操作成功");
                finish();
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                showError(errorMsg);
            }
        });
    }

    @Override
    protected void enforcePortrait() {
        //从搜索界面传递过来的数据
        inventorySheetId = getIntent().getLongExtra("inventorySheetId", -1);
        operationName = getIntent().getStringExtra("operationName");
        paramMap = (HashMap) getIntent().getSerializableExtra("paramMap");

        // Without an operation name the screen closes before setContentView, so no views are bound
        // and no adapter is set.
        if (TextUtils.isEmpty(operationName)) {
            showToast("传递信息异常，请退出重试");
            finish();
            return;
        }

        setContentView(R.layout.activity_asset_select);
        ButterKnife.bind(this);
        //设置头部的内容
        tvHeadInfo.setText(String.format("请选择要%s的资产", operationName));
        //对adapter重新赋值
        adapter = assetAdapter = new InventoryAssetAdapter(activity, true);
    }

    @Override
    public void requestData() {
        // The keyword argument is null, so filtering comes only from paramMap, which holds the
        // search text as it was when this page was opened.
        InventorySheetDetailApi.queryInventoryAssetListV4(inventorySheetId, null, paramMap, requestPage, pageSize, new Callback<InventoryAssetListResponse>() {
            @Override
            public void onSuccess(InventoryAssetListResponse response) {
                onLoadResult(response.data);
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, InventoryAssetListResponse response) {
                showToast(errorMsg);
                logError("获取盘点资产数据失败，info:" + errorMsg);
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否为从签字页面返回
        switch (requestCode) {
            // Matches the request code given to SignPaintActivity in toOperatorPage; any other
            // code, or a result other than RESULT_OK, submits nothing.
            case 109:
                if (RESULT_OK == resultCode) {
                    //获取intent的值
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    submitOperation(signPicUrl);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_dialog_asset_select_close)
    public void toClose() {
        finish();
    }

    @OnClick(R.id.iv_activity_asset_select_more_operator)
    public void toOperatorPage() {
        ArrayList<InventoryAssetVO> selectInventoryAsset = assetAdapter.getCheckedItems();
        if (CollectionUtils.isEmpty(selectInventoryAsset)) {
            showToast("请选择资产");
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("InventoryAssetProfileList", selectInventoryAsset);
            // Only "签字" leads anywhere; for any other name a non-empty selection does nothing. The
            // signing page is told how many rows are checked, for example 3.
            switch (operationName) {
                //签字操作，需要传递勾选的记录数量
                case "签字":
                    new SignPaintActivity.Builder(activity)
                            .setSignNum(selectInventoryAsset.size())
                            .setRequestCode(109)
                            .start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts the extras under the keys enforcePortrait reads: inventorySheetId, operationName and
     * paramMap.
     */
    public static class InventoryAssetSelectIntentBuilder {
        private Bundle extras;
        private TBaseActivity activity;

        public InventoryAssetSelectIntentBuilder(TBaseActivity activity) {
            this.extras = new Bundle();
            this.activity = activity;
        }

        public InventoryAssetSelectIntentBuilder withInventorySheetId(Long inventorySheetId) {
            extras.putLong("inventorySheetId", inventorySheetId);
            return this;
        }

        public InventoryAssetSelectIntentBuilder withOperationName(String operationName) {
            extras.putString("operationName", operationName);
            return this;
        }

        public InventoryAssetSelectIntentBuilder withParamMap(HashMap paramMap) {
            extras.putSerializable("paramMap", paramMap);
            return this;
        }

        public void start() {
            activity.openActivity(InventoryAssetSelectActivity.class, extras);
        }
    }
}
