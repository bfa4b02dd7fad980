/*
 * Lets the user pick one or several assets for a transfer from a paged list filtered by a search
 * box, and returns the choice to the caller. TransferAssetSelectBuilder turns the caller's already
 * chosen assets into ids, and enforcePortrait keeps them in selectedIds, sent with every call to
 * queryUnSelectedTransferAssetList together with the search text and page. Search changes trigger
 * refreshList, and requestData passes each page to the base list via onLoadResult. toSubmit places
 * the adapter's selection on the activity's own intent and finishes; single choice submits as soon
 * as an item is picked.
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
import cn.renvorix.cloud.assets.api2.TransferApi;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectTransferAssetActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    private boolean singleChoose = true;


    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    /**
     * Ids from the builder, or null when it was given no assets; passed unchanged with every page
     * request.
     */
    private ArrayList<Long> selectedIds = null;
    private SelectAssetListAdapter assetAdapter;

    @Override
    protected void enforcePortrait() {
        // The layout and view binding must come before tvbSubmit and editSearchBarView are used
        // below.
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);

        setTitle("请选择资产");
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);

        // Raw cast: the builder stores an ArrayList of Long ids under this key, and null comes
        // back when it stored nothing.
        ArrayList<Long> requestSelectModelList = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");
        this.selectedIds = requestSelectModelList;

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);


        // One adapter serves as the base class's adapter and as the typed assetAdapter read by
        // toSubmit.
        adapter = assetAdapter = new SelectAssetListAdapter(this, singleChoose);

        // In multi-choice mode no listener is set, so the result waits for a tap on tvb_submit.
        if (singleChoose) {
            assetAdapter.setListener((item, selected) -> {
                //选择成功后，进行提交
                toSubmit();

            });
        }

        // Each search text change reloads from the first page through the base class, with a 700
        // ms delay set on the search bar.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> this.refreshList());

    }

    @Override
    public void requestData() {

        // The query is paged by the base class's requestPage and pageSize. When the search text
        // has changed since the request was sent, the reply is dropped and the current text is
        // requested again.
        final String keyword = editSearchBarView.getText();
        TransferApi.queryUnSelectedTransferAssetList(null, null, null, selectedIds, editSearchBarView.getText(), requestPage, pageSize, new Callback<AssetListResponse>() {
            @Override
            public void onSuccess(AssetListResponse response) {
                if (!keyword.equals(editSearchBarView.getText())) {
                    requestData();
                    return;
                }
                // The response already holds a page, so it goes to the base list unchanged.
                SelectTransferAssetActivity.this.onLoadResult(response.data);
            }

            @Override
            public void onError(String message, Integer retCode, AssetListResponse data) {
                // A null result still lets the base class end its loading state after the error is
                // shown.
                SelectTransferAssetActivity.this.showError(message);
                SelectTransferAssetActivity.this.onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        //1.数据准备
        ArrayList<AssetSnapshot> result = assetAdapter.getSelectedItems();
        //2.进行数据返回
        if (singleChoose) {
            // Single choice returns the first selected asset, or null if none, under
            // "AssetCardSimpleModel"; multi-choice returns the full list under
            // "AssetCardSimpleModelList".
            getIntent().putExtra("AssetCardSimpleModel", CollectionUtils.isNotEmpty(result) ? (Serializable) result.get(0) : (Serializable) null);
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            getIntent().putExtra("AssetCardSimpleModelList", result);
            setResult(Activity.RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * Packs the extras read by enforcePortrait and opens the activity with request code 155.
     */
    public static class TransferAssetSelectBuilder {
        private int requestCode = 155;
        private Bundle extras = new Bundle();
        private TBaseActivity activity;

        public TransferAssetSelectBuilder(TBaseActivity activity) {
            this.activity = activity;
        }

        //选中的资产
        public TransferAssetSelectBuilder withSelectedAssets(ArrayList<AssetSnapshot> selectedAssets) {
            // A null or empty list adds no extra, so selectedIds stays null. Example: assets with
            // ids 3 and 4 store the list [3, 4].
            if (CollectionUtils.isNotEmpty(selectedAssets)) {
                ArrayList<Long> ids = new ArrayList<>();
                for (AssetSnapshot selectedAsset : selectedAssets) {
                    ids.add(selectedAsset.getId());
                }
                extras.putSerializable("requestSelectModelList", ids);
            }
            return this;
        }


        public TransferAssetSelectBuilder withSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }


        public void start() {
            // The caller receives the result under request code 155.
            activity.openActivity(SelectTransferAssetActivity.class, requestCode, extras);

        }

    }


}
