/*
 * Form for creating a staff record or editing one passed in through the intent. setupViews binds
 * the rows, installs listeners, reads the isPermissionUse and UserInfoCon extras and then triggers
 * the first load; UserInfoCon switches the form to edit mode and pre-fills it. The chosen company
 * and department ids are kept as Long tags on their two rows, and the row click handlers,
 * setCompany, setDepartment, refreshData and toSubmit all read or write those tags. Picker results
 * come back through onActivityResult. toSubmit validates the form and then either updates the
 * existing record or saves a new one.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api.RequestParams;
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse2;
import cn.renvorix.cloud.assets.entity.Response.UserSaveResponse;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Department;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.AppContext;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增/编辑人员画面
 *
 */
public class AddEditUserActivity extends BaseActivity {

    /**
     * 编辑模式下的用户信息
     */
    private UserDetail userInfo;

    @BindView(R.id.cil_activity_add_user_userName)
    CommonItemLayout cilActivityAddUserUserName;

    @BindView(R.id.cil_activity_add_user_userCode)
    CommonItemLayout cilActivityAddUserUserCode;

    @BindView(R.id.cil_activity_add_user_userEmail)
    CommonItemLayout cilActivityAddUserUserEmail;

    @BindView(R.id.cil_activity_add_user_userCompany)
    CommonItemLayout cilActivityAddUserUserCompany;

