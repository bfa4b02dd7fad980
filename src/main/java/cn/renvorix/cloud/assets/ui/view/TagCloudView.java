/*
 * Places tag chips left to right and wraps to a new row when the next chip would pass the measured
 * width. setTags rebuilds the chips from a string list and keeps any input chip last. Each chip is
 * a TagView, and its inflated view carries that TagView as its tag; index lookups, edit mode and
 * checking find the chip again through that tag. Child positions are set during onMeasure by
 * layoutChildren, and onLayout does nothing. Taps on a chip's text or delete icon go to the
 * registered listeners with the chip's index.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 标签云view
 */
public class TagCloudView extends ViewGroup {
    private static final String TAG = TagCloudView.class.getSimpleName();
    /**
     * Set in onMeasure before layoutChildren runs, which reads it as the wrap limit.
     */
    private int width;
    private int height;
    private LayoutInflater inflater;
    private boolean editMode = false;
    private OnTagClickListener tagClickListener;
    private OnTagDeleteListener tagDeleteListener;
    private List<String> tagNames;
    /**
     * The single input chip; setTags re-adds it after the saved chips, and only removeInputTag
     * drops it.
     */
    private TagView inputTag;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载布局
        inflater = LayoutInflater.from(context);
    }

    /**
     * 逐行布局子view，返回布局后的总高度
     */
    private int layoutChildren(int parentLeft, int parentTop) {
        int count = getChildCount();
        //将parentLeft、parentTop作为传进来View的左顶点坐标
        int left = parentLeft;
        int top = parentTop;
        // Each child is placed with its bottom edge at top. With width 300 and three chips 120
        // wide and 40 high, the first two land at x 0–120 and 120–240 with bottom 40. For the
        // third, left becomes 360, which is over 300, so it wraps to x 0–120 with bottom 80, and
        // 80 is returned.
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            //获取子view的测量宽高
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            //累加宽度长度
            left += childWidth;
            //初始化第一个item的top
            if (0 == i) {
                top = childHeight;
            }
            // The i > 0 guard keeps the first chip on the first row even when it is wider than the
            // view.
            if (left > width && i > 0) {//超出控件宽度，换行
                //换行后，top要向下移动childHeight
                top += childHeight;
                childView.layout(0, top - childHeight, 0 + childWidth, top);
                //换行后left重新指向第一个view的右顶点坐标
                left = 0 + childWidth;
            } else {//未超出控件宽度、正常布局view到控件上
                childView.layout(left - childWidth, top - childHeight, left, top);
            }
        }
        // Bottom of the last row, which onMeasure uses as the height unless the spec is exact;
        // with no children it stays at parentTop.
        return top;
    }

    public TagView addInputTag(String tipName) {
        if (null == inputTag) {
            inputTag = new TagView();
        }
        // The chip's text is replaced each time, and type 2 makes getCheckedTagIndex and
        // setEditMode skip it.
        inputTag.textView.setText(tipName);
        inputTag.type = 2;
        addView(inputTag.view);
        return inputTag;
    }

    public List<TagView> setTags(List<String> tags) {
        tagNames = tags;
        this.removeAllViews();
        List<TagView> tagViews = new ArrayList<>();
        // A null or empty list leaves no saved chips, but an existing input chip is still re-added
        // below.
        if (null != tagNames && tagNames.size() > 0) {
            for (int i = 0; i < tagNames.size(); i++) {
                TagView tv = new TagView();
                tv.textView.setText(tags.get(i));
                // index is the list position; it also matches the child position, because saved
                // chips are added first and in order.
                tv.index = i;
                tv.type = 1;
                tv.deleteButton.setVisibility(editMode ? VISIBLE : GONE);
                addView(tv.view);
                tagViews.add(tv);
            }
        }
        if (null != inputTag) {
            addView(inputTag.view);
        }
        postInvalidate();
        return tagViews;
    }

    public void removeInputTag() {
        if (null != inputTag) {
            this.removeView(inputTag.view);
        }
        inputTag = null;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        return super.generateLayoutParams(attrs);
    }

    /**
     * 获取已保存标签的索引
     */
    public List<Integer> getCheckedTagIndex() {
        List<Integer> list = new ArrayList<>();
        // Collects the index of every type-1 chip, whether checked or not; the input chip is
        // skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            TagView tagView = (TagView) view.getTag();
            if (tagView != null && tagView.type == 1) {
                list.add(tagView.index);
            }
        }
        return list;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    //onMeasure 方法可能被回调多次，最后测量结束时可获得最终确定的高度
    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取父控件的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //获取测量宽/高的大小
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        //先测量所有的子控件
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //流式布局的逻辑(layoutChildren result is real full height)
        int childFullHeight = layoutChildren(0, 0);

        //流式布局特殊对待
        int measureWidth = width;
        // An exact height from the parent wins; otherwise the height is the total of the wrapped
        // rows, even under AT_MOST.
        int measureHeight = (heightMode == MeasureSpec.EXACTLY) ? height : childFullHeight;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setCheckedTagIndex(List<Integer> indexList) {
        for (Integer index : indexList) {
            // Each entry is used as a child position; an out-of-range position makes getChildAt
            // return null, and that entry is skipped.
            if (this.getChildAt(index) != null
                    && this.getChildAt(index).getTag() != null
                    && this.getChildAt(index).getTag() instanceof TagView) {
                TagView tagView = (TagView) this.getChildAt(index).getTag();
                tagView.setChecked(true);
            }
        }
    }

    public void setEditMode(boolean edit) {
        // An unchanged mode returns early; chips created later by setTags read editMode
        // themselves.
        if (this.editMode == edit) {
            return;
        }
        this.editMode = edit;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            TagView tagView = (TagView) view.getTag();
            if (tagView != null && tagView.type == 1) {
                tagView.deleteButton.setVisibility(
                        edit ? VISIBLE : GONE);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener tagDeleteListener) {
        this.tagDeleteListener = tagDeleteListener;
    }

    /**
     * 单个标签视图
     */
    public class TagView implements View.OnClickListener {
        public View view;
        public TextView textView;
        public ImageView deleteButton;
        public int index = -1;
        public int type = 1;//1表示已保存的标签  2表示正在输入的标签
        private boolean checked = false;

        TagView() {
            // Inflated without a parent; setTags or addInputTag attaches it to this group.
            view = inflater.inflate(R.layout.item_tag_view, null);
            textView = (TextView) view.findViewById(R.id.tv_item_tag_view_content);
            textView.setOnClickListener(this);
            deleteButton = (ImageView) view.findViewById(R.id.iv_item_tag_view_delete);
            deleteButton.setVisibility(GONE);
            deleteButton.setOnClickListener(this);
            // Applies the unchecked text colour and background up front, so every new chip starts
            // in the unchecked look.
            setChecked(checked);
            // Storing this as the view's tag is what lets the group recover the chip from a child
            // view.
            view.setTag(this);
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            if (checked) {
                textView.setTextColor(getResources().getColor(R.color.text_blue));
                textView.setBackgroundResource(R.drawable.shape_tag_view_item_checked);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_deep));
                textView.setBackgroundResource(R.drawable.shape_tag_view_item_normal);
            }
        }

        @Override
        public void onClick(View v) {
            // Both handlers pass index, which stays -1 for the input chip because addInputTag
            // never sets it.
            switch (v.getId()) {
                case R.id.iv_item_tag_view_delete:
                    if (tagDeleteListener != null) {
                        tagDeleteListener.onTagDelete(index, this);
                    }
                    break;
                case R.id.tv_item_tag_view_content:
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(index, this);
                    }
                    break;
            }
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int index, TagView tagView);
    }

    public interface OnTagDeleteListener {
        void onTagDelete(int index, TagView tagView);
    }
}
