/*
 * Lists inventory sheets page by page from the server and lets each row be opened in the detail
 * screen or cleared, uploaded or downloaded through InventoryManager. enforcePortrait sets up the
 * layout, the adapter and a loading dialog, and wires the row actions; requestData hands each
 * fetched page to onLoadResult in the base list class. Each of the three row actions shows the
 * dialog from onComplete, dismisses it in onSuccess or onError, and reloads page 0 after a
 * success. Opening the detail or search screen sets refreshOnResume, so onResume reloads the list
 * once when the user comes back and then clears the flag.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.entity.Response.DataResponse;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.upload.InventoryResultStatistics;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.cloud.assets.ui.adapter.InventoryOrderAdapter;
import cn.renvorix.library.util.NetUtil;

public class InventoryOrderListActivity extends BaseListRecycleViewActivity<InventorySheet> {

    /**
     * Same object as the inherited adapter field, kept with its concrete type so that
     * setOnItemClickListener can take an OperateListener.
     */
    private InventoryOrderAdapter orderAdapter;

    /**
     * Shared by all three row actions. It can't be cancelled, so the user waits until a callback
     * dismisses it.
     */
    private ProgressDialog loadingDialog;

    private boolean refreshOnResume; // 是否在返回的时候刷新列表

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base class handles the click first; then the sheet at this position is passed on
        // under the "InventorySheet" key.
        super.onItemClick(parent, view, position, id);

        // The detail screen can change the sheet, so the list reloads when this screen resumes.
        refreshOnResume = true;

        Bundle bundle = new Bundle();
        bundle.putSerializable("InventorySheet", adapter.getItem(position));
        openActivity(InventoryOrderDetailActivity.class, bundle);
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_inventory_order_list);
        ButterKnife.bind(this);
        // Both fields point to one adapter: the base class pages through adapter, and orderAdapter
        // keeps the subtype so the operate listener can be set.
        adapter = orderAdapter = new InventoryOrderAdapter(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("加载中...");

        // The cast picks the OperateListener overload; type is the row button that was pressed and
        // sheet is that row's data.
        orderAdapter.setOnItemClickListener((InventoryOrderAdapter.OperateListener) (type, sheet) -> {
            switch (type) {
                case CLEAR:
                    // Clearing can't be undone, so the delete runs only after the user confirms.
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("清除后将无法找回，是否清除？")
                            .setPositiveButton("清除", (dialog, which) -> {
                                dialog.dismiss();

                                // Deletes by sheet id; the loading dialog is shown in onComplete
                                // and dismissed on either success or error.
                                InventoryManager.getInstance().deleteSheet(sheet.id, new InventoryManager.ResultCallback<Object>() {
                                    @Override
                                    public void onComplete() {
                                        loadingDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        loadingDialog.dismiss();
                                        // 删除后刷新列表，在线时清除缓存的数量也随之更新
                                        loadPage(0);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showToast("清除失败，失败原因：" + t.getMessage());
                                        loadingDialog.dismiss();
                                    }
                                });
                            })
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                    break;
                case UPLOAD:
                    // Pushes the sheet's offline results; on success the list reloads and a dialog
                    // shows the returned statistics through result.toString().
                    InventoryManager.getInstance().uploadOfflineInventory(sheet, new InventoryManager.ResultCallback<InventoryResultStatistics>() {
                        @Override
                        public void onComplete() {
                            loadingDialog.show();
                        }

                        @Override
                        public void onSuccess(InventoryResultStatistics result) {
                            loadingDialog.dismiss();

                            loadPage(0);

                            AlertDialog.Builder builder = new AlertDialog.Builder(InventoryOrderListActivity.this)
                                    .setTitle("提示")
                                    .setMessage(result.toString());
                            // The button that opens the sheet's detail is offered only when at
                            // least one item failed; with zero failures the dialog has only the
                            // cancel button.
                            if (result.getFailNum() > 0) {
                                builder.setPositiveButton("前往查看", (dialog, which) -> {
                                    dialog.dismiss();

                                    // The user may fix failed items in the detail screen, so the
                                    // list reloads on return.
                                    refreshOnResume = true;

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("InventorySheet", sheet);
                                    openActivity(InventoryOrderDetailActivity.class, bundle);
                                });
                            }
                            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                            builder.show();
                        }

                        @Override
                        public void onError(Throwable t) {
                            showToast(t.getMessage());
                            loadingDialog.dismiss();
                        }
                    });
                    break;
                case DOWNLOAD:
                    // Fetches the sheet's pending items so counting can start; the list reloads
                    // afterwards to show the new state.
                    InventoryManager.getInstance().downloadWaitInventory(sheet, new InventoryManager.ResultCallback<Object>() {
                        @Override
                        public void onComplete() {
                            loadingDialog.show();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            loadingDialog.dismiss();

                            loadPage(0);

                            showToast("下载成功，请开始盘点");
                        }

                        @Override
                        public void onError(Throwable t) {
                            showToast("下载失败，失败原因：" + t.getMessage());
                            loadingDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无数据";
    }

    @Override
    public void requestData() {
        // A null keyword requests the unfiltered list; requestPage and pageSize come from the base
        // class and move with paging.
        InventorySheetApi.getInventorySheetList(null, requestPage, pageSize, new Callback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse res) {
                onLoadResult(res.data);
            }

            @Override
            public void onError(String msg, Integer code, DataResponse res) {
                logError("获取盘点单数据失败！" + msg);
                showToast(msg);
                // Null still goes to onLoadResult, the same call as on success, so the base list
                // finishes this request.
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.ivb_activity_inventory_order_list_search)
    public void toSearchActivity() {
        // Sheets can also be opened and changed from the search screen, so the list reloads on
        // return.
        refreshOnResume = true;
        openActivity(InventoryOrderSearchActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload happens only once per flagged return, and clearing the flag keeps an ordinary
        // resume from fetching again.
        if (refreshOnResume) {
            refreshList();
            refreshOnResume = false;
        }
    }
}
