/*
 * Shows the material category tree from ConsumeApi.getCategoryTree, filtered by the search text,
 * and can return a chosen category. In choosable single-choice mode a tap returns
 * "ConsumeCategoryModel" at once. In multi-choice mode the submit button returns
 * "ConsumeCategoryModelList". A permission-filtered operator dialog starts the add, edit and
 * delete flows under codes 173, 174 and 175. onActivityResult() reloads after 173 or 174 and
 * deletes the id returned for 175. requestData() is shared by search, reload and delete, and it
 * re-queries whenever the search text changed while a request was in flight.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.renvorix.cloud.assets.entity.material.MaterialType;
import cn.renvorix.cloud.assets.entity.material.MaterialTypeListResult;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物料分类
 */
public class ConsumeMaterialCategoryActivity extends BaseListRecycleViewActivity<MaterialType> {
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    @BindView(R.id.iv_more_operator_submit)
    TextView ivMoreOperatorSubmit;

    /**
     * Typed reference to the same adapter the base list renders, kept for selection and
     * expandAll() calls.
     */
    private TreeSelectAdapter<MaterialType> categoryAdapter;
    private boolean isSingleChoose = true;
    private boolean isChoosable = false;
    /**
     * Created once, on the first setupOperatorMenu() call. Its items are rebuilt on every call.
     */
    private AssetOperatorDialog operatorDialog;

    /**
     * Sets up the layout, title, selection mode, search listener and operator menu, in that order.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_add_button_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("物料分类");
        // A "title" extra overrides the default title. The builder below never sets it.
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));

        isChoosable = this.getIntent().getBooleanExtra("isChoosable", isChoosable);
        isSingleChoose = this.getIntent().getBooleanExtra("isSingleChoose", isSingleChoose);
        ArrayList<MaterialType> requestSelectModels = (ArrayList<MaterialType>) this.getIntent().getSerializableExtra("requestSelectModelList");
        categoryAdapter = new TreeSelectAdapter<>(this, isSingleChoose);
        adapter = categoryAdapter;
        categoryAdapter.setSelectedItems(requestSelectModels);
        if (isChoosable) {
            // In single-choice mode the first tap submits at once. Multi-choice mode relies on the
            // submit text button instead.
            if (isSingleChoose) {
                categoryAdapter.setListener((item, selected) -> {
                    toSubmit();
                });
                ivMoreOperator.setVisibility(View.VISIBLE);
                ivMoreOperatorSubmit.setVisibility(View.GONE);
            } else {
                ivMoreOperator.setVisibility(View.GONE);
                ivMoreOperatorSubmit.setVisibility(View.VISIBLE);
            }
        }

        // Text changes trigger refreshList() with a delay of 700 ms set on the search bar.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> refreshList());

        // Runs last, and it decides the final visibility of ivMoreOperator from permissions,
        // overriding what was set above.
        setupOperatorMenu();
    }

    /**
     * Clearing the dialog before adding items keeps repeated calls from listing an entry twice.
     */
    private void setupOperatorMenu() {
        ivMoreOperator.setVisibility(View.GONE);

        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);

