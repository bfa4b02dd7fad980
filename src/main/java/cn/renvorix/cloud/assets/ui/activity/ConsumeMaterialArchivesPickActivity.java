/*
 * Lists consumable materials page by page from ConsumeApi in a checkable list and ends in one of
 * two modes, chosen by the "requestCode" extra. With 177, the first selected material opens in the
 * material editor, and this screen closes when the editor returns, passing its result code on.
 * With 178, the selected ids are joined into a comma-separated string and returned as
 * "materialIdList" with RESULT_OK, while the header shows a live count of the selection.
 * enforcePortrait() must read the mode before it picks the header text and wires the adapter. The
 * nested builder packs the extras and opens this screen.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialPageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeMaterialModelAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 物料档案选择
 */
public class ConsumeMaterialArchivesPickActivity extends BaseListRecycleViewActivity<MaterialDetail> {

    @BindView(R.id.iv_more_operator)
    TextView ivMoreOperator;
    @BindView(R.id.tv_activity_select_head_info)
    TextView tvActivitySelectHeadInfo;

    /**
     * Read from the intent and passed to the adapter constructor. It defaults to single choice
     * when the extra is absent.
     */
    private boolean isSingleChoose = true;
    private boolean isChoosable = false;
    private SelectConsumeMaterialModelAdapter materialAdapter;
    /**
     * Holds 177 for edit or 178 for delete. It stays 0 when the extra is absent, and then neither
     * branch of toMoreOperator() matches.
     */
    private int requestCode;

    /**
     * Inflates the layout, binds views and reads the launch extras. It then builds the adapter and
     * hooks the selection listener.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_common_list_select);
        ButterKnife.bind(this);

        requestCode = this.getIntent().getIntExtra("requestCode", requestCode);

        // Edit mode tells the user only one pick is used. Any other code starts the delete counter
        // at 0.
        if (requestCode == 177) {
            tvActivitySelectHeadInfo.setText("物料档案修改只支持单选");
        } else {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", 0));
        }
        isChoosable = this.getIntent().getBooleanExtra("isChoosable", isChoosable);
        isSingleChoose = this.getIntent().getBooleanExtra("isSingleChoose", isSingleChoose);
        // The builder below never puts this extra, so this is null when the screen is opened
        // through it.
        ArrayList<MaterialDetail> requestSelectModels = (ArrayList<MaterialDetail>) this.getIntent()
                .getSerializableExtra("requestSelectModelList");
        materialAdapter = new SelectConsumeMaterialModelAdapter(this, isSingleChoose);
        // The base list renders through adapter, while materialAdapter keeps the typed reference for
        // selection calls.
        adapter = materialAdapter;
        materialAdapter.setSelectedItems(requestSelectModels);
        materialAdapter.setCheckVisible(true);
        // Only delete mode keeps the header count in step with the selection; for example, three
        // checked rows give "删除数量：3".
        materialAdapter.setListener((item, selected) -> {
            if (requestCode == 178) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d",
                        materialAdapter.getSelectedItems().size()));
            }
        });
    }

    /**
     * Fetches page requestPage of size pageSize. On success the page's data goes to
     * onLoadResult().
     */
    @Override
    public void requestData() {
        ConsumeApi.queryAllMaterialPage(null, null,
                    requestPage, pageSize, new Callback<MaterialPageResult>() {
                        @Override
                        public void onSuccess(MaterialPageResult result) {
                            onLoadResult(result.data);
                        }

                        @Override
                        public void onError(String tip, Integer code, MaterialPageResult data) {
                            // The list still receives a result (null) after the error is shown, so
                            // it is not left waiting for data.
                            showError(tip);
                            onLoadResult(null);
                        }
                    });
    }

    /**
     * Closes without setting a result.
     */
    @OnClick(R.id.iv_dialog_select_close)
    public void close() {
        finish();
    }

    /**
     * The parameter requestCode shadows the field, and neither one is checked here. Any child
     * activity returning closes this screen and forwards its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the editor opened for 177 has closed: its result goes on to the list, which reloads
        setResult(resultCode);
        finish();
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        ArrayList<MaterialDetail> selectedItems = materialAdapter.getSelectedItems();

        // An empty selection, or a null first entry, shows the toast and keeps the screen open.
        if (CollectionUtils.isEmpty(selectedItems) || selectedItems.get(0) == null) {
            showToast("请选择分类");
        } else {
            if (requestCode == 177) {
                // Edit mode uses only the first selected material, even if more are checked.
                MaterialDetail selectedItem = selectedItems.get(0);
                new ConsumeMaterialArchivesEditActivity.Builder(activity)
                        .setMaterialEditable(true)
                        .setMaterialModel(selectedItem)
                        .start();
                // closes when the editor returns (onActivityResult)
                return;
            } else if (requestCode == 178) {
                // Every id gets a trailing comma; for example, ids 5 and 9 give "5,9,".
                StringBuilder materialIdStr = new StringBuilder();

                for (MaterialDetail delMaterial : selectedItems) {
                    materialIdStr.append(delMaterial.id).append(",");
                }

                // The result intent is the launching intent with one extra added, so the launch
                // extras travel back as well.
                setResult(Activity.RESULT_OK,
                        this.getIntent().putExtra("materialIdList", materialIdStr.toString()));
            }

            // Runs after delete mode. Any other request code closes without setting a result.
            finish();
        }
    }

    //================================================================================
    // IntentBuilder
    //================================================================================

    /**
     * 启动Activity的Intent Builder
     */
    public static class ConsumeMaterialArchivesPickIntentBuilder {
        /**
         * Collects the extras that enforcePortrait() reads. The keys here must match the ones read
         * there.
         */
        private Bundle extras;
        private TBaseActivity activity;
        /**
         * Defaults to edit mode, so a builder that never calls setRequestCode opens the screen
         * with 177.
         */
        private int requestCode = 177;

        public ConsumeMaterialArchivesPickIntentBuilder(TBaseActivity activity) {
            extras = new Bundle();
            this.activity = activity;
        }

        /**
         * 设置请求码
         *
         * @param requestCode 请求码
         * @return builder本身
         */
        public ConsumeMaterialArchivesPickIntentBuilder setRequestCode(int requestCode) {
            // Stored both in the field and in extras. start() writes the field into extras again
            // anyway.
            this.requestCode = requestCode;
            extras.putInt("requestCode", requestCode);
            return this;
        }

        /**
         * 设置是否可选
         *
         * @param isChoosable 是否可选
         * @return builder本身
         */
        public ConsumeMaterialArchivesPickIntentBuilder setChoosable(boolean isChoosable) {
            extras.putBoolean("isChoosable", isChoosable);
            return this;
        }

        /**
         * 设置是否单选
         *
         * @param isSingleChoose 是否单选
         * @return builder本身
         */
        public ConsumeMaterialArchivesPickIntentBuilder setSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }

        /**
         * 启动Activity
         */
        public void start() {
            // Written again here so that the screen reads the same code that is passed to
            // openActivity, including the default 177.
            extras.putInt("requestCode", requestCode);
            this.activity.openActivity(
                    ConsumeMaterialArchivesPickActivity.class,
                    requestCode,
                    extras);
        }
    }
}
