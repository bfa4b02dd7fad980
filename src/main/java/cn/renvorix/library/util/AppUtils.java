/*
 * Adds a version-code lookup and an intent check on top of the log module's AppUtils, through the
 * PackageManager.
 */
package cn.renvorix.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 应用信息工具。渠道、版本名等由日志模块的AppUtils提供，这里补充版本号和Intent检查。
 */
public class AppUtils extends cn.renvorix.moile.logreport.util.AppUtils {

    /**
     * 当前安装包的versionCode，读取失败时为0
     */
    public static int getVersionCode() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 是否有Activity能处理该Intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities with the DEFAULT category, which are the ones
        // startActivity can reach for an implicit intent.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
