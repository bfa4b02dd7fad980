/*
 * Stand-in for a popup-window builder library (com.custom.popup.window), which is not served. It
 * hands on to android.widget.PopupWindow: the builder sets the content view, size and outside
 * touch, and dims the activity's window to the given alpha while the popup shows; dismissing the
 * popup restores the window.
 */
package com.custom.popup.window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowWrapper {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final float backgroundAlpha;

    private PopupWindowWrapper(Builder builder) {
        activity = builder.activity;
        backgroundAlpha = builder.backgroundAlpha;
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public PopupWindowWrapper showAsDropDown(View anchor, int xOffset, int yOffset) {
        setWindowAlpha(backgroundAlpha);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private boolean outsideTouchable;
        private float backgroundAlpha = 1f;
        private int width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowWrapper create() {
            return new PopupWindowWrapper(this);
        }
    }
}
