/*
 * Lists storage archives page by page, with a first-page subtotal and an operations menu filtered
 * by permission. enforcePortrait sets the title, which a title extra can override, installs the
 * adapter and builds the menu. requestData fetches each page and, on the first page, resets and
 * then fills the subtotal. Menu items and row taps open the edit or pick screens with request
 * codes 179 to 181. onActivityResult deletes the ids returned for 181 and refreshes the list for
 * any other successful result.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.material.StorageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeStorageAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.util.AssetHelper;

import java.util.Locale;

public class ConsumeStorageArchivesActivity extends BaseListRecycleViewActivity<Storage> {
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    /**
     * Created once and refilled by each setupMoreOperator call.
     */
    private AssetOperatorDialog operatorDialog;

    /**
     * 进入搜索页面
     */
    @OnClick(R.id.ivb_activity_storage_list_search)
    public void toSearchActivity() {
        // Opens the search screen without a request code, so no result comes back here.
        openActivity(ConsumeStorageArchivesSearchActivity.class);
    }

    /**
     * 删除仓库档案
     *
     * @param idList 仓库档案的ID列表
     */
    private void deleteStorages(String idList) {
        // No progress dialog is shown. Success refreshes the list and failure only shows the
        // message.
        ConsumeApi.deleteStorage(idList, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                refreshList();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse model) {
                showError(message);
            }
        });
    }

    /**
     * 设置更多操作的弹窗
     */
    private void setupMoreOperator() {
        // The button stays hidden unless at least one item is added, so a user with none of the
        // three permissions gets no button.
        ivMoreOperator.setVisibility(View.GONE);
        if (operatorDialog == null) {
            // 创建更多操作的弹窗
            operatorDialog = new AssetOperatorDialog(activity);
            // The action runs first, and the dialog is dismissed 500 ms later.
            operatorDialog.setOnItemSelectListener((index, item) -> {
                onOperatorSelected(item);
                postDelayed(() -> {
                    operatorDialog.dismiss();
                }, 500);
            });
        }
        operatorDialog.clear();
        // Each item appears only with its matching permission. For example, with insert and delete
        // but not edit, the menu has two items.
        if (AssetHelper.hasPermission(activity, Permission.STORAGE_INSERT))
            operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        if (AssetHelper.hasPermission(activity, Permission.STORAGE_EDIT))
            operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        if (AssetHelper.hasPermission(activity, Permission.STORAGE_DELETE))
            operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        if (operatorDialog.getItemCount() > 0)
            ivMoreOperator.setVisibility(View.VISIBLE);
    }

    /**
     * 当选中操作的时候触发
     *
     * @param operatorText 操作的标题
     */
    public void onOperatorSelected(String operatorText) {
        // Titles must match those added in setupMoreOperator, and unmatched titles do nothing. Add
        // opens the edit screen with editable false, which that screen treats as create.
        switch (operatorText) {
            case "新增":
                new ConsumeStorageArchivesEditActivity.ArchiveEditLauncher(activity)
                        .setRequestCode(179)
                        .setEditable(false)
                        .launch();
                break;
            case "修改":
                // Modify first asks the user to pick exactly one storage. Code 180 returns through
                // the refresh branch.
                new ConsumeStoragePickActivity.StoragePickLauncher(activity)
                        .setRequestCode(180)
                        .setSingleChoose(true)
                        .start();
                break;
            case "删除":
                // Multiple choice. The returned storageIdList extra goes to deleteStorages.
                new ConsumeStoragePickActivity.StoragePickLauncher(activity)
                        .setRequestCode(181)
                        .setSingleChoose(false)
                        .start();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Base handling runs before the edit screen opens.
        super.onItemClick(parent, view, position, id);
        Storage archive = adapter.getItem(position);
        // If getItem yields null for the position, nothing opens.
        if (archive != null) {
            // Opens the tapped archive in edit mode with code 180, so a successful save refreshes
            // the list.
            new ConsumeStorageArchivesEditActivity.ArchiveEditLauncher(activity)
                    .setRequestCode(180)
                    .setArchive(archive)
                    .setEditable(true)
                    .launch();
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_storage_archives);
        ButterKnife.bind(this);
        setTitle("仓库档案");
        if (getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        adapter = new SelectConsumeStorageAdapter(this, true);
        setupMoreOperator();
    }

    @Override
    public void requestData() {
        // requestPage 1 marks a fresh load, so the subtotal label is reset until the new total
        // arrives. Later pages leave it alone.
        if (requestPage == 1L) {
            tvFilterSize.setText("小计：");
        }
        ConsumeApi.queryStoragePage(null, requestPage, pageSize, null, null,
                new Callback<StorageResult>() {
                    @Override
                    public void onSuccess(StorageResult model) {
                        onLoadResult(model.data);
                        // Only the first page updates the subtotal, and only when both data and
                        // total are present. A total of 37 shows 小计：37.
                        if (requestPage == 1L && model.data != null && model.data.totalSize != null) {
                            tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", model.data.totalSize));
                        }
                    }

                    @Override
                    public void onError(String message, Integer code, StorageResult model) {
                        // Errors here appear as a toast, and null is still passed so the base list
                        // ends the load with no data.
                        showToast(message);
                        onLoadResult(null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 批量删除
            if (requestCode == 181) {
                // This screen reads the key storageIdList, not idList.
                String idList = data.getStringExtra("storageIdList");
                deleteStorages(idList);
            } else {
                // 其他情况都需要刷新
                refreshList();
            }
        }
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        operatorDialog.show();
    }
}
