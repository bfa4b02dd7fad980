/*
 * Runs the app from its launch on the seeded server: the login screen, a password login of the
 * seeded admin through the form, then the main screen, where the unpaid account raises the expiry
 * dialog.
 */
package cn.renvorix.cloud.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.renvorix.cloud.assets.dev.Host;
import cn.renvorix.cloud.assets.ui.activity.LoginActivity;
import cn.renvorix.cloud.assets.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Splash, update check, login screen, password login of the seeded admin, main screen behind the expiry dialog. */
    @Test
    public void startLogsInToTheMainScreenBehindTheExpiryDialog() throws Exception {
        try (Host host = new Host("stubs/seed.json")) {
            host.launch();
            assertTrue(host.runUntilTop(LoginActivity.class, 15000));
            // Tab 1 of the login screen holds the account and password form; the chained calls
            // fill it and submit.
            host.tab("tabLayout", 1).type("et_activity_login_username", "admin").type("et_activity_login_password", "Admin12345")
                    .click("bt_activity_login_button");
            // The dump is the failure message, so a timeout shows the screen as it was.
            assertTrue(host.dump(), host.runUntilTop(MainActivity.class, 15000));
            assertEquals(4, ((TabLayout) host.view("tl_activity_main_bottom_navigation")).getTabCount());
            assertTrue(host.runUntil(() -> host.dialog() != null, 5000));
            assertTrue(host.dump(), host.dump().contains("您的账号已到期"));
        }
    }
}
