/*
 * Drives the asset screens end to end under Robolectric against the scripted server that Host
 * holds, checking both what the screens show and what they write back to the server. Every test
 * builds a fresh Host through host(), which seeds assets 201 to 203 and signs in. The test then
 * adds any further records, steers the UI by view id names and visible text, waits for a screen or
 * a text in host.dump(), and asserts on the JSON the server keeps for a record. The private
 * helpers chain the recurring steps: operateFor opens an operation and calls person, pick returns
 * from any picker, openOrder reaches an order detail, and sign and pickPhoto feed the signature
 * pad and the photo selector. Each test closes its own Host through try-with-resources, so records
 * a test adds or changes are kept in that test's Host.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import org.robolectric.RuntimeEnvironment;
import cn.renvorix.cloud.assets.ui.activity.AssetDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetListActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetOperateActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.ApproveRecordListActivity;
import cn.renvorix.cloud.assets.ui.activity.EnterStoreActivity;
import cn.renvorix.cloud.assets.ui.activity.PendingStorageAssetDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.PendingStorageAssetListActivity;
import cn.renvorix.cloud.assets.ui.activity.PendingStorageAssetSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.SignPaintActivity;
import cn.renvorix.cloud.assets.ui.activity.SignRecordListActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetSearchActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetStatusActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDeviceModelValueActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectEnumResponseTypeActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectFieldValueActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetSelectActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReturnActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetChangeUserActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDepartmentActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectLocationActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetWithFilterActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAssetActivity;

/** Fixed assets: list, search, scan, detail, add/edit, operations, orders, pending storage, pickers. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * Each call builds a new Host from the same seed file, so later asserts can name the fixed ids
     * 201, 202 and 203 seeded here.
     */
    private static Host host() throws Exception {
        Host host = new Host("stubs/seed.json");
        // Set before any record is added and before sign-in, so it is in place for every request
        // the screens make afterwards.
        host.server.setPaid(true);
        // Assets 201 and 202 both have assetStatus 1 and no userId. The idle count, the dispatch
        // picker and the lend tests rely on exactly these two.
        host.server.add("assets", "{id:201,assetCode:'ZC201',assetName:'笔记本A',categoryId:42,assetStatus:1,companyId:1,useCompanyId:1,storeLocationId:31,adminId:101,deviceStatus:0}");
        host.server.add("assets", "{id:202,assetCode:'ZC202',assetName:'办公桌B',categoryId:43,assetStatus:1,companyId:1,useCompanyId:1,storeLocationId:33,adminId:101,deviceStatus:0}");
        // Asset 203 is the only seeded asset with a holder: userId 102 on the card and in
        // usageInfo, with assetStatus 10. Return, change-user and the status filter all start from
        // it.
        host.server.add("assets", "{id:203,assetCode:'ZC203',assetName:'笔记本C',categoryId:42,assetStatus:10,userId:102,companyId:1,useCompanyId:1,useDepartmentId:12,storeLocationId:31,adminId:101,deviceStatus:0,"
                + "usageInfo:{userId:102,status:1,operationType:10,assetCardId:203,startDate:'2026-01-02'}}");
        // Sign-in comes after the seeding, so the first screen a test opens already finds these
        // assets.
        host.signIn("admin", "Admin12345");
        return host;
    }

    /** The idle counter opens the list of idle assets; the drawer's category filter narrows it. */
    @Test
    public void assetListFromDashboardFiltersByCategory() throws Exception {
        // try-with-resources closes the Host even when an assert inside throws.
        try (Host host = host()) {
            host.open(new Intent(host.app, MainActivity.class));
            host.click("ll_fragment_main_idleCount");
            assertTrue(host.runUntilTop(AssetListActivity.class, 5000));
            // Passing host.dump() as the message prints the screen text when the wait fails. The
            // subtotal is 2 because only assets 201 and 202 of the seed have assetStatus 1.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            // click returns the host, so opening the filter drawer and tapping its category row
            // chain in one line.
            host.click("tvb_openFilter").click("cil_view_asset_list_filter_category");
            assertTrue(host.runUntilTop(SelectAssetCategoryActivity.class, 5000));
            assertTrue(host.runUntil(() -> host.dump().contains("笔记本电脑"), 5000));
            // The category is ticked and then confirmed with tvb_submit before the picker hands
            // the choice back.
            host.clickText("笔记本电脑").click("tvb_submit");
            assertTrue(host.runUntilTop(AssetListActivity.class, 5000));
            // The chosen category takes effect only once the drawer's OK button is pressed.
            host.click("bt_filter_view_ok");
            // The category ticked above holds asset 201, whose categoryId is 42, while idle asset
            // 202 has 43. Only 201 remains, so the subtotal drops from 2 to 1.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：1"), 5000));
            assertTrue(host.dump().contains("ZC201"));
        }
    }

    /** The search screen lists the assets matching the typed word. */
    @Test
    public void searchFindsAssetsByKeyword() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, AssetSearchActivity.class));
            // With no keyword, every seeded asset is listed: 201, 202 and 203 give the count 3.
            // This wait allows up to 10000, longer than most others.
            assertTrue(host.runUntil(() -> host.dump().contains("共搜索到3条资产数据"), 10000));
            // The host runs for 1500 before typing, so the keyword is entered after the unfiltered
            // result has arrived.
            host.run(1500).type("et_search", "笔记本C");
            // Only asset 203 is named 笔记本C, so the count must fall from 3 to 1.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("共搜索到1条资产数据"), 10000));
            assertTrue(host.dump().contains("ZC203"));
        }
    }

    /** A scanned label from the list opens that asset's detail; an unknown one opens the search with the code. */
    @Test
    public void scanFromListOpensDetailOrSearch() throws Exception {
        try (Host host = host()) {
            // The list's scan button opens the scan route. The code is then entered by hand
            // through the edit field instead of a camera.
            host.open(new Intent(host.app, AssetListActivity.class)).click("ivb_activity_asset_list_scan");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            // ZC202 is a seeded asset code, so the route must lead to that card's detail.
            host.type("edit", "ZC202").click("button1");
            assertTrue(host.runUntilTop(AssetDetailActivity.class, 5000));
            // 办公桌B is asset 202's name, which shows the code was resolved to the right card.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("办公桌B"), 5000));
            // Two back presses leave the detail. The route is then launched directly from
            // createArguments(3) instead of from the list button.
            host.back().back();
            host.open(new Intent(host.app, ScanRouteActivity.class).putExtras(ScanRouteActivity.createArguments(3)));
            // NOPE1 matches no asset code, so the route must fall back to the search screen.
            host.type("edit", "NOPE1").click("button1");
            assertTrue(host.runUntilTop(AssetSearchActivity.class, 5000));
            // The unmatched code must arrive prefilled in the search box, read straight from its
            // EditText.
            assertEquals("NOPE1", ((android.widget.EditText) host.view("et_search")).getText().toString());
        }
    }

    /** The detail shows the card and its operation records; an operation on an asset in an unsigned order is stopped. */
    @Test
    public void detailShowsRecordsAndPendingOrders() throws Exception {
        try (Host host = host()) {
            // The log entry belongs to asset 203 and is expected only on the record tab.
            host.server.add("assetLogs", "{assetCardId:203,cdate:'2026-01-02 10:00:00',adminName:'管理员',operationName:'领用',content:'管理员领用了资产ZC203'}");
            // Order 901 has signStatus 1 and lists asset 203 in assetIdList, which is what stops
            // the return at the end of this test.
            host.server.add("operationSheets", "{id:901,type:1,targetNumber:'LY901',signStatus:1,assetIdList:[203]}");
            host.open(new Intent(host.app, AssetDetailActivity.class).putExtra("assetCardId", 203L));
            // 张三 appears because asset 203's holder is user 102. The dispatch tests pick 张三 and
            // expect userId 102, which ties the name to that id.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("笔记本C") && host.dump().contains("张三"), 5000));
            // Tab 1 holds the operation records, which arrive after the switch, hence the wait.
            host.tab("tabLayout", 1);
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("管理员领用了资产ZC203"), 5000));
            // The tab bar must still be shown after switching.
            assertTrue(host.view("tabLayout").isShown());
            host.tab("tabLayout", 0);
            assertTrue(host.dump().contains("笔记本C"));
            // Back on tab 0 the card shows again and the record text is gone from the dump, so
            // each tab shows only its own content.
            assertFalse(host.dump(), host.dump().contains("管理员领用了资产ZC203"));
            host.click("iv_more_operator").clickText("退还");
            // 退还 on asset 203 must raise a dialog naming order LY901 instead of opening the
            // operation screen.
            assertTrue(host.runUntil(() -> host.dialog() != null && host.dump().contains("LY901"), 5000));
            // The detail stays on top, which shows the operation screen was never opened.
            assertTrue(host.top() instanceof AssetDetailActivity);
        }
    }

    /** Types into the value field of the form row idName. */
    private static void item(Host host, String idName, String text) {
        ((cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView) host.view(idName)).getValueEditText().setText(text);
    }

    /** Draws a stroke on the signature pad and confirms it. */
    private static void sign(Host host) {
        // The stroke is sent to the pad as raw touch events rather than a click, so the pad
        // receives a drawn line.
        View pad = host.view("lpv_view_sign_paint");
        // All three events share the down time t, and their event times rise by 10 each, as a real
        // gesture reports them.
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP run in this order from (10,10) through (60,40) to (90,50), forming one
        // continuous stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        // OK is pressed only after UP, so the stroke is finished when it is confirmed.
        host.click("bt_view_sign_paint_ok");
    }

    /** A new card from the list's menu takes a template and saves with the form's defaults; its detail opens. */
    @Test
    public void addAssetCardWithTemplate() throws Exception {
        try (Host host = host()) {
            // The 入库 entry in the list's overflow menu leads to the new-card form.
            host.open(new Intent(host.app, AssetListActivity.class)).click("iv_more_operator").clickText("入库");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            // Waits up to 8000 for the form's defaults: a category and a location both shown in
            // the dump.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("电子设备") && host.dump().contains("总部大楼"), 8000));
            host.click("cil_activity_enter_store_assetCategory");
            // This category picker needs no submit press, unlike the one the list filter opens in
            // the first test.
            assertTrue(host.runUntil(() -> host.top() instanceof SelectAssetCategoryActivity && host.dump().contains("笔记本电脑"), 5000));
            host.clickText("笔记本电脑");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            // The template list is opened after the category is set, and its expected entry
            // 标准办公笔记本 is checked before tapping.
            host.click("tvb_activity_enter_store_select_template");
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("标准办公笔记本"), 5000));
            // The template card is tapped through performClick on its view, which must pick it and
            // return to the form.
            host.view("cardView_item_asset_template_list").performClick();
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            // X100 showing in the form means the template's values reached it.
            assertTrue(host.dump(), host.dump().contains("X100"));
            // Only the name is typed. Every other field keeps the form's defaults or the
            // template's values.
            item(host, "cil_activity_enter_store_assetName", "新笔记本");
            host.click("tvb_submit");
            // Saving must open the new card's detail. The 8000 budget covers both the save and the
            // load.
            assertTrue(host.dump(), host.runUntilTop(AssetDetailActivity.class, 8000));
            assertTrue(host.runUntil(() -> host.dump().contains("新笔记本"), 5000));
            // 示例牌 on the detail was never typed here, so it must have come from the template.
            assertTrue(host.dump().contains("示例牌"));
        }
    }

    /** Dispatch from the detail: pick the person, the server asks for a signature, the signed order goes through. */
    @Test
    public void dispatchAssetWithSignature() throws Exception {
        try (Host host = host()) {
            // The setting lists receive in requiredFor, and the test expects the 派发 submit to stop
            // at the signature pad instead of saving at once.
            host.server.setSetting("signatureConfig", "{limitTypes:[],limitWeb:false,signatureConfigModelList:[],requiredFor:['receive']}");
            // Asset 201 is idle, so 派发 is among its detail menu's operations.
            operateFor(host, 201, "派发", "张三");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(SignPaintActivity.class, 5000));
            sign(host);
            // After signing, the server must give asset 201 holder 102 and status 10, the same
            // pair asset 203 carries in the seed.
            assertTrue(host.runUntil(() -> host.server.get("assets", 201).contains("\"userId\":102"), 8000));
            assertTrue(host.server.get("assets", 201).contains("\"assetStatus\":10"));
        }
    }

    /** Opens the operation of an asset from its detail and picks the person. */
    private static void operateFor(Host host, long assetId, String operation, String person) {
        host.open(new Intent(host.app, AssetDetailActivity.class).putExtra("assetCardId", assetId));
        // The awaited code is built from the id: 201 gives ZC201, matching the seed's codes.
        assertTrue(host.runUntil(() -> host.dump().contains("ZC" + assetId), 5000));
        // operation must be the exact text of an entry in the detail's overflow menu, since the
        // entry is found by its text.
        host.click("iv_more_operator").clickText(operation);
        assertTrue(host.runUntilTop(AssetOperateActivity.class, 5000));
        // person runs while the operation screen is on top, so that is the screen it waits to
        // return to.
        person(host, person);
    }

    /** Picks the person through the user search, which hands the choice back to the screen on top. */
    private static void person(Host host, String person) {
        // The caller's class is captured before leaving it. This lets the same helper serve the
        // operate, receive, borrow and change-user screens.
        Class<? extends android.app.Activity> screen = host.top().getClass();
        host.click("cil_item_asset_user_info_userName");
        assertTrue(host.runUntilTop(UserSearchActivity.class, 5000));
        // The name is typed and the search submitted; the results load afterwards.
        host.type("et_search", person).click("tvb_submit");
        // Waits until the list's adapter has at least one row, since the card tapped next exists
        // only once results arrive.
        assertTrue(host.runUntil(() -> ((android.widget.AdapterView<?>) host.view("listView")).getCount() > 0, 5000));
        // The user card is tapped through performClick, so the searched name must be what that
        // card shows.
        host.view("cardView_item_user_search_user_card").performClick();
        // The wait needs both the return to the captured screen and the person's name in its dump.
        assertTrue(host.runUntil(() -> screen.isInstance(host.top()) && host.dump().contains(person), 5000));
    }

    /** An operation whose request never reaches the server shows the network message and keeps the screen. */
    @Test
    public void operationWithoutNetworkShowsMessage() throws Exception {
        try (Host host = host()) {
            // The form is filled while the server still answers, so only the submit can fail.
            operateFor(host, 201, "派发", "张三");
            // The server is stopped now, so the submit's request gets no answer.
            host.server.stop();
            // run(3000) gives the failed request time to report before the asserts run.
            host.click("tvb_submit").run(3000);
            assertTrue(host.top() instanceof AssetOperateActivity);
            // The check reads the text of the latest toast; the operation screen must also still
            // be on top.
            assertEquals("请求数据失败,请稍后重试!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the newest row of the sign-record or approval list; its order detail shows the number. */
    private static void openOrder(Host host, Class<? extends android.app.Activity> list, String number, Class<? extends android.app.Activity> detail) {
        // The list is opened fresh on each call, so records added just before are loaded.
        host.open(new Intent(host.app, list));
        assertTrue(host.runUntil(() -> host.dump().contains(number), 5000));
        // Row 0 must be the order just seeded. The tests give later records later cdate values so
        // the newest comes first.
        host.clickRow("recyclerView", 0);
        // Waits for both the detail class and the order number, because the detail fills in after
        // opening.
        assertTrue(host.dump(), host.runUntil(() -> detail.isInstance(host.top()) && host.dump().contains(number), 5000));
    }

    /** From the sign-record list the receiver ticks the notice, signs, and the order is signed. */
    @Test
    public void signReceiveOrderFromSignRecords() throws Exception {
        try (Host host = host()) {
            // Sheet 901 has signStatus 1 and userId 101. Record 951 points at it through targetId
            // 901, so its row opens this order.
            host.server.add("operationSheets", "{id:901,type:1,kind:'receive',targetNumber:'LY901',signStatus:1,userId:101,assetIdList:[203],operateUserName:'管理员'}");
            host.server.add("signRecords", "{id:951,signType:1,targetId:901,signStatus:1,userId:101,title:'领用单LY901',cdate:'2026-01-02 10:00:00'}");
            openOrder(host, SignRecordListActivity.class, "LY901", AssetReceiveOrderDetailActivity.class);
            // The notice box is ticked before 点击签字 is pressed.
            host.click("cb_agree_operate_notice").clickText("点击签字");
            assertTrue(host.runUntilTop(SignPaintActivity.class, 5000));
            sign(host);
            // Signing must move record 951 from signStatus 1 to 2.
            assertTrue(host.runUntil(() -> host.server.get("signRecords", 951).contains("\"signStatus\":2"), 8000));
        }
    }

    /** From the approval list the approver rejects a receive order after confirming. */
    @Test
    public void rejectReceiveOrderFromApprovals() throws Exception {
        try (Host host = host()) {
            // Sheet 902 is already signed (signStatus 2) with auditStatus 0, and approval 961
            // targets it.
            host.server.add("operationSheets", "{id:902,type:1,kind:'receive',targetNumber:'LY902',signStatus:2,auditStatus:0,userId:102,assetIdList:[203]}");
            host.server.add("approvals", "{id:961,approvalType:1,targetId:902,approvalStatus:0,approverId:101,title:'领用审批LY902',cdate:'2026-01-02 10:00:00'}");
            openOrder(host, ApproveRecordListActivity.class, "LY902", AssetReceiveOrderDetailActivity.class);
            // 打回 asks for confirmation, which is answered with 确定.
            host.clickText("打回").clickText("确定");
            // Rejecting must move approvalStatus from 0 to 2; the approval in the later order test
            // expects 1 instead.
            assertTrue(host.runUntil(() -> host.server.get("approvals", 961).contains("\"approvalStatus\":2"), 8000));
        }
    }

    /** The dashboard counts pending-storage assets; the list opens one, which is stocked in as a new card. */
    @Test
    public void pendingStorageCountListAndStockIn() throws Exception {
        try (Host host = host()) {
            // Record 401 has inStorageStatus 0 and record 402 has 1, so only 401 counts as
            // waiting.
            host.server.add("assetPreins", "{id:401,deviceCode:'SN401',deviceBrand:'示例牌',deviceModel:'X100',categoryId:42,inStorageStatus:0,arrivalDate:'2026-01-05'}");
            host.server.add("assetPreins", "{id:402,deviceCode:'SN402',deviceBrand:'示例牌',deviceModel:'X200',categoryId:42,inStorageStatus:1}");
            host.open(new Intent(host.app, MainActivity.class));
            // The dashboard badge must read 1 for the single waiting record 401. It is matched in
            // the dump as a BadgeView with that text.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("预入库") && host.dump().contains("BadgeView \"1\""), 5000));
            host.clickText("预入库");
            assertTrue(host.runUntilTop(PendingStorageAssetListActivity.class, 5000));
            // The list still shows both records, 401 and 402, giving 小计：2.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            host.click("ivb_activity_asset_list_search");
            assertTrue(host.runUntilTop(PendingStorageAssetSearchActivity.class, 5000));
            // Searching by serial SN401 must keep its row, recognised by its model X100.
            host.type("et_search", "SN401").click("tvb_submit");
            assertTrue(host.runUntil(() -> host.dump().contains("X100"), 5000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(PendingStorageAssetDetailActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("SN401"), 5000));
            // The detail's submit leads to the new-card form for this record.
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            item(host, "cil_activity_enter_store_assetName", "预入库笔记本");
            host.run(1000); // the form's last lookups (company list) land after the location shows
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(AssetDetailActivity.class, 8000));
            // Stocking in must give record 401 inStorageStatus 1, the value 402 already had.
            assertTrue(host.server.get("assetPreins", 401).contains("\"inStorageStatus\":1"));
        }
    }

    /** The detail's 编辑 opens the card's form; a changed name is saved to the card. */
    @Test
    public void editAssetCardFromDetail() throws Exception {
        try (Host host = host()) {
            // Asset 201 is opened by its id, passed as a long extra.
            host.open(new Intent(host.app, AssetDetailActivity.class).putExtra("assetCardId", 201L));
            assertTrue(host.runUntil(() -> host.dump().contains("笔记本A"), 5000));
            host.click("iv_more_operator").clickText("编辑");
            assertTrue(host.dump(), host.runUntilTop(EnterStoreActivity.class, 5000));
            // Typing waits for 总部大楼, the same sign of a loaded form that the other form tests use.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            item(host, "cil_activity_enter_store_assetName", "笔记本A2");
            // The brand is typed here as well as the name; in the new-card test it came from the
            // template instead.
            item(host, "cil_activity_enter_store_deviceBrand", "示例牌");
            host.click("tvb_submit");
            // The latest toast text is the failure message, so a refused save shows its reason.
            // The server's card 201 must hold the new name.
            assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), host.runUntil(() -> host.server.get("assets", 201).contains("笔记本A2"), 8000));
            // The detail must be back on top and show the new name.
            assertTrue(host.runUntil(() -> host.top() instanceof AssetDetailActivity && host.dump().contains("笔记本A2"), 5000));
            // the card was saved with no pictures: the detail shows no picture cell
            assertEquals(host.server.get("assets", 201), View.GONE, host.view("hiv_activity_enter_store_picture").getVisibility());
        }
    }

    /** Lend asset 201 to 张三 from its detail, then take it back, picking the company the return needs. */
    @Test
    public void lendThenReturnFromDetail() throws Exception {
        try (Host host = host()) {
            // Asset 201 is idle, so 借出 is offered for it.
            operateFor(host, 201, "借出", "张三");
            host.click("tvb_submit");
            // Lending must set asset 201 to status 20.
            assertTrue(host.runUntil(() -> host.server.get("assets", 201).contains("\"assetStatus\":20"), 8000));
            // The returned detail must then show 借用.
            assertTrue(host.runUntil(() -> host.top() instanceof AssetDetailActivity && host.dump().contains("借用"), 5000));
            host.click("iv_more_operator").clickText("退还");
            assertTrue(host.runUntilTop(AssetOperateActivity.class, 5000));
            // The return needs a company, so its row is tapped and the picker is handled by pick.
            host.click("cil_item_asset_user_info_userCompany");
            pick(host, SelectCompanyActivity.class, "示例科技有限公司", AssetOperateActivity.class);
            host.click("tvb_submit");
            // The trailing comma makes the match exact: without it, the text "\"assetStatus\":1"
            // would also match status 10.
            assertTrue(host.dump(), host.runUntil(() -> host.server.get("assets", 201).contains("\"assetStatus\":1,"), 8000));
        }
    }

    /** The receiver of asset 203 changes to 李四; the box 员工离职 marks the former holder as gone. */
    @Test
    public void changeReceiverWithLeavingHolder() throws Exception {
        try (Host host = host()) {
            // Asset 203's holder is 102. The new receiver 李四 is expected below as userId 103.
            operateFor(host, 203, "变更领用人", "李四");
            // The box is ticked before submitting, so it is part of the change.
            host.click("cb_activity_asset_change_user_userLeave").click("tvb_submit");
            assertTrue(host.runUntil(() -> host.server.get("assets", 203).contains("\"userId\":103"), 8000));
            // User 102, the former holder, must get leave set to true.
            assertTrue(host.runUntil(() -> host.server.get("users", 102).contains("\"leave\":true"), 5000));
            // User 103's record must not contain leave at all, not even as false.
            assertTrue(!host.server.get("users", 103).contains("leave"));
        }
    }

    /** On the picker cls, taps the row showing text (and confirms if the picker waits for it); back on back. */
    private static void pick(Host host, Class<? extends android.app.Activity> cls, String text, Class<? extends android.app.Activity> back) {
        // Waits for both the picker class and the row text, since the rows arrive after the picker
        // opens.
        assertTrue(host.dump(), host.runUntil(() -> cls.isInstance(host.top()) && host.dump().contains(text), 5000));
        host.clickText(text);
        // A picker that closes on the tap is gone by now. One still on top is waiting for its
        // confirm button.
        if (cls.isInstance(host.top())) {
            host.click("tvb_submit");
        }
        // Returns once the calling screen is back on top.
        assertTrue(host.runUntilTop(back, 5000));
    }

    /** From the list's menu, a waiting asset is picked, given company, department and location, and accepted. */
    @Test
    public void acceptIntoStockFromList() throws Exception {
        try (Host host = host()) {
            // Asset 204 has status 50 and no location or department, and it is the asset this
            // acceptance must offer.
            host.server.add("assets", "{id:204,assetCode:'ZC204',assetName:'显示器D',categoryId:42,assetStatus:50,companyId:1,adminId:101,deviceStatus:0}");
            host.open(new Intent(host.app, AssetListActivity.class)).click("iv_more_operator").clickText("验收入库");
            // dialog() == null also waits until no dialog covers the fresh screen before the next
            // tap.
            assertTrue(host.runUntil(() -> host.top() instanceof AssetOperateActivity && host.dialog() == null, 5000));
            // 选择资产 opens the filtered asset picker.
            host.clickText("选择资产");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectAssetWithFilterActivity && host.dump().contains("ZC204"), 5000));
            // Row 0 is ticked and then confirmed with tvb_submit.
            host.clickRow("recyclerView", 0).click("tvb_submit");
            assertTrue(host.runUntilTop(AssetOperateActivity.class, 5000));
            host.click("cil_item_asset_user_info_userCompany");
            pick(host, SelectCompanyActivity.class, "示例科技有限公司", AssetOperateActivity.class);
            host.click("cil_item_asset_user_info_department");
            pick(host, SelectDepartmentActivity.class, "行政部", AssetOperateActivity.class);
            host.click("cil_item_asset_user_info_storeLocation");
            pick(host, SelectLocationActivity.class, "华东办公室", AssetOperateActivity.class);
            host.click("tvb_submit");
            // The trailing comma again keeps status 10 from passing for 1.
            assertTrue(host.dump(), host.runUntil(() -> host.server.get("assets", 204).contains("\"assetStatus\":1,"), 8000));
            // Location 华东办公室 must be saved as storeLocationId 33, the same id asset 202 has in the
            // seed.
            assertTrue(host.server.get("assets", 204).contains("\"storeLocationId\":33"));
            // Department 行政部 must be saved as useDepartmentId 11.
            assertTrue(host.server.get("assets", 204).contains("\"useDepartmentId\":11"));
        }
    }

    /** Opens the asset picker of the per-operation screens as its callers do, ticks the first asset and goes on. */
    private static void selectFirstFor(Host host, String operation, String status, String code) {
        // The filter travels as a HashMap extra, which putExtra stores as a Serializable.
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // The status is a string, and several statuses are given comma-separated, as "10,20"
        // below.
        params.put("assetStatus", status);
        // operationName is what the tests vary to decide which screen follows the pick.
        host.open(new Intent(host.app, AssetSelectActivity.class).putExtra("operationName", operation).putExtra("paramMap", params));
        assertTrue(host.dump(), host.runUntil(() -> host.dump().contains(code), 5000));
        // The first row is ticked, and the screen's more button continues to the operation screen.
        host.clickRow("recyclerView", 0).click("iv_activity_asset_select_more_operator");
    }

    /** Assets picked for 派发 are dispatched on the receive screen; one picked for 退还 is returned with the defaults. */
    @Test
    public void selectAssetsThenReceiveOrReturn() throws Exception {
        try (Host host = host()) {
            // Status 1 lists the idle assets, and ZC202 must be among them.
            selectFirstFor(host, "派发", "1", "ZC202");
            assertTrue(host.runUntilTop(AssetReceiveActivity.class, 5000));
            person(host, "张三");
            host.click("tvb_submit");
            // The receive screen must give asset 202 holder 102.
            assertTrue(host.runUntil(() -> host.server.get("assets", 202).contains("\"userId\":102"), 8000));
            // "10,20" offers assets in either status; 203, with status 10, qualifies.
            selectFirstFor(host, "退还", "10,20", "ZC203");
            assertTrue(host.runUntilTop(AssetReturnActivity.class, 5000));
            // The return is submitted with the screen's defaults; no field is changed.
            host.click("tvb_submit");
            // Asset 203 must end with status 1, matched exactly through the trailing comma.
            assertTrue(host.runUntil(() -> host.server.get("assets", 203).contains("\"assetStatus\":1,"), 8000));
        }
    }

    /** Assets picked for 借出 and 变更领用人 go through the borrow and change-user screens to the person picked. */
    @Test
    public void selectAssetsThenBorrowOrChangeUser() throws Exception {
        try (Host host = host()) {
            // 借出 is offered the idle assets, ZC202 among them.
            selectFirstFor(host, "借出", "1", "ZC202");
            assertTrue(host.runUntilTop(AssetBorrowActivity.class, 5000));
            person(host, "张三");
            host.click("tvb_submit");
            // Borrowing must set asset 202 to status 20.
            assertTrue(host.runUntil(() -> host.server.get("assets", 202).contains("\"assetStatus\":20"), 8000));
            // Asset 202 now has status 20 and 203 is the only status 10 asset, so the listed row
            // is ZC203.
            selectFirstFor(host, "变更领用人", "10", "ZC203");
            assertTrue(host.runUntilTop(AssetChangeUserActivity.class, 5000));
            person(host, "李四");
            host.click("tvb_submit");
            // The change must give asset 203 holder 103.
            assertTrue(host.runUntil(() -> host.server.get("assets", 203).contains("\"userId\":103"), 8000));
        }
    }

    /** A borrow order is signed and a receive-return order rejected from the sign records; a borrow-return order is approved. */
    @Test
    public void signRejectAndApproveOtherOrderKinds() throws Exception {
        try (Host host = host()) {
            // Sheet 903 is a borrow order awaiting signature, and signature record 952 points at
            // it.
            host.server.add("operationSheets", "{id:903,type:3,kind:'borrow',targetNumber:'JY903',signStatus:1,userId:101,assetIdList:[203],expectReturnDate:'2026-02-01'}");
            host.server.add("signRecords", "{id:952,signType:3,targetId:903,signStatus:1,userId:101,title:'借用单JY903',cdate:'2026-01-02 10:00:00'}");
            openOrder(host, SignRecordListActivity.class, "JY903", AssetBorrowOrderDetailActivity.class);
            host.click("cb_agree_operate_notice").clickText("点击签字");
            assertTrue(host.runUntilTop(SignPaintActivity.class, 5000));
            sign(host);
            // Signing must move record 952 to signStatus 2.
            assertTrue(host.runUntil(() -> host.server.get("signRecords", 952).contains("\"signStatus\":2"), 8000));
            // Sheet 904 is a receive-return order. Its record 953 has a later cdate, so it becomes
            // row 0 of the list.
            host.server.add("operationSheets", "{id:904,type:2,kind:'returnReceive',targetNumber:'TK904',signStatus:1,userId:101,assetIdList:[203]}");
            host.server.add("signRecords", "{id:953,signType:2,targetId:904,signStatus:1,userId:101,title:'领用退库单TK904',cdate:'2026-01-03 10:00:00'}");
            openOrder(host, SignRecordListActivity.class, "TK904", AssetReceiveReturnOrderDetailActivity.class);
            host.clickText("打回").clickText("确定");
            // Rejecting from a sign record must move 953 to signStatus 3, whereas a rejected
            // approval writes approvalStatus 2.
            assertTrue(host.runUntil(() -> host.server.get("signRecords", 953).contains("\"signStatus\":3"), 8000));
            // Sheet 905 is already signed (signStatus 2) and waits for approval 962.
            host.server.add("operationSheets", "{id:905,type:4,kind:'returnBorrow',targetNumber:'GH905',signStatus:2,auditStatus:0,userId:102,assetIdList:[203]}");
            host.server.add("approvals", "{id:962,approvalType:4,targetId:905,approvalStatus:0,approverId:101,title:'借用归还审批GH905',cdate:'2026-01-04 10:00:00'}");
            openOrder(host, ApproveRecordListActivity.class, "GH905", AssetBorrowReturnOrderDetailActivity.class);
            // 同意 is pressed with no confirmation step, unlike 打回.
            host.clickText("同意");
            // Approving must move approvalStatus from 0 to 1.
            assertTrue(host.runUntil(() -> host.server.get("approvals", 962).contains("\"approvalStatus\":1"), 8000));
        }
    }

    /** Pickers: buy source, and brand and model as the stock-taking form starts them, fill the card form; the status picker leaves out disposed. */
    @Test
    public void pickersHandBackChoices() throws Exception {
        try (Host host = host()) {
            // The form is opened with no extras, as for a new card.
            host.open(new Intent(host.app, EnterStoreActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            host.click("cil_activity_enter_store_buySource");
            // The buy-source row opens the enum picker, and 租赁 is picked there.
            pick(host, SelectEnumResponseTypeActivity.class, "租赁", EnterStoreActivity.class);
            // The form on top is kept so the next two pickers can be launched from it, with the
            // form as their caller.
            cn.renvorix.library.ui.TBaseActivity form = (cn.renvorix.library.ui.TBaseActivity) host.top();
            // parentId 42 is the seed category that holds asset 201 in the first test.
            new SelectFieldValueActivity.LaunchBuilder(form, "deviceBrand").setParentId(42L).setParentType(1).start();
            pick(host, SelectFieldValueActivity.class, "示例牌", EnterStoreActivity.class);
            // The model picker is given the same category 42 and the brand just picked.
            new SelectDeviceModelValueActivity.SelectDeviceModelIntentBuilder(form, 42L, "示例牌").start();
            pick(host, SelectDeviceModelValueActivity.class, "X100", EnterStoreActivity.class);
            // A single dump is checked for all three choices.
            String form1 = host.dump();
            assertTrue(form1, form1.contains("租赁") && form1.contains("示例牌") && form1.contains("X100"));
            // An asset list is opened on top of the form, and its filter's status row is tapped.
            host.open(new Intent(host.app, AssetListActivity.class)).click("tvb_openFilter").click("cil_view_asset_list_filter_status");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectAssetStatusActivity && host.dump().contains("领用"), 5000));
            // The status picker must offer exactly 9 entries.
            assertEquals(9, ((android.support.v7.widget.RecyclerView) host.view("recyclerView")).getAdapter().getItemCount());
            pick(host, SelectAssetStatusActivity.class, "领用", AssetListActivity.class);
            host.click("bt_filter_view_ok");
            // Only asset 203 is left by this filter, so the subtotal is 1 and ZC203 shows.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：1") && host.dump().contains("ZC203"), 5000));
        }
    }

    /** From the list's menu: 派发 without an asset; the picker offers the idle ones, both ticked are listed and dispatched. */
    @Test
    public void dispatchAssetsPickedFromList() throws Exception {
        try (Host host = host()) {
            // 派发 from the list's menu opens the operation with no asset chosen yet.
            host.open(new Intent(host.app, AssetListActivity.class)).click("iv_more_operator").clickText("派发");
            // Waits until no dialog covers the screen before tapping.
            assertTrue(host.runUntil(() -> host.top() instanceof AssetOperateActivity && host.dialog() == null, 5000));
            host.clickText("选择资产");
            assertTrue(host.dump(), host.runUntil(() -> host.top() instanceof SelectAssetActivity && host.dump().contains("ZC202"), 5000));
            // ZC203 has a holder and status 10, so the dispatch picker must leave it out.
            assertTrue(host.dump(), !host.dump().contains("ZC203"));
            // Rows 0 and 1, the two idle assets 201 and 202, are ticked, then confirmed.
            host.clickRow("recyclerView", 0).clickRow("recyclerView", 1).click("tvb_submit");
            assertTrue(host.runUntil(() -> host.top() instanceof AssetOperateActivity, 5000));
            // The operation screen's list must report 3 items after the two picks.
            assertEquals(3, ((android.support.v7.widget.RecyclerView) host.view("recyclerView")).getAdapter().getItemCount());
            person(host, "张三");
            // A location is also picked before submitting.
            host.click("cil_item_asset_user_info_storeLocation");
            pick(host, SelectLocationActivity.class, "华东办公室", AssetOperateActivity.class);
            host.click("tvb_submit");
            // Both ticked assets, 202 and 201, must get holder 102.
            assertTrue(host.dump(), host.runUntil(() -> host.server.get("assets", 202).contains("\"userId\":102"), 8000));
            assertTrue(host.server.get("assets", 201).contains("\"userId\":102"));
            // After dispatching, the list must be on top again.
            assertTrue(host.runUntilTop(AssetListActivity.class, 5000));
        }
    }

    /** A scanned device serial that a card has asks for a rescan; a new one fills the serial row. */
    @Test
    public void scannedDeviceCodeIsChecked() throws Exception {
        try (Host host = host()) {
            // Asset 205 already holds the serial SN205.
            host.server.add("assets", "{id:205,assetCode:'ZC205',assetName:'投影仪E',categoryId:42,assetStatus:1,companyId:1,deviceCode:'SN205'}");
            host.open(new Intent(host.app, EnterStoreActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            ((cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView<?>) host.view("cil_activity_enter_store_deviceCode")).getImageView().performClick();
            // The serial row's icon was tapped, not the row itself, and it must open the scan
            // route.
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            host.type("edit", "SN205").click("button1");
            // SN205 belongs to card 205, so the form must show the rescan message.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("该设备序列号对应的资产信息已存在,请重新扫码"), 5000));
            // 确定 must return to the scan screen for another try.
            host.clickText("确定");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            host.type("edit", "SN999").click("button1");
            // SN999 belongs to no card, so the form must take it into the serial row.
            assertTrue(host.dump(), host.runUntil(() -> host.top() instanceof EnterStoreActivity && host.dump().contains("SN999"), 5000));
        }
    }

    /** The pending-storage filter takes 入库状态 from its enum picker and a category found by keyword. */
    @Test
    public void pendingStorageFilterByStatusAndSearchedCategory() throws Exception {
        try (Host host = host()) {
            // Of records 401 to 403, two have inStorageStatus 1, and only 403 has category 43.
            host.server.add("assetPreins", "{id:401,deviceCode:'SN401',categoryId:42,inStorageStatus:0}");
            host.server.add("assetPreins", "{id:402,deviceCode:'SN402',categoryId:42,inStorageStatus:1}");
            host.server.add("assetPreins", "{id:403,deviceCode:'SN403',categoryId:43,inStorageStatus:1}");
            host.open(new Intent(host.app, PendingStorageAssetListActivity.class));
            // With no filter, all three records are listed.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：3"), 5000));
            host.click("tvb_openFilter").click("cil_view_asset_list_filter_inStatus");
            // 已入库 must keep records 402 and 403, both with inStorageStatus 1, giving 2.
            pick(host, SelectEnumResponseTypeActivity.class, "已入库", PendingStorageAssetListActivity.class);
            host.click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            // The drawer is opened again; the status filter is still applied, as the count below
            // shows.
            host.click("tvb_openFilter").click("cil_view_asset_list_filter_category");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectAssetCategoryActivity && host.dump().contains("电子设备"), 5000));
            // The keyword narrows the category rows inside the picker.
            host.type("et_item_edit_search_bar_input", "办公");
            // 电子设备 must vanish while 办公家具 stays, showing the keyword narrowed the rows.
            assertTrue(host.dump(), host.runUntil(() -> !host.dump().contains("电子设备") && host.dump().contains("办公家具"), 5000));
            pick(host, SelectAssetCategoryActivity.class, "办公家具", PendingStorageAssetListActivity.class);
            host.click("bt_filter_view_ok");
            // Category 43 combined with status 1 leaves only record 403.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：1") && host.dump().contains("SN403"), 5000));
        }
    }

    /** A pending-storage row with no 入库状态 still shows in the list. */
    @Test
    public void pendingStorageRowWithoutStatus() throws Exception {
        try (Host host = host()) {
            // Record 404 has no inStorageStatus key at all.
            host.server.add("assetPreins", "{id:404,deviceCode:'SN404',deviceBrand:'示例牌',deviceModel:'X400',categoryId:42}");
            host.open(new Intent(host.app, PendingStorageAssetListActivity.class));
            // X400 in the dump shows the row was still drawn.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("X400"), 5000));
        }
    }

    /** The sign-record filter's 单据类型 from its enum picker keeps the records of that type. */
    @Test
    public void signRecordsFilteredByType() throws Exception {
        try (Host host = host()) {
            // Records 951 and 952 have signType 1 and 3.
            host.server.add("signRecords", "{id:951,signType:1,targetId:901,signStatus:1,userId:101,title:'领用单LY901',cdate:'2026-01-02 10:00:00'}");
            host.server.add("signRecords", "{id:952,signType:3,targetId:903,signStatus:1,userId:101,title:'借用单JY903',cdate:'2026-01-03 10:00:00'}");
            host.open(new Intent(host.app, SignRecordListActivity.class));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            host.click("tvb_openFilter").click("cil_filter_view_signType");
            // 借用单 must keep record 952, the one with signType 3.
            pick(host, SelectEnumResponseTypeActivity.class, "借用单", SignRecordListActivity.class);
            host.click("bt_filter_view_ok");
            // The filtered count must drop to 1, and the remaining row must be JY903.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：1") && host.dump().contains("JY903"), 5000));
        }
    }

    /** A card picture: picked in the selector's album, uploaded, deleted in the preview, picked again and saved with the card. */
    @Test
    public void addCardPictureFromAlbum() throws Exception {
        try (Host host = host()) {
            // The photo is written before the form opens, so the selector can list it.
            photo(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg"));
            host.open(new Intent(host.app, EnterStoreActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            host.click("cil_activity_enter_store_assetCategory");
            // A category is picked first, as in the other new-card tests.
            pick(host, SelectAssetCategoryActivity.class, "笔记本电脑", EnterStoreActivity.class);
            item(host, "cil_activity_enter_store_assetName", "带图笔记本");
            item(host, "cil_activity_enter_store_deviceBrand", "示例牌");
            // The grid is kept so its url list can still be read after other screens come and go.
            ImageGridLayout grid = (ImageGridLayout) host.view("hiv_activity_enter_store_picture");
            // This first pick only supplies a picture for the preview step below.
            pickPhoto(host, grid);
            // Child 0 is the picture just added, and tapping it opens the preview.
            grid.getChildAt(0).performClick();
            assertTrue(host.runUntilTop(PhotoPreviewActivity.class, 5000));
            host.click("btn_photo_preview_done");
            // After done, the grid's url list must be empty.
            assertTrue(host.runUntil(() -> host.top() instanceof EnterStoreActivity && grid.getPicUrlList().isEmpty(), 5000));
            // The url from the second pick is kept for the final checks.
            String url = pickPhoto(host, grid);
            // Reading the url must return some bytes, so the uploaded picture is served back.
            assertTrue(new java.net.URL(url).openStream().readAllBytes().length > 0);
            host.click("tvb_submit");
            assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), host.runUntilTop(AssetDetailActivity.class, 8000));
            // Some saved asset must hold both the typed name and that url.
            assertTrue(host.server.all("assets").stream().anyMatch(a -> a.contains("带图笔记本") && a.contains(url)));
        }
    }

    /** A photo in the device's storage, of a kind the app (its splash) registers with the selector. */
    static void photo(java.io.File file) throws Exception {
        com.photoselector.d.d.a(RuntimeEnvironment.getApplication()).a("jpg");
        // mkdirs creates DCIM/Camera under the storage directory; FileOutputStream cannot create a
        // file in a missing directory.
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // A 64 by 48 bitmap is encoded as JPEG at quality 90, giving a real jpg file for the
            // selector.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the grid's add button and the first photo of the selector; the uploaded picture's url. */
    private static String pickPhoto(Host host, ImageGridLayout grid) {
        // The last child is the add button, placed after any pictures.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // More than one cell is needed, because cell 1, not 0, is tapped next.
        assertTrue(host.runUntil(() -> host.top() instanceof PhotoSelectorActivity && ((android.widget.GridView) host.view("gv_photos_ar")).getCount() > 1, 5000));
        host.clickRow("gv_photos_ar", 1);
        // Waits up to 8000 for the selector to close and for exactly one url that contains /pic/.
        assertTrue(host.runUntil(() -> !(host.top() instanceof PhotoSelectorActivity) && grid.getPicUrlList().size() == 1 && grid.getPicUrlList().get(0).contains("/pic/"), 8000));
        return grid.getPicUrlList().get(0);
    }
}
