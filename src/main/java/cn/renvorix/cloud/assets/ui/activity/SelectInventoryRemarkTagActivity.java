/*
 * Lets the user pick inventory remark tags from a searchable list and returns the choice to the
 * caller. enforcePortrait reads the title, selection mode and preselected tags from the intent and
 * wires the adapter, submit button and search bar. requestData loads the tags through
 * InventorySheetDetailApi.queryTagRemarkList. toSubmit puts the chosen tag or tags into the result
 * and finishes; in single-choice mode a pick calls it at once.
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
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.entity.Response.InventoryRemarkTagResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.ui.adapter.SearchableTreeAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectInventoryRemarkTagActivity extends BaseListRecycleViewActivity<InventoryTagRemark>{
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    @BindView(R.id.editSearchBarView) EditSearchBarView editSearchBarView;
    /**
     * Same object as the inherited adapter field, declared without a type argument.
     */
    private SearchableTreeAdapter selectAdapter;

    private boolean singleChoose = true;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择盘点备注标签");
        // The title extra can replace the default, though LaunchBuilder has no setter for it.
        if(getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        ArrayList selectModels = (ArrayList)getIntent().getSerializableExtra("requestSelectModelList");

        // Multi-choice needs the submit button; single choice submits from the adapter listener
        // below.
        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        adapter = selectAdapter = new SearchableTreeAdapter<>(this, singleChoose);
        selectAdapter.setSelectedItems(selectModels);
        if(singleChoose){
            selectAdapter.setListener((item, selected) ->
                    toSubmit()
            );
        }

        // Each text change trims the input and hands it to the adapter's filter.
        editSearchBarView.setAfterTextChangeListener(s -> selectAdapter.setFilter(s.toString().trim()) );
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit(){
        ArrayList items = selectAdapter.getSelectedItems();
        // Single choice returns the first tag, or null, under InventoryTagRemark; multi-choice
        // returns the list under InventoryTagRemarkList; both are added to the launch intent.
        if(singleChoose) {
            setResult(RESULT_OK, getIntent().putExtra("InventoryTagRemark", CollectionUtils.isNotEmpty(items) ? (Serializable) items.get(0) : null));
        }else{
            setResult(RESULT_OK, getIntent().putExtra("InventoryTagRemarkList", items));
        }
        finish();
    }


    @Override
    public void requestData() {
        // The call takes no parameters from this screen, so every load makes the same request.
        InventorySheetDetailApi.queryTagRemarkList(new Callback<InventoryRemarkTagResponse>() {
            @Override
            public void onSuccess(InventoryRemarkTagResponse object) {
                PageResult pageResult = new PageResult();
                pageResult.dataList =  object.data;
                onLoadResult(pageResult);
            }

            @Override
            public void onError(String errorMessage, Integer errorNo, InventoryRemarkTagResponse errorObj) {
                showToast(errorMessage);
                // Errors show a toast and still end with onLoadResult(null).
                onLoadResult(null);
            }
        });
    }




    public static class LaunchBuilder{
        private TBaseActivity activity;
        private Bundle bundle = new Bundle();
        /**
         * Fixed at 201; the builder offers no way to change it.
         */
        private int requestCode = 201;
        public LaunchBuilder(TBaseActivity a){activity = a;}
        /**
         * Read in enforcePortrait as the adapter's preselected items.
         */
        public LaunchBuilder setSelectModels(ArrayList<?> models){bundle.putSerializable("requestSelectModelList" , models);return this;}
        public LaunchBuilder setSingleChoose(boolean s){bundle.putBoolean("isSingleChoose", s);return this;}
        public void start(){activity.openActivity(SelectInventoryRemarkTagActivity.class, requestCode, bundle);}
    }
}
