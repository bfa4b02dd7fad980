/*
 * Stand-in for the libzxing module's camera scanner screen (com.xys.libzxing.zxing.activity),
 * which is not served and needs a camera. The person types (or pastes) the scanned text into a
 * field and confirms; the text goes to the hook a(result, scanType) exactly as a decoded code would,
 * so the subclass's own scan routing runs. h_3 is the crop rect of the scan area (here the input
 * field's size). The scanner is a screen of the app's base activity, whose helpers subclasses use.
 */
package com.xys.libzxing.zxing.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.renvorix.library.ui.TBaseActivity;

public abstract class CaptureActivity extends TBaseActivity {

    /** Crop rect of the scan area. */
    protected Rect h_3 = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("请输入二维码/条码内容");
        input.setSingleLine(true);
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            h_3.set(0, 0, input.getWidth(), input.getHeight());
            a(input.getText().toString(), "TEXT");
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    /**
     * The scanned text and the code format it was read as.
     */
    protected abstract void a(String result, String scanType);
}
