/*
 * Lets the user pick images from external storage or take a new one with the camera, and returns
 * the chosen absolute paths as the "photoPaths" ArrayList extra with RESULT_OK. In camera-only
 * mode onCreate launches the camera and sets no layout. Otherwise it builds a grid and an album
 * list, and loadPhotos scans storage on a worker thread and hands the sorted files back to the UI
 * thread, which fills allPhotos and albums and calls showAlbum. The grid adapter reads shownPhotos
 * and selected, and the album adapter reads albums and currentAlbum, so changes to them are
 * followed by notifyDataSetChanged. layoutAlbum stays null only in camera-only mode, and the
 * camera and back paths test it to tell the modes apart.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.AppResources;
import com.photoselector.d.d;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片：相册模式下从存储中挑选已登记后缀的图片或拍照，否则只拍照。
 * 选中的路径通过"photoPaths"(ArrayList&lt;String&gt;)返回
 */
public class PhotoSelectorActivity extends Activity {

    /**
     * Extra keys read in onCreate; a() writes the first two, and the camera path is carried across
     * recreation through onSaveInstanceState.
     */
    private static final String KEY_ALBUM = "album";
    private static final String KEY_SINGLE = "single";
    private static final String KEY_CAMERA_PATH = "cameraPath";
    /**
     * Request code that onActivityResult matches to recognise the capture it started.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * In single mode one tap returns at once, and the done button, preview button and checkboxes
     * are hidden.
     */
    private boolean single;
    /**
     * Output file handed to the camera. It is saved in instance state because the activity can be
     * recreated while the camera app is in front, and onActivityResult reads it afterwards.
     */
    private String cameraPath;
    /**
     * Every scanned image, newest first; the same list object is stored in albums under the
     * recent-photos key, so both refer to one list.
     */
    private final List<String> allPhotos = new ArrayList<>();
    // 相册名 -> 图片，第一项为全部图片
    private final Map<String, List<String>> albums = new LinkedHashMap<>();
    /**
     * Album currently shown; the album list shows its marker on the row whose name equals this.
     */
    private String currentAlbum;
    /**
     * Copy of the current album's paths that the grid reads; grid position p shows index p - 1
     * because of the camera cell.
     */
    private final List<String> shownPhotos = new ArrayList<>();
    /**
     * Ticked paths in tap order; a path appears at most once because a second tap removes it.
     */
    private final ArrayList<String> selected = new ArrayList<>();

    private PhotoAdapter photoAdapter;
    private AlbumAdapter albumAdapter;
    private TextView tvAlbum;
    private View layoutAlbum;

    /**
     * @param album  1为可从相册选择，0为只能拍照
     * @param single 为true时选中一张即返回
     */
    public static Bundle a(int album, boolean single) {
        // Album value 1 allows the gallery and any other value opens only the camera; when the
        // extras are missing onCreate falls back to album 1 and single true.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALBUM, album);
        bundle.putBoolean(KEY_SINGLE, single);
        return bundle;
    }

