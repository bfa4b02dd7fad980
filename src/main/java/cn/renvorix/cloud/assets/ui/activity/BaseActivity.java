/*
 * Common base for the app's activities: on each resume it forces portrait orientation unless
 * portraitOnly is set and reports the page to MobclickAgent and LogReport, and on stop it cancels
 * queued network requests. Subclasses build their screens in setupViews(), the one hook onCreate
 * calls, because onCreate itself is final. showError closes the progress dialog before the toast.
 * logout returns the user to LoginActivity, clearing saved account data when keepLogin is true.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.moile.logreport.LogReport;

import com.android.volley.RequestQueue;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends TBaseActivity {
    // 为true时不强制竖屏
    protected boolean portraitOnly = false;
    protected boolean fullScreen = false;
    // 是否允许记录页面时长
    protected boolean durationTrackEnabled = true;

    protected RequestQueue requestQueue;
    private String logTag = getClass().getName();
    private View backButton;


    /**
     * 强制竖屏
     *
     * @return 是否调整了屏幕方向
     */
    private boolean enforcePortrait() {
        // Returns true only when the requested orientation was actually changed, which can make
        // Android recreate the activity.
        boolean configChanged = false;
        if (!portraitOnly) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                configChanged = true;
            }
        }
        return configChanged;
    }

    protected abstract void setupViews();

    /**
     * Shows the throwable's message first, then passes the throwable on to reportError.
     */
    protected void handleError(Throwable throwable) {
        showError(throwable.getMessage());
        reportError(throwable);
    }

    protected void showError(String message) {
        // 在发生异常时，先关闭Loading对话框
        dismissProgressDialog();
        // 再显示提示
        showToast(message);
    }

    /**
     * Only ValidationException is sent to LogReport; other throwables are only shown.
     */
    protected void reportError(Throwable throwable) {
        if (throwable instanceof ValidationException) {
            ValidationException validationException = (ValidationException) throwable;
            LogReport.logInputError(logTag, validationException.getErrorCode(), validationException.getErrorMessage(), validationException.getErrorDetail());
        }
    }

    /**
     * Cancels this activity's queued requests first. With keepLogin true it removes every cached
     * account key, clears local inventory data, finishes all other activities and replaces itself
     * with LoginActivity. With false it only opens LoginActivity on top and leaves the cache in
     * place. isAutoLogin is sent as the inverse of keepLogin.
     */
    public void logout(boolean keepLogin) {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }

        if (keepLogin) {
            MobclickAgent.onProfileSignOff();

            PrefsCache.remove(this, "user_id");
            PrefsCache.remove(this, "userPassword");
            PrefsCache.remove(this, "token");
            PrefsCache.remove(this, "user_email");
            PrefsCache.remove(this, "user_name");
            PrefsCache.remove(this, "user_title");
            PrefsCache.remove(this, "user_avatar");
            PrefsCache.remove(this, "user_roleName");
            PrefsCache.remove(this, "user_companyName");
            PrefsCache.remove(this, "user_departmentName");
            PrefsCache.remove(this, "user_maxDepartmentId");
            PrefsCache.remove(this, "loginTime");
            PrefsCache.remove(this, "demo_account_status");
            InventoryManager.getInstance().clearLocalData();
        }

        // Skipped on the login screen itself or while finishing, so no login screen is opened from
        // those states.
        if (!(this instanceof LoginActivity) && !isFinishing()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isAutoLogin", !keepLogin);
            if (keepLogin) {
                ActivityStack.finishOthers(activity);
                startActivity(intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogReport.pause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        enforcePortrait();
        // Duration tracking follows durationTrackEnabled, which subclasses can turn off before
        // resume.
        MobclickAgent.openActivityDurationTrack(durationTrackEnabled);
        MobclickAgent.onResume(this);
        LogReport.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up only until found; if the layout has no ibt_back, the lookup runs again on each
        // start.
        if (backButton == null) {
            backButton = findViewById(R.id.ibt_back);
            if (backButton != null) {
                backButton.setOnClickListener((v) -> BaseActivity.this.onBackPressed());
            }
        }
    }

    @Override
    protected void onStop() {
        if (requestQueue != null) {
            // Requests tagged with activity are cancelled before the activity stops, so their
            // callbacks no longer run after this point.
            requestQueue.cancelAll(activity);
        }
        super.onStop();
    }
}
