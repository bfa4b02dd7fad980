/*
 * Lists the companies the current administrator belongs to and switches the session to one of
 * them. requestData fetches the whole list in one call and wraps it in a PageResult for the base
 * list. Picking an item in AdminSelectAdapter calls onSelectChanged, which asks AdminApi to change
 * user. On success the returned login data is saved, every other activity is finished and a fresh
 * main screen opens.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.user.ResponseGetAdminBelongCompany;
import cn.renvorix.cloud.assets.ui.adapter.AdminSelectAdapter;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.ActivityStack;

/**
 * 切换管理员所属公司
 */
public class SwitchAdminCompanyActivity extends BaseListRecycleViewActivity<ResponseGetAdminBelongCompany.AdminModel> implements TreeSelectAdapter.SelectListener<ResponseGetAdminBelongCompany.AdminModel> {

    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    /**
     * The same object as the base adapter field, kept with its own type so the select listener can
     * be set on it.
     */
    AdminSelectAdapter adminAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /** 确认切换 */
    private void switchCompany(ResponseGetAdminBelongCompany.AdminModel companyModel) {

        showProgressDialog(null, true);
        // The switch is keyed by the chosen entry's userId.
        AdminApi.changeUser(companyModel.userId, new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dismissProgressDialog();
                AssetHelper.saveLoginData(activity,response.data);
                showToast("操作成功");

                // All other activities are finished first, so once this screen closes only the new
                // MainActivity remains.
                ActivityStack.finishOthers(activity);
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(String statusMsg, Integer resultCode, LoginResponse response) {
                showError(statusMsg);
            }
        });
    }

    @Override
    public void onSelectChanged(ResponseGetAdminBelongCompany.AdminModel item, boolean selected) {
        // Every selection change starts a switch, whatever the selected flag says.
        switchCompany(item);
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_list);
        ButterKnife.bind(this);
        setTitle("切换公司");

        adapter = adminAdapter = new AdminSelectAdapter(this);
        adminAdapter.setListener(this);
    }

    @Override
    public void requestData() {
        AdminApi.getAdminBelongCompany(new Callback<ResponseGetAdminBelongCompany>() {
            @Override
            public void onSuccess(ResponseGetAdminBelongCompany responseGetAdminBelongCompany) {
                // The endpoint returns the full list, so one PageResult holds all of it; only
                // dataList is set.
                PageResult<ResponseGetAdminBelongCompany.AdminModel> pageResult = new PageResult<>();
                pageResult.dataList = responseGetAdminBelongCompany.data;
                onLoadResult(pageResult);
            }

            @Override
            public void onError(String statusMsg, Integer resultCode, ResponseGetAdminBelongCompany responseGetAdminBelongCompany) {
                showToast(statusMsg);
                // After the error toast, passing null ends the load with no data.
                onLoadResult(null);
            }
        });
    }
}
