/*
 * Shows a paged list of assets pending storage, filtered through a filter view hosted in a drawer,
 * and opens a detail screen for a tapped item. requestData reads the filter's current map, asks
 * NetApi for the page given by requestPage and pageSize, and hands the page to onLoadResult while
 * showing the total count. A needsRefresh flag ties several paths together: an unmatched item
 * change or a trip to search or scan sets it, and onResume reloads the list once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.PageResponse;
import cn.renvorix.cloud.assets.entity.asset.InStorageItem;
import cn.renvorix.cloud.assets.ui.adapter.PendingStorageAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.filter.AssetPreinListFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;

import java.util.HashMap;
import java.util.Locale;

public class PendingStorageAssetListActivity extends BaseListRecycleViewActivity<InStorageItem> {


    @BindView(R.id.filterView)
    AssetPreinListFilterView filterView;
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    /**
     * Marks the list as possibly stale. Only onResume reads and clears it, so the reload waits
     * until the activity is visible again.
     */
    private boolean needsRefresh = false;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);

        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardPreinSimpleModel", adapter.getItem(position));
        openActivity(PendingStorageAssetDetailActivity.class, bundle);
    }

    public void handleItemUpdated(InStorageItem data) {
        // If the changed item matches the row at selectedPosition by id, only that row is removed
        // and no reload follows. For example, a change with id 7 while row 3 holds id 7 removes
        // row 3. Null data, a null id or a mismatch all fall through to a refresh on the next
        // resume.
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
        // The layout must be set before bind, because bind looks up views in the content view that
        // was just installed.
        setContentView(R.layout.activity_pending_storage_asset_list);

        ButterKnife.bind(this);

        adapter = new PendingStorageAssetListAdapter(this);

        // The filter view is given the drawer so it can open and close it.
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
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
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    /*获取云入库资产列表*/
    @Override
    public void requestData() {
        HashMap<String, String> params = filterView.getResultDataMap();
        // Resets the count before the request, so an earlier total is not shown during loading or
        // after a failure.
        tvFilterSize.setText("小计：");
        NetApi.getAssetCardPreinList(params, null, null, null, null, requestPage, pageSize, new Callback<PageResponse>() {
            @Override
            public void onSuccess(PageResponse data) {
                onLoadResult(data.data);
                // The count appears only when both the page and its total exist. For example, a
                // total of 12 yields "小计：12".
                if (data.data != null && data.data.totalSize != null) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", data.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, PageResponse data) {
                logError("获取云入库资产列表数据失败！" + errorMessage);
                showToast(errorMessage);
                // A null result still ends the load.
                onLoadResult(null);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the filter view after the base class has handled it.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer. Only when the drawer is closed does back leave
        // the screen.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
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

    @OnClick(R.id.ivb_activity_asset_list_search)
    public void toSearchActivity() {
        // Flags a reload, so the list is fetched again when this activity resumes after the search
        // screen.
        needsRefresh = true;
        openActivity(PendingStorageAssetSearchActivity.class);
    }

    @OnClick(R.id.ivb_activity_asset_list_scan)
    public void toScanActivity() {
        // Flags a reload for the return from the scan screen, in the same way as search.
        needsRefresh = true;
        openActivity(ScanRouteActivity.class, ScanRouteActivity.createArguments(5));
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }
}
