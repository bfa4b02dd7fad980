/*
 * A RecyclerView that replaces the parent's height limit with a very large AT_MOST bound during
 * measurement, so it takes the height of all its items and the surrounding ScrollView scrolls
 * instead of this view.
 */
package cn.renvorix.library.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 支持在ScrollView中一次性完全展示Item的RecyclerView
 */
public class UnScrollRecyclerView extends RecyclerView {
    public UnScrollRecyclerView(Context context) {
        super(context);
    }

    public UnScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged, and only the height is widened to the
        // largest 30-bit MeasureSpec size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
