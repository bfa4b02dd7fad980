/*
 * A search bar that starts as a tappable icon and turns into a text field. Tapping the icon layout
 * hides it, shows the EditText and opens the soft keyboard. Every text change is reported to the
 * AfterTextChangeListener. When delayMillis is 0 the report is immediate; when it is positive, the
 * report happens only if the trimmed text still matches after the delay, which collapses a burst
 * of typing into one call.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.util.AppContext;

public class EditSearchBarView extends FrameLayout {

    private int delayMillis = 0;

    LinearLayout iconLayout;

    EditText editText;

    public EditSearchBarView(@NonNull Context context) {
        super(context);
        initView();
    }

    public EditSearchBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditSearchBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // No parent is passed to inflate, so the root attributes in item_edit_search_bar are not
        // applied and the child gets this FrameLayout's default layout params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.item_edit_search_bar, null));

        iconLayout = (LinearLayout) this.findViewById(R.id.ll_item_edit_search_bar_icon);
        // The listener uses editText, which is found a few lines below. This works because clicks
        // only arrive after initView returns.
        iconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iconLayout.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                AppContext.showSoftInput(editText);
            }
        });

        editText = (EditText) this.findViewById(R.id.et_item_edit_search_bar_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                String input = s.toString().trim();
                if (delayMillis > 0){
                    postDelayed(() -> {
                        // Typing a, ab and abc within the delay posts three checks. The first two
                        // see abc and drop out; the last fires once. Because both sides are
                        // trimmed, adding a trailing space also passes the check.
                        if (input.equals(getText())){
                            // s is the live Editable, so the listener sees the text as it stands
                            // when the check runs.
                            if (afterTextChangeListener != null) afterTextChangeListener.onAfterTextChange(s);
                        }
                    }, delayMillis);
                } else {
                    if (afterTextChangeListener != null) afterTextChangeListener.onAfterTextChange(s);
                }
            }
        });
    }

    /**
     * Read on each change, so a new value applies to edits made after the call; returns this for
     * chaining.
     */
    public EditSearchBarView setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public AfterTextChangeListener getAfterTextChangeListener() {
        return afterTextChangeListener;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public EditText getEditText(){
        return this.editText;
    }

    public interface AfterTextChangeListener{
        void onAfterTextChange(Editable s);
    }

    public String getText(){
        return editText.getText().toString().trim();
    }

    private AfterTextChangeListener afterTextChangeListener;
    public void setAfterTextChangeListener(AfterTextChangeListener afterTextChangeListener){
        this.afterTextChangeListener = afterTextChangeListener;
    }
}
