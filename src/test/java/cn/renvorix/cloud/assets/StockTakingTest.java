/*
 * Robolectric tests of the stock-taking flow against a server seeded with sheet 81 and two of its
 * assets. They cover the sheet list, download for offline use, offline takes and their upload,
 * searching, detail tabs and filters, scanning, surplus assets, batch signing, remark tags, logout
 * and camera photos. start seeds the server, stores the two detail ids in the static D1 and D2,
 * clears the local store and opens the list. Helpers then switch the network off and on through
 * Robolectric's connectivity shadow, download, open the sheet or scan. Downloaded details live in
 * the ACache named inventory_81, keyed by detail id, which several tests read directly.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.entity.inventory.InventoryTagRemark;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.cloud.assets.ui.activity.BaseActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryAddActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryAssetDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryAssetSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryAssetSelectActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryOrderSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryRemarkActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryRemarkTagAddActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectInventoryRemarkTagActivity;
import cn.renvorix.cloud.assets.ui.activity.SignPaintActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import cn.renvorix.library.util.ACache;
import com.photoselector.ui.PhotoSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class StockTakingTest {
    /** The open sheet 81's detail ids of the two seeded assets ZC001 / ZC002. */
    private static long D1, D2;

    /** Seeds two assets (taken into the open sheet 81), signs in with an empty local store and opens the sheet list. */
    private static Host start() throws Exception {
        Host host = new Host("stubs/seed.json");
        // The ids the server hands back link the details below to these two assets.
        long a1 = host.server.add("assets", "{\"assetCode\":\"ZC001\",\"assetName\":\"笔记本\",\"categoryId\":42,\"companyId\":1,\"assetStatus\":1}");
        long a2 = host.server.add("assets", "{\"assetCode\":\"ZC002\",\"assetName\":\"办公桌\",\"categoryId\":43,\"companyId\":1,\"assetStatus\":1}");
        // D1 and D2 are static and reassigned by each start call, so they hold valid ids only in a
        // test that began with start. Both details are in sheet 81, not yet taken (status 0) and
        // not audited.
        D1 = host.server.add("inventoryDetails", "{\"inventorySheetId\":81,\"assetCardId\":" + a1 + ",\"assetInventoryStatus\":0,\"auditStatus\":0,\"rootCompanyId\":1}");
        D2 = host.server.add("inventoryDetails", "{\"inventorySheetId\":81,\"assetCardId\":" + a2 + ",\"assetInventoryStatus\":0,\"auditStatus\":0,\"rootCompanyId\":1}");
        host.signIn("admin", "Admin12345");
        // The inventory store comes from getInstance and outlives a single test, so data a
        // previous test downloaded is cleared before the list loads.
        InventoryManager.getInstance().clearLocalData();
        host.open(new Intent(host.app, InventoryOrderListActivity.class));
        // The sheet's name in the dump shows that the list has loaded.
        assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("年度资产盘点"), 10000));
        return host;
    }

    private static void download(Host host) {
        host.click("btn_download_data");
        // Waits up to 15 s for the success toast, then for the sheet to be listed again before
        // returning.
        assertTrue(host.dump(), host.runUntil(() -> "下载成功，请开始盘点".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(host.runUntil(() -> host.dump().contains("年度资产盘点"), 10000));
    }

    private static void offline(Host host) {
        // With no active network, the app is expected to turn to its downloaded data, as the
        // offline tests assert.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void online(Host host) {
        // Puts back a connected Wi-Fi network as the active one.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    private static String text(Host host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static void waitFor(Host host, String text) {
        // Polls up to 10 s; on timeout the dump becomes the failure message.
        assertTrue(host.dump(), host.runUntil(() -> host.dump().contains(text), 10000));
    }

    /** From the sheet list, opens the sheet and waits for its asset list. */
    private static void openSheet(Host host, String subtotal) {
        // Opens the first row. subtotal is the text expected for the default tab and is waited for
        // as the sign that the asset list has loaded.
        host.clickRow("recyclerView", 0);
        assertTrue(host.runUntilTop(InventoryOrderDetailActivity.class, 5000));
        waitFor(host, subtotal);
    }

    /** Takes stock of a downloaded asset offline, as the asset screen's submit does. */
    private static void takeStockOffline(Host host, long detailId) {
        // Needs a prior download: the cached JSON of the detail, stored under its id, is the body
        // sent with the update.
        String json = ACache.get(host.app, "inventory_81").getAsString(String.valueOf(detailId));
        // A one-element array, because the anonymous callback can only write through an
        // effectively final variable.
        boolean[] done = {false};
        InventorySheetDetailApi.updateOrAuditInventorySheetDetailV4(81L, detailId, json, new cn.renvorix.cloud.assets.api.Callback<cn.renvorix.cloud.assets.entity.BaseResponse>() {
            @Override
            public void onSuccess(cn.renvorix.cloud.assets.entity.BaseResponse r) {
                done[0] = true;
            }

            @Override
            public void onError(String m, Integer c, cn.renvorix.cloud.assets.entity.BaseResponse r) {
                // An error fails the test from inside the callback.
                throw new AssertionError(m);
            }
        });
        assertTrue(host.runUntil(() -> done[0], 5000));
    }

    /** The sheet list comes from the server online and from the downloaded sheets offline, with their counts. */
    @Test
    public void sheetListOnlineAndOffline() throws Exception {
        try (Host host = start()) {
            // Online the list shows 2 assets waiting.
            assertEquals("2", text(host, "tv_item_inventory_order_waitInventoryNum"));
            download(host);
            offline(host);
            // Back and 1500 of run time before reopening, so the new list starts with no network;
            // the downloaded copy must show the same count.
            host.back().run(1500).open(new Intent(host.app, InventoryOrderListActivity.class));
            waitFor(host, "年度资产盘点");
            assertEquals("2", text(host, "tv_item_inventory_order_waitInventoryNum"));
        }
    }

    /** Searching sheets by name, online and offline; an unknown name finds nothing. */
    @Test
    public void searchSheets() throws Exception {
        try (Host host = start()) {
            download(host);
            host.click("ivb_activity_inventory_order_list_search");
            assertTrue(host.runUntilTop(InventoryOrderSearchActivity.class, 5000));
            // The same sheet is found online by one part of its name and offline by another, from
            // the downloaded sheets.
            host.type("et_search", "年度").click("tvb_submit");
            waitFor(host, "年度资产盘点");
            offline(host);
            host.type("et_search", "资产").click("tvb_submit");
            waitFor(host, "年度资产盘点");
        }
    }

    /** The download stores the sheet's assets and caches each detail; an asset without a detail doesn't stop it. */
    @Test
    public void downloadKeepsGoingPastAnEmptyDetail() throws Exception {
        try (Host host = start()) {
            // A third detail in sheet 81 that points at asset 9999, an id this test never adds.
            long stale = host.server.add("inventoryDetails", "{\"inventorySheetId\":81,\"assetCardId\":9999,\"assetInventoryStatus\":0,\"rootCompanyId\":1}");
            download(host);
            // The download still caches D2's detail, and offline the sheet lists all three rows,
            // subtotal 3.
            assertNotNull(ACache.get(host.app, "inventory_81").getAsString(String.valueOf(D2)));
            offline(host);
            openSheet(host, "小计：3");
        }
    }

    /** Offline results for both assets; online the server has lost D2's sheet link, so D2 fails and D1 uploads. */
    private static void uploadWithOneFailure(Host host) {
        // D1 gets a server-side picture before the download, so the upload can be checked to keep
        // it.
        host.server.set("inventoryDetails", D1, "record", "{\"wholePicPath\":[\"http://127.0.0.1/pic/1.png\"]}");
        download(host);
        offline(host);
        takeStockOffline(host, D1);
        takeStockOffline(host, D2);
        online(host);
        // After the offline takes, D2's sheet link is set to 0, so its upload fails while D1's
        // goes through.
        host.server.set("inventoryDetails", D2, "inventorySheetId", "0");
        host.click("btn_upload_data");
        waitFor(host, "1条上传成功，1条上传失败");
    }

    /** Uploaded rows reach the server and leave the device, a failed one stays flagged; server pictures are kept. */
    @Test
    public void uploadOfflineResults() throws Exception {
        try (Host host = start()) {
            uploadWithOneFailure(host);
            String d1 = host.server.get("inventoryDetails", D1);
            // On the server D1 is now taken (status 1) and still has its picture.
            assertTrue(d1, d1.contains("\"assetInventoryStatus\":1") && d1.contains("pic/1.png"));
            // The uploaded D1 leaves the cache; D2, which failed, stays in it.
            assertNull(ACache.get(host.app, "inventory_81").getAsString(String.valueOf(D1)));
            assertNotNull(ACache.get(host.app, "inventory_81").getAsString(String.valueOf(D2)));
        }
    }

    /** Clearing a sheet's local data empties its cache and the list shows it at once. */
    @Test
    public void clearSheetData() throws Exception {
        try (Host host = start()) {
            download(host);
            offline(host);
            takeStockOffline(host, D1);
            // Leave the sheet, then come back online to a fresh list, whose clear button shows the
            // count of local takes, 1.
            host.back().run(1500);
            online(host);
            host.open(new Intent(host.app, InventoryOrderListActivity.class));
            waitFor(host, "清除缓存（1）");
            // clickText confirms the clear in the dialog that follows.
            host.click("btn_clear_data").clickText("清除");
            // The quotes make the match the whole label, so the earlier label with its count no
            // longer satisfies it.
            waitFor(host, "\"清除缓存\"");
            // Clearing drops the whole sheet's cache, D2 included, which was downloaded but never
            // taken.
            assertNull(ACache.get(host.app, "inventory_81").getAsString(String.valueOf(D2)));
        }
    }

    /** The sheet shows its statistics in the tabs and the asset list; a closed sheet gets new tabs, not extra ones. */
    @Test
    public void sheetDetailTabs() throws Exception {
        try (Host host = start()) {
            openSheet(host, "小计：2");
            TabLayout tabs = (TabLayout) host.view("tabLayout");
            // The default tab counts both assets as not yet taken.
            waitFor(host, "未盘点(2)");
            host.tab("tabLayout", 1);
            // Tab 1 lists no assets yet.
            waitFor(host, "小计：0");
            // With the sheet closed on the server, opening another screen and going back reloads
            // the sheet.
            host.server.set("inventorySheets", 81, "inventoryStatus", "1");
            host.open(new Intent(host.app, InventoryRemarkActivity.class)).back();
            waitFor(host, "盘亏(0)");
            // The closed sheet now shows a loss tab and still has exactly three tabs.
            assertEquals(3, tabs.getTabCount());
        }
    }

    /** The advanced filter with remark tags picked in the tag picker narrows the list. */
    @Test
    public void filterByRemarkTag() throws Exception {
        try (Host host = start()) {
            // D1 carries remark tag 71 in its record, so filtering on that tag keeps only D1.
            host.server.set("inventoryDetails", D1, "record", "{\"tagRemarkList\":[{\"id\":71,\"name\":\"外观破损\"}]}");
            openSheet(host, "小计：2");
            host.click("tvb_openFilter").click("cil_view_asset_list_filter_inventoryRemarkTag");
            assertTrue(host.runUntilTop(SelectInventoryRemarkTagActivity.class, 5000));
            waitFor(host, "外观破损");
            host.clickText("外观破损").click("tvb_submit");
            assertTrue(host.runUntilTop(InventoryOrderDetailActivity.class, 5000));
            // Applying the filter view narrows the list to subtotal 1.
            host.click("bt_filter_view_ok");
            waitFor(host, "小计：1");
        }
    }

    /** The banner of my rejected assets opens their list; back restores the tabs. */
    @Test
    public void myRejectedAssets() throws Exception {
        try (Host host = start()) {
            // D1 becomes taken, rejected (auditStatus 2) and assigned to user 101, so the default
            // tab's subtotal drops to 1 and the rejection banner for the signed-in user appears.
            host.server.set("inventoryDetails", D1, "assetInventoryStatus", "1");
            host.server.set("inventoryDetails", D1, "auditStatus", "2");
            host.server.set("inventoryDetails", D1, "inventoryUserId", "101");
            openSheet(host, "小计：1");
            waitFor(host, "提示：您有1条盘点资产被驳回，点击查看>>");
            // Tapping the banner opens the rejected list, which names ZC001.
            host.click("tv_headInfo");
            waitFor(host, "资产驳回列表");
            waitFor(host, "ZC001");
        }
    }

    /** After a partly failed upload, "前往查看" opens the sheet whose banner lists the failed rows. */
    @Test
    public void failedUploads() throws Exception {
        try (Host host = start()) {
            uploadWithOneFailure(host);
            // The button of the upload result opens the sheet with the upload-failure banner,
            // whose list names ZC002.
            host.clickText("前往查看");
            assertTrue(host.runUntilTop(InventoryOrderDetailActivity.class, 5000));
            waitFor(host, "提示：您有1条离线盘点上传失败，点击查看>>");
            host.click("tv_upload_error_info");
            waitFor(host, "上传失败的资产清单");
            waitFor(host, "ZC002");
        }
    }

    /** Searching assets within a sheet, online and offline. */
    @Test
    public void searchAssetsInSheet() throws Exception {
        try (Host host = start()) {
            download(host);
            openSheet(host, "小计：2");
            host.click("ivb_activity_inventory_order_detail_search");
            assertTrue(host.runUntilTop(InventoryAssetSearchActivity.class, 5000));
            // Online, searching the code finds one asset.
            host.type("et_search", "ZC002");
            waitFor(host, "共搜索到1条资产数据");
            host.back();
            offline(host);
            host.click("ivb_activity_inventory_order_detail_search");
            assertTrue(host.runUntilTop(InventoryAssetSearchActivity.class, 5000));
            // Offline, the empty search lists both downloaded assets, and part of a code narrows
            // it to one.
            waitFor(host, "共搜索到2条资产数据");
            host.type("et_search", "001");
            waitFor(host, "共搜索到1条资产数据");
        }
    }

    /** Scanning an asset code opens its stock-take screen. */
    @Test
    public void scanToTakeStock() throws Exception {
        try (Host host = start()) {
            openSheet(host, "小计：2");
            // The scanned code opens the second asset's screen, whose name must show.
            scan(host, "ZC002");
            waitFor(host, "办公桌");
        }
    }

    /** Offline: the scanned code is looked up in the downloaded assets. */
    @Test
    public void scanOfflineUsesDownloadedAssets() throws Exception {
        try (Host host = start()) {
            download(host);
            offline(host);
            openSheet(host, "小计：2");
            // Offline the code must resolve from the downloaded assets.
            scan(host, "ZC001");
            waitFor(host, "笔记本");
        }
    }

    /** An asset of another sheet, scanned in this one, is taken stock of after the question and counts in the sheet. */
    @Test
    public void scanAssetOfAnotherSheet() throws Exception {
        try (Host host = start()) {
            // Sheet 81 is limited to categories 42 and 43, while ZC003 is in category 41, covered
            // by sheet 82, so scanning it in 81 raises the not-in-sheet question.
            host.server.set("inventorySheets", 81, "scope", "{categoryIdList:[42,43]}");
            host.server.add("assets", "{assetCode:'ZC003',assetName:'投影仪',categoryId:41,companyId:1,assetStatus:1}");
            host.server.add("inventorySheets", "{id:82,inventoryName:'电子设备盘点',inventoryStatus:0,scope:{categoryIdList:[41]}}");
            openSheet(host, "小计：2");
            host.click("ivb_activity_inventory_order_detail_scan");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            host.type("edit", "ZC003").click("button1");
            waitFor(host, "当前资产不在盘点单中，是否继续盘点该资产");
            // Confirming the question opens the asset screen for ZC003.
            host.clickText("确定");
            assertTrue(host.runUntilTop(InventoryAssetDetailActivity.class, 10000));
            waitFor(host, "投影仪");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(ScanRouteActivity.class, 10000)); // the scanner stays open for the next code
            // Back on the sheet, the scanned asset counts as taken.
            host.back();
            assertTrue(host.runUntilTop(InventoryOrderDetailActivity.class, 5000));
            waitFor(host, "已盘点(1)");
        }
    }

    private static void scan(Host host, String code) {
        // Types the code into the scan screen's edit field and confirms; the asset screen must
        // follow within 10 s.
        host.click("ivb_activity_inventory_order_detail_scan");
        assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
        host.type("edit", code).click("button1");
        assertTrue(host.dump(), host.runUntilTop(InventoryAssetDetailActivity.class, 10000));
    }

    /** Taking stock of one asset (with a remark) saves it on the server online and in the local data offline. */
    @Test
    public void takeStockOfOneAsset() throws Exception {
        try (Host host = start()) {
            download(host);
            openSheet(host, "小计：2");
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(InventoryAssetDetailActivity.class, 5000));
            waitFor(host, "笔记本");
            // The remark is entered on its own screen and carried back to the asset screen before
            // submit.
            host.click("cil_activity_enter_store_inventoryRemark");
            assertTrue(host.runUntilTop(InventoryRemarkActivity.class, 5000));
            host.type("et_activity_inventory_remark", "已核对").click("tvb_submit");
            assertTrue(host.runUntilTop(InventoryAssetDetailActivity.class, 5000));
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(InventoryOrderDetailActivity.class, 10000));
            String d1 = host.server.get("inventoryDetails", D1);
            // Online, the server's D1 record holds the take and the remark.
            assertTrue(d1, d1.contains("\"assetInventoryStatus\":1") && d1.contains("已核对"));
            offline(host);
            // Switching tabs reloads the list; offline the counts come from data downloaded before
            // D1's online submit, so none is taken yet.
            host.tab("tabLayout", 1).tab("tabLayout", 0);
            waitFor(host, "已盘点(0)");
            // Row 1 is the second asset, ZC002, taken offline next.
            host.clickRow("recyclerView", 1);
            assertTrue(host.runUntilTop(InventoryAssetDetailActivity.class, 5000));
            waitFor(host, "办公桌");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(InventoryOrderDetailActivity.class, 10000));
            // The offline take counts at once in the local data.
            waitFor(host, "已盘点(1)");
        }
    }

    /** A surplus (盘盈) asset registered from the sheet's "更多" menu, online and offline, counts under 盘盈. */
    @Test
    public void registerSurplusAsset() throws Exception {
        try (Host host = start()) {
            download(host);
            openSheet(host, "小计：2");
            // Online the new surplus asset counts at once.
            addSurplus(host, "打印机");
            waitFor(host, "盘盈(1)");
            offline(host);
            host.tab("tabLayout", 1).tab("tabLayout", 0);
            // Offline the count, read from local data, is again 1.
            addSurplus(host, "投影仪");
            waitFor(host, "盘盈(1)");
            // Tab 2 lists the one surplus asset kept locally.
            host.tab("tabLayout", 2);
            waitFor(host, "小计：1");
        }
    }

    private static void addSurplus(Host host, String name) {
        // The sheet's more menu offers the add entry that opens the surplus screen.
        host.click("iv_more_operator").clickText("新增");
        assertTrue(host.runUntilTop(InventoryAddActivity.class, 5000));
        // Gives the add screen 1500 of run time before the name is written straight into the
        // item's edit text.
        host.run(1500);
        ((CommonItemLayout) host.view("cil_activity_enter_store_assetName")).getValueEditText().setText(name);
        host.click("tvb_submit");
        assertTrue(host.dump(), host.runUntilTop(InventoryOrderDetailActivity.class, 10000));
    }

    /** Assets picked after "更多"→"签字", in the sheet and in its search, are signed in one request. */
    @Test
    public void batchSign() throws Exception {
        try (Host host = start()) {
            openSheet(host, "小计：2");
            host.click("iv_more_operator").clickText("签字");
            // Both rows of the sheet are picked and signed together.
            signRows(host, 2);
            String d1 = host.server.get("inventoryDetails", D1);
            // Both server records now carry a signature picture path.
            assertTrue(d1, d1.contains("signPicPath") && host.server.get("inventoryDetails", D2).contains("signPicPath"));
            host.click("ivb_activity_inventory_order_detail_search");
            assertTrue(host.runUntilTop(InventoryAssetSearchActivity.class, 5000));
            // From the search, only the one found asset is picked and signed.
            host.type("et_search", "ZC002");
            waitFor(host, "共搜索到1条资产数据");
            host.click("iv_more_operator").clickText("签字");
            signRows(host, 1);
        }
    }

    /** On the asset-pick screen, ticks its n rows, draws a signature and waits for the batch to be saved. */
    private static void signRows(Host host, int n) {
        assertTrue(host.runUntilTop(InventoryAssetSelectActivity.class, 5000));
        // the menu of the screen below closes itself half a second after the pick
        assertTrue(host.runUntil(() -> host.dialog() == null, 3000));
        // Waits for exactly n rows, the sheet's or the search's, before ticking.
        RecyclerView list = (RecyclerView) host.view("recyclerView");
        assertTrue(host.dump(), host.runUntil(() -> list.getAdapter().getItemCount() == n, 10000));
        // Each row click ticks that row.
        for (int i = 0; i < n; i++) host.clickRow("recyclerView", i);
        host.click("iv_activity_asset_select_more_operator");
        assertTrue(host.runUntilTop(SignPaintActivity.class, 5000));
        View pad = host.view("lpv_view_sign_paint");
        // Three touch events draw a stroke: action 0 (down) at (10, 5), 2 (move) at (40, 20) and 1
        // (up) at (90, 45), y being x / 2.
        for (int[] e : new int[][]{{0, 10}, {2, 40}, {1, 90}}) pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[1] / 2f, 0));
        host.click("bt_view_sign_paint_ok");
        // The success toast marks the batch as saved.
        assertTrue(host.runUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Remark tags are listed and picked; an administrator adds and deletes a quick tag. */
    @Test
    public void remarkAndQuickTags() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.signIn("admin", "Admin12345");
            // An empty remark extra opens the screen with no earlier text, listing the seeded
            // tags.
            host.open(new Intent(host.app, InventoryRemarkActivity.class).putExtra("inventoryRemark", ""));
            waitFor(host, "标签缺失");
            host.click("tvb_activity_inventory_remark_tagEdit").clickText("添加快捷标签");
            assertTrue(host.runUntilTop(InventoryRemarkTagAddActivity.class, 5000));
            // The new quick tag must be listed once the add screen returns.
            host.type("et_activity_inventory_remark_tag_content", "屏幕划痕").click("tvb_submit");
            assertTrue(host.runUntilTop(InventoryRemarkActivity.class, 5000));
            waitFor(host, "屏幕划痕");
            host.click("tvb_activity_inventory_remark_tagEdit").click("iv_item_tag_view_delete");
            // The delete icon in edit mode must take the seeded tag 外观破损 off the screen.
            assertTrue(host.runUntil(() -> !host.dump().contains("外观破损"), 10000));
            host.click("tvb_activity_inventory_remark_tagEdit").clickText("标签缺失");
            host.type("et_activity_inventory_remark", "已核对");
            // The activity is kept before submit, since once it finishes it is no longer on top
            // and its result must be read from it.
            Activity remark = host.top();
            host.click("tvb_submit");
            Intent result = shadowOf(remark).getResultIntent();
            assertEquals("已核对", result.getStringExtra("inventoryRemark"));
            // The tag list extra is read through an unchecked cast; its first entry is the tag
            // picked above.
            assertEquals("标签缺失", ((List<InventoryTagRemark>) result.getSerializableExtra("inventoryRemarkTagList")).get(0).name);
        }
    }

    /** Logging out wipes the downloaded sheets and their caches. */
    @Test
    public void logoutWipesLocalData() throws Exception {
        try (Host host = start()) {
            download(host);
            ((BaseActivity) host.top()).logout(true);
            // Runs 1500 after logout(true); D1's cached detail must then be gone.
            host.run(1500);
            assertNull(ACache.get(host.app, "inventory_81").getAsString(String.valueOf(D1)));
        }
    }

    /** A stock-taking photo where the sheet allows no album: the selector opens the camera; its picture is uploaded and saved with the asset. */
    @Test
    public void takeStockWithCameraPhoto() throws Exception {
        try (Host host = start()) {
            // The album field is hidden for stock-taking, so the photo selector goes straight to
            // the camera.
            host.server.setSetting("inventoryShowInfoConfig", "[{fieldName:'album',name:'相册',isShow:0,modify:1,notNull:0}]");
            openSheet(host, "小计：2");
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(InventoryAssetDetailActivity.class, 5000));
            waitFor(host, "笔记本");
            ImageGridLayout grid = (ImageGridLayout) host.view("hiv_activity_inventory_asset_detail_wholePic");
            // The last grid cell opens the photo selector.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            // host.outside holds the intents sent to other apps; wait until the selector has sent
            // one.
            assertTrue(host.runUntil(() -> host.top() instanceof PhotoSelectorActivity && !host.outside.isEmpty(), 5000));
            Intent camera = host.outside.get(host.outside.size() - 1);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // the camera app writes the picture where the shared uri points (file_paths.xml: external -> storage root)
            android.net.Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Writes a picture at the shared uri's file: a path like /external/x.jpg loses its
            // /external/ prefix and becomes x.jpg under the external storage root.
            AssetsTest.photo(new java.io.File(android.os.Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length())));
            host.answerOutside(1, Activity.RESULT_OK, null); // the selector's camera request
            // The picture counts as uploaded once the grid holds a single URL under /pic/.
            assertTrue(host.runUntil(() -> host.top() instanceof InventoryAssetDetailActivity && grid.getPicUrlList().size() == 1 && grid.getPicUrlList().get(0).contains("/pic/"), 8000));
            String url = grid.getPicUrlList().get(0);
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(InventoryOrderDetailActivity.class, 10000));
            // The submitted D1 record on the server contains that URL.
            assertTrue(host.server.get("inventoryDetails", D1), host.server.get("inventoryDetails", D1).contains(url));
        }
    }
}
