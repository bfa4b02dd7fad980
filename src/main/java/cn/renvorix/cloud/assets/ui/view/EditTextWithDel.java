/*
 * An edit field with a clear icon in the right compound-drawable slot, shown only while the field
 * has text. The icon comes from the clearDrawable attribute, falling back to delete_gray, and a
 * TextWatcher refreshes it after every change. A touch released over the icon's band at the right
 * edge empties the field, which in turn hides the icon.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import cn.renvorix.cloud.assets.R;

public class EditTextWithDel extends AppCompatEditText {
    private Drawable defaultClearDrawable;
    private Drawable clearDrawable;
    private Context context;

    public EditTextWithDel(Context context) {
        // With null attrs no attribute is read, so the delete_gray drawable is used.
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initDrawables(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initDrawables(context, attrs);
    }

    private void updateClearIcon() {
        // Index 2 is the right slot in the left, top, right, bottom order; the other three are
        // passed back unchanged.
        Drawable[] drawables = this.getCompoundDrawables();
        if (length() < 1) {
            drawables[2] = null;
        } else {
            drawables[2] = this.clearDrawable;
        }

        // The WithIntrinsicBounds variant sets the icon's bounds to its intrinsic size, which
        // onTouchEvent reads as the hit width.
        this.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void initDrawables(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDel);
            this.clearDrawable = typedArray.getDrawable(R.styleable.EditTextWithDel_clearDrawable);
            // A TypedArray must be recycled once its values are read.
            typedArray.recycle();
        }
        this.defaultClearDrawable = this.context.getResources().getDrawable(R.drawable.delete_gray);
        if (this.clearDrawable == null) {
            this.clearDrawable = this.context.getResources().getDrawable(R.drawable.delete_gray);
        }

        this.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                EditTextWithDel.this.updateClearIcon();
            }
        });
        // Text set by the super constructor, such as from XML, arrived before the watcher existed,
        // so the icon state is set once here.
        this.updateClearIcon();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    @Override
    public boolean isInLayout() {
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only the clearDrawable null check guards this. The band is tested even when the field is
        // empty and the icon is hidden, in which case clearing has no visible effect.
        if (this.clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Log.e("EditTextWithDel", "eventX = " + eventX + "; eventY = " + eventY);
            Rect rect = new Rect();
            this.getGlobalVisibleRect(rect);
            // The hit band runs from the icon's left edge to the view's right edge at full height.
            // With right 1000, padding 20 and a 48 px icon, a release at x from 932 up to 999
            // clears the text.
            rect.left = rect.right - this.getPaddingRight() - this.clearDrawable.getBounds().width();
            if (rect.contains(eventX, eventY)) {
                this.setText("");
            }
        }
        // super still handles every event, so focus and cursor placement work as usual.
        return super.onTouchEvent(event);
    }
}
