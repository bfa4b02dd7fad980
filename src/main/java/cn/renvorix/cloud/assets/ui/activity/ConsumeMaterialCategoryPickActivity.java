/*
 * A tree picker for material categories whose action depends on the "requestCode" extra. Code 174
 * opens the editor for the chosen category, 175 returns its id to the caller, and any other code
 * just closes. enforcePortrait does the view setup: it reads the extras and creates a
 * TreeSelectAdapter preselected with a passed list. requestData loads the category tree and
 * expands every node. The header shows a single-choice hint for 174 and otherwise a delete count
 * that is updated live only for 175.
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
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialType;
import cn.renvorix.cloud.assets.entity.material.MaterialTypeListResult;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ConsumeMaterialCategoryPickActivity extends BaseListRecycleViewActivity<MaterialType> {

    @BindView(R.id.iv_more_operator)
    TextView ivMoreOperator;
    @BindView(R.id.tv_activity_select_head_info)
    TextView tvActivitySelectHeadInfo;

    /**
     * Defaults to 0 when the intent has no requestCode extra. Builder.start writes that extra.
     */
    private int requestCode;

    /**
     * The same object as the base class adapter field, typed so that tree calls such as expandAll
     * and getSelectedItems are available.
     */
    private TreeSelectAdapter<MaterialType> categoryAdapter;

    /**
     * Defaults used when the intent lacks "isSingleChoose" or "isChoosable".
     */
    private boolean singleChoose = true;
    private boolean choosable = false;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_common_list_select);
        ButterKnife.bind(this);
        // 获取传递数据
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        // 174 gets a fixed hint. Every other code starts with a count of 0.
        if (requestCode == 174) {
            tvActivitySelectHeadInfo.setText("分类修改只支持单选");
        } else {
            tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d", 0));
        }
        choosable = getIntent().getBooleanExtra("isChoosable", choosable);
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        ArrayList<MaterialType> dataList = (ArrayList<MaterialType>) getIntent().getSerializableExtra("requestSelectModelList");
        // The same adapter is held in the base class field and in categoryAdapter, which is used for the
        // tree-specific calls.
        adapter = categoryAdapter = new TreeSelectAdapter<>(this, singleChoose);
        categoryAdapter.setSelectedItems(dataList);
        categoryAdapter.setCheckVisible(true);
        // Only 175 updates the count. Example: with three nodes ticked the header reads "删除数量：3".
        // Other codes keep their initial text.
        categoryAdapter.setListener((item, selected) -> {
            if (requestCode == 175) {
                tvActivitySelectHeadInfo.setText(String.format(Locale.getDefault(), "删除数量：%d",
                        categoryAdapter.getSelectedItems().size()));
            }
        });
    }

    @Override
    public void requestData() {
        ConsumeApi.getCategoryTree(null, new Callback<MaterialTypeListResult>() {
            @Override
            public void onSuccess(MaterialTypeListResult response) {
                // When data is null or empty, dataList is left unset, so the list shows an empty
                // page instead of failing.
                PageResult<MaterialType> result = new PageResult<>();
                if (CollectionUtils.isNotEmpty(response.data)) {
                    result.dataList = response.data;
                }
                onLoadResult(result);
                // Expands every node after the load so that nested categories are visible without
                // tapping.
                categoryAdapter.expandAll();
            }

            @Override
            public void onError(String message, Integer errCode, MaterialTypeListResult response) {
                showToast(message);
                // Passing null lets the base list end its loading state after a failure.
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.iv_dialog_select_close)
    public void close() {
        finish();
    }


    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        ArrayList<MaterialType> selected = categoryAdapter.getSelectedItems();
        // Only the first selected item is used, even in multi-select mode.
        if (CollectionUtils.isEmpty(selected) || selected.get(0) == null) {
            showToast("请选择分类");
            return;
        }
        long categoryId = selected.get(0).id;
        // 174 opens the edit screen for that id and closes when it returns (onActivityResult),
        // and 175 returns the id on the incoming intent. Any other code just closes.
        if (requestCode == 174) {
            new ConsumeMaterialCategoryEditActivity.Builder(activity)
                    .setCategoryId(categoryId)
                    .setEditable(true).setRequestCode(174).start();
            return;
        } else if (requestCode == 175) {
            // The id is put onto the intent that started this picker, and that intent is returned
            // as the result.
            setResult(RESULT_OK, getIntent().putExtra("categoryId", categoryId));
        }
        finish();
    }

    /**
     * The requestCode parameter shadows the field and is not checked. Any child result closes the
     * picker and passes its resultCode on, without a data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the editor opened for 174 has closed: its result goes on to the list, which reloads
        setResult(resultCode);
        finish();
    }

    public static class Builder {

        /**
         * Used for launching and written into the extra that the picker reads.
         */
        private int requestCode = 174;
        private Bundle arguments = new Bundle();
        private TBaseActivity activity;

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            arguments.putInt("requestCode", requestCode);
            return this;
        }

        public Builder setChoosable(boolean choosable) {
            arguments.putBoolean("isChoosable", choosable);
            return this;
        }

        /**
         * Writing the code again here means the default 174 reaches the picker even when
         * setRequestCode was never called. Otherwise the picker would read 0 and only close.
         */
        public void start() {
            arguments.putInt("requestCode", requestCode);
            activity.openActivity(ConsumeMaterialCategoryPickActivity.class, requestCode, arguments);
        }

        public Builder setSingleChoose(boolean singleChoose) {
            arguments.putBoolean("isSingleChoose", singleChoose);
            return this;
        }
    }

}
