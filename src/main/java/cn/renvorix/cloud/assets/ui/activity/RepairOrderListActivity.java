/*
 * Shows a paged list of repair sheets that can be filtered from a side drawer and searched from a
 * search bar. requestData() combines the filter map and the search text into
 * RepairApi.queryRepairPage(), passes the page to onLoadResult(), and updates the subtotal label.
 * Item taps and the adapter's open action start the detail screen, and the add button starts a
 * blank one. Each of these sets needsReload, so onResume() reloads the list once on return. The
 * adapter's other two actions send a server request and refresh the list when it succeeds.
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
import cn.renvorix.cloud.assets.api2.RepairApi;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.repair.RepairListResponse;
import cn.renvorix.cloud.assets.entity.repair.RepairSheet;
import cn.renvorix.cloud.assets.ui.adapter.RepairOrderAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.RepairOrderListFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

public class RepairOrderListActivity extends BaseListRecycleViewActivity<RepairSheet> {

    @BindView(R.id.filterView)
    RepairOrderListFilterView filterView;
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    @BindView(R.id.tv_more_operator_add)
    TextView tvMoreOperatorAdd;
    /**
     * Set just before leaving for the detail or add screen. onResume() clears it, so the list
     * reloads once after returning, not on every resume.
     */
    private boolean needsReload = false;

    private void openDetail(RepairSheet repairSheet) {
        needsReload = true;
        Bundle b = new Bundle();
        b.putSerializable("RepairOrderModel", repairSheet);
        openActivity(RepairOrderDetailAddEditActivity.class, b);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        // The click position is used directly as the adapter index.
        RepairSheet repairSheet = adapter.getItem(position);
        openDetail(repairSheet);
    }

    public void deleteRepairOrder(Long id) {
        // A null id sends no request and shows no dialog.
        if (id == null)
            return;
        // The progress dialog opened here is dismissed in both callbacks, so a failed request does
        // not leave it showing.
        showProgressDialog(null, true);
        RepairApi.cancelRepairSheet(id, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String s, Integer integer, BaseResponse baseResponse) {
                dismissProgressDialog();
                showError(s);
            }
        });
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_repair_order_list);
        ButterKnife.bind(this);
        // ibtAdd comes from the base class and may be absent from this layout. It is only ever
        // made visible here, and only for REPAIR_MANAGER users.
        if (ibtAdd != null) {
            if (AssetHelper.hasPermission(activity, Permission.REPAIR_MANAGER)) {
                ibtAdd.setVisibility(View.VISIBLE);
            }
        }

        // The adapter's onCancel sends cancelRepairSheet through deleteRepairOrder(), and onDelete
        // sends deleteRepairSheet through completeRepairOrder().
        adapter = new RepairOrderAdapter(this, new RepairOrderAdapter.OrderActionListener() {
            @Override
            public void onOpen(RepairSheet order) {
                openDetail(order);
            }

            @Override
            public void onCancel(RepairSheet order) {
                deleteRepairOrder(order.id);
            }

            @Override
            public void onDelete(RepairSheet order) {
                completeRepairOrder(order.id);
            }
        });
        // The filter view opens and closes through this drawer, and isDrawerOpen() in
        // onBackPressed() depends on it.
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            // Cancelling the filter does not reload, so the current results stay on screen.
            @Override
            public void onCancel() {

            }
        });
        // With the 700 ms delay set, typing refreshes the list after a pause, not once per
        // keystroke.
        editSearchBarView.setDelayMillis(700)
                         .setAfterTextChangeListener(s -> refreshList());
        //检查新增权限
        if (AssetHelper.hasPermission(activity, Permission.REPAIR_INSERT)) {
            tvMoreOperatorAdd.setVisibility(View.VISIBLE);
        } else {
            tvMoreOperatorAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Triggered by the adapter's onDelete action. It sends RepairApi.deleteRepairSheet and
     * otherwise follows deleteRepairOrder() step for step.
     */
    public void completeRepairOrder(Long id) {
        if (id == null)
            return;
        showProgressDialog(null, true);
        RepairApi.deleteRepairSheet(id, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String s, Integer integer, BaseResponse baseResponse) {
                dismissProgressDialog();
                showError(s);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    @Override
    public void requestData() {
        String input = editSearchBarView.getText();
        // Any non-blank search text resets the filter before the params are read. For example,
        // with a status filter set and "A" typed, the request carries the reset filter map plus
        // "A".
        if (!StringUtils.isBlank(input)) {
            filterView.reset();
        }
        HashMap<String, String> params = filterView.getResultDataMap();
        // The count is cleared before the request, so a failed load never shows the previous
        // query's total.
        tvFilterSize.setText("小计：");
        RepairApi.queryRepairPage(params, input, requestPage, pageSize, new Callback<RepairListResponse>() {
            @Override
            public void onSuccess(RepairListResponse repairListResponse) {
                // onLoadResult() runs even when data is null. The count is shown only when both
                // the data and totalSize are present.
                onLoadResult(repairListResponse.data);
                if (repairListResponse.data != null && repairListResponse.data.totalSize != null) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", repairListResponse.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, RepairListResponse repairListResponse) {
                logError("获取维修单列表数据失败！" + errorMsg);
                showToast(errorMsg);
                // The null ends the list's load with no items.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the filter view can take values back from screens it started.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // already closed.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            // Cleared before refreshList(), so later resumes do not reload again.
            needsReload = false;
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
        // Set before opening the add screen, so the new sheet appears in the list when the user
        // returns.
        needsReload = true;
        openActivity(RepairOrderDetailAddEditActivity.class);
    }
}
