/*
 * Lets the user pick one or more companies from a searchable tree list and returns the choice to
 * the screen that opened it. SelectCompanyIntentBuilder puts the options into extras, and
 * enforcePortrait reads them back under the same keys and sets up the adapter and search bar.
 * requestData loads the whole company list in one call, and typing filters that loaded list inside
 * the adapter. In single-choice mode a pick ends in toSubmit; otherwise the submit button does.
 * toSubmit sets the result and finishes.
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
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.ui.adapter.SearchableTreeAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公司选择界面
 */
public class SelectCompanyActivity extends BaseListRecycleViewActivity<Company> {


    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    /**
     * Hides the base class's adapter field; enforcePortrait assigns the same instance to both, so
     * the base list and the selection logic share one adapter.
     */
    private SearchableTreeAdapter<Company> adapter;//适配器


    //是否是单选
    private boolean singleChoose = true;

    /**
     * Passed to the company query and defaults to true when the opener sends no "isPermissionUse"
     * extra.
     */
    private boolean permissionUse = true;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择公司");
        // A caller-supplied title replaces the default that was set just above.
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // The intent overrides a field default only when the extra is present, so an opener that
        // never calls setSingleChoose gets single choice.
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        permissionUse = getIntent().getBooleanExtra("isPermissionUse", permissionUse);

        // 传入的已选model列表
        ArrayList<Company> requestSelectModelList = (ArrayList<Company>) getIntent().getSerializableExtra("requestSelectModelList");
        // Single-choice mode has no submit button, because a pick submits at once through the
        // listener below.
        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        adapter = new SearchableTreeAdapter<>(this, singleChoose);
        adapter.setSelectedItems(requestSelectModelList);
        super.adapter = adapter;
        if (singleChoose) {  //单选
            // toSubmit then reads the first entry of the adapter's selected items as the chosen
            // company.
            adapter.setListener((item, selected) -> {
                toSubmit();
            });
        }
        // Filtering runs in the adapter on data that is already loaded, with leading and trailing
        // spaces trimmed, so typing sends no new request.
        editSearchBarView.setAfterTextChangeListener(editable -> adapter.setFilter(editable.toString().trim()));
    }

    @Override
    protected String getEmptyMessage() {
        return "公司列表为空,请先到PC后台设置公司";
    }

    @Override
    public void requestData() {
        CompanyApi.queryCompanyList(permissionUse, new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse response) {
                // The full list arrives in one response, so it is wrapped in a PageResult with
                // only dataList filled, which is the form onLoadResult takes.
                PageResult pageResult = new PageResult();
                pageResult.dataList = response.data;
                onLoadResult(pageResult);

            }

            @Override
            public void onError(String msg, Integer code, CompanyListResponse response) {
                showToast(msg);
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<Company> selectedItems = this.adapter.getSelectedItems();
        if (singleChoose) {
            // putExtra returns the launching intent itself, so the result also carries back the
            // extras the opener sent. With no selection the extra is null, and with a selection of
            // [A, B] only A is returned.
            setResult(RESULT_OK, getIntent().putExtra("CompanyCon", CollectionUtils.isNotEmpty(selectedItems) ? (Serializable) selectedItems.get(0) : null));
        } else {
            setResult(RESULT_OK, getIntent().putExtra("CompanyConList", selectedItems));
        }
        finish();
    }

    /**
     * Packs the launch options under the keys enforcePortrait reads; any option left unset falls
     * back to the activity's default. requestCode starts at 100 and is handed to openActivity
     * together with the extras.
     */
    public static class SelectCompanyIntentBuilder {

        private Bundle extras = new Bundle();

        private int requestCode = 100;

        private TBaseActivity activity;

        public SelectCompanyIntentBuilder(TBaseActivity activity) {
            this.activity = activity;
        }

        public SelectCompanyIntentBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SelectCompanyIntentBuilder setTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        public SelectCompanyIntentBuilder setSelectedModels(ArrayList<?> selectModels) {
            // enforcePortrait casts this back to ArrayList<Company> without checking the element
            // types.
            extras.putSerializable("requestSelectModelList", selectModels);
            return this;
        }

        public SelectCompanyIntentBuilder setSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);
            return this;
        }

        public SelectCompanyIntentBuilder setPermissionUse(boolean isPermissionUse) {
            extras.putBoolean("isPermissionUse", isPermissionUse);
            return this;
        }

        public void start() {
            activity.openActivity(SelectCompanyActivity.class, requestCode, extras);
        }
    }
}
