/*
 * An EditText acting as its own TextWatcher, which reverts any multi-character insertion that
 * StringUtils.removeSupplementaryChars would change. beforeTextChanged snapshots the prior text.
 * onTextChanged restores that snapshot and moves the cursor to the end. The restoring flag keeps
 * the restore's own callbacks from re-snapshotting or re-checking.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;

/**
 * Description: 过滤非utf8的EditText
 */
public class FilterUtf8EditText extends EditText implements TextWatcher {
    /**
     * Set just before setText(lastText). This makes the callbacks fired by that restore skip their
     * work, then the flag is cleared.
     */
    private boolean restoring;
    private int cursorPos;
    /**
     * Text before the latest user edit; this is what a rejected edit reverts to.
     */
    private String lastText;
    // 是否显示toast
    private boolean showToast = false;

    public FilterUtf8EditText(Context context) {
        super(context);
        init();
    }

    public FilterUtf8EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterUtf8EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoring) {
            cursorPos = getSelectionEnd();
            lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Guards subSequence against an out-of-range span, and still clears the restoring flag.
        if (start < 0 || start + count > s.length()) {
            restoring = false;
            return;
        }
        if (restoring) {
            restoring = false;
            return;
        }
        // A supplementary character is a surrogate pair of two Java chars, so an insertion shorter
        // than two cannot contain one.
        if (count < 2) {
            return;
        }
        CharSequence newText = s.subSequence(start, start + count);
        String newStr = newText.toString();
        String temp = StringUtils.removeSupplementaryChars(newStr);
        if (newStr.equals(temp)) {
            return;
        }
        restoring = true;
        if (showToast) {
            LogUtils.toastFromApp("不支持输入Emoji表情符号");
        }
        // The entire prior text is restored, not just the inserted span, and the cursor goes to
        // the end.
        setText(lastText);
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setToast(boolean show) {
        showToast = show;
    }
}
