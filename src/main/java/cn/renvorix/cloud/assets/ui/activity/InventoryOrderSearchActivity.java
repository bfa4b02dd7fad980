/*
 * Searches inventory sheets by keyword, shows the results in pages, and opens a sheet's detail
 * when its row is tapped. autoLoad is turned off, so nothing is fetched when the screen opens. The
 * submit button runs toSearch, which hands off to the base class's toSearch only when the typed
 * text is not blank. After that, the base class drives requestData with searchKeyword, requestPage
 * and pageSize.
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
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.entity.Response.DataResponse;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.ui.adapter.InventoryOrderAdapter;

public class InventoryOrderSearchActivity extends BaseListRecycleViewActivity<InventorySheet> {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        Bundle bundle = new Bundle();
        bundle.putSerializable("InventorySheet", adapter.getItem(position));
        openActivity(InventoryOrderDetailActivity.class, bundle);
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_inventory_order_search);
        ButterKnife.bind(this);
        adapter = new InventoryOrderAdapter(this);
        // Stops a request with no keyword from being made as soon as the screen opens.
        autoLoad = false;
    }

    @Override
    protected String getEmptyMessage() {
        return "搜索没有结果，请重新尝试";
    }

    @Override
    public void requestData() {
        // A second check on the base class's searchKeyword, separate from the text-field check in
        // toSearch; null is reported so the load still ends.
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("请输入搜索条件");
            onLoadResult(null);
        } else {
            InventorySheetApi.getInventorySheetList(searchKeyword, requestPage, pageSize, new Callback<DataResponse>() {
                @Override
                public void onSuccess(DataResponse res) {
                    onLoadResult(res.data);
                }

                @Override
                public void onError(String msg, Integer code, DataResponse res) {
                    logError("获取盘点单数据失败！" + msg);
                    showToast(msg);
                    onLoadResult(null);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard 100 ms after every resume, including a return from a detail screen.
        postDelayed(() -> hideKeyboard(etSearch), 100);
    }

    @OnClick(R.id.tvb_submit)
    @Override
    public void toSearch() {
        // The text is trimmed, so input of only spaces counts as empty: "  " shows the prompt and
        // no search is made.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索条件");
        } else {
            super.toSearch();
        }
    }
}
