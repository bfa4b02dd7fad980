/*
 * Turns the inherited value field into a password input whose trailing image toggles between
 * masked and plain text. Every constructor calls setupPasswordToggle after the superclass has
 * built the children. passwordVisible holds the current mode that the toggle and
 * setPasswordVisible share.
 */
package cn.renvorix.cloud.assets.ui.view.itemLayout;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

/**
 * 大概说明 密码框包含明文暗文
 *
 */
public class PasswordCommonItemLayout extends CommonItemLayout {
    public PasswordCommonItemLayout(Context context) {
        super(context);
        setupPasswordToggle();
    }

    public PasswordCommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPasswordToggle();
    }

    public PasswordCommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPasswordToggle();
    }

    /**
     * Initialised after the superclass constructor returns and before setupPasswordToggle runs, so
     * the field starts out false (masked).
     */
    private boolean passwordVisible = false;

    private void setupPasswordToggle() {
        getValueEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setPasswordVisible(passwordVisible);
        // Each tap on the image flips the current mode.
        setImageClickListener(view -> setPasswordVisible(!passwordVisible));
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        getImageView().setImageResource(passwordVisible ? R.drawable.icon_eye_open_gray : R.drawable.icon_eye_close_gray);
        // Switching the transformation method can move the cursor. The position read here is
        // restored afterwards, so a cursor at offset 4 stays at 4.
        int cursorLocation = getValueEditText().getSelectionStart();
        getValueEditText().setTransformationMethod(
                passwordVisible ? SingleLineTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()
        );
        getValueEditText().setSelection(cursorLocation);//重新强制定位光标。
    }
}
