/*
 * Robolectric tests that drive the app's screens through a Host whose stub server is seeded from
 * stubs/seed.json. Each test follows the same order: add extra records with host.server.add, sign
 * in, open an Activity, act on views looked up by their id names, wait with runUntil or
 * runUntilTop, then assert on the view dump, on adapter rows, on an Activity's result intent, or
 * on records the stub server received. Each Host is opened in try-with-resources so it is closed
 * when the test ends. The adapter and rows helpers read the list named recyclerView in whatever
 * screen the Host currently resolves views from.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.entity.notification.Notification2;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.SingleChooseInfo;
import cn.renvorix.cloud.assets.service.AliyunPushIntentService;
import cn.renvorix.cloud.assets.ui.activity.AddEditUserActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetOperateActivity;
import cn.renvorix.cloud.assets.ui.activity.CommonSingleChooseActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.activity.RouterActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectDepartmentActivity;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import java.util.ArrayList;
import java.util.Arrays;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.activity.ApproveRecordListActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialArchivesEditActivity;
import cn.renvorix.cloud.assets.ui.activity.LoginActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectAdminActivity;
import cn.renvorix.cloud.assets.ui.activity.SelectCompanyActivity;
import cn.renvorix.cloud.assets.ui.activity.SignPaintActivity;
import cn.renvorix.cloud.assets.ui.activity.UserSearchActivity;
import cn.renvorix.moile.logreport.LogReport;
import cn.renvorix.moile.logreport.db.LogDatabase;
import cn.renvorix.moile.logreport.job.LogJobService;
import cn.renvorix.cloud.assets.ui.activity.HttpViewActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;
import cn.renvorix.cloud.assets.ui.activity.SignRecordListActivity;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

/**
 * Robolectric runs the Android classes on the JVM with shadows, which is how the tests read result
 * intents and the WebView's last loaded URL through shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Format template for one sign record, taking four arguments in this order: the title suffix,
     * the signStatus number, the value of the single content field, and the day digit of cdate.
     * For example, String.format(SIGN, "LY1", 1, "LY1", 1) gives title "领用单 LY1", signStatus 1 and
     * field value LY1. The last argument must be a single digit for cdate to keep its shape.
     */
    private static final String SIGN = "{\"rootCompanyId\":1,\"userId\":101,\"targetId\":5,\"title\":\"领用单 %s\",\"signType\":1,\"signStatus\":%d,"
            + "\"contentFieldsObj\":[{\"key\":\"单号\",\"value\":\"%s\"}],\"cdate\":\"2026-02-0%d 10:00:00\"}";

    /**
     * Both casts throw ClassCastException if the view named recyclerView is not a RecyclerView or
     * its adapter is not a BaseRecyclerAdapter, so the tests use this only on screens built that
     * way.
     */
    private static BaseRecyclerAdapter<?, ?> adapter(Host host) {
        return (BaseRecyclerAdapter<?, ?>) ((RecyclerView) host.view("recyclerView")).getAdapter();
    }

    /**
     * Row count of that adapter, used as a wait condition inside runUntil and in assertions.
     */
    private static int rows(Host host) {
        return adapter(host).getItemCount();
    }

    /** Tab 3 lists the recent chats; a system message opens in the web viewer and is marked read; the sign row opens the sign records. */
    @Test
    public void messageCentreOpensMessages() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The paid flag is set on the stub server before sign-in, the same way the push test
            // does before opening MainActivity.
            host.server.setPaid(true);
            // One sign record with status 1, so the sign entry has something to show alongside the
            // system entry.
            host.server.add("signRecords", String.format(SIGN, "LY1", 1, "LY1", 1));
            host.signIn("admin", "Admin12345").open(new Intent(host.app, MainActivity.class));
            // Tab indexes are zero-based, so index 2 selects the third tab.
            host.tab("tl_activity_main_bottom_navigation", 2);
            // Exactly two rows are expected, the system entry and the sign entry, and the dump
            // serves as the failure message if the wait runs out.
            assertTrue(host.dump(), host.runUntil(() -> rows(host) == 2, 10000));
            // The two rows may come in either order, so the system row is found by the showTitle
            // of item 0. If item 0 is the system entry, system is 0 and the sign row is 1 - 0 = 1;
            // otherwise system is 1 and the sign row is 0.
            int system = "系统通知".equals(((Notification2) adapter(host).getItem(0)).showTitle) ? 0 : 1;
            host.clickRow("recyclerView", system);
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            // The read mark is checked on the stub server: message 91 must come to contain 101,
            // the user id the sign and approval records here carry.
            assertTrue(host.runUntil(() -> host.server.get("messages", 91).contains("101"), 5000));
            host.back();
            // Going back must return to MainActivity before the other row is tapped, because
            // clickRow acts on the current top screen's list.
            assertTrue(host.runUntilTop(MainActivity.class, 5000));
            host.clickRow("recyclerView", 1 - system);
            assertTrue(host.runUntilTop(SignRecordListActivity.class, 5000));
        }
    }

    /** The list starts with the records to sign; each status toggle reloads the list from its first page. */
    @Test
    public void signRecordsFollowTheStatusFilter() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            for (int i = 1; i <= 3; i++) {
                // Records 1 and 2 get signStatus 1 and record 3 gets signStatus 2, and each uses
                // its own index as the cdate day digit.
                host.server.add("signRecords", String.format(SIGN, "LY" + i, i == 3 ? 2 : 1, "LY" + i, i));
            }
            host.signIn("admin", "Admin12345").open(new Intent(host.app, SignRecordListActivity.class));
            // The first load shows the two status-1 records, which the subtotal text reports as 2.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("小计：2"), 10000));
            // The chained run gives the screen time before the toggle is tapped.
            host.run(1000).click("tvb_signed");
            assertTrue(host.runUntil(() -> host.dump().contains("小计：3"), 10000));
            // After toggling to signed, the subtotal says 3 and the adapter also holds exactly 3
            // rows, so the reload replaced the earlier two rows instead of appending to them.
            assertEquals(3, rows(host));
            host.click("tvb_unsign");
            assertTrue(host.runUntil(() -> host.dump().contains("小计：1") && rows(host) == 1, 10000));
            assertTrue(host.dump(), host.dump().contains("LY3"));
        }
    }

    /** The approval list shows the pending approvals, and the tabs switch to accepted and rejected ones. */
    @Test
    public void approvalRecordsByTab() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // Approval template taking a title and an approvalStatus number. Every other field is
            // fixed, including approverId 101.
            String approval = "{\"rootCompanyId\":1,\"approverId\":101,\"targetId\":7,\"approvalType\":1,\"title\":\"%s\","
                    + "\"approvalStatus\":%d,\"cdate\":\"2026-02-01 10:00:00\",\"contentFieldsObj\":[]}";
            // Status 0 is the record the default tab must show, and status 2 the one the third tab
            // must show.
            host.server.add("approvals", String.format(approval, "待审领用", 0));
            host.server.add("approvals", String.format(approval, "已驳回领用", 2));
            host.signIn("admin", "Admin12345").open(new Intent(host.app, ApproveRecordListActivity.class));
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("待审领用"), 10000));
            // Selecting tab index 2 must show the status-2 record and nothing else.
            host.tab("tabLayout", 2);
            assertTrue(host.runUntil(() -> host.dump().contains("已驳回领用") && rows(host) == 1, 10000));
            host.tab("tabLayout", 1);
            // No approval added here has status 1, and the test expects tab index 1 to come back
            // empty.
            assertTrue(host.runUntil(() -> rows(host) == 0, 10000));
        }
    }

    /** The agreement link of the login screen opens the web viewer on the agreement page that the app ships. */
    @Test
    public void agreementOpensInTheWebViewer() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // No sign-in is needed here, since the link sits on the login screen itself.
            host.open(new Intent(host.app, LoginActivity.class)).click("tvb_activity_register_agreement");
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            String url = shadowOf((WebView) host.view("webView")).getLastLoadedUrl();
            assertEquals("file:///android_asset/register_agreement.html", url);
            // read() returns the first byte, or -1 on an empty stream, so a positive result shows
            // the shipped asset exists and is not empty.
            assertTrue(host.app.getAssets().open("register_agreement.html").read() > 0);
        }
    }

    /** A scanned device link goes to the asset it names, a material code to the material. */
    @Test
    public void scanRoutesByScanType() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // Asset ZC900 is the code carried at the end of the scanned device link. Material M900
            // is found by its barcode 690900, not by its code.
            host.server.add("assets", "{\"rootCompanyId\":1,\"assetCode\":\"ZC900\",\"assetName\":\"扫码笔记本\",\"deviceStatus\":0,\"companyId\":1,\"assetStatus\":1}");
            host.server.add("materials", "{\"rootCompanyId\":1,\"materialCode\":\"M900\",\"materialName\":\"扫码打印纸\",\"barcode\":\"690900\",\"enableStatus\":1}");
            host.signIn("admin", "Admin12345");
            // The two scans pass different createArguments values, and the test expects the first
            // to route to an asset and the second to a material.
            host.open(new Intent(host.app, ScanRouteActivity.class).putExtras(ScanRouteActivity.createArguments(1)));
            host.type("edit", "http://www.edianzu.cn/device/ZC900").click("button1");
            assertTrue(host.dump(), host.runUntilTop(AssetDetailActivity.class, 10000));
            host.open(new Intent(host.app, ScanRouteActivity.class).putExtras(ScanRouteActivity.createArguments(7)));
            host.type("edit", "690900").click("button1");
            assertTrue(host.dump(), host.runUntilTop(ConsumeMaterialArchivesEditActivity.class, 10000));
        }
    }

    /** A drawn signature is saved as a PNG, uploaded, and its URL handed back to the caller. */
    @Test
    public void signatureIsUploadedAndHandedBack() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.signIn("admin", "Admin12345").open(new Intent(host.app, SignPaintActivity.class));
            // The pad Activity is kept before drawing because host.top() changes once the pad
            // finishes, while its result intent is still needed afterwards.
            Activity pad = host.top();
            View line = host.view("lpv_view_sign_paint");
            // A laid-out width is required so the touch points land inside the drawing view.
            assertTrue(line.getWidth() > 0);
            // Each pair is an action and an x coordinate, and y is half of x. For example,
            // {ACTION_MOVE, 40} becomes a move to (40, 20), so the four events draw one stroke
            // from down to up.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_UP, 90}}) {
                line.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[1] / 2f, 0));
            }
            host.click("bt_view_sign_paint_ok");
            // Finishing is taken as the sign that the upload succeeded and the result was set.
            assertTrue(host.runUntil(pad::isFinishing, 10000));
            String url = shadowOf(pad).getResultIntent().getStringExtra("signPicUrl");
            // The returned link must point at the stub server's /pic/ path on its own port, which
            // shows the image went to the stub server's upload.
            assertTrue(url, url.startsWith("http://127.0.0.1:" + host.server.port() + "/pic/"));
        }
    }

    /** The fuzzy search lists the people that match and hands the one tapped back. */
    @Test
    public void userSearchHandsThePersonBack() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.signIn("admin", "Admin12345").open(new Intent(host.app, UserSearchActivity.class));
            // The search Activity is kept before the tap because its result intent is read after
            // it finishes.
            Activity search = host.top();
            // A single-character fragment, so the search is fuzzy and must still narrow the list
            // to one person.
            host.type("et_search", "张");
            ListView list = (ListView) host.view("listView");
            assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 1, 10000));
            // The row view for position 0 is built directly from the adapter and its card is
            // clicked. The test relies on the click handler of that card to return the person.
            list.getAdapter().getView(0, null, list).findViewById(cn.renvorix.cloud.assets.R.id.cardView_item_user_search_user_card).performClick();
            assertTrue(host.runUntil(search::isFinishing, 5000));
            assertEquals("张三", ((UserDetail) shadowOf(search).getResultIntent().getSerializableExtra("UserInfoCon")).name);
        }
    }

    /** The company and administrator pickers load their lists and hand the tapped choice back. */
    @Test
    public void pickersHandTheChoiceBack() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.signIn("admin", "Admin12345").open(new Intent(host.app, SelectCompanyActivity.class));
            Activity picker = host.top();
            // The picker must load at least one row before the first row is tapped.
            assertTrue(host.runUntil(() -> rows(host) > 0, 10000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntil(picker::isFinishing, 5000));
            // The chosen company comes back as a Serializable extra under CompanyCon, and the
            // first row is expected to be the seeded company.
            assertEquals("示例科技有限公司", ((Company) shadowOf(picker).getResultIntent().getSerializableExtra("CompanyCon")).name);
            host.open(new Intent(host.app, SelectAdminActivity.class));
            Activity admins = host.top();
            assertTrue(host.runUntil(() -> rows(host) > 0, 10000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntil(admins::isFinishing, 5000));
            // The administrator picker returns its choice under UserInfoCon, the same key the
            // person search uses.
            assertEquals("管理员", ((UserDetail) shadowOf(admins).getResultIntent().getSerializableExtra("UserInfoCon")).name);
        }
    }

    /** Page, input-error and HTTP logs are kept in the log database and the job service uploads them. */
    @Test
    public void logsAreUploadedByTheJobService() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // a fresh process: the log singletons of an earlier test's application go
            ReflectionHelpers.setStaticField(LogDatabase.class, "instance", null);
            ReflectionHelpers.setStaticField(LogReport.class, "delegate", null);
            // The singletons are cleared before init, so the log database and delegate are built
            // again against this test's application.
            LogReport.init(host.app);
            // Signing in, opening the pad and going back give the HTTP and page-record logs. The
            // input error on the next line adds the third kind, so the database should hold at
            // least three entries.
            host.signIn("admin", "Admin12345").open(new Intent(host.app, SignPaintActivity.class)).back();
            LogReport.logInputError("page", "desc", "input", "msg");
            assertTrue(LogDatabase.getInstance(host.app).queryLogs(50, "9999-12-31 23:59:59").size() >= 3);
            // The log service must have scheduled a pending job with id 100 whose service is
            // LogJobService.
            JobInfo job = host.app.getSystemService(JobScheduler.class).getPendingJob(100);
            assertEquals(LogJobService.class.getName(), job.getService().getClassName());
            // The job is started directly with null parameters instead of waiting for the
            // scheduler to run it.
            Robolectric.setupService(LogJobService.class).onStartJob(null);
            assertTrue(host.runUntil(() -> host.server.all("appLogs").size() >= 3, 10000));
            String logs = host.server.all("appLogs").toString();
            // All three log kinds must reach the server's appLogs collection, each under its own
            // type name.
            assertTrue(logs, logs.contains("http") && logs.contains("errorInput") && logs.contains("pageRecord"));
        }
    }

    /** The department picker loads the company's departments and hands the tapped one back. */
    @Test
    public void departmentPickerHandsTheDepartmentBack() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The company id is passed as a long, and company 1 is the one the seeded records use.
            host.signIn("admin", "Admin12345").open(new Intent(host.app, SelectDepartmentActivity.class).putExtra("companyId", 1L));
            Activity picker = host.top();
            // At least two departments are needed, and the first row is expected to be the seeded
            // administration department.
            assertTrue(host.runUntil(() -> rows(host) >= 2, 10000));
            host.clickRow("recyclerView", 0);
            assertTrue(host.runUntil(picker::isFinishing, 5000));
            assertEquals("行政部", ((Organization) shadowOf(picker).getResultIntent().getSerializableExtra("DepartmentTree")).name);
        }
    }

    /** The single-choice list shows the caller's options and opens the caller's screen with the choice. */
    @Test
    public void singleChoiceGoesToTheRequestingScreen() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            SingleChooseInfo info = new SingleChooseInfo();
            info.title = "请选择";
            // Two options are given, so the second one (index 1) can be told apart from the first
            // in the result.
            info.filterOptionList = new ArrayList<>(Arrays.asList(new OptionItem(1, "选项一"), new OptionItem(2, "选项二")));
            // The screen gets the class to open next and passes loadUri along, so HttpViewActivity
            // has a page to load when it opens.
            host.open(new Intent(host.app, CommonSingleChooseActivity.class).putExtra("CommonSingleIntentInfo", info)
                    .putExtra("requestClass", HttpViewActivity.class).putExtra("loadUri", "about:blank"));
            assertTrue(host.dump(), host.dump().contains("选项二"));
            host.clickRow("lv_commony_single_choose_list", 1);
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            // The chosen OptionItem reaches the requesting screen as the result extra of the
            // Intent that opened it.
            assertEquals("选项二", ((OptionItem) host.top().getIntent().getSerializableExtra("result")).name);
        }
    }

    /** A tapped push notification and a deep link open the screen that their link names. */
    @Test
    public void pushAndDeepLinkOpenTheirScreen() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.server.setPaid(true);
            host.signIn("admin", "Admin12345").open(new Intent(host.app, MainActivity.class));
            // The push service is built and made to handle a notification-opened intent directly.
            // Its extras JSON carries the openUrl that must route to the sign record list.
            Robolectric.buildIntentService(AliyunPushIntentService.class, new Intent(AliyunMessageIntentService.ACTION_NOTIFICATION_OPENED)
                    .putExtra(AliyunMessageIntentService.EXTRA_EXTRAS, "{\"openUrl\":\"cloudassets://signRecordList\"}")).handleIntent();
            assertTrue(host.runUntilTop(SignRecordListActivity.class, 5000));
            // A deep link goes through RouterActivity as an ACTION_VIEW intent, the same scheme
            // the push link uses.
            host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("cloudassets://approveRecordList"), host.app, RouterActivity.class));
            assertTrue(host.runUntilTop(ApproveRecordListActivity.class, 5000));
        }
    }

    /** Offline, a picker's list is answered from the cache of its last answer. */
    @Test
    public void pickerListComesFromTheCacheOffline() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The same Intent is opened twice: online first, then offline.
            Intent companies = new Intent(host.app, SelectCompanyActivity.class).putExtra("isPermissionUse", false);
            host.signIn("admin", "Admin12345").open(companies);
            // The first, online load fills the cache that the offline step must use.
            assertTrue(host.runUntil(() -> rows(host) > 0, 10000));
            host.back();
            // Stopping the server and clearing the active network leave the app offline, so any
            // rows after reopening can only come from the cache.
            host.server.stop();
            shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            host.open(companies);
            assertTrue(host.runUntil(() -> rows(host) > 0, 5000));
        }
    }

    /** The person screen in edit mode saves the changed person on the server. */
    @Test
    public void editedPersonIsSaved() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            UserDetail user = new UserDetail();
            user.id = 102L;
            user.name = "张三";
            user.userCode = "E002";
            user.companyId = 1L;
            user.companyName = "示例科技有限公司";
            user.departmentId = 12L;
            user.unionDepartmentName = "研发部";
            host.signIn("admin", "Admin12345").open(new Intent(host.app, AddEditUserActivity.class).putExtra("UserInfoCon", user));
            ((CommonItemLayout<?>) host.view("cil_activity_add_user_userName")).setValueTextOnly("张三丰");
            host.click("tvb_submit");
            assertTrue(host.runUntil(() -> host.server.get("users", 102).contains("张三丰"), 10000));
        }
    }

    /** A person added from the search is stored, and the screen that asked for a person gets them. */
    @Test
    public void addedPersonIsStoredAndHandedOn() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The operate screen is opened with operateType 100, and its user-name field leads to
            // the person search.
            host.signIn("admin", "Admin12345").open(new Intent(host.app, AssetOperateActivity.class).putExtra("operateType", 100));
            host.click("cil_item_asset_user_info_userName");
            assertTrue(host.runUntilTop(UserSearchActivity.class, 5000));
            host.click("ll_activity_user_search_toAdd");
            assertTrue(host.runUntilTop(AddEditUserActivity.class, 5000));
            // The add form must show its department before the name is set and the form submitted.
            assertTrue(host.dump(), host.runUntil(() -> host.dump().contains("行政部"), 5000));
            ((CommonItemLayout<?>) host.view("cil_activity_add_user_userName")).setValueTextOnly("王五");
            host.click("tvb_submit");
            // After the save, both the add screen and the search must have closed, and the operate
            // screen must show the new person.
            assertTrue(host.dump(), host.runUntil(() -> host.top() instanceof AssetOperateActivity && host.dump().contains("王五"), 10000));
            // The stub server must also have stored the new person, not just the screen showing
            // them.
            assertTrue(host.server.all("users").toString(), host.server.all("users").toString().contains("王五"));
        }
    }
}
