/*
 * Runs the launch screen. setupViews either relaunches the activity that sat below this one in
 * ActivityStack, or asks for storage read and write permissions and then starts two timers. After
 * 150 ms an update check runs, plus a user-permission request when a user id and token are stored;
 * after 6 s the screen moves on if nothing else has. finishSplash keeps the screen up until at
 * least 2 s after the timers started, then opens login when no token is stored and the main screen
 * otherwise.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.resource.CheckUpdate;
import cn.renvorix.cloud.assets.util.AppUpdater;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.PrefsCache;

import com.photoselector.d.d;
import com.yanzhenjie.permission.b_2;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Set when an update result or the fallback timer takes over; once it is true, the 6 s timer
     * does nothing.
     */
    private boolean navigated = false;

    /**
     * When the timers were started; finishSplash measures the 2 s minimum from here.
     */
    private long startTime;

    private void startSplashTimers() {
        final long maxWaitPeriod = 6000;
        //checkUpdate
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
                d.a(SplashActivity.this.activity).a("jpg");
                d.a(SplashActivity.this.activity).a("jpeg");
                d.a(SplashActivity.this.activity).a("png");
            }
        }, 150L);

        //开启一个Timer，固定时间后强制跳转
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!navigated) {
                    finishSplash();
                }
            }
        }, maxWaitPeriod);
        startTime = System.currentTimeMillis();
    }

    private void checkUpdate() {
        final AppUpdater updater = AppUpdater.getInstance(getApplicationContext());
        updater.setListener(new AppUpdater.UpdateListener() {
            @Override
            public void onUpdateResult(int code, CheckUpdate.UpdateResponse response) {
                // Code 1 opens the update dialog instead of navigating and sets navigated, so the
                // 6 s timer does not leave while the dialog is up. The other listed codes move on
                // at once, and any unlisted code leaves moving on to the timer.
                switch (code) {
                    case 0:
                        finishSplash();
                        break;
                    case 1:
                        if (!navigated) {
                            navigated = true;
                            updater.showUpdateDialog(response);
                        }
                        break;
                    case 3:
                        finishSplash();
                        break;
                    case 5:
                        finishSplash();
                        break;
                    case 6:
                        finishSplash();
                        break;
                    case 999:
                        finishSplash();
                        break;
                }
            }
        });
        updater.checkUpdate();
        Long userId = PrefsCache.getLong(activity, "user_id");
        String token = PrefsCache.getString(activity, "token");
        // User permissions are fetched only for a stored session, meaning a positive user id and a
        // non-empty token.
        if ((userId > 0) && !TextUtils.isEmpty(token)) {
            NetApi.getUserPermissions(null);
        }
    }

    private synchronized void finishSplash() {
        navigated = true;
        // Detaching the listener keeps later update results from calling this method again.
        AppUpdater.getInstance(getApplicationContext()).setListener(null);
        final long minWaitPeriod = 2000;
        // Example: timers started at t and this call at t+500 ms gives a 1500 ms wait; at t+6000
        // the value is negative, so there is no wait.
        long timeLeft = minWaitPeriod + startTime - System.currentTimeMillis();
        SystemClock.sleep(timeLeft <= 0 ? 0 : timeLeft);
        navigateNext();
    }

    private void navigateNext() {
        final String token = PrefsCache.getString(this, "token");
        // No stored token means no session, so the login screen opens with automatic login turned
        // off.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isAutoLogin", false);
            startActivity(intent);
        } else {
            ActivityStack.launch(this, MainActivity.class);
        }
        finish();
    }

    @Override
    protected void setupViews() {
        List<Activity> activities = ActivityStack.getActivities();
        // When the stack holds more than this activity and the one below it is not a splash, that
        // one is relaunched and this screen closes without showing its layout.
        if (activities != null && activities.size() > 1) {
            Activity lastActivity = activities.get(activities.size() - 2);
            if (!(lastActivity instanceof SplashActivity)) {
                ActivityStack.launch(this, lastActivity.getClass());
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);

        b_2.a(activity).a().a(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .a(permissions -> startSplashTimers())
                .b(permissions -> {
                    // Both branches leave the timers unstarted; they start only after both storage
                    // permissions are granted, either here or in onActivityResult.
                    if (b_2.a(activity, permissions)) {
                        // Show a dialog to guide user to apply the permission.
                        new AlertDialog.Builder(activity)
                                .setMessage(String.format("请到设置中允许%s权限", com.yanzhenjie.permission.e.e.a(activity, permissions)))
                                .setCancelable(false)
                                .setPositiveButton("确定", (dialog, which) -> b_2.a(activity).a().a().a(1))
                                .show();

                    } else {
                        finish();
                    }
                }).d_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Check the permission when back from the Setting Page.
            if (b_2.a(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Granting in settings starts the same timers as an immediate grant; if permission
                // is still refused, the screen closes.
                startSplashTimers();
            } else {
                finish();
            }
        }
    }

}
