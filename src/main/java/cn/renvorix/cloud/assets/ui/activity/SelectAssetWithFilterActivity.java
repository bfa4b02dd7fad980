/*
 * Lists assets in pages for selection, narrowed by a drawer filter panel combined with fixed
 * filters from the caller, and returns the chosen assets as an activity result. The nested Builder
 * packs the selection mode, asset ids and fixed filter map into a Bundle and opens the screen with
 * request code 400. The filter view's confirm action calls refreshList. requestData merges the
 * filter view's map with the fixed map and calls one of two endpoints, picked by the fixed
 * assetStatus value. The activity itself is the callback for both endpoints: onSuccess feeds the
 * base list and, on the first page, the subtotal label.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetDetailListAdapter;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.SelectAssetListFilterView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 可选资产列表
 */
public class SelectAssetWithFilterActivity extends BaseListRecycleViewActivity<AssetSnapshot> implements Callback<AssetListResponse> {
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.filterView)
    SelectAssetListFilterView filterView;

    /**
     * Shows the total count reported with the first page.
     */
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;

    private SelectAssetDetailListAdapter adapter;
    /**
     * Single choice stays the default when the intent lacks isSingleChoose.
     */
    private boolean singleChoose = true;
    /**
     * Ids stored by Builder.requestModelList; null when the builder got a null or empty list.
     */
    private ArrayList<Long> requestModelIds = null;
    private HashMap<String, String> filterParams;// 强制过滤条件参数

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_select_asset_filter_list);
        ButterKnife.bind(this);
        setTitle("请选择资产");

        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));

        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        requestModelIds = (ArrayList<Long>) getIntent().getSerializableExtra("requestSelectModelList");
        filterParams = (HashMap<String, String>) getIntent().getSerializableExtra("filterParamMap");

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
        super.adapter = adapter = new SelectAssetDetailListAdapter(this, singleChoose);
        if (singleChoose) {
            adapter.setListener((item, selected) -> toSubmit());
        }

        // The filter view opens and closes this layout's drawer itself.
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Confirming the filter reloads the list, while cancelling leaves the current list as it
        // is.
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void requestData() {
        // The local map shadows the field: it holds the user's drawer choices, and the fixed map
        // is merged into it below.
        Map<String, String> filterParams = filterView.getResultDataMap();
        // The subtotal is cleared at the start of a first-page load and filled again by onSuccess.
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }

        if (filterParams != null) {
            // putAll lets the caller's fixed values override drawer values that share a key. For
            // example, a drawer assetStatus of 2 and a fixed value of 5 send 5.
            filterParams.putAll(this.filterParams);
        }

        // The fixed assetStatus value picks the endpoint. The waiting-acceptance code calls
        // queryUnSelectedInAcceptAssetList; any other code calls the general asset list with a
        // null keyword.
        if (AssetStatus.WAIT_ACCEPT.getCode().equals(Integer.valueOf(this.filterParams.get("assetStatus")))) {
            NetApi.queryUnSelectedInAcceptAssetList(requestModelIds, filterParams, requestPage, pageSize, this);
        } else {
            NetApi.getAssetCardList(null, requestModelIds, filterParams, requestPage, pageSize, this);
        }
    }

    /**
     * Serves replies from both endpoints chosen in requestData.
     */
    @Override
    public void onSuccess(AssetListResponse response) {
        onLoadResult(response.data);
        // Only the first page sets the total, and only when the server sent one. For example, a
        // totalSize of 37 shows 小计：37.
        if (requestPage == 1 && response.data != null && response.data.totalSize != null) {
            tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", response.data.totalSize));
        }
    }

    @Override
    public void onError(String errorStr, Integer statusCode, AssetListResponse response) {
        logError("获取资产列表数据失败！" + errorStr);
        showToast(errorStr);
        // On failure, onLoadResult gets null instead of a page.
        onLoadResult(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the filter view whatever its request code, so pickers
        // opened from the drawer can deliver their values.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first; only a second press leaves the screen.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        // Bound to tvb_openFilter, a view with no field in this class.
        filterView.openDrawer();
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // The selection may be empty when submit is pressed before any pick.
        ArrayList<AssetSnapshot> list = adapter.getSelectedItems();
        if (singleChoose) {
            // Single choice returns the first selected asset, or a null extra, on the launching
            // intent. These are the same keys SelectAssetActivity uses.
            setResult(Activity.RESULT_OK, getIntent().putExtra("AssetCardSimpleModel", CollectionUtils.isNotEmpty(list) ? (Serializable) list.get(0) : null));
        } else {
            // Multi choice returns the whole list under AssetCardSimpleModelList.
            setResult(Activity.RESULT_OK, getIntent().putExtra("AssetCardSimpleModelList", list));
        }
        finish();
    }

    public static class Builder {
        private Bundle args;
        private TBaseActivity activity;
        /**
         * Same code as SelectAssetActivity.Builder, and the result uses the same extra keys.
         */
        private int requestCode = 400;

        public Builder(TBaseActivity activity) {
            this.args = new Bundle();
            this.activity = activity;
        }

        /**
         * Converts the assets to their ids. For example, ids 5 and 8 give [5, 8]. A null or empty
         * list stores no extra, so the activity reads null.
         */
        public Builder requestModelList(ArrayList<AssetSnapshot> list) {
            if (CollectionUtils.isNotEmpty(list)) {
                ArrayList<Long> ids = new ArrayList<>();
                for (AssetSnapshot model : list) {
                    ids.add(model.getId());
                }
                this.args.putSerializable("requestSelectModelList", ids);
            }

            return this;
        }

        /**
         * Fixed filters merged into every request. The assetStatus entry also picks the endpoint
         * in requestData.
         */
        public Builder filterParams(HashMap<String, String> map) {
            this.args.putSerializable("filterParamMap", map);
            return this;
        }

        public Builder singleChoose(boolean singleChoose) {
            this.args.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(SelectAssetWithFilterActivity.class, requestCode, this.args);
        }
    }
}
