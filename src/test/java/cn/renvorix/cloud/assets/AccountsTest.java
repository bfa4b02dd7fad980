/*
 * Robolectric tests that drive the account screens end to end on a Host built from a JSON seed:
 * sign-in with picture and SMS codes, auto-login, token renewal, update download, registration,
 * password reset and change, and phone binding. Each test opens a Host in try-with-resources, sets
 * text and clicks by view id name, and waits with runUntil or runUntilTop before asserting on the
 * top activity, on values read through PrefsCache or on the Host's server. Codes are read back
 * from host.server (lastSmsCode, picCode) rather than from the screen, and the helpers at the end
 * wrap the repeated steps.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;

import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.enums.DingQrUrls;
import cn.renvorix.cloud.assets.ui.activity.BindPhoneActivity;
import cn.renvorix.cloud.assets.ui.activity.ChangePasswordActivity;
import cn.renvorix.cloud.assets.ui.activity.HttpViewActivity;
import cn.renvorix.cloud.assets.ui.activity.LoginActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;
import cn.renvorix.cloud.assets.ui.activity.MallRegisterActivity;
import cn.renvorix.cloud.assets.ui.activity.RegisterActivity;
import cn.renvorix.cloud.assets.ui.activity.ResetPasswordActivity;
import cn.renvorix.cloud.assets.ui.activity.RetrievePasswordActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.library.util.FileUtils;
import cn.renvorix.library.util.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Relative path, so it resolves against the working directory both for Host and for Paths.get
     * in the update test.
     */
    private static final String SEED = "stubs/seed.json";

    /** A stored login starts through the splash straight onto the main screen. */
    @Test
    public void storedLoginStartsOnTheMainScreen() throws Exception {
        try (Host host = new Host(SEED)) {
            host.signIn("admin", "Admin12345").launch();
            assertTrue(host.runUntilTop(MainActivity.class, 15000));
        }
    }

    /** The server asks for the picture code after failed tries; a stored login auto-logs in with the password. */
    @Test
    public void passwordLoginWithPictureCodeThenAutoLoginOnOpen() throws Exception {
        try (Host host = new Host(SEED)) {
            // openLogin passes isAutoLogin false so the login screen stays up.
            openLogin(host).tab("tabLayout", 1).type("et_activity_login_username", "admin");
            View picGroup = host.view("ll_activity_login_picCodeGroup");
            // Three failed passwords, each followed by run(1000), come before the check that the
            // picture-code group has turned visible.
            for (int i = 0; i < 3; i++) {
                host.type("et_activity_login_password", "wrong" + i).click("bt_activity_login_button").run(1000);
            }
            assertTrue(host.runUntil(() -> picGroup.getVisibility() == View.VISIBLE, 5000));
            // Reads the login screen's picCodeKey field and asks the server for the code it made
            // for that key.
            String code = picCode(host, "picCodeKey");
            // a wrong code keeps the picture, and the code that it shows still counts
            host.type("et_activity_login_picCode", "x" + code).type("et_activity_login_password", "Admin12345").click("bt_activity_login_button");
            assertTrue(host.runUntil(() -> "图形验证码输入错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
            host.type("et_activity_login_picCode", code).click("bt_activity_login_button");
            // Passing host.dump() as the message makes a failed wait print the screen contents.
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            // The password stored here is what the reopened login screen below uses to sign in
            // without input.
            assertEquals("Admin12345", PrefsCache.getString(host.app, "userPassword"));

            // Opened without the isAutoLogin extra this time, so LoginActivity is on top at first
            // and then hands over to MainActivity by itself.
            host.open(new Intent(host.app, LoginActivity.class));
            assertTrue(host.top() instanceof LoginActivity);
            assertTrue(host.dump(), host.runUntil(() -> host.top() instanceof MainActivity, 15000));
        }
    }

    /** A newer version in the update file: dialog at the splash and from the My tab, download, install. */
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Builds a private seed in a temp folder, holding the apk bytes and a copy of the shared
        // seed with settings.update added, so the shared file is left unchanged.
        Path dir = Files.createTempDirectory("seed");
        byte[] apk = "new package".getBytes(StandardCharsets.UTF_8);
        Files.createDirectories(dir.resolve("app_resource/androidUpdate/v2"));
        Files.write(dir.resolve("app_resource/androidUpdate/v2/assets-v2.apk"), apk);
        // checkCode is the lowercase hex MD5 of the apk bytes; the last assertion compares the
        // downloaded file's checksum with this same string.
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk));
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(SEED))).getAsJsonObject();
        // The update JSON uses unquoted keys and single quotes, which Gson's lenient JsonParser
        // accepts. versionCode 2 and channelPath point at the apk written above.
        seed.getAsJsonObject("settings").add("update", JsonParser.parseString("{data:{defaultUpdateResponse:{update:true,versionCode:2,"
                + "versionName:'1.1.0',channelPath:'/v2/assets-v2.apk',checkCode:'" + md5 + "',updateLog:'修复若干问题'},responseChannels:[]}}"));
        Files.writeString(dir.resolve("seed.json"), seed.toString());
        try (Host host = new Host(dir.resolve("seed.json").toString())) {
            host.server.setPaid(true);
            host.signIn("admin", "Admin12345").launch();
            // The dialog is recognised by the update log text in the dump; cancelling it at the
            // splash lets startup go on to MainActivity.
            assertTrue(host.runUntil(() -> host.dialog() != null && host.dump().contains("修复若干问题"), 10000));
            host.click("bt_version_update_dialog_cancel");
            assertTrue(host.runUntilTop(MainActivity.class, 10000));
            // Tab 3 of the bottom navigation holds the check-update row, which shows the same
            // dialog again.
            host.tab("tl_activity_main_bottom_navigation", 3).click("ll_fragment_my_check_update");
            assertTrue(host.runUntil(() -> host.dialog() != null && host.dump().contains("修复若干问题"), 10000));
            host.click("bt_version_update_dialog_ok");
            // The first Intent in host.outside must carry the apk MIME type, and the file in
            // external storage must match checkCode.
            assertTrue(host.runUntil(() -> !host.outside.isEmpty(), 10000));
            assertEquals("application/vnd.android.package-archive", host.outside.get(0).getType());
            assertEquals(md5, FileUtils.getFileChecksum(new File(Environment.getExternalStorageDirectory(), "assets-v2.apk")));
        }
    }

    /** SMS login of a new phone through the slider check registers it; the completion page finishes the account. */
    @Test
    public void smsLoginRegistersANewPhone() throws Exception {
        try (Host host = new Host(SEED)) {
            openLogin(host).type("et_activity_login_phone", "13700000077");
            sms(host, "tvb_activity_login_smsSend", "13700000077");
            // sms() has already waited for the server to hold a code for this phone, so
            // lastSmsCode can be read at once.
            host.type("et_activity_login_smsCode", host.server.lastSmsCode("13700000077")).click("bt_activity_login_button");
            // An unknown phone does not reach MainActivity: the login activity swaps its login
            // page for the update page, whose fields use the register ids filled below.
            assertTrue(host.runUntil(() -> host.view("ll_activity_login_updatePage").getVisibility() == View.VISIBLE, 10000));
            assertEquals(View.GONE, host.view("ll_activity_login_loginPage").getVisibility());
            cil(host, "cil_activity_register_password", "Passw0rd77");
            cil(host, "cil_activity_register_passwordConfirm", "Passw0rd77");
            cil(host, "cil_activity_register_companyName", "短信注册公司");
            cil(host, "cil_activity_register_contactName", "李四");
            host.click("bt_activity_register_nextStep");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            // The new phone and password are then passed to signIn.
            host.signIn("13700000077", "Passw0rd77");
        }
    }

    /** DingTalk not installed: the QR page opens, its https redirect with the code logs in on the DingTalk server type. */
    @Test
    public void dingTalkQrPageLogsIn() throws Exception {
        try (Host host = new Host(SEED)) {
            // Adds a user whose dingCode DC190 matches the code in the callback URLs below.
            host.server.add("users", "{id:190,account:'ding_user',name:'钉钉用户',dingCode:'DC190',isAdmin:1,companyId:1}");
            openLogin(host).click("tvb_dingLogin");
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            WebView web = (WebView) host.view("webView");
            assertEquals(DingQrUrls.getTestUrl(), shadowOf(web).getLastLoadedUrl());
            // a cleartext callback is not taken as the login's
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://login-a.example/views/ding?code=DC190&state=STATE"));
            // Called for its effect: the page handles the https callback and logs in with its
            // code.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://login-a.example/views/ding?code=DC190&state=STATE");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            assertEquals("ding_user", PrefsCache.getString(host.app, "userName"));
            // The login is recorded with the DING_SERVER type.
            assertEquals(AppConfig.LoginType.DING_SERVER, AppConfig.getLoginType(host.app));
        }
    }

    /** An expired token logs in again with the stored password; a refused password or none goes back to the login screen. */
    @Test
    public void expiredTokenLogsInAgainOrLogsOut() throws Exception {
        try (Host host = new Host(SEED)) {
            host.server.setPaid(true);
            host.signIn("admin", "Admin12345");
            // First case: a valid stored password with an expired token yields a new, non-empty
            // token while MainActivity stays on top.
            PrefsCache.putString(host.app, "userPassword", "Admin12345");
            PrefsCache.putString(host.app, "token", "expired");
            host.open(new Intent(host.app, MainActivity.class));
            assertTrue(host.runUntil(() -> !"expired".equals(PrefsCache.getString(host.app, "token")), 10000));
            assertTrue(PrefsCache.getString(host.app, "token").length() > 0);
            assertTrue(host.top() instanceof MainActivity);

            // Second case: a stored password the server refuses brings up the changed-by-admin
            // dialog, and confirming leads to LoginActivity, where the real password signs in
            // again.
            PrefsCache.putString(host.app, "userPassword", "ChangedByAdmin1");
            PrefsCache.putString(host.app, "token", "expired");
            host.open(new Intent(host.app, MainActivity.class));
            assertTrue(host.runUntil(() -> host.dialog() != null && host.dump().contains("登录密码已被管理员修改，请重新登录"), 10000));
            host.clickText("确定");
            assertTrue(host.runUntilTop(LoginActivity.class, 10000));
            host.tab("tabLayout", 1).type("et_activity_login_username", "admin").type("et_activity_login_password", "Admin12345")
                    .click("bt_activity_login_button");
            assertTrue(host.runUntilTop(MainActivity.class, 15000));

            // Third case: with no stored password the expired token leads straight to
            // LoginActivity, with no dialog awaited.
            PrefsCache.remove(host.app, "userPassword");
            PrefsCache.putString(host.app, "token", "expired");
            host.open(new Intent(host.app, MainActivity.class));
            assertTrue(host.runUntilTop(LoginActivity.class, 10000));
        }
    }

    /** Company registration: agreement page, step 1 (account, phone, SMS), step 2 (password, company), then logged in. */
    @Test
    public void registerCompanyAccountInTwoSteps() throws Exception {
        try (Host host = new Host(SEED)) {
            openLogin(host).click("bt_activity_login_register");
            assertTrue(host.runUntilTop(RegisterActivity.class, 5000));
            host.click("tvb_activity_register_agreement");
            assertTrue(host.runUntilTop(HttpViewActivity.class, 5000));
            // The agreement is loaded from the app's assets in HttpViewActivity, and back returns
            // to the form.
            assertEquals("file:///android_asset/register_agreement.html", shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
            host.back();
            assertTrue(host.runUntilTop(RegisterActivity.class, 5000));
            cil(host, "cil_activity_register_account", "newco01");
            cil(host, "cil_activity_register_phone", "13700000088");
            sms(host, "tvb_activity_register_smsSend", "13700000088");
            // The code the server issued after the slider check in sms() is typed into step 1.
            cil(host, "cil_activity_register_smsCode", host.server.lastSmsCode("13700000088"));
            host.click("bt_activity_register_nextStep");
            // Step 2 appears in the same activity once the company info group turns visible.
            assertTrue(host.runUntil(() -> host.view("ll_activity_register_companyInfo").getVisibility() == View.VISIBLE, 10000));
            cil(host, "cil_activity_register_password", "Passw0rd88");
            cil(host, "cil_activity_register_passwordConfirm", "Passw0rd88");
            cil(host, "cil_activity_register_companyName", "新注册公司");
            cil(host, "cil_activity_register_contactName", "王五");
            host.click("bt_activity_register_nextStep");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            assertEquals("newco01", PrefsCache.getString(host.app, "userName"));
        }
    }

    /** Registration with a mall account: the mall login fills step 2, the new account logs in. */
    @Test
    public void registerWithAMallAccount() throws Exception {
        try (Host host = new Host(SEED)) {
            openLogin(host).click("bt_activity_login_register");
            assertTrue(host.runUntilTop(RegisterActivity.class, 5000));
            host.click("tvb_activity_register_mallRegister");
            assertTrue(host.runUntilTop(MallRegisterActivity.class, 5000));
            cil(host, "cil_activity_register_mallAccount", "mall_demo");
            cil(host, "cil_activity_register_mallPassword", "Mall12345");
            host.click("bt_activity_register_nextStep");
            assertTrue(host.runUntil(() -> host.view("ll_activity_register_companyInfo").getVisibility() == View.VISIBLE, 10000));
            // Phone and company name come from the mall account in the seed; only the account name
            // has to be typed before submitting.
            assertEquals("13900000009", ((CommonItemLayout) host.view("cil_activity_register_phone")).getValueText());
            assertEquals("商城示例公司", ((CommonItemLayout) host.view("cil_activity_register_companyName")).getValueText());
            cil(host, "cil_activity_register_account", "mallco01");
            host.click("bt_activity_register_nextStep");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            assertEquals("mallco01", PrefsCache.getString(host.app, "userName"));
        }
    }

    /** Forgotten password: picture code and SMS code, then a new password that logs in. */
    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        try (Host host = new Host(SEED)) {
            openLogin(host).tab("tabLayout", 1).click("tvb_activity_login_forgetPwd");
            assertTrue(host.runUntilTop(RetrievePasswordActivity.class, 5000));
            cil(host, "cil_activity_retrieve_password_phone", "13800000001");
            // The key field here is picCodeKey; BindPhoneActivity names its key field
            // picCodeToken.
            cil(host, "cil_activity_retrieve_password_picCode", picCode(host, "picCodeKey"));
            host.click("tvb_activity_retrieve_password_smsSend");
            // No slider check is awaited on this screen; the SMS code is expected straight after
            // the send tap.
            assertTrue(host.runUntil(() -> host.server.lastSmsCode("13800000001") != null, 10000));
            cil(host, "cil_activity_retrieve_password_smsCode", host.server.lastSmsCode("13800000001"));
            host.click("bt_activity_retrieve_password_nextStep");
            assertTrue(host.runUntilTop(ResetPasswordActivity.class, 10000));
            cil(host, "cil_activity_reset_password_newPwd", "NewPass123");
            cil(host, "cil_activity_reset_password_repeatPwd", "NewPass123");
            host.click("bt_activity_reset_password_ok");
            assertTrue(host.runUntilTop(LoginActivity.class, 10000));
            // Reset returns to LoginActivity, and the new password signs in there.
            host.type("et_activity_login_username", "admin").type("et_activity_login_password", "NewPass123").click("bt_activity_login_button");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
        }
    }

    /** Change password from the My tab; the old login ends, the new password logs in. */
    @Test
    public void changePasswordFromTheMyTab() throws Exception {
        try (Host host = new Host(SEED)) {
            myTab(host).click("tv_fragment_my_changePassword");
            assertTrue(host.runUntilTop(ChangePasswordActivity.class, 5000));
            cil(host, "cil_change_password_oldPwd", "Admin12345");
            cil(host, "cil_change_password_newPwd", "Changed123");
            cil(host, "cil_change_password_confirmPwd", "Changed123");
            host.click("bt_change_password_submit");
            // Submitting returns to LoginActivity, and the new password then signs in.
            assertTrue(host.runUntilTop(LoginActivity.class, 10000));
            host.tab("tabLayout", 1).type("et_activity_login_username", "admin").type("et_activity_login_password", "Changed123")
                    .click("bt_activity_login_button");
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
        }
    }

    /** Change the bound phone from the My tab (picture code, SMS code); the My tab shows the new number. */
    @Test
    public void bindAnotherPhoneFromTheMyTab() throws Exception {
        try (Host host = new Host(SEED)) {
            myTab(host).click("ll_fragment_my_bindPhone");
            assertTrue(host.runUntilTop(BindPhoneActivity.class, 5000));
            // The title text confirms the bind screen opened in its change-number form.
            assertEquals("修改绑定手机号", ((TextView) host.view("tv_title")).getText().toString());
            cil(host, "cil_activity_bind_phone_phone", "13700000099");
            cil(host, "cil_activity_bind_phone_picCode", picCode(host, "picCodeToken"));
            host.click("tvb_activity_bind_phone_smsSend");
            assertTrue(host.runUntil(() -> host.server.lastSmsCode("13700000099") != null, 10000));
            cil(host, "cil_activity_bind_phone_smsCode", host.server.lastSmsCode("13700000099"));
            host.click("bt_activity_bind_phone_nextStep");
            assertTrue(host.runUntilTop(MainActivity.class, 10000));
            // After returning, the My tab shows the newly bound number.
            assertEquals("13700000099", ((TextView) host.view("tv_fragment_my_bindPhoneInfo")).getText().toString());
        }
    }

    /**
     * Signs in as admin, opens MainActivity and selects bottom tab 3, returning the Host for
     * chaining.
     */
    private static Host myTab(Host host) {
        host.server.setPaid(true);
        host.signIn("admin", "Admin12345").open(new Intent(host.app, MainActivity.class));
        return host.tab("tl_activity_main_bottom_navigation", 3);
    }

    private static Host openLogin(Host host) {
        // isAutoLogin false keeps LoginActivity on screen even when a login is stored.
        return host.open(new Intent(host.app, LoginActivity.class).putExtra("isAutoLogin", false));
    }

    /** Taps a "获取验证码" that runs the slider check first, passes the check, waits for the SMS code. */
    private static void sms(Host host, String sendId, String phone) {
        // The send tap opens VerifyActivity; pressing its button1 passes the check, then the
        // helper waits until the server holds a code for the phone.
        host.click(sendId);
        assertTrue(host.runUntilTop(VerifyActivity.class, 5000));
        host.click("button1");
        assertTrue(host.dump(), host.runUntil(() -> host.server.lastSmsCode(phone) != null, 10000));
    }

    /** The picture code the server made for the screen's current captcha key (the field named keyField). */
    static String picCode(Host host, String keyField) throws Exception {
        // getDeclaredField looks only at the top activity's own class, so the key field must be
        // declared there and not inherited.
        Field f = host.top().getClass().getDeclaredField(keyField);
        f.setAccessible(true);
        // The one-element array lets the lambda keep the code it found. Each poll reads the field
        // again from the current top activity, so a key that changes while waiting is followed.
        String[] code = {null};
        assertTrue(host.runUntil(() -> {
            try {
                return (code[0] = host.server.picCode((String) f.get(host.top()))) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 5000));
        return code[0];
    }

    /**
     * Fills a CommonItemLayout through its inner EditText, the way these tests fill every cil_
     * field.
     */
    static void cil(Host host, String id, String text) {
        ((CommonItemLayout) host.view(id)).getValueEditText().setText(text);
    }
}
