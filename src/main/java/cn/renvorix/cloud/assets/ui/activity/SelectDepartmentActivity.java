/*
 * Lets the user pick departments and hands them back as an activity result. A caller fills a
 * bundle through the nested builder and opens the screen with request code 104. Setup reads those
 * extras and wires up the search bar and adapter. requestData then shows either a list passed in
 * by the caller or departments fetched for one company or for a list of companies. Selection ends
 * in toSubmit, straight after a tap in single-choice mode or from the submit button otherwise.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.ui.adapter.OrganizationAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */

public class SelectDepartmentActivity extends BaseListRecycleViewActivity<Organization> {

  @BindView(R.id.tvb_submit)
  TextView tvbSubmit;
  @BindView(R.id.editSearchBarView)
  EditSearchBarView editSearchBarView;
  /**
   * 公司ID
   */
  private long companyId = -1;
  /**
   * 公司ID列表
   */
  private List<Long> companyIds;
  /**
   * 是单选
   */
  private boolean singleChoose = true;
  /**
   * 是否使用权限
   */
  private boolean permissionUse = true;
  /**
   * 初始数据
   */
  private ArrayList<Organization> initialModels;
  private OrganizationAdapter departmentAdapter;

  @Override
  protected void enforcePortrait() {
    // Layout and binding come first because every later step touches bound views.
    setContentView(R.layout.activity_base_refresh_search_list);
    ButterKnife.bind(this);
    setTitle("选择部门");
    if (getIntent().hasExtra("title")) {
      setTitle(getIntent().getStringExtra("title"));
    }
    companyId = getIntent().getLongExtra("companyId", -1);
    companyIds = (List<Long>) getIntent().getSerializableExtra("companyIdList");
    initialModels = (ArrayList<Organization>) getIntent().getSerializableExtra("requestInitialModelList");
    // A caller-supplied list needs no search or fetch, so the search bar is hidden and the id
    // check is skipped. Otherwise a companyId above zero or a non-empty companyIds is required;
    // e.g. companyId -1 with a null list shows the toast and closes the screen.
    if (CollectionUtils.isNotEmpty(initialModels)) {
      editSearchBarView.setVisibility(View.GONE);
    } else {
      editSearchBarView.setVisibility(View.VISIBLE);
      if (companyId <= 0 && (companyIds == null || companyIds.size() <= 0)) {
        showToast("传递参数错误，请退出重试");
        finish();
      }
    }
    singleChoose = getIntent().getBooleanExtra("isSingleChoose", true);
    permissionUse = getIntent().getBooleanExtra("isPermissionUse", true);
    ArrayList selectedItems = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");

    // Single choice submits through the listener below on the first tap, so the button appears
    // only for multiple choice.
    tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
    departmentAdapter = new OrganizationAdapter(this, singleChoose);
    // Also assigned to the base class field so the inherited list code works with this adapter.
    adapter = departmentAdapter;
    departmentAdapter.setSelectedItems(selectedItems);

    if (singleChoose) {
      departmentAdapter.setListener((model, selected) -> {
        toSubmit();
      });
    }

    // Text changes refresh the list only after 700 ms without further typing.
    editSearchBarView
        .setDelayMillis(700)
        .setAfterTextChangeListener(editable -> refreshList());

  }

