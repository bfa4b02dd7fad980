/*
 * Part of the stand-in backend (StubServer): stock-take (inventory) sheets and their asset
 * details, remark tags, and the consumables: categories, materials, storages, in-storage and
 * out-storage sheets and the stock computed from them. Answers are computed from the in-memory Store.
 * Status codes come from the seed's settings.status (defaults below).
 */
package cn.renvorix.stub.server;

import cn.renvorix.stub.server.StubServer.ApiError;
import cn.renvorix.stub.server.StubServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InventoryConsumeRoutes {
    private InventoryConsumeRoutes() {
    }

    static void register(StubServer s) {
        // ---------------------------------------------------------------- stock-take sheets
        s.on("/api/inventorySheet/getInventorySheetList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sheet : s.tenant("inventorySheets", r)) {
                if (!mySheet(r, sheet)) continue;
                JsonObject o = s.decorate(sheet);
                o.add("detailStatistics", statistics(s, r, sheet));
                if (o.has("inventoryUserIds") && o.get("inventoryUserIds").isJsonArray()) {
                    o.addProperty("inventoryUserIdsJson", o.get("inventoryUserIds").toString());
                    List<String> names = new ArrayList<>();
                    for (JsonElement e : o.getAsJsonArray("inventoryUserIds")) {
                        JsonObject u = s.db.get("users", e.getAsLong());
                        if (u != null) names.add(Store.str(u, "name"));
                    }
                    o.addProperty("inventoryUserName", String.join(",", names));
                }
                out.add(o);
            }
            if (r.s("commonName") != null) r.p.put("inventoryNameQueryWord", r.p.remove("commonName"));
            return s.pageOf("inventorySheets", r, out);
        });
        s.on("/api/inventorySheet/getInventoryLocationTree", r -> named(s, r, s.tree(s.tenant("locations", r), "parentId")));
        s.on("/api/inventorySheet/getInventoryCategoryTree", r -> {
            List<JsonObject> cats = new ArrayList<>();
            for (JsonObject c : s.tenant("assetCategories", r)) {
                JsonObject o = c.deepCopy();
                if (!o.has("categoryName")) o.add("categoryName", o.get("name"));
                cats.add(o);
            }
            return named(s, r, s.tree(cats, "parentCategoryId"));
        });
        s.on("/api/inventorySheet/getInventoryShowInfoConfig", r -> {
            JsonObject sheet = sheet(s, r);
            if (sheet.has("showInfoConfig")) return sheet.get("showInfoConfig");
            return s.settings.has("inventoryShowInfoConfig") ? s.settings.get("inventoryShowInfoConfig") : new JsonArray();
        });
        s.on("/api/inventorySheet/getInventroySheetStatus", r -> Store.lng(sheet(s, r), "inventoryStatus"));
        s.on("/api/inventorySheetDetail/getStatisticsAndStatus", r -> statistics(s, r, sheet(s, r)));
        s.on("/api/inventorySheetDetail/queryInventoryAssetListV4", r -> {
            JsonObject sheet = sheet(s, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : details(s, r, sheet)) rows.add(row(s, d));
            r.p.remove("inventorySheetId");
            r.p.remove("inventoryQueryType");
            if (r.s("inventoryUserName") != null) r.p.put("inventoryUserNameQueryWord", r.p.remove("inventoryUserName"));
            List<JsonObject> kept = Store.filter(rows, r.p, keys(rows));
            return Store.page(kept, r.p);
        });
        s.on("/api/inventorySheetDetail/getInventoryAssetDetailV4", r -> {
            JsonObject d = detail(s, r);
            if (d == null && r.l("inventorySheetDetailId") == null && s.tenantGet("assets", r, r.l("assetCardId")) != null) d = outside(s, r, r.l("assetCardId"));
            // a detail whose asset card is gone has nothing to show
            return d == null || s.db.get("assets", Store.lng(d, "assetCardId")) == null ? null : assetDetail(s, d);
        });
        s.on("/api/inventorySheetDetail/updateOrAuditInventorySheetDetailV4", r -> {
            JsonObject d = s.db.get("inventoryDetails", r.needL("inventorySheetDetailId"));
            if (d == null) throw new ApiError(59002, "盘点明细不存在");
            JsonObject sheet = s.tenantGet("inventorySheets", r, Store.lng(d, "inventorySheetId"));
            if (sheet == null) throw new ApiError(59002, "盘点单不存在");
            if (Store.lng(sheet, "inventoryStatus") != null && Store.lng(sheet, "inventoryStatus") != 0) throw new ApiError(51003, "盘点单已完成");
            d.remove("outside"); // an asset scanned from outside the sheet joins it now
            JsonObject record = JsonParser.parseString(r.need("inventoryRecordAssetJson")).getAsJsonObject();
            record.remove("inventorySheetDetailId");
            d.add("record", record);
            int profit = s.status("inventory", "profit", 2);
            if (Store.lng(d, "assetInventoryStatus") == null || Store.lng(d, "assetInventoryStatus") != profit) {
                d.addProperty("assetInventoryStatus", s.status("inventory", "completed", 1));
            }
            d.addProperty("inventoryUserId", r.uid());
            d.addProperty("inventoryTime", StubServer.now());
            d.addProperty("auditStatus", 0);
            JsonObject a = s.db.get("assets", Store.lng(d, "assetCardId"));
            if (a != null) {
                for (String k : new String[]{"assetName", "deviceBrand", "deviceModel", "deviceCode", "storeLocationId", "useCompanyId", "useDepartmentId", "devicePrice", "deviceStatus", "categoryId"}) {
                    if (record.has(k) && !record.get(k).isJsonNull()) a.add(k, record.get(k));
                }
            }
            return null;
        });
        s.on("/api/inventorySheetDetail/getExistStatus", r -> {
            JsonObject sheet = sheet(s, r);
            long card = r.needL("assetCardId");
            JsonObject o = new JsonObject();
            boolean in = false;
            for (JsonObject d : details(s, r, sheet)) in |= Long.valueOf(card).equals(Store.lng(d, "assetCardId"));
            o.addProperty("existStatus", in ? 1 : 0);
            return o;
        });
        s.on("/api/inventorySheetDetail/addInventoryProfitAssetCard", r -> {
            JsonObject sheet = sheet(s, r);
            String code = r.s("assetCode");
            if (code != null && AssetRoutes.byCode(s, r, code) != null) throw new ApiError(51001, "资产编码已存在");
            JsonObject a = s.insert("assets", r, AssetRoutes.ASSET_KEYS);
            if (code == null) a.addProperty("assetCode", "ZC" + Store.lng(a, "id"));
            if (!a.has("assetStatus")) a.addProperty("assetStatus", AssetRoutes.IDLE);
            JsonObject d = new JsonObject();
            d.add("inventorySheetId", sheet.get("id"));
            d.add("assetCardId", a.get("id"));
            d.addProperty("assetInventoryStatus", s.status("inventory", "profit", 2));
            d.addProperty("inventoryUserId", r.uid());
            d.addProperty("inventoryTime", StubServer.now());
            d.addProperty("auditStatus", 0);
            JsonObject record = new JsonObject();
            for (String k : new String[]{"devicePicPath", "wholePicPath", "signPicPath", "operatorRemark", "tagRemarkList"}) {
                if (r.s(k) == null) continue;
                boolean list = k.equals("wholePicPath") && !r.s(k).trim().startsWith("[");
                record.add(k, list ? Store.array(Store.list(r.s(k))) : Store.value(r.s(k)));
            }
            d.add("record", record);
            d.add("rootCompanyId", sheet.get("rootCompanyId"));
            s.db.insert("inventoryDetails", d);
            AssetRoutes.log(s, r, a, "盘盈入库", r.s("operatorRemark"), r.s("signPicPath"));
            return a.get("id");
        });
        s.on("/api/inventorySheetDetail/batchSetSignImg", r -> {
            String img = r.need("signatureImgUrl");
            for (Long id : Store.ids(r.need("inventorySheetDetailIdList"))) {
                JsonObject d = s.db.get("inventoryDetails", id);
                if (d == null) continue;
                if (!d.has("record")) d.add("record", new JsonObject());
                d.getAsJsonObject("record").addProperty("signPicPath", img);
            }
            return null;
        });
        s.on("/api/inventorySheetDetail/queryTagRemarkList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.tenant("tagRemarks", r)) out.add(s.decorate(t));
            return out;
        });
        s.on("/api/inventorySheetDetail/addTagRemark", r -> {
            String name = r.need("name");
            for (JsonObject t : s.tenant("tagRemarks", r)) if (name.equals(Store.str(t, "name"))) throw new ApiError(1, "标签已存在");
            return s.insert("tagRemarks", r, "name").get("id");
        });
        s.on("/api/inventorySheetDetail/deleteTagRemark", r -> {
            if (s.tenantGet("tagRemarks", r, r.needL("id")) == null) throw new ApiError(59002, "标签不存在");
            s.db.remove("tagRemarks", r.l("id"));
            return null;
        });

        // ---------------------------------------------------------------- consumable categories
        s.on("/api/consumeCategory/getCategoryTree", r -> {
            List<JsonObject> nodes = new ArrayList<>();
            for (JsonObject c : s.tenant("consumeCategories", r)) {
                if (r.s("queryWord") != null && !Store.contains(Store.str(c, "categoryName"), r.s("queryWord")) && !Store.contains(Store.str(c, "categoryCode"), r.s("queryWord"))) continue;
                JsonObject o = c.deepCopy();
                o.add("name", c.get("categoryName"));
                o.add("code", c.get("categoryCode"));
                o.add("parentId", c.get("parentCategoryId"));
                nodes.add(o);
            }
            return s.tree(nodes, "parentId");
        });
        s.on("/api/consumeCategory/getCategoryInfo", r -> {
            JsonObject c = category(s, r, r.needL("categoryId"));
            JsonObject o = c.deepCopy();
            JsonObject parent = s.db.get("consumeCategories", Store.lng(c, "parentCategoryId"));
            o.addProperty("parentCategoryName", parent == null ? null : Store.str(parent, "categoryName"));
            return o;
        });
        s.on("/api/consumeCategory/addCategory", r -> {
            uniqueCode(s, r, "consumeCategories", "categoryCode", null, "分类编号已存在");
            return s.insert("consumeCategories", r, "categoryCode", "categoryName", "parentCategoryId").get("id");
        });
        s.on("/api/consumeCategory/updateCategory", r -> {
            JsonObject c = category(s, r, r.needL("id"));
            uniqueCode(s, r, "consumeCategories", "categoryCode", r.l("id"), "分类编号已存在");
            if (r.l("id").equals(r.l("parentCategoryId"))) throw new ApiError(1, "上级分类不能是自己");
            StubServer.copy(r, c, "categoryCode", "categoryName", "parentCategoryId");
            return null;
        });
        s.on("/api/consumeCategory/deleteCategory", r -> {
            long id = r.needL("categoryId");
            category(s, r, id);
            for (JsonObject c : s.tenant("consumeCategories", r)) if (Long.valueOf(id).equals(Store.lng(c, "parentCategoryId"))) throw new ApiError(1, "该分类下有子分类，无法删除");
            for (JsonObject m : s.tenant("materials", r)) if (Long.valueOf(id).equals(Store.lng(m, "categoryId"))) throw new ApiError(1, "该分类下有物料，无法删除");
            s.db.remove("consumeCategories", id);
            return null;
        });

        // ---------------------------------------------------------------- materials
        String[] materialKeys = {"materialCode", "materialName", "categoryId", "brand", "model", "unit", "safeNum", "reserveNum", "buyerId", "barcode",
                "supplierName", "calculateMethod", "allowSelfApply", "costPrice", "enableStatus", "stockIsShow", "materialImg"};
        s.on("/api/consume/queryMaterialPage", r -> s.pageOf("materials", r, materials(s, r)));
        s.on("/api/consume/addMaterial", r -> {
            r.need("materialName");
            uniqueCode(s, r, "materials", "materialCode", null, "物料编码已存在");
            JsonObject m = s.insert("materials", r, materialKeys);
            if (!m.has("enableStatus")) m.addProperty("enableStatus", 1);
            return m.get("id");
        });
        s.on("/api/consume/updateMaterialV1", r -> {
            JsonObject m = material(s, r, r.needL("id"));
            uniqueCode(s, r, "materials", "materialCode", r.l("id"), "物料编码已存在");
            StubServer.copy(r, m, materialKeys);
            return null;
        });
        s.on("/api/consume/deleteMaterial", r -> {
            for (Long id : Store.ids(r.need("idList"))) {
                material(s, r, id);
                if (stockOf(s, r, id, null)[0] != 0) throw new ApiError(1, "物料" + Store.str(s.db.get("materials", id), "materialName") + "有库存，无法删除");
            }
            for (Long id : Store.ids(r.need("idList"))) s.db.remove("materials", id);
            return null;
        });
        s.on("/api/consume/findMaterialByScan", r -> {
            String code = r.need("scanContent");
            JsonObject o = new JsonObject();
            for (JsonObject m : s.tenant("materials", r)) {
                if (code.equals(Store.str(m, "barcode")) || code.equals(Store.str(m, "materialCode"))) {
                    o.add("materialData", snapshot(s, m));
                    break;
                }
            }
            return o;
        });
        s.on("/api/consume/getCalculateMethodList", r -> AssetRoutes.dictPage(s, r, "calculateMethod"));

        // ---------------------------------------------------------------- storages
        s.on("/api/consume/queryStoragePage", r -> s.pageOf("storages", r, storages(s, r)));
        s.on("/api/consume/queryStorageList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : s.listOf("storages", r, storages(s, r))) out.add(o);
            return out;
        });
        s.on("/api/consume/addStorage", r -> {
            r.need("storageName");
            uniqueCode(s, r, "storages", "storageCode", null, "仓库编码已存在");
            JsonObject o = s.insert("storages", r, "storageCode", "storageName", "remark");
            o.addProperty("creatorId", r.uid());
            return o.get("id");
        });
        s.on("/api/consume/updateStorage", r -> {
            JsonObject o = s.tenantGet("storages", r, r.needL("id"));
            if (o == null) throw new ApiError(59002, "仓库不存在");
            uniqueCode(s, r, "storages", "storageCode", r.l("id"), "仓库编码已存在");
            StubServer.copy(r, o, "storageCode", "storageName", "remark");
            return null;
        });
        s.on("/api/consume/deleteStorage", r -> {
            for (Long id : Store.ids(r.need("idList"))) {
                if (s.tenantGet("storages", r, id) == null) throw new ApiError(59002, "仓库不存在");
                for (JsonObject m : s.tenant("materials", r)) {
                    if (stockOf(s, r, Store.lng(m, "id"), id)[0] != 0) throw new ApiError(1, "仓库有库存，无法删除");
                }
            }
            for (Long id : Store.ids(r.need("idList"))) s.db.remove("storages", id);
            return null;
        });

        // ---------------------------------------------------------------- in-storage sheets
        s.on("/api/consumeInStorage/getInStorageStatusList", r -> AssetRoutes.dictPage(s, r, "inStorageStatus"));
        s.on("/api/consumeInStorage/queryInStorageSheetPage", r -> {
            if (r.s("operatorName") != null && r.s("operatorName").matches("[\\d,\\s\\[\\]]+")) r.p.put("operatorIdList", r.p.remove("operatorName"));
            return s.pageOf("inStorageSheets", r, sheets(s, r, "inStorageSheets"));
        });
        s.on("/api/consumeInStorage/queryInStorageSheetDetail", r -> lines(s, inSheet(s, r, r.needL("sheetId"))));
        s.on("/api/consumeInStorage/addInStorageSheet", r -> {
            JsonObject o = s.insert("inStorageSheets", r, "inStorageDate", "storageId", "supplierName", "sheetTotalAmount", "remark");
            o.addProperty("inStorageNumber", "RK" + Store.lng(o, "id"));
            o.addProperty("operatorId", r.uid());
            o.addProperty("inStorageStatus", s.status("inStorage", "add", 1));
            setLines(s, r, o, true);
            return o.get("id");
        });
        s.on("/api/consumeInStorage/updateInStorageSheet", r -> {
            JsonObject o = inSheet(s, r, r.needL("id"));
            if (Store.lng(o, "inStorageStatus") != s.status("inStorage", "wait", 0)) throw new ApiError(51003, "入库单已完成，无法修改");
            StubServer.copy(r, o, "inStorageDate", "storageId", "supplierName", "sheetTotalAmount", "remark");
            setLines(s, r, o, true);
            return null;
        });
        s.on("/api/consumeInStorage/deleteInStorageSheet", r -> {
            List<Long> ids = Store.ids(r.need("idList"));
            for (Long id : ids) {
                if (Store.lng(inSheet(s, r, id), "inStorageStatus") == s.status("inStorage", "done", 1)) throw new ApiError(51003, "入库单已完成，无法删除");
            }
            for (Long id : ids) s.db.remove("inStorageSheets", id);
            return null;
        });
        s.on("/api/consumeInStorage/cancelInStorageSheet", r -> {
            JsonObject o = inSheet(s, r, r.needL("id"));
            if (Store.lng(o, "inStorageStatus") != s.status("inStorage", "done", 1)) throw new ApiError(51003, "入库单未入库，无法取消");
            // Taking the goods back out must not leave a negative stock.
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject line = e.getAsJsonObject();
                double[] stock = stockOf(s, r, Store.lng(line, "materialId"), Store.lng(o, "storageId"));
                if (stock[0] - stock[1] < Store.dbl(line, "materialNum")) throw new ApiError(1, "库存不足，无法取消入库");
            }
            o.addProperty("inStorageStatus", s.status("inStorage", "wait", 0));
            o.addProperty("mdate", StubServer.now());
            return null;
        });

        // ---------------------------------------------------------------- out-storage sheets
        s.on("/api/consumeOutStorage/getOutStorageStatusList", r -> AssetRoutes.dictPage(s, r, "outStorageStatus"));
        s.on("/api/consumeOutStorage/queryOutStorageSheetPage", r -> {
            if (r.s("userName") != null) r.p.put("userNameQueryWord", r.p.remove("userName"));
            return s.pageOf("outStorageSheets", r, sheets(s, r, "outStorageSheets"));
        });
        s.on("/api/consumeOutStorage/getOutStorageSheet", r -> outRow(s, outSheet(s, r, r.needL("sheetId"))));
        s.on("/api/consumeOutStorage/queryOutStorageSheetDetail", r -> lines(s, outSheet(s, r, r.needL("sheetId"))));
        s.on("/api/consumeOutStorage/addOutStorageSheet", r -> {
            JsonObject o = s.insert("outStorageSheets", r, "outStorageDate", "storageId", "userId", "remark", "useDepartmentId");
            o.addProperty("outStorageNumber", "CK" + Store.lng(o, "id"));
            o.addProperty("operatorId", r.uid());
            o.addProperty("type", 1);
            o.addProperty("outStorageStatus", s.status("outStorage", "add", 1));
            outUser(s, o);
            try {
                setLines(s, r, o, false);
            } catch (ApiError e) {
                // a refused sheet (no storage, no lines, stock short) is not kept
                s.db.remove("outStorageSheets", Store.lng(o, "id"));
                throw e;
            }
            return o.get("id");
        });
        s.on("/api/consumeOutStorage/updateOutStorageSheet", r -> {
            JsonObject o = outSheet(s, r, r.needL("id"));
            if (Store.lng(o, "outStorageStatus") != s.status("outStorage", "wait", 0)) throw new ApiError(51003, "出库单已完成，无法修改");
            StubServer.copy(r, o, "outStorageDate", "storageId", "userId", "remark", "useDepartmentId");
            outUser(s, o);
            setLines(s, r, o, false);
            return null;
        });
        s.on("/api/consumeOutStorage/deleteOutStorageSheet", r -> {
            List<Long> ids = Store.ids(r.need("idList"));
            for (Long id : ids) {
                if (countsOut(s, outSheet(s, r, id))) throw new ApiError(51003, "出库单已完成，无法删除");
            }
            for (Long id : ids) s.db.remove("outStorageSheets", id);
            return null;
        });
        s.on("/api/consumeOutStorage/cancelOutStorageSheet", r -> {
            JsonObject o = outSheet(s, r, r.needL("id"));
            if (!countsOut(s, o) && Store.lng(o, "outStorageStatus") != s.status("outStorage", "approving", 4)) throw new ApiError(51003, "出库单当前状态无法取消");
            o.addProperty("outStorageStatus", s.status("outStorage", "cancel", 7));
            o.addProperty("mdate", StubServer.now());
            return null;
        });

        // ---------------------------------------------------------------- stock
        s.on("/api/consumeStatistic/queryStockPage", r -> {
            boolean merge = "1".equals(r.s("mergeByMaterial"));
            List<Long> cats = Store.ids(r.s("categoryIdList")), stores = Store.ids(r.s("storageIdList")), mats = Store.ids(r.s("materialIdList"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.tenant("materials", r)) {
                if (!cats.isEmpty() && !cats.contains(Store.lng(m, "categoryId"))) continue;
                if (!mats.isEmpty() && !mats.contains(Store.lng(m, "id"))) continue;
                if (r.s("brandQueryWord") != null && !Store.contains(Store.str(m, "brand"), r.s("brandQueryWord"))) continue;
                if (r.s("modelQueryWord") != null && !Store.contains(Store.str(m, "model"), r.s("modelQueryWord"))) continue;
                List<JsonObject> storageList = new ArrayList<>();
                if (merge) storageList.add(null);
                else storageList.addAll(s.tenant("storages", r));
                for (JsonObject st : storageList) {
                    Long sid = st == null ? null : Store.lng(st, "id");
                    if (st != null && !stores.isEmpty() && !stores.contains(sid)) continue;
                    double[] stock = merge && !stores.isEmpty() ? sumOver(s, r, Store.lng(m, "id"), stores) : stockOf(s, r, Store.lng(m, "id"), sid);
                    if (stock[0] == 0 && stock[1] == 0 && !merge) continue;
                    JsonObject row = snapshot(s, m);
                    row.add("materialId", m.get("id"));
                    if (st != null) {
                        row.add("storageId", st.get("id"));
                        row.add("storageCode", st.get("storageCode"));
                        row.add("storageName", st.get("storageName"));
                    }
                    row.addProperty("totalStockNum", num(stock[0]));
                    row.addProperty("freezeNum", num(stock[1]));
                    rows.add(row);
                }
            }
            return Store.page(rows, r.p);
        });
    }

    // ---------------------------------------------------------------- stock-take helpers

    private static boolean mySheet(Req r, JsonObject sheet) {
        if (!sheet.has("inventoryUserIds") || !sheet.get("inventoryUserIds").isJsonArray()) return true;
        Long admin = Store.lng(r.user, "isAdmin");
        if (admin != null && admin != 0) return true;
        for (JsonElement e : sheet.getAsJsonArray("inventoryUserIds")) if (e.getAsLong() == r.uid()) return true;
        return false;
    }

    private static JsonObject sheet(StubServer s, Req r) {
        JsonObject sheet = s.tenantGet("inventorySheets", r, r.needL("inventorySheetId"));
        if (sheet == null) throw new ApiError(59002, "盘点单错误");
        return sheet;
    }

    /** Filters tree nodes by the request's input word (a node stays when it or a child matches). */
    private static JsonArray named(StubServer s, Req r, JsonArray nodes) {
        String word = r.s("input");
        if (word == null) return nodes;
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            JsonArray kids = named(s, r, n.getAsJsonArray("children"));
            if (Store.contains(Store.str(n, "name"), word) || kids.size() > 0) {
                n.add("children", Store.contains(Store.str(n, "name"), word) ? n.getAsJsonArray("children") : kids);
                out.add(n);
            }
        }
        return out;
    }

    /** The sheet's details; an open sheet takes in every live asset of its scope it does not hold yet. */
    static List<JsonObject> details(StubServer s, Req r, JsonObject sheet) {
        long sid = Store.lng(sheet, "id");
        List<JsonObject> ds = s.db.where("inventoryDetails", d -> Long.valueOf(sid).equals(Store.lng(d, "inventorySheetId")) && !d.has("outside"));
        Long status = Store.lng(sheet, "inventoryStatus");
        if (status == null || status == 0) {
            java.util.Set<Long> held = new java.util.HashSet<>();
            for (JsonObject d : ds) held.add(Store.lng(d, "assetCardId"));
            JsonObject scope = sheet.has("scope") ? sheet.getAsJsonObject("scope") : new JsonObject();
            for (JsonObject a : AssetRoutes.live(s, r)) {
                Long id = Store.lng(a, "id");
                if (held.contains(id) || !inScope(scope, a)) continue;
                int st = AssetRoutes.status(a);
                if (st == AssetRoutes.DISPOSED || st == AssetRoutes.WAIT_ACCEPT) continue;
                JsonObject d = new JsonObject();
                d.addProperty("inventorySheetId", sid);
                d.addProperty("assetCardId", id);
                d.addProperty("assetInventoryStatus", s.status("inventory", "wait", 0));
                d.addProperty("auditStatus", 0);
                d.add("rootCompanyId", sheet.get("rootCompanyId"));
                s.db.insert("inventoryDetails", d);
                ds.add(d);
            }
        }
        return ds;
    }

    private static boolean inScope(JsonObject scope, JsonObject a) {
        for (Map.Entry<String, JsonElement> e : scope.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getValue().getAsJsonArray().size() == 0) continue;
            String field = e.getKey().replaceAll("(IdList|Ids)$", "Id");
            if (!e.getValue().getAsJsonArray().contains(a.get(field))) return false;
        }
        return true;
    }

    /** An open stock-take detail holding the asset, for the scan answer. */
    static JsonObject openDetailOf(StubServer s, Req r, long assetCardId) {
        for (JsonObject sheet : s.tenant("inventorySheets", r)) {
            Long st = Store.lng(sheet, "inventoryStatus");
            if (st != null && st != 0) continue;
            for (JsonObject d : details(s, r, sheet)) if (Long.valueOf(assetCardId).equals(Store.lng(d, "assetCardId"))) return d;
        }
        return null;
    }

    private static JsonObject statistics(StubServer s, Req r, JsonObject sheet) {
        int total = 0, wait = 0, done = 0, profit = 0, loss = 0, audited = 0, unaudited = 0, rejected = 0, myRejected = 0;
        for (JsonObject d : details(s, r, sheet)) {
            total++;
            long st = Store.lng(d, "assetInventoryStatus");
            if (st == s.status("inventory", "wait", 0)) wait++;
            else if (st == s.status("inventory", "completed", 1)) done++;
            else if (st == s.status("inventory", "profit", 2)) profit++;
            else if (st == s.status("inventory", "loss", 3)) loss++;
            long audit = Store.lng(d, "auditStatus") == null ? 0 : Store.lng(d, "auditStatus");
            if (st != s.status("inventory", "wait", 0)) {
                if (audit == 1) audited++;
                else if (audit == 2) {
                    rejected++;
                    if (Long.valueOf(r.uid()).equals(Store.lng(d, "inventoryUserId"))) myRejected++;
                } else unaudited++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", total);
        o.addProperty("waitInventoryNum", wait);
        o.addProperty("inventoryCompletedNum", done);
        o.addProperty("inventoryProfitNum", profit);
        o.addProperty("inventoryLossNum", loss);
        o.addProperty("hasAuditNum", audited);
        o.addProperty("unAuditNum", unaudited);
        o.addProperty("auditRejectNum", rejected);
        o.addProperty("offlineCount", 0);
        o.addProperty("curInventoryUserAuditRejectNum", myRejected);
        return o;
    }

    private static java.util.Set<String> keys(List<JsonObject> rows) {
        java.util.Set<String> k = new java.util.HashSet<>();
        for (JsonObject o : rows) k.addAll(o.keySet());
        return k;
    }

    /** InventoryAssetVO: the asset snapshot plus the detail's stock-take fields. */
    private static JsonObject row(StubServer s, JsonObject d) {
        JsonObject a = s.db.get("assets", Store.lng(d, "assetCardId"));
        JsonObject o = a == null ? new JsonObject() : s.decorate(a);
        o.add("id", d.get("assetCardId"));
        o.add("inventorySheetId", d.get("inventorySheetId"));
        o.add("inventorySheetDetailId", d.get("id"));
        o.add("assetInventoryStatus", d.get("assetInventoryStatus"));
        o.addProperty("assetInventoryStatusDesc", s.dictText("assetInventoryStatus", Store.str(d, "assetInventoryStatus")));
        o.add("auditStatus", d.get("auditStatus"));
        JsonObject user = s.db.get("users", Store.lng(d, "inventoryUserId"));
        o.add("inventoryUserId", d.get("inventoryUserId"));
        o.addProperty("inventoryUserName", user == null ? null : Store.str(user, "name"));
        o.add("inventoryTimeDesc", d.get("inventoryTime"));
        JsonArray tagIds = new JsonArray();
        JsonObject record = d.has("record") ? d.getAsJsonObject("record") : new JsonObject();
        if (record.has("tagRemarkList") && record.get("tagRemarkList").isJsonArray()) {
            for (JsonElement t : record.getAsJsonArray("tagRemarkList")) if (t.isJsonObject() && t.getAsJsonObject().has("id")) tagIds.add(t.getAsJsonObject().get("id"));
        }
        o.add("tagRemarkId", tagIds);
        return o;
    }

    private static JsonObject detail(StubServer s, Req r) {
        JsonObject sheet = sheet(s, r);
        Long detailId = r.l("inventorySheetDetailId"), card = r.l("assetCardId");
        for (JsonObject d : details(s, r, sheet)) {
            if (detailId != null ? detailId.equals(Store.lng(d, "id")) : card != null && card.equals(Store.lng(d, "assetCardId"))) return d;
        }
        return null;
    }

    /** The detail of an asset scanned in a sheet that does not hold it: "outside" (not listed) until the app saves it. */
    private static JsonObject outside(StubServer s, Req r, long card) {
        JsonObject sheet = sheet(s, r);
        JsonObject d = s.db.find("inventoryDetails", o -> o.has("outside") && Store.lng(sheet, "id").equals(Store.lng(o, "inventorySheetId")) && Long.valueOf(card).equals(Store.lng(o, "assetCardId")));
        if (d != null) return d;
        d = new JsonObject();
        d.add("inventorySheetId", sheet.get("id"));
        d.addProperty("assetCardId", card);
        d.addProperty("assetInventoryStatus", s.status("inventory", "wait", 0));
        d.addProperty("auditStatus", 0);
        d.add("rootCompanyId", sheet.get("rootCompanyId"));
        d.addProperty("outside", true);
        return s.db.insert("inventoryDetails", d);
    }

    /** InventoryAssetDetail: the asset's full info, overlaid with what the stock-take recorded. */
    private static JsonObject assetDetail(StubServer s, JsonObject d) {
        JsonObject a = s.db.get("assets", Store.lng(d, "assetCardId"));
        JsonObject o = a == null ? new JsonObject() : AssetRoutes.fullInfo(s, a);
        o.add("deviceDetailInfoList", o.has("deviceInfoInMongo") ? o.get("deviceInfoInMongo") : new JsonArray());
        if (!o.has("globalDeviceInfoList")) o.add("globalDeviceInfoList", new JsonArray());
        o.remove("usageInfo");
        o.remove("deviceInfo");
        o.remove("deviceInfoInMongo");
        if (a != null && a.has("userId")) {
            JsonObject u = s.db.get("users", Store.lng(a, "userId"));
            if (u != null) o.add("userInfo", AccountRoutes.userDetail(s, u));
        }
        JsonObject record = d.has("record") ? d.getAsJsonObject("record") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) o.add(e.getKey(), e.getValue());
        if (!o.has("tagRemarkList")) o.add("tagRemarkList", new JsonArray());
        if (!o.has("wholePicPath")) o.add("wholePicPath", new JsonArray());
        o.add("inventorySheetDetailId", d.get("id"));
        o.add("assetInventoryStatus", d.get("assetInventoryStatus"));
        o.addProperty("assetInventoryStatusDesc", s.dictText("assetInventoryStatus", Store.str(d, "assetInventoryStatus")));
        o.add("auditStatus", d.get("auditStatus"));
        o.add("auditRemark", d.get("auditRemark"));
        return o;
    }

    // ---------------------------------------------------------------- consumables helpers

    private static void uniqueCode(StubServer s, Req r, String col, String field, Long self, String msg) {
        String code = r.s(field);
        if (code == null) throw new ApiError(59002, "参数错误:" + field + "不能为空");
        for (JsonObject o : s.tenant(col, r)) {
            if (code.equals(Store.str(o, field)) && !Store.lng(o, "id").equals(self)) throw new ApiError(1, msg);
        }
    }

    private static JsonObject category(StubServer s, Req r, long id) {
        JsonObject c = s.tenantGet("consumeCategories", r, id);
        if (c == null) throw new ApiError(59002, "分类不存在");
        return c;
    }

    private static JsonObject material(StubServer s, Req r, long id) {
        JsonObject m = s.tenantGet("materials", r, id);
        if (m == null) throw new ApiError(59002, "物料不存在");
        return m;
    }

    private static List<JsonObject> materials(StubServer s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.tenant("materials", r)) {
            JsonObject o = m.deepCopy();
            JsonObject c = s.db.get("consumeCategories", Store.lng(m, "categoryId"));
            o.addProperty("categoryName", c == null ? null : Store.str(c, "categoryName"));
            o.add("name", m.get("materialName"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject snapshot(StubServer s, JsonObject m) {
        JsonObject o = s.decorate(m);
        JsonObject c = s.db.get("consumeCategories", Store.lng(m, "categoryId"));
        o.addProperty("categoryName", c == null ? null : Store.str(c, "categoryName"));
        for (String k : new String[]{"reserveNum", "safeNum", "costPrice"}) if (o.has(k)) o.addProperty(k + "Str", Store.str(o, k));
        return o;
    }

    private static List<JsonObject> storages(StubServer s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.tenant("storages", r)) {
            JsonObject c = o.deepCopy();
            c.add("name", o.get("storageName"));
            JsonObject u = s.db.get("users", Store.lng(o, "creatorId"));
            c.addProperty("creatorName", u == null ? null : Store.str(u, "name"));
            out.add(c);
        }
        return out;
    }

    private static List<JsonObject> sheets(StubServer s, Req r, String col) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.tenant(col, r)) out.add("outStorageSheets".equals(col) ? outRow(s, o) : o);
        return out;
    }

    private static JsonObject inSheet(StubServer s, Req r, long id) {
        JsonObject o = s.tenantGet("inStorageSheets", r, id);
        if (o == null) throw new ApiError(59002, "入库单不存在");
        return o;
    }

    private static JsonObject outSheet(StubServer s, Req r, long id) {
        JsonObject o = s.tenantGet("outStorageSheets", r, id);
        if (o == null) throw new ApiError(59002, "出库单不存在");
        return o;
    }

    private static void outUser(StubServer s, JsonObject o) {
        JsonObject u = s.db.get("users", Store.lng(o, "userId"));
        if (u == null) throw new ApiError(51008, "人员不存在");
        o.add("userCode", u.get("userCode"));
        o.add("companyId", u.get("companyId"));
        o.add("departId", o.has("useDepartmentId") ? o.get("useDepartmentId") : u.get("departmentId"));
    }

    private static JsonObject outRow(StubServer s, JsonObject o) {
        JsonObject d = s.decorate(o);
        d.add("departName", d.get("departName"));
        d.add("unionDepartName", d.get("departName"));
        JsonObject c = s.db.get("companies", Store.lng(o, "companyId"));
        if (c != null) d.add("companyCode", c.get("companyCode"));
        JsonObject dep = s.db.get("departments", Store.lng(o, "departId"));
        if (dep != null) d.add("departCode", dep.get("departmentCode"));
        d.remove("details");
        return d;
    }

    /** Sheet lines as InStorageDetail / OutStorageDetail, with the material's fields. */
    private static JsonArray lines(StubServer s, JsonObject sheet) {
        JsonArray out = new JsonArray();
        if (!sheet.has("details")) return out;
        for (JsonElement e : sheet.getAsJsonArray("details")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject m = s.db.get("materials", Store.lng(line, "materialId"));
            if (m != null) {
                for (String k : new String[]{"materialCode", "materialName", "model", "brand", "unit", "calculateMethod"}) line.add(k, m.get(k));
                JsonObject c = s.db.get("consumeCategories", Store.lng(m, "categoryId"));
                line.addProperty("categoryName", c == null ? null : Store.str(c, "categoryName"));
            }
            JsonObject st = s.db.get("storages", Store.lng(sheet, "storageId"));
            line.addProperty("storageName", st == null ? null : Store.str(st, "storageName"));
            out.add(line);
        }
        return out;
    }

    private static void setLines(StubServer s, Req r, JsonObject sheet, boolean in) {
        if (s.tenantGet("storages", r, Store.lng(sheet, "storageId")) == null) throw new ApiError(59002, "请选择仓库");
        JsonArray given = JsonParser.parseString(r.need("detailInfos")).getAsJsonArray();
        if (given.size() == 0) throw new ApiError(59002, "请添加物料");
        JsonArray lines = new JsonArray();
        double total = 0;
        Map<Long, Double> wanted = new LinkedHashMap<>();
        for (JsonElement e : given) {
            JsonObject g = e.getAsJsonObject();
            Long mid = Store.lng(g, "materialId");
            material(s, r, mid);
            JsonObject line = g.deepCopy();
            line.addProperty("id", s.db.nextId());
            line.add(in ? "inStorageSheetId" : "outStorageSheetId", sheet.get("id"));
            line.add("storageId", sheet.get("storageId"));
            line.add("rootCompanyId", sheet.get("rootCompanyId"));
            line.addProperty("cdate", StubServer.now());
            if (!in) {
                JsonObject m = s.db.get("materials", mid);
                double price = Store.dbl(m, "costPrice");
                line.addProperty("unitPrice", price);
                line.addProperty("totalPrice", price * Store.dbl(g, "materialNum"));
                wanted.merge(mid, Store.dbl(g, "materialNum"), Double::sum);
            }
            total += in ? Store.dbl(g, "totalAmount") : Store.dbl(line, "totalPrice");
            lines.add(line);
        }
        if (!in && countsOrFreezes(s, sheet)) {
            JsonArray old = sheet.has("details") ? sheet.getAsJsonArray("details") : new JsonArray();
            sheet.add("details", new JsonArray());
            for (Map.Entry<Long, Double> w : wanted.entrySet()) {
                double[] stock = stockOf(s, r, w.getKey(), Store.lng(sheet, "storageId"));
                if (stock[0] - stock[1] < w.getValue()) {
                    sheet.add("details", old);
                    throw new ApiError(1, "物料" + Store.str(s.db.get("materials", w.getKey()), "materialName") + "库存不足");
                }
            }
        }
        sheet.add("details", lines);
        if (!in || !sheet.has("sheetTotalAmount")) sheet.addProperty(in ? "sheetTotalAmount" : "totalAmount", total);
    }

    private static boolean countsOut(StubServer s, JsonObject sheet) {
        Long st = Store.lng(sheet, "outStorageStatus");
        if (st == null) return false;
        for (String k : new String[]{"done:1", "repairOut:3", "passed:5", "receiveComplete:9"}) {
            String[] kv = k.split(":");
            if (st == s.status("outStorage", kv[0], Integer.parseInt(kv[1]))) return true;
        }
        return false;
    }

    private static boolean freezes(StubServer s, JsonObject sheet) {
        Long st = Store.lng(sheet, "outStorageStatus");
        return st != null && (st == s.status("outStorage", "wait", 0) || st == s.status("outStorage", "approving", 4) || st == s.status("outStorage", "repairFreeze", 8));
    }

    private static boolean countsOrFreezes(StubServer s, JsonObject sheet) {
        return countsOut(s, sheet) || freezes(s, sheet);
    }

    /** {stock on hand, frozen} of a material in one storage (or all when storageId is null). */
    static double[] stockOf(StubServer s, Req r, Long materialId, Long storageId) {
        double in = 0, out = 0, frozen = 0;
        for (JsonObject sheet : s.tenant("inStorageSheets", r)) {
            if (Store.lng(sheet, "inStorageStatus") == null || Store.lng(sheet, "inStorageStatus") != s.status("inStorage", "done", 1)) continue;
            in += sum(sheet, materialId, storageId);
        }
        for (JsonObject sheet : s.tenant("outStorageSheets", r)) {
            if (countsOut(s, sheet)) out += sum(sheet, materialId, storageId);
            else if (freezes(s, sheet)) frozen += sum(sheet, materialId, storageId);
        }
        return new double[]{in - out, frozen};
    }

    private static double[] sumOver(StubServer s, Req r, Long materialId, List<Long> storages) {
        double[] t = {0, 0};
        for (Long sid : storages) {
            double[] x = stockOf(s, r, materialId, sid);
            t[0] += x[0];
            t[1] += x[1];
        }
        return t;
    }

    private static double sum(JsonObject sheet, Long materialId, Long storageId) {
        if (storageId != null && !storageId.equals(Store.lng(sheet, "storageId"))) return 0;
        double n = 0;
        if (!sheet.has("details")) return 0;
        for (JsonElement e : sheet.getAsJsonArray("details")) {
            JsonObject line = e.getAsJsonObject();
            if (materialId.equals(Store.lng(line, "materialId"))) n += Store.dbl(line, "materialNum");
        }
        return n;
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    /** What repairMaterials refuses (storage, material, stock), checked before a repair order stores anything. */
    static void checkRepairMaterials(StubServer s, Req r, JsonObject repair) {
        if (r.s("detailInfos") == null || r.l("storageId") == null || JsonParser.parseString(r.s("detailInfos")).getAsJsonArray().size() == 0) return;
        if (s.tenantGet("storages", r, r.l("storageId")) == null) throw new ApiError(59002, "请选择仓库");
        // the lines of the repair's own sheet go back into the stock they came from
        JsonObject own = repair != null && repair.has("outStorageSheetId") ? s.db.get("outStorageSheets", Store.lng(repair, "outStorageSheetId")) : null;
        Map<Long, Double> wanted = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(r.s("detailInfos")).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            material(s, r, Store.lng(g, "materialId"));
            wanted.merge(Store.lng(g, "materialId"), Store.dbl(g, "materialNum"), Double::sum);
        }
        for (Map.Entry<Long, Double> w : wanted.entrySet()) {
            double[] stock = stockOf(s, r, w.getKey(), r.l("storageId"));
            double mine = own != null && countsOrFreezes(s, own) ? sum(own, w.getKey(), r.l("storageId")) : 0;
            if (stock[0] - stock[1] + mine < w.getValue()) throw new ApiError(1, "物料" + Store.str(s.db.get("materials", w.getKey()), "materialName") + "库存不足");
        }
    }

    /** Materials a repair uses leave their storage by a repair out-storage sheet. */
    static void repairMaterials(StubServer s, Req r, JsonObject repair) {
        if (r.s("detailInfos") == null || r.l("storageId") == null || JsonParser.parseString(r.s("detailInfos")).getAsJsonArray().size() == 0) return;
        JsonObject sheet = repair.has("outStorageSheetId") ? s.db.get("outStorageSheets", Store.lng(repair, "outStorageSheetId")) : null;
        if (sheet == null) {
            sheet = s.insert("outStorageSheets", r, "storageId");
            sheet.addProperty("outStorageNumber", "CK" + Store.lng(sheet, "id"));
            sheet.addProperty("operatorId", r.uid());
            sheet.addProperty("type", 2);
            sheet.addProperty("outStorageDate", StubServer.today());
            sheet.addProperty("remark", "维修单" + Store.str(repair, "sheetNumber") + "用料");
            sheet.add("userId", repair.get("operator"));
            repair.add("outStorageSheetId", sheet.get("id"));
        }
        sheet.add("storageId", new com.google.gson.JsonPrimitive(r.l("storageId")));
        sheet.addProperty("outStorageStatus", s.status("outStorage", "repairOut", 3));
        setLines(s, r, sheet, false);
    }

    /** Approval records for out-storage requests waiting for approval (type 0), made when missing. */
    static void ensureApprovals(StubServer s, Req r) {
        int type = s.status("approvalType", "consume", 5);
        for (JsonObject sheet : s.tenant("outStorageSheets", r)) {
            Long st = Store.lng(sheet, "outStorageStatus");
            if (st == null || st != s.status("outStorage", "approving", 4) || Store.lng(sheet, "type") == null || Store.lng(sheet, "type") != 0) continue;
            long id = Store.lng(sheet, "id");
            if (s.db.find("approvals", a -> Long.valueOf(id).equals(Store.lng(a, "targetId")) && Store.lng(a, "approvalType") != null && Store.lng(a, "approvalType") == type) != null) continue;
            JsonObject row = outRow(s, sheet);
            JsonObject a = new JsonObject();
            a.addProperty("targetId", id);
            a.addProperty("approvalType", type);
            a.addProperty("title", "耗材领用申请 " + Store.str(sheet, "outStorageNumber"));
            a.addProperty("approvalStatus", s.status("approval", "pending", 0));
            a.add("rootCompanyId", sheet.get("rootCompanyId"));
            a.addProperty("cdate", Store.str(sheet, "cdate") == null ? StubServer.now() : Store.str(sheet, "cdate"));
            JsonArray fields = new JsonArray();
            for (String[] kv : new String[][]{{"领用人", "userName"}, {"仓库", "storageName"}, {"出库日期", "outStorageDate"}}) {
                JsonObject f = new JsonObject();
                f.addProperty("key", kv[0]);
                f.add("value", row.get(kv[1]));
                fields.add(f);
            }
            a.add("contentFieldsObj", fields);
            s.db.insert("approvals", a);
        }
    }

    static void afterApproval(StubServer s, JsonObject approval, boolean accepted) {
        if (Store.lng(approval, "approvalType") == null || Store.lng(approval, "approvalType") != s.status("approvalType", "consume", 5)) return;
        JsonObject sheet = s.db.get("outStorageSheets", Store.lng(approval, "targetId"));
        if (sheet != null) {
            sheet.addProperty("outStorageStatus", accepted ? s.status("outStorage", "passed", 5) : s.status("outStorage", "rejected", 6));
            sheet.addProperty("mdate", StubServer.now());
        }
    }
}
