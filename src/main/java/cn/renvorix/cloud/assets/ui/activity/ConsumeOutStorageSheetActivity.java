/*
 * Lists outbound sheets page by page, with a filter drawer and a subtotal of the matching sheets.
 * Tapping a row opens the edit screen, and a row's cancel-or-delete action deletes that sheet. The
 * "more" menu holds only the actions the user has permission for. It starts the edit screen for a
 * new sheet, or the pick screen with request code 187 (edit), 188 (delete) or 189 (cancel).
 * onActivityResult turns the pick screen's answer into a delete call, a cancel call or a refresh.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheet;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeOutStorageListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.ConsumeOutStorageFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 耗材出库单
 */
public class ConsumeOutStorageSheetActivity extends BaseListRecycleViewActivity<OutStorageSheet> {
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.filterView)
    ConsumeOutStorageFilterView filterView;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;

    /**
     * Created once, then emptied and refilled each time initOperatorMenu runs.
     */
    private AssetOperatorDialog operatorMenu;
    /**
     * The same object as the base adapter, kept with its concrete type so the row listener can be
     * set.
     */
    private ConsumeOutStorageListAdapter sheetAdapter;


    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_out_storage_sheet_list);
        ButterKnife.bind(this);

        setTitle("出库单");

        // filterView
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

        // init adapter
        adapter = sheetAdapter = new ConsumeOutStorageListAdapter(this, true);
        sheetAdapter.setOnItemClickListener(new ConsumeOutStorageListAdapter.OnSheetActionListener() {
            @Override
            public void onSheetSelected(OutStorageSheet sheet) {
                // A null sheet is ignored, so no edit screen opens without data.
                if (sheet != null) {
                    new ConsumeOutStorageSheetEditActivity.Builder(activity).setSheetInfo(sheet).start();
                }
            }

            @Override
            public void onCancelOrDelete(OutStorageSheet sheet) {
                // A single id is sent as a string, e.g. 15 becomes "15"; the pick screen sends
                // lists such as "15,16,".
                deleteOutStorageSheets(String.valueOf(sheet.id));
            }
        });

        initOperatorMenu();
    }

    private void initOperatorMenu() {
        // The icon is hidden first and shown again only when at least one menu item was added.
        ivMoreOperator.setVisibility(View.GONE);

        // The listener is attached only once; clear() then stops repeat calls from adding
        // duplicate items.
        if (operatorMenu == null) {
            operatorMenu = new AssetOperatorDialog(activity);
            operatorMenu.setOnItemSelectListener((index, name) -> {
                onOperatorSelected(name);
                // The menu is closed 500 ms after the action has been started.
                postDelayed(() -> operatorMenu.dismiss(), 500L);
            });
        }
        operatorMenu.clear();

        // Each label must match a case in onOperatorSelected, or selecting it does nothing.
        if (AssetHelper.hasPermission(activity, Permission.OUT_STORAGE_SHEET_INSERT)) {
            operatorMenu.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        }
        if (AssetHelper.hasPermission(activity, Permission.OUT_STORAGE_SHEET_EDIT)) {
            operatorMenu.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        }
        if (AssetHelper.hasPermission(activity, Permission.OUT_STORAGE_SHEET_DELETE)) {
            operatorMenu.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        }
        if (AssetHelper.hasPermission(activity, Permission.OUT_STORAGE_SHEET_CANCEL)) {
            operatorMenu.addItem("取消出库", R.drawable.icon_dialog_asset_operator_cancel);
        }

        if (operatorMenu.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更多操作
     *
     * @param name 操作名称
     */
    public void onOperatorSelected(String name) {
        // Works from the displayed label. The request codes set here (187 single edit, 188 multi
        // delete, 189 single cancel) come back to onActivityResult.
        switch (name) {
            case "新增":
                new ConsumeOutStorageSheetEditActivity.Builder(activity).start();
                break;
            case "修改":
                new ConsumeOutStorageSheetPickActivity.Builder(activity).setRequestCode(187).setSingleChoose(true).start();
                break;
            case "删除":
                new ConsumeOutStorageSheetPickActivity.Builder(activity).setRequestCode(188).setSingleChoose(false).start();
                break;
            case "取消出库":
                new ConsumeOutStorageSheetPickActivity.Builder(activity).setRequestCode(189).setSingleChoose(true).start();
                break;
            default:
                break;
        }
    }


    @Override
    public void requestData() {
        HashMap<String, String> queryMap = filterView.getResultDataMap();
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }

        // Paging goes in this map under the keys pageIndex and pageSize, next to the filter map.
        Map<String, Object> pageArgs = new HashMap<>();
        pageArgs.put("pageIndex", requestPage);
        pageArgs.put("pageSize", pageSize);

        ConsumeApi.queryOutStorageSheetPage(null, queryMap, pageArgs, new Callback<OutStorageSheetPageResult>() {
            @Override
            public void onSuccess(OutStorageSheetPageResult result) {
                onLoadResult(result.data);

                // 加载总数
                if (requestPage == 1 && result.data != null && result.data.totalSize != null) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", result.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, OutStorageSheetPageResult result) {
                showError(errorMessage);
                // Null still ends the base list's load after the error is shown.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter view sees every result before the pick-screen codes are checked.
        filterView.handleActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. 188 carries a comma-joined id string, 189 a single id that
        // reads as 0 when absent, and 187 only reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                String idList = data.getStringExtra("idList");
                deleteOutStorageSheets(idList);
            } else if (requestCode == 189) {
                long id = data.getLongExtra("id", 0L);
                cancelOutStorage(id);
            } else if (requestCode == 187) {
                refreshList();
            }
        }
    }

    private void cancelOutStorage(Long id) {
        // The progress dialog is dismissed on both paths, and the list is reloaded only on
        // success.
        showProgressDialog(null, false);
        ConsumeApi.cancelOutStorageSheet(id, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse result) {
                dismissProgressDialog();
                showError(errorMessage);
            }
        });
    }

    private void deleteOutStorageSheets(String idList) {
        showProgressDialog(null, false);
        // The id string is sent as given, whether one id from a row or the pick screen's
        // comma-joined list.
        ConsumeApi.deleteOutStorageSheet(idList, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, BaseResponse result) {
                dismissProgressDialog();
                showError(errorMessage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back leaves the screen only when it is closed.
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

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // The menu is built during setup, so it exists here; with no permitted items the icon
        // stays hidden.
        operatorMenu.show();
    }

    @OnClick(R.id.ivb_search)
    public void toSearchActivity() {
        openActivity(ConsumeOutStorageSheetSearchActivity.class);
    }
}
