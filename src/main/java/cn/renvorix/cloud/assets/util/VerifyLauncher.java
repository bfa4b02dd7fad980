/*
 * Opens the verification library's no-captcha screen, passing any verifyToken as app_data and
 * routing the result to the given callback.
 */
package cn.renvorix.cloud.assets.util;

import android.content.Context;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;

import java.util.HashMap;
import java.util.Map;

public class VerifyLauncher {

    public static void startVerify(Context context, String verifyToken, IActivityCallback callback) {
        // A null token opens the simple verification UI without parameters; any other value, even
        // an empty one, goes into the parameter map.
        if(verifyToken==null){
            VerifyActivity.startSimpleVerifyUI(context, VerifyType.NOCAPTCHA, "0335", null, callback);
        }else {
            Map<String, String> verifyParams = new HashMap<>();
            verifyParams.put("app_data", verifyToken);
            VerifyActivity.startVerifyUI(context, verifyParams, VerifyType.NOCAPTCHA, "0335", null, callback);
        }
    }

}
