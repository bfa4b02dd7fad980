/*
 * Shows a paged list of transfer orders loaded through TransferApi, using the search bar keyword
 * and the filter drawer's selections, and lets the user open, add or delete orders.
 * enforcePortrait sets the layout, binds the views and builds the adapter, whose click and delete
 * callbacks go to openOrderDetail and deleteOrder. It also wires the filter drawer's confirm and
 * the search bar's text changes to refreshList. requestData runs each load, hands the page to
 * onLoadResult and shows the total count. needRefresh is set before leaving for the detail or add
 * screen, so onResume reloads the list once on return.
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
import cn.renvorix.cloud.assets.api2.TransferApi;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.transfer.TransferListItem;
import cn.renvorix.cloud.assets.entity.transfer.TransferListResponse;
import cn.renvorix.cloud.assets.ui.adapter.TransferOrderAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.TransferOrderListFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

public class TransferOrderListActivity extends BaseListRecycleViewActivity<TransferListItem> {
    @BindView(R.id.filterView)
    TransferOrderListFilterView filterView;
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    @BindView(R.id.tv_more_operator_add)
    TextView tvMoreOperatorAdd;

    /**
     * Set before the detail or add screen opens and cleared in onResume, so a return from those
     * screens reloads the list once rather than on every resume.
     */
    private boolean needRefresh = false;//从详情页面返回是否需要刷新列表
    /**
     * Row taps and the adapter's click callback both end here. The whole item goes into the bundle
     * under "TransferOrderSimpleModel", so TransferListItem has to stay Serializable.
     */
    private void openOrderDetail(TransferListItem item) {
        //开启详情页
        needRefresh = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("TransferOrderSimpleModel", item);
        openActivity(TransferOrderDetailAddEditActivity.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        super.onItemClick(adapterView, view, position, l);
        openOrderDetail(adapter.getItem(position));
    }

    /**
     * A null id does nothing and shows no dialog. On success the list is refreshed so the deleted
     * order disappears. On error the dialog is dismissed and the message shown, and the list is
     * left as it was.
     */
    public void deleteOrder(Long orderId){
        if (orderId != null) {
            showProgressDialog(null, true);
            TransferApi.deleteTransferOrder(orderId, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    dismissProgressDialog();
                    refreshList();
                }

                @Override
                public void onError(String msg, Integer code, BaseResponse data) {
                    dismissProgressDialog();
                    showError(msg);
                }
            });
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_transfer_order_list);
        ButterKnife.bind(this);
        // The adapter's listener is how row-level actions reach the activity; delete passes
        // item.id straight to deleteOrder, which ignores a null id.
        adapter = new TransferOrderAdapter(this, new TransferOrderAdapter.OrderActionListener() {
            @Override
            public void onOrderClick(TransferListItem item) {
                openOrderDetail(item);
            }

            @Override
            public void onOrderDelete(TransferListItem item) {
                deleteOrder(item.id);
            }
        });
        // The filter view drives the drawer at R.id.drawerLayout, and openFilter and onBackPressed
        // depend on it being set here.
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Confirming reloads the list with the new filter selections; cancelling leaves the list
        // unchanged.
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {

            }
        });

        // Text changes trigger a reload after the 700 ms delay set on the search bar, not on every
        // keystroke.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> {
            refreshList();
        });

        // The add button is shown only to users with TRANSFER_INSERT permission; its click still
        // goes to toAdd.
        if (AssetHelper.hasPermission(activity, Permission.TRANSFER_INSERT)) {
            tvMoreOperatorAdd.setVisibility(View.VISIBLE);
        } else {
            tvMoreOperatorAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    @Override
    public void requestData() {
        String keyword = editSearchBarView.getText();
        // A non-blank keyword resets the filter before its map is read, so the query sends the
        // keyword with the reset filter values rather than the earlier selections.
        if (!StringUtils.isBlank(keyword)) {
            filterView.reset();
        }
        HashMap<String, String> searchParams = filterView.getResultDataMap();
        // The label loses its number while loading, so an old total is not shown. The number
        // returns only when the response has non-null data and totalSize.
        tvFilterSize.setText("小计：");
        TransferApi.queryTransferOrderList(keyword, searchParams, requestPage, pageSize, new Callback<TransferListResponse>() {
            @Override
            public void onSuccess(TransferListResponse res) {
                onLoadResult(res.data);
                if (res.data != null && res.data.totalSize != null) {
                    // For example, a totalSize of 42 gives "小计：42".
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", res.data.totalSize));
                }
            }

            @Override
            public void onError(String msg, Integer code, TransferListResponse data) {
                logError("获取调拨单列表数据失败！" + msg);
                showToast(msg);
                // A null result marks this load as failed.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the filter view, which decides whether the result is one
        // it handles.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, Back only closes it; a second press leaves the screen.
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

    @OnClick(R.id.tv_more_operator_add)
    @Override
    protected void toAdd() {
        // Returning from the add screen reloads the list through onResume.
        needRefresh = true;
        openActivity(TransferOrderDetailAddEditActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before the refresh, so each return triggers exactly one reload.
            needRefresh = false;
            refreshList();
        }
    }
}