    @BindView(R.id.cil_activity_add_user_department)
    CommonItemLayout cilActivityAddUserDepartment;

    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.cil_activity_add_user_phone)
    CommonItemLayout cilActivityAddUserPhone;

    @BindView(R.id.cil_activity_add_user_personalNo)
    CommonItemLayout cilActivityAddUserPersonalNo;

    @BindView(R.id.cil_activity_add_user_outUserId)
    CommonItemLayout cilActivityAddUserOutUserId;

    @BindView(R.id.cil_activity_add_user_remark)
    CommonItemLayout cilActivityAddUserRemark;

    /**
     * 传入的 isPermissionUse 标志，用于公司查询和选择画面
     */
    private boolean permissionUse = true;

    /**
     * 新增/编辑模式标志
     */
    private boolean editMode = false;

    /**
     * These lists are replaced by the company and department responses. An empty companyList makes
     * the company row refuse to open its picker, and the list stays empty until loadCompanies
     * succeeds because that method clears it first.
     */
    private List<OptionItem> companyList = new ArrayList<>();
    private List<OptionItem> departmentList = new ArrayList<>();

    private void loadData() {
        refreshData();
    }

    private void setListeners() {
        // Pull-to-refresh reruns refreshData; the two-second timer there stops the spinner, not
        // the network callbacks.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        cilActivityAddUserUserCompany.bindClickListener(view -> {
            if (companyList == null || companyList.isEmpty()) {
                showToast("公司列表为空,请先到PC后台设置公司");
                return;
            }

            new SelectCompanyActivity.SelectCompanyIntentBuilder(activity).setTitle("请选择所属公司")
                    .setPermissionUse(permissionUse).start();
        });

        cilActivityAddUserDepartment.bindClickListener(view -> {
            // The company tag must be a Long or null; without a chosen company the department
            // picker is not opened.
            Long companyId = (Long) cilActivityAddUserUserCompany.getTag();
            if (companyId == null) {
                showToast("请先选择所属公司!");
                return;
            }

            new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity).setCompanyId(companyId)
                    .setPermissionUse(permissionUse).start();
        });
    }

    /**
     * In add mode with no company yet, the first company in the response is auto-selected, and
     * setCompany then goes on to pick its first department. Otherwise only the tagged company's
     * departments are reloaded and the shown department is kept. The tag below is read before the
     * company request returns, so on the first add-mode load companyId is null and no department
     * request is made here.
     */
    private void refreshData() {
        // 加载公司列表，如果当前为新增模式下，默认选中第一个公司
        loadCompanies(!editMode && cilActivityAddUserUserCompany.getTag() == null);

        // 加载对应公司下的部门列表
        Long companyId = (Long) cilActivityAddUserUserCompany.getTag();
        // A null or non-positive id means there is no usable company, so no department request is
        // sent.
        if (companyId != null && companyId > 0) {
            loadDepartments(companyId, false);
        }

        // 2秒后结束下拉刷新状态
        AppContext.postDelayed(() -> {
            // The timer also fires after the initial load, when no refresh is showing. The field
            // is null once unbind has run, hence both checks.
            if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.refreshComplete();
            }
        }, 2000L);
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_add_user);

        ButterKnife.bind(this);

        // setListeners uses the bound fields, so it must follow ButterKnife.bind.
        setListeners();

        // permissionUse must be set before loadData, because loadCompanies and both pickers pass
        // it on; without the extra it stays true.
        if (getIntent().hasExtra("isPermissionUse")) {
            permissionUse = getIntent().getBooleanExtra("isPermissionUse", true);
        }

        // 如果有传递用户信息，则表示为编辑模式
        if (getIntent().hasExtra("UserInfoCon")) {
            editMode = true;

            tvTitle.setText("编辑员工信息");
            userInfo = (UserDetail) getIntent().getSerializableExtra("UserInfoCon");
            if (userInfo != null) {
                // Filling the form first sets the company tag, so the later refreshData sees a
                // company and does not replace the user's company with the first one.
                fillUserInfo(userInfo);
            } else {
                showToast("传递用户数据失败,退出重新进入");
            }
        }

        loadData();
    }

    /**
     * 填充用户信息
     *
     * @param userInfo 用户信息
     */
    public void fillUserInfo(UserDetail userInfo) {
        cilActivityAddUserUserName.setValueTextOnly(userInfo.name);
        cilActivityAddUserUserCode.setValueTextOnly(userInfo.userCode);
        cilActivityAddUserUserEmail.setValueTextOnly(userInfo.email);

        // Passing false keeps the user's saved department instead of clearing it and picking the
        // first department of the company.
        setCompany(userInfo.companyId, userInfo.companyName, false);
        setDepartment(userInfo.departmentId, userInfo.unionDepartmentName);

        cilActivityAddUserPhone.setValueTextOnly(userInfo.phone);
        cilActivityAddUserPersonalNo.setValueTextOnly(userInfo.personalNo);
        cilActivityAddUserOutUserId.setValueTextOnly(userInfo.outUserId);
        cilActivityAddUserRemark.setValueTextOnly(userInfo.remark);
    }

    /**
     * 选择部门
     *
     * @param departmentId 部门ID
     * @param unionDepartmentName 部门联合名称
     */
    public void setDepartment(Long departmentId, String unionDepartmentName) {
        // toSubmit reads this tag as the department id to send, so the text and the tag are always
        // set together here.
        cilActivityAddUserDepartment.setValueTextOnly(unionDepartmentName);
        cilActivityAddUserDepartment.setTag(departmentId);
    }

    /**
     * 选择公司
     * @param companyId 公司ID
     * @param companyName 公司名称
     * @param reloadDepartments 重新加载部门
     */
    public void setCompany(final Long companyId, final String companyName, boolean reloadDepartments) {
        cilActivityAddUserUserCompany.setValueTextOnly(companyName);
        cilActivityAddUserUserCompany.setTag(companyId);

        // Clearing the old department keeps a department of the previous company from being
        // submitted while the new list loads or after it fails to load.
        if (reloadDepartments) {
            // 切换公司时，需要清空部门列表
            departmentList.clear();
            cilActivityAddUserDepartment.setValueTextOnly("");
            cilActivityAddUserDepartment.setTag(null);
        }

        // With reloadDepartments true, the response also selects the new company's first
        // department.
        loadDepartments(companyId, reloadDepartments);
    }

    /**
     * 加载公司对应的部门
     *
     * @param companyId 公司ID
     * @param reloadDepartments 是否默认选中第一个部门
     */
    public void loadDepartments(final Long companyId, final boolean reloadDepartments) {
        // The list is emptied at once and replaced only on a non-empty success, so it stays empty
        // after a failure or an empty reply.
        departmentList.clear();

        try {
            NetApi.getDepartmentListByCompanyId(companyId, new Callback<DepartmentListResponse2>() {
                @Override
                public void onSuccess(DepartmentListResponse2 data) {
                    if (data.data != null && data.data.size() > 0) {
                        departmentList = AssetHelper.toDepartmentOptions(data.data);

                        if (reloadDepartments) {
                            // Here the first department's plain departmentName is shown, whereas
                            // fillUserInfo shows the union name.
                            Department department = data.data.get(0);
                            setDepartment(department.id, department.departmentName);
                        }
                    } else {
                        logWarn("加载数据为空");
                    }
                }

                @Override
                public void onError(String info, Integer errorCode, DepartmentListResponse2 data) {
                    logError("加载一级部门失败!" + info);
                }
            });
        } catch (RequestParams.MissingParamException e) {
            handleError(e);
        }
    }

    /**
     * 加载公司信息
     *
     * @param reloadDepartments 是否默认选中第一个公司
     */
    public void loadCompanies(final boolean reloadDepartments) {
        // Uses the same clear-then-replace pattern as loadDepartments. When the flag is true, the
        // first company becomes the selection and true is passed on, so its first department is
        // picked too.
        companyList.clear();

        CompanyApi.queryCompanyList(this.permissionUse, new Callback<CompanyListResponse>() {
            @Override
            public void onSuccess(CompanyListResponse data) {
                if (data.data == null || data.data.isEmpty()) {
                    // An empty list is routed to onError, so it is only logged, just like a failed
                    // request.
                    onError("获取公司列表为空", null, null);
                } else {
                    companyList = AssetHelper.toCompanyOptions(data.data);

                    if (reloadDepartments) {
                        setCompany(data.data.get(0).id, data.data.get(0).name, true);
                    }
                }
            }

            @Override
            public void onError(String info, Integer errorCode, CompanyListResponse data) {
                logError("加载公司数据失败，info：" + info);
            }
        });
    }

    /**
     * Activity回调事件
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed picks are applied; a cancelled picker leaves both selections as they
        // were.
        if (resultCode == RESULT_OK) {

            // 选择部门
            if (requestCode == 104) {
                // Request code 104 carries the chosen department as an Organization under
                // DepartmentTree, and its name is what the row shows.
                Organization organization = (Organization) data.getSerializableExtra("DepartmentTree");
                if (organization != null) {
                    setDepartment(organization.id, organization.name);
                }

            }

            // 选择公司
            if (requestCode == 100 && data.hasExtra("CompanyCon")) {
                // Request code 100 carries a Company under CompanyCon. Choosing it clears and
                // reloads the departments, because the old department belongs to the previous
                // company.
                Company company = (Company) data.getSerializableExtra("CompanyCon");
                if (company != null) {
                    // 切换公司时需要重新加载部门
                    setCompany(company.id, company.name, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftInput();
        super.onBackPressed();
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Values are read from the rows and from the two selection tags; phone, personal number,
        // external id and remark are sent without checks.
        String userName = cilActivityAddUserUserName.getValueText();
        String userCode = cilActivityAddUserUserCode.getValueText();
        String userEmail = cilActivityAddUserUserEmail.getValueText();

        Long companyId = (Long) cilActivityAddUserUserCompany.getTag();
        Long departmentId = (Long) cilActivityAddUserDepartment.getTag();

        String phone = cilActivityAddUserPhone.getValueText();
        String personalNo = cilActivityAddUserPersonalNo.getValueText();
        String outUserId = cilActivityAddUserOutUserId.getValueText();
        String remark = cilActivityAddUserRemark.getValueText();

        // Checks run in this order: name, code, email (only when filled), company, department. The
        // first failure is shown through handleError and stops the submit. For the code pattern,
        // EMP_01/a passes, while EMP 01 fails because a space is outside the allowed set.
        try {
            Validator.validatePersonName(userName);
            Validator.validatePattern("人员编号", userCode, "^[a-zA-Z0-9\\-_/]{0,100}$",
                    "人员编号仅支持1~100位英文、数字、下划线、中划线或正斜线");
            if (!TextUtils.isEmpty(userEmail)) {
                Validator.validateEmail(userEmail);
            }
            Validator.requireSelection("公司", companyId);
            Validator.requireSelection("部门", departmentId);
        } catch (ValidationException e) {
            handleError((Throwable) e);
            return;
        }

        // userDetail is not sent to the server. It is the record handed to the next screen after a
        // save, and both of its department name fields take the displayed text.
        final UserDetail userDetail = new UserDetail();
        userDetail.name = cilActivityAddUserUserName.getValueText();
        userDetail.departmentId = (Long) cilActivityAddUserDepartment.getTag();
        userDetail.departmentName = cilActivityAddUserDepartment.getValueText();
        userDetail.unionDepartmentName = cilActivityAddUserDepartment.getValueText();
        userDetail.companyId = companyId;
        userDetail.companyName = cilActivityAddUserUserCompany.getValueText();
        userDetail.userCode = userCode;
        userDetail.email = userEmail;

        if (editMode) {
            // Edit mode updates the record whose id came in with the UserInfoCon extra. Success
            // closes the form; a failure shows the server message and keeps the entered data.
            NetApi.updateUser(Long.valueOf(userInfo.id),
                    userName,
                    userCode,
                    phone,
                    userEmail,
                    companyId,
                    departmentId,
                    personalNo,
                    outUserId,
                    remark,
                    new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            showToast("信息保存成功");
                            finish();
                        }

                        @Override
                        public void onError(String info, Integer errorCode, BaseResponse data) {
                            showToast(info);
                        }
                    }
            );
        } else {
            NetApi.saveUser(userName,
                    userCode,
                    phone,
                    userEmail,
                    companyId,
                    departmentId,
                    personalNo,
                    outUserId,
                    remark,
                    new Callback<UserSaveResponse>() {
                        @Override
                        public void onSuccess(UserSaveResponse data) {
                            showToast("信息保存成功");

                            // The server's id and name replace the local ones, so the forwarded
                            // record matches what was stored.
                            userDetail.id = data.data.id;
                            userDetail.name = data.data.name;

                            // requestClass names the screen to open next. The incoming intent is
                            // reused, so all its extras are forwarded, now including the new
                            // record under UserInfoCon. finish keeps back navigation from
                            // returning to the filled form.
                            Class requestClass = (Class) getIntent().getSerializableExtra("requestClass");
                            getIntent().putExtra("UserInfoCon", userDetail);
                            // 跳转到指定的画面
                            openActivity(requestClass, getIntent().getExtras());
                            // 关闭当前画面
                            finish();
                        }

                        @Override
                        public void onError(String info, Integer errorCode, UserSaveResponse data) {
                            showToast(info);
                        }
                    }
            );
        }
    }
}
