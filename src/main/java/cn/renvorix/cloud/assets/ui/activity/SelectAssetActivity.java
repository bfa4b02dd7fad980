/*
 * Shows a searchable, paged list of assets and returns the chosen ones to the caller as an
 * activity result. The nested Builder packs the selection mode, the ids of assets to request and
 * fixed filter parameters into a Bundle, then opens this screen with request code 400.
 * enforcePortrait reads those extras back from the intent, builds the adapter and wires the search
 * bar, which calls refreshList 700 ms after the text changes. requestData fetches a page with the
 * base class's requestPage and pageSize and hands the reply to onLoadResult. In single-choice mode
 * picking an item submits at once; otherwise the submit button returns the whole selection.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可选资产列表
 */
public class SelectAssetActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**
     * Same object as super.adapter, kept with its concrete type for the selection calls.
     */
    private SelectAssetListAdapter adapter;
    /**
     * Stays single choice when the intent has no isSingleChoose extra.
     */
    private boolean singleChoose = true;
    /**
     * Ids stored by Builder.requestModelList; null when the builder got a null or empty list,
     * because that case stores no extra.
     */
    private ArrayList<Long> requestModelIds = null;
    /**
     * Extra filter map sent with every request; null when the caller never called
     * Builder.filterParams.
     */
    private HashMap<String, String> filterParams;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择资产");

        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));

        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        // The unchecked cast matches what Builder.requestModelList stores, an ArrayList of Long
        // ids.
        requestModelIds = (ArrayList<Long>) getIntent().getSerializableExtra("requestSelectModelList");
        filterParams = (HashMap<String, String>) getIntent().getSerializableExtra("filterParamMap");

        // Only multi-choice needs the button, because single choice submits through the item
        // listener below.
        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
        super.adapter = adapter = new SelectAssetListAdapter(this, singleChoose);
        if (singleChoose) {
            // Any selection event ends the screen with the adapter's current selection.
            adapter.setListener((item, selected) -> toSubmit());
        }

        // The delay lets typing settle, so each keystroke does not start its own reload.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(s -> refreshList());
    }

    @Override
    public void requestData() {
        // A reply for a search text that has changed since is dropped and the current text is
        // requested again.
        final String keyword = editSearchBarView.getText();
        // The keyword is kept in a final local so the reply can be checked against the text shown
        // when it arrives.
        NetApi.getAssetCardList(keyword, requestModelIds, filterParams, requestPage, pageSize, new Callback<AssetListResponse>() {
            @Override
            public void onSuccess(AssetListResponse response) {
                if (!keyword.equals(editSearchBarView.getText())) {
                    requestData();
                    return;
                }
                onLoadResult(response.data);
            }

            @Override
            public void onError(String errorStr, Integer statusCode, AssetListResponse response) {
                logError("获取资产列表数据失败！" + errorStr);
                showToast(errorStr);
                // Failure still reaches onLoadResult, with null in place of the page.
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // The selection may be empty, for example when submit is pressed in multi-choice mode
        // before anything is picked.
        ArrayList<AssetSnapshot> list = adapter.getSelectedItems();
        if (singleChoose) {
            // Only the first selected item is returned, or a null extra if nothing is selected.
            // The result reuses the launching intent, so its original extras go back with it.
            setResult(Activity.RESULT_OK, getIntent().putExtra("AssetCardSimpleModel", CollectionUtils.isNotEmpty(list) ? (Serializable) list.get(0) : null));
        } else {
            // The full list, possibly empty, goes back under AssetCardSimpleModelList.
            setResult(Activity.RESULT_OK, getIntent().putExtra("AssetCardSimpleModelList", list));
        }
        finish();
    }

    public static class Builder {
        private Bundle args;
        private TBaseActivity activity;
        /**
         * SelectAssetWithFilterActivity.Builder uses the same value, and both screens return the
         * same extra keys.
         */
        private int requestCode = 400;

        public Builder(TBaseActivity activity) {
            this.args = new Bundle();
            this.activity = activity;
        }

        /**
         * Stores ids instead of the assets themselves. For example, assets with ids 5, 8 and 9
         * become [5, 8, 9]. A null or empty list stores nothing, so the activity reads null.
         */
        public Builder requestModelList(ArrayList<AssetSnapshot> list) {
            if (CollectionUtils.isNotEmpty(list)) {
                ArrayList<Long> ids = new ArrayList<>();
                for (AssetSnapshot model : list) {
                    ids.add(model.getId());
                }
                this.args.putSerializable("requestSelectModelList", ids);
            }

            return this;
        }

        public Builder filterParams(HashMap<String, String> map) {
            this.args.putSerializable("filterParamMap", map);
            return this;
        }

        public Builder singleChoose(boolean singleChoose) {
            this.args.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            // Hands the collected extras and the request code to the caller's openActivity.
            activity.openActivity(SelectAssetActivity.class, requestCode, this.args);
        }
    }
}
