/*
 * Part of the stand-in backend (StubServer): accounts, login/registration, SMS and picture codes,
 * companies/departments, user pickers, messages, sign records, approvals, dashboard statistics,
 * the billing check, contact phone and analytics. Answers are computed from the in-memory Store.
 */
package cn.renvorix.stub.server;

import cn.renvorix.stub.server.StubServer.ApiError;
import cn.renvorix.stub.server.StubServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- login
        s.guest("/api/admin/login", r -> {
            String name = r.need("userName");
            JsonObject u = s.db.find("users", o -> name.equals(Store.str(o, "account")) || name.equals(Store.str(o, "phone")));
            int failures = s.loginFailures.getOrDefault(name, 0);
            if (failures >= 3) {
                if (r.s("captchaKey") == null) throw new ApiError(9, "请输入图形验证码");
                s.checkPicCode(r, true);
            }
            String password = r.p.getOrDefault("password", "");
            if (u == null || Store.str(u, "password") == null || !Store.str(u, "password").equals(password) || isLeft(u)) {
                s.loginFailures.put(name, failures + 1);
                throw new ApiError(failures + 1 >= 3 ? 9 : 2, "账号密码错误，请重新尝试");
            }
            s.loginFailures.remove(name);
            JsonObject data = loginData(s, u);
            return "true".equals(r.s("returnMap")) ? data : Store.str(data, "token");
        });
        s.guest("/api/admin/guest/getPhoneLoginCaptcha", r -> {
            String phone = r.need("phone");
            // the slider check's session stands for the check; without one the picture code is needed
            if (r.s("captchaSessionId") == null) s.checkPicCode(r, true);
            s.sendSms("login", phone);
            return null;
        });
        s.guest("/api/admin/guest/phoneLoginAndRegister", r -> {
            String phone = r.need("phone");
            s.checkSms("login", phone, r.need("smsCode"), true);
            JsonObject u = s.db.find("users", o -> phone.equals(Store.str(o, "phone")) && Store.str(o, "account") != null);
            if (u != null) {
                if (isLeft(u)) throw new ApiError(2, "账号已停用");
                return loginData(s, u);
            }
            if (!"true".equals(r.s("autoRegister"))) throw new ApiError(50005, "该用户信息不存在");
            JsonObject nu = new JsonObject();
            nu.addProperty("account", phone);
            nu.addProperty("phone", phone);
            nu.addProperty("name", phone);
            nu.addProperty("isAdmin", 1);
            nu.addProperty("cacheKey", UUID.randomUUID().toString());
            s.db.insert("users", nu);
            nu.addProperty("rootCompanyId", Store.lng(nu, "id"));
            return loginData(s, nu);
        });
        s.guest("/api/admin/guest/dingLogin", r -> {
            String code = r.need("code");
            JsonObject u = s.db.find("users", o -> code.equals(Store.str(o, "dingCode")));
            if (u == null) throw new ApiError(2, "钉钉账号未绑定");
            return loginData(s, u);
        });
        s.on("/api/admin/changeUser", r -> {
            Long id = r.needL("userId");
            for (JsonObject o : belonging(s, r.user)) {
                if (id.equals(Store.lng(o, "id"))) {
                    s.tokens.remove(r.token);
                    return loginData(s, o);
                }
            }
            throw new ApiError(50005, "该用户信息不存在");
        });
        s.on("/api/admin/logout", r -> {
            s.tokens.remove(r.token);
            return null;
        });
        s.on("/api/admin/getCurUserInfo", r -> userBase(s, r.user));
        s.on("/api/admin/getCurUserAuthMap", r -> {
            JsonObject o = new JsonObject();
            o.add("permissions", permissions(s, r.user));
            o.add("roles", roles(r.user));
            return o;
        });
        s.on("/api/admin/checkDemoAccount", r -> Store.lng(r.user, "demoUserId") != null || Store.lng(r.user, "realUserId") != null);
        s.on("/api/admin/switchDemoAccount", r -> {
            int type = r.l("accountType") == null ? 0 : r.l("accountType").intValue();
            Long target = type == 99 ? Store.lng(r.user, "demoUserId") : Store.lng(r.user, "realUserId");
            if (target == null) {
                if ((type == 99) == (Store.lng(r.user, "realUserId") != null)) target = r.uid();
                else throw new ApiError(1, "没有可切换的账号");
            }
            JsonObject u = s.db.get("users", target);
            if (u == null) throw new ApiError(50005, "该用户信息不存在");
            s.tokens.remove(r.token);
            JsonObject d = loginData(s, u);
            d.addProperty("accountType", type);
            d.addProperty("isHavePhone", Store.str(u, "phone") != null);
            d.addProperty("isAdmin", Store.lng(u, "isAdmin") == null ? 0 : Store.lng(u, "isAdmin"));
            d.add("rootCompanyId", u.get("rootCompanyId"));
            return d;
        });
        s.on("/api/admin/getAdminBelongCompany", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : belonging(s, r.user)) {
                JsonObject m = new JsonObject();
                m.add("userId", u.get("id"));
                m.add("id", u.get("id"));
                JsonObject root = s.db.get("companies", Store.lng(u, "rootCompanyId"));
                m.addProperty("rootCompanyName", root == null ? null : Store.str(root, "name"));
                for (String k : new String[]{"rootCompanyId", "companyId", "account", "userCode", "phone", "email", "isAdmin"}) m.add(k, u.get(k));
                m.addProperty("selected", r.uid() == Store.lng(u, "id"));
                out.add(m);
            }
            return out;
        });

        // ---------------------------------------------------------------- registration and passwords
        s.guest("/api/admin/guest/getRegisterPhoneCaptcha", r -> {
            String phone = r.need("phone");
            // the slider check's session stands for the check; without one the picture code is needed
            if (r.s("captchaSessionId") == null) s.checkPicCode(r, true);
            if (byPhone(s, phone) != null) throw new ApiError(51, "该手机号已绑定过其他账号");
            s.sendSms("register", phone);
            return null;
        });
        s.guest("/api/admin/guest/isAccountExist", r -> byAccount(s, r.need("account")) != null);
        s.guest("/api/admin/guest/isRootCompanyNameExist", r -> rootCompanyByName(s, r.need("companyName")) != null);
        s.guest("/api/admin/guest/isPhoneHaveBinded", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("isBinded", byPhone(s, r.need("phone")) != null);
            return o;
        });
        s.guest("/api/admin/guest/register", r -> {
            String account = r.need("account");
            String phone = r.need("phone");
            s.checkSms("register", phone, r.need("smsCode"), true);
            if (byAccount(s, account) != null) throw new ApiError(40, "该用户名已被注册");
            if (byPhone(s, phone) != null) throw new ApiError(51, "该手机号已绑定过其他账号");
            if (r.s("companyName") != null && rootCompanyByName(s, r.s("companyName")) != null) throw new ApiError(50007, "该公司名称已存在");
            JsonObject u = new JsonObject();
            u.addProperty("account", account);
            u.addProperty("phone", phone);
            u.addProperty("name", r.s("contactsName") == null ? account : r.s("contactsName"));
            u.addProperty("isAdmin", 1);
            if (r.s("password") != null) u.addProperty("password", r.s("password"));
            u.addProperty("cacheKey", UUID.randomUUID().toString());
            s.db.insert("users", u);
            u.addProperty("rootCompanyId", Store.lng(u, "id"));
            if (r.s("companyName") != null) completeRegistration(s, u, r);
            JsonObject d = new JsonObject();
            d.addProperty("token", token(s, u));
            d.add("cacheKey", u.get("cacheKey"));
            return d;
        });
        s.guest("/api/admin/guest/updateRegisterInfo", r -> {
            String key = r.need("cacheKey");
            JsonObject u = s.db.find("users", o -> key.equals(Store.str(o, "cacheKey")));
            if (u == null) throw new ApiError(59002, "注册信息已失效，请重新注册");
            String companyName = r.need("companyName");
            JsonObject existing = rootCompanyByName(s, companyName);
            if (existing != null && !Store.lng(existing, "id").equals(Store.lng(u, "companyId"))) throw new ApiError(50007, "该公司名称已存在");
            u.addProperty("password", r.need("password"));
            completeRegistration(s, u, r);
            u.remove("cacheKey");
            return null;
        });
        s.guest("/api/admin/guest/mallOneKeyRegisterLogin", r -> {
            String name = r.need("mallUserName");
            JsonObject m = s.db.find("mallAccounts", o -> name.equals(Store.str(o, "mallUserName")));
            if (m == null || !r.p.getOrDefault("mallPassword", "").equals(Store.str(m, "mallPassword"))) throw new ApiError(2, "商城账号或密码错误");
            String mallToken = UUID.randomUUID().toString();
            m.addProperty("mallToken", mallToken);
            JsonObject bound = s.db.find("users", o -> Store.str(m, "customerId") != null && Store.str(m, "customerId").equals(Store.str(o, "mallCustomerId")));
            JsonObject d = new JsonObject();
            d.addProperty("mallToken", mallToken);
            d.add("customerId", m.get("customerId"));
            d.add("companyName", m.get("companyName"));
            d.add("phone", m.get("phone"));
            d.addProperty("account", bound == null ? null : Store.str(bound, "account"));
            d.addProperty("isBind", bound != null);
            return d;
        });
        s.guest("/api/admin/guest/mallRegister", r -> {
            String mallToken = r.need("mallToken");
            JsonObject m = s.db.find("mallAccounts", o -> mallToken.equals(Store.str(o, "mallToken")));
            if (m == null) throw new ApiError(59002, "商城登录已失效，请重新登录");
            String account = r.need("account");
            if (byAccount(s, account) != null) throw new ApiError(40, "该用户名已被注册");
            if (r.s("phone") != null && byPhone(s, r.s("phone")) != null) throw new ApiError(51, "该手机号已绑定过其他账号");
            if (rootCompanyByName(s, r.need("companyName")) != null) throw new ApiError(50007, "该公司名称已存在");
            JsonObject u = new JsonObject();
            u.addProperty("account", account);
            u.addProperty("password", r.need("password"));
            u.addProperty("phone", r.s("phone"));
            u.addProperty("name", account);
            u.addProperty("isAdmin", 1);
            u.add("mallCustomerId", m.get("customerId"));
            s.db.insert("users", u);
            u.addProperty("rootCompanyId", Store.lng(u, "id"));
            completeRegistration(s, u, r);
            return null;
        });
        s.guest("/api/admin/guest/getResetPwdSmsCode", r -> {
            String phone = r.need("phone");
            s.checkPicCode(r, true);
            if (byPhone(s, phone) == null) throw new ApiError(50005, "该手机号未绑定账号");
            s.sendSms("reset", phone);
            return null;
        });
        s.guest("/api/admin/guest/checkResetPwdSmsCode", r -> {
            s.checkSms("reset", r.need("phone"), r.need("smsCode"), false);
            return null;
        });
        s.guest("/api/admin/guest/resetAdminPassword", r -> {
            String phone = r.need("phone");
            s.checkSms("reset", phone, r.need("smsCode"), true);
            JsonObject u = byPhone(s, phone);
            if (u == null) throw new ApiError(50005, "该手机号未绑定账号");
            u.addProperty("password", r.need("password"));
            dropTokens(s, Store.lng(u, "id"));
            return null;
        });
        s.on("/api/admin/updateAdminPassword", r -> {
            if (!r.p.getOrDefault("oldPassword", "").equals(Store.str(r.user, "password"))) throw new ApiError(1, "原密码错误");
            r.user.addProperty("password", r.need("newPassword"));
            dropTokens(s, r.uid());
            return null;
        });
        s.on("/api/admin/getBindPhoneCaptcha", r -> {
            String phone = r.need("phone");
            s.checkPicCode(r, true);
            s.sendSms("bind", phone);
            return null;
        });
        s.on("/api/admin/bindAdminPhone", r -> {
            String phone = r.need("phone");
            s.checkSms("bind", phone, r.need("smsCode"), true);
            JsonObject other = byPhone(s, phone);
            if (other != null && other != r.user) other.remove("phone");
            r.user.addProperty("phone", phone);
            return null;
        });

        // ---------------------------------------------------------------- people
        s.on("/api/admin/getAdminUserList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : s.tenant("users", r)) {
                Long admin = Store.lng(u, "isAdmin");
                if (admin != null && admin != 0 && !isLeft(u)) out.add(userDetail(s, u));
            }
            return out;
        });
        Route fuzzy = r -> {
            String input = r.s("input");
            JsonArray out = new JsonArray();
            for (JsonObject u : s.tenant("users", r)) {
                if (isLeft(u)) continue;
                JsonObject d = userDetail(s, u);
                if (input == null || Store.keyword(d, input)) out.add(d);
                if (out.size() >= 50) break;
            }
            return out;
        };
        s.on("/api/admin/fuzzyQueryUser", fuzzy::handle);
        s.on("/api/admin/fuzzyQueryUserRidOfAuthority", fuzzy::handle);
        s.on("/api/admin/saveUser", r -> {
            r.need("name");
            uniqueUserCode(s, r, null);
            JsonObject u = s.insert("users", r, "name", "userCode", "phone", "email", "companyId", "departmentId", "personalNo", "outUserId", "remark");
            u.addProperty("isAdmin", 0);
            JsonObject d = new JsonObject();
            d.add("id", u.get("id"));
            d.add("name", u.get("name"));
            return d;
        });
        s.on("/api/admin/updateUser", r -> {
            JsonObject u = s.tenantGet("users", r, r.needL("id"));
            if (u == null) throw new ApiError(50005, "该用户信息不存在");
            uniqueUserCode(s, r, Store.lng(u, "id"));
            StubServer.copy(r, u, "name", "userCode", "phone", "email", "companyId", "departmentId", "personalNo", "outUserId", "remark");
            return null;
        });
        s.on("/api/admin/leaveUser", r -> {
            for (Long id : Store.ids(r.need("userIdList"))) {
                JsonObject u = s.tenantGet("users", r, id);
                if (u != null) u.addProperty("leave", true);
            }
            return null;
        });

        // ---------------------------------------------------------------- companies and departments
        Route companies = r -> s.tree(s.tenant("companies", r), "parentCompanyId");
        s.on("/api/admin/getCurUserCompanyList", companies::handle);
        s.on("/api/company/getCompanyListRidOfAuthority", companies::handle);
        s.on("/api/company/getDepartmentListByCompanyId", r -> {
            long cid = r.needL("companyId");
            JsonArray out = new JsonArray();
            for (JsonObject d : s.tenant("departments", r)) {
                if (Long.valueOf(cid).equals(Store.lng(d, "companyId"))) out.add(department(s, d));
            }
            return out;
        });
        Route onlyDepart = r -> {
            long cid = r.needL("companyId");
            List<JsonObject> deps = new ArrayList<>();
            for (JsonObject d : s.tenant("departments", r)) {
                if (Long.valueOf(cid).equals(Store.lng(d, "companyId")) && (r.s("input") == null || Store.contains(Store.str(d, "name"), r.s("input")))) {
                    deps.add(organization(s, d, 1));
                }
            }
            return treeOf(deps);
        };
        s.on("/api/company/queryOnlyDepartTree", onlyDepart::handle);
        s.on("/api/company/queryOnlyDepartTreeRidOfAuthority", onlyDepart::handle);
        Route departTree = r -> {
            List<Long> cids = Store.ids(r.s("companyIds"));
            List<JsonObject> nodes = new ArrayList<>();
            for (JsonObject c : s.tenant("companies", r)) {
                if (cids.isEmpty() || cids.contains(Store.lng(c, "id"))) nodes.add(organization(s, c, 0));
            }
            for (JsonObject d : s.tenant("departments", r)) {
                if (cids.isEmpty() || cids.contains(Store.lng(d, "companyId"))) nodes.add(organization(s, d, 1));
            }
            return treeOf(nodes);
        };
        s.on("/api/company/queryDepartTree", departTree::handle);
        s.on("/api/company/queryDepartTreeRidOfAuthority", departTree::handle);
        s.on("/api/company/queryDepartmentList", r -> {
            List<Long> cids = Store.ids(r.s("companyIds"));
            JsonArray out = new JsonArray();
            for (JsonObject d : s.tenant("departments", r)) {
                if ((cids.isEmpty() || cids.contains(Store.lng(d, "companyId")))
                        && (r.s("queryWord") == null || Store.contains(Store.str(d, "name"), r.s("queryWord")))) {
                    JsonObject o = organization(s, d, 1);
                    o.add("children", new JsonArray());
                    out.add(o);
                }
            }
            return out;
        });

        // ---------------------------------------------------------------- shell: billing, dashboard, messages
        s.on("/api/payment/getCurrentCustomerInfo", r -> {
            JsonObject c = s.settings.has("customer") ? s.settings.getAsJsonObject("customer").deepCopy() : new JsonObject();
            JsonObject root = s.db.get("companies", r.root());
            if (root != null) c.addProperty("companyName", Store.str(root, "name"));
            c.addProperty("isExpire", !s.isPaid());
            if (!s.isPaid()) {
                c.addProperty("tryAvailableDays", 0);
                c.addProperty("memberAvailableDays", 0);
            }
            return c;
        });
        s.on("/api/dataReport/queryAssetOverview", r -> {
            List<JsonObject> assets = s.tenant("assets", r);
            Long company = r.l("companyId");
            String month = StubServer.today().substring(0, 7);
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.add(java.util.Calendar.MONTH, -1);
            String lastMonth = new java.text.SimpleDateFormat("yyyy-MM").format(cal.getTime());
            int total = 0, free = 0, monthAdd = 0, lastMonthAdd = 0, buy = 0, lease = 0;
            double all = 0, buyAmount = 0, leaseAmount = 0;
            int buyType = s.status("sourceType", "buy", 1), leaseType = s.status("sourceType", "lease", 2);
            for (JsonObject a : assets) {
                Long st = Store.lng(a, "assetStatus");
                if (st != null && (st == -1 || st == 90)) continue;
                if (company != null && !company.equals(Store.lng(a, "useCompanyId")) && !company.equals(Store.lng(a, "companyId"))) continue;
                total++;
                if (st != null && (st == 1 || st == 30)) free++;
                String cdate = Store.str(a, "cdate");
                if (cdate != null && cdate.startsWith(month)) monthAdd++;
                if (cdate != null && cdate.startsWith(lastMonth)) lastMonthAdd++;
                double price = Store.dbl(a, "devicePrice");
                all += price;
                Long source = Store.lng(a, "sourceType");
                if (source != null && source == buyType) {
                    buy++;
                    buyAmount += price;
                } else if (source != null && source == leaseType) {
                    lease++;
                    leaseAmount += price;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", total);
            o.addProperty("freeCount", free);
            o.addProperty("monthAddCount", monthAdd);
            o.addProperty("compareLastMonthAddCount", monthAdd - lastMonthAdd);
            o.addProperty("buyTotalCount", buy);
            o.addProperty("leaseTotalCount", lease);
            o.addProperty("AllAssetAmount", String.format("%.2f", all));
            o.addProperty("buyAssetAmount", String.format("%.2f", buyAmount));
            o.addProperty("leaseAssetAmount", String.format("%.2f", leaseAmount));
            return o;
        });
        s.on("/api/message/queryRecentChatList", r -> Store.page(recentChats(s, r), r.p));
        s.on("/api/message/countUnReadRecentChatDetail", r -> {
            long n = 0;
            for (JsonObject c : recentChats(s, r)) n += Store.lng(c, "unreadCount");
            return n;
        });
        s.on("/api/message/markChatRecordRead", r -> {
            long n = 0;
            for (Long id : Store.ids(r.need("ids"))) {
                JsonObject m = s.tenantGet("messages", r, id);
                if (m != null) {
                    readers(m).add(String.valueOf(r.uid()));
                    n++;
                }
            }
            return n;
        });
        s.on("/api/config/getContactPhone", r -> s.settings.has("contactPhone") ? s.settings.get("contactPhone") : new JsonObject());
        s.on("/api/collect/dataInfo", r -> {
            JsonObject o = s.insert("collectEvents", r, "deviceCode", "eventType", "pageTitle", "eventSource", "eventKey", "value", "eventDuation", "extraInfo");
            o.addProperty("userId", r.uid());
            return null;
        });

        // ---------------------------------------------------------------- sign records and approvals
        s.on("/api/signRecord/querySignRecordList", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.tenant("signRecords", r)) {
                if (Store.lng(o, "userId") == null || Store.lng(o, "userId") == r.uid()) mine.add(o);
            }
            return s.pageOf("signRecords", r, mine);
        });
        s.on("/api/signRecord/querySignRecordTypeList", r -> s.dict("signType"));
        s.on("/api/signRecord/signConfirm", r -> {
            JsonObject o = findBy(s, r, "signRecords", "signRecordId", "signType");
            o.addProperty("signStatus", s.status("sign", "signed", 2));
            o.addProperty("signImgUrl", r.s("signImgUrl"));
            AssetRoutes.afterSign(s, o, true);
            return null;
        });
        s.on("/api/signRecord/signReject", r -> {
            JsonObject o = findBy(s, r, "signRecords", "signRecordId", "signType");
            o.addProperty("signStatus", s.status("sign", "reject", 3));
            AssetRoutes.afterSign(s, o, false);
            return null;
        });
        s.on("/api/approval/queryApprovalList", r -> {
            InventoryConsumeRoutes.ensureApprovals(s, r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.tenant("approvals", r)) {
                if (Store.lng(o, "approverId") == null || Store.lng(o, "approverId") == r.uid()) mine.add(o);
            }
            return s.pageOf("approvals", r, mine);
        });
        s.on("/api/approval/approvalConfirm", r -> {
            JsonObject o = findBy(s, r, "approvals", "approvalId", "approvalType");
            o.addProperty("approvalStatus", s.status("approval", "accept", 1));
            o.addProperty("signImgUrl", r.s("signImgUrl"));
            InventoryConsumeRoutes.afterApproval(s, o, true);
            return null;
        });
        s.on("/api/approval/approvalReject", r -> {
            JsonObject o = findBy(s, r, "approvals", "approvalId", "approvalType");
            o.addProperty("approvalStatus", s.status("approval", "reject", 2));
            InventoryConsumeRoutes.afterApproval(s, o, false);
            return null;
        });
    }

    private interface Route extends StubServer.Route {
    }

    // ---------------------------------------------------------------- helpers

    static boolean isLeft(JsonObject u) {
        return u.has("leave") && u.get("leave").getAsBoolean();
    }

    static JsonObject byAccount(StubServer s, String account) {
        return s.db.find("users", o -> account.equals(Store.str(o, "account")));
    }

    static JsonObject byPhone(StubServer s, String phone) {
        return s.db.find("users", o -> phone.equals(Store.str(o, "phone")) && Store.str(o, "account") != null);
    }

    static JsonObject rootCompanyByName(StubServer s, String name) {
        return s.db.find("companies", o -> name.equals(Store.str(o, "name")) && (Store.lng(o, "parentCompanyId") == null || Store.lng(o, "parentCompanyId") == 0));
    }

    static String token(StubServer s, JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(t, Store.lng(u, "id"));
        return t;
    }

    static void dropTokens(StubServer s, long uid) {
        s.tokens.values().removeIf(v -> v == uid);
    }

    /** Permission values of a user: its own list, or its role's list from settings.rolePermissions. */
    static JsonArray permissions(StubServer s, JsonObject u) {
        if (u.has("permissions")) return u.getAsJsonArray("permissions");
        JsonObject roles = s.settings.has("rolePermissions") ? s.settings.getAsJsonObject("rolePermissions") : new JsonObject();
        String role = String.valueOf(Store.lng(u, "isAdmin") == null ? 0 : Store.lng(u, "isAdmin"));
        return roles.has(role) ? roles.getAsJsonArray(role) : new JsonArray();
    }

    static JsonArray roles(JsonObject u) {
        if (u.has("roles")) return u.getAsJsonArray("roles");
        JsonArray a = new JsonArray();
        Long admin = Store.lng(u, "isAdmin");
        a.add(admin != null && admin != 0 ? "admin" : "user");
        return a;
    }

    static JsonObject loginData(StubServer s, JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("token", token(s, u));
        if (u.has("cacheKey")) d.add("cacheKey", u.get("cacheKey"));
        for (String k : new String[]{"id", "account", "name", "phone", "email"}) d.add(k, u.get(k));
        Long admin = Store.lng(u, "isAdmin");
        d.addProperty("isAdmin", admin == null ? 0 : admin);
        d.addProperty("accountType", Store.lng(u, "accountType") == null ? 0 : Store.lng(u, "accountType"));
        d.addProperty("customerType", Store.lng(u, "customerType") == null ? 0 : Store.lng(u, "customerType"));
        d.add("permissions", permissions(s, u));
        d.add("companyId", u.get("companyId"));
        return d;
    }

    static JsonObject userBase(StubServer s, JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "account", "name", "phone", "email", "companyId", "departmentId", "userCode"}) d.add(k, u.get(k));
        d.addProperty("isAdmin", Store.lng(u, "isAdmin") == null ? 0 : Store.lng(u, "isAdmin"));
        return d;
    }

    static JsonObject userDetail(StubServer s, JsonObject u) {
        JsonObject d = s.decorate(u);
        d.remove("password");
        d.remove("cacheKey");
        d.remove("permissions");
        if (!d.has("isAdmin")) d.addProperty("isAdmin", 0);
        JsonArray deps = new JsonArray();
        if (d.has("departmentId") && !d.get("departmentId").isJsonNull()) {
            JsonObject m = new JsonObject();
            m.add("departmentId", d.get("departmentId"));
            m.add("departmentName", d.get("departmentName"));
            m.add("unionDepartmentName", d.get("departmentName"));
            m.add("userId", d.get("id"));
            deps.add(m);
            d.add("unionDepartmentName", d.get("departmentName"));
        }
        d.add("userDepartmentModelList", deps);
        return d;
    }

    private static void uniqueUserCode(StubServer s, Req r, Long self) {
        String code = r.s("userCode");
        if (code == null) return;
        for (JsonObject o : s.tenant("users", r)) {
            if (code.equals(Store.str(o, "userCode")) && !Store.lng(o, "id").equals(self)) throw new ApiError(50006, "该用户信息在系统中重复");
        }
    }

    /** Accounts of the same person (same phone, or the same account) in other companies. */
    static List<JsonObject> belonging(StubServer s, JsonObject me) {
        String phone = Store.str(me, "phone");
        String account = Store.str(me, "account");
        return s.db.where("users", o -> o == me || (phone != null && phone.equals(Store.str(o, "phone")) && Store.str(o, "account") != null)
                || (account != null && account.equals(Store.str(o, "account"))));
    }

    private static void completeRegistration(StubServer s, JsonObject u, Req r) {
        long root = Store.lng(u, "rootCompanyId");
        JsonObject company = s.db.get("companies", root);
        if (company == null) {
            company = new JsonObject();
            company.addProperty("id", root);
            company.addProperty("parentCompanyId", 0);
            company.addProperty("rootCompanyId", root);
            company.addProperty("companyCode", "C" + root);
            company.addProperty("hasDataPermission", true);
            s.db.insert("companies", company);
        }
        company.addProperty("name", r.need("companyName"));
        if (r.s("companySize") != null) company.addProperty("companySize", r.s("companySize"));
        u.addProperty("companyId", root);
        if (r.s("contactsName") != null) u.addProperty("name", r.s("contactsName"));
        if (r.s("email") != null) u.addProperty("email", r.s("email"));
        if (r.s("userPosition") != null) u.addProperty("userPosition", r.s("userPosition"));
    }

    static JsonObject department(StubServer s, JsonObject d) {
        JsonObject o = s.decorate(d);
        if (!o.has("departmentName")) o.add("departmentName", o.get("name"));
        if (!o.has("status")) o.addProperty("status", 1);
        return o;
    }

    /** An Organization node: type 0 company, 1 department; parentId points at the parent node. */
    static JsonObject organization(StubServer s, JsonObject rec, int type) {
        JsonObject o = new JsonObject();
        o.add("id", rec.get("id"));
        o.add("name", rec.has("name") ? rec.get("name") : rec.get("departmentName"));
        o.addProperty("type", type);
        o.add("companyId", type == 0 ? rec.get("id") : rec.get("companyId"));
        Long parent = type == 0 ? Store.lng(rec, "parentCompanyId") : Store.lng(rec, "parentDepartmentId");
        if (type == 1 && (parent == null || parent == 0)) {
            parent = Store.lng(rec, "companyId");
            o.addProperty("parentIsCompany", true);
        }
        o.addProperty("parentId", parent == null ? 0 : parent);
        JsonObject p = parent == null ? null : (type == 0 || o.has("parentIsCompany") ? s.db.get("companies", parent) : s.db.get("departments", parent));
        o.addProperty("parentName", p == null ? null : Store.str(p, "name"));
        o.addProperty("hasDataPermission", !rec.has("hasDataPermission") || rec.get("hasDataPermission").getAsBoolean());
        o.add("children", new JsonArray());
        return o;
    }

    /** Nests Organization nodes by parentId (company nodes and department nodes kept apart by type). */
    static JsonArray treeOf(List<JsonObject> nodes) {
        JsonArray roots = new JsonArray();
        for (JsonObject n : nodes) {
            JsonObject parent = null;
            Long pid = Store.lng(n, "parentId");
            boolean parentIsCompany = n.has("parentIsCompany") || Store.lng(n, "type") == 0;
            for (JsonObject m : nodes) {
                if (m != n && pid != null && pid.equals(Store.lng(m, "id")) && (Store.lng(m, "type") == 0) == parentIsCompany) parent = m;
            }
            n.remove("parentIsCompany");
            if (parent != null) parent.getAsJsonArray("children").add(n);
            else roots.add(n);
        }
        return roots;
    }

    private static Set<String> readers(JsonObject m) {
        Set<String> set = new LinkedHashSet<>();
        if (m.has("readBy")) for (JsonElement e : m.getAsJsonArray("readBy")) set.add(e.getAsString());
        return new java.util.AbstractSet<String>() {
            @Override
            public java.util.Iterator<String> iterator() {
                return set.iterator();
            }

            @Override
            public int size() {
                return set.size();
            }

            @Override
            public boolean add(String v) {
                boolean added = set.add(v);
                m.add("readBy", Store.array(set));
                return added;
            }
        };
    }

    /**
     * The message centre's rows: the kept system messages (unread until this user marks them read),
     * plus one row for the user's unsigned sign records and one for the pending approvals.
     */
    static List<JsonObject> recentChats(StubServer s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.tenant("messages", r)) {
            Long to = Store.lng(m, "belongUserId");
            if (to != null && to != r.uid()) continue;
            JsonObject o = m.deepCopy();
            o.remove("readBy");
            o.addProperty("belongUserId", r.uid());
            if (!o.has("showType")) o.addProperty("showType", 4);
            if (!o.has("lastUpdateTime")) o.add("lastUpdateTime", o.has("cdate") ? o.get("cdate") : new com.google.gson.JsonPrimitive(StubServer.now()));
            o.addProperty("unreadCount", readers(m).contains(String.valueOf(r.uid())) ? 0 : 1);
            if (o.get("targetExtJson") != null && o.get("targetExtJson").isJsonObject()) o.addProperty("targetExtJson", o.get("targetExtJson").toString());
            out.add(o);
        }
        int unsigned = s.status("sign", "unsigned", 1);
        addSummary(s, r, out, "signRecords", "userId", "signStatus", unsigned, 1, "签字记录", "您有待签字的单据");
        int pending = s.status("approval", "pending", 0);
        addSummary(s, r, out, "approvals", "approverId", "approvalStatus", pending, 3, "审批记录", "您有待审批的单据");
        out.sort((a, b) -> String.valueOf(Store.str(b, "lastUpdateTime")).compareTo(String.valueOf(Store.str(a, "lastUpdateTime"))));
        return out;
    }

    private static void addSummary(StubServer s, Req r, List<JsonObject> out, String col, String userField, String statusField,
                                   int openStatus, int targetType, String title, String content) {
        int open = 0;
        String last = null;
        boolean any = false;
        for (JsonObject o : s.tenant(col, r)) {
            Long to = Store.lng(o, userField);
            if (to != null && to != r.uid()) continue;
            any = true;
            String cdate = Store.str(o, "cdate");
            if (last == null || (cdate != null && cdate.compareTo(last) > 0)) last = cdate;
            Long st = Store.lng(o, statusField);
            if (st != null && st == openStatus) open++;
        }
        if (!any) return;
        JsonObject row = new JsonObject();
        row.addProperty("id", -targetType);
        row.addProperty("belongUserId", r.uid());
        row.addProperty("showType", 1);
        row.addProperty("showTitle", title);
        row.addProperty("showContent", open > 0 ? content + "(" + open + ")" : "暂无待处理的单据");
        row.addProperty("unreadCount", open);
        row.addProperty("targetType", targetType);
        row.addProperty("lastUpdateTime", last == null ? StubServer.now() : last);
        out.add(row);
    }

    /** A sign record / approval by its id, or by (type, targetId) when the id is not sent. */
    private static JsonObject findBy(StubServer s, Req r, String col, String idKey, String typeKey) {
        if ("approvals".equals(col)) InventoryConsumeRoutes.ensureApprovals(s, r);
        JsonObject o = r.l(idKey) != null ? s.tenantGet(col, r, r.l(idKey)) : null;
        if (o == null) {
            String type = r.need(typeKey);
            long target = r.needL("targetId");
            for (JsonObject x : s.tenant(col, r)) {
                if (type.equals(String.valueOf(Store.lng(x, typeKey))) && Long.valueOf(target).equals(Store.lng(x, "targetId"))) o = x;
            }
        }
        if (o == null) throw new ApiError(59002, "单据不存在");
        o.addProperty("mdate", StubServer.now());
        return o;
    }
}
