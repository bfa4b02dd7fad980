/*
 * Abstract base for asset screens where the person's details are typed in or picked, not only
 * chosen from existing users. Company (request 7), department (104) and location (102) selections
 * return through onActivityResult and are stored as view tags. Picking a company reloads its
 * departments and can default to the first one. On submit, checkUser validates every field, then
 * searches userMap for an entry with the same name and company. If one is found and nothing has
 * changed, its id goes to onSaveSuccess. Otherwise a confirmation dialog leads to a create or
 * update call, and the resulting id goes to onSaveSuccess.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api.RequestParams;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse2;
import cn.renvorix.cloud.assets.entity.Response.ReceiverSaveResponse;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Department;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 资产相关界面的基本布局控制和数据装载
 * 使用人选择、归属地选择
 */
public abstract class AssetBaseUseActivityNew extends BaseActivity {

    @BindView(R.id.cil_item_asset_user_info_userName)
    CommonItemLayout cilItemAssetUserInfoUserName;
    @BindView(R.id.actv_item_asset_user_info_userName)
    AutoCompleteTextView actvItemAssetUserInfoUserName;
    @BindView(R.id.cil_item_asset_user_info_userCode)
    CommonItemLayout cilItemAssetUserInfoUserCode;
    @BindView(R.id.cil_item_asset_user_info_userCompany)
    CommonItemLayout cilItemAssetUserInfoUserCompany;
    @BindView(R.id.cil_item_asset_user_info_department)
    CommonItemLayout cilItemAssetUserInfoDepartment;
    @BindView(R.id.cil_item_asset_user_info_userEmail)
    CommonItemLayout cilItemAssetUserInfoUserEmail;
    @BindView(R.id.cil_item_asset_user_info_storeLocation)
    CommonItemLayout cilItemAssetUserInfoStoreLocation;
    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit; // 提交按钮

    protected Long storeLocationId;
    private List<OptionItem> userList = new ArrayList<>();
    //保存人员信息
    private Map<String, UserDetail> userMap = new TreeMap<>();

    /**
     * The id goes into the tag, which enforcePortrait reads back as a Long.
     */
    private void setStoreLocation(long locationId, String locationName) {
        cilItemAssetUserInfoStoreLocation.setValueTextOnly(locationName);
        cilItemAssetUserInfoStoreLocation.setTag(locationId);
    }

    /**
     * 人员信息可用（未修改或保存成功）时的回调方法
     *
     * @param userId 人员ID
     */
    protected abstract void onSaveSuccess(Long userId);

    /**
     * 设置部门信息
     *
     * @param departmentId          部门id
     * @param unionDepartmentString 级联部门字符串
     */
    public void setDepartment(Long departmentId, String unionDepartmentString) {
        // A null name is shown as empty text. A null departmentId leaves the tag null, which later
        // fails the department check.
        if (unionDepartmentString == null) {
            unionDepartmentString = "";
        }
        cilItemAssetUserInfoDepartment.setValueTextOnly(unionDepartmentString);
        cilItemAssetUserInfoDepartment.setTag(departmentId);
    }

    /**
     * 设置公司信息，并重新加载部门
     *
     * @param companyId      公司id
     * @param companyName    公司名称
     * @param isDefaultDepart 是否默认选中第一个部门
     */
    public void setCompany(Long companyId, String companyName, boolean isDefaultDepart) {
        if (companyName == null) {
            companyName = "";
        }
        cilItemAssetUserInfoUserCompany.setValueTextOnly(companyName);
        cilItemAssetUserInfoUserCompany.setTag(companyId);
        // The old department is cleared first, so a department from the previous company cannot be
        // submitted while the new list loads or if it fails.
        if (isDefaultDepart) {
            setDepartment(null, "");
        }
        // When isDefaultDepart is false, a successful load changes nothing on screen.
        loadDepartments(companyId, isDefaultDepart);
    }

    /**
     * 加载部门列表
     *
     * @param companyId      公司ID
     * @param isDefaultDepart 是否默认选中第一个部门
     */
    public void loadDepartments(Long companyId, boolean isDefaultDepart) {
        try {
            NetApi.getDepartmentListByCompanyId(companyId, new Callback<DepartmentListResponse2>() {
                @Override
                public void onSuccess(DepartmentListResponse2 body) {
                    if (body.data == null || body.data.size() <= 0) {
                        // An empty list is routed to onError, which only logs, so the department
                        // stays cleared.
                        this.onError("获取一级部门数据为空", null, null);
                    } else {
                        if (isDefaultDepart) {//默认选中第一个部门
                            Department department = body.data.get(0);
                            setDepartment(department.id, department.departmentName);
                        }
                    }
                }

                @Override
                public void onError(String msg, Integer code, DepartmentListResponse2 body) {
                    logError("加载一级部门失败!" + msg);
                }
            });
        } catch (RequestParams.MissingParamException e) {
            // A request that cannot be built because of a missing parameter is reported through
            // handleError instead of being sent.
            handleError(e);
        }
    }

