/*
 * Stand-in for the AndPermission runtime-permission library (com.yanzhenjie.permission), which is
 * not served; the app calls it under this name. A request grants what the app's manifest declares:
 * each asked permission is looked up in the package's requested permissions through PackageManager,
 * then the granted action gets the whole list, or the denied action the ones that are missing.
 *
 * a(activity)                 : with(activity), whose a() is runtime()
 * runtime a(String...)        : permission(...), a request; a(Action) onGranted, b(Action) onDenied, d_() start
 * runtime a()                 : setting(), whose a(requestCode) opens the app's settings page for a result
 * a(context, String...)       : hasPermissions
 * a(context, List)            : hasAlwaysDeniedPermission (a permission the manifest lacks can never be granted)
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b_2 {

    public interface Action {
        void a(List<String> permissions);
    }

    public static Options a(Activity activity) {
        return new Options(activity);
    }

    public static boolean a(Context context, String... permissions) {
        return missing(context, Arrays.asList(permissions)).isEmpty();
    }

    public static boolean a(Context context, List<String> deniedPermissions) {
        return !missing(context, deniedPermissions).isEmpty();
    }

    private static List<String> missing(Context context, List<String> permissions) {
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is always found; nothing is declared otherwise.
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public Runtime a() {
            return new Runtime(activity);
        }
    }

    public static class Runtime {
        private final Activity activity;

        Runtime(Activity activity) {
            this.activity = activity;
        }

        public Request a(String... permissions) {
            return new Request(activity, Arrays.asList(permissions));
        }

        public Setting a() {
            return new Setting(activity);
        }
    }

    public static class Request {
        private final Activity activity;
        private final List<String> permissions;
        private Action granted;
        private Action denied;

        Request(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public Request a(Action granted) {
            this.granted = granted;
            return this;
        }

        public Request b(Action denied) {
            this.denied = denied;
            return this;
        }

        public void d_() {
            List<String> missing = missing(activity, permissions);
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.a(permissions);
                }
            } else if (denied != null) {
                denied.a(missing);
            }
        }
    }

    public static class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        public void a(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
