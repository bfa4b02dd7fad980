/*
 * Robolectric tests that drive the app's main shell: the four-tab main screen, the asset and
 * consumables dashboards, the My tab, notification settings, About and the hidden test-mode
 * switch. Every test builds a Host on the seed data and closes it through try-with-resources. The
 * static helpers sit between the tests and the views: main signs in and opens the main screen, my
 * and root find a fragment's view in the top activity, and texts, tapText, press and dialogEdit
 * read or act on view trees and dialogs. Loading is asynchronous, so a step waits with runUntil
 * for its text or screen before the next one acts on it.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.activity.AboutActivity;
import cn.renvorix.cloud.assets.ui.activity.HttpViewActivity;
import cn.renvorix.cloud.assets.ui.activity.LoginActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;
import cn.renvorix.cloud.assets.ui.activity.SettingNotifyActivity;
import cn.renvorix.cloud.assets.ui.activity.SwitchAdminCompanyActivity;
import cn.renvorix.cloud.assets.ui.fragment.MainHaoCaiFragment;
import cn.renvorix.cloud.assets.ui.fragment.MainMyFragment;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.library.util.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The paid flag is set before sign-in and before MainActivity opens, so the first requests
     * already see it; with paid false the main screen raises the expiry dialog. Returns the Host
     * that open gives back, for chaining.
     */
    private static Host main(Host host, String account, String password, boolean paid) {
        host.server.setPaid(paid);
        host.signIn(account, password);
        return host.open(new Intent(host.app, MainActivity.class));
    }

    /** Opens the My tab and waits for its user info to be loaded. */
    private static View my(Host host, String account) {
        // through the message tab, so that the My tab exists when it is shown and reloads the user info
        host.tab("tl_activity_main_bottom_navigation", 2).tab("tl_activity_main_bottom_navigation", 3);
        // By now the top activity must be the main screen holding a MainMyFragment, or root fails
        // the test.
        View root = root(host, MainMyFragment.class);
        // Polls up to 5 s until the account field shows the expected account, the sign that the
        // user info has loaded.
        assertTrue(host.runUntil(() -> text(root, R.id.tv_setting_userAccount).equals(account), 5000));
        return root;
    }

    /**
     * Scans the top activity's support fragments in manager order and returns the view of the
     * first instance of cls. The top activity must be a FragmentActivity or the cast fails, and a
     * fragment whose view is not yet created yields null.
     */
    private static View root(Host host, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // With no match the test fails, naming the fragment class.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        // id must name a TextView, or a subclass, under root; an id that is not there gives a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts under a view, in screen order. */
    private static List<String> texts(View view, List<String> out) {
        // Depth-first pre-order: a view's own text comes before its children's, and children go in
        // index order, which the menu assertions rely on for their order. Only TextViews that are
        // themselves VISIBLE are added. The list is appended to and returned, so a call can start
        // with a new list.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Taps the row or cell that shows the text, as a finger on it does. */
    private static boolean tapText(Host host, View view, String text) {
        // Matches the whole text exactly. From the match it climbs the parents to the nearest view
        // with a click listener, clicks that and runs 300 so the click's work can settle.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    host.run(300);
                    return true;
                }
            }
        }
        // A match with no clickable ancestor falls through here and returns false, so the search
        // goes on with later siblings; the first clickable match in index order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(host, ((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void press(Host host, int which) {
        // A dialog must be showing, and it must be a platform or support AlertDialog; any other
        // type fails the cast. which is a DialogInterface.BUTTON_* constant.
        Dialog d = host.dialog();
        View button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        button.performClick();
        host.run(300);
    }

    private static EditText dialogEdit(View view) {
        // Returns the first EditText in depth-first order, or null when the tree has none; each
        // test-mode dialog is used as if it held one input.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = dialogEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps quickly (21 taps under 300 ms apart reveal it) until the hidden thing shows; a stall on a loaded host restarts the count. */
    private static boolean tapFast(Host host, View view, java.util.function.BooleanSupplier shown) {
        // At most 88 clicks, stopping as soon as shown holds, with run(1) after each one, so
        // clicks are far less than 300 apart. Example: if the view reveals on the 21st click,
        // shown is true when i reaches 21 and the loop ends with 21 clicks made.
        for (int i = 0; i < 88 && !shown.getAsBoolean(); i++) {
            view.performClick();
            host.run(1);
        }
        // Checked once more so that a reveal on the last allowed click still counts.
        return shown.getAsBoolean();
    }

    /** Four tabs with their titles; the message tab's badge shows the server's unread count. */
    @Test
    public void mainScreenHasFourTabsAndTheUnreadBadge() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", false);
            TabLayout tabs = (TabLayout) host.view("tl_activity_main_bottom_navigation");
            // Expected titles of tabs 0 to 3 in order, each read from its tab's custom view.
            String[] titles = {"资产管理", "耗材管理", "消息", "我的"};
            for (int i = 0; i < 4; i++) {
                assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_item_main_activity_navigation_text)).getText());
            }
            TextView badge = tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_item_main_activity_navigation_mindCount);
            // The badge is filled asynchronously, so poll until it is visible and shows 1, the
            // unread count the seed gives.
            assertTrue(host.runUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()), 5000));
            host.tab("tl_activity_main_bottom_navigation", 3);
            // Tapping tab 3 must move the ViewPager to page 3: tab and page indexes match.
            assertEquals(3, ((android.support.v4.view.ViewPager) host.view("vp_activity_main_content")).getCurrentItem());
        }
    }

    /** Expired account: the dialog blocks the main screen and back leaves it; once paid it no longer shows. */
    @Test
    public void expiryDialogBlocksTheMainScreenUntilPaid() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", false);
            // The expiry dialog appears after loading, because main was called with paid false.
            assertTrue(host.runUntil(() -> host.dialog() != null, 5000));
            assertTrue(host.dump().contains("您的账号已到期，如需帮助，请联系我们 400-555-0199"));
            Dialog expired = host.dialog();
            // Back goes to the dialog itself; top may be null once no activity remains.
            host.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(host.runUntil(() -> host.top() == null || !(host.top() instanceof MainActivity), 3000));
            // With the account paid, a new MainActivity must stay on top through 2000 of run time.
            host.server.setPaid(true);
            host.open(new Intent(host.app, MainActivity.class)).run(2000);
            assertTrue(host.top() instanceof MainActivity);
            // No new dialog was created: the latest dialog is still the one from the expired run.
            assertTrue(ShadowDialog.getLatestDialog() == expired);
        }
    }

    /** Overview counts, pre-in badge, menu by permission, the system message banner opens its HTML and is read. */
    @Test
    public void assetDashboardShowsCountsMenuAndMessage() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // Today's date puts two of the three assets in the current month.
            String now = LocalDate.now() + " 08:00:00";
            // Worked counts: ZC1 has status 1 and ZC2 and ZC3 status 20, giving total 3, in use 2,
            // idle 1. ZC1 and ZC2 are dated today, giving 2 added this month.
            host.server.add("assets", "{assetCode:'ZC1',assetName:'A',assetStatus:1,cdate:'" + now + "'}");
            host.server.add("assets", "{assetCode:'ZC2',assetName:'B',assetStatus:20,cdate:'" + now + "'}");
            host.server.add("assets", "{assetCode:'ZC3',assetName:'C',assetStatus:20,cdate:'2020-01-01 08:00:00'}");
            // One pre-in record not yet stored (inStorageStatus 0) becomes the 1 badge on the
            // pre-in menu cell.
            host.server.add("assetPreins", "{assetName:'D',inStorageStatus:0}");
            main(host, "admin", "Admin12345", true);
            View root = host.top().findViewById(R.id.ptr_frameLayout);
            // Waits until every figure and the banner title have been drawn under the
            // pull-to-refresh frame before single fields are read.
            assertTrue(host.runUntil(() -> texts(root, new ArrayList<>()).containsAll(Arrays.asList("3", "2", "1", "系统通知")), 5000));
            assertTrue(host.runUntil(() -> text(root, R.id.tv_fragment_main_totalCount).equals("3"), 3000));
            assertEquals("2", text(root, R.id.tv_fragment_main_useCount));
            assertEquals("1", text(root, R.id.tv_fragment_main_idleCount));
            assertEquals("2", text(root, R.id.tv_fragment_main_monthAddCount));
            List<String> menu = texts(root.findViewById(R.id.gl_fragment_main), new ArrayList<>());
            // The badge's 1 follows the pre-in title because texts walks each cell's text views in
            // order.
            assertEquals(Arrays.asList("资产管理", "扫码", "预入库", "1", "盘点管理", "调拨管理", "维修管理", "处置管理"), menu);
            host.click("layout_msg");
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            // isUrl false, with the HTML itself as loadUri: the message is rendered from its
            // content, not fetched from an address.
            assertFalse(host.top().getIntent().getBooleanExtra("isUrl", true));
            assertEquals("<p>欢迎使用资产管理系统</p>", host.top().getIntent().getStringExtra("loadUri"));
            host.top().finish();
            // Once the message screen has finished, the banner must be gone on the main screen, as
            // the message now counts as read.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && host.view("layout_msg").getVisibility() == View.GONE, 5000));
        }
    }

    /** A user with two permissions and an empty company: zero counts, no banner, consumables show no permission. */
    @Test
    public void dashboardOfAnEmptyCompanyWithFewPermissions() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // A new root company with no assets, and a non-admin user placed in it.
            host.server.add("companies", "{id:700,name:'空公司',parentCompanyId:0,rootCompanyId:700}");
            host.server.add("users", "{account:'empty',password:'Empty12345',name:'新人',isAdmin:0,rootCompanyId:700,companyId:700}");
            main(host, "empty", "Empty12345", true);
            View root = host.top().findViewById(R.id.ptr_frameLayout);
            assertTrue(host.runUntil(() -> text(root, R.id.tv_fragment_main_totalCount).equals("0"), 5000));
            assertEquals(View.GONE, root.findViewById(R.id.layout_msg).getVisibility());
            // Only the two base cells make up the menu for this user.
            assertEquals(Arrays.asList("资产管理", "扫码"), texts(root.findViewById(R.id.gl_fragment_main), new ArrayList<>()));
            host.tab("tl_activity_main_bottom_navigation", 1);
            View consume = root(host, MainHaoCaiFragment.class);
            // On the consumables tab the menu grid is hidden and the no-permission text is shown
            // instead.
            assertEquals(View.GONE, consume.findViewById(R.id.gl_fragment_main).getVisibility());
            assertEquals(View.VISIBLE, consume.findViewById(R.id.tv_fragment_main_noPermission).getVisibility());
        }
    }

    /** The consumables menu of a user with every permission, in order; a cell opens its screen. */
    @Test
    public void consumablesMenuByPermission() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", true);
            host.tab("tl_activity_main_bottom_navigation", 1);
            View consume = root(host, MainHaoCaiFragment.class);
            // All seven cells in grid order for the admin.
            assertEquals(Arrays.asList("物料分类", "扫码", "物料档案", "仓库档案", "入库单", "出库单", "库存查询"),
                    texts(consume.findViewById(R.id.gl_fragment_main), new ArrayList<>()));
            // tapText clicks the cell through its title; the category screen must open within 3 s.
            assertTrue(tapText(host, consume, "物料分类"));
            assertTrue(host.runUntilTop(cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryActivity.class, 3000));
        }
    }

    /** Profile, contact phone from the server, copying the PC address. */
    @Test
    public void myTabShowsProfileContactPhoneAndCopiesThePcAddress() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", true);
            View root = my(host, "admin");
            assertEquals("管理员", text(root, R.id.tv_setting_userName));
            assertEquals("13800000001", text(root, R.id.tv_fragment_my_bindPhoneInfo));
            assertEquals("修改绑定手机号", text(root, R.id.tv_fragment_my_bindPhoneDesc));
            // Polled, unlike the profile fields that my already waited for.
            assertTrue(host.runUntil(() -> text(root, R.id.tv_fragment_my_contact_phone).equals("400-555-0199"), 5000));
            // Only the part after the full-width colon is checked, leaving the label free.
            assertTrue(text(root, R.id.tv_fragment_my_pc).endsWith("：www.asset-portal.example"));
            host.click("tv_fragment_my_copy_url");
            ClipboardManager clip = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copy button puts the bare address on the clipboard and toasts success.
            assertEquals("www.asset-portal.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A user with a demo account switches to it and back; the screen restarts under the other account. */
    @Test
    public void switchBetweenDemoDataAndTheRealAccount() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The pair is linked both ways: demo names its real user 902 through realUserId, boss
            // names demo 901 through demoUserId. demo has no password, so it is reached only by
            // switching.
            host.server.add("users", "{id:901,account:'demo',name:'演示',isAdmin:1,realUserId:902}");
            host.server.add("users", "{id:902,account:'boss',password:'Boss12345',name:'老板',isAdmin:1,demoUserId:901}");
            main(host, "boss", "Boss12345", true);
            View root = my(host, "boss");
            // The demo row is shown only once the loaded user turns out to have a demo account.
            assertTrue(host.runUntil(() -> root.findViewById(R.id.ll_demo_account).getVisibility() == View.VISIBLE, 5000));
            assertEquals("切换到演示账号（有数据）", text(root, R.id.tv_demo_account));
            host.click("ll_demo_account");
            // Switching restarts the main screen: wait for a MainActivity other than the one that
            // owned the old My view.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && host.top() != root.getContext(), 5000));
            View demoRoot = my(host, "demo");
            assertTrue(host.runUntil(() -> text(demoRoot, R.id.tv_demo_account).equals("切换账号（当前为演示账号）"), 5000));
            // Under the demo account the switch image reports on.
            assertTrue(((SwitchImageView) demoRoot.findViewById(R.id.siv_fragment_my_demo_account)).getSwitchStatus());
            host.click("ll_demo_account");
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && host.top() != demoRoot.getContext(), 5000));
            // Switching back lands under boss again; my checks the account.
            my(host, "boss");
        }
    }

    /** An admin of two companies (DingTalk login) switches to the other company. */
    @Test
    public void switchCompany() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.server.add("companies", "{id:800,name:'乙公司',parentCompanyId:0,rootCompanyId:800}");
            // admin_b has no password, so only the company switch can reach it; it carries the
            // same phone number the My-tab test expects for admin.
            host.server.add("users", "{account:'admin_b',phone:'13800000001',name:'乙管理员',isAdmin:1,rootCompanyId:800,companyId:800}");
            // The login type is stored before sign-in; under it the change-password row is hidden.
            AppConfig.saveLoginType(host.app, AppConfig.LoginType.DING_SERVER);
            main(host, "admin", "Admin12345", true);
            View root = my(host, "admin");
            assertEquals(View.GONE, root.findViewById(R.id.tv_fragment_my_changePassword).getVisibility());
            host.click("tv_fragment_my_changeCompany");
            assertTrue(host.runUntilTop(SwitchAdminCompanyActivity.class, 3000));
            assertTrue(host.runUntil(() -> texts(host.top().getWindow().getDecorView(), new ArrayList<>()).contains("乙公司"), 5000));
            // Picking the company leads to a new main screen, a success toast and admin_b stored
            // as the cached userName.
            assertTrue(tapText(host, host.top().getWindow().getDecorView(), "乙公司"));
            assertTrue(host.runUntilTop(MainActivity.class, 5000));
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertEquals("admin_b", PrefsCache.getString(host.app, "userName"));
            my(host, "admin_b");
        }
    }

    /** Logout after confirming: local login data cleared (account name kept), login screen shown. */
    @Test
    public void logOut() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", true);
            my(host, "admin");
            host.click("tv_fragment_my_logout");
            // Logout first asks for confirmation in a dialog.
            assertTrue(host.dump().contains("确定注销!"));
            press(host, DialogInterface.BUTTON_POSITIVE);
            assertTrue(host.runUntilTop(LoginActivity.class, 5000));
            // String.valueOf turns a null result into "null", so a missing value fails here just
            // as a leftover token would.
            assertEquals("", String.valueOf(PrefsCache.getStringOrDefault(host.app, "token", "")));
            // The account name is kept after logout while user_name is cleared.
            assertEquals("admin", PrefsCache.getString(host.app, "userName"));
            assertEquals("", PrefsCache.getStringOrDefault(host.app, "user_name", ""));
        }
    }

    /** Notification switches are stored and gate ring/vibrate; About shows version and contacts. */
    @Test
    public void notificationSettingsAndAbout() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            main(host, "admin", "Admin12345", true);
            my(host, "admin");
            host.click("tv_fragment_my_notify");
            assertTrue(host.runUntilTop(SettingNotifyActivity.class, 3000));
            // Turning notify on and then ring stores both as true, while vibrate stays false.
            host.click("ll_setting_notify_activity_isNotify").click("ll_setting_notify_activity_ring");
            assertTrue(PrefsCache.getBoolean(host.app, "notify_isNotify") && PrefsCache.getBoolean(host.app, "notify_ring"));
            assertFalse(PrefsCache.getBoolean(host.app, "notify_virbate"));
            // Notify off disables the ring row but leaves its stored value.
            host.click("ll_setting_notify_activity_isNotify");
            assertFalse(host.view("ll_setting_notify_activity_ring").isClickable());
            host.back();
            // Reopening reads the state back: ring still on, notify off, ring row still disabled.
            host.click("tv_fragment_my_notify");
            assertTrue(((SwitchImageView) host.view("siv_setting_notify_activity_ring")).getSwitchStatus());
            assertFalse(((SwitchImageView) host.view("siv_setting_notify_activity_isNotify")).getSwitchStatus());
            assertFalse(host.view("ll_setting_notify_activity_ring").isClickable());
            host.back().click("tv_fragment_my_about");
            assertTrue(host.runUntilTop(AboutActivity.class, 3000));
            // The version shows as name(Build code).
            assertEquals("1.0.0(Build1)", ((TextView) host.view("tv_version")).getText().toString());
            assertEquals("123456789", ((TextView) host.view("tv_about_qq")).getText().toString());
            assertEquals("support@mail.example", ((TextView) host.view("tv_about_email")).getText().toString());
            // With the messaging app absent from the test environment, the connect button only
            // toasts.
            host.click("ibt_connectQQ");
            assertEquals("请安装最新版本QQ后重试!", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The server address set from the login title's taps. */
    @Test
    public void testModeFromTheLoginTitle() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // The host server's own address, entered the second time so that later requests still
            // reach it.
            String stub = "http://127.0.0.1:" + host.server.port();
            host.open(new Intent(host.app, LoginActivity.class));
            // The hidden address dialog opens after rapid taps on the login icon.
            assertTrue(tapFast(host, host.view("iv_activity_login_icon"), () -> host.dialog() != null));
            assertTrue(host.dump().contains("请输入服务器地址"));
            dialogEdit(host.dialog().getWindow().getDecorView()).setText("http://10.0.2.2:8080");
            press(host, DialogInterface.BUTTON_POSITIVE);
            // Confirming applies the address at once and turns test mode on.
            assertEquals("http://10.0.2.2:8080", AppConfig.serverAddress);
            assertTrue(PrefsCache.getBoolean(host.app, "test_mode"));
            assertTrue(tapFast(host, host.view("iv_activity_login_icon"), () -> host.dialog() != null));
            dialogEdit(host.dialog().getWindow().getDecorView()).setText(stub);
            press(host, DialogInterface.BUTTON_POSITIVE);
            // The second entry is stored under test_mode_server_address and applied too.
            assertEquals(stub, PrefsCache.getString(host.app, "test_mode_server_address"));
            assertEquals(stub, AppConfig.serverAddress);
        }
    }

    /** Test mode on with no address saved still opens the login screen. */
    @Test
    public void testModeWithoutAnAddress() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            // Test mode is on while no address is saved; the login screen must still open and stay
            // on top.
            PrefsCache.putBoolean(host.app, "test_mode", true);
            PrefsCache.remove(host.app, "test_mode_server_address");
            host.open(new Intent(host.app, LoginActivity.class));
            assertTrue(host.runUntilTop(LoginActivity.class, 3000));
        }
    }

    /** The My tab's hidden test-mode row: revealed by title taps, turned on by password, address edits applied, off resets. */
    @Test
    public void testModeFromTheMyTab() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            String stub = "http://127.0.0.1:" + host.server.port();
            // Signs in by hand instead of through main, so test_mode can be forced off before
            // MainActivity opens.
            host.server.setPaid(true);
            host.signIn("admin", "Admin12345");
            PrefsCache.putBoolean(host.app, "test_mode", false);
            host.open(new Intent(host.app, MainActivity.class));
            View root = my(host, "admin");
            assertEquals(View.GONE, host.view("ll_fragment_my_testMode").getVisibility());
            // The test-mode row starts hidden and appears after rapid taps on the My tab title.
            assertTrue(tapFast(host, root.findViewById(R.id.tv_title), () -> host.view("ll_fragment_my_testMode").getVisibility() == View.VISIBLE));
            host.click("ll_fragment_my_testMode");
            dialogEdit(host.dialog().getWindow().getDecorView()).setText("wrong");
            press(host, DialogInterface.BUTTON_POSITIVE);
            // A wrong password leaves test mode off.
            assertFalse(PrefsCache.getBoolean(host.app, "test_mode"));
            host.click("ll_fragment_my_testMode");
            dialogEdit(host.dialog().getWindow().getDecorView()).setText("TEST_MODE_PASSWORD");
            press(host, DialogInterface.BUTTON_POSITIVE);
            // The right password turns it on, shows the address field and keeps the address
            // already in use, the host server's.
            assertTrue(PrefsCache.getBoolean(host.app, "test_mode"));
            assertEquals(View.VISIBLE, host.view("et_fragment_my_testModeServerAddress").getVisibility());
            assertEquals(stub, AppConfig.serverAddress);
            host.type("et_fragment_my_testModeServerAddress", "http://10.0.2.2:9");
            // A valid address typed into the field is applied at once.
            assertEquals("http://10.0.2.2:9", AppConfig.serverAddress);
            host.type("et_fragment_my_testModeServerAddress", "not an address");
            // Text that is not an address is not saved: the stored value stays the last valid one.
            assertEquals("http://10.0.2.2:9", PrefsCache.getString(host.app, "test_mode_server_address"));
            host.click("ll_fragment_my_testMode");
            // Clicking the row again turns test mode off and puts the default server address back.
            assertFalse(PrefsCache.getBoolean(host.app, "test_mode"));
            assertEquals("https://api.assets.example", AppConfig.serverAddress);
        }
    }
}
