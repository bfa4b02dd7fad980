package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.activity.AssetDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetListActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetOperateActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveOrderDetailActivity;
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

/** Fixed assets: list, search, scan, detail, add/edit, operations, orders, pending storage (jobs J1–J17). */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    private static Host host() throws Exception {
        Host host = new Host("stubs/seed.json");
        host.server.setPaid(true);
        host.server.add("assets", "{id:201,assetCode:'ZC201',assetName:'笔记本A',categoryId:42,assetStatus:1,companyId:1,useCompanyId:1,storeLocationId:31,adminId:101,deviceStatus:0}");
        host.server.add("assets", "{id:202,assetCode:'ZC202',assetName:'办公桌B',categoryId:43,assetStatus:1,companyId:1,useCompanyId:1,storeLocationId:33,adminId:101,deviceStatus:0}");
        host.server.add("assets", "{id:203,assetCode:'ZC203',assetName:'笔记本C',categoryId:42,assetStatus:10,userId:102,companyId:1,useCompanyId:1,useDepartmentId:12,storeLocationId:31,adminId:101,deviceStatus:0,"
                + "usageInfo:{userId:102,status:1,operationType:10,assetCardId:203,startDate:'2026-01-02'}}");
        host.signIn("admin", "Admin12345");
        return host;
    }

    /** J1: the idle counter opens the list of idle assets; the drawer's category filter narrows it. */
    @Test
    public void assetListFromDashboardFiltersByCategory() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, MainActivity.class));
            host.click("ll_fragment_main_idleCount");
            assertTrue(host.runUntilTop(AssetListActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            host.click("tvb_openFilter").click("cil_view_asset_list_filter_category");
            assertTrue(host.runUntilTop(SelectAssetCategoryActivity.class, 5000));
            assertTrue(host.runUntil(() -> host.dump().contains("笔记本电脑"), 5000));
            host.clickText("笔记本电脑").click("tvb_submit");
            assertTrue(host.runUntilTop(AssetListActivity.class, 5000));
            host.click("bt_filter_view_ok");
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：1"), 5000));
            assertTrue(host.dump().contains("ZC201"));
        }
    }

    /** J2: the search screen lists the assets matching the typed word. */
    @Test
    public void searchFindsAssetsByKeyword() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, AssetSearchActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("共搜索到3条资产数据"), 10000));
            host.run(1500).type("et_search", "笔记本C");
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("共搜索到1条资产数据"), 10000));
            assertTrue(host.dump().contains("ZC203"));
        }
    }

    /** J3: a scanned label from the list opens that asset's detail; an unknown one opens the search with the code. */
    @Test
    public void scanFromListOpensDetailOrSearch() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, AssetListActivity.class)).click("ivb_activity_asset_list_scan");
            assertTrue(host.runUntilTop(ScanRouteActivity.class, 5000));
            host.type("edit", "ZC202").click("button1");
            assertTrue(host.runUntilTop(AssetDetailActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("办公桌B"), 5000));
            host.back().back();
            host.open(new Intent(host.app, ScanRouteActivity.class).putExtras(ScanRouteActivity.createArguments(3)));
            host.type("edit", "NOPE1").click("button1");
            assertTrue(host.runUntilTop(AssetSearchActivity.class, 5000));
            assertEquals("NOPE1", ((android.widget.EditText) host.view("et_search")).getText().toString());
        }
    }

    /** J4: the detail shows the card and its operation records; an operation on an asset in an unsigned order is stopped. */
    @Test
    public void detailShowsRecordsAndPendingOrders() throws Exception {
        try (Host host = host()) {
            host.server.add("assetLogs", "{assetCardId:203,cdate:'2026-01-02 10:00:00',adminName:'管理员',operationName:'领用',content:'管理员领用了资产ZC203'}");
            host.server.add("operationSheets", "{id:901,type:1,targetNumber:'LY901',signStatus:1,assetIdList:[203]}");
            host.open(new Intent(host.app, AssetDetailActivity.class).putExtra("assetCardId", 203L));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("笔记本C") && host.dump().contains("张三"), 5000));
            host.tab("tabLayout", 1);
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("管理员领用了资产ZC203"), 5000));
            host.click("iv_more_operator").clickText("退还");
            assertTrue(host.runUntil(() -> host.dialog() != null && host.dump().contains("LY901"), 5000));
            assertTrue(host.top() instanceof AssetDetailActivity);
        }
    }

    /** Types into the value field of the form row idName. */
    private static void item(Host host, String idName, String text) {
        ((cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView) host.view(idName)).getValueEditText().setText(text);
    }

    /** Draws a stroke on the signature pad and confirms it. */
    private static void sign(Host host) {
        View pad = host.view("lpv_view_sign_paint");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        host.click("bt_view_sign_paint_ok");
    }

    /** J5: a new card from the list's menu takes a template and saves with the form's defaults; its detail opens. */
    @Test
    public void addAssetCardWithTemplate() throws Exception {
        try (Host host = host()) {
            host.open(new Intent(host.app, AssetListActivity.class)).click("iv_more_operator").clickText("入库");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("电子设备") && host.dump().contains("总部大楼"), 8000));
            host.click("cil_activity_enter_store_assetCategory");
            assertTrue(host.runUntil(() -> host.top() instanceof SelectAssetCategoryActivity && host.dump().contains("笔记本电脑"), 5000));
            host.clickText("笔记本电脑");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            host.click("tvb_activity_enter_store_select_template");
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("标准办公笔记本"), 5000));
            host.view("cardView_item_asset_template_list").performClick();
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            assertTrue(host.dump(), host.dump().contains("X100"));
            item(host, "cil_activity_enter_store_assetName", "新笔记本");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(AssetDetailActivity.class, 8000));
            assertTrue(host.runUntil(() -> host.dump().contains("新笔记本"), 5000));
            assertTrue(host.dump().contains("示例牌"));
        }
    }

    /** J7: dispatch from the detail: pick the person, the server asks for a signature, the signed order goes through. */
    @Test
    public void dispatchAssetWithSignature() throws Exception {
        try (Host host = host()) {
            host.server.setSetting("signatureConfig", "{limitTypes:[],limitWeb:false,signatureConfigModelList:[],requiredFor:['receive']}");
            dispatchToZhangSan(host);
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(SignPaintActivity.class, 5000));
            sign(host);
            assertTrue(host.runUntil(() -> host.server.get("assets", 201).contains("\"userId\":102"), 8000));
            assertTrue(host.server.get("assets", 201).contains("\"assetStatus\":10"));
        }
    }

    /** Opens the dispatch of asset 201 from its detail and picks 张三 as the person. */
    private static void dispatchToZhangSan(Host host) {
        host.open(new Intent(host.app, AssetDetailActivity.class).putExtra("assetCardId", 201L));
        assertTrue(host.runUntil(() -> host.dump().contains("笔记本A"), 5000));
        host.click("iv_more_operator").clickText("派发");
        assertTrue(host.runUntilTop(AssetOperateActivity.class, 5000));
        host.click("cil_item_asset_user_info_userName");
        assertTrue(host.runUntilTop(UserSearchActivity.class, 5000));
        host.type("et_search", "张三").click("tvb_submit");
        assertTrue(host.runUntil(() -> ((android.widget.AdapterView<?>) host.view("listView")).getCount() > 0, 5000));
        host.view("cardView_item_user_search_user_card").performClick();
        assertTrue(host.runUntilTop(AssetOperateActivity.class, 5000));
        assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("研发部"), 5000));
    }

    /** J7–J11: an operation whose request never reaches the server shows the network message and keeps the screen. */
    @Test
    public void operationWithoutNetworkShowsMessage() throws Exception {
        try (Host host = host()) {
            dispatchToZhangSan(host);
            host.server.stop();
            host.click("tvb_submit").run(3000);
            assertTrue(host.top() instanceof AssetOperateActivity);
            assertEquals("请求数据失败,请稍后重试!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** J13: from the sign-record list the receiver ticks the notice, signs, and the order is signed. */
    @Test
    public void signReceiveOrderFromSignRecords() throws Exception {
        try (Host host = host()) {
            host.server.add("operationSheets", "{id:901,type:1,kind:'receive',targetNumber:'LY901',signStatus:1,userId:101,assetIdList:[203],operateUserName:'管理员'}");
            host.server.add("signRecords", "{id:951,signType:1,targetId:901,signStatus:1,userId:101,title:'领用单LY901',cdate:'2026-01-02 10:00:00'}");
            host.open(new Intent(host.app, SignRecordListActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("LY901"), 5000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(AssetReceiveOrderDetailActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("领用单-LY901"), 5000));
            host.click("cb_agree_operate_notice").clickText("点击签字");
            assertTrue(host.runUntilTop(SignPaintActivity.class, 5000));
            sign(host);
            assertTrue(host.runUntil(() -> host.server.get("signRecords", 951).contains("\"signStatus\":2"), 8000));
        }
    }

    /** J14: from the approval list the approver rejects a receive order after confirming. */
    @Test
    public void rejectReceiveOrderFromApprovals() throws Exception {
        try (Host host = host()) {
            host.server.add("operationSheets", "{id:902,type:1,kind:'receive',targetNumber:'LY902',signStatus:2,auditStatus:0,userId:102,assetIdList:[203]}");
            host.server.add("approvals", "{id:961,approvalType:1,targetId:902,approvalStatus:0,approverId:101,title:'领用审批LY902',cdate:'2026-01-02 10:00:00'}");
            host.open(new Intent(host.app, ApproveRecordListActivity.class));
            assertTrue(host.runUntil(() -> host.dump().contains("LY902"), 5000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(AssetReceiveOrderDetailActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("领用单-LY902"), 5000));
            host.clickText("打回").clickText("确定");
            assertTrue(host.runUntil(() -> host.server.get("approvals", 961).contains("\"approvalStatus\":2"), 8000));
        }
    }

    /** J15–J17: the dashboard counts pending-storage assets; the list opens one, which is stocked in as a new card. */
    @Test
    public void pendingStorageCountListAndStockIn() throws Exception {
        try (Host host = host()) {
            host.server.add("assetPreins", "{id:401,deviceCode:'SN401',deviceBrand:'示例牌',deviceModel:'X100',categoryId:42,inStorageStatus:0,arrivalDate:'2026-01-05'}");
            host.server.add("assetPreins", "{id:402,deviceCode:'SN402',deviceBrand:'示例牌',deviceModel:'X200',categoryId:42,inStorageStatus:1}");
            host.open(new Intent(host.app, MainActivity.class));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("预入库") && host.dump().contains("BadgeView \"1\""), 5000));
            host.clickText("预入库");
            assertTrue(host.runUntilTop(PendingStorageAssetListActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 5000));
            host.click("ivb_activity_asset_list_search");
            assertTrue(host.runUntilTop(PendingStorageAssetSearchActivity.class, 5000));
            host.type("et_search", "SN401").click("tvb_submit");
            assertTrue(host.runUntil(() -> host.dump().contains("X100"), 5000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntilTop(PendingStorageAssetDetailActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("SN401"), 5000));
            host.click("tvb_submit");
            assertTrue(host.runUntilTop(EnterStoreActivity.class, 5000));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("总部大楼"), 8000));
            item(host, "cil_activity_enter_store_assetName", "预入库笔记本");
            host.click("tvb_submit");
            assertTrue(host.dump(), host.runUntilTop(AssetDetailActivity.class, 8000));
            assertTrue(host.server.get("assetPreins", 401).contains("\"inStorageStatus\":1"));
        }
    }

    /** J12: the per-operation receive, borrow, return and change-user screens start with the assets their caller hands them. */
    @Test
    public void perOperationScreensStart() throws Exception {
        try (Host host = host()) {
            java.util.ArrayList<cn.renvorix.cloud.assets.entity.asset.AssetSnapshot> list = new java.util.ArrayList<>();
            cn.renvorix.cloud.assets.entity.asset.AssetSnapshot one = new cn.renvorix.cloud.assets.entity.asset.AssetSnapshot();
            one.id = 201L;
            one.assetCode = "ZC201";
            one.storeLocationId = 31L;
            one.storeLocation = "总部大楼";
            list.add(one);
            Class<?>[] screens = {cn.renvorix.cloud.assets.ui.activity.AssetReceiveActivity.class, cn.renvorix.cloud.assets.ui.activity.AssetBorrowActivity.class,
                    cn.renvorix.cloud.assets.ui.activity.AssetReturnActivity.class, cn.renvorix.cloud.assets.ui.activity.AssetChangeUserActivity.class};
            for (Class<?> screen : screens) {
                host.open(new Intent(host.app, screen).putExtra("AssetCardSimpleModelList", list)).run(500);
                assertTrue(screen.getSimpleName(), screen.isInstance(host.top()));
                host.back().run(300);
            }
        }
    }
}
