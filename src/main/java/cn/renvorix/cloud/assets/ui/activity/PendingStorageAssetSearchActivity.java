/*
 * Searches assets pending storage by keyword and lists the matching pages, opening the same detail
 * screen as the list activity when an item is tapped. Loading is off at start unless a non-empty
 * scanCode extra arrives; in that case the search box is filled and autoLoad is turned on.
 * requestData sends no query without searchKeyword, and toSearch rejects input that is blank after
 * trimming. A needsRefresh flag, set by unmatched item changes, triggers one reload on resume.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.PageResponse;
import cn.renvorix.cloud.assets.entity.asset.InStorageItem;
import cn.renvorix.cloud.assets.ui.adapter.PendingStorageAssetListAdapter;

public class PendingStorageAssetSearchActivity extends BaseListRecycleViewActivity<InStorageItem> {
    private boolean needsRefresh = false;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);

        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardPreinSimpleModel", adapter.getItem(position));
        openActivity(PendingStorageAssetDetailActivity.class, bundle);
    }

    public void handleItemUpdated(InStorageItem data) {
        if (data != null && data.id != null) {
            InStorageItem currentItem = (InStorageItem) adapter.getItem(selectedPosition);
            if (currentItem != null && currentItem.id != null && currentItem.id.equals(data.id)) {
                adapter.removeItem(selectedPosition);
                return;
            }
        }
        needsRefresh = true;
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_pending_storage_asset_search);

        ButterKnife.bind(this);

        adapter = new PendingStorageAssetListAdapter(this);
        // Only a non-empty scanCode switches this back on below.
        autoLoad = false;

        if (getIntent().hasExtra("scanCode")) {
            String scanCode = getIntent().getStringExtra("scanCode");
            // An extra that is present but empty leaves the search box blank and autoLoad off.
            if (!TextUtils.isEmpty(scanCode)) {
                etSearch.setText(scanCode);
                autoLoad = true;
            }
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "搜索没有结果，请重新尝试";
    }

    /*获取云入库资产列表*/
    @Override
    public void requestData() {
        // With no keyword, no request is sent. A toast asks for input, and the load is closed with
        // a null result.
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("请输入搜索条件");
            onLoadResult(null);
        } else {
            // Only the keyword is sent; the filter map and the other optional arguments are null.
            // The list activity, by contrast, sends its filter map and no keyword.
            NetApi.getAssetCardPreinList(null, searchKeyword, null, null, null, requestPage, pageSize, new Callback<PageResponse>() {
                @Override
                public void onSuccess(PageResponse data) {
                    onLoadResult(data.data);
                }

                @Override
                public void onError(String errorMessage, Integer errorCode, PageResponse data) {
                    logError("获取云入库资产列表数据失败！" + errorMessage);
                    showToast(errorMessage);
                    onLoadResult(null);
                }
            });
        }
    }

    @Override
    public void onDataChange(InStorageItem data) {
        /*刷新数据*/
        handleItemUpdated((InStorageItem) data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            refreshList();
            needsRefresh = false;
        }
    }

    @Override
    @OnClick({R.id.tvb_submit})
    public void toSearch() {
        // Trimming makes whitespace-only input such as "  " count as empty, so it is rejected
        // before the base search runs.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            showToast("请输入搜索条件");
        } else {
            super.toSearch();
        }
    }
}
