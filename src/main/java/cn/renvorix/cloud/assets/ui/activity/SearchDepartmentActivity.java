/*
 * Department search screen on BaseListActivity. Typing in etSearch is debounced and then triggers
 * loadPage(0). requestData queries CompanyApi for matching departments within the company passed
 * in the Intent, and tapping a result returns it to the caller. The keyword used for a request is
 * compared with the current text when the reply arrives, so replies for outdated text are thrown
 * away and the search is rerun.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.ui.adapter.DepartmentSearchAdapter;

/**
 * @desc : 公司部门信息查询
 */

public class SearchDepartmentActivity extends BaseListActivity<Organization> {

    /**
     * Must be positive; the Intent's -1 default or any id of 0 or below triggers a toast and
     * finish.
     */
    private long companyId = -1;
    /**
     * Shared by the watcher and the delayed runnables. It is cleared on every text change and set
     * again only when non-empty text remains, so emptying the box cancels any search still
     * waiting.
     */
    private boolean searchPending = true;

    /**
     * Passed straight to CompanyApi.queryOnlyDepartTree; true when the Intent does not say
     * otherwise.
     */
    private boolean isPermissionUse = true;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_department_search);
        ButterKnife.bind(this);
        isPermissionUse = getIntent().getBooleanExtra("isPermissionUse",true);
        companyId = getIntent().getLongExtra("companyId", -1);
        if (companyId <= 0) {
            showToast("传递参数错误，请退出重试");
            finish();
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchPending = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    adapter.clear();
                } else {
                    searchPending = true;
                    // Worked example: typing a then b within 500 ms posts two runnables. The first
                    // sees text ab not equal to a and skips, while the second matches and loads
                    // page 0 once.
                    int delay = 500;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both checks are needed: the flag cancels runnables after the box is
                            // emptied, and the text comparison drops runnables for earlier
                            // keystrokes.
                            if (searchPending && text.equals(etSearch.getText().toString().trim())) {
                                loadPage(0);
                            }
                        }
                    }, delay);
                }
            }
        });
        // Both base-class switches are turned off here, so searches start from the watcher's
        // loadPage(0).
        autoLoad = false;
        searchOnTextChange = false;

        // Only a non-null department is returned, under the DepartmentTree extra with RESULT_OK; a
        // null pick leaves the screen open.
        adapter = new DepartmentSearchAdapter(this, new DepartmentSearchAdapter.OnDepartmentSelectListener() {
            @Override
            public void onDepartmentSelected(Organization department) {
                if (department != null) {
                    setResult(RESULT_OK, getIntent().putExtra("DepartmentTree", department));
                    finish();
                }
            }
        });
    }

    @Override
    public void requestData() {
        // An empty keyword skips the network and reports an empty result.
        if (TextUtils.isEmpty(searchKeyword)) {
            onLoadResult(null);
        } else {
            final String keyword = searchKeyword;
            CompanyApi.queryOnlyDepartTree(isPermissionUse, companyId, keyword, new Callback<DepartmentListResponse>() {
                @Override
                public void onSuccess(DepartmentListResponse result) {
                    String text = etSearch.getText().toString().trim();
                    // If the box changed while the request ran, this reply is discarded as an
                    // empty result. Unless the box is now empty, page 0 is then requested again
                    // for the new text.
                    if (!text.equals(keyword)) {
                        onLoadResult(null);
                        if (!TextUtils.isEmpty(text)) {
                            loadPage(0);
                        }
                    } else {
                        PageResult<Organization> p = new PageResult<Organization>();
                        // The whole response list is wrapped as a single PageResult.
                        p.dataList = result.data;
                        onLoadResult(p);
                    }
                }

                @Override
                public void onError(String message, Integer code, DepartmentListResponse result) {
                    showToast(message);
                    onLoadResult(null);
                }
            });
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "当前搜索无结果";
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
