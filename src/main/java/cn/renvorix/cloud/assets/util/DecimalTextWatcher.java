package cn.renvorix.cloud.assets.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 小数输入限制：最多decimalDigits位小数、integerDigits位整数
 */
public class DecimalTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int decimalDigits;
    private final int integerDigits;

    public DecimalTextWatcher(EditText editText, int decimalDigits, int integerDigits) {
        this.editText = editText;
        this.decimalDigits = decimalDigits;
        this.integerDigits = integerDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only plain numbers are trimmed: "12.345" becomes "12.34" and ".5" becomes "0.5". Text with
     * other characters, such as a unit set by the screen ("0.00元"), is left alone.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!text.matches("[0-9.]+")) {
            return;
        }
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        String integerPart = dot < 0 ? fixed : fixed.substring(0, dot);
        String decimalPart = dot < 0 ? null : fixed.substring(dot + 1).replace(".", "");
        if (integerPart.length() > integerDigits) {
            integerPart = integerPart.substring(0, integerDigits);
        }
        if (decimalPart != null && decimalPart.length() > decimalDigits) {
            decimalPart = decimalPart.substring(0, decimalDigits);
        }
        fixed = decimalPart == null ? integerPart : integerPart + "." + decimalPart;
        if (!fixed.equals(text)) {
            // The change made here triggers this watcher again; the fixed text then passes
            // unchanged.
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
