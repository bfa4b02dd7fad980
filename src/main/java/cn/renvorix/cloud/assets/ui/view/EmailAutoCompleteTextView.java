/*
 * An email entry field whose dropdown suggests domain suffixes. performFiltering rewrites the
 * typed text so that the ArrayAdapter's prefix filter matches the "@"-prefixed suffixes.
 * SuggestionAdapter shows each row as the typed local part plus the suffix, and replaceText joins
 * the chosen suffix onto that local part. A clear icon sits at the right while the field has text,
 * and an ACTION_UP in the rightmost 50 px empties the field. Losing focus checks the address
 * format and shows a toast if it fails.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.util.LogUtils;

/**
 * 邮件地址自动补全
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private Drawable grayDeleteIcon;
    /**
     * Shown as the right compound drawable while the field has text; onTouchEvent only checks for
     * the clear tap when this is non-null.
     */
    private Drawable deleteIcon;
    /**
     * Each entry must start with "@", because the filter text is always "@" or a string starting
     * with "@". setAdapterString replaces the whole array.
     */
    private String[] suffixes = {
            "@company.example"
    };


    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdapter(context);
        initDrawables(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
        initDrawables(context);
    }

    /**
     * Only slot 2 (right) of the left, top, right, bottom array is swapped, so any left, top or
     * bottom drawables are kept.
     */
    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        if (length() < 1) {
            drawables[2] = null;
        } else {
            drawables[2] = deleteIcon;
        }
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void setupAdapter(final Context context) {
        setAdapter(new SuggestionAdapter(context, R.layout.view_email_auto_complete_item, suffixes));
        // Threshold 1 starts filtering from the first typed character.
        setThreshold(1);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with existing text re-runs filtering so the suggestion list
                // reappears.
                if (hasFocus) {
                    String text = getText().toString();
                    if (!"".equals(text)) {
                        EmailAutoCompleteTextView.this.performFiltering(text, 0);
                    }
                } else {
                    String string = ((EmailAutoCompleteTextView) v).getText().toString();
                    if (string != null && string.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
                        return;
                    } else {
                        Toast.makeText(context, "邮件地址格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void initDrawables(final Context context) {
        grayDeleteIcon = context.getResources().getDrawable(R.drawable.delete_gray);
        deleteIcon = context.getResources().getDrawable(R.drawable.delete);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Called once at setup so that preset text already shows the icon.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {

            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            LogUtils.debug("EmailAutoCompleteTextView", "eventX = " + eventX + "; eventY = " + eventY);
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // 右侧50px为清除区域
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY))
                setText("");


        }

        // Always called, so the normal cursor and focus handling still runs after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        LogUtils.debug("EmailAutoCompleteTextView performFiltering", text.toString() + "   " + keyCode);
        String filterText = text.toString();
        int index = filterText.indexOf("@");
        // "abc" passes the check and filters with "@", which lists every suffix. "ab.c" or ""
        // fails it and closes the dropdown.
        if (index == -1) {
            if (filterText.matches("^[a-zA-Z0-9_]+$")) {
                super.performFiltering("@", keyCode);
            } else {
                dismissDropDown();
            }
        } else {
            // "abc@co" filters with "@co", which keeps only the suffixes starting with "@co".
            filterText = filterText.substring(index);
            super.performFiltering(filterText, keyCode);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        LogUtils.info("EmailAutoCompleteTextView replaceText", text.toString());
        String filterText = getText().toString();
        int index = filterText.indexOf("@");
        if (index == -1) {
            filterText += text;
        } else {
            filterText = filterText.substring(0, index) + text;
        }

        super.replaceText(filterText);
    }

    public void setAdapterString(String[] adapterString) {
        // A null or empty array is ignored and the old suggestions stay.
        if (adapterString != null && adapterString.length > 0) {
            suffixes = adapterString;
            setAdapter(new SuggestionAdapter(getContext(), R.layout.view_email_auto_complete_item, suffixes));
        }
    }

    private class SuggestionAdapter extends ArrayAdapter<String> {

        public SuggestionAdapter(Context mContext,
                                 int textViewResourceId, String[] objects) {
            super(mContext, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.debug("EmailAutoCompleteTextView", "in GetView");
            View view = convertView;
            if (view == null) {
                LayoutInflater inflator = LayoutInflater.from(getContext());
                view = inflator.inflate(R.layout.view_email_auto_complete_item, null);
            }
            String filterText = EmailAutoCompleteTextView.this.getText().toString();
            TextView textView = (TextView) view.findViewById(R.id.tv);
            int index = filterText.indexOf("@");
            if (index != -1) {
                filterText = filterText.substring(0, index);
            }
            textView.setText(filterText + getItem(position));
            LogUtils.debug("EmailAutoCompleteTextView", textView.getText().toString());
            return view;
        }

    }
}
