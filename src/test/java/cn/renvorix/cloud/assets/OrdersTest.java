/*
 * Drives the transfer, repair and dispose order screens end to end under Robolectric against
 * seeded server collections, then checks both the rendered text and the records the server holds
 * afterwards. Each test gets a fresh Host from host(), seeds orders with transfers(), repairs() or
 * disposes(), opens a list or detail activity by Intent and steps through pickers, waiting with
 * runUntilTop after every screen change. The private helpers lay the top screen's list out before
 * reading rows, and settle() runs the clock between list actions. Records created by the app are
 * looked up through added(), which scans the ids above 10000.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.activity.DisposeOrderDetailAddEditActivity;
import cn.renvorix.cloud.assets.ui.activity.DisposeOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.RepairOrderDetailAddEditActivity;
import cn.renvorix.cloud.assets.ui.activity.RepairOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDisposeAssetActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectRepairAssetActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeMaterialActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeStorageActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectLocationActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectTransferAssetActivity;
import cn.renvorix.cloud.assets.ui.activity.TransferOrderDetailAddEditActivity;
import cn.renvorix.cloud.assets.ui.activity.TransferOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

/** Transfer, repair and dispose orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Every test calls this inside try-with-resources, so seeded records and the sign-in never
     * carry over from one test to the next.
     */
    private static Host host() throws Exception {
        Host host = new Host("stubs/seed.json");
        // Assets 201 and 202 share category 42 and assetStatus 1, while 203 has assetStatus 30;
        // the dispose picker is expected to leave 203 out, but the repair picker lists it.
        host.server.add("assets", "{id:201,assetCode:'ZC201',assetName:'笔记本A',categoryId:42,assetStatus:1,companyId:1,useCompanyId:1}");
        host.server.add("assets", "{id:202,assetCode:'ZC202',assetName:'笔记本B',categoryId:42,assetStatus:1,companyId:1,useCompanyId:1}");
        host.server.add("assets", "{id:203,assetCode:'ZC203',assetName:'办公桌',categoryId:43,assetStatus:30,companyId:1,useCompanyId:1}");
        host.signIn("admin", "Admin12345");
        return host;
    }

    /** The transfer list shows the orders; a search word, then the drawer's status filter, narrow it. */
    @Test
    public void transferListFiltersAndSearches() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // The remark 搬迁 belongs only to order 301, so the search is expected to narrow 小计：2 to
            // 小计：1 with DB301 still on screen.
            host.type("et_item_edit_search_bar_input", "搬迁");
            assertTrue(shows(host, "小计：1"));
            settle(host);
            assertTrue(host.dump(), host.dump().contains("DB301"));
            // Clearing the search restores both orders before the filter is tried, so the filter
            // result is not mixed with the search word.
            host.type("et_item_edit_search_bar_input", "");
            assertTrue(shows(host, "小计：2"));
            settle(host);
            host.click("tvb_openFilter").click("cil_filter_view_transferOrderStatus");
            assertTrue(host.runUntilTop(SelectEnumResponseTypeActivity.class, 20000));
            // The second status entry is expected to keep only 302, whose transferStatus is 1,
            // while 301 with status 0 drops out.
            pick(host, 1);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(TransferOrderListActivity.class, 20000));
            // The status picked in the drawer only applies once OK is pressed, so the count is
            // checked after this click.
            host.click("bt_filter_view_ok");
            assertTrue(shows(host, "小计：1"));
            settle(host);
            assertTrue(host.dump(), host.dump().contains("DB302"));
        }
    }

    /** The row's 删除 button deletes a pending transfer order and frees its assets. */
    @Test
    public void transferDeleteFromList() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 1 is order 301: the list places 302 first, as transferView taps row 0 and finds
            // ZC201, the asset of 302.
            tap(host, in(row(host, "recyclerView", 1), "btn_cancelOrDelete"));
            assertTrue(shows(host, "小计：1"));
            settle(host);
            assertEquals(null, host.server.get("transfers", 301));
            // Deleting 301 must also free its only asset, so 203 goes from assetStatus 30 back to
            // 1.
            assertTrue(host.server.get("assets", 203).contains("\"assetStatus\":1"));
        }
    }

    /** A new transfer-out order with an admin, type, remark and an asset picked from those not in a transfer. */
    @Test
    public void transferOutCreate() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderDetailAddEditActivity.class));
            // The company type and the admin each come from a picker at position 0; the final
            // assertion expects admin id 101 from that pick.
            press(host, "cil_transfer_order_detail_transferInCompanyType");
            assertTrue(host.runUntilTop(SelectEnumResponseTypeActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            press(host, "cil_transfer_order_detail_inAdmin");
            assertTrue(host.runUntilTop(SelectAdminActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            // Text is written straight into the field's inner EditText, with no typing events.
            value(host, "cil_transfer_order_detail_transferRemark").setText("调往分公司");
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectTransferAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC202"));
            // ZC203 is expected to be missing because it sits on pending order 301 and has
            // assetStatus 30, which leaves 202 at picker position 0.
            assertTrue(host.dump(), !host.dump().contains("ZC203"));
            pick(host, 0);
            // The first submit closes the asset picker and the second saves the order from the
            // detail screen.
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            // The new order gets an id the test does not know in advance, so it is polled through
            // added() instead of a fixed id.
            assertTrue(host.runUntil(() -> added(host, "transfers") != null, 20000));
            String order = added(host, "transfers");
            assertTrue(order, order.contains("\"inAdminId\":101") && order.contains("调往分公司") && order.contains("\"transferAssetIdList\":[202]"));
        }
    }

    /** The admin chooses 修改 on a pending order and adds an asset; the order is updated. */
    @Test
    public void transferOutEdit() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 1 is the pending order 301, which carries asset ZC203.
            tap(host, row(host, "recyclerView", 1));
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC203"));
            // 修改 is pressed before 选择资产 here, whereas a new order goes to the asset picker
            // directly.
            clickText(host, "修改");
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectTransferAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC202"));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(TransferOrderListActivity.class, 20000));
            // The picked asset is appended after the existing 203, so the order of ids in the list
            // is part of the expectation.
            assertTrue(host.server.get("transfers", 301), host.server.get("transfers", 301).contains("\"transferAssetIdList\":[203,202]"));
        }
    }

    /** The admin opens a pending order, chooses 确认调入, picks company and location and confirms. */
    @Test
    public void transferInConfirm() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            tap(host, row(host, "recyclerView", 1));
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC203"));
            clickText(host, "确认调入");
            // Company and location each come from a picker at position 0, after 确认调入 has been
            // chosen.
            press(host, "cil_transfer_order_detail_inCompany");
            assertTrue(host.runUntilTop(SelectCompanyActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            press(host, "cil_transfer_order_detail_inLocation");
            assertTrue(host.runUntilTop(SelectLocationActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(TransferOrderListActivity.class, 20000));
            // Confirming moves 301 from transferStatus 0 to 1 and writes the picked location,
            // expected as 31, onto asset 203.
            assertTrue(host.server.get("transfers", 301).contains("\"transferStatus\":1"));
            assertTrue(host.server.get("assets", 203).contains("\"storeLocationId\":31"));
        }
    }

    /** A completed order opens read-only: its fields and assets, no submit and no menu. */
    @Test
    public void transferView() throws Exception {
        try (Host host = host()) {
            transfers(host);
            host.open(new Intent(host.app, TransferOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 0 is the completed order 302, whose asset is ZC201 and whose remark is 归还.
            tap(host, row(host, "recyclerView", 0));
            assertTrue(host.runUntilTop(TransferOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC201"));
            assertTrue(host.dump(), host.dump().contains("李四") && host.dump().contains("归还"));
            // Comparing against VISIBLE accepts both GONE and INVISIBLE for the submit button.
            assertTrue(host.dump(), host.view("tvb_submit").getVisibility() != View.VISIBLE);
        }
    }

    /** The repair list searches and filters by status; 取消 cancels a repaired order, 删除 deletes an open one. */
    @Test
    public void repairListSearchFilterCancelDelete() throws Exception {
        try (Host host = host()) {
            repairs(host);
            // For repairs, 键盘 matches only 312 (键盘失灵); the second status keeps WX311, and its row
            // button moves 311 from repairStatus 1 to 9; after the reset, row 0 is 312 and its
            // button deletes it.
            listSearchFilterCancelDelete(host, RepairOrderListActivity.class, "键盘", "WX312", "cil_filter_view_repairOrderStatus",
                    "WX311", "repairs", 311, "\"repairStatus\":9", 312);
        }
    }

    /** A repair order in any status but 已维修 shows 删除, and the button deletes it. */
    @Test
    public void repairDeleteOfARejectedOrder() throws Exception {
        try (Host host = host()) {
            // Only 313 is seeded, with repairStatus 3, so it is row 0 and the button there deletes
            // rather than cancels.
            host.server.add("repairs", "{id:313,sheetNumber:'WX313',repairStatus:3,reporter:103,operator:101,repairContent:'电源故障',assetCardIdList:[202],cdate:'2026-01-04 10:00:00'}");
            host.open(new Intent(host.app, RepairOrderListActivity.class));
            assertTrue(shows(host, "WX313"));
            settle(host);
            tap(host, in(row(host, "recyclerView", 0), "btn_cancelOrDelete"));
            // The check polls until the server lookup for 313 returns null, because the delete
            // request finishes some time after the tap.
            assertTrue(host.runUntil(() -> host.server.get("repairs", 313) == null, 20000));
        }
    }

    /** An open repair order is edited: an asset picked from those not in repair is added, the content changed, submitted. */
    @Test
    public void repairEdit() throws Exception {
        try (Host host = host()) {
            repairs(host);
            host.open(new Intent(host.app, RepairOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 0 is the open order 312, whose asset is ZC202.
            tap(host, row(host, "recyclerView", 0));
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC202"));
            value(host, "cil_repair_order_detail_repairContent").setText("键盘更换");
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectRepairAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC201"));
            // ZC202 already sits on this open order and is expected to be hidden, while ZC201 from
            // repaired order 311 still appears.
            assertTrue(host.dump(), !host.dump().contains("ZC202"));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(RepairOrderListActivity.class, 20000));
            String order = host.server.get("repairs", 312);
            // Only the prefix [202, is pinned, because this test does not fix which asset is at
            // picker position 0.
            assertTrue(order, order.contains("键盘更换") && order.contains("\"assetCardIdList\":[202,"));
        }
    }

    /** On an open repair order an asset is scanned in; on the 物料 tab a storage and materials (picked and scanned) are added. */
    @Test
    public void repairScanAndMaterials() throws Exception {
        try (Host host = host()) {
            repairs(host);
            host.server.add("storages", "{id:601,storageCode:'S1',storageName:'一号仓'}");
            host.server.add("materials", "{id:701,materialCode:'M1',materialName:'打印纸',unit:'包',costPrice:10,enableStatus:1,barcode:'690001'}");
            host.server.add("materials", "{id:702,materialCode:'M2',materialName:'墨盒',unit:'个',costPrice:50,enableStatus:1,barcode:'690002'}");
            // Sheet 801 gives storage 601 a stock of 20 of material 701 and 4 of 702, and the
            // barcodes let 701 be added by scanning 690001.
            host.server.add("inStorageSheets", "{id:801,storageId:601,inStorageStatus:1,details:[{materialId:701,materialNum:20},{materialId:702,materialNum:4}]}");
            host.open(new Intent(host.app, RepairOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            tap(host, row(host, "recyclerView", 0));
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC202"));
            clickText(host, "扫码添加");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 20000));
            // The scan code is typed into the scan screen's edit field and confirmed with button1,
            // which returns to the detail screen with ZC201 added.
            host.type("edit", "ZC201").click("button1");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC201", "ZC202", "笔记本A"));
            // The storage row is on the second tab, so that tab is selected before the row is
            // clicked.
            host.tab("tabLayout", 1).click("cil_repair_order_detail_consumeStorage");
            assertTrue(host.runUntilTop(SelectConsumeStorageActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            clickText(host, "添加物料");
            assertTrue(host.runUntilTop(SelectConsumeMaterialActivity.class, 20000));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            clickText(host, "扫码添加");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 20000));
            host.type("edit", "690001").click("button1");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            // One material comes from the picker and one from the scanned 690001, so both names
            // and the chosen storage must appear.
            assertTrue(shows(host, "打印纸", "墨盒", "一号仓"));
            // Each of the two material rows gets 2, which stays within the stocks of 20 and 4.
            for (int i = 0; i < 2; i++) ((CommonItemLayout) in(row(host, "recyclerView", i), "cil_materialNum")).getValueEditText().setText("2");
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderListActivity.class, 20000));
            String order = host.server.get("repairs", 312);
            // Saving the consumed materials is expected to record an out-storage sheet, so
            // outStorageSheetId must be present on the order.
            assertTrue(order, order.contains("\"assetCardIdList\":[202,201]") && order.contains("\"storageId\":601") && order.contains("outStorageSheetId"));
        }
    }

    /** 新增 with status, reporter, content, an asset and a material; a bad amount is refused; the list shows the order. */
    @Test
    public void repairCreate() throws Exception {
        try (Host host = host()) {
            repairs(host);
            host.server.add("storages", "{id:601,storageCode:'S1',storageName:'一号仓'}");
            host.server.add("materials", "{id:701,materialCode:'M1',materialName:'打印纸',unit:'包',costPrice:10,enableStatus:1}");
            host.server.add("inStorageSheets", "{id:801,storageId:601,inStorageStatus:1,details:[{materialId:701,materialNum:20}]}");
            host.open(new Intent(host.app, RepairOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            host.click("tv_more_operator_add");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            // The Complete radio button is expected to save as repairStatus 1, and picking 张三 as
            // reporter is expected to save as 102.
            press(host, "rb_repair_order_detail_repairStatusComplete");
            press(host, "cil_repair_order_detail_reportUser");
            assertTrue(host.runUntilTop(UserSearchActivity.class, 20000));
            assertTrue(shows(host, "张三"));
            clickText(host, "张三");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            value(host, "cil_repair_order_detail_repairContent").setText("电源故障");
            // 123456789 lies above the upper bound 99999999.99 named in the toast, so the first
            // submit is refused.
            value(host, "cil_repair_order_detail_repairAmount").setText("123456789");
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectRepairAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC203"));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            // Before the second tab is selected, the storage row is not shown.
            assertFalse(host.view("cil_repair_order_detail_consumeStorage").isShown());
            host.tab("tabLayout", 1).click("cil_repair_order_detail_consumeStorage");
            assertTrue(host.runUntilTop(SelectConsumeStorageActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            clickText(host, "添加物料");
            assertTrue(host.runUntilTop(SelectConsumeMaterialActivity.class, 20000));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "打印纸"));
            ((CommonItemLayout) in(row(host, "recyclerView", 0), "cil_materialNum")).getValueEditText().setText("30");
            host.click("tvb_submit");
            assertEquals("维修金额区间为0.00~99999999.99", ShadowToast.getTextOfLatestToast());
            // 88.5 lies inside the range, so the next refusal can only come from the material
            // count of 30 against the stock of 20.
            value(host, "cil_repair_order_detail_repairAmount").setText("88.5");
            host.click("tvb_submit");
            // more than the storage holds is refused, and the order with less then goes through
            assertTrue(host.runUntil(() -> "物料打印纸库存不足".equals(ShadowToast.getTextOfLatestToast()), 20000));
            ((CommonItemLayout) in(row(host, "recyclerView", 0), "cil_materialNum")).getValueEditText().setText("3");
            // 3 fits within the 20 in stock, so the order saves and the list count grows from 2 to
            // 3.
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(RepairOrderListActivity.class, 20000));
            assertTrue(shows(host, "小计：3"));
            String order = added(host, "repairs");
            assertTrue(order, order.contains("电源故障") && order.contains("\"repairStatus\":1") && order.contains("\"reporter\":102")
                    && order.contains("88.5") && order.contains("\"assetCardIdList\":[203]") && order.contains("\"outStorageSheetId\""));
        }
    }

    /** A repaired order opens read-only with its fields and assets; the code shows it no submit and no menu. */
    @Test
    public void repairView() throws Exception {
        try (Host host = host()) {
            repairs(host);
            host.open(new Intent(host.app, RepairOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 1 is the repaired order 311, with content 屏幕损坏 and asset ZC201.
            tap(host, row(host, "recyclerView", 1));
            assertTrue(host.runUntilTop(RepairOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC201", "屏幕损坏", "张三"));
            // isShown is false when the view or any ancestor is hidden, so the menu check holds
            // however the menu is hidden.
            assertTrue(host.view("tvb_submit").getVisibility() != View.VISIBLE && !host.view("bottomMenuView").isShown());
        }
    }

    /** The dispose list searches and filters by status; 取消 cancels a complete order, 删除 deletes a waiting one. */
    @Test
    public void disposeListSearchFilterCancelDelete() throws Exception {
        try (Host host = host()) {
            disposes(host);
            // For disposes, 出售 matches only 322 (出售旧桌); the second status keeps CZ321, and its row
            // button moves 321 from disposeStatus 9 to 2; after the reset, row 0 is 322 and is
            // deleted.
            listSearchFilterCancelDelete(host, DisposeOrderListActivity.class, "出售", "CZ322", "cil_filter_view_disposeOrderStatus",
                    "CZ321", "disposes", 321, "\"disposeStatus\":2", 322);
            // Cancelling keeps 321 on the server, unlike 322, which was deleted, so 321 remains
            // available for the type filter.
            assertTrue(host.server.get("disposes", 321) != null);
            settle(host);
            host.click("tvb_openFilter").click("cil_filter_view_disposeType"); // 处置类型 出售: the 报废 order 321 drops out
            assertTrue(host.runUntilTop(SelectEnumResponseTypeActivity.class, 20000));
            pick(host, 1);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(DisposeOrderListActivity.class, 20000));
            host.click("bt_filter_view_ok");
            assertTrue(shows(host, "小计：0"));
        }
    }

    /** A new dispose order with a type, remark and an idle asset from the picker. */
    @Test
    public void disposeCreate() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, DisposeOrderDetailAddEditActivity.class));
            press(host, "cil_dispose_order_detail_disposeAmount");
            // Masking with TYPE_MASK_CLASS drops the variation and flag bits, so a decimal or
            // signed number field still compares equal to TYPE_CLASS_NUMBER.
            assertEquals(InputType.TYPE_CLASS_NUMBER, value(host, "cil_dispose_order_detail_disposeAmount").getInputType() & InputType.TYPE_MASK_CLASS);
            press(host, "cil_dispose_order_detail_disposeType");
            assertTrue(host.runUntilTop(SelectEnumResponseTypeActivity.class, 20000));
            pick(host, 0);
            assertTrue(host.runUntilTop(DisposeOrderDetailAddEditActivity.class, 20000));
            value(host, "cil_dispose_order_detail_disposeRemark").setText("老旧报废");
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectDisposeAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC201"));
            // No dispose orders are seeded, so ZC203 is expected to be missing only because its
            // assetStatus is 30.
            assertTrue(host.dump(), !host.dump().contains("ZC203"));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(DisposeOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> added(host, "disposes") != null, 20000));
            String order = added(host, "disposes");
            // disposeType 1 is expected from the type picker's position 0, and 202 from the asset
            // picker's position 0.
            assertTrue(order, order.contains("老旧报废") && order.contains("\"disposeAssetIdList\":[202]") && order.contains("\"disposeType\":1"));
        }
    }

    /** A waiting dispose order gets another asset from the picker and is updated. */
    @Test
    public void disposeEdit() throws Exception {
        try (Host host = host()) {
            disposes(host);
            host.open(new Intent(host.app, DisposeOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 0 is the waiting order 322, with asset ZC202 and remark 出售旧桌.
            tap(host, row(host, "recyclerView", 0));
            assertTrue(host.runUntilTop(DisposeOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC202", "出售旧桌"));
            clickText(host, "选择资产");
            assertTrue(host.runUntilTop(SelectDisposeAssetActivity.class, 20000));
            assertTrue(shows(host, "ZC201"));
            pick(host, 0);
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(DisposeOrderDetailAddEditActivity.class, 20000));
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(DisposeOrderListActivity.class, 20000));
            // The picked asset 201 is appended after the existing 202.
            assertTrue(host.server.get("disposes", 322), host.server.get("disposes", 322).contains("\"disposeAssetIdList\":[202,201]"));
        }
    }

    /** A complete dispose order opens read-only with its assets; 取消完成 cancels it. */
    @Test
    public void disposeViewAndUndo() throws Exception {
        try (Host host = host()) {
            disposes(host);
            host.open(new Intent(host.app, DisposeOrderListActivity.class));
            assertTrue(shows(host, "小计：2"));
            settle(host);
            // Row 1 is the complete order 321, with disposeStatus 9 and remark 报废处理.
            tap(host, row(host, "recyclerView", 1));
            assertTrue(host.runUntilTop(DisposeOrderDetailAddEditActivity.class, 20000));
            assertTrue(shows(host, "ZC201"));
            assertTrue(host.dump(), host.dump().contains("报废处理") && host.view("tvb_submit").getVisibility() != View.VISIBLE);
            clickText(host, "取消完成");
            assertTrue(host.runUntilTop(DisposeOrderListActivity.class, 20000));
            // 取消完成 moves 321 from disposeStatus 9 to 2 and returns to the list.
            assertTrue(host.server.get("disposes", 321).contains("\"disposeStatus\":2"));
        }
    }

    /**
     * Seeds 311 with repairStatus 1 and asset 201, and 312 with repairStatus 0 and asset 202; the
     * list shows 312 at row 0 and 311 at row 1.
     */
    private static void repairs(Host host) {
        host.server.add("repairs", "{id:311,sheetNumber:'WX311',repairStatus:1,reporter:102,operator:101,repairContent:'屏幕损坏',costAmount:100,assetCardIdList:[201],cdate:'2026-01-02 10:00:00'}");
        host.server.add("repairs", "{id:312,sheetNumber:'WX312',repairStatus:0,reporter:103,operator:101,repairContent:'键盘失灵',costAmount:0,assetCardIdList:[202],cdate:'2026-01-03 10:00:00'}");
    }

    /**
     * Seeds 321 with disposeStatus 9 and disposeType 1, and 322 with disposeStatus 1 and
     * disposeType 2; the list shows 322 at row 0.
     */
    private static void disposes(Host host) {
        host.server.add("disposes", "{id:321,no:'CZ321',disposeStatus:9,disposeType:1,operatorId:101,disposeRemark:'报废处理',disposeAmount:10,disposeAssetIdList:[201],cdate:'2026-01-02 10:00:00'}");
        host.server.add("disposes", "{id:322,no:'CZ322',disposeStatus:1,disposeType:2,operatorId:101,disposeRemark:'出售旧桌',disposeAmount:0,disposeAssetIdList:[202],cdate:'2026-01-03 10:00:00'}");
    }

    /**
     * Seeds 301 with transferStatus 0 holding asset 203, and 302 with transferStatus 1 holding
     * asset 201; the list shows 302 at row 0.
     */
    private static void transfers(Host host) {
        host.server.add("transfers", "{id:301,no:'DB301',transferStatus:0,outAdminId:102,inAdminId:101,remark:'搬迁',inBelongCompanyType:1,transferAssetIdList:[203]}");
        host.server.add("transfers", "{id:302,no:'DB302',transferStatus:1,outAdminId:101,inAdminId:103,remark:'归还',inBelongCompanyType:1,transferAssetIdList:[201]}");
    }

    /** The first record the stand-in added to a collection (its own ids start above 10000). */
    private static String added(Host host, String collection) {
        // Checks ids 10001 through 10199, which is 199 lookups, and returns the first one found;
        // with one new record at 10001 the loop stops at once, and with none it returns null so
        // the callers' runUntil keeps polling.
        for (long id = 10001; id < 10200; id++) {
            if (host.server.get(collection, id) != null) return host.server.get(collection, id);
        }
        return null;
    }

    /** Lays the screen's list out so its rows (and header) exist, as a frame on a device does. */
    private static View layout(Host host) {
        // Only the top activity's recyclerView is laid out; a screen without one skips the layout
        // and still returns its decor view.
        View list = host.top().findViewById(R.id.recyclerView);
        if (list != null) {
            // A fixed 480 by 4000 exact size makes the RecyclerView bind its rows without a real
            // frame, and the tall height leaves room for the seeded rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        // The decor view is the root that findText searches in clickText.
        return host.top().getWindow().getDecorView();
    }

    private static boolean shows(Host host, String... texts) {
        // Polls for up to 20000 ms, laying out and dumping the screen on each check, and is true
        // only when every text is present in the same dump; with no texts it is true on the first
        // check.
        return host.runUntil(() -> {
            layout(host);
            String screen = host.dump();
            for (String text : texts) if (!screen.contains(text)) return false;
            return true;
        }, 20000);
    }

    /** Runs the looper until 1.5 s of its clock passed, so the pull-to-refresh header is back at rest. */
    private static void settle(Host host) {
        long start = SystemClock.uptimeMillis();
        // uptimeMillis advances as the looper's clock runs, so the condition turns true once 1500
        // ms have passed; 60000 only bounds the wait.
        host.runUntil(() -> SystemClock.uptimeMillis() - start >= 1500, 60000);
    }

    private static void press(Host host, String idName) {
        // Lays the list out first so views inside it are bound before host.click looks up the id.
        layout(host);
        host.click(idName);
    }

    private static View row(Host host, String listId, int position) {
        layout(host);
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // without the layout call this would throw on itemView.
        return ((RecyclerView) host.view(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View in(View parent, String idName) {
        // Resolves the id by name in the app's package at runtime, so these helpers take id
        // strings the same way host does; pick() treats a null result as a row without that area.
        return parent.findViewById(parent.getResources().getIdentifier(idName, "id", parent.getContext().getPackageName()));
    }

    private static void tap(Host host, View view) {
        // performClick calls the listener directly, and run(200) then lets the work it posted run.
        view.performClick();
        host.run(200);
    }

    /** Picks row position of a picker's list: a tree row's own click area, else the row. */
    private static void pick(Host host, int position) {
        // Waits until the adapter holds more than position items, for example at least 2 for
        // pick(host, 1), because a picker's list can fill after the picker opens.
        assertTrue(host.runUntil(() -> {
            layout(host);
            RecyclerView list = (RecyclerView) host.view("recyclerView");
            return list.getAdapter() != null && list.getAdapter().getItemCount() > position;
        }, 20000));
        View row = row(host, "recyclerView", position);
        // Tree rows react on their rl_item_common_multi_select area, while flat rows react on the
        // row itself.
        View area = in(row, "rl_item_common_multi_select");
        tap(host, area != null ? area : row);
    }

    private static EditText value(Host host, String idName) {
        layout(host);
        // The value is read from the CommonItemLayout's inner EditText, which is the view the
        // tests write into.
        return ((CommonItemLayout) host.view(idName)).getValueEditText();
    }

    private static void clickText(Host host, String text) {
        // The search runs on a freshly laid-out screen, and the dump serves as the failure message
        // when the text is missing.
        View view = Host.findText(layout(host), text);
        assertTrue(host.dump(), view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(host, view);
    }

    /**
     * An order list: the keyword finds one order, the status filter (second status) another; that one's row button
     * cancels it, and after a reset the first row's button deletes the other.
     */
    private static void listSearchFilterCancelDelete(Host host, Class<? extends Activity> list, String keyword, String found,
            String statusFilter, String filtered, String collection, long cancelled, String cancelledState, long deleted) {
        // Both seeded orders must show first, because every later count in this helper is checked
        // against that total of 2.
        host.open(new Intent(host.app, list));
        assertTrue(shows(host, "小计：2"));
        settle(host);
        host.type("et_item_edit_search_bar_input", keyword);
        assertTrue(shows(host, "小计：1", found));
        settle(host);
        host.type("et_item_edit_search_bar_input", "");
        assertTrue(shows(host, "小计：2"));
        settle(host);
        // host.click returns the host, so opening the drawer and choosing the status row are
        // chained.
        host.click("tvb_openFilter").click(statusFilter);
        assertTrue(host.runUntilTop(SelectEnumResponseTypeActivity.class, 20000));
        pick(host, 1);
        host.click("tvb_submit");
        assertTrue(host.runUntilTop(list, 20000));
        host.click("bt_filter_view_ok");
        // The filter must leave exactly the expected order, so the row 0 tapped next is that
        // order.
        assertTrue(shows(host, "小计：1", filtered));
        settle(host);
        // Row 0 is the filtered order, and its button cancels it instead of deleting, so the
        // record stays and only its status changes.
        tap(host, in(row(host, "recyclerView", 0), "btn_cancelOrDelete"));
        assertTrue(host.runUntil(() -> host.server.get(collection, cancelled).contains(cancelledState), 20000));
        settle(host);
        // Reset followed by OK clears the status filter, which puts the other order back at row 0
        // for the delete.
        host.click("bt_filter_view_reset").click("bt_filter_view_ok");
        assertTrue(shows(host, "小计：2"));
        settle(host);
        tap(host, in(row(host, "recyclerView", 0), "btn_cancelOrDelete"));
        // Polls until the server no longer holds the deleted record, since removal finishes after
        // the tap.
        assertTrue(host.runUntil(() -> host.server.get(collection, deleted) == null, 20000));
    }

}