    /**
     * Camera-only mode returns before setContentView, so every view field stays null. On
     * recreation (savedInstanceState not null) the camera is not launched again, because the
     * pending capture still reports to onActivityResult, which uses the restored cameraPath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        single = getIntent().getBooleanExtra(KEY_SINGLE, true);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        if (getIntent().getIntExtra(KEY_ALBUM, 1) != 1) {
            // 不允许相册，直接拍照
            if (savedInstanceState == null) {
                takePicture();
            }
            return;
        }
        setContentView(AppResources.LayoutIds.activity_photoselector);
        ((TextView) findViewById(AppResources.ViewIds.tv_title_lh)).setText(AppResources.StringIds.select_photos);
        findViewById(AppResources.ViewIds.bv_back_lh).setOnClickListener(v -> finish());
        TextView btnDone = (TextView) findViewById(AppResources.ViewIds.btn_right_lh);
        btnDone.setText(AppResources.StringIds.done);
        btnDone.setVisibility(single ? View.GONE : View.VISIBLE);
        // Done returns the whole selection; with nothing ticked the tap is ignored.
        btnDone.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                finishWithResult(selected);
            }
        });
        TextView tvPreview = (TextView) findViewById(AppResources.ViewIds.tv_preview_ar);
        tvPreview.setText(AppResources.StringIds.preview);
        tvPreview.setVisibility(single ? View.GONE : View.VISIBLE);
        tvPreview.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                Intent intent = new Intent(this, PhotoPreviewActivity.class);
                // The preview gets a new list built from selected, so later toggles here do not
                // change the list handed over.
                intent.putExtras(PhotoPreviewActivity.a(new ArrayList<>(selected), 0));
                startActivity(intent);
            }
        });

        tvAlbum = (TextView) findViewById(AppResources.ViewIds.tv_album_ar);
        layoutAlbum = findViewById(AppResources.ViewIds.layout_album_ar);
        // The album panel starts hidden; the album label toggles it, and tapping the panel itself
        // closes it.
        layoutAlbum.setVisibility(View.GONE);
        tvAlbum.setText(AppResources.StringIds.recent_photos);
        tvAlbum.setOnClickListener(v -> layoutAlbum.setVisibility(layoutAlbum.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        layoutAlbum.setOnClickListener(v -> layoutAlbum.setVisibility(View.GONE));

        GridView gvPhotos = (GridView) findViewById(AppResources.ViewIds.gv_photos_ar);
        photoAdapter = new PhotoAdapter();
        gvPhotos.setAdapter(photoAdapter);
        // Position 0 is the camera cell that PhotoAdapter puts in front, so photo positions are
        // shifted by one: with shownPhotos [a, b], position 2 opens b.
        gvPhotos.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                takePicture();
            } else {
                onPhotoClicked(shownPhotos.get(position - 1));
            }
        });

        ListView lvAlbum = (ListView) findViewById(AppResources.ViewIds.lv_ablum_ar);
        albumAdapter = new AlbumAdapter();
        lvAlbum.setAdapter(albumAdapter);
        // Rows follow the key order of albums, and AlbumAdapter.getItem maps the row index back to
        // the album name.
        lvAlbum.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            showAlbum(albumAdapter.getItem(position));
            layoutAlbum.setVisibility(View.GONE);
        });

        // Must run after both adapters exist, since the UI-thread callback of the scan calls
        // showAlbum, which notifies them.
        loadPhotos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; onCreate reads it back only when restoring.
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    @Override
    public void onBackPressed() {
        // In camera-only mode layoutAlbum is null and back goes straight to the default handling;
        // otherwise an open album panel is closed first.
        if (layoutAlbum != null && layoutAlbum.getVisibility() == View.VISIBLE) {
            layoutAlbum.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Single mode returns this one path at once. Otherwise the path is toggled: remove returns
     * false when it was not ticked, and then it is added. Redrawing the grid sets every checkbox
     * again from selected.
     */
    private void onPhotoClicked(String path) {
        if (single) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWithResult(result);
        } else {
            if (!selected.remove(path)) {
                selected.add(path);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaving by back or the title button never calls this, so the caller then gets no paths.
     */
    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putExtra("photoPaths", paths);
        setResult(RESULT_OK, data);
        finish();
    }

    //后台扫描存储中的图片，按修改时间倒序，按所在目录分相册
    private void loadPhotos() {
        // The scan runs on a plain thread and only the finished file list is passed back with
        // runOnUiThread, so allPhotos and albums are only changed on the UI thread.
        final File root = Environment.getExternalStorageDirectory();
        final d loader = d.a(this);
        new Thread(() -> {
            final List<File> files = new ArrayList<>();
            collect(root, loader, files);
            // Comparing f2 before f1 gives newest first: files changed at 200 and 100 come out as
            // 200, then 100.
            Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            runOnUiThread(() -> {
                // The scan can outlast the screen; results are dropped once it is finishing.
                if (isFinishing()) {
                    return;
                }
                allPhotos.clear();
                albums.clear();
                String all = getString(AppResources.StringIds.recent_photos);
                // Putting the recent-photos entry first keeps it at row 0 of the album list;
                // folder albums follow in the order their newest image appears.
                albums.put(all, allPhotos);
                for (File file : files) {
                    allPhotos.add(file.getAbsolutePath());
                    // Albums are keyed by the parent folder's name alone, so images in /a/Camera
                    // and /b/Camera land in one album.
                    String dir = file.getParentFile().getName();
                    List<String> album = albums.get(dir);
                    if (album == null) {
                        album = new ArrayList<>();
                        albums.put(dir, album);
                    }
                    album.add(file.getAbsolutePath());
                }
                showAlbum(all);
            });
        }).start();
    }

    /**
     * Depth-first walk that adds files whose name loader.isImageFile accepts. Entries whose names
     * start with a dot are skipped, folders included, and a null from listFiles (unreadable folder
     * or not a folder) ends that branch.
     */
    private static void collect(File dir, d loader, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, loader, out);
            } else if (loader.isImageFile(child.getName())) {
                out.add(child);
            }
        }
    }

    /**
     * An unknown name leaves shownPhotos empty, so the grid shows only the camera cell. The album
     * list is refreshed too so its marker moves to the new currentAlbum.
     */
    private void showAlbum(String name) {
        currentAlbum = name;
        tvAlbum.setText(name);
        shownPhotos.clear();
        if (albums.get(name) != null) {
            shownPhotos.addAll(albums.get(name));
        }
        photoAdapter.notifyDataSetChanged();
        albumAdapter.notifyDataSetChanged();
    }

    private void takePicture() {
        // The external cache is preferred; when it is unavailable the internal cache is used, and
        // mkdirs creates the camera folder before the path is stored.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "camera/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        cameraPath = file.getAbsolutePath();
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, and ActivityNotFoundException comes when no app handles
            // the capture intent. The grant flags let the camera app write to the content URI.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            // Without the gallery nothing else is on screen, so camera-only mode closes.
            if (layoutAlbum == null) {
                finish();
            }
        }
    }

    /**
     * A capture counts only with RESULT_OK and a non-empty file at cameraPath, since a camera app
     * may report success without writing. The photo then returns alone, and any ticked paths are
     * dropped. Any other result closes camera-only mode and leaves the gallery grid as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraPath != null && new File(cameraPath).length() > 0) {
                ArrayList<String> result = new ArrayList<>();
                result.add(cameraPath);
                finishWithResult(result);
            } else if (layoutAlbum == null) {
                // 只拍照时取消拍照即关闭
                finish();
            }
        }
    }

    /**
     * Grid adapter over shownPhotos with a camera cell in front: three photos give a count of 4,
     * and getItem(0) is null.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 第一格为拍照
            return shownPhotos.size() + 1;
        }

        @Override
        public String getItem(int position) {
            return position == 0 ? null : shownPhotos.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep a recycled camera cell from being handed back for a photo cell and
         * the reverse; getItemViewType must stay in step with the position-0 rule in getView.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(PhotoSelectorActivity.this);
            if (position == 0) {
                // The label is only set on inflate because a recycled view of type 0 already
                // carries it.
                if (convertView == null) {
                    convertView = inflater.inflate(AppResources.LayoutIds.view_camera, parent, false);
                    ((TextView) convertView.findViewById(AppResources.ViewIds.tv_camera_vc)).setText(AppResources.StringIds.taking_pictures);
                }
                return convertView;
            }
            if (convertView == null) {
                convertView = inflater.inflate(AppResources.LayoutIds.layout_photoitem, parent, false);
            }
            // getItem(position) already subtracts the camera cell, so position 1 gives
            // shownPhotos[0].
            final String path = getItem(position);
            ImageView ivPhoto = (ImageView) convertView.findViewById(AppResources.ViewIds.iv_photo_lpsi);
            CheckBox cbPhoto = (CheckBox) convertView.findViewById(AppResources.ViewIds.cb_photo_lpsi);
            d.a(PhotoSelectorActivity.this).a(path, new Point(200, 200), true, 86400, ivPhoto);
            cbPhoto.setVisibility(single ? View.GONE : View.VISIBLE);
            // 复选框不抢焦点，格子本身仍可点击
            cbPhoto.setFocusable(false);
            // Clearing the listener means setChecked, which restores the state from selected on a
            // recycled cell, fires no check-change callback; selection changes go only through the
            // click listener.
            cbPhoto.setOnCheckedChangeListener(null);
            cbPhoto.setChecked(selected.contains(path));
            // Tapping the box toggles the path just as tapping the cell does, and the redraw in
            // onPhotoClicked sets the box again from selected.
            cbPhoto.setOnClickListener(v -> onPhotoClicked(path));
            return convertView;
        }
    }

    /**
     * Lists albums in key order; each row shows the first path's image (the newest, given the
     * sort), the photo count and the marker for currentAlbum.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public String getItem(int position) {
            // A fresh key list is built on each call to index into the insertion order of the
            // LinkedHashMap.
            return new ArrayList<>(albums.keySet()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoSelectorActivity.this).inflate(AppResources.LayoutIds.layout_album, parent, false);
            }
            String name = getItem(position);
            List<String> photos = albums.get(name);
            ImageView ivAlbum = (ImageView) convertView.findViewById(AppResources.ViewIds.iv_album_la);
            // An album can be empty, such as the recent-photos entry when the scan finds nothing;
            // its image is then cleared so a recycled row does not keep an old thumbnail.
            if (!photos.isEmpty()) {
                d.a(PhotoSelectorActivity.this).a(photos.get(0), new Point(200, 200), true, 86400, ivAlbum);
            } else {
                ivAlbum.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(AppResources.ViewIds.tv_name_la)).setText(name);
            ((TextView) convertView.findViewById(AppResources.ViewIds.tv_count_la)).setText(photos.size() + "张");
            convertView.findViewById(AppResources.ViewIds.iv_index_la).setVisibility(name.equals(currentAlbum) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
