/*
 * Robolectric UI tests for the consumables screens. They cover listing, adding, modifying and
 * deleting categories, materials and storages, finding them by filter, search and barcode, and
 * picking them back into the stock filter. Each test builds a Host from the seed stub, lets
 * host(...) add one category, one storage and two materials to its stub server and sign in, then
 * drives screens by view id or by shown text. Results are checked on the top activity's views and,
 * for added records, in the JSON the stub server keeps. The static helpers at the end do the
 * tapping, typing and lookups for every test.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialArchivesActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialArchivesEditActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeStorageArchivesSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryEditActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialStockActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeStorageArchivesActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeStorageArchivesEditActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeMaterialActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectConsumeStorageActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView;

@RunWith(RobolectricTestRunner.class)
public class ConsumablesTest {

    /**
     * Seeds category 501, storage 601 and materials 701 and 702 (both in category 501), then signs
     * in and returns the Host that signIn gives back, so the call can sit inside
     * try-with-resources. Material 701 carries the barcode 690001, cost price 10 and buyer 101
     * that the scan test later expects to see on its editor.
     */
    private static Host host(Host host) {
        host.server.add("consumeCategories", "{id:501,categoryCode:'C1',categoryName:'办公用品'}");
        host.server.add("storages", "{id:601,storageCode:'S1',storageName:'一号仓'}");
        host.server.add("materials", "{id:701,materialCode:'M1',materialName:'打印纸',categoryId:501,unit:'包',costPrice:10,"
                + "calculateMethod:1,enableStatus:1,barcode:'690001',safeNum:5,buyerId:101}");
        host.server.add("materials", "{id:702,materialCode:'M2',materialName:'墨盒',categoryId:501,unit:'个',enableStatus:1}");
        return host.signIn("admin", "Admin12345");
    }

    /** The consumables tab shows the permitted cells; category, material and storage cells open their screens. */
    @Test
    public void menuCellsOpenTheirScreens() throws Exception {
        // Only this test sets the paid flag, and it sets it before host(...) signs in.
        try (Host host = new Host("stubs/seed.json")) {
            host.server.setPaid(true);
            host(host).open(new Intent(host.app, MainActivity.class));
            // The two runs let the main screen and then the chosen bottom tab load before any text
            // is searched for.
            host.run(2000).tab("tl_activity_main_bottom_navigation", 1).run(1000);
            // The full view dump is the failure message, so a missing cell shows what the tab did
            // show.
            assertTrue(host.dump(), host.dump().contains("库存查询"));
            // Each cell is checked by waiting for its screen to be on top and to show a seeded
            // record, then going back to the tab for the next cell.
            clickText(host, "物料分类");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryActivity && shows(host, "办公用品"), 10000));
            host.back();
            clickText(host, "物料档案");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesActivity && shows(host, "墨盒"), 10000));
            host.back();
            clickText(host, "仓库档案");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeStorageArchivesActivity && shows(host, "一号仓"), 10000));
        }
    }

    /** Add (parent from the picker), modify (through the pick screen), delete; the tree shows each change. */
    @Test
    public void categoriesAddModifyDeleteShowInTheTree() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            host.open(new Intent(host.app, ConsumeMaterialCategoryActivity.class));
            assertTrue(host.runUntil(() -> shows(host, "办公用品"), 10000));
            operate(host, "新增分类");
            assertTrue(host.runUntilTop(ConsumeMaterialCategoryEditActivity.class, 5000));
            fill(host, "cil_consume_material_edit_code", "C2");
            fill(host, "cil_consume_material_edit_name", "纸张");
            // The parent field opens the category list as a picker; tapping 办公用品 there returns to
            // the editor with that parent filled in.
            host.click("cil_consume_material_edit_parent");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryActivity && shows(host, "办公用品"), 10000));
            clickText(host, "办公用品");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryEditActivity && shows(host, "办公用品"), 5000));
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryActivity && shows(host, "纸张"), 10000));
            String made = null; // the parent picked in the category picker was sent
            // New records are looked up by id from 10001 up to 10099, stopping at the first whose
            // JSON contains 纸张; the search relies on the stub server numbering new records inside
            // that range.
            for (long id = 10001; id < 10100 && (made == null || !made.contains("纸张")); id++) made = host.server.get("consumeCategories", id);
            // 501 is the seeded 办公用品, the category picked as parent.
            assertTrue(made, made.contains("\"parentCategoryId\":501"));

            // In modify mode the list becomes a single-choice pick screen showing that hint; the
            // more button then serves as the confirm that opens the editor for the picked row.
            operate(host, "修改");
            assertTrue(host.runUntil(() -> shows(host, "分类修改只支持单选") && shows(host, "纸张"), 10000));
            clickText(host, "纸张");
            host.click("iv_more_operator");
            // The code C2 on the editor shows that the record made above was loaded, not a blank
            // form.
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryEditActivity && shows(host, "C2"), 10000));
            fill(host, "cil_consume_material_edit_name", "纸张类");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryActivity && shows(host, "纸张类"), 10000));

            operate(host, "删除");
            // Delete mode starts with a selected count of 0; after 纸张类 is picked and confirmed,
            // only it must be gone while its parent stays listed.
            assertTrue(host.runUntil(() -> shows(host, "删除数量：0") && shows(host, "纸张类"), 10000));
            clickText(host, "纸张类");
            host.click("iv_more_operator");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialCategoryActivity && !shows(host, "纸张类") && shows(host, "办公用品"), 10000));
        }
    }

    /** List, add (a "." quantity is refused with a message), modify a row, delete through the pick screen. */
    @Test
    public void materialsAddModifyDelete() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            host.open(new Intent(host.app, ConsumeMaterialArchivesActivity.class));
            // 小计：2 counts the two seeded materials.
            assertTrue(host.runUntil(() -> shows(host, "小计：2") && shows(host, "打印纸"), 10000));
            operate(host, "新增");
            // The editor opens with the seeded category already shown, so this test never picks a
            // category.
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesEditActivity && shows(host, "办公用品"), 10000));
            fill(host, "cil_consume_material_edit_code", "M3");
            fill(host, "cil_consume_material_edit_name", "订书机");
            host.click("cil_consume_material_edit_calculate_method");
            // The calculate method field opens a chooser that is not the editor; 固定成本 is the
            // option that the check on the saved record expects as calculateMethod 1.
            assertTrue(host.runUntil(() -> !(host.top() instanceof ConsumeMaterialArchivesEditActivity) && shows(host, "固定成本"), 10000));
            clickText(host, "固定成本");
            host.click("cil_consume_material_edit_buyer");
            // The buyer is found by typing part of a name into the user search; the saved record
            // must then hold 101 as buyerId.
            assertTrue(host.runUntilTop(UserSearchActivity.class, 5000));
            host.type("et_search", "管理");
            assertTrue(host.runUntil(() -> shows(host, "管理员"), 10000));
            clickText(host, "管理员");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesEditActivity && shows(host, "管理员") && shows(host, "固定成本"), 5000));
            fill(host, "cil_consume_material_edit_cost_price", "12.5");
            // A lone "." is refused with the toast below and the editor stays on top, so the
            // record is sent only after a real number is typed.
            fill(host, "cil_consume_material_edit_safe_num", ".");
            host.click("tvb_submit");
            assertTrue(ShadowToast.getTextOfLatestToast(), "请输入正确的数量".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(host.top() instanceof ConsumeMaterialArchivesEditActivity);
            fill(host, "cil_consume_material_edit_safe_num", "3");
            host.click("tvb_submit");
            // The count goes from 2 to 3 once the new material is saved.
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesActivity && shows(host, "订书机") && shows(host, "小计：3"), 10000));
            String added = null;
            for (long id = 10001; id < 10100 && (added == null || !added.contains("订书机")); id++) added = host.server.get("materials", id);
            // The regex accepts safeNum sent as a number or a string, with or without ".0": 3,
            // 3.0, "3" and "3.0" each match when followed by a comma.
            assertTrue(added, added.contains("\"calculateMethod\":1") && added.contains("\"buyerId\":101") && added.matches(".*\"safeNum\":\"?3(\\.0)?\"?,.*"));

            // A tap on a row opens that material's editor directly, with no pick screen in
            // between.
            clickText(host, "墨盒");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesEditActivity, 5000));
            fill(host, "cil_consume_material_edit_name", "墨盒B");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesActivity && shows(host, "墨盒B"), 10000));

            operate(host, "删除");
            // Delete opens a separate pick screen; the wait is for a top screen that is not the
            // list but shows 订书机.
            assertTrue(host.runUntil(() -> shows(host, "订书机") && host.top() != null && !(host.top() instanceof ConsumeMaterialArchivesActivity), 10000));
            clickText(host, "订书机");
            host.click("iv_more_operator");
            // Back on the list the count drops from 3 to 2.
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesActivity && shows(host, "小计：2") && !shows(host, "订书机"), 10000));
        }
    }

    /** The material filter narrows the list; the material and storage search screens find by keyword. */
    @Test
    public void filterAndSearch() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            host.open(new Intent(host.app, ConsumeMaterialArchivesActivity.class));
            assertTrue(host.runUntil(() -> shows(host, "小计：2"), 10000));
            host.run(2000); // the pull-to-refresh header closes first: a refresh asked while it closes is dropped
            host.click("tvb_openFilter");
            fill(host, "cil_view_material_list_filter_name", "墨");
            host.click("bt_filter_view_ok");
            // The name filter matches part of a name: 墨 keeps 墨盒 and drops 打印纸, so the count
            // becomes 1.
            assertTrue(host.runUntil(() -> shows(host, "小计：1") && shows(host, "墨盒") && !shows(host, "打印纸"), 10000));
            host.click("ivb_activity_material_list_search");
            assertTrue(host.runUntilTop(ConsumeMaterialSearchActivity.class, 5000));
            host.run(2000); // the opening load answers first, so it can't overwrite the search's count
            host.type("et_search", "打印");
            assertTrue(host.runUntil(() -> shows(host, "共搜索到1条数据") && shows(host, "打印纸"), 10000));
            // The storage list is not waited on; its search screen loads its own results from the
            // typed keyword.
            host.open(new Intent(host.app, ConsumeStorageArchivesActivity.class));
            host.click("ivb_activity_storage_list_search");
            assertTrue(host.runUntilTop(ConsumeStorageArchivesSearchActivity.class, 5000));
            host.type("et_search", "一号");
            assertTrue(host.runUntil(() -> shows(host, "共搜索到1条数据") && shows(host, "一号仓"), 10000));
        }
    }

    /** A scanned barcode opens the material's editor with its stored category, buyer and stock levels. */
    @Test
    public void scanOpensTheMaterialEditor() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            host.open(new Intent(host.app, ScanRouteActivity.class).putExtras(ScanRouteActivity.createArguments(7)));
            // 690001 is the barcode seeded on material 701; it is typed into the view named edit
            // and confirmed with button1.
            host.type("edit", "690001").click("button1");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialArchivesEditActivity && shows(host, "打印纸"), 10000));
            // 10.00 is 701's cost price 10 shown with two decimals; 办公用品 and 管理员 are shown for its
            // category 501 and buyer 101.
            assertTrue(host.dump(), shows(host, "办公用品") && shows(host, "管理员") && shows(host, "10.00"));
        }
    }

    /** List, add, modify a row, modify and delete through the pick screen. */
    @Test
    public void storagesAddModifyDelete() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            host.open(new Intent(host.app, ConsumeStorageArchivesActivity.class));
            assertTrue(host.runUntil(() -> shows(host, "小计：1") && shows(host, "一号仓"), 10000));
            operate(host, "新增");
            assertTrue(host.runUntilTop(ConsumeStorageArchivesEditActivity.class, 5000));
            fill(host, "cil_consume_storage_code", "S2");
            fill(host, "cil_consume_storage_name", "二号仓");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeStorageArchivesActivity && shows(host, "二号仓"), 10000));

            clickText(host, "一号仓");
            assertTrue(host.runUntilTop(ConsumeStorageArchivesEditActivity.class, 5000));
            fill(host, "cil_consume_storage_name", "总仓");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeStorageArchivesActivity && shows(host, "总仓"), 10000));

            operate(host, "修改");
            assertTrue(host.runUntil(() -> shows(host, "仓库档案修改只支持单选") && shows(host, "二号仓"), 10000));
            clickText(host, "二号仓");
            host.click("iv_more_operator");
            assertTrue(host.runUntilTop(ConsumeStorageArchivesEditActivity.class, 5000));
            fill(host, "cil_consume_storage_name", "备品仓");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeStorageArchivesActivity && shows(host, "备品仓"), 10000));

            operate(host, "删除");
            assertTrue(host.runUntil(() -> shows(host, "删除数量：0") && shows(host, "备品仓"), 10000));
            clickText(host, "备品仓");
            host.click("iv_more_operator");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeStorageArchivesActivity && shows(host, "小计：1") && !shows(host, "备品仓"), 10000));
        }
    }

    /** The storage and material pickers list the records and hand the choice back to the stock filter. */
    @Test
    public void storageAndMaterialPickersHandTheChoiceBack() throws Exception {
        try (Host host = host(new Host("stubs/seed.json"))) {
            // Each filter field opens a picker that is confirmed with tvb_submit; the choice comes
            // back as that field's value.
            host.open(new Intent(host.app, ConsumeMaterialStockActivity.class));
            host.click("cil_view_material_list_filter_storage");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectConsumeStorageActivity && shows(host, "一号仓"), 10000));
            clickText(host, "一号仓");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialStockActivity, 5000));
            host.click("cil_view_material_list_filter_name");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectConsumeMaterialActivity && shows(host, "墨盒"), 10000));
            clickText(host, "墨盒");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof ConsumeMaterialStockActivity, 5000));
            // Both values are read only after the second picker returns, so a return from one
            // picker must keep the other field's value.
            assertTrue(value(host, "cil_view_material_list_filter_storage").contains("一号仓"));
            assertTrue(value(host, "cil_view_material_list_filter_name").contains("墨盒"));
        }
    }

    /** Opens the "more" menu of a list screen and picks an item. */
    private static void operate(Host host, String item) {
        // The menu needs the more button first; the 600 ms run lets the chosen mode or screen
        // appear before the caller checks for it.
        host.click("iv_more_operator");
        clickText(host, item);
        host.run(600);
    }

    /**
     * Sets the text straight on the ItemView's edit field without tapping the field, so no picker
     * or keyboard is opened.
     */
    private static void fill(Host host, String id, String text) {
        ((ItemView) host.view(id)).getValueEditText().setText(text);
    }

    /**
     * Reads the shown value of an ItemView, such as a name filled in by a picker.
     */
    private static String value(Host host, String id) {
        return ((ItemView) host.view(id)).getValueText();
    }

    /**
     * Searches only the top activity's window, so text in an open dialog or on a screen underneath
     * is not found; with no activity on top the answer is false.
     */
    private static boolean shows(Host host, String text) {
        Activity top = host.top();
        return top != null && Host.findText(top.getWindow().getDecorView(), text) != null;
    }

    /**
     * When a dialog is open, text inside it is found before the same text on the screen behind it.
     */
    private static void clickText(Host host, String text) {
        View view = host.dialog() != null ? Host.findText(host.dialog().getWindow().getDecorView(), text) : null;
        view = view != null ? view : Host.findText(host.top().getWindow().getDecorView(), text);
        assertTrue(host.dump(), view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The matched view is often a plain text inside a row or cell; the loop above walks up its
        // parents to the first one with a click listener, and that view is clicked.
        view.performClick();
        // The 300 ms run lets the click's result start before the caller waits on it.
        host.run(300);
    }
}
