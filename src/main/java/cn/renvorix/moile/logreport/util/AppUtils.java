/*
 * Collects device and app facts (OS release, model, a lasting device id, app version, manifest
 * meta-data, Wi-Fi state) and wraps one private SharedPreferences file. getDeviceId ties the parts
 * together: it reads a stored id through getPreference, and if there is none it derives one with
 * md5 and saves it through putPreference. The id therefore stays the same across launches until
 * that file is cleared. The OS version and model are cached in static fields after the first read.
 */
package cn.renvorix.moile.logreport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class AppUtils {
    private static String osVersion;
    private static String deviceModel;
    /**
     * Private preferences file shared by getPreference, putPreference and removePreference.
     */
    private static String configFileName = ".logConfig";
    private static String guidKey = "sp_guid";
    public static String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static String getDeviceId(Context context) {
        String deviceId = getPreference(context,guidKey,"");
        // Taken on first run, or when the stored value was removed or empty.
        if(TextUtils.isEmpty(deviceId)){
            String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
            if(!TextUtils.isEmpty(androidId)){
                // Hashing gives a 32-character lowercase hex id from either source; with the
                // random UUID fallback the id belongs to this install rather than the device.
                deviceId = md5(androidId);
            }else{
                deviceId = md5(UUID.randomUUID().toString());
            }
            putPreference(context,guidKey,deviceId);
        }
        return deviceId;
    }


    /**
     * Returns null when context is null, name is empty, the package can't be found, the manifest
     * has no meta-data, or the key is missing or not stored as a string.
     */
    public static String getMetaData(Context context, String name) {
        String MetaData = null;
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                if (pm != null) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        MetaData = appInfo.metaData.getString(name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return MetaData;

    }
    public static String md5(String data) {
        String md5Str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest.update(data.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder str = new StringBuilder();
            int length = bytes.length;

            for (int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // Masking with 255 turns the signed byte into 0..255, and the loop below pads to
                // two digits: byte -1 becomes "ff", and byte 10 becomes "a" then "0a", so 16 bytes
                // give 32 characters.
                StringBuilder temp = new StringBuilder(Integer.toHexString(b & 255));
                for (; temp.length() < 2; temp.insert(0, "0")) {
                }
                str.append(temp);
            }
            md5Str = str.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Empty string if the MD5 algorithm is unavailable.
        return md5Str;
    }

    public static boolean putPreference(Context context, String key, String value) {
        // A null key or value is rejected without touching the file; otherwise the result is
        // commit()'s, which writes synchronously.
        if (key != null && value != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(configFileName, 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value);
            return edit.commit();
        } else {
            return false;
        }
    }
    public static String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = Build.MODEL.toString();
            // \s removes ASCII whitespace, so a model such as "Pixel 7" becomes "Pixel7".
            deviceModel = deviceModel.replaceAll("\\s", "");
            deviceModel = deviceModel.replace(" ", "");
            deviceModel = deviceModel.replace(" ", "");
        }
        return deviceModel;
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(configFileName, 0);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(configFileName,
            0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.commit();
    }
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is any type other than Wi-Fi.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        // Null if the package lookup fails.
        return versionName;
    }
    public static String getChannel(Context context) {
        // Reads the channel name from manifest meta-data through getMetaData, so it is null when
        // that entry is missing.
        return getMetaData(context,"UMENG_CHANNEL");
    }
}
