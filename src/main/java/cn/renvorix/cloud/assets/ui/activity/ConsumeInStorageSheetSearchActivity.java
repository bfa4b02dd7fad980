/*
 * Shows a searchable, paged list of material inbound sheets, with an operations menu for adding,
 * editing, deleting and cancelling them. Add opens the sheet editor directly. Edit, delete and
 * cancel open ConsumeInStorageSheetPickActivity with request codes 184, 185 and 186, and
 * onActivityResult turns the ids the picker returns into delete or cancel calls. Tapping a row
 * opens the editor for that sheet, and a row's delete action deletes it by id. Each successful
 * delete or cancel, and any other OK result, reloads the list through refreshList.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.entity.material.InStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeInStorageListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;

import java.util.Locale;

/**
 * 物料入库单搜索页面
 */
public class ConsumeInStorageSheetSearchActivity extends BaseListRecycleViewActivity<InStorageSheet> {

    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;

    private AssetOperatorDialog operatorDialog;
    private ConsumeInStorageListAdapter listAdapter;

    /**
     * A null count hides the result line rather than showing zero; a count of 12 shows 共搜索到12条数据.
     */
    private void showResultCount(Integer count) {
        if (count == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            tvActivitySearchResultInfo.setText(String.format(Locale.getDefault(), "共搜索到%d条数据", count));
        }
    }

    /**
     * 取消入库
     */
    private void searchById(Long id) {
        // Sends the id to the cancel endpoint. The progress dialog is dismissed on both outcomes,
        // and only success reloads the list.
        showProgressDialog(null, false);
        ConsumeApi.cancelInStorageSheet(id, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String msg, Integer errCode, BaseResponse data) {
                dismissProgressDialog();
                showError(msg);
            }
        });
    }

    /**
     * 删除入库
     * 多个id用英文逗号隔开
     *
     * @param code (多个id用英文逗号隔开)
     */
    private void searchByCode(String code) {
        // The whole comma-joined string from the picker, trailing comma included, is passed as one
        // argument; a single row delete passes one id.
        showProgressDialog(null, false);
        ConsumeApi.deleteInStorageSheet(code, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String msg, Integer errCode, BaseResponse data) {
                dismissProgressDialog();
                showError(msg);
            }
        });
    }

    /**
     * 设置操作菜单
     */
    private void initOperatorMenu() {
        // The button starts hidden and is shown by the item-count check at the end.
        ivMoreOperator.setVisibility(View.GONE);
        // 操作弹框
        if (operatorDialog == null) {
            // The dialog and its listener are created once. Later calls only clear and refill the
            // items, so running this setup again never stacks duplicate entries or listeners.
            operatorDialog = new AssetOperatorDialog(activity);
            operatorDialog.setOnItemSelectListener((index, operator) -> {
                onOperatorSelected(operator);
                // The chosen action starts first, and the dialog closes 500 ms later.
                postDelayed(() -> {
                    operatorDialog.dismiss();
                }, 500);
            });
        }
        operatorDialog.clear();

        operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        operatorDialog.addItem("取消入库", R.drawable.icon_dialog_asset_operator_cancel);

        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    public void onOperatorSelected(String itemText) {
        // Dispatch is by the item's display text, so these labels must match the ones added in
        // initOperatorMenu exactly; unknown text does nothing.
        switch (itemText) {
            case "新增": {
                new ConsumeInStorageSheetEditActivity.Launcher(activity).start();
                break;
            }
            case "修改": {
                // Edit and cancel ask for single choice, while delete allows several sheets.
                new ConsumeInStorageSheetPickActivity.PickStarter(activity)
                        .setRequestCode(184)
                        .setSingleChoose(true)
                        .start();
                break;
            }

            case "删除": {
                new ConsumeInStorageSheetPickActivity.PickStarter(activity).setRequestCode(185)
                        .setSingleChoose(false)
                        .start();
                break;
            }
            case "取消入库": {
                new ConsumeInStorageSheetPickActivity.PickStarter(activity).setRequestCode(186)
                        .setSingleChoose(true)
                        .start();
                break;
            }
            default: {
                break;
            }
        }

    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_material_search);
        ButterKnife.bind(this);

        // Single-choice adapter whose callbacks open or delete a sheet.
        adapter = listAdapter = new ConsumeInStorageListAdapter(this, true);
        // 设置操作回调
        listAdapter.setOnItemClickListener(new ConsumeInStorageListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(InStorageSheet model) {
                if (null != model) {
                    new ConsumeInStorageSheetEditActivity.Launcher(activity).withSheetInfo(model).start();
                }
            }

            @Override
            public void onItemDelete(InStorageSheet model) {
                // Deletes at once by this one id, using the same call as the multi-delete.
                searchByCode(String.valueOf(model.getId()));
            }
        });

        // configureSearch is given searchDelay, and requestData then sends the current
        // searchKeyword with each page request.
        configureSearch(true, searchDelay);
        initOperatorMenu();
    }

    @Override
    public void requestData() {
        // 物料入库单列表
        ConsumeApi.queryInStorageSheetPage(searchKeyword, null, requestPage, pageSize, new Callback<InStorageSheetPageResult>() {
            @Override
            public void onSuccess(InStorageSheetPageResult data) {
                onLoadResult(data.data);
                // The total is read from the same page result that was just handed to the list.
                showResultCount(data.data.totalSize);
            }

            @Override
            public void onError(String msg, Integer errCode, InStorageSheetPageResult data) {
                showError(msg);
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 185) {
                searchByCode(data.getStringExtra("idList"));
            } else if (requestCode == 186) {
                // A missing id arrives as 0 and is still sent to cancel.
                searchById(data.getLongExtra("id", 0));
            } else {
                // Covers every other OK return, such as the editor or the edit picker, by
                // reloading the list.
                refreshList();
            }
        }
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // The dialog exists at this point, because enforcePortrait built it in initOperatorMenu.
        operatorDialog.show();
    }

}
