/*
 * Shows a keyword-searchable, paged list of storage archive records with a pop-up menu to add,
 * edit or delete them. requestData fetches one page for the current keyword, hands it to the base
 * list through onLoadResult and updates a banner with the total count. Each menu choice opens
 * either the archive editor (request code 179) or the storage picker (180 to edit, 181 to delete).
 * onActivityResult then either sends the picked IDs to the delete call (181) or reloads the list.
 * enforcePortrait binds the views before setupOperatorMenu runs, because the menu needs the bound
 * icon.
 */
package cn.renvorix.cloud.assets.ui.activity;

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
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.material.StorageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeStorageAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;

import java.util.Locale;

public class ConsumeStorageArchivesSearchActivity extends BaseListRecycleViewActivity<Storage> {

    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;

    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;

    /**
     * Created once, on the first setupOperatorMenu call, and reused afterwards; only its items are
     * rebuilt on later calls.
     */
    private AssetOperatorDialog operatorDialog;

    /**
     * A null count hides the banner. Zero shows a "nothing found" text, and any other count is
     * formatted into the text, e.g. 12 gives a message containing 12.
     */
    private void showSearchResultInfo(Integer totalSize) {
        if (totalSize == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            String desc;
            if (totalSize == 0) {
                desc = "没有搜索到资产数据";
            } else {
                desc = String.format(Locale.getDefault(), "共搜索到%d条数据", totalSize);
            }
            tvActivitySearchResultInfo.setText(desc);
        }
    }

    /**
     * The argument is the comma-joined ID string built by ConsumeStoragePickActivity, e.g. "5,9,"
     * with a trailing comma. A successful call reloads the list and a failure shows the message.
     */
    private void deleteStorages(String remove) {
        ConsumeApi.deleteStorage(remove, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                refreshList();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse result) {
                showError(message);
            }
        });
    }

    private void setupOperatorMenu() {
        // The icon is hidden first and shown only if the dialog ends up with items; since three
        // items are always added, it ends up visible.
        ivMoreOperator.setVisibility(View.GONE);
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            operatorDialog.setOnItemSelectListener((index, operator) -> {
                handleOperator(operator);
                // The dialog is closed 500 ms after the chosen operator has been handled, not at
                // once.
                postDelayed(() -> operatorDialog.dismiss(), 500L);
            });
        }
        // Clearing first keeps repeated calls from adding each label twice.
        operatorDialog.clear();
        operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开档案详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // A null item for the clicked position is ignored.
        Storage customer = adapter.getItem(position);
        if (customer == null) {
            return;
        }
        // Uses request code 180, so a RESULT_OK return falls to the refresh branch of
        // onActivityResult.
        new ConsumeStorageArchivesEditActivity.ArchiveEditLauncher(activity).setRequestCode(180).setArchive(customer).setEditable(true).launch();
    }


    public void handleOperator(String name) {
        // The names must match the labels added in setupOperatorMenu exactly; any other name does
        // nothing.
        switch (name) {
            case "新增":
                new ConsumeStorageArchivesEditActivity.ArchiveEditLauncher(activity).setRequestCode(179).setEditable(false).launch();
                break;
            case "修改":
                // Editing goes through the picker in single-choice mode; the picker itself opens
                // the editor for the chosen record.
                new ConsumeStoragePickActivity.StoragePickLauncher(activity).setRequestCode(180).setSingleChoose(true).start();
                break;
            case "删除":
                // Deleting uses the picker in multi-choice mode; its ID list comes back under
                // request code 181.
                new ConsumeStoragePickActivity.StoragePickLauncher(activity).setRequestCode(181).setSingleChoose(false).start();
                break;
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_material_search);
        ButterKnife.bind(this);
        adapter = new SelectConsumeStorageAdapter(this, true);
        configureSearch(true, searchDelay); //配置搜索界面参数
        setupOperatorMenu();
    }


    /**
     * 请求远程加载数据，在requestData方法中调用一个调用接口的方法
     */
    @Override
    public void requestData() {
        // searchKeyword, requestPage and pageSize are held by the base list class; the two extra
        // filter arguments are left null.
        ConsumeApi.queryStoragePage(searchKeyword, requestPage, pageSize, null, null, new Callback<StorageResult>() {
            @Override
            public void onSuccess(StorageResult result) {
                onLoadResult(result.data);
                showSearchResultInfo(result.data.totalSize);
            }

            @Override
            public void onError(String message, Integer code, StorageResult result) {
                showToast(message);
                // On failure the base list receives null and the result banner is left as it was.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns act. Code 181 carries the storageIdList extra to delete, and
        // every other code (179 add, 180 edit) just reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 181) {
                deleteStorages(data.getStringExtra("storageIdList"));
            } else {
                refreshList();
            }
        }

    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // The dialog exists by now because enforcePortrait builds it during setup.
        operatorDialog.show();
    }

}
