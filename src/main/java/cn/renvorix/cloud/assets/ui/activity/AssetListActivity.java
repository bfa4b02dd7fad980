/*
 * Shows a paged list of assets with a filter drawer, a running subtotal and a permission-gated
 * menu of asset operations. Setup in enforcePortrait sets the layout, binds views, creates the
 * adapter, ties the filter's confirm action to refreshList and builds the operation menu.
 * requestData turns the filter's current choices and the page number into a NetApi call and hands
 * the result to onLoadResult. Every action that opens another screen sets needRefresh, and
 * onResume reloads the list once when the user comes back. onDataChange applies an edited asset to
 * the selected row, either updating it or removing it when it no longer fits the list.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.adapter.AssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.ui.view.filter.AssetListFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 资产列表
 */
public class AssetListActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    @BindView(R.id.fl_activity_asset_list_parent)
    FrameLayout flActivityAssetListParent;
    @BindView(R.id.filterView)
    AssetListFilterView filterView;
    /**
     * Subtotal label: reset when page 1 is requested and filled with the server's total once page
     * 1 arrives.
     */
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    /**
     * Created on the first initOperatorDialog call and reused after that; its items are rebuilt on
     * every call.
     */
    private AssetOperatorDialog operatorDialog;

    /**
     * The status that updateSnapshotItem compares edited assets against: when it maps to DISPOSE,
     * only disposed assets stay in the list.
     */
    private Integer assetStatusCode = AssetStatus.IN.getCode();

    /**
     * Set before leaving for another screen and consumed in onResume, so the list reloads once
     * after the user returns.
     */
    private boolean needRefresh = false;

    /**
     * 开始资产操作
     *
     * @param operation 操作类型
     */
    private void startOperate(String operation) {
        // Labels that match no case keep -1; for example "借出" gives 101, while "入库" never reaches
        // this method because the dialog sends it to toEnterStore.
        int operateType = -1;
        Bundle bundle = new Bundle();
        switch (operation) {
            case "派发":
                operateType = 100;
                break;
            case "借出":
                operateType = 101;
                break;
            case "变更领用人":
                operateType = 102;
                break;
            case "退还":
                operateType = 103;
                break;
            case "验收入库":
                operateType = 104;
                break;
            default:
                break;
        }
        // AssetOperateActivity receives the code under the key "operateType".
        bundle.putInt("operateType", operateType);
        openActivity(AssetOperateActivity.class, bundle);
        needRefresh = true;
    }

    /**
     * 初始化更多操作弹框
     */
    private void initOperatorDialog() {
        // Hidden first and shown again at the end only if at least one permitted item was added.
        ivMoreOperator.setVisibility(View.GONE);
        // The item listener is attached once, when the dialog is created; later calls reuse the
        // same dialog and listener.
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            // The choice is routed by its label, so the labels added below must match the switch
            // here and the cases in startOperate.
            operatorDialog.setOnItemSelectListener((index, operation) -> {
                switch (operation) {
                    case "入库":
                        toEnterStore();
                        break;
                    default:
                        startOperate(operation);
                        break;
                }
                // delay to dismiss
                postDelayed(() -> operatorDialog.dismiss(), 500L);
            });
        }
        // Old items are cleared, so calling this method again does not list any entry twice.
        operatorDialog.clear();
        if (AssetHelper.hasPermission(activity, Permission.CARD_IN_STORAGE)) {
            operatorDialog.addItem("入库", R.drawable.icon_dialog_asset_operator_storage);
        }
        // 验收入库
        if (AssetHelper.hasPermission(activity, Permission.CARD_ACCEPT)) {
            operatorDialog.addItem("验收入库", R.drawable.icon_dialog_asset_operator_storage);
        }
        if (AssetHelper.hasPermission(activity, Permission.CARD_RECEIVE)) {
            operatorDialog.addItem("派发", R.drawable.icon_dialog_asset_operator_receive);
        }
        if (AssetHelper.hasPermission(activity, Permission.CARD_BORROW)) {
            operatorDialog.addItem("借出", R.drawable.icon_dialog_asset_operator_borrow);
        }
        if (AssetHelper.hasPermission(activity, Permission.CARD_CHANGE_USER)) {
            operatorDialog.addItem("变更领用人", R.drawable.icon_dialog_asset_operator_change_user);
        }

        // A single "退还" entry is shown if the user holds either return permission.
        if (AssetHelper.hasAnyPermission(activity, Permission.CARD_RECEIVE_RETURN, Permission.CARD_BORROW_RETURN)) {
            operatorDialog.addItem("退还", R.drawable.icon_dialog_asset_operator_return);
        }
        // With no matching permissions the count is 0 and the icon stays GONE, so the menu cannot
        // be opened from it.
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardSimpleModel", adapter.getItem(position));
        openActivity(AssetDetailActivity.class, bundle);
    }

    /**
     * Updates or removes the selected list item after its asset changed.
     *
     * @param data snapshot
     */
    public void updateSnapshotItem(AssetSnapshot data) {
        if (data != null) {
            // asset status
            AssetStatus currentStatus = AssetStatus.fromCode(data.assetStatus);
            if (currentStatus == null) {
                if (data.assetStatusString.equals("空闲")) {
                    currentStatus = AssetStatus.STORAGE;
                } else {
                    currentStatus = AssetStatus.fromLabel(data.assetStatusString);
                }
            }
            // A deleted asset leaves the list whatever status the list is compared against.
            if (AssetStatus.DELETE == currentStatus) {
                adapter.removeItem(selectedPosition);
                return;
            }
            // update
            if (AssetStatus.DISPOSE == AssetStatus.fromCode(assetStatusCode)) {
                // 处置状态 之前为处置状态
                if (currentStatus == AssetStatus.DISPOSE) {
                    // 已经为处置状态，更新当前位置数据
                    adapter.updateItem(selectedPosition, data);
                } else {
                    // 否则 移除
                    adapter.removeItem(selectedPosition);
                }
            } else {
                // 之前为非处置状态
                if (currentStatus == AssetStatus.DISPOSE) {
                    // 当前状态已修改为处置状态 移除
                    adapter.removeItem(selectedPosition);
                } else {
                    // The asset is still not disposed and neither is the list, so the row keeps
                    // its place with the new data.
                    adapter.updateItem(selectedPosition, data);
                }
            }
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_asset_list);
        ButterKnife.bind(this);
        // The adapter is created before any request, because onLoadResult and updateSnapshotItem
        // work on it.
        adapter = new AssetListAdapter(this);
        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Confirming the filter reloads from the first page with the new choices; cancelling
        // leaves the list as it is.
        filterView.setCallBack(new BaseFilterView.Callback() {
                @Override
                public void onConfirm() {
                    refreshList();
                }

                @Override
                public void onCancel() {
                    // do nothing
                }
            });
        // The status options come from the launching intent's "AssetStatusTypeList" extra and are
        // handed to the filter as they are.
        ArrayList  assetStatusTypeList =
            (ArrayList)getIntent().getSerializableExtra("AssetStatusTypeList");
        filterView.setAssetStatus(assetStatusTypeList);
        // Runs after binding, because it sets the visibility of ivMoreOperator.
        initOperatorDialog();
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    @Override
    public void requestData() {
        // The filter's current selection becomes the query for every page, so the pages of one
        // list share the same criteria.
        HashMap<String, String> params = filterView.getResultDataMap();
        // On page 1 the old count is removed first, so a count from the earlier query does not
        // show while the new one loads.
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }
        NetApi.getAssetCardList(
            null,
            null,
            params,
            requestPage,
            pageSize,
            new Callback<AssetListResponse>() {
                @Override
                public void onSuccess(AssetListResponse response) {
                    // Data goes to the list first; the label changes only for page 1 and only when
                    // totalSize is present, e.g. totalSize 42 shows "小计：42".
                    onLoadResult(response.data);
                    if (requestPage == 1 && response.data != null && response.data.totalSize != null) {
                        tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", response.data.totalSize));
                    }
                }

                @Override
                public void onError(String message, Integer code, AssetListResponse response) {
                    logError("获取资产列表数据失败！" + message);
                    showToast(message);
                    // Passes null, so the list still gets a load result when the request fails.
                    onLoadResult(null);
                }
            });
    }

    @OnClick(R.id.ivb_activity_asset_list_scan)
    public void toScanActivity() {
        // Set before leaving, so the list reloads when the scan screen closes.
        needRefresh = true;
        openActivity(ScanRouteActivity.class, ScanRouteActivity.createArguments(3));
    }

    @OnClick(R.id.ivb_activity_asset_list_search)
    public void toSearchActivity() {
        needRefresh = true;
        openActivity(AssetSearchActivity.class);
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // operatorDialog exists once setup has run, and the icon is visible only when the dialog
        // has items.
        operatorDialog.show();
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }

    public void toEnterStore() {
        needRefresh = true;
        openActivity(EnterStoreActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to the filter view, so screens it opened can return their
        // choices to it.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDataChange(AssetSnapshot data) {
        updateSnapshotItem((AssetSnapshot) data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once and then clears the flag, so later resumes without a new navigation do not
        // reload.
        if (needRefresh) {
            refreshList();
            needRefresh = false;
        }
    }

}
