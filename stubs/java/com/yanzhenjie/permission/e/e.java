/*
 * Stand-in for the AndPermission library's permission names (com.yanzhenjie.permission), which is
 * not served; the app calls it under this name. a(context, permissions) is transformText: the
 * readable names of the permission groups, each once, for messages to the person.
 */
package com.yanzhenjie.permission.e;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class e {

    public static List<String> a(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                name = "存储";
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                name = "相机";
            } else {
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
