/*
 * Shows a picture that uploads itself, with a percent label, a modal progress dialog, an error
 * image and an optional delete button. upload first displays the local file, then either shows it
 * again when offline or sends it asynchronously, with every callback posting back to the UI
 * thread. Progress under 100 keeps the label and dialog visible, and 100, reached through
 * setPhotoPath, hides both. A failure closes the dialog and shows the error image. After a success
 * the server response becomes the photo path, and the image is loaded from it.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api2.PicUploadApi;
import cn.renvorix.library.ui.view.ProgressDialog2;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.FileUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;

import com.photoselector.d.d;

import java.io.File;

/**
 * 带进度框的图片
 */

public class ProgressImageView extends FrameLayout {

    /**
     * Gets the response of a successful upload, which by then has become this view's photo path.
     */
    public interface UploadCallback {
        void onUploaded(String filesUrl);
    }

    public interface DeleteCallback {
        void onDelete(ProgressImageView progressImageView, String filesUrl);
    }

    private Context context;
    @BindView(R.id.tv_item_photo_view_process)
    TextView tvItemPhotoViewProcess;

    @BindView(R.id.iv_item_photo_view_frontImage)
    ImageView ivItemPhotoViewFrontImage;

    @BindView(R.id.iv_item_photo_view_img)
    ImageView ivItemPhotoViewImg;

    @BindView(R.id.iv_item_photo_view_delete)
    ImageView ivItemPhotoViewDelete;

    /**
     * Holds the local file path or, after a successful upload, the server response.
     */
    private String photoPath;
    private int uploadProgress;
    private boolean error;


    public ProgressImageView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.item_photo_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing for an empty or null path. setPhotoPath first shows the local file at 100, then
     * setUploadProgress(0) shows 0% and opens the dialog. Without network, the second setPhotoPath
     * returns to 100, which closes the dialog and leaves no error set.
     */
    public void upload(String filePath, boolean delSourceFile, final UploadCallback callback) {
        if (!TextUtils.isEmpty(filePath)) {
            setError(false);
            setPhotoPath(filePath);
            setUploadProgress(0);
            if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
                setPhotoPath(filePath);
            } else {
                PicUploadApi.uploadCompressedPictureAsync(filePath, new NetUtil.ProgressCallback() {

                    int lastProgress = 0;

                    @Override
                    public void onProgress(long total, long current) {
                        // Integer percent sent: 60 of 1000 bytes gives 6.
                        int progress = (int) (100L * current / total);
                        // Posts only when progress exceeds the last posted value by more than 5,
                        // so after 6 the next post needs 12 or more.
                        if (progress > lastProgress + 5) {
                            lastProgress = progress;
                            LogUtils.error("current:" + current + "/total:" + total + ",progress:" + lastProgress);
                            AppContext.runOnUiThread(() -> setUploadProgress(lastProgress));
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.info("response:" + response);
                        AppContext.runOnUiThread(() -> {
                            // Setting the path moves progress to 100, which closes the dialog.
                            // Then the callback runs, and only after that is the source file
                            // deleted, if that was asked for.
                            setPhotoPath(response);
                            if (callback != null) {
                                callback.onUploaded(response);
                            }
                            if (delSourceFile) {
                                FileUtils.deleteFile(new File(filePath));
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        AppContext.runOnUiThread(() -> {
                            // The stored progress stays at its last value; only the error marker
                            // and the dialog change.
                            setError(true);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        });
                    }
                });
            }
        }
    }


    public boolean isError() {
        return error;
    }

    public ImageView getIvItemPhotoViewImg() {
        return ivItemPhotoViewImg;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setError(boolean error) {
        this.error = error;
        // The label is hidden either way and comes back only through setUploadProgress with a
        // value below 100.
        tvItemPhotoViewProcess.setVisibility(View.GONE);
        ivItemPhotoViewFrontImage.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int defaultImage) {
        ivItemPhotoViewImg.setImageResource(defaultImage);
    }

    /**
     * A null callback hides the button and drops its listener. Otherwise the click passes
     * photoPath as it is at click time, not at registration.
     */
    public void setOnDeleteCallBack(final DeleteCallback callback) {
        if (callback != null) {
            ivItemPhotoViewDelete.setVisibility(VISIBLE);
            ivItemPhotoViewDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDelete(ProgressImageView.this, photoPath);
                }
            });
        } else {
            ivItemPhotoViewDelete.setVisibility(GONE);
            ivItemPhotoViewDelete.setOnClickListener(null);
        }
    }

    /**
     * An empty or null path is stored but changes nothing else. Otherwise progress goes to 100 and
     * the error clears before loading. The bitmap is applied only when the callback's path equals
     * the one passed here, and a null bitmap shows the no-pictures drawable instead.
     */
    public void setPhotoPath(final String photoPath) {
        this.photoPath = photoPath;
        if (!TextUtils.isEmpty(photoPath)) {
            setUploadProgress(100);
            setError(false);
            d photoLoader = d.a(context);
            photoLoader.a(photoPath, new Point(200, 200), false, 0, (Bitmap bitmap, String path) -> {
                if (path.equals(photoPath)) {
                    if (bitmap != null) {
                        ivItemPhotoViewImg.setImageBitmap(bitmap);
                    } else {
                        ivItemPhotoViewImg.setImageResource(R.drawable.icon_no_pictures);
                    }
                }
            });
        }
    }

    /**
     * Shared by setUploadProgress and the upload failure handler; it is null whenever no dialog is
     * open.
     */
    private ProgressDialog2 progressDialog;

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
        if (uploadProgress < 100) {
            tvItemPhotoViewProcess.setVisibility(View.VISIBLE);
            tvItemPhotoViewProcess.setText(uploadProgress + "%");
            // Created once per upload; later values under 100 only update the label.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2.Builder(context)
                        .setCancelable(false)
                        .setMessage("上传中，请稍后...")
                        .show();
            }
        } else {
            tvItemPhotoViewProcess.setVisibility(View.GONE);
            if(progressDialog!=null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