  @Override
  public void requestData() {
    // Captured now so the callbacks can tell whether the search text changed while the request
    // ran.
    String keyword = editSearchBarView.getText();
    // Source order is caller list, then a single company, then the company list; e.g. companyId 5
    // with companyIds [1, 2] queries company 5 only.
    if (CollectionUtils.isNotEmpty(initialModels)) {
      //直接使用传递参数数据
      PageResult<Organization> organizationPageResult = new PageResult<>();
      organizationPageResult.dataList = initialModels;
      onLoadResult(organizationPageResult);
      departmentAdapter.expandAll();
    } else if (companyId > 0) {
      //查询单一公司部门
      CompanyApi.queryOnlyDepartTree(permissionUse, companyId, keyword, new Callback<DepartmentListResponse>() {
        @Override
        public void onSuccess(DepartmentListResponse data) {

          // A reply for outdated text is dropped and the current text is requested again, so an
          // older response cannot overwrite results for newer input.
          if (!editSearchBarView.getText().equals(keyword)) {
            requestData();
            return;
          }
          PageResult<Organization> organizationPageResult = new PageResult<>();
          organizationPageResult.dataList = data.data;
          onLoadResult(organizationPageResult);
          departmentAdapter.expandAll();
        }


        @Override
        public void onError(String errorMessage, Integer code, DepartmentListResponse data) {
          showToast(errorMessage);
          // Every request ends in one onLoadResult call, with null on error, unless a stale reply
          // triggers a new request instead.
          onLoadResult(null);
        }
      });
    } else {
      //根据主体公司查询部门
      CompanyApi.queryDepartmentList(permissionUse, companyIds, keyword, new Callback<DepartmentListResponse>() {
        @Override
        public void onSuccess(DepartmentListResponse data) {

          if (!editSearchBarView.getText().equals(keyword)) {
            requestData();
            return;
          }
          PageResult<Organization> organizationPageResult = new PageResult<>();
          organizationPageResult.dataList = data.data;
          onLoadResult(organizationPageResult);
          departmentAdapter.expandAll();
        }


        @Override
        public void onError(String errorMessage, Integer code, DepartmentListResponse data) {
          showToast(errorMessage);
          onLoadResult(null);
        }
      });
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 104) {
      //部门选择结果
      Organization DepartmentTree = (Organization) data.getSerializableExtra("DepartmentTree");
      if (DepartmentTree != null) {
        ArrayList<Organization> DepartmentTreeList = new ArrayList<>();
        DepartmentTreeList.add(DepartmentTree);
        setResult(RESULT_OK,
            singleChoose
                ? getIntent().putExtra("DepartmentTree", DepartmentTree)
                : getIntent().putExtra("DepartmentTreeList", DepartmentTreeList));
        finish();
      }
    }
  }


  @Override
  public void onBackPressed() {
    // An explicit cancel lets the caller tell a back press from a selection.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @OnClick(R.id.tvb_submit)
  public void toSubmit() {
    // Single choice returns the first selected item, or null when none is selected; e.g. [A, B]
    // returns A. The result reuses the launching intent, so the request extras go back along with
    // the selection.
    ArrayList<Organization> items = departmentAdapter.getSelectedItems();

    if (singleChoose) {
      setResult(RESULT_OK,
          getIntent().putExtra("DepartmentTree",
              CollectionUtils.isNotEmpty(items) ? items.get(0) : null));
    } else {
      setResult(RESULT_OK, getIntent().putExtra("DepartmentTreeList", items));
    }

    finish();
  }


  /**
   * 创建Intent小助手
   */
  public static class SelectDepartmentIntentBuilder {
    private TBaseActivity activity;
    private Bundle bundle = new Bundle();
    private int requestCode = 104;

    public SelectDepartmentIntentBuilder(TBaseActivity activity) {
      this.activity = activity;
    }

    /**
     * Extras that are not set fall back to the setup defaults: single choice and permission use
     * true, companyId -1.
     */
    public void start() {
      activity.openActivity(SelectDepartmentActivity.class, requestCode, bundle);
    }

    public SelectDepartmentIntentBuilder setTitle(String Title) {
      bundle.putString("title", Title);
      return this;
    }

    /**
     * Unless setInitialModels is used, either a value above zero here or a non-empty
     * setCompanyIdList is required, or the screen closes itself during setup.
     */
    public SelectDepartmentIntentBuilder setCompanyId(Long companyId) {
      bundle.putLong("companyId", companyId);
      return this;
    }

    public SelectDepartmentIntentBuilder setCompanyIdList(ArrayList<Long> ids) {
      bundle.putSerializable("companyIdList", ids);
      return this;
    }

    public SelectDepartmentIntentBuilder setSingleChoose(boolean isSingleChoose) {
      bundle.putBoolean("isSingleChoose", isSingleChoose);
      return this;
    }

    public SelectDepartmentIntentBuilder setPermissionUse(boolean isPermissionUse) {
      bundle.putBoolean("isPermissionUse", isPermissionUse);
      return this;
    }

    public SelectDepartmentIntentBuilder setSelectModels(ArrayList<?> selectedItems) {
      bundle.putSerializable("requestSelectModelList", selectedItems);
      return this;
    }

    public SelectDepartmentIntentBuilder setInitialModels(ArrayList<Organization> models) {
      bundle.putSerializable("requestInitialModelList", models);
      return this;
    }

  }
}
