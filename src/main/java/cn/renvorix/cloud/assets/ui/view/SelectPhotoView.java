/*
 * A grid of four columns with 3 dp vertical spacing whose cells come from a PhotoGridViewAdapter;
 * getPictures returns that adapter's items.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.renvorix.library.ui.view.UnScrollGridView;
import cn.renvorix.library.util.AppContext;

import java.util.List;

/**
 * 选择图片View
 */

public class SelectPhotoView extends UnScrollGridView {

    private PhotoGridViewAdapter adapter;

    public SelectPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setNumColumns(4);
        setVerticalSpacing(AppContext.dp2px(getContext(), 3));
        // The adapter starts with a width of 0. onLayout then recomputes the cell size from the
        // width the view actually gets, right minus left, on every layout pass.
        adapter = new PhotoGridViewAdapter(getContext(), 4, 0);
        setAdapter(adapter);
    }

    public List<String> getPictures() {
        return adapter.getItems();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        adapter.updateItemSize(right - left);
    }
}
