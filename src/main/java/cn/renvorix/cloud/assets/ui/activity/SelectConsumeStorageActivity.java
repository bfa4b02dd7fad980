/*
 * Lets the user pick one or more consumable storages from a server-paged list searched by name,
 * and returns the choice to the opener. The intent builder supplies the single-choice flag and any
 * preselected storages. enforcePortrait also reads optional "title", "isPermissionUse" and
 * "inventorySheetId" extras. A 700 ms pause in typing refreshes the list, and requestData queries
 * the requestPage and pageSize page for the current name. toSubmit returns the selection under one
 * key for single choice and another for multiple.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择耗材仓库
 */
public class SelectConsumeStorageActivity extends BaseListRecycleViewActivity<Storage> {


    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    private SelectConsumeStorageAdapter adapter;//适配器


    //是否是单选
    private boolean singleChoose = true;

    private boolean permissionUse = true;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    private Long inventorySheetId;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择耗材仓库");
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        permissionUse = getIntent().getBooleanExtra("isPermissionUse", permissionUse);
        // A missing extra reads as -1, and any value of zero or less becomes null. An extra of 0
        // gives null, and 12 stays 12.
        inventorySheetId = getIntent().getLongExtra("inventorySheetId", -1L);
        if(inventorySheetId<=0){
            inventorySheetId=null;
        }

        // 传入的已选model列表
        ArrayList<Storage> requestSelectModelList = (ArrayList<Storage>) getIntent().getSerializableExtra("requestSelectModelList");
        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        adapter = new SelectConsumeStorageAdapter(this, singleChoose);
        adapter.setSelectedItems(requestSelectModelList);

        super.adapter = adapter;
        if (singleChoose) {  //单选
            adapter.setListener((item, selected) -> {
                toSubmit();
            });
        }

        // Each pause of 700 ms in typing refreshes the list, so the name filter is applied on the
        // server and not in the adapter.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> refreshList());

    }

    @Override
    protected String getEmptyMessage() {
        return !TextUtils.isEmpty(editSearchBarView.getText()) ? null : "";
    }

    @Override
    public void requestData() {
        // The name is captured once, so the reply can be checked against whatever the box holds
        // when the reply arrives.
        String storageName = editSearchBarView.getText();
        ConsumeApi.queryStoragePage(storageName, requestPage, pageSize, null, null, new Callback<StorageResult>() {
            @Override
            public void onSuccess(StorageResult response) {
                // A reply for an older name is dropped and the current name is requested again. If
                // the request was sent for "A" and the box now reads "AB", the "A" page is not
                // shown and a request for "AB" follows.
                if(!editSearchBarView.getText().equals(storageName)){
                    requestData();
                    return;
                }
                onLoadResult(response.data);
            }

            @Override
            public void onError(String msg, Integer code, StorageResult response) {
                showToast(msg);
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<Storage> data = this.adapter.getSelectedItems();
        if (singleChoose) {
            // With nothing selected, "ConsumeStorageModel" is set to null. The launching intent is
            // reused, so the opener's own extras come back with the result.
            setResult(RESULT_OK, getIntent().putExtra("ConsumeStorageModel", CollectionUtils.isNotEmpty(data) ? (Serializable) data.get(0) : null));
        } else {
            setResult(RESULT_OK, getIntent().putExtra("ConsumeStorageModelList", data));
        }
        finish();
    }

    public static class SelectConsumeStorageIntentBuilder {

        private Bundle extras = new Bundle();

        /**
         * Default request code handed to openActivity; this builder has no setter for it.
         */
        private int requestCode = 170;

        private TBaseActivity activity;

        public SelectConsumeStorageIntentBuilder(TBaseActivity activity) {
            this.activity = activity;
        }

        public SelectConsumeStorageIntentBuilder setSelectedModels(ArrayList<?> selectModels) {
            // The list is stored even when it is empty, so the adapter receives an empty list
            // rather than null.
            extras.putSerializable("requestSelectModelList", selectModels);
            return this;
        }

        public SelectConsumeStorageIntentBuilder setSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(SelectConsumeStorageActivity.class, requestCode, extras);
        }
    }
}
