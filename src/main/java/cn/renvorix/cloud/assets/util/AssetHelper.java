/*
 * Static helpers shared across screens: tree lookups over BaseEntity lists, per-user preference
 * keys, cache file paths, the pending-sign warning text, login data and permission checks kept in
 * PrefsCache, and conversions of company, department, user and attribute lists into option or info
 * items. saveLoginData writes the "user_id" and "user_permissions" entries that
 * buildLastChooseKey, hasPermission and hasAnyPermission later read, so those give per-user
 * results only after a login has been saved. buildPendingSignMessage relies on getDocTypeName to
 * label each document by its number prefix.
 */
package cn.renvorix.cloud.assets.util;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.enums.RunStatus;
import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.entity.asset.CategoryAttribute;
import cn.renvorix.cloud.assets.entity.asset.DeviceInfoItem;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Department;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.PrefsCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公共方法
 */
public class AssetHelper {
    /**
     * 获取第一个可用部门数据
     */
    public static <T extends BaseEntity> T findEnabledNode(List<T> list, Long targetId) {
        // Returns the targetId node if it exists anywhere in the tree and is enabled, otherwise
        // some enabled node; returns null for a null or empty list or when every node is disabled.
        if (!CollectionUtils.isEmpty(list)) {
            // Flattening first lets both the target and the fallback be found among nested
            // children, not only among top-level entries.
            Map<Long, T> idNodeMap = buildIdNodeMap(list);
            T one;
            // 优先匹配targetId且能用的部门
            if (targetId != null && idNodeMap.containsKey(targetId)) {
                one = idNodeMap.get(targetId);
                if (!one.getIsDisable()) {
                    return one;
                }
            }
            // 然后匹配一个启用的部门
            for (T node : idNodeMap.values()) {
                if (!node.getIsDisable()) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * 将列表转换成 map<id,node> 结构
     */
    public static <T extends BaseEntity> Map<Long, T> buildIdNodeMap(List<T> data) {
        // Each node is stored under its id and then its descendants are merged in recursively, so
        // a later node with the same id replaces an earlier one; a null or empty list yields an
        // empty map.
        Map<Long, T> result = new HashMap<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (T node : data) {
                result.put(node.getId(), node);
                if (CollectionUtils.isNotEmpty(node.children)) {
                    result.putAll(buildIdNodeMap(node.children));
                }
            }
        }
        return result;
    }

    /**
     * 构造上次选择key
     */
    public static String buildLastChooseKey(Context context, String prefix, String itemKey) {
        Long userId = PrefsCache.getLong(context, "user_id");
        // With user id 42, prefix "dept" and itemKey "use" the key is "last_choose_42_dept_use",
        // so remembered choices are kept apart per logged-in user.
        return String.format(Locale.getDefault(), "last_choose_%d_%s_%s", userId, prefix, itemKey);
    }

    /**
     * 创建图片存放文件
     */
    public static String createImagePath(String suffix) {
        // Only the folder is created on demand; the file itself is not created, just its path in
        // the form <cacheDir>/<current millis><suffix>.
        File folder = new File(AppConfig.cacheDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return AppConfig.cacheDir + "/" + System.currentTimeMillis() + suffix;
    }

    /**
     * 构建待签字信息
     */
    public static String buildPendingSignMessage(Map<String, String> newDocNames) {
        // Inverts the asset code → document number map into document number → asset codes so each
        // document is listed once with all of its assets.
        Map<String, List<String>> tempDocMap = new HashMap<>();
        for (Map.Entry<String, String> entry : newDocNames.entrySet()) {
            List<String> assetCodes = tempDocMap.get(entry.getValue());
            if (assetCodes == null) {
                assetCodes = new ArrayList<>();
                tempDocMap.put(entry.getValue(), assetCodes);
            }
            assetCodes.add(entry.getKey());
        }
        StringBuilder text = new StringBuilder();
        text.append("下列待签字或打回的单据中包含所选资产:\n");
        for (Map.Entry<String, List<String>> entry : tempDocMap.entrySet()) {
            // Example: {A1→JY01, A2→JY01} adds the line "借用单（编号：JY01）,包含资产：A1,A2"; code order
            // within a document follows the input map's iteration order.
            text.append("\n").append(getDocTypeName(entry.getKey()))
                    .append("（编号：").append(entry.getKey())
                    .append("）,包含资产：");
            for (String assetCode : entry.getValue()) {
                text.append(assetCode).append(",");
            }
            // Removes the trailing comma; every list holds at least one code because a list is
            // only created when a code is about to be added to it.
            text.deleteCharAt(text.length() - 1);
        }
        text.append("\n\n请对单据签字后再操作所选资产");
        return text.toString();
    }

    /**
     * 获取资产状态列表
     */
    public static List<OptionItem> getStatusOptions() {
        List<OptionItem> list = new ArrayList<>();
        // Only the normal and failure states are offered, each using its status code as the option
        // id.
        list.add(new OptionItem(RunStatus.NORMAL.getCode().intValue(), RunStatus.NORMAL.getLabel()));
        list.add(new OptionItem(RunStatus.FAILURE.getCode().intValue(), RunStatus.FAILURE.getLabel()));
        return list;
    }

    /**
     * Company -> OptionItem
     */
    public static List<OptionItem> toCompanyOptions(List<Company> data) {
        List<OptionItem> companies = new ArrayList<>();
        if (data != null) {
            for (Company company : data) {
                companies.add(new OptionItem(company.id, company.name));
            }
        }
        return companies;
    }
    
    /**
     * Stores the login response fields in PrefsCache under the keys read elsewhere in this class;
     * nothing is written when context or data is null.
     */
    public static void saveLoginData(Context context, LoginResponse.LoginData data) {
        if (context != null && data != null) {
            PrefsCache.putString(context, "token", data.token);
            PrefsCache.putLong(context, "user_id", data.id);
            PrefsCache.putString(context, "userName", data.account);
            PrefsCache.putString(context, "user_name", data.name);
            PrefsCache.putString(context, "user_phone", data.phone);
            PrefsCache.putString(context, "user_email", data.email);
            PrefsCache.putInt(context, "user_isAdmin", data.isAdmin);
            PrefsCache.putInt(context, "admin_account_type", data.accountType);
            PrefsCache.putInt(context, "admin_customer_type", data.customerType);

            // Permissions are saved as a JSON string through AppContext's context; a null list
            // stores an empty string, which makes both permission checks return false instead of
            // keeping an earlier login's permissions.
            if (data.permissions != null) {
                PrefsCache.putString(AppContext.getContext(), "user_permissions", JsonUtils.toJson(data.permissions));
            } else {
                PrefsCache.putString(AppContext.getContext(), "user_permissions", "");
            }
        }
    }

    public static boolean hasPermission(Context context, Permission permission) {
        boolean has = false;
        if (permission != null && context != null) {
            String permissions = PrefsCache.getString(context, "user_permissions");
            if (!TextUtils.isEmpty(permissions)) {
                // Looks for the permission value wrapped in double quotes anywhere in the stored
                // JSON, e.g. value asset_add matches ["asset_add","asset_view"]; the quotes stop
                // asset_ad from matching inside a longer value.
                has = permissions.matches(".*\"" + permission.getValue() + "\".*");
            }
        }
        return has;
    }

    /**
     * 是否有多个权限项中的任意一个
     */
    public static boolean hasAnyPermission(Context context, Permission... permissions) {
        boolean has = false;
        if (permissions != null && context != null) {
            String userPermissions = PrefsCache.getString(context, "user_permissions");
            if (TextUtils.isEmpty(userPermissions)) {
                return has;
            }

            // Stops at the first permission found; an empty argument list leaves the result false.
            for (Permission permission : permissions) {
                has = userPermissions.matches(".*\"" + permission.getValue() + "\".*");
                if (has) {
                    return true;
                }
            }
        }
        return has;
    }

    public static String getDocTypeName(String docNum) {
        String details = "领用单";
        // Precondition: docNum has at least two characters, otherwise substring throws; the prefix
        // is compared case-sensitively and any unknown prefix falls back to 领用单.
        String type = docNum.substring(0, 2);
        switch (type) {
            case "LY":
                details = "领用单";
                break;
            case "JY":
                details = "借用单";
                break;
            case "TK":
                details = "领用退库单";
                break;
            case "GH":
                details = "借用归还单";
                break;
        }
        return details;
    }

    /**
     * Department -> OptionItem
     */
    public static List<OptionItem> toDepartmentOptions(List<Department> data) {
        List<OptionItem> deptList = new ArrayList<>();
        if (data != null) {
            for (Department department : data) {
                // department.id is a boxed number, so longValue() converts it for the OptionItem
                // id.
                deptList.add(new OptionItem(department.id.longValue(), department.departmentName));
            }
        }
        return deptList;
    }

    /**
     * UserDetail -> OptionItem
     */
    public static List<OptionItem> toUserOptions(List<UserDetail> data) {
        List<OptionItem> watchers = new ArrayList<>();
        if (data != null) {
            for (UserDetail watcher : data) {
                watchers.add(new OptionItem(watcher.id, watcher.name));
            }
        }
        return watchers;
    }

    /**
     * CategoryAttribute -> DeviceInfoItem
     */
    public static List<DeviceInfoItem> toAttributeItems(List<CategoryAttribute> data) {
        List<DeviceInfoItem> items = new ArrayList<>();
        if (data != null) {
            for (CategoryAttribute item : data) {
                items.add(new DeviceInfoItem(item.id, item.attributeName, item.value, item.isRequired, item.scope));
            }
        }
        return items;
    }


}
