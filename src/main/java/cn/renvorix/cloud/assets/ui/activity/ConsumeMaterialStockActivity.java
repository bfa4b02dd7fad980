/*
 * Pages through current material stock, filtered from a drawer filter view, with a
 * merge-by-material flag sent on every page request. The base list class supplies requestPage,
 * pageSize and loading, and receives each page through onLoadResult. Toggling the flag or
 * confirming the filter both reload the list through refreshList. The "小计" label is reset when
 * page 1 is requested and filled in from that page's totalSize.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.entity.material.MaterialStock;
import cn.renvorix.cloud.assets.entity.material.MaterialStockResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeMaterialStockListAdapter;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.MaterialStockListFilterView;

import java.util.HashMap;
import java.util.Locale;

public class ConsumeMaterialStockActivity extends BaseListRecycleViewActivity<MaterialStock> {
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;

    @BindView(R.id.filterView)
    MaterialStockListFilterView filterView;
    @BindView(R.id.iv_merge_by_material)
    ImageView ivMergeByMaterial;
    /**
     * Holds 0 or 1 and is passed to queryStockPage on every page; starts at 0, meaning stock is
     * not merged.
     */
    private Integer mergeByMaterial = 0;

    @Override
    protected void enforcePortrait() {
        // The content view must be set before ButterKnife.bind, or the bound fields and click
        // handlers would find no views.
        setContentView(R.layout.activity_consume_material_stock);
        ButterKnife.bind(this);

        setTitle("现存量查询");

        // filterView
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Confirming the drawer reloads the list from its first page with the new criteria;
        // cancelling leaves the current list as it is.
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {
            }
        });

        // init adapter
        adapter = new ConsumeMaterialStockListAdapter(this);
    }

    @OnClick(R.id.ll_merge_by_material)
    public void clickMergeByMaterial() {
        // A click during an in-flight load is dropped, so the flag, the icon and the rows being
        // loaded stay in step.
        if (loading) {
            return;
        }

        // For example, 0 becomes 1 and the tree icon shows checked; the list is then reloaded
        // from its first page with the new flag.
        mergeByMaterial = mergeByMaterial == 0 ? 1 : 0;
        ivMergeByMaterial.setImageResource(mergeByMaterial == 0 ? R.drawable.icon_item_tree_uncheck : R.drawable.icon_item_tree_checked);

        refreshList();
    }


    @Override
    public void requestData() {
        // The filter map is read again for each page, so later pages use the same criteria until a
        // confirm triggers a refresh.
        HashMap<String, String> queryMap = filterView.getResultDataMap();
        // Only a fresh first-page load clears the subtotal; appending later pages keeps the count
        // already shown.
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }

        ConsumeApi.queryStockPage(queryMap, requestPage, pageSize, mergeByMaterial, new Callback<MaterialStockResult>() {
            @Override
            public void onSuccess(MaterialStockResult result) {
                onLoadResult(result.data);
                // 加载总数
                if (requestPage == 1 && result.data != null && result.data.totalSize != null) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", result.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, MaterialStockResult result) {
                showError(errorMessage);
                // Null is passed so the base list still ends this load after the error is shown.
                onLoadResult(null);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter view gets every result, since its pickers return here.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and only leaves the screen when the drawer is
        // already closed.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }
}
