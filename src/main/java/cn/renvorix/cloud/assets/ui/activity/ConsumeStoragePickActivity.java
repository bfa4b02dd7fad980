/*
 * Lets the user pick storage records from a paged list, either one record to edit or several to
 * delete, and reports back to the caller. StoragePickLauncher packs the request code and the
 * single-choice flag into extras. enforcePortrait reads them back, sets the header text and builds
 * a checkable adapter. On confirm, code 180 opens the archive editor and forwards its result once
 * it closes. Code 181 returns the comma-joined IDs of the selected records with RESULT_OK, and any
 * other code finishes without setting a result.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.entity.material.StorageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeStorageAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ConsumeStoragePickActivity extends BaseListRecycleViewActivity<Storage> {

    /**
     * Bound as a TextView here, unlike the ImageView with the same ID on the search screen.
     */
    @BindView(R.id.iv_more_operator)
    TextView ivMoreOperator;

    @BindView(R.id.tv_activity_select_head_info)
    TextView tvActivitySelectHeadInfo;

    private SelectConsumeStorageAdapter storageAdapter;
    /**
     * Starts as true and is replaced by the isSingleChoose extra when one is present.
     */
    private boolean singleChoose = true;

    /**
     * Read from the requestCode extra in enforcePortrait. It decides the header text, whether the
     * count updates, and what confirm does. Without the extra it stays 0.
     */
    private int requestCode;

    public static class StoragePickLauncher {
        private TBaseActivity activity;
        /**
         * The default of 170 is used only when setRequestCode is never called. In that case no
         * extra is written, so the picker's own requestCode stays 0.
         */
        private int requestCode = 170;
        private Bundle extras = new Bundle();

        public StoragePickLauncher(TBaseActivity activity) {
            this.activity = activity;
        }

        public ConsumeStoragePickActivity.StoragePickLauncher setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            // The code goes into the extras as well, because a started activity cannot read the
            // request code it was launched with.
            extras.putInt("requestCode", requestCode);
            return this;
        }

        public ConsumeStoragePickActivity.StoragePickLauncher setSingleChoose(boolean singleChoose) {
            // Stored only in the extras; the launcher keeps no field for it.
            extras.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(ConsumeStoragePickActivity.class, requestCode, extras);
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_common_list_select);
        ButterKnife.bind(this);

        Intent i = getIntent();
        singleChoose = i.getBooleanExtra("isSingleChoose", singleChoose);  //判断是否单选的，默认单选的
        requestCode = i.getIntExtra("requestCode", requestCode);
        // Edit mode (180) shows a single-choice note, and every other code shows a delete count
        // that starts at 0.
        if (requestCode == 180) {
            tvActivitySelectHeadInfo.setText("仓库档案修改只支持单选");
        } else {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", 0));
        }

        // The same adapter goes into the base class adapter field and into storageAdapter, which
        // gives typed access to getSelectedItems.
        adapter = storageAdapter = new SelectConsumeStorageAdapter(this, singleChoose);
        storageAdapter.setCheckVisible(true);
        storageAdapter.setListener((item, isChecked) -> {
            // Only in delete mode does each check change refresh the count, e.g. checking three
            // records shows 3.
            if (requestCode == 181) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", storageAdapter.getSelectedItems().size()));
            }
        });

    }


    /**
     * 请求远程加载数据，在requestData方法中调用一个调用接口的方法
     */
    @Override
    public void requestData() {
        // Unlike the search screen, no keyword is passed here.
        ConsumeApi.queryStoragePage(null, requestPage, pageSize, null, null, new Callback<StorageResult>() {
            @Override
            public void onSuccess(StorageResult result) {
                onLoadResult(result.data);
            }

            @Override
            public void onError(String message, Integer code, StorageResult result) {
                showToast(message);
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.iv_dialog_select_close)
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the editor opened for 180 has closed: its result goes on to the list, which reloads
        setResult(resultCode);
        // This runs for every returned request code, including a cancelled editor, so the picker
        // always closes once the editor does.
        finish();
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        ArrayList<Storage> selectedItems = storageAdapter.getSelectedItems();
        // An empty selection, or a null first entry, shows a toast and keeps the picker open.
        if (CollectionUtils.isEmpty(selectedItems) || selectedItems.get(0) == null) {
            showToast("请选择仓库");
            return;
        }
        // In edit mode only the first selection is used. The editor is opened from here and the
        // picker closes when it returns (onActivityResult).
        if (requestCode == 180) {
            Storage storage = selectedItems.get(0);
            // Request code 180 brings the editor's result back to this activity's
            // onActivityResult; the return skips finish so the picker waits for it.
            new ConsumeStorageArchivesEditActivity.ArchiveEditLauncher(activity).setRequestCode(180).setArchive(storage).setEditable(true).launch();
            return;
        } else
            if (requestCode == 181) {
                // IDs are joined with a trailing comma, e.g. records 5 and 9 give "5,9,".
                StringBuilder builder = new StringBuilder();
                for (Storage selectedItem : selectedItems) {
                    builder.append(selectedItem.id).append(",");
                }
                // The launching intent is reused as the result data; the search screen reads the
                // storageIdList extra from it.
                setResult(RESULT_OK, getIntent().putExtra("storageIdList", builder.toString()));
            }
        // For codes other than 180 and 181 no result is set, so the caller receives
        // RESULT_CANCELED.
        finish();
    }

}
