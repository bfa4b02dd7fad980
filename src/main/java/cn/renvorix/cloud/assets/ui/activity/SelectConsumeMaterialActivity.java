/*
 * Lets the user pick one or more consumable materials from a server-paged list searched by
 * keyword, and returns the choice to the opener. SelectConsumeMaterialIntentBuilder writes the
 * single-choice flag and any preselected items into extras, which enforcePortrait reads back. A
 * pause in typing triggers refreshList, and requestData fetches the requestPage and pageSize page
 * for the current text. toSubmit runs from the submit button, or from any pick in single-choice
 * mode; it stores the selection in the result and finishes.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.view.View;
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
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择耗材
 */
public class SelectConsumeMaterialActivity extends BaseListRecycleViewActivity<MaterialDetail> {


    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    private SelectConsumeMaterialModelAdapter adapter;//适配器


    //是否是单选
    private boolean singleChoose = true;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;
    /**
     * Items handed in by the opener, or null when none were sent; the adapter takes them as the
     * starting selection.
     */
    private ArrayList<MaterialDetail> selectedList = null;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择物料");
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // Stays single choice when the opener sends no "isSingleChoose" extra.
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        selectedList = (ArrayList<MaterialDetail>) getIntent().getSerializableExtra("requestSelectModelList");
        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        adapter = new SelectConsumeMaterialModelAdapter(this, singleChoose);
        adapter.setSelectedItems(selectedList);

        super.adapter = adapter;
        if (singleChoose) {  //单选
            adapter.setListener((item, selected) -> {
                toSubmit();
            });
        }


        // Search here goes to the server: once typing has paused for 700 ms the list is refreshed,
        // and the keyword is applied in the query below.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> refreshList());

    }


    @Override
    public void requestData() {
        // The search text is read when each request is made, so later pages use the current term.
        // A reply for a search text that has changed since is dropped and the current text is
        // requested again.
        final String keyword = editSearchBarView.getText();
        ConsumeApi.queryMaterialPage(null, keyword, 1, requestPage, pageSize, new Callback<MaterialPageResult>() {
            @Override
            public void onSuccess(MaterialPageResult response) {
                // For example, a request sent for "ab" may be answered after the box reads "abc":
                // the "ab" rows are never shown and a request for "abc" follows. This repeats
                // until a reply matches the box.
                if (!keyword.equals(editSearchBarView.getText())) {
                    requestData();
                    return;
                }
                onLoadResult(response.data);
            }

            @Override
            public void onError(String msg, Integer code, MaterialPageResult response) {
                showError(msg);
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
       ArrayList<MaterialDetail> selectedItems= this.adapter.getSelectedItems();
       if(singleChoose){
        // The launching intent is reused as the result, so the opener also gets back its own
        // extras. An empty selection gives a null "ConsumeMaterialModel".
        setResult(RESULT_OK, getIntent().putExtra("ConsumeMaterialModel",CollectionUtils.isNotEmpty(selectedItems)?(Serializable)selectedItems.get(0):null));
       }else{
           setResult(RESULT_OK, getIntent().putExtra("ConsumeMaterialModelList",selectedItems));
       }
        finish();
    }

    public static class SelectConsumeMaterialIntentBuilder {

        private Bundle extras = new Bundle();

        /**
         * Default request code handed to openActivity when setRequestCode is not available, as in
         * this builder.
         */
        private int requestCode = 171;

        private TBaseActivity activity;

        public SelectConsumeMaterialIntentBuilder(TBaseActivity activity) {
            this.activity = activity;
        }

        public SelectConsumeMaterialIntentBuilder setSelectedModels(ArrayList<?> selectModels) {
            // A null or empty list is not stored, so the activity reads null for
            // "requestSelectModelList", the same as when this option is never set.
            if (CollectionUtils.isNotEmpty(selectModels) ) {
                extras.putSerializable("requestSelectModelList", selectModels);
            }
            return this;
        }

        public SelectConsumeMaterialIntentBuilder setSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(SelectConsumeMaterialActivity.class, requestCode, extras);
        }
    }
}
