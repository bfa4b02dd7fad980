/*
 * Shows the asset category tree, optionally filtered by a search keyword, and returns the chosen
 * categories as an activity result. The nested Builder puts the selection mode, the permission
 * flag, an optional inventory sheet id and the items to pre-select into a Bundle, then opens the
 * screen with request code 98. enforcePortrait reads these extras back and sets the pre-selection
 * on the tree adapter. requestData picks one of two endpoints depending on whether a sheet id is
 * present. It wraps the flat reply in a PageResult for the base list and expands the tree.
 * Selection then ends the screen either at once (single choice) or through the submit button.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.entity.Response.CategoryListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetCategory;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可选资产分类列表
 */
public class SelectAssetCategoryActivity extends BaseListRecycleViewActivity<AssetCategory> {
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**
     * Same object as super.adapter, kept with its tree type so selection and expandAll can be
     * called on it.
     */
    private TreeSelectAdapter<AssetCategory> adapter;

    private boolean singleChoose = true;
    private boolean permissionUse = true;//是否权限相关
    private Long inventorySheetId; //是否盘点单中查询

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择资产分类");

        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));

        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        permissionUse = getIntent().getBooleanExtra("isPermissionUse", permissionUse);
        // Raw list from Builder.requestModelList, used only as the adapter's initial selection and
        // never sent with a request.
        ArrayList requestModelIds = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");
        // -1 marks a missing extra. That value, and any other id of 0 or less, becomes null, which
        // sends requestData to the general category endpoint.
        inventorySheetId = getIntent().getLongExtra("inventorySheetId", -1L);
        if (inventorySheetId <= 0) {
            inventorySheetId = null;
        }

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
        // Assigning to both fields lets the base list and this class share one adapter.
        super.adapter = adapter = new TreeSelectAdapter<AssetCategory>(this, singleChoose);
        adapter.setSelectedItems(requestModelIds);
        if (singleChoose) {
            // In single-choice mode any selection event submits right away, which is why the
            // submit button is hidden.
            adapter.setListener((item, selected) -> toSubmit());
        }

        // Text changes reload the list only after the 700 ms delay.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(s -> {
            refreshList();
        });
    }

    @Override
    public void requestData() {
        final String keyword = editSearchBarView.getText();
        // One callback serves both endpoints, since both reply with CategoryListResponse.
        final Callback callback = new Callback<CategoryListResponse>() {
            @Override
            public void onSuccess(CategoryListResponse response) {
                // 搜索词已变化时按新的搜索词重新请求
                if (!editSearchBarView.getText().equals(keyword)) {
                    requestData();
                    return;
                }
                // The unpaged reply is wrapped in a PageResult so onLoadResult gets the same type
                // as paged lists. A null or empty data list leaves dataList at its default.
                PageResult pageResult = new PageResult();
                if (CollectionUtils.isNotEmpty(response.data)) {
                    pageResult.dataList = response.data;
                }
                onLoadResult(pageResult);
                // Called after the data is handed to the base list, so every level of the newly
                // loaded tree is shown expanded.
                adapter.expandAll();
            }

            @Override
            public void onError(String errorStr, Integer statusCode, CategoryListResponse response) {
                showToast(errorStr);
                onLoadResult(null);
            }
        };

        // A sheet id takes precedence. Categories then come from that inventory sheet, and
        // permissionUse is not sent.
        if (inventorySheetId != null) {
            InventorySheetApi.getInventoryCategoryTree(inventorySheetId, keyword, callback);
        } else {
            NetApi.getCategoryList(permissionUse, keyword, callback);
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<AssetCategory> list = adapter.getSelectedItems();
        if (singleChoose) {
            // Returns only the first selected category, or a null extra when nothing is selected,
            // on the launching intent.
            Intent intent = getIntent().putExtra("AssetCategoryModel", CollectionUtils.isNotEmpty(list) ? (Serializable) list.get(0) : null);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // Multi choice returns the whole list, possibly empty, under AssetCategoryModelList.
            setResult(Activity.RESULT_OK, getIntent().putExtra("AssetCategoryModelList", list));
        }
        finish();
    }

    public static class Builder {
        private Bundle args;
        private TBaseActivity activity;
        /**
         * The caller sees 98 in its onActivityResult for this picker.
         */
        private int requestCode = 98;

        public Builder(TBaseActivity activity) {
            this.args = new Bundle();
            this.activity = activity;
        }

        /**
         * enforcePortrait treats a value of 0 or less the same as not calling this method.
         */
        public Builder inventorySheetId(long inventorySheetId) {
            this.args.putLong("inventorySheetId", inventorySheetId);
            return this;
        }

        /**
         * Stored as given. Whatever element type the caller passes reaches
         * TreeSelectAdapter.setSelectedItems unchanged.
         */
        public Builder requestModelList(ArrayList<?> list) {
            this.args.putSerializable("requestSelectModelList", list);

            return this;
        }

        public Builder permissionUse(boolean permissionUse) {
            this.args.putBoolean("isPermissionUse", permissionUse);

            return this;
        }

        public Builder singleChoose(boolean singleChoose) {
            this.args.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(SelectAssetCategoryActivity.class, requestCode, this.args);
        }
    }
}
