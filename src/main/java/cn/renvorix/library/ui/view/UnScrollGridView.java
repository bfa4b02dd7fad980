/*
 * A grid that measures itself tall enough for all its rows, so inside a ScrollView every item is
 * laid out and the outer container does the scrolling.
 */
package cn.renvorix.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 支持在ScrollView中一次性完全展示Item的GridView
 */
public class UnScrollGridView extends GridView {

    public UnScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE>>2 is the largest size that fits in a MeasureSpec's 30-bit size field, and
        // AT_MOST with it lets the grid take as much height as its rows need.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
