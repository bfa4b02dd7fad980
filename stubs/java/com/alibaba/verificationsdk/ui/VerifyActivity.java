/*
 * Stand-in for the Alibaba verification SDK's slider check screen (com.alibaba.verificationsdk.ui),
 * which is not served. The screen shows one button in place of the slider: when the person presses
 * it, the check counts as passed and the callback gets a fresh session id under "sessionID", so the
 * SMS flows of the callers go on. Back leaves the check and tells the callback so.
 */
package com.alibaba.verificationsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VerifyActivity extends Activity {

    public static final int VERIFY_SUCC = 100;

    // The callback cannot travel in the Intent; the one screen open at a time reports to it.
    private static IActivityCallback pendingCallback;

    public static void startSimpleVerifyUI(Context context, VerifyType type, String scene, Bundle extras, IActivityCallback callback) {
        startVerifyUI(context, null, type, scene, extras, callback);
    }

    public static void startVerifyUI(Context context, Map<String, String> params, VerifyType type, String scene, Bundle extras, IActivityCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, VerifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("请完成安全验证");
        layout.addView(hint);
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("点击完成验证");
        button.setOnClickListener(v -> {
            IActivityCallback callback = pendingCallback;
            pendingCallback = null;
            finish();
            if (callback != null) {
                Map<String, String> result = new HashMap<>();
                result.put("sessionID", UUID.randomUUID().toString());
                callback.onResult(VERIFY_SUCC, result);
            }
        });
        layout.addView(button);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        IActivityCallback callback = pendingCallback;
        pendingCallback = null;
        super.onBackPressed();
        if (callback != null) {
            callback.onNotifyBackPressed();
        }
    }
}
