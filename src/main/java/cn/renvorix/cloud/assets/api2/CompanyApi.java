/*
 * Sends company and department queries to the server under one base path. Each call starts from
 * tokenParams() and hands the response class and callback to request helpers inherited from
 * NetApi. An authority flag picks between the permission-filtered endpoint and its
 * "RidOfAuthority" twin. queryDepartmentList falls back to the tree query when the keyword is
 * empty, and queryCompanyList routes to either the current-user list or the unfiltered cached
 * list.
 */
package cn.renvorix.cloud.assets.api2;

import android.text.TextUtils;

import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.CompanyListResponse;
import cn.renvorix.cloud.assets.entity.Response.DepartmentListResponse;

import java.util.List;

public class CompanyApi extends NetApi {

    private static String basePath = "/api/company";

    /**
     * 查询部门树。
     *
     * @param useAuthority false 不使用权限范围过滤
     * @param companyId    公司id
     * @param queryWord    关键字入参
     * @param callback     返回回调
     */
    public static void queryOnlyDepartTree(boolean useAuthority, Long companyId, String queryWord, Callback<DepartmentListResponse> callback) {
        // The flag only changes the path suffix and the body stays the same; for example,
        // useAuthority=false posts to /api/company/queryOnlyDepartTreeRidOfAuthority. The keyword
        // goes out under the key "input", not "queryWord".
        postAsync(basePath + (useAuthority ? "/queryOnlyDepartTree" : "/queryOnlyDepartTreeRidOfAuthority"), tokenParams()
                .put("companyId", companyId)
                .put("input", queryWord), DepartmentListResponse.class, callback);
    }

    /**
     * 查询部门树。
     *
     * @param useAuthority false 不使用权限范围过滤
     * @param companyIds   公司id列表
     * @param callback     返回回调
     */
    public static void queryDepartTree(boolean useAuthority, List<Long> companyIds, Callback<DepartmentListResponse> callback) {
        postAsync(basePath + (useAuthority ? "/queryDepartTree" : "/queryDepartTreeRidOfAuthority"), tokenParams()
                .put("companyIds", companyIds), DepartmentListResponse.class, callback);
    }

    /**
     * 查询部门列表(查询接口)，关键字为空时查询部门树。
     *
     * @param useAuthority 使用权限范围过滤
     * @param companyIds   公司id列表
     * @param queryWord    关键字入参
     * @param callback     返回回调
     */
    public static void queryDepartmentList(boolean useAuthority, List<Long> companyIds, String queryWord, Callback<DepartmentListResponse> callback) {
        // TextUtils.isEmpty treats null and "" alike, so no keyword means the whole tree for the
        // given companies rather than a filtered list.
        if (TextUtils.isEmpty(queryWord)) {
            queryDepartTree(useAuthority, companyIds, callback);
        } else {
            // Unlike the tree endpoints, the permission choice here travels as the
            // "filterDataPermissions" field rather than as a different path.
            postAsync(basePath + "/queryDepartmentList", tokenParams()
                    .put("filterDataPermissions", useAuthority)
                    .put("companyIds", companyIds)
                    .put("queryWord", queryWord), DepartmentListResponse.class, callback);
        }
    }


    /**
     * With filterAuthority true the inherited getCurUserCompanyList is used; false takes the
     * unfiltered cached request below.
     */
    public static void queryCompanyList(boolean filterAuthority, Callback<CompanyListResponse> callback) {
        if (filterAuthority) {
            getCurUserCompanyList(callback);
        } else {
            queryCompanyListRidOfAuthority(callback);
        }
    }


    public static void queryCompanyListRidOfAuthority(Callback<CompanyListResponse> callback) {
        // Goes through requestWithCache rather than postAsync, with only the token parameters as
        // the body.
        requestWithCache(basePath + "/getCompanyListRidOfAuthority", tokenParams(), CompanyListResponse.class, callback);

    }
}