    protected void enforcePortrait() throws ValidationException {
        // 人员姓名
        String userName = actvItemAssetUserInfoUserName.getText().toString().trim();
        // 编号
        String employeeId = cilItemAssetUserInfoUserCode.getValueText();
        // 邮箱
        String email = cilItemAssetUserInfoUserEmail.getValueText();
        // 公司
        Long companyId = (Long) cilItemAssetUserInfoUserCompany.getTag();
        // 归属部门
        Long unionDepartmentId = (Long) cilItemAssetUserInfoDepartment.getTag();
        // 所属归属地 - 位置
        storeLocationId = (Long) cilItemAssetUserInfoStoreLocation.getTag();
        // The name must be 1 to 10 Chinese characters, Latin letters or digits. For example, an
        // inner space as in "John Smith" fails, while outer spaces are already trimmed away.
        Validator.requireNotEmptyWithMessage("人员姓名", (Object) userName, "请输入人员姓名");

        Validator.validatePattern("人员姓名", userName, "^[\\u4e00-\\u9fa5a-zA-Z0-9]{1,10}$",
                "人员姓名仅支持1~10位中英文或数字");
        // 编号
        Validator.validatePattern("人员编号", employeeId, "^[a-zA-Z0-9\\-_/]{0,100}$",
                "人员编号仅支持1~100位英文、数字、下划线、中划线或正斜线");
        // 邮箱
        if (!TextUtils.isEmpty(email)) {
            // Email is optional and is only checked when something was entered. The code pattern
            // allows zero length, so an empty code also passes.
            Validator.validateEmail(email);
        }
        // Company, department and location must all be selected, so unionDepartmentId is non-null
        // after validation.
        Validator.requireSelection("公司", companyId);
        Validator.requireSelection("部门", unionDepartmentId);
        Validator.requireSelection("所在位置", storeLocationId);

    }

    /**
     * 【检查用户】：校验人员姓名 - 人员编号 - 邮箱 - 公司 - 归属部门 - 归属位置【点击提交后】
     */
    @OnClick(R.id.tvb_submit)
    protected void checkUser() {
        // 人员姓名
        String userName = actvItemAssetUserInfoUserName.getText().toString().trim();
        // 编号
        String employeeId = cilItemAssetUserInfoUserCode.getValueText();
        // 邮箱
        String email = cilItemAssetUserInfoUserEmail.getValueText();
        // 公司
        Long companyId = (Long) cilItemAssetUserInfoUserCompany.getTag();
        // The company's displayed name, not its id, is used to match stored users.
        String companyName = cilItemAssetUserInfoUserCompany.getValueText();
        // 归属部门
        Long unionDepartmentId = (Long) cilItemAssetUserInfoDepartment.getTag();
        //校验以上参数
        try {
            enforcePortrait();
        } catch (ValidationException e) {
            handleError((Throwable) e);
            return;
        }

        UserDetail user = null;//要用的人员信息
        UserDetail targetInfo;
        // Takes the first entry, in TreeMap key order, whose name and company both match the form.
        for (Iterator<UserDetail> iterator = userMap.values().iterator(); iterator.hasNext(); ) {
            targetInfo = iterator.next();
            if (!userName.equals(targetInfo.name) || !companyName.equals(targetInfo.companyName)) continue;

            // Null code and email are turned into empty strings on the stored entry itself, so an
            // empty form field compares equal to them.
            if (targetInfo.userCode == null) {
                targetInfo.userCode = "";
            }
            if (targetInfo.email == null) {
                targetInfo.email = "";
            }
            user = targetInfo;
            break;
        }
        //判断人员是否发生变化
        if (user != null && employeeId.equals(user.userCode)
                && email.equals(user.email)
                && unionDepartmentId.equals(user.departmentId)
                && companyName.equals(user.companyName)) {
            //人员无变化不用保存
            logInfo("人员未修改");
            // Code, email, department and company all match, so the existing id is used without a
            // server call.
            onSaveSuccess(user.id);
        } else {
            // No match means the server creates a new user; a match with changed fields means the
            // server updates that user.
            String message = user == null ? "该人员在系统中不存在，系统将会自动新建" : "人员相关信息已被修改，系统将会同步更新";
            String failMessage = user == null ? "人员信息创建失败" : "人员信息修改失败";
            // A null userId asks saveOrUpdateReceiver to create a user; the final copy is needed
            // for the lambda.
            final Long userId = user != null ? user.id : null;
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, (dialog, which) -> {
                // 提交后台保存或更新
                NetApi.saveOrUpdateReceiver(userId, userName, employeeId, email, companyId, unionDepartmentId, new Callback<ReceiverSaveResponse>() {
                    @Override
                    public void onSuccess(ReceiverSaveResponse body) {
                        // A positive id from the server is used. Otherwise an update falls back to
                        // the existing id, while a create reports failMessage.
                        if (body.data != null && body.data.id > 0) { //成功
                            onSaveSuccess(body.data.id);
                        } else {
                            if (userId != null) {
                                onSaveSuccess(userId);
                            } else {
                                this.onError(failMessage, null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, Integer code, ReceiverSaveResponse body) {
                        showToast(msg);
                    }
                });
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // There is no break here, so a company result falls through into the location check.
            // The location check finds no StoreLocationModel extra and does nothing, and testing
            // resultCode first avoids reading data when the result was not OK.
            case 7:
                if (resultCode == RESULT_OK) {
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    if (company != null) {
                        // Passing true clears the department and then selects the first department
                        // of the new company.
                        setCompany(company.id, company.name, true);
                    }
                }
                // 继续检查归属地返回
            case 102://返回选择的归属地
                if (resultCode == RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem item = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (item != null) {
                        setStoreLocation(item.id, item.name);
                    }
                }
                break;
            case 104:
                if (resultCode == RESULT_OK) {
                    // The department picker returns an Organization, whose id and name fill the
                    // department item.
                    Organization department = (Organization) data.getSerializableExtra("DepartmentTree");
                    if (department != null) {
                        setDepartment(department.id, department.name);
                    }
                }
                break;
            default:
                break;
        }
    }
}
