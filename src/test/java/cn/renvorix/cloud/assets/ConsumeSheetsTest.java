/*
 * Robolectric UI tests for consumable in-storage and out-storage sheets and for the stock-on-hand
 * screen. start() seeds a stub server with storages, materials and sheets in several statuses and
 * signs in; each test then drives the list, filter, search, pick and edit screens through view ids
 * and shown texts. Outcomes are checked on screen, through toasts, and in the stub server's JSON
 * records read by record(), which also shows deletions as null. Row helpers lay out the
 * RecyclerView so a given row's views exist, and settle() waits out the pull-to-refresh header
 * before the next filter or tap.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.ui.activity.ConsumeInStorageSheetActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeInStorageSheetEditActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeInStorageSheetPickActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeInStorageSheetSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialStockActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetEditActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetPickActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeMaterialActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeStorageActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

@RunWith(RobolectricTestRunner.class)
public class ConsumeSheetsTest {

    /** Admin signed in (paid) with two storages, two materials, a done (801) and a waiting (802) in-storage sheet. */
    private static Host start() throws Exception {
        // Every test starts from this same seed, so the ids, counts and row positions used below
        // can be counted from it; the tests rely on lists showing these records newest first.
        Host host = new Host("stubs/seed.json");
        host.server.setPaid(true);
        host.server.add("consumeCategories", "{id:501,categoryCode:'C1',categoryName:'办公用品'}");
        host.server.add("storages", "{id:601,storageCode:'S1',storageName:'一号仓'}");
        host.server.add("storages", "{id:602,storageCode:'S2',storageName:'二号仓'}");
        host.server.add("materials", "{id:701,materialCode:'M1',materialName:'打印纸',categoryId:501,costPrice:10,calculateMethod:1,enableStatus:1}");
        host.server.add("materials", "{id:702,materialCode:'M2',materialName:'墨盒',categoryId:501,costPrice:50,calculateMethod:0,enableStatus:1}");
        host.server.add("inStorageSheets", "{id:801,inStorageNumber:'RK801',storageId:601,operatorId:1,inStorageStatus:1,inStorageDate:'2026-01-05',"
                + "sheetTotalAmount:200,details:[{materialId:701,materialNum:20,unitPrice:10,totalAmount:200},{materialId:702,materialNum:4,totalAmount:200}]}");
        // The tests use 901 as the waiting out sheet, 902 and 903 as sheets awaiting approval and
        // 904 as a done one; only 901 carries a company and a department.
        host.server.add("outStorageSheets", "{id:901,outStorageNumber:'CK901',storageId:601,userId:102,companyId:1,departId:12,type:1,outStorageStatus:0,"
                + "details:[{materialId:701,materialNum:2}]}");
        host.server.add("outStorageSheets", "{id:902,outStorageNumber:'CK902',storageId:601,userId:102,type:0,outStorageStatus:4,details:[{materialId:701,materialNum:1}]}");
        host.server.add("outStorageSheets", "{id:903,outStorageNumber:'CK903',storageId:601,userId:102,type:0,outStorageStatus:4,details:[{materialId:701,materialNum:1}]}");
        host.server.add("outStorageSheets", "{id:904,outStorageNumber:'CK904',storageId:601,userId:102,type:1,outStorageStatus:1,details:[{materialId:701,materialNum:1}]}");
        // 802 is the waiting in sheet; it is added after 801, so it sits above 801 in the
        // in-storage list.
        host.server.add("inStorageSheets", "{id:802,dataStatus:1,inStorageNumber:'RK802',storageId:602,operatorId:1,inStorageStatus:0,inStorageDate:'2026-01-06',"
                + "sheetTotalAmount:100,details:[{materialId:702,materialNum:2,unitPrice:50,totalAmount:100}]}");
        return host.signIn("admin", "Admin12345");
    }

    /**
     * Returns the stored record as a JsonObject, or null once the stub server no longer holds the
     * id, which is how the tests check deletions.
     */
    private static JsonObject record(Host host, String col, long id) {
        String json = host.server.get(col, id);
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * On the edit forms the first adapter item is the header, so 2 there means one material line;
     * on the list screens each item is one sheet.
     */
    private static int rows(Host host) {
        return ((RecyclerView) host.view("recyclerView")).getAdapter().getItemCount();
    }

    /**
     * Reads a TextView found by id name, such as the 小计 count or the search result line.
     */
    private static String text(Host host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Types into a field; a field of a list row (the first one below the header) is scrolled into view first. */
    private static Host typeIn(Host host, String cil, String value) {
        // Ids starting with cil_material belong to material rows, which may not be bound yet;
        // scrolling to position 1 and waiting for the id in the dump makes sure the view exists.
        // Text is then set directly, not typed. When several rows carry the id, the overload that
        // takes a row index reaches a particular one.
        if (cil.startsWith("cil_material")) {
            ((RecyclerView) host.view("recyclerView")).scrollToPosition(1);
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains(cil), 3000));
        }
        ((CommonItemLayout) host.view(cil)).getValueEditText().setText(value);
        return host;
    }

    /** Taps a header field and types into it through the keyboard's connection, as a person does (a field that takes no typing has none). */
    private static Host key(Host host, String cil, String value) {
        // host.click taps the field first; the input connection is what a keyboard would type
        // through, and it is null for a field that takes no typing.
        InputConnection keyboard = ((CommonItemLayout) host.click(cil).view(cil)).getValueEditText().onCreateInputConnection(new EditorInfo());
        assertNotNull(cil + " takes no typing", keyboard);
        // commitText inserts the value at the cursor and leaves the cursor after it, as typed text
        // would.
        keyboard.commitText(value, 1);
        return host;
    }

    /** Runs until the list's pull-to-refresh header is back at rest, so that a new refresh can start. */
    private static Host settle(Host host) {
        PtrFrameLayout ptr = (PtrFrameLayout) host.view("ptr_frameLayout");
        // At rest means not refreshing and the content view back at top 0, which is when the
        // header is fully closed; the extra 200 ms run lets the screen finish before the next tap.
        assertTrue(host.runUntil(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0, 10000));
        return host.run(200);
    }

    /** Opens the "更多" menu of the screen and taps one item. */
    private static Host menu(Host host, String item) {
        // Host.click returns the Host, so the menu item is clicked in the same chain.
        return host.click("iv_more_operator").clickText(item);
    }

    /** Taps view id inside list row (the row itself when id is 0). */
    private static Host tap(Host host, int row, int id) {
        // Id 0 taps the row as a whole through Host.clickRow; any other id is a view inside the
        // row, found through line.
        if (id == 0) {
            return host.clickRow("recyclerView", row);
        }
        line(host, row).findViewById(id).performClick();
        // The 100 ms run lets the tap's result start before the caller waits on it.
        return host.run(100);
    }

    /** The view of list row, laid out as on a 480x800 screen. */
    private static View line(Host host, int row) {
        RecyclerView list = (RecyclerView) host.view("recyclerView");
        list.scrollToPosition(row);
        View root = host.top().getWindow().getDecorView();
        // scrollToPosition alone only asks for a new layout; measuring and laying out the window's
        // root at 480x800 runs that layout now, so the row's view holder exists, since
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Types into field cil of list row (the header is row 0). */
    private static Host typeIn(Host host, int row, String cil, String value) {
        // The id name is turned into a resource id so the field can be searched for inside one row
        // only; getIdentifier gives 0 for an unknown name.
        int id = host.app.getResources().getIdentifier(cil, "id", host.app.getPackageName());
        ((CommonItemLayout) line(host, row).findViewById(id)).getValueEditText().setText(value);
        return host;
    }

    /** Taps the view idName that holds the shown text (a card of a list, say). */
    private static Host tapHolder(Host host, String text, String idName) {
        // Starts from the view that shows the text and walks up to the ancestor with the given id,
        // which is the view that gets clicked.
        View view = Host.findText(host.top().getWindow().getDecorView(), text);
        int id = host.app.getResources().getIdentifier(idName, "id", host.app.getPackageName());
        while (view.getId() != id) view = (View) view.getParent();
        view.performClick();
        return host.run(100);
    }

    /** Picks a row (tapping view id in it) in a picker list, newest first, and submits it. */
    private static void pick(Host host, Class<?> picker, int row, int id, String submitId) {
        // The raw cast lets any picker class be passed to runUntilTop.
        assertTrue(host.dump(), host.runUntilTop((Class) picker, 5000));
        assertTrue(host.runUntil(() -> host.dialog() == null && rows(host) > row, 5000)); // the menu dialog closes first
        // The submit id depends on the picker: tvb_submit on the select screens, iv_more_operator
        // on the sheet pick screens; the 300 ms run lets the picker close.
        tap(host, row, id).click(submitId).run(300);
    }

    /** In-storage list with filter and search, row delete of a waiting sheet, cancel of a done one and its delete through the picker. */
    @Test
    public void inStorageSheetsListFilterSearchDeleteCancel() throws Exception {
        try (Host host = start()) {
            // a done sheet whose goods nothing has taken out yet, so it can be cancelled
            host.server.add("inStorageSheets", "{id:803,inStorageNumber:'RK803',storageId:602,inStorageStatus:1,details:[{materialId:702,materialNum:4,totalAmount:200}]}");
            host.open(new Intent(host.app, ConsumeInStorageSheetActivity.class));
            // 小计：3 counts 801, 802 and the 803 added above.
            assertTrue(host.dump(), host.runUntil(() -> "小计：3".equals(text(host, "tv_filterSize")), 8000));
            settle(host).click("tvb_openFilter");
            // The number filter RK801 leaves a single sheet.
            typeIn(host, "cil_view_in_storage_list_filter_number", "RK801").click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> "小计：1".equals(text(host, "tv_filterSize")), 5000));
            // A filter asked for too soon after the last refresh would not reload the list, so
            // settle runs first; reset then confirm brings back all three.
            settle(host).click("tvb_openFilter").click("bt_filter_view_reset").click("bt_filter_view_ok");
            assertTrue(host.runUntil(() -> rows(host) == 3, 5000));
            settle(host).click("tvb_openFilter").click("cil_view_in_storage_list_filter_status"); // 状态 待入库
            // Row 0 of the status list is tapped as a whole; with the status marked on the
            // previous line, only the waiting 802 is left.
            pick(host, SelectEnumResponseTypeActivity.class, 0, 0, "tvb_submit");
            assertTrue(host.runUntilTop(ConsumeInStorageSheetActivity.class, 3000));
            host.click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> "小计：1".equals(text(host, "tv_filterSize")) && host.dump().contains("RK802"), 5000));
            settle(host).click("tvb_openFilter").click("bt_filter_view_reset").click("bt_filter_view_ok");
            assertTrue(host.runUntil(() -> rows(host) == 3, 5000));

            host.click("ivb_search");
            assertTrue(host.runUntilTop(ConsumeInStorageSheetSearchActivity.class, 5000));
            host.type("et_search", "RK802");
            // The exact number RK802 matches one sheet.
            assertTrue(host.dump(), host.runUntil(() -> text(host, "tv_activity_search_result_info").equals("共搜索到1条数据"), 5000));
            host.back();
            assertTrue(host.runUntilTop(ConsumeInStorageSheetActivity.class, 3000));
            // The list must be at rest again before its rows are tapped.
            settle(host);

            // rows are newest first: 803, 802, 801; the waiting sheet 802 is deleted by its row button
            tap(host.run(300), 1, R.id.btn_cancelOrDelete);
            // The delete button on 802's row removes the record, and the list drops from 3 to 2
            // rows.
            assertTrue(host.dump(), host.runUntil(() -> record(host, "inStorageSheets", 802) == null && rows(host) == 2, 5000));

            // Cancel opens the pick screen; row 0 is the newest, 803, picked by its item layout
            // and confirmed with the more button, after which it must be back in status 0.
            menu(host, "取消入库");
            pick(host, ConsumeInStorageSheetPickActivity.class, 0, R.id.rl_item_in_storage_sheet, "iv_more_operator");
            assertTrue(host.runUntil(() -> record(host, "inStorageSheets", 803).get("inStorageStatus").getAsInt() == 0, 5000));
            // the now waiting 803 is deleted through the pick screen
            menu(settle(host), "删除");
            pick(host, ConsumeInStorageSheetPickActivity.class, 0, R.id.rl_item_in_storage_sheet, "iv_more_operator");
            // Only 801 is left in the list.
            assertTrue(host.dump(), host.runUntil(() -> record(host, "inStorageSheets", 803) == null && rows(host) == 1, 5000));
        }
    }

    /** A new in-storage sheet (storage and material picked, quantity typed) after the validation messages; then modify 802; an unknown status closes the form. */
    @Test
    public void inStorageSheetCreateAndModify() throws Exception {
        try (Host host = start()) {
            host.open(new Intent(host.app, ConsumeInStorageSheetActivity.class));
            assertTrue(host.runUntil(() -> rows(host) == 2, 8000));
            menu(host, "新增");
            assertTrue(host.dump(), host.runUntilTop(ConsumeInStorageSheetEditActivity.class, 5000));
            // An empty form is refused with a toast naming the first missing value, the storage.
            host.click("tvb_submit");
            assertEquals("请选择仓库", ShadowToast.getTextOfLatestToast());
            // After the refusal the form stays on screen with no "Updating..." text left behind.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("cil_in_storage_detail_storage"), 3000));
            assertFalse(host.dump(), host.run(300).dump().contains("Updating..."));

            host.click("cil_in_storage_detail_storage");
            // Storages show newest first, so row 1 is 601 一号仓 and row 0 is 602; the next line and
            // the saved storageId both check this.
            pick(host, SelectConsumeStorageActivity.class, 1, 0, "tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ConsumeInStorageSheetEditActivity.class, 3000));
            assertEquals("一号仓", ((CommonItemLayout) host.view("cil_in_storage_detail_storage")).getValueText());
            // Supplier and remark go through the keyboard connection, so these two fields must
            // accept typing.
            key(host, "cil_in_storage_detail_supplier", "华信文具");
            key(host, "cil_in_storage_detail_remark", "季度补货");
            host.click("tvb_submit");
            // With the storage chosen, the next refusal is for the missing material lines.
            assertEquals("请添加物料", ShadowToast.getTextOfLatestToast());

            host.clickText("添加物料");
            // Row 0 of the material picker is the newest material, 702.
            pick(host, SelectConsumeMaterialActivity.class, 0, 0, "tvb_submit");
            assertTrue(host.runUntilTop(ConsumeInStorageSheetEditActivity.class, 3000));
            assertTrue(host.dump(), host.runUntil(() -> rows(host) == 2, 3000));
            host.click("tvb_submit");
            // The new line is refused until its cil_materialNum is set above 0.
            assertEquals("耗材数量必须大于0", ShadowToast.getTextOfLatestToast());
            typeIn(host, "cil_materialNum", "3");
            // The amount 90 is set next to the quantity 3; only the quantity is checked in the
            // saved record.
            typeIn(host, "cil_amount", "90");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ConsumeInStorageSheetActivity.class, 5000));
            // The list grows from 2 to 3 sheets once the new one is saved.
            assertTrue(host.runUntil(() -> rows(host) == 3, 5000));
            host.run(300);
            // The new sheet is found through the list's cil_sn value, read as its record id after
            // the first two characters, as RK801 gives 801.
            JsonObject made = record(host, "inStorageSheets", Long.parseLong(((CommonItemLayout) host.view("cil_sn")).getValueText().substring(2)));
            assertEquals(601, made.get("storageId").getAsLong());
            assertEquals("华信文具", made.get("supplierName").getAsString());
            assertEquals("季度补货", made.get("remark").getAsString());
            // Quantities are compared as doubles with a delta of 0, so a stored 3 or 3.0 both
            // pass.
            assertEquals(3, made.getAsJsonArray("details").get(0).getAsJsonObject().get("materialNum").getAsDouble(), 0);

            // the waiting sheet opens for editing: its line quantity changes
            tap(host, 1, R.id.rl_item_in_storage_sheet);
            // The list now reads new sheet, 802, 801, so the row 1 tapped above is the waiting
            // 802.
            assertTrue(host.runUntilTop(ConsumeInStorageSheetEditActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> rows(host) == 2, 5000));
            typeIn(host, "cil_materialNum", "5").click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ConsumeInStorageSheetActivity.class, 5000));
            assertEquals(5, record(host, "inStorageSheets", 802).getAsJsonArray("details").get(0).getAsJsonObject().get("materialNum").getAsDouble(), 0);

            // a sheet in a status the form doesn't know closes it again
            InStorageSheet unknown = new InStorageSheet();
            // 5 is a status that the edit form turns away.
            unknown.inStorageStatus = 5;
            // The sheet object is passed to the form under the ESInStorageSheetInfo extra.
            host.open(new Intent(host.app, ConsumeInStorageSheetEditActivity.class).putExtra("ESInStorageSheetInfo", unknown));
            assertEquals("不支持的状态", ShadowToast.getTextOfLatestToast());
            // The form closes itself, so the list is on top again.
            assertTrue(host.dump(), host.runUntilTop(ConsumeInStorageSheetActivity.class, 3000));
        }
    }

    /** Out-storage list with filter and search, row delete of a waiting sheet, cancel of a done one and its delete through the picker. */
    @Test
    public void outStorageSheetsListFilterSearchDeleteCancel() throws Exception {
        try (Host host = start()) {
            host.open(new Intent(host.app, ConsumeOutStorageSheetActivity.class));
            // 小计：4 counts the four seeded out sheets.
            assertTrue(host.dump(), host.runUntil(() -> "小计：4".equals(text(host, "tv_filterSize")), 8000));
            settle(host).click("tvb_openFilter");
            // The number filter CK904 leaves one sheet.
            typeIn(host, "cil_view_out_storage_list_filter_number", "CK904").click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> "小计：1".equals(text(host, "tv_filterSize")), 5000));
            settle(host).click("tvb_openFilter").click("bt_filter_view_reset").click("cil_view_out_storage_list_filter_status"); // 状态 审批中
            // Row 3 of the status list is the status marked on the line above; it keeps 902 and
            // 903 and drops 901.
            pick(host, SelectEnumResponseTypeActivity.class, 3, 0, "tvb_submit");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetActivity.class, 3000));
            host.click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> "小计：2".equals(text(host, "tv_filterSize")) && !host.dump().contains("CK901"), 5000));
            settle(host).click("tvb_openFilter").click("bt_filter_view_reset").click("bt_filter_view_ok");
            assertTrue(host.runUntil(() -> rows(host) == 4, 5000));

            host.click("ivb_search");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetSearchActivity.class, 5000));
            // CK90 is part of all four numbers, so four results are found.
            host.type("et_search", "CK90");
            assertTrue(host.dump(), host.runUntil(() -> text(host, "tv_activity_search_result_info").equals("共搜索到4条数据"), 5000));
            host.back();
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetActivity.class, 3000));
            settle(host);

            // rows are newest first: 904, 903, 902, 901; the waiting sheet 901 is deleted by its row button
            tap(host.run(300), 3, R.id.rl_item_out_storage_sheet);
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            host.back();
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetActivity.class, 3000));
            tap(host, 3, R.id.btn_cancelOrDelete);
            // 901 is gone from the stub server and the list drops to 3 rows.
            assertTrue(host.dump(), host.runUntil(() -> record(host, "outStorageSheets", 901) == null && rows(host) == 3, 5000));

            // Row 0 on the cancel pick screen is the newest, 904; cancelling it must set its
            // status to 7.
            menu(host, "取消出库");
            pick(host, ConsumeOutStorageSheetPickActivity.class, 0, R.id.rl_item_out_storage_sheet, "iv_more_operator");
            assertTrue(host.runUntil(() -> record(host, "outStorageSheets", 904).get("outStorageStatus").getAsInt() == 7, 5000));
            // the withdrawn 904 is deleted through the pick screen
            menu(settle(host), "删除");
            pick(host, ConsumeOutStorageSheetPickActivity.class, 0, R.id.rl_item_out_storage_sheet, "iv_more_operator");
            // After 904 is deleted only 902 and 903 remain.
            assertTrue(host.dump(), host.runUntil(() -> record(host, "outStorageSheets", 904) == null && rows(host) == 2, 5000));
        }
    }

    /** A new out-storage sheet (recipient, storage, a picked and a scanned material) after the validation message; 901 modified; 902 approved, 903 rejected. */
    @Test
    public void outStorageSheetCreateModifyApprove() throws Exception {
        try (Host host = start()) {
            host.open(new Intent(host.app, ConsumeOutStorageSheetActivity.class));
            assertTrue(host.runUntil(() -> rows(host) == 4, 8000));
            menu(host, "新增");
            assertTrue(host.dump(), host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            host.click("tvb_submit");
            // On an empty out sheet the first refusal names the missing recipient.
            assertEquals("请选择领用人", ShadowToast.getTextOfLatestToast());
            assertFalse(host.dump(), host.run(300).dump().contains("Updating..."));
            host.click("cil_out_storage_detail_user");
            assertTrue(host.runUntil(() -> host.dump().contains("张三"), 5000));
            // The recipient field opens a user search; tapHolder clicks the card that holds 张三,
            // and the saved sheet must then have userId 102.
            tapHolder(host, "张三", "cardView_item_user_search_user_card");
            assertTrue(host.dump(), host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            // Picking the user also fills the department field.
            assertEquals("研发部", ((CommonItemLayout) host.view("cil_out_storage_detail_depart")).getValueText());
            host.click("cil_out_storage_detail_storage");
            // Row 1 of the storage picker is 601 一号仓, as on the in-storage form.
            pick(host, SelectConsumeStorageActivity.class, 1, 0, "tvb_submit");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 3000));
            key(host, "cil_out_storage_detail_remark", "维修部领用");
            host.clickText("添加物料");
            pick(host, SelectConsumeMaterialActivity.class, 0, 0, "tvb_submit");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 3000));
            assertTrue(host.dump(), host.runUntil(() -> rows(host) == 2, 3000));
            host.clickText("扫码添加"); // a scanned material code adds its line
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            // M1 is 701's material code; typed into edit and confirmed with button1, it adds a
            // second line, so the form holds three items counting the header.
            host.type("edit", "M1").click("button1");
            assertTrue(host.dump(), host.runUntil(() -> host.top() instanceof ConsumeOutStorageSheetEditActivity && rows(host) == 3, 5000));
            // With no row given, the first line, 702's, gets quantity 1.
            typeIn(host, "cil_materialNum", "1");
            // more than the storage holds is refused and leaves no sheet behind (the list below grows by one)
            typeIn(host, 2, "cil_materialNum", "200").click("tvb_submit");
            assertTrue(host.runUntil(() -> "物料打印纸库存不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
            typeIn(host, 2, "cil_materialNum", "2").click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ConsumeOutStorageSheetActivity.class, 5000));
            // Five rows are the four seeded sheets plus the one just saved.
            assertTrue(host.runUntil(() -> rows(host) == 5, 5000));
            host.run(300);
            JsonObject made = record(host, "outStorageSheets", Long.parseLong(((CommonItemLayout) host.view("cil_sn")).getValueText().substring(2)));
            assertEquals(102, made.get("userId").getAsLong());
            assertEquals("维修部领用", made.get("remark").getAsString());
            // Lines are stored in the order they were added: the picked 702 first, then the
            // scanned 701.
            assertEquals(702, made.getAsJsonArray("details").get(0).getAsJsonObject().get("materialId").getAsLong());
            assertEquals(701, made.getAsJsonArray("details").get(1).getAsJsonObject().get("materialId").getAsLong());

            // The list now reads new sheet, 904, 903, 902, 901, so row 4 is the waiting 901; its
            // editor is ready once one line and the submit button are shown.
            tap(host, 4, R.id.rl_item_out_storage_sheet);
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> rows(host) == 2 && host.view("tvb_submit").isShown(), 5000));
            typeIn(host, "cil_materialNum", "3").click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ConsumeOutStorageSheetActivity.class, 5000));
            // The saved 901 now holds quantity 3 on its first line.
            assertEquals(3, record(host, "outStorageSheets", 901).getAsJsonArray("details").get(0).getAsJsonObject().get("materialNum").getAsDouble(), 0);

            // Row 3 is 902, awaiting approval; its editor shows 同意, and approving it must set
            // status 5.
            tap(host.run(500), 3, R.id.rl_item_out_storage_sheet);
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("同意"), 5000));
            host.clickText("同意");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetActivity.class, 5000));
            assertEquals(5, record(host, "outStorageSheets", 902).get("outStorageStatus").getAsInt());

            // 903, also awaiting approval, is rejected after the confirm dialog
            tap(host.run(500), 2, R.id.rl_item_out_storage_sheet);
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetEditActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dialog() == null && host.dump().contains("打回"), 5000));
            host.clickText("打回").clickText("确定");
            assertTrue(host.runUntilTop(ConsumeOutStorageSheetActivity.class, 5000));
            assertEquals(6, record(host, "outStorageSheets", 903).get("outStorageStatus").getAsInt());
        }
    }

    /** Stock on hand per storage; the merge toggle reloads the list merged by material. */
    @Test
    public void stockOnHandMergeToggle() throws Exception {
        try (Host host = start()) {
            host.open(new Intent(host.app, ConsumeMaterialStockActivity.class));
            // Listed per storage, the stock screen counts two rows, and 一号仓 is shown.
            assertTrue(host.dump(), host.runUntil(() -> "小计：2".equals(text(host, "tv_filterSize")), 8000));
            assertTrue(host.dump(), host.dump().contains("一号仓"));
            // The merge toggle reloads the list by material: it still counts two rows but no
            // longer shows the storage name.
            settle(host).click("ll_merge_by_material");
            assertTrue(host.dump(), host.runUntil(() -> "小计：2".equals(text(host, "tv_filterSize")) && rows(host) == 2 && !host.dump().contains("一号仓"), 5000));
        }
    }
}
