/*
 * A grid of ProgressImageView thumbnails. The add button is always the last child, and every item
 * is inserted before it, so the item count is getChildCount() - 1. In insert mode the add button
 * shows while that count is below maxCount. A tap on an item retries a failed or empty one, or
 * else passes the full path list and the tapped index to ImageClickListener. Items created with a
 * delete callback remove themselves through onDelete.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Grid布局
 */

public class ImageGridLayout extends GridLayout implements ProgressImageView.DeleteCallback {

    // 默认最大个数
    private int maxCount = 4;
    // 添加图片的view
    private ProgressImageView addButton;
    /**
     * Kept so that setPicUrlList can reveal the add button whenever a listener has been set.
     */
    private View.OnClickListener addClickListener;
    private boolean insertMode = false;
    /**
     * Follows insertMode in setInsertMode; read when each item is created.
     */
    private boolean showDelete = false;
    private Context context;
    private ImageClickListener imageClickListener;
    /**
     * One wrap-content params object used for every child.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    private final int cameraIconRes = R.drawable.icon_camera_gray_2;
    private final int noPicIconRes = R.drawable.icon_no_pictures;

    //点击图片回调接口
    public interface ImageClickListener {
        void onImageClicked(ArrayList<String> imageUrls, int current);
    }

    public ImageGridLayout(Context context) {
        this(context, null);
    }

    public ImageGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML values override the field defaults; with null attrs the defaults remain.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ImageGridLayout);
        maxCount = typedArray.getInteger(R.styleable.ImageGridLayout_maxCount, maxCount);
        insertMode = typedArray.getBoolean(R.styleable.ImageGridLayout_insertMode, insertMode);
        typedArray.recycle();
        // Runs after the attributes are read, so setInsertMode sees the XML value.
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added before any item, so later inserts at index childCount - 1 keep it last.
        addAddButton();
        setInsertMode(insertMode);
    }

    private void addAddButton() {
        addButton = new ProgressImageView(context);
        addView(addButton, itemLayoutParams);
        addButton.setVisibility(GONE);
    }

    private ProgressImageView addItemView() {
        ProgressImageView itemImageView = new ProgressImageView(context);
        if (insertMode && showDelete) {
            // Whether delete works is fixed when the item is created; setShowDeleteButton changes
            // existing items.
            itemImageView.setOnDeleteCallBack(this);
        }
        // With 2 items plus the button, the new item goes in at index 2 and the button moves to 3.
        addView(itemImageView, getChildCount() - 1, itemLayoutParams); //插入到添加按钮之前
        updateAddButtonVisibility();
        return itemImageView;
    }

    public void updateAddButtonVisibility() {
        // With maxCount 4, the button shows with 3 items and hides with 4.
        addButton.setVisibility(insertMode && getChildCount() - 1 < maxCount ? VISIBLE : GONE);
    }

    /**
     * 设置添加按钮的监听事件并开启可插入模式
     *
     * @param addListener 增加图片的监听事件
     */
    public void enableAddMode(@NonNull OnClickListener addListener) {
        setOnAddViewClickListener(addListener);
        setInsertMode(true);
    }

    @Override
    public void onDelete(ProgressImageView progressImageView, String photoPath) {
        removeView(progressImageView);
        updateAddButtonVisibility();
    }


    public void addPhoto(@NonNull String photoPath) {
        ProgressImageView imageView = addItemView();
        imageView.setOnClickListener(view -> {
            String photoP = imageView.getPhotoPath();
            // An empty path or a load error makes the tap retry loading the same path instead of
            // opening the viewer.
            if (TextUtils.isEmpty(photoP) || imageView.isError()) {
                imageView.setPhotoPath(photoP);
            } else {
                ArrayList<String> urlList = getPicUrlList();
                if (imageClickListener != null) {
                    // indexOf finds the first match, so duplicate paths report the first one's
                    // index.
                    imageClickListener.onImageClicked(urlList, urlList.indexOf(photoP));
                }
            }
        });
        imageView.setPhotoPath(photoPath);
    }

    /**
     * @param filePath    要上传的文件
     * @param needLoading 上传文件时是否需要转圈
     */
    public void addPhotoWithFlag(@NonNull String filePath, boolean needLoading) {
        ProgressImageView imageView = addItemView();
        imageView.setOnClickListener(view -> {
            String photoP = imageView.getPhotoPath();
            if (TextUtils.isEmpty(photoP) || imageView.isError()) {
                // A retry uploads the original filePath again with the same loading flag.
                imageView.upload(filePath,needLoading,null);
            } else {
                ArrayList<String> urlList = getPicUrlList();
                if (imageClickListener != null) {
                    imageClickListener.onImageClicked(urlList, urlList.indexOf(photoP));
                }
            }
        });
        imageView.upload(filePath,needLoading,null);
    }


    /**
     * 显示添加按钮为无图片占位图，仅在非insertMode里生效
     */
    public void showEmptyPlaceholder() {
        // Only outside insert mode; swaps the add button's image for the no-pictures icon.
        if (addButton == null || insertMode) return;
        addButton.getIvItemPhotoViewImg().setImageResource(noPicIconRes);
        addButton.setVisibility(VISIBLE);
    }

    public void clearItems() {
        // Removing index 0 repeatedly leaves only the add button.
        while (getChildCount() > 1) {
            removeViewAt(0);
        }
        updateAddButtonVisibility();
    }

    public boolean getIsInsertMode() {
        return insertMode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ImageClickListener getOnImageViewClickListener() {
        return imageClickListener;
    }

    public ArrayList<String> getPicUrlList() {
        ArrayList<String> urlList = new ArrayList<>();
        // Skips the last child (the add button) and casts every other child to ProgressImageView.
        for (int i = 0; i < getChildCount() - 1; i++) {
            ProgressImageView view = (ProgressImageView) getChildAt(i);
            urlList.add(view.getPhotoPath());
        }
        return urlList;
    }

    /**
     * 设置是否为可插入模式
     *
     * @param insertMode 为true时ImageGridLayout为可插入模式,false除外
     */
    public void setInsertMode(boolean insertMode) {
        this.insertMode = insertMode;
        // Existing items keep their current delete callbacks; only items added later follow this
        // value.
        this.showDelete = insertMode;
        addButton.setImageResource(cameraIconRes);
        updateAddButtonVisibility();
    }

    public void setMaxCount(int maxCount) {
        // Button visibility is not recomputed until the next add, delete or clear.
        this.maxCount = maxCount;
    }

    /**
     * @param listener 添加图片按钮的监听事件
     */
    public void setOnAddViewClickListener(@NonNull OnClickListener listener) {
        addClickListener = listener;
        if (addButton != null) {
            addButton.setOnClickListener(addClickListener);
        }
    }

    public void setOnImageViewClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setPicUrlList(List<String> urlList) {
        clearItems();
        if (addClickListener != null) {
            addButton.setVisibility(VISIBLE); // setInsertMode里有setVisibility的行为，这里可能抵消
        }
        // For a null list the items are already cleared. If the button was made visible above, it
        // stays visible, and an empty list keeps it visible too. Each addPhoto call recomputes the
        // button's visibility.
        if (urlList == null)
            return;
        for (String url : urlList) {
            addPhoto(url);
        }
    }

    // 设置该条目删除功能是否开启
    public void setShowDeleteButton(boolean show) {
        showDelete = show;
        for (int i = 0; i < getChildCount() - 1; i++) {
            ProgressImageView view = (ProgressImageView) getChildAt(i);
            // Passing null removes delete handling from the existing items.
            view.setOnDeleteCallBack(showDelete ? this : null);
        }
    }

}
