/*
 * An ItemView row that sends one click listener to the row itself and to its key field, value
 * field and image. The type parameter T lets bindClickListener return the caller's subclass for
 * chaining. setValueClickListener is redirected to bindClickListener, which calls the parent's
 * version directly, so the two do not recurse.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.renvorix.cloud.assets.ui.view.itemLayout.ItemView;

public class CommonItemLayout<T extends CommonItemLayout> extends ItemView {

    public CommonItemLayout(Context context) {
        super(context);
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only from the two-argument constructor, which is the one used when inflating from XML.
     * It makes the value EditText at least as tall as this row's minimum height.
     */
    private void initLayout(Context context){
        getKeyEditText();
        EditText valueView = getValueEditText();
        valueView.setMinHeight(this.getMinimumHeight());
    }

    public T bindClickListener(OnClickListener clickListener){
        super.setValueClickListener(clickListener);
        this.setClickable(true);
        this.setOnClickListener(clickListener);
        getKeyEditText().setClickable(true);
        setKeyClickListener(clickListener);
        getImageView().setClickable(true);
        setImageClickListener(clickListener);
        return (T) this;
    }

    @Override
    public ItemView setValueClickListener(OnClickListener clickListener) {
        return bindClickListener(clickListener);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    @Override
    public boolean isInLayout() {
        return true;
    }
}
