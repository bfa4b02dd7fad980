/*
 * Reads the screen size and device strings. Both screen methods refill one shared static
 * DisplayMetrics from the activity's default display and return a single field of it.
 */
package cn.renvorix.library.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtils {
	
	private static DisplayMetrics metrics = new DisplayMetrics();
	
	/**
	 * 获取设备宽度（px）
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 获取设备高度（px）
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	public static String getDeviceModel() {
		String str = Build.MODEL;
		// \s matches only ASCII whitespace by default, so the full-width space is stripped
		// separately.
		str = str.replaceAll("\\s", "");
		str = str.replace("　","");
		str = str.replace(" ","");
		return str;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
