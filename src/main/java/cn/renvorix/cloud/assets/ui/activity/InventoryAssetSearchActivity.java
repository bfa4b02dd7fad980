/*
 * Searches the assets of one inventory sheet, lists them page by page, and offers an operations
 * menu. enforcePortrait reads the sheet or its id and an optional scanned code from the intent,
 * then builds the menu. requestData pages through queryInventoryAssetListV4 using the current
 * keyword. Menu choices open either the add page or the select page, which receives the current
 * search text. Every resume after the first reruns the search so the list reflects changes made on
 * those pages.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.enums.InventoryTaskStatus;
import cn.renvorix.cloud.assets.entity.Response.InventoryAssetListResponse;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.ui.adapter.InventoryAssetAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;

import java.util.HashMap;

/**
 * 盘点资产搜索界面
 */
public class InventoryAssetSearchActivity extends BaseListRecycleViewActivity<InventoryAssetVO> {
    /**
     * Filled from either the InventorySheet extra or the inventoryBillId extra; when both are
     * present, the id extra is read later and wins.
     */
    private Long inventorySheetId;
    private InventorySheet inventorySheet;
    private AssetOperatorDialog operatorMenu;
    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    /**
     * 标识是不是第一次进入界面
     */
    private boolean firstResume = true;

    /**
     * 显示返回结果条数(UI)
     *
     * @param totalSize 结果总数，为null时隐藏
     */
    private void showResultCount(Integer totalSize) {
        // For example, a totalSize of 12 shows 共搜索到12条资产数据, while null hides the line.
        if (totalSize == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            tvActivitySearchResultInfo.setText(String.format("共搜索到%d条资产数据", totalSize));
        }
    }

    private void showOperatorMenu() {
        // Hidden first and shown again only when the rebuilt menu has items, so the button stays
        // hidden if the menu ends up empty.
        ivMoreOperator.setVisibility(View.GONE);
        // The dialog and its listener are created once and reused; each later call only rebuilds
        // the item list below.
        if (operatorMenu == null) {
            operatorMenu = new AssetOperatorDialog(activity);
            // Any name other than "新增" is passed on as the operation name for the select page.
            operatorMenu.setOnItemSelectListener((pos, name) -> {
                switch (name) {
                    case "新增":
                        openAddPage();
                        break;
                    default:
                        openSelectPage(name);
                }
                //延时后关闭弹出dialog
                postDelayed(() -> operatorMenu.dismiss(), 500);
            });
        }
        //重置可执行操作
        operatorMenu.clear();
        // The add item needs the full sheet object. When only an id was passed, inventorySheet
        // stays null and "新增" is not offered. It is also withheld once the sheet's status equals
        // the INVENTORY_COMPLETED code, while "签字" is added unconditionally.
        if (inventorySheet != null && InventoryTaskStatus.INVENTORY_COMPLETED.getCode() != inventorySheet.inventoryStatus.intValue()) {
            operatorMenu.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        }
        operatorMenu.addItem("签字", R.drawable.icon_dialog_asset_operator_sign);
        //当前有可执行操作显示主菜单按钮
        if (operatorMenu.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
        new InventoryAssetDetailActivity.IntentBuilder(activity)
                .setBillId(inventorySheetId)
                .setAssetProfile(adapter.getItem(i))
                .start();
    }

    @Override
    protected String getEmptyMessage() {
        return null;
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_inventory_asset_search);
        // Binding has to follow setContentView, because the search result text and operator button
        // are looked up in that layout.
        ButterKnife.bind(this);
        adapter = new InventoryAssetAdapter(this);
        configureSearch(true, searchDelay);
        //是否有扫码直接跳转到当前页的情况
        if (getIntent().hasExtra("scanCode")) {
            String scanCode = getIntent().getStringExtra("scanCode");
            // A non-empty scanned code is placed in the search box and autoLoad is turned on; an
            // empty one is ignored.
            if (!TextUtils.isEmpty(scanCode)) {
                //设置搜索的数据(搜索框)
                etSearch.setText(scanCode);
                //自动加载
                autoLoad = true;
            }
        }
        //传递盘点的单据相关信息(对象形式)
        if (getIntent().hasExtra("InventorySheet")) {
            inventorySheet = (InventorySheet) getIntent().getSerializableExtra("InventorySheet");
            inventorySheetId = inventorySheet.id;
        }

        //传递盘点的单据相关信息(只传递Id)
        if (getIntent().hasExtra("inventoryBillId")) {
            inventorySheetId = getIntent().getLongExtra("inventoryBillId", -1);
        }

        // A missing or non-positive id, such as the -1 default from getLongExtra, only shows a
        // toast, and setup still continues.
        if (inventorySheetId == null || inventorySheetId <= 0) {
            showToast("获取传递数据失败,请退出重试!");
        }
        //展示操作主菜单
        showOperatorMenu();
    }

    @Override
    public void requestData() {
        // Without an id no request is made, but onLoadResult(null) still runs so the list receives
        // a result.
        if (inventorySheetId == null) {
            showToast("盘点单信息错误，请退出重试");
            onLoadResult(null);
        } else {
            InventorySheetDetailApi.queryInventoryAssetListV4(inventorySheetId, searchKeyword, null, requestPage, pageSize, new Callback<InventoryAssetListResponse>() {
                @Override
                public void onSuccess(InventoryAssetListResponse response) {
                    onLoadResult(response.data);
                    // The count is updated only after a successful load; errors leave the count
                    // line as it was.
                    showResultCount(response.data.totalSize);
                }

                @Override
                public void onError(String errorMsg, Integer errorCode, InventoryAssetListResponse response) {
                    showToast(errorMsg);
                    logError("获取盘点资产数据失败，info:" + errorMsg);
                    onLoadResult(null);//刷新UI
                }
            });
        }
    }

    /**
     * 跳转至新增页面
     */
    public void openAddPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inventoryBillId", inventorySheetId);
        openActivity(InventoryAddActivity.class, bundle);
    }

    /**
     * 跳转至资产选择页面
     *
     * @param operation 操作名称
     */
    public void openSelectPage(String operation) {
        // The trimmed search text travels as queryWord in the param map, which the select page
        // passes to the same list query in place of a keyword.
        HashMap paramMap = new HashMap();
        paramMap.put("queryWord", etSearch.getText().toString().trim());

        new InventoryAssetSelectActivity.InventoryAssetSelectIntentBuilder(activity)
                .withInventorySheetId(inventorySheetId)
                .withOperationName(operation)
                .withParamMap(paramMap)
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        postDelayed(() -> {
            hideKeyboard(etSearch);
        }, 100);
        // The first resume directly follows setup and is skipped. Later ones, for example after
        // returning from the add or select page, call toSearch to reload the list.
        if (firstResume) {
            firstResume = false;
        } else {
            //执行toSearch()查询
            toSearch();
        }

    }

    /**
     * In this layout tvb_submit acts as a cancel button and just closes the screen.
     */
    @OnClick(R.id.tvb_submit)
    public void toCancel() {
        finish();
    }

    /**
     * operatorMenu is created by showOperatorMenu during enforcePortrait, which must have run
     * before this click.
     */
    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        operatorMenu.show();
    }
}