            // 监听选项选择
            operatorDialog.setOnItemSelectListener((position, operation) -> {
                handleOperator(operation);
                // The dismissal waits 500 ms after the pick has already been handled.
                postDelayed(() -> operatorDialog.dismiss(), 500);
            });
        }

        operatorDialog.clear();
        if (AssetHelper.hasPermission(activity, Permission.CONSUME_CATEGORY_INSERT))
            operatorDialog.addItem("新增分类", R.drawable.icon_dialog_asset_operator_add);
        if (AssetHelper.hasPermission(activity, Permission.CONSUME_CATEGORY_EDIT))
            operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        if (AssetHelper.hasPermission(activity, Permission.CONSUME_CATEGORY_DELETE))
            operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        // With no permitted operation the dialog stays empty and its button stays hidden.
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the item label. Each case must match the text passed to addItem() exactly, and
     * unknown labels do nothing.
     */
    public void handleOperator(String operator) {
        switch (operator) {
            case "新增分类":
                // The new category's parent is the first selected category, or null when nothing
                // is selected.
                new ConsumeMaterialCategoryEditActivity.Builder(activity)
                        .setParentCategory(CollectionUtils.isNotEmpty(categoryAdapter.getSelectedItems()) ?
                                (MaterialType) categoryAdapter.getSelectedItems().get(0) : null)
                        .setEditable(false)
                        .setRequestCode(173)
                        .start();
                break;
            case "修改":
                // Edit and delete both open the same single-choice picker. Only the request code,
                // 174 or 175, tells onActivityResult() which one ran.
                new ConsumeMaterialCategoryPickActivity.Builder(activity)
                        .setRequestCode(174)
                        .setChoosable(true)
                        .setSingleChoose(true)
                        .start();
                break;
            case "删除":
                new ConsumeMaterialCategoryPickActivity.Builder(activity)
                        .setRequestCode(175)
                        .setChoosable(true)
                        .setSingleChoose(true)
                        .start();
                break;
        }
    }

    @Override
    public void requestData() {
        // The search text is captured now so the response can be checked against the text at reply
        // time.
        String name = editSearchBarView.getText();
        ConsumeApi.getCategoryTree(name, new Callback<MaterialTypeListResult>() {
            @Override
            public void onSuccess(MaterialTypeListResult result) {
                // A stale reply is dropped and the query re-sent with the current text; for
                // example, a reply for "pa" that arrives after the user typed "pap" starts a new
                // query for "pap".
                if (!editSearchBarView.getText().equals(name)) {
                    requestData();
                } else {
                    PageResult<MaterialType> data = new PageResult<>();
                    if (CollectionUtils.isNotEmpty(result.data)) {
                        data.dataList = result.data;
                    }

                    // 增加一个无上级
                    if (isChoosable && isSingleChoose) {
                        MaterialType parentCategory = new MaterialType();
                        parentCategory.setId(0L);
                        parentCategory.setName("无上级（一级）");
                        data.dataList.add(0, parentCategory);
                    }

                    onLoadResult(data);
                    // Expansion happens after the data is loaded, so the new tree shows fully
                    // open.
                    categoryAdapter.expandAll();
                }
            }

            @Override
            public void onError(String tip, Integer code, MaterialTypeListResult data) {
                showToast(tip);
                // The list still gets a null result after the toast.
                onLoadResult(null);
            }
        });
    }

    /**
     * 删除分类
     */
    private void deleteCategory(long id) {
        // An id of 0 sends no request; 0 is both the pseudo-parent's id and the default when
        // "categoryId" is absent.
        if (id != 0) {
            showProgressDialog(null, false);
            ConsumeApi.deleteCategory(id, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    dismissProgressDialog();
                    // The tree is fetched again after a delete succeeds, using the current search
                    // text.
                    requestData();
                }

                @Override
                public void onError(String tip, Integer code, BaseResponse data) {
                    dismissProgressDialog();
                    showToast(tip);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit reload the tree whatever result code comes back.
        if (requestCode == 173 || requestCode == 174) {
            requestData();
        }
        // Delete runs only on RESULT_OK, and then reads "categoryId" from the returned intent.
        if (requestCode == 175 && resultCode == Activity.RESULT_OK) {
            deleteCategory(data.getLongExtra("categoryId", 0));
        }
    }

    //================================================================================
    // View Events
    //================================================================================

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // operatorDialog already exists here, because enforcePortrait() always calls
        // setupOperatorMenu().
        operatorDialog.show();
    }

    @OnClick(R.id.iv_more_operator_submit)
    public void toSubmit() {
        // Single choice returns the first selection, or null if none. Multi choice returns the
        // whole list. Either way the result rides on the launching intent.
        ArrayList<MaterialType> selectedItems = categoryAdapter.getSelectedItems();

        if (isSingleChoose) {
            setResult(Activity.RESULT_OK, this.getIntent().putExtra("ConsumeCategoryModel",
                    CollectionUtils.isNotEmpty(selectedItems) ? (Serializable) selectedItems.get(0) : null));
        } else {
            setResult(Activity.RESULT_OK, this.getIntent().putExtra("ConsumeCategoryModelList", selectedItems));
        }

        finish();
    }

    //================================================================================
    // IntentBuilder
    //================================================================================

    /**
     * 启动Activity的Intent Builder
     */
    public static class ConsumeMaterialCategoryIntentBuilder {
        private Bundle extras;
        private TBaseActivity activity;
        /**
         * Used when setRequestCode() is never called.
         */
        private int requestCode = 172;

        public ConsumeMaterialCategoryIntentBuilder(TBaseActivity activity) {
            extras = new Bundle();
            this.activity = activity;
        }

        /**
         * 设置请求码
         *
         * @param requestCode 请求码
         * @return builder本身
         */
        public ConsumeMaterialCategoryIntentBuilder setRequestCode(int requestCode) {
            // Unlike the pick builder, this code is kept only in the field and is not added to
            // extras.
            this.requestCode = requestCode;
            return this;
        }

        /**
         * 设置已选择的数据
         *
         * @param requestSelectModelList 已选择的数据
         * @return builder本身
         */
        public ConsumeMaterialCategoryIntentBuilder setSelectModelList(ArrayList<?> requestSelectModelList) {
            extras.putSerializable("requestSelectModelList", requestSelectModelList);
            return this;
        }

        /**
         * 设置是否可选
         *
         * @param isChoosable 是否可选
         * @return builder本身
         */
        public ConsumeMaterialCategoryIntentBuilder setChoosable(boolean isChoosable) {
            extras.putBoolean("isChoosable", isChoosable);
            return this;
        }

        /**
         * 设置是否单选
         *
         * @param isSingleChoose 是否单选
         * @return builder本身
         */
        public ConsumeMaterialCategoryIntentBuilder setSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }

        /**
         * 启动Activity
         */
        public void start() {
            // The stored request code goes to openActivity along with the collected extras.
            this.activity.openActivity(ConsumeMaterialCategoryActivity.class, requestCode, extras);
        }
    }
}
