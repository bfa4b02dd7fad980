/*
 * Shows a searchable, paged list of out-storage sheets with a menu of sheet operations.
 * enforcePortrait binds the views, installs one adapter as both the base adapter and sheetAdapter,
 * enables search and fills the menu. requestData then sends the keyword and paging to ConsumeApi
 * for each page and feeds the result to onLoadResult. Menu choices open the edit or pick screens
 * with request codes 187 to 189. onActivityResult turns returned ids into delete or cancel
 * requests, and any other successful result refreshes the list.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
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
import cn.renvorix.cloud.assets.entity.material.OutStorageSheet;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheetPageResult;
import cn.renvorix.cloud.assets.ui.adapter.ConsumeOutStorageListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConsumeOutStorageSheetSearchActivity extends BaseListRecycleViewActivity<OutStorageSheet> {
    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    /**
     * Created once and reused. setupMoreOperator clears and refills its items on every call.
     */
    private AssetOperatorDialog operatorDialog;
    private ConsumeOutStorageListAdapter sheetAdapter;

    /**
     * A null total hides the line. Otherwise the total is inserted with the device locale, so 12
     * shows the found-count text with 12.
     */
    private void showResultCount(Integer totalCount){
        if (totalCount == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            tvActivitySearchResultInfo.setText(String.format(Locale.getDefault(), "共搜索到%d条数据", totalCount));
        }
    }

    /**
     * 取消出库
     */
    private void cancelOutStock(Long consumeId) {
        // The blocking progress dialog is dismissed in both the success callback and the error
        // callback.
        showProgressDialog(null, false);
        ConsumeApi.cancelOutStorageSheet(consumeId, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressDialog();
                // The list is refreshed so the cancelled sheet shows its new state.
                refreshList();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse model) {
                dismissProgressDialog();
                showError(message);
            }
        });
    }

    /**
     * 删除出库单
     *
     * @param idList 出库单的ID列表
     */
    private void deleteSheets(String idList) {
        // idList is passed through unchanged. It is either one id from a row action or the
        // picker's idList extra.
        showProgressDialog(null, false);
        ConsumeApi.deleteOutStorageSheet(idList, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressDialog();
                refreshList();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse model) {
                dismissProgressDialog();
                showError(message);
            }
        });
    }


    /**
     * 设置更多操作的弹窗
     */
    private void setupMoreOperator() {
        // The button starts hidden and is shown only once the dialog holds items. Here all four
        // items are added without any permission check.
        ivMoreOperator.setVisibility(View.GONE);
        if (operatorDialog == null) {
            // 创建更多操作的弹窗
            operatorDialog = new AssetOperatorDialog(activity);
            // The chosen action runs first. The dialog closes 500 ms later through postDelayed.
            operatorDialog.setOnItemSelectListener((index, item) -> {
                onOperatorSelected(item);
                postDelayed(() -> {
                    operatorDialog.dismiss();
                }, 500);
            });
        }
        // Clearing before adding stops repeated calls from duplicating items.
        operatorDialog.clear();
        operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        operatorDialog.addItem("取消出库", R.drawable.icon_dialog_asset_operator_cancel);
        if (operatorDialog.getItemCount() > 0)
            ivMoreOperator.setVisibility(View.VISIBLE);
    }

    /**
     * 当选中操作的时候触发
     *
     * @param operatorText 操作的标题
     */
    public void onOperatorSelected(String operatorText) {
        // Dispatch matches the visible item titles, so a title changed in setupMoreOperator must
        // also change here. Unmatched titles do nothing.
        switch (operatorText) {
            case "新增":
                new ConsumeOutStorageSheetEditActivity.Builder(activity).start();
                break;
            case "修改":
                // Single choice. Code 187 has no branch of its own in onActivityResult, so a
                // successful return just refreshes the list.
                new ConsumeOutStorageSheetPickActivity.Builder(activity)
                        .setRequestCode(187)
                        .setSingleChoose(true)
                        .start();
                break;
            case "删除":
                // Multiple choice. The picker's idList extra goes straight to deleteSheets.
                new ConsumeOutStorageSheetPickActivity.Builder(activity)
                        .setRequestCode(188)
                        .setSingleChoose(false)
                        .start();
                break;
            case "取消出库":
                // Single choice. The returned id extra is read as a long and passed to
                // cancelOutStock.
                new ConsumeOutStorageSheetPickActivity.Builder(activity)
                        .setRequestCode(189)
                        .setSingleChoose(true)
                        .start();
                break;
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_material_search);
        ButterKnife.bind(this);
        // One adapter instance serves both fields. The base class drives loading through adapter,
        // and the typed listener below is set through sheetAdapter.
        adapter = sheetAdapter = new ConsumeOutStorageListAdapter(this, true);
        sheetAdapter.setOnItemClickListener(new ConsumeOutStorageListAdapter.OnSheetActionListener() {
            @Override
            public void onSheetSelected(OutStorageSheet sheet) {
                if (sheet != null) {
                    // Opens the tapped sheet in the edit screen. Null sheets are ignored.
                    new ConsumeOutStorageSheetEditActivity.Builder(activity).setSheetInfo(sheet).start();
                }
            }

            @Override
            public void onCancelOrDelete(OutStorageSheet sheet) {
                // Deletes only this sheet, with its id turned into a string, so 42 becomes "42".
                deleteSheets(String.valueOf(sheet.getId()));
            }
        });
        configureSearch(true, searchDelay);
        setupMoreOperator();
    }

    @Override
    public void requestData() {
        // Page index and page size travel in the condition map. The keyword is passed separately
        // and the second filter argument is null.
        Map<String, Object> condition = new HashMap<>();
        condition.put("pageIndex", requestPage);
        condition.put("pageSize", pageSize);
        ConsumeApi.queryOutStorageSheetPage(searchKeyword, null, condition,
                new Callback<OutStorageSheetPageResult>() {
                    @Override
                    public void onSuccess(OutStorageSheetPageResult model) {
                        // The page goes to the base list first, and then the same page's total
                        // drives the count line.
                        onLoadResult(model.data);
                        showResultCount(model.data.totalSize);
                    }

                    @Override
                    public void onError(String message, Integer code, OutStorageSheetPageResult model) {
                        showError(message);
                        // Passing null tells the base list that this load produced no data.
                        onLoadResult(null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                String idList = data.getStringExtra("idList");
                deleteSheets(idList);
            } else if (requestCode == 189) {
                // A missing id extra gives 0, and that value is still sent to cancelOutStock.
                long id = data.getLongExtra("id", 0);
                cancelOutStock(id);
            }else {
                // 其他操作都需要刷新列表
                refreshList();
            }
        }
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // Relies on setupMoreOperator having created the dialog during enforcePortrait.
        operatorDialog.show();
    }

}
