/*
 * Shows the image paths passed in Intent extras as pages in a ViewPager, with an "n/total"
 * counter. Each page loads its image through d at screen size, without cropping and with a one-day
 * cache. When deletion is enabled, the button removes the current path and the pager rebuilds. If
 * anything was deleted, leaving by back or by emptying the list returns the remaining paths as
 * RESULT_OK. The a_2 builder opens the preview without deletion and without asking for a result.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoselector.AppResources;
import com.photoselector.d.d;

import java.util.ArrayList;

/**
 * 图片预览，可删除时返回剩余的图片路径"photoPaths"
 */
public class PhotoPreviewActivity extends Activity {

    /**
     * These extra keys tie the Bundle built by a(...) to the reads in onCreate.
     */
    private static final String KEY_PHOTOS = "photos";
    private static final String KEY_POSITION = "position";
    private static final String KEY_DELETABLE = "deletable";

    private ArrayList<String> photos;
    /**
     * Set once any photo has been removed; onBackPressed uses it to decide whether to return a
     * result.
     */
    private boolean deleted = false;
    private ViewPager viewPager;
    private TextView tvPercent;

    public static Bundle a(ArrayList<String> photos, int position) {
        return a(photos, position, false);
    }

    /**
     * @param deletable 是否显示删除按钮
     */
    public static Bundle a(ArrayList<String> photos, int position, boolean deletable) {
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, and the same list object is read back in onCreate.
        bundle.putSerializable(KEY_PHOTOS, photos);
        bundle.putInt(KEY_POSITION, position);
        bundle.putBoolean(KEY_DELETABLE, deletable);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_photopreview);
        photos = (ArrayList<String>) getIntent().getSerializableExtra(KEY_PHOTOS);
        // With no extra, the list is empty: the pager has no pages and the counter is blank.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        boolean deletable = getIntent().getBooleanExtra(KEY_DELETABLE, false);

        viewPager = (ViewPager) findViewById(AppResources.ViewIds.vp_base_app);
        tvPercent = (TextView) findViewById(AppResources.ViewIds.tv_percent_app);
        findViewById(AppResources.ViewIds.btn_back_app).setOnClickListener(v -> onBackPressed());
        TextView btnDelete = (TextView) findViewById(AppResources.ViewIds.btn_photo_preview_done);
        btnDelete.setText(AppResources.StringIds.delete);
        btnDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(v -> deleteCurrent());

        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePercent();
            }
        });
        // An out-of-range position leaves the pager on the first page; position 0 needs no call.
        if (position > 0 && position < photos.size()) {
            viewPager.setCurrentItem(position, false);
        }
        updatePercent();
    }

    private void updatePercent() {
        // For example, the third of five photos shows "3/5".
        tvPercent.setText(photos.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    //删除当前图片，全部删除后直接返回
    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        int index = viewPager.getCurrentItem();
        // Removing from the same list the adapter reads keeps getCount consistent with the pages.
        photos.remove(index);
        deleted = true;
        // Combined with POSITION_NONE in the adapter, this makes the ViewPager rebuild every page.
        viewPager.getAdapter().notifyDataSetChanged();
        if (photos.isEmpty()) {
            finishWithResult();
            return;
        }
        // Deleting the last of three (index 2) moves to index min(2, 1) = 1, showing "2/2".
        viewPager.setCurrentItem(Math.min(index, photos.size() - 1), false);
        updatePercent();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // "photoPaths" holds the remaining list, which is empty when the last photo was deleted.
        data.putExtra("photoPaths", photos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 未删除时不返回结果，调用方的图片保持不变
        if (deleted) {
            finishWithResult();
        } else {
            // Without a deletion, the default back handling finishes with no result set.
            super.onBackPressed();
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重建所有页面
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(PhotoPreviewActivity.this).inflate(AppResources.LayoutIds.view_photopreview, container, false);
            final ImageView ivContent = (ImageView) page.findViewById(AppResources.ViewIds.iv_content_vpp);
            final View pbLoading = page.findViewById(AppResources.ViewIds.pb_loading_vpp);
            pbLoading.setVisibility(View.VISIBLE);
            Point size = new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            // 86400 seconds keeps downloaded files for one day. The callback arrives on the main
            // thread and hides the progress view on success and on failure.
            d.a(PhotoPreviewActivity.this).a(photos.get(position), size, false, 86400, (bitmap, path) -> {
                pbLoading.setVisibility(View.GONE);
                if (bitmap != null) {
                    ivContent.setImageBitmap(bitmap);
                } else {
                    ivContent.setImageResource(AppResources.DrawableIds.ic_picture_loadfailed);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the page view that instantiateItem returned.
            container.removeView((View) object);
        }
    }

    /**
     * 打开预览，不接收结果
     */
    public static class a_2 {
        /**
         * A builder for a read-only preview: it never sets the deletable flag and starts with
         * startActivity, so no result comes back.
         */
        private final Activity activity;
        private ArrayList<String> photos = new ArrayList<>();
        private int position = 0;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(ArrayList<String> photos) {
            // Replaces the list reference; the default empty list then shows nothing.
            this.photos = photos;
            return this;
        }

        public a_2 a(int position) {
            this.position = position;
            return this;
        }

        public void a() {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtras(PhotoPreviewActivity.a(photos, position));
            activity.startActivity(intent);
        }
    }
}
