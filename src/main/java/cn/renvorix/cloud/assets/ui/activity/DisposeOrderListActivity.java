/*
 * Lists disposal orders page by page, feeding a search bar and a drawer filter into each list
 * request and showing the returned total beside the list. Item taps and the adapter's select
 * action open the detail/edit screen. Cancel and delete actions call the order API and reload the
 * list once the server answers. Opening the detail or add screen sets needRefresh, which onResume
 * consumes so the list reloads when the user comes back. Back presses close the filter drawer
 * before leaving the screen.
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
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.net.api.DisposeOrderApi;
import cn.renvorix.cloud.assets.net.ResponseCallback;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeListResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeRecordDetail;
import cn.renvorix.cloud.assets.ui.adapter.DisposeOrderAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.DisposeOrderListFilterView;
import cn.renvorix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 处置单列表
 */
public class DisposeOrderListActivity extends BaseListRecycleViewActivity<DisposeRecordDetail> {
    /**
     * Set just before opening the detail or add screen and cleared in onResume, so each return
     * from those screens triggers one reload.
     */
    private boolean needRefresh = false;

    @BindView(R.id.filterView)
    DisposeOrderListFilterView filterView;

    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    /**
     * Marks the list for reload on return, then passes the whole record as a serializable extra to
     * the detail/edit screen.
     */
    private void openDetail(DisposeRecordDetail model) {
        needRefresh = true;
        Bundle b = new Bundle();
        b.putSerializable("DisposeOrderWrapperModel", model);
        openActivity(DisposeOrderDetailAddEditActivity.class, b);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        DisposeRecordDetail item = adapter.getItem(position);
        openDetail(item);
    }

    /**
     * A null id returns without a request. Otherwise a progress dialog stays up until the API
     * answers. Success reloads the list; failure shows the server's message and leaves the list as
     * it was.
     */
    public void deleteOrder(Long id) {
        if (null == id) {
            return;
        }
        showProgressDialog(null, true);
        DisposeOrderApi.deleteDisposeOrder(id, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse responseData) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse responseData) {
                dismissProgressDialog();
                showError(errorMessage);
            }
        });
    }

    /**
     * The layout must be set and the views bound before the filter view, search bar and add entry
     * below are touched. The adapter's select, cancel and delete actions reuse openDetail,
     * cancelOrder and deleteOrder with the record's id.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_dispose_order_list);
        ButterKnife.bind(this);
        // ibtAdd is only ever made visible here; without DISPOSE_MANAGER it keeps whatever
        // visibility the layout gives it.
        if (ibtAdd != null && AssetHelper.hasPermission(activity, Permission.DISPOSE_MANAGER)) {
            ibtAdd.setVisibility(View.VISIBLE);
        }
        adapter = new DisposeOrderAdapter(this, new DisposeOrderAdapter.OnDisposeOrderActionListener() {
            @Override
            public void onOrderSelected(DisposeRecordDetail model) {
                openDetail(model);
            }

            @Override
            public void onOrderCancel(DisposeRecordDetail model) {
                cancelOrder(model.id);
            }

            @Override
            public void onOrderDelete(DisposeRecordDetail model) {
                deleteOrder(model.id);
            }
        });
        // The filter view is handed the drawer layout it opens and closes. Confirming a filter
        // reloads the list; cancelling leaves it unchanged.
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
        // The search bar is given a 700 ms delay, and its text-change listener reloads the list.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> refreshList());

        // The text add entry depends on DISPOSE_INSERT, separately from the ibtAdd check above,
        // and is hidden when that permission is missing.
        if (AssetHelper.hasPermission(activity, Permission.DISPOSE_INSERT)) {
            tvMoreOperatorAdd.setVisibility(View.VISIBLE);
        } else {
            tvMoreOperatorAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as deleteOrder but on the cancel endpoint: a null id returns early, success
     * reloads, failure shows the message.
     */
    public void cancelOrder(Long id) {
        if (null == id) {
            return;
        }
        showProgressDialog(null, true);
        DisposeOrderApi.cancelDisposeOrder(id, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse responseData) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse responseData) {
                dismissProgressDialog();
                showError(errorMessage);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    /**
     * Builds one page request from the search text, the filter's condition map and the base
     * class's requestPage and pageSize.
     */
    @Override
    public void requestData() {
        String searchStr = editSearchBarView.getText();
        // a search text overrides the filter conditions
        if (!StringUtils.isBlank(searchStr)) {
            filterView.reset();
        }
        HashMap<String, String> resultDataMap = filterView.getResultDataMap();
        // The subtotal label is cut back to its bare prefix before each request, so a stale count
        // is not left showing during loading or after a failure.
        tvFilterSize.setText("小计：");
        DisposeOrderApi.getDisposeOrderList(searchStr, resultDataMap, requestPage, pageSize, new ResponseCallback<DisposeListResponse>() {

            @Override
            public void onSuccess(DisposeListResponse response) {
                // The page goes to the base class even when data is null. The count is written
                // only when the response carries totalSize; for example, 37 shows "小计：37".
                onLoadResult(response.data);
                if (null != response.data && null != response.data.totalSize) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", response.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, DisposeListResponse responseData) {
                logError("获取处置单列表数据失败！" + errorMessage);
                showToast(errorMessage);
                // Null is passed on so the base class still receives a result for this page after
                // the error.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the filter view opened are forwarded to it after the base handling.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer takes the first back press, and only a later press leaves the
        // screen.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before reloading, so later resumes without a detail or add visit do not
            // reload again.
            needRefresh = false;
            refreshList();
        }
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }

    @Override
    @OnClick(R.id.tv_more_operator_add)
    protected void toAdd() {
        // Reached from the text add entry and as the base add action; it marks the list for reload
        // on return.
        needRefresh = true;
        openActivity(DisposeOrderDetailAddEditActivity.class);
    }

    @BindView(R.id.tv_more_operator_add)
    TextView tvMoreOperatorAdd;
}
