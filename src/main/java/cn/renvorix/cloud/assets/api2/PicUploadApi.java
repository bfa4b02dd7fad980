/*
 * Uploads a file to the asset upload endpoint as a multipart "pic" part, sending the token both in
 * the query string and as form fields. Blocking variants, marked @WorkerThread, build a
 * PictureResponse from the reply. Async variants hand the work to ThreadPoolManager and report
 * through a ProgressCallback. When given a size, the picture variants first pass the path and size
 * to com.photoselector.d.d.a and upload the path it returns. The compressed variants fix the size
 * at 720×1280 and pass isDelete=true.
 */
package cn.renvorix.cloud.assets.api2;

import android.graphics.Point;
import android.support.annotation.WorkerThread;

import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.entity.Response.PictureResponse;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.library.util.FileUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.NetUtil.ProgressCallback;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ThreadPoolManager;

import java.io.File;

public class PicUploadApi extends NetApi {

    /**
     * A blank reply becomes an ERROR code and message, and in that case the local file is kept
     * even when isDelete is true. Only a non-blank reply is parsed and can lead to deletion.
     */
    @WorkerThread
    private static PictureResponse uploadFile(File file, boolean isDelete) {
        // tokenParams() is called twice: once for the query string and once for the multipart form
        // fields.
        String uploadUrl = AppConfig.serverAddress + "/api/asset/uploadPic?" + tokenParams().toQueryString();
        String response = NetUtil.uploadMultipart(uploadUrl, tokenParams().getParams(), "pic", file);
        PictureResponse result = new PictureResponse();
        if (StringUtils.isBlank(response)) {
            result.code = ResultCode.ERROR.getCode();
            result.message = ResultCode.ERROR.getMessage();
        } else {
            result = parseResponse(response, PictureResponse.class);
            if (isDelete) {
                FileUtils.deleteFile(file);
            }

        }
        return result;
    }


    /**
     * With a null size the given path is uploaded directly; otherwise the path returned by
     * com.photoselector.d.d.a for that size is uploaded. uploadFile returns only once the upload
     * has finished, so this must run off the main thread.
     */
    @WorkerThread
    public static PictureResponse uploadPicture(String path, Point size, boolean isDelete) {
        PictureResponse result;
        if (size == null) {
            result = uploadFile(new File(path), isDelete);
        } else {
            String imgPath = com.photoselector.d.d.a(path, size, false);
            result = uploadFile(new File(imgPath), isDelete);
        }
        return result;
    }


    /**
     * Returns at once. The upload runs as a pool task, and the callback is driven from that task
     * by NetUtil.uploadMultipartAsync.
     */
    public static void uploadFileAsync(File file, boolean isDelete, ProgressCallback callback) {
        ThreadPoolManager.getInstance().execute(() -> doUploadFileAsync(file, isDelete, callback));
    }


    public static void uploadPictureAsync(String path, Point size, boolean isDelete, ProgressCallback callback) {
        if (size == null) {
            uploadFileAsync(new File(path), isDelete, callback);
        } else {
            String imgPath = com.photoselector.d.d.a(path, size, false);
            uploadFileAsync(new File(imgPath), isDelete, callback);
        }
    }


    /**
     * Unlike uploadPictureAsync, this checks the returned path. A blank path reports "upload
     * error" through onFailure immediately on the calling thread, and no task is queued.
     */
    public static void uploadCompressedPictureAsync(String path, ProgressCallback callback) {
        String imgPath = com.photoselector.d.d.a(path, new Point(720, 1280), false);
        if (StringUtils.isBlank(imgPath)) {
            callback.onFailure("upload error");
        } else {
            uploadFileAsync(new File(imgPath), true, callback);
        }
    }


    /**
     * Applies the same blank-path check as the async form, but returns an ERROR-coded result with
     * the message "upload error" instead of calling back.
     */
    @WorkerThread
    public static PictureResponse uploadCompressedPicture(String path) {
        PictureResponse result = new PictureResponse();
        String imgPath = com.photoselector.d.d.a(path, new Point(720, 1280), false);
        if (StringUtils.isBlank(imgPath)) {
            result.code = ResultCode.ERROR.getCode();
            result.message = "upload error";
        } else {
            result = uploadFile(new File(imgPath), true);
        }
        return result;
    }


    /**
     * Wraps the caller's callback so the raw reply is parsed into PictureResponse before success
     * is reported.
     */
    private static void doUploadFileAsync(File file, final boolean isDelete, final ProgressCallback callback) {
        String uploadUrl = AppConfig.serverAddress + "/api/asset/uploadPic?" + tokenParams().toQueryString();
        NetUtil.uploadMultipartAsync(uploadUrl, tokenParams().getParams(), "pic", file, new ProgressCallback() {
            @Override
            public void onProgress(long progress, long total) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onSuccess(String response) {
                PictureResponse result = NetApi.parseResponse(response, PictureResponse.class);
                // A reply whose code is not the SUCCESS code goes to onFailure with the server
                // message, so a completed transfer can still end in onFailure. On success only
                // result.data is handed on.
                if (ResultCode.SUCCESS.getCode().equals(result.code)) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailure(result.message);
                }
                // The file is deleted only after the caller's callback has returned, on both the
                // success and failure paths, so work the callback starts later cannot read the
                // file.
                if (isDelete) {
                    FileUtils.deleteFile(file);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
                if (isDelete) {
                    FileUtils.deleteFile(file);
                }
            }
        });
    }
}
