/*
 * Part of the stand-in backend (StubServer): asset cards, pre-in assets, categories, locations,
 * templates, custom fields, scanning, receive/borrow/return/accept operations and their sheets,
 * and the transfer, repair and dispose orders. Answers are computed from the in-memory Store.
 * Order status codes come from the seed's settings.status (defaults below).
 */
package cn.renvorix.stub.server;

import cn.renvorix.stub.server.StubServer.ApiError;
import cn.renvorix.stub.server.StubServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class AssetRoutes {
    private AssetRoutes() {
    }

    static final int IDLE = 1, RECEIVED = 10, BORROW = 20, IN_TRANSFER = 30, DISPOSED = 90, DISPOSE_TO_CONFIRM = 91, WAIT_ACCEPT = 50, DELETED = -1;

    static final String[] ASSET_KEYS = {"assetCode", "categoryId", "companyId", "arrivalDate", "sourceType", "storeLocationId", "adminId",
            "imgIds", "operationSignImg", "remark", "assetStatus", "userId", "deviceCode", "deviceBrand", "deviceModel", "deviceInfo",
            "globalDeviceInfo", "devicePrice", "assetCardPreinId", "deviceStatus", "assetName", "usageLimit", "unit", "supplierName", "orderSn",
            "useCompanyId", "useDepartmentId", "contactPerson", "contactPhone", "maintenanceDeadline", "maintenanceNote", "assetUseUserId",
            "assetReceiveTime"};

    static void register(StubServer s) {
        // ---------------------------------------------------------------- asset cards
        s.on("/api/assetCard/saveAssetCard", r -> saveAsset(s, r, null));
        s.on("/api/assetCard/updateAssetCard", r -> {
            JsonObject a = s.tenantGet("assets", r, r.needL("assetCardId"));
            if (a == null || isDeleted(a)) throw new ApiError(51002, "资产不存在");
            saveAsset(s, r, a);
            return null;
        });
        s.on("/api/assetCard/getAssetCard", r -> {
            JsonObject a = null;
            if (r.l("assetCardId") != null) a = s.tenantGet("assets", r, r.l("assetCardId"));
            else if (r.s("assetCode") != null) a = byCode(s, r, r.s("assetCode"));
            if (a != null && isDeleted(a)) throw new ApiError(59006, "资产已被删除");
            return a == null ? null : fullInfo(s, a);
        });
        s.on("/api/assetCard/checkDeviceCode", r -> {
            String code = r.need("deviceCode");
            for (JsonObject a : s.tenant("assets", r)) {
                if (!isDeleted(a) && code.equals(Store.str(a, "deviceCode"))) return fullInfo(s, a);
            }
            return null;
        });
        s.on("/api/assetCard/getAssetCardList", r -> s.pageOf("assets", r, live(s, r)));
        s.on("/api/assetCard/queryUnSelectedInAcceptAssetList", r -> s.pageOf("assets", r, withStatus(s, r, WAIT_ACCEPT)));
        s.on("/api/assetCard/getAssetSourceType", r -> dictPage(s, r, "assetSourceType"));
        s.on("/api/assetCard/getAssetStatus", r -> dictPage(s, r, "assetStatus"));
        s.on("/api/assetCode/getIsAutoGenerateAssetCode", r -> autoCode(s));
        s.on("/api/assetCard/getAssetCardByScan", r -> {
            String code = r.need("assetCode");
            String range = r.p.getOrDefault("scanRange", "All");
            JsonObject res = new JsonObject();
            if (!"AssetPrein".equals(range)) {
                JsonObject a = byCode(s, r, code);
                if (a == null) {
                    for (JsonObject x : s.tenant("assets", r)) if (!isDeleted(x) && code.equals(Store.str(x, "deviceCode"))) a = x;
                }
                if (a != null && !isDeleted(a)) {
                    res.add("id", a.get("id"));
                    res.addProperty("scanResultCardType", "AssetCard");
                    JsonObject detail = InventoryConsumeRoutes.openDetailOf(s, r, Store.lng(a, "id"));
                    if (detail != null) {
                        res.add("inventorySheetId", detail.get("inventorySheetId"));
                        res.add("inventorySheetDetailId", detail.get("id"));
                    }
                    return res;
                }
            }
            if (!"Asset".equals(range)) {
                for (JsonObject p : s.tenant("assetPreins", r)) {
                    if (code.equals(Store.str(p, "deviceCode"))) {
                        res.add("id", p.get("id"));
                        res.addProperty("scanResultCardType", "AssetCardPrein");
                        return res;
                    }
                }
            }
            return null;
        });
        s.on("/api/assetCard/getAssetRecords", r -> {
            long id = r.needL("assetCardId");
            return s.pageOf("assetLogs", r, s.db.where("assetLogs", o -> Long.valueOf(id).equals(Store.lng(o, "assetCardId"))));
        });
        s.on("/api/assetCard/findAssetInOperationSheet", r -> {
            JsonObject map = new JsonObject();
            List<Long> ids = Store.ids(r.need("assetCardId"));
            int unsigned = s.status("sign", "unsigned", 1);
            for (JsonObject sheet : s.tenant("operationSheets", r)) {
                Long st = Store.lng(sheet, "signStatus");
                if (st == null || st != unsigned) continue;
                for (JsonElement e : sheet.getAsJsonArray("assetIdList")) {
                    if (ids.contains(e.getAsLong())) {
                        JsonObject a = s.db.get("assets", e.getAsLong());
                        if (a != null) map.addProperty(Store.str(a, "assetCode"), Store.str(sheet, "targetNumber"));
                    }
                }
            }
            return map;
        });
        s.on("/api/assetCard/receiveAsset", r -> operate(s, r, "receive", "LY", RECEIVED, "领用"));
        s.on("/api/assetCard/borrowAsset", r -> operate(s, r, "borrow", "JY", BORROW, "借用"));
        s.on("/api/assetCard/changeReceived", r -> operate(s, r, "changeReceived", "BG", RECEIVED, "变更领用人"));
        s.on("/api/assetCard/returnAsset", r -> operate(s, r, "return", "TK", IDLE, "退还"));
        s.on("/api/assetCard/acceptAssetCard", r -> {
            List<Long> ids = Store.ids(r.need("assetCardIds"));
            for (Long id : ids) {
                JsonObject a = asset(s, r, id);
                if (status(a) != WAIT_ACCEPT) throw new ApiError(51003, "资产" + Store.str(a, "assetCode") + "不是待验收状态");
            }
            for (Long id : ids) {
                JsonObject a = asset(s, r, id);
                a.addProperty("assetStatus", IDLE);
                if (r.l("locationId") != null) a.addProperty("storeLocationId", r.l("locationId"));
                StubServer.copy(r, a, "useCompanyId", "useDepartmentId");
                log(s, r, a, "验收", r.s("remark"), null);
            }
            return null;
        });
        s.on("/api/assetOperationSheet/getAssetOperationSheetDetail", r -> {
            JsonObject sheet = s.tenantGet("operationSheets", r, r.needL("sheetId"));
            if (sheet == null) throw new ApiError(59002, "单据不存在");
            JsonObject o = s.decorate(sheet);
            o.add("operationAssetList", snapshots(s, sheet.getAsJsonArray("assetIdList")));
            o.add("selectedAssetSnapshotList", o.get("operationAssetList"));
            return o;
        });

        // ---------------------------------------------------------------- pre-in assets
        s.on("/api/assetCardPrein/countAssetCardPrein", r -> {
            long n = 0;
            for (JsonObject p : s.tenant("assetPreins", r)) if (Store.lng(p, "inStorageStatus") == null || Store.lng(p, "inStorageStatus") == 0) n++;
            return n;
        });
        s.on("/api/assetCardPrein/getAssetCardPreinList", r -> {
            if (r.s("inStorageStatuss") != null) r.p.put("inStorageStatus", r.p.remove("inStorageStatuss"));
            return s.pageOf("assetPreins", r, s.tenant("assetPreins", r));
        });
        s.on("/api/assetCardPrein/getAssetCardPrein", r -> {
            JsonObject p = s.tenantGet("assetPreins", r, r.needL("assetCardPreinId"));
            return p == null ? null : fullInfo(s, p);
        });
        s.on("/api/assetCardPrein/getInStorageStatus", r -> dictPage(s, r, "inStorageStatus"));

        // ---------------------------------------------------------------- categories, locations, templates, fields
        StubServer.Route categoryTree = r -> s.tree(categories(s, r), "parentCategoryId");
        s.on("/api/assetCategory/getCategoryTree", categoryTree);
        s.on("/api/assetCategory/getCategoryTreeRidOfAuthority", categoryTree);
        s.on("/api/assetCategory/queryCategoryList", r -> flat(s, r, categories(s, r)));
        StubServer.Route locationTree = r -> s.tree(s.tenant("locations", r), "parentId");
        s.on("/api/location/queryLocationTree", locationTree);
        s.on("/api/location/queryLocationTreeRidOfAuthority", locationTree);
        s.on("/api/location/queryLocationList", r -> flat(s, r, s.tenant("locations", r)));
        s.on("/api/template/getTemplateList", r -> s.pageOf("templates", r, s.tenant("templates", r)));
        s.on("/api/customField/queryFieldConfig", r -> {
            JsonObject cfg = s.settings.has("fieldConfig") ? s.settings.getAsJsonObject("fieldConfig") : new JsonObject();
            String code = r.need("fieldCode");
            JsonObject o = new JsonObject();
            o.addProperty("isSelect", cfg.has(code) && cfg.get(code).getAsBoolean());
            return o;
        });
        s.on("/api/customField/queryFieldValue", r -> fieldValues(s, r, r.need("fieldCode"), r.s("queryWord"), null));
        s.on("/api/customField/queryDeviceModel", r -> fieldValues(s, r, "deviceModel", r.s("queryWord"), r.s("deviceBrandName")));
        s.on("/api/brand/fuzzyBrand", r -> {
            String brand = r.s("brand");
            JsonArray out = new JsonArray();
            for (JsonElement e : fieldValues(s, r, "deviceBrand", "ALL".equals(brand) ? null : brand, null)) out.add(e.getAsJsonObject().get("name"));
            return out;
        });
        s.on("/api/signatureConfig/getCurCompanySignatureConfig", r -> s.settings.has("signatureConfig") ? s.settings.get("signatureConfig")
                : com.google.gson.JsonParser.parseString("{\"limitTypes\":[],\"limitWeb\":false,\"signatureConfigModelList\":[]}"));
        s.on("/api/signatureConfig/getCompanySignNoteV2", r -> {
            String type = r.s("type");
            JsonObject cfg = s.settings.has("signatureConfig") ? s.settings.getAsJsonObject("signatureConfig") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("check", false);
            o.addProperty("isCheck", false);
            if (cfg.has("signatureConfigModelList")) {
                for (JsonElement e : cfg.getAsJsonArray("signatureConfigModelList")) {
                    JsonObject m = e.getAsJsonObject();
                    if (type != null && type.equals(Store.str(m, "type"))) {
                        boolean check = m.has("defaultCheckStatus") && Store.lng(m, "defaultCheckStatus") != null && Store.lng(m, "defaultCheckStatus") != 0;
                        o.add("signNote", m.get("signNote"));
                        o.addProperty("check", check);
                        o.addProperty("isCheck", check);
                    }
                }
            }
            return o;
        });

        // ---------------------------------------------------------------- transfer orders
        s.on("/api/transfer/queryTransferOrderStatusList", r -> s.dict("transferOrderStatus"));
        s.on("/api/transfer/queryTransferInBelongCompanyTypeList", r -> s.dict("transferInBelongCompanyType"));
        s.on("/api/transfer/queryTransferOrderList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.tenant("transfers", r)) out.add(transferRow(s, t));
            return s.pageOf("transfers", r, out);
        });
        s.on("/api/transfer/getTransferOrderDetail", r -> transferRow(s, transfer(s, r)));
        s.on("/api/transfer/queryTransferAssetList", r -> snapshots(s, transfer(s, r).getAsJsonArray("transferAssetIdList")));
        s.on("/api/transfer/queryUnSelectedTransferAssetList", r -> {
            Long company = r.l("outCompanyId"), dept = r.l("outDepartmentId");
            r.p.remove("outCompanyId");
            r.p.remove("outDepartmentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : withStatus(s, r, IDLE)) {
                if (company != null && !company.equals(Store.lng(a, "useCompanyId"))) continue;
                if (dept != null && !dept.equals(Store.lng(a, "useDepartmentId"))) continue;
                out.add(a);
            }
            return s.pageOf("assets", r, out);
        });
        s.on("/api/transfer/checkUnTransferAsset", r -> {
            JsonObject order = r.l("transferOrderId") == null ? null : s.tenantGet("transfers", r, r.l("transferOrderId"));
            return check(s, r, Store.ids(r.need("assetCardIdList")), order == null ? null : order.getAsJsonArray("transferAssetIdList"), "不是闲置状态，不能调拨");
        });
        s.on("/api/transfer/addTransferOrder", r -> {
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            requireFree(s, r, ids, null, "不是闲置状态，不能调拨");
            JsonObject t = s.insert("transfers", r, "outCompanyId", "outDepartmentId", "inBelongCompanyType", "inAdminId", "remark");
            t.addProperty("no", "DB" + Store.lng(t, "id"));
            t.addProperty("transferStatus", s.status("transfer", "waitConfirmIn", 0));
            t.addProperty("outAdminId", r.uid());
            t.addProperty("outDate", StubServer.now());
            setAssets(s, r, t, "transferAssetIdList", ids, IN_TRANSFER, "调拨");
            return t.get("id");
        });
        s.on("/api/transfer/updateTransferOrder", r -> {
            JsonObject t = transfer(s, r);
            requireStatus(t, "transferStatus", s.status("transfer", "waitConfirmIn", 0), s.status("transfer", "reject", 4));
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            requireFree(s, r, ids, t.getAsJsonArray("transferAssetIdList"), "不是闲置状态，不能调拨");
            release(s, r, t.getAsJsonArray("transferAssetIdList"), IDLE);
            StubServer.copy(r, t, "outCompanyId", "outDepartmentId", "inBelongCompanyType", "inAdminId", "remark");
            t.addProperty("transferStatus", s.status("transfer", "waitConfirmIn", 0));
            setAssets(s, r, t, "transferAssetIdList", ids, IN_TRANSFER, "调拨");
            return null;
        });
        s.on("/api/transfer/confirmTransferOrderIn", r -> {
            JsonObject t = transfer(s, r);
            requireStatus(t, "transferStatus", s.status("transfer", "waitConfirmIn", 0));
            long inCompany = r.needL("inCompanyId");
            StubServer.copy(r, t, "inCompanyId", "inDepartmentId", "storeLocationId", "inAdminId", "remark");
            t.addProperty("transferStatus", s.status("transfer", "complete", 1));
            t.addProperty("inDate", StubServer.now());
            t.addProperty("inUpdaterId", r.uid());
            for (JsonElement e : t.getAsJsonArray("transferAssetIdList")) {
                JsonObject a = s.db.get("assets", e.getAsLong());
                if (a == null) continue;
                a.addProperty("assetStatus", IDLE);
                a.addProperty("useCompanyId", inCompany);
                a.addProperty("companyId", inCompany);
                a.add("useDepartmentId", r.l("inDepartmentId") == null ? null : new JsonPrimitive(r.l("inDepartmentId")));
                if (r.l("storeLocationId") != null) a.addProperty("storeLocationId", r.l("storeLocationId"));
                if (r.l("inAdminId") != null) a.addProperty("adminId", r.l("inAdminId"));
                log(s, r, a, "调入", r.s("remark"), null);
            }
            return null;
        });
        s.on("/api/transfer/deleteTransferOrder", r -> {
            JsonObject t = transfer(s, r);
            if (Store.lng(t, "transferStatus") == s.status("transfer", "complete", 1)) throw new ApiError(1, "已完成的调拨单不能删除");
            release(s, r, t.getAsJsonArray("transferAssetIdList"), IDLE);
            s.db.remove("transfers", Store.lng(t, "id"));
            return null;
        });

        // ---------------------------------------------------------------- repair orders
        s.on("/api/repair/getRepairStatusList", r -> dictPage(s, r, "repairStatus"));
        s.on("/api/repair/queryRepairPage", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.tenant("repairs", r)) {
                JsonObject c = o.deepCopy();
                c.addProperty("repairAssetNum", o.getAsJsonArray("assetCardIdList").size());
                out.add(c);
            }
            return s.pageOf("repairs", r, out);
        });
        s.on("/api/repair/queryRepairSheetDetailList", r -> {
            JsonObject o = s.tenantGet("repairs", r, r.needL("repairSheetId"));
            if (o == null) throw new ApiError(59002, "维修单不存在");
            List<JsonObject> assets = new ArrayList<>();
            for (JsonElement e : snapshots(s, o.getAsJsonArray("assetCardIdList"))) assets.add(e.getAsJsonObject());
            return Store.page(assets, r.p);
        });
        s.on("/api/repair/queryUnSelectedRepairAssetList", r -> {
            Set<Long> busy = inOpenRepair(s, r, null);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : live(s, r)) {
                if (!busy.contains(Store.lng(a, "id")) && status(a) != DISPOSED && status(a) != DISPOSE_TO_CONFIRM) out.add(a);
            }
            return s.pageOf("assets", r, out);
        });
        s.on("/api/repair/isCardInRepair", r -> {
            long id = r.needL("assetCardId");
            JsonObject a = asset(s, r, id);
            return inOpenRepair(s, r, null).contains(id) ? new JsonObject() : fullInfo(s, a);
        });
        s.on("/api/repair/addRepairSheet", r -> {
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            Set<Long> busy = inOpenRepair(s, r, null);
            for (Long id : ids) {
                JsonObject a = asset(s, r, id);
                if (busy.contains(id)) throw new ApiError(1, "资产" + Store.str(a, "assetCode") + "正在维修中");
            }
            InventoryConsumeRoutes.checkRepairMaterials(s, r, null);
            JsonObject o = s.insert("repairs", r, "reporter", "operator", "repairContent", "costAmount", "repairStatus", "storageId", "detailInfos");
            o.addProperty("sheetNumber", "WX" + Store.lng(o, "id"));
            o.add("assetCardIdList", Store.array(ids));
            o.addProperty("creatorId", r.uid());
            repairChanged(s, r, o);
            return o.get("id");
        });
        s.on("/api/repair/updateRepairSheet", r -> {
            JsonObject o = repair(s, r);
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            Set<Long> busy = inOpenRepair(s, r, Store.lng(o, "id"));
            for (Long id : ids) if (busy.contains(id)) throw new ApiError(1, "资产" + Store.str(asset(s, r, id), "assetCode") + "正在维修中");
            InventoryConsumeRoutes.checkRepairMaterials(s, r, o);
            setDeviceStatus(s, o.getAsJsonArray("assetCardIdList"), 0);
            StubServer.copy(r, o, "reporter", "operator", "repairContent", "costAmount", "repairStatus", "storageId", "detailInfos");
            o.add("assetCardIdList", Store.array(ids));
            repairChanged(s, r, o);
            return null;
        });
        s.on("/api/repair/cancelRepairSheet", r -> {
            JsonObject o = repair(s, r);
            o.addProperty("repairStatus", s.status("repair", "cancel", 9));
            o.addProperty("mdate", StubServer.now());
            setDeviceStatus(s, o.getAsJsonArray("assetCardIdList"), 0);
            return null;
        });
        s.on("/api/repair/deleteRepairSheet", r -> {
            JsonObject o = repair(s, r);
            if (isOpenRepair(s, o)) setDeviceStatus(s, o.getAsJsonArray("assetCardIdList"), 0);
            s.db.remove("repairs", Store.lng(o, "id"));
            return null;
        });

        // ---------------------------------------------------------------- dispose orders
        s.on("/api/assetDispose/queryDisposeOrderStatusList", r -> s.dict("disposeOrderStatus"));
        s.on("/api/assetDispose/queryDisposeTypeList", r -> s.dict("disposeType"));
        s.on("/api/assetDispose/queryDisposeOrderList", r -> {
            if (r.s("no") != null) r.p.put("noQueryWord", r.p.remove("no"));
            if (r.s("disposeRemark") != null) r.p.put("disposeRemarkQueryWord", r.p.remove("disposeRemark"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.tenant("disposes", r)) out.add(disposeRow(s, o));
            return s.pageOf("disposes", r, out);
        });
        s.on("/api/assetDispose/queryDisposeAssetList", r -> snapshots(s, dispose(s, r).getAsJsonArray("disposeAssetIdList")));
        s.on("/api/assetDispose/queryUnSelectedDisposeAssetList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : withStatus(s, r, IDLE)) out.add(a);
            return s.pageOf("assets", r, out);
        });
        s.on("/api/assetDispose/checkUnDisposeAsset", r -> {
            JsonObject order = r.l("disposeOrderId") == null ? null : s.tenantGet("disposes", r, r.l("disposeOrderId"));
            return check(s, r, Store.ids(r.need("assetCardIdList")), order == null ? null : order.getAsJsonArray("disposeAssetIdList"), "不是闲置状态，不能处置");
        });
        s.on("/api/assetDispose/addDisposeOrder", r -> {
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            requireFree(s, r, ids, null, "不是闲置状态，不能处置");
            JsonObject o = s.insert("disposes", r, "disposeType", "operatorId", "disposeAmount", "disposeRemark");
            o.addProperty("no", "CZ" + Store.lng(o, "id"));
            o.addProperty("updaterId", r.uid());
            int st = s.status("dispose", "add", 9);
            o.addProperty("disposeStatus", st);
            if (st == s.status("dispose", "complete", 9)) o.addProperty("completeDate", StubServer.now());
            setAssets(s, r, o, "disposeAssetIdList", ids, st == s.status("dispose", "complete", 9) ? DISPOSED : DISPOSE_TO_CONFIRM, "处置");
            return o.get("id");
        });
        s.on("/api/assetDispose/updateDisposeOrder", r -> {
            JsonObject o = dispose(s, r);
            requireStatus(o, "disposeStatus", s.status("dispose", "wait", 1));
            List<Long> ids = Store.ids(r.need("assetCardIdList"));
            requireFree(s, r, ids, o.getAsJsonArray("disposeAssetIdList"), "不是闲置状态，不能处置");
            release(s, r, o.getAsJsonArray("disposeAssetIdList"), IDLE);
            StubServer.copy(r, o, "disposeType", "operatorId", "disposeAmount", "disposeRemark");
            setAssets(s, r, o, "disposeAssetIdList", ids, DISPOSE_TO_CONFIRM, "处置");
            return null;
        });
        s.on("/api/assetDispose/cancelDisposeOrder", r -> {
            JsonObject o = dispose(s, r);
            requireStatus(o, "disposeStatus", s.status("dispose", "complete", 9));
            o.addProperty("disposeStatus", s.status("dispose", "cancel", 2));
            release(s, r, o.getAsJsonArray("disposeAssetIdList"), IDLE);
            return null;
        });
        s.on("/api/assetDispose/deleteDisposeOrder", r -> {
            JsonObject o = dispose(s, r);
            if (Store.lng(o, "disposeStatus") == s.status("dispose", "complete", 9)) throw new ApiError(1, "已完成的处置单请先取消");
            if (Store.lng(o, "disposeStatus") == s.status("dispose", "wait", 1)) release(s, r, o.getAsJsonArray("disposeAssetIdList"), IDLE);
            s.db.remove("disposes", Store.lng(o, "id"));
            return null;
        });
    }

    // ---------------------------------------------------------------- assets

    static boolean isDeleted(JsonObject a) {
        return status(a) == DELETED;
    }

    static int status(JsonObject a) {
        Long st = Store.lng(a, "assetStatus");
        return st == null ? IDLE : st.intValue();
    }

    static boolean autoCode(StubServer s) {
        return s.settings.has("autoGenerateAssetCode") && s.settings.get("autoGenerateAssetCode").getAsBoolean();
    }

    static JsonObject byCode(StubServer s, Req r, String code) {
        for (JsonObject a : s.tenant("assets", r)) if (code.equals(Store.str(a, "assetCode"))) return a;
        return null;
    }

    static JsonObject asset(StubServer s, Req r, Long id) {
        JsonObject a = s.tenantGet("assets", r, id);
        if (a == null || isDeleted(a)) throw new ApiError(51002, "资产不存在");
        return a;
    }

    static List<JsonObject> live(StubServer s, Req r) {
        return s.db.where("assets", a -> !isDeleted(a) && (Store.lng(a, "rootCompanyId") == null || Store.lng(a, "rootCompanyId") == r.root()));
    }

    static List<JsonObject> withStatus(StubServer s, Req r, int st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : live(s, r)) if (status(a) == st) out.add(a);
        return out;
    }

    private static Object saveAsset(StubServer s, Req r, JsonObject existing) {
        String code = r.s("assetCode");
        if (existing == null && code == null && !autoCode(s)) throw new ApiError(51013, "自动编号已关闭，资产编码不可为空");
        if (code != null) {
            JsonObject other = byCode(s, r, code);
            if (other != null && other != existing && !isDeleted(other)) throw new ApiError(51001, "资产编码已存在");
        }
        String deviceCode = r.s("deviceCode");
        if (deviceCode != null) {
            for (JsonObject o : live(s, r)) {
                if (o != existing && deviceCode.equals(Store.str(o, "deviceCode"))) throw new ApiError(51009, "设备条码已存在");
            }
        }
        JsonObject a = existing;
        if (a == null) {
            a = s.insert("assets", r, ASSET_KEYS);
            if (code == null) a.addProperty("assetCode", "ZC" + Store.lng(a, "id"));
            if (!a.has("assetStatus")) a.addProperty("assetStatus", r.l("userId") != null ? RECEIVED : IDLE);
            if (!a.has("deviceStatus")) a.addProperty("deviceStatus", 0);
            if (!a.has("useCompanyId") && a.has("companyId")) a.add("useCompanyId", a.get("companyId"));
            a.addProperty("creatorId", r.uid());
            Long prein = r.l("assetCardPreinId");
            JsonObject p = prein == null ? null : s.tenantGet("assetPreins", r, prein);
            if (p != null) p.addProperty("inStorageStatus", 1);
            log(s, r, a, "入库", r.s("remark"), r.s("operationSignImg"));
        } else {
            List<String> keys = new ArrayList<>(java.util.Arrays.asList(ASSET_KEYS));
            if (code == null) keys.remove("assetCode");
            StubServer.copy(r, a, keys.toArray(new String[0]));
            log(s, r, a, "编辑", r.s("remark"), r.s("operationSignImg"));
        }
        if (r.l("assetUseUserId") != null) {
            a.addProperty("userId", r.l("assetUseUserId"));
            a.addProperty("assetStatus", RECEIVED);
            usage(a, r.l("assetUseUserId"), RECEIVED, r.s("assetReceiveTime"), null);
        }
        return existing == null ? a.get("id") : null;
    }

    /** AssetFullInfo: the record with its names, pictures as "url,…" (none: left out) and the usage info. */
    static JsonObject fullInfo(StubServer s, JsonObject a) {
        JsonObject o = s.decorate(a);
        for (String k : new String[]{"imgIds", "signaturePic"}) {
            if (o.has(k) && o.get(k).isJsonArray()) {
                List<String> urls = new ArrayList<>();
                for (JsonElement e : o.getAsJsonArray(k)) urls.add(e.getAsString());
                // no pictures: no value, as the app reads it ("" would split into one empty entry)
                if (urls.isEmpty()) o.remove(k);
                else o.addProperty(k, String.join(",", urls));
            }
        }
        if (o.has("deviceInfo") && o.get("deviceInfo").isJsonArray()) {
            o.add("deviceInfoInMongo", o.get("deviceInfo"));
            o.addProperty("deviceInfo", o.get("deviceInfo").toString());
        }
        if (o.has("globalDeviceInfo") && o.get("globalDeviceInfo").isJsonArray()) o.add("globalDeviceInfoList", o.remove("globalDeviceInfo"));
        if (o.has("usageInfo") && o.get("usageInfo").isJsonObject()) {
            JsonObject u = o.getAsJsonObject("usageInfo");
            JsonObject user = s.db.get("users", Store.lng(u, "userId"));
            if (user != null) u.add("userInfo", AccountRoutes.userDetail(s, user));
        }
        if (o.has("sourceTypeString") && !o.has("sourceType")) o.remove("sourceTypeString");
        return o;
    }

    static JsonArray snapshots(StubServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement e : ids) {
            JsonObject a = s.db.get("assets", e.getAsLong());
            if (a != null) out.add(s.decorate(a));
        }
        return out;
    }

    static void usage(JsonObject a, Long userId, int type, String start, String expectReturn) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("status", 1);
        u.addProperty("operationType", type);
        u.add("assetCardId", a.get("id"));
        u.addProperty("startDate", start == null ? StubServer.today() : start);
        u.addProperty("expectReturnDate", expectReturn);
        a.add("usageInfo", u);
    }

    /** Operation names of the asset record; operationType is the position in this list plus one. */
    static final List<String> OPERATIONS = java.util.Arrays.asList("入库", "编辑", "领用", "借用", "退还", "变更领用人", "验收", "调拨", "调入", "处置", "盘盈入库");

    static void log(StubServer s, Req r, JsonObject a, String operation, String remark, String signImg) {
        JsonObject l = new JsonObject();
        l.add("assetCardId", a.get("id"));
        l.addProperty("cdate", StubServer.now());
        l.addProperty("adminId", r.uid());
        l.add("adminName", r.user.get("name"));
        l.add("userId", a.get("userId"));
        l.addProperty("operationName", operation);
        l.addProperty("operationType", OPERATIONS.indexOf(operation) + 1);
        l.addProperty("content", Store.str(r.user, "name") + operation + "了资产" + Store.str(a, "assetCode"));
        l.addProperty("operationRemark", remark);
        l.addProperty("operationSignImg", signImg);
        l.add("rootCompanyId", a.get("rootCompanyId"));
        s.db.insert("assetLogs", l);
    }

    /** Receive/borrow/change-receiver/return: every asset changes, and an operation sheet is kept. */
    private static Object operate(StubServer s, Req r, String kind, String prefix, int newStatus, String name) {
        List<Long> ids = Store.ids(r.need("assetCardId"));
        if (ids.isEmpty()) throw new ApiError(59002, "参数错误:assetCardId");
        if (requiresSign(s, kind) && r.s("operationSignImg") == null) throw new ApiError(51802, "当前操作需要进行签名，请升级最新版App后进行操作");
        for (Long id : ids) {
            JsonObject a = asset(s, r, id);
            int st = status(a);
            boolean ok;
            switch (kind) {
                case "receive":
                case "borrow":
                    ok = st == IDLE;
                    break;
                case "changeReceived":
                    ok = st == RECEIVED;
                    break;
                default:
                    ok = st == RECEIVED || st == BORROW;
            }
            if (!ok) throw new ApiError(51003, "资产" + Store.str(a, "assetCode") + "当前状态(" + s.dictText("assetStatus", String.valueOf(st)) + ")不能" + name);
        }
        String sheetKind = kind;
        if ("return".equals(kind)) {
            boolean borrowed = status(asset(s, r, ids.get(0))) == BORROW;
            sheetKind = borrowed ? "returnBorrow" : "returnReceive";
            prefix = borrowed ? "GH" : "TK";
        }
        JsonObject sheet = s.insert("operationSheets", r, "userId", "startDate", "expectReturnDate", "returnDate", "remark", "storeLocationId",
                "useCompanyId", "useDepartmentId", "adminId", "operationSignImg");
        sheet.addProperty("type", s.status("sheetType", sheetKind, sheetTypeDefault(sheetKind)));
        sheet.addProperty("kind", sheetKind);
        sheet.addProperty("targetNumber", prefix + Store.lng(sheet, "id"));
        sheet.addProperty("operateUserId", r.uid());
        sheet.add("operateUserName", r.user.get("name"));
        sheet.addProperty("operateTime", StubServer.now());
        sheet.add("createUserName", r.user.get("name"));
        sheet.add("signImage", sheet.get("operationSignImg"));
        sheet.add("assetIdList", Store.array(ids));
        sheet.addProperty("signStatus", s.status("sign", "signed", 2));
        for (Long id : ids) {
            JsonObject a = asset(s, r, id);
            if ("true".equals(r.s("isLeaveUser")) && a.has("userId")) {
                JsonObject old = s.db.get("users", Store.lng(a, "userId"));
                if (old != null) old.addProperty("leave", true);
            }
            a.addProperty("assetStatus", newStatus);
            if (newStatus == IDLE) {
                a.remove("userId");
                a.remove("usageInfo");
                if (r.l("adminId") != null) a.addProperty("adminId", r.l("adminId"));
                if (r.l("useCompanyId") != null) a.addProperty("useCompanyId", r.l("useCompanyId"));
                a.add("useDepartmentId", r.l("useDepartmentId") == null ? null : new JsonPrimitive(r.l("useDepartmentId")));
            } else {
                a.addProperty("userId", r.needL("userId"));
                StubServer.copy(r, a, "useCompanyId", "useDepartmentId", "expectReturnDate");
                usage(a, r.l("userId"), newStatus, r.s("startDate"), r.s("expectReturnDate"));
            }
            if (r.l("storeLocationId") != null) a.addProperty("storeLocationId", r.l("storeLocationId"));
            log(s, r, a, name, r.s("remark"), r.s("operationSignImg"));
        }
        JsonObject after = s.decorate(sheet);
        sheet.add("afterOperateCompanyName", after.get("useCompanyName"));
        sheet.add("afterOperateDepartmentName", after.get("useDepartmentName"));
        sheet.add("afterOperateLocationName", after.get("storeLocation"));
        sheet.add("afterOperateLocationId", sheet.get("storeLocationId"));
        sheet.add("afterOperateCompanyId", sheet.get("useCompanyId"));
        sheet.add("afterOperateDepartmentId", sheet.get("useDepartmentId"));
        sheet.addProperty("createUserId", r.uid());
        return null;
    }

    /** SheetType codes: 1 receive, 2 receive-return, 3 borrow, 4 borrow-return. */
    private static int sheetTypeDefault(String kind) {
        switch (kind) {
            case "returnReceive":
                return 2;
            case "borrow":
                return 3;
            case "returnBorrow":
                return 4;
            default:
                return 1;
        }
    }

    private static boolean requiresSign(StubServer s, String kind) {
        JsonObject cfg = s.settings.has("signatureConfig") ? s.settings.getAsJsonObject("signatureConfig") : new JsonObject();
        if (!cfg.has("requiredFor")) return false;
        for (JsonElement e : cfg.getAsJsonArray("requiredFor")) if (kind.equals(e.getAsString())) return true;
        return false;
    }

    /** A sign decision on an operation sheet: the sheet records it. */
    static void afterSign(StubServer s, JsonObject signRecord, boolean signed) {
        JsonObject sheet = s.db.get("operationSheets", Store.lng(signRecord, "targetId"));
        if (sheet != null) {
            sheet.add("signStatus", signRecord.get("signStatus"));
            if (signed) sheet.add("signImage", signRecord.get("signImgUrl"));
        }
    }

    static JsonObject dictPage(StubServer s, Req r, String dict) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.dict(dict)) items.add(e.getAsJsonObject());
        return Store.page(items, java.util.Collections.singletonMap("pageSize", "1000"));
    }

    private static List<JsonObject> categories(StubServer s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.tenant("assetCategories", r)) {
            JsonObject o = c.deepCopy();
            if (!o.has("categoryName")) o.add("categoryName", o.get("name"));
            if (!o.has("name")) o.add("name", o.get("categoryName"));
            if (!o.has("hasDataPermission")) o.addProperty("hasDataPermission", true);
            out.add(o);
        }
        return out;
    }

    private static JsonArray flat(StubServer s, Req r, List<JsonObject> recs) {
        JsonArray out = new JsonArray();
        String word = r.s("queryWord");
        for (JsonObject o : recs) {
            JsonObject d = s.decorate(o);
            if (!d.has("hasDataPermission")) d.addProperty("hasDataPermission", true);
            d.add("children", new JsonArray());
            if (word == null || Store.contains(Store.str(d, "name"), word)) out.add(d);
        }
        return out;
    }

    /** FieldItem list: the seed's fieldValues of that code plus the values assets already carry. */
    private static JsonArray fieldValues(StubServer s, Req r, String fieldCode, String word, String brand) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject o : s.tenant("fieldValues", r)) {
            if (!fieldCode.equals(Store.str(o, "fieldCode"))) continue;
            if (brand != null && Store.str(o, "brand") != null && !brand.equals(Store.str(o, "brand"))) continue;
            Long parent = r.l("parentId");
            if (parent != null && Store.lng(o, "parentId") != null && !parent.equals(Store.lng(o, "parentId"))) continue;
            names.add(Store.str(o, "name"));
        }
        for (JsonObject a : live(s, r)) {
            if (brand != null && !brand.equals(Store.str(a, "deviceBrand"))) continue;
            String v = Store.str(a, fieldCode);
            if (v != null && !v.isEmpty()) names.add(v);
        }
        JsonArray out = new JsonArray();
        long i = 1;
        for (String n : names) {
            if (word != null && !Store.contains(n, word)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", i++);
            o.addProperty("name", n);
            o.addProperty("fieldCode", fieldCode);
            o.add("children", new JsonArray());
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- orders shared

    /** {errorMessage, errorAssetCardIdList}: assets that are not idle (and not already in the order). */
    private static JsonObject check(StubServer s, Req r, List<Long> ids, JsonArray own, String why) {
        JsonArray bad = new JsonArray();
        StringBuilder msg = new StringBuilder();
        for (Long id : ids) {
            JsonObject a = s.tenantGet("assets", r, id);
            boolean mine = own != null && own.contains(new JsonPrimitive(id));
            if (a == null || isDeleted(a) || (!mine && status(a) != IDLE)) {
                bad.add(id);
                msg.append(msg.length() == 0 ? "" : "，").append(a == null ? String.valueOf(id) : Store.str(a, "assetCode"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("errorMessage", bad.size() == 0 ? null : "资产" + msg + why);
        o.add("errorAssetCardIdList", bad);
        return o;
    }

    private static void requireFree(StubServer s, Req r, List<Long> ids, JsonArray own, String why) {
        if (ids.isEmpty()) throw new ApiError(59002, "请选择资产");
        JsonObject c = check(s, r, ids, own, why);
        if (c.getAsJsonArray("errorAssetCardIdList").size() > 0) throw new ApiError(51003, Store.str(c, "errorMessage"));
    }

    private static void requireStatus(JsonObject o, String field, int... allowed) {
        Long st = Store.lng(o, field);
        for (int a : allowed) if (st != null && st == a) return;
        throw new ApiError(51003, "单据当前状态不能进行此操作");
    }

    private static void setAssets(StubServer s, Req r, JsonObject order, String field, List<Long> ids, int st, String name) {
        order.add(field, Store.array(ids));
        for (Long id : ids) {
            JsonObject a = asset(s, r, id);
            a.addProperty("assetStatus", st);
            log(s, r, a, name, r.s("remark"), null);
        }
    }

    private static void release(StubServer s, Req r, JsonArray ids, int st) {
        if (ids == null) return;
        for (JsonElement e : ids) {
            JsonObject a = s.db.get("assets", e.getAsLong());
            if (a != null && !isDeleted(a)) a.addProperty("assetStatus", st);
        }
    }

    private static JsonObject transfer(StubServer s, Req r) {
        JsonObject t = s.tenantGet("transfers", r, r.needL("transferOrderId"));
        if (t == null) throw new ApiError(59002, "调拨单不存在");
        return t;
    }

    private static JsonObject transferRow(StubServer s, JsonObject t) {
        JsonObject o = s.decorate(t);
        JsonArray ids = t.getAsJsonArray("transferAssetIdList");
        o.addProperty("transferAssetNum", ids == null ? 0 : ids.size());
        o.add("selectedAssetCardIdList", ids);
        o.add("storeLocationName", o.get("storeLocation"));
        JsonObject updater = s.db.get("users", Store.lng(t, "inUpdaterId"));
        if (updater != null) o.add("inUpdaterName", updater.get("name"));
        o.add("outUpdaterName", o.get("outAdminName"));
        return o;
    }

    private static JsonObject repair(StubServer s, Req r) {
        JsonObject o = s.tenantGet("repairs", r, r.needL("id"));
        if (o == null) throw new ApiError(59002, "维修单不存在");
        return o;
    }

    static boolean isOpenRepair(StubServer s, JsonObject o) {
        Long st = Store.lng(o, "repairStatus");
        return st != null && st == s.status("repair", "inRepair", 0);
    }

    private static Set<Long> inOpenRepair(StubServer s, Req r, Long except) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject o : s.tenant("repairs", r)) {
            if (!isOpenRepair(s, o) || Store.lng(o, "id").equals(except)) continue;
            for (JsonElement e : o.getAsJsonArray("assetCardIdList")) ids.add(e.getAsLong());
        }
        return ids;
    }

    private static void setDeviceStatus(StubServer s, JsonArray ids, int st) {
        for (JsonElement e : ids) {
            JsonObject a = s.db.get("assets", e.getAsLong());
            if (a != null) a.addProperty("deviceStatus", st);
        }
    }

    /** Assets in an open repair are "维修中"; finished repairs set the device back to normal; materials used go out of stock. */
    private static void repairChanged(StubServer s, Req r, JsonObject o) {
        boolean open = isOpenRepair(s, o);
        setDeviceStatus(s, o.getAsJsonArray("assetCardIdList"), open ? 2 : 0);
        if (!open && o.get("repairStatus") != null && Store.lng(o, "repairStatus") == s.status("repair", "repaired", 1) && !o.has("finishDate")) {
            o.addProperty("finishDate", StubServer.now());
        }
        InventoryConsumeRoutes.repairMaterials(s, r, o);
    }

    private static JsonObject dispose(StubServer s, Req r) {
        JsonObject o = s.tenantGet("disposes", r, r.needL("disposeOrderId"));
        if (o == null) throw new ApiError(59002, "处置单不存在");
        return o;
    }

    private static JsonObject disposeRow(StubServer s, JsonObject d) {
        JsonObject o = s.decorate(d);
        JsonArray ids = d.getAsJsonArray("disposeAssetIdList");
        o.addProperty("disposeAssetNum", ids == null ? 0 : ids.size());
        o.add("selectedAssetCardIdList", ids);
        return o;
    }
}
