/*
 * An EditText that rejects inserted text containing characters from fixed emoji ranges and puts
 * back the text from before the change. beforeTextChanged snapshots the text. onTextChanged checks
 * the inserted range and, on a match, shows a toast, restores the snapshot and moves the cursor to
 * the end. The restoringText flag marks the change caused by that restore so it is neither
 * snapshotted nor checked again.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainsEmojiEditText extends EditText {
    private Context context;
    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        installEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        installEmojiWatcher();
    }

    private int lastSelectionEnd;
    private String lastText;
    /**
     * True only between a detected emoji and the re-entrant onTextChanged call that
     * setText(lastText) triggers.
     */
    private boolean restoringText;
    private void installEmojiWatcher(){
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoringText) {
                    lastSelectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the insert start was invalid, or the inserted range would run past the text,
                // the check is skipped and the restore flag is cleared.
                if (start < 0 || start + count > s.length()){
                    restoringText = false;
                    return;
                }
                // This branch is the change made by setText(lastText) below, which runs the
                // watcher again synchronously. Clearing the flag here re-arms checking for the
                // next user edit.
                if (restoringText){
                    restoringText = false;
                } else {
                    // Only inserts of two or more chars are checked. A single surrogate-pair
                    // character is two chars, and single BMP chars are never checked. The inserted
                    // range is read starting at the insert start.
                    if (count >= 2){
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            restoringText = true;
                            LogUtils.toastFromApp("不支持输入Emoji表情符号");
                            ContainsEmojiEditText.this.setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable sp = (Spannable) text;
                                // The restored text's cursor is placed after its last character
                                // rather than at lastSelectionEnd.
                                Selection.setSelection(sp, text.length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public boolean containsEmoji(String source){
        // The pattern is compiled again on each call. find returns true on the first matching
        // character anywhere in source, so one emoji in a longer paste rejects the whole insert.
        Pattern emoji = Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }
}
