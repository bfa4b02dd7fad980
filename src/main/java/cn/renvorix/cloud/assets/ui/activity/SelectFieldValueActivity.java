/*
 * Lets the user pick values for one field, given by a field code and an optional parent, and
 * returns them with that field code attached. enforcePortrait reads the launch extras and wires
 * the adapter, the submit button and the search bar. requestData asks NetApi.queryFieldValue for
 * the values. toSubmit stamps the field code onto each selected item and finishes; in
 * single-choice mode picking an item calls it at once.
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
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.field.FieldItem;
import cn.renvorix.cloud.assets.entity.field.FieldListResult;
import cn.renvorix.cloud.assets.ui.adapter.SearchableTreeAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectFieldValueActivity extends BaseListRecycleViewActivity<FieldItem>{
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    @BindView(R.id.editSearchBarView) EditSearchBarView editSearchBarView;
    private SearchableTreeAdapter<FieldItem> selectAdapter;

    /**
     * Replaced in enforcePortrait by the fieldCode extra, which the LaunchBuilder constructor
     * always stores.
     */
    private String fieldCode = "";
    private Long parentId;
    private Integer parentType;
    private boolean singleChoose = true;


    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择");
        if(getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        ArrayList selectModels = (ArrayList)getIntent().getSerializableExtra("requestSelectModelList");

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        adapter = selectAdapter = new SearchableTreeAdapter<>(this, singleChoose);
        selectAdapter.setSelectedItems(selectModels);
        if(singleChoose){
            selectAdapter.setListener((item, selected) ->
                    toSubmit()
                    );
        }


        fieldCode = getIntent().getStringExtra("fieldCode");
        // non-positive extras mean "not set"
        parentId = getIntent().getLongExtra("parentId", -1);
        // For example, an absent extra reads as -1 and 0 stays 0, and both become null, while 42
        // is kept.
        parentId = parentId > 0 ? parentId : null;
        parentType = getIntent().getIntExtra("parentType", -1);
        parentType = parentType > 0 ? parentType : null;

        // Each text change passes the trimmed text to the adapter's filter, so " pump " filters on
        // "pump"; this listener does not touch searchKeyword.
        editSearchBarView.setAfterTextChangeListener(s -> selectAdapter.setFilter(s.toString().trim()) );
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit(){
        ArrayList<FieldItem> items = selectAdapter.getSelectedItems();
        // Runs before either result branch, so items in both FieldValueModel and
        // FieldValueModelList carry the field code.
        for(FieldItem item : items) item.fieldCode = fieldCode;
        // Single choice returns the first item, or null, under FieldValueModel; multi-choice
        // returns the list under FieldValueModelList.
        if(singleChoose) {
            setResult(RESULT_OK, getIntent().putExtra("FieldValueModel", CollectionUtils.isNotEmpty(items) ? (Serializable) items.get(0) : null));
        }else{
            setResult(RESULT_OK, getIntent().putExtra("FieldValueModelList", items));
        }
        finish();
    }


    @Override
    public void requestData() {
        // searchKeyword is inherited state and is not set here; parentId and parentType go out as
        // null when unset.
        NetApi.queryFieldValue(fieldCode, searchKeyword, parentId, parentType, new Callback<FieldListResult>() {
            @Override
            public void onSuccess(FieldListResult object) {
                // Fills dataList on an empty PageResult instead of using a constructor.
                PageResult page = new PageResult();
                page.dataList =  object.data;
                onLoadResult(page);
            }

            @Override
            public void onError(String errorMessage, Integer errorNo, FieldListResult errorObj) {
                showToast(errorMessage);
                // Errors still end with onLoadResult(null) after the toast.
                onLoadResult(null);
            }
        });
    }




    /**
     * Only the field code, parent and title can be set here, so a screen started through it uses
     * single choice with no preselected items.
     */
    public static class LaunchBuilder{
        private TBaseActivity activity;
        private Bundle bundle = new Bundle();
        /**
         * Fixed at 96, since the builder has no setter for it.
         */
        private int requestCode = 96;
        public LaunchBuilder(TBaseActivity a, String fieldCode){activity = a;
            bundle.putString("fieldCode", fieldCode);
        }
        /**
         * Both parent values must be positive to count as set, per the check in enforcePortrait.
         */
        public LaunchBuilder setParentType(Integer type){bundle.putInt("parentType", type);return this;}
        public LaunchBuilder setParentId(Long id){bundle.putLong("parentId", id);return this;}
        public LaunchBuilder setTitle(String title){bundle.putString("title", title);return this;}
        public void start(){activity.openActivity(SelectFieldValueActivity.class, requestCode, bundle);}
    }
}
