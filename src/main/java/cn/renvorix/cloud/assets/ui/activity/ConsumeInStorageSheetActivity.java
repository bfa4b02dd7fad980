/*
 * Shows a paged list of consumable in-storage sheets, with a drawer filter, a search entry and an
 * operation dialog gated by permissions. enforcePortrait builds the screen, binds the views,
 * connects filter confirmation to refreshList and the adapter's click and delete callbacks to
 * their handlers, then fills the operation dialog. requestData sends the current filter map and
 * page to ConsumeApi and passes the page to onLoadResult. Edit, delete and cancel start a picker
 * activity with a request code, and onActivityResult routes the picked result to deleteByIds,
 * cancelInStorage or refreshList; every successful server change ends in refreshList.
 */
package cn.renvorix.cloud.assets.ui.activity;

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
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.entity.material.InStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeInStorageListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.ConsumeInStorageFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * 消耗品入库单列表
 *
 */
public class ConsumeInStorageSheetActivity extends BaseListRecycleViewActivity<InStorageSheet> {
    /**
     * Drawer that holds the filter criteria; its getResultDataMap is read on every page request.
     */
    @BindView(R.id.filterView)
    ConsumeInStorageFilterView filterView;
    /**
     * Subtotal label, reset on each first-page request and filled from the response's totalSize.
     */
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;

    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    /**
     * Created once in initOperators and then reused; its items are cleared and rebuilt each time
     * initOperators runs.
     */
    private AssetOperatorDialog operatorDialog;
    /**
     * Same instance as the base class's adapter field, kept with its own type so the item listener
     * can be registered.
     */
    private ConsumeInStorageListAdapter listAdapter;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_in_storage_sheet_list);
        ButterKnife.bind(this);
        setTitle("入库单");

        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Confirming the filter reloads the list with the new criteria; cancelling leaves the
        // current list as it is.
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {

            }
        });
        adapter = listAdapter = new ConsumeInStorageListAdapter(this, true);
        listAdapter.setOnItemClickListener(new ConsumeInStorageListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(InStorageSheet sheet) {
                // The edit screen is opened only for a non-null sheet and is given that sheet's
                // data.
                if (sheet != null) {
                    new ConsumeInStorageSheetEditActivity.Launcher(activity)
                            .withSheetInfo(sheet)
                            .start();
                }
            }

            @Override
            public void onItemDelete(InStorageSheet inStorageSheet) {
                // A single row delete sends its id as a string through the same path as the
                // picker's idList.
                deleteByIds(String.valueOf(inStorageSheet.getId()));
            }
        });

        initOperators();
    }

    @Override
    public void requestData() {
        // The map is read when each page is requested, so every page uses the criteria in force at
        // that moment.
        HashMap<String, String> filterDataMap = filterView.getResultDataMap();
        // On the first page the label drops its number while loading, so a total from an earlier
        // query is not left showing.
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }
        ConsumeApi.queryInStorageSheetPage(null, filterDataMap, requestPage, pageSize, new Callback<InStorageSheetPageResult>() {
            @Override
            public void onSuccess(InStorageSheetPageResult result) {
                onLoadResult(result.data);
                // The total is updated only for page one and only when totalSize is present; for
                // example, totalSize 12 shows "小计：12", while later pages leave it unchanged.
                if (requestPage == 1 && result.data != null && result.data.totalSize != null) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", result.data.totalSize));
                }
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, InStorageSheetPageResult response) {
                showError(errorMsg);
                // The error path also calls onLoadResult, with null, so the list still receives a
                // result for this request.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter view sees every result, whatever its request or result code, before this
        // activity checks its own codes.
        filterView.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // These codes match the ones set in onOperatorClick: 185 is the multi-select delete
            // pick and returns "idList", 186 is the cancel pick and returns "id" (0 when the extra
            // is absent), and 184 is the edit pick, which only triggers a reload.
            if (requestCode == 185) {
                deleteByIds(data.getStringExtra("idList"));
            } else if (requestCode == 186) {
                cancelInStorage(data.getLongExtra("id", 0L));
            } else if (requestCode == 184) {
                refreshList();
            }
        }
    }

    /**
     * 取消入库
     */
    private void cancelInStorage(final Long id) {
        // A non-cancelable progress dialog covers the request, and both callbacks dismiss it.
        showProgressDialog(null, false);
        ConsumeApi.cancelInStorageSheet(id, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressDialog();
                // On success the list reloads to show the cancelled sheet's new state; on error
                // the list is kept and the message is shown.
                refreshList();
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                dismissProgressDialog();
                showError(errorMsg);
            }
        });
    }

    /**
     * 删除入库单
     */
    private void deleteByIds(String ids) {
        // ids is passed on unchanged, whether it is one row's id or the picker's idList.
        showProgressDialog(null, false);
        ConsumeApi.deleteInStorageSheet(ids, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissProgressDialog();
                refreshList();

            }

            @Override
            public void onError(String errorMsg, Integer errorCode, BaseResponse response) {
                dismissProgressDialog();
                showError(errorMsg);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and leaves the screen only when the drawer is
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

    @OnClick(R.id.ivb_search)
    public void toSearchActivity() {
        openActivity(ConsumeInStorageSheetSearchActivity.class);
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        operatorDialog.show();
    }

    private void initOperators() {
        // The button is hidden first and shown again only if at least one permission added an
        // item, so a user holding none of the four never sees it.
        ivMoreOperator.setVisibility(View.GONE);
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            // The chosen label is handled at once, and the dialog is dismissed 500 ms later.
            operatorDialog.setOnItemSelectListener((position, itemString) -> {
                onOperatorClick(itemString);
                postDelayed(() -> operatorDialog.dismiss(), 500L);
            });
        }
        // Clearing first keeps items from being duplicated if initOperators runs more than once.
        operatorDialog.clear();
        if (AssetHelper.hasPermission(activity, Permission.IN_STORAGE_SHEET_INSERT)) {
            operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        }
        if (AssetHelper.hasPermission(activity, Permission.IN_STORAGE_SHEET_EDIT)) {
            operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        }
        if (AssetHelper.hasPermission(activity, Permission.IN_STORAGE_SHEET_DELETE)) {
            operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        }
        if (AssetHelper.hasPermission(activity, Permission.IN_STORAGE_SHEET_CANCEL)) {
            operatorDialog.addItem("取消入库", R.drawable.icon_dialog_asset_operator_cancel);
        }
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    public void onOperatorClick(String itemString) {
        // Labels must match the ones added in initOperators, and any other label does nothing.
        // Edit and cancel pick a single sheet while delete allows several; the request code
        // decides how onActivityResult uses the pick.
        switch (itemString) {
            case "新增":
                // Unlike a row click, "新增" opens the edit screen without any sheet data.
                new ConsumeInStorageSheetEditActivity.Launcher(activity).start();
                break;
            case "修改":
                new ConsumeInStorageSheetPickActivity.PickStarter(activity)
                        .setRequestCode(184)
                        .setSingleChoose(true)
                        .start();
                break;
            case "删除":
                new ConsumeInStorageSheetPickActivity.PickStarter(activity)
                        .setRequestCode(185)
                        .setSingleChoose(false)
                        .start();
                break;
            case "取消入库":
                new ConsumeInStorageSheetPickActivity.PickStarter(activity)
                        .setRequestCode(186)
                        .setSingleChoose(true)
                        .start();
                break;
        }
    }


}
