/*
 * Checks a remote JSON manifest for a newer APK, decides how to present it, then downloads,
 * verifies and installs it. checkUpdate fetches on a pool thread and parses on the UI thread. It
 * picks the default or the channel-matching response and passes it to handleUpdateResponse, which
 * either reports a status code to the listener, shows the dialog or calls downloadUpdate. One
 * process-wide instance shares the listener, the downloading flag and the lazily built progress
 * notification across these calls.
 */
package cn.renvorix.cloud.assets.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.resource.CheckUpdate;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.ApkUtils;
import cn.renvorix.library.util.AppUtils;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.FileUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StreamUtils;
import cn.renvorix.library.util.ThreadPoolManager;

import com.google.gson.Gson;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {

    private Context context;

    /**
     * This tag is paired with id 0 in every notify and cancel, so progress updates replace one
     * notification and cancelNotification removes it.
     */
    private String notificationTag = "AppUpdate";

    private UpdateListener listener;

    private boolean autoDownload = false;
    /**
     * Set when a download starts and cleared only on failure or checksum mismatch in the
     * pool-thread path. While it is true, repeated calls skip starting another download.
     */
    private boolean downloading = false;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    /*
     * callback status code: 0:最新版 1:提示升级 2:强制后台升级 3:一般后台升级 5:弹窗确定 6:弹窗取消 999:异常
     */
    public interface UpdateListener {
        /**
         * data may be null for code 3, for 999 from checkUpdate, and for 0 when no response
         * matched. A 999 after a checksum failure carries the response.
         */
        void onUpdateResult(int code, CheckUpdate.UpdateResponse data);
    }

    private static AppUpdater instance;

    private AppUpdater() {
    }

    private AppUpdater(Context context) {
        this.context = context;
    }

    public synchronized static AppUpdater getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold onto an activity
            // passed in; later calls ignore their context argument.
            instance = new AppUpdater(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * When non-null, these replace forceUpdate and silentUpdate on every response in
     * handleUpdateResponse, before the version comparison.
     */
    public static Boolean forceUpdateOverride = null;
    public static Boolean silentUpdateOverride = null;

    private void showProgressNotification(int percent) {
        // The builder is built once and reused, so only the title and progress change between
        // calls.
        if (notificationBuilder == null) {
            notificationBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(false)
                    .setOngoing(true);
            if (Build.VERSION.SDK_INT >= 17) {
                notificationBuilder.setShowWhen(false);
            }
        }
        notificationBuilder.setContentTitle("正在下载更新..." + percent + "%");
        notificationBuilder.setProgress(100, percent, false);
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is not shown, so the "update" channel is
        // registered and attached before each notify.
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "update";
            NotificationChannel channel = new NotificationChannel(id, "更新", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(id);
        }
        notificationManager.notify(notificationTag, 0, notificationBuilder.build());
    }

    private void cancelNotification() {
        if (notificationManager != null)
            notificationManager.cancel(notificationTag, 0);
    }




    /**
     * 判断是否要显示更新版本
     */
    private void handleUpdateResponse(final CheckUpdate.UpdateResponse data) {
        // Only an explicit false short-circuits here; a null update flag goes on to the version
        // check.
        if(data.update != null && !data.update){
            if (listener != null) {
                listener.onUpdateResult(0, data);
            }
            return;
        }
        //静默强制更新测试标识
        if (forceUpdateOverride != null) {
            data.forceUpdate = forceUpdateOverride;
        }
        if (silentUpdateOverride != null) {
            data.silentUpdate = silentUpdateOverride;
        }

        // An installed versionCode of 12 against a server's 12 or lower counts as current, and the
        // pending download markers saved by downloadUpdate are cleared.
        if (AppUtils.getVersionCode() >= data.versionCode) {
            //版本一致,没有更新
            PrefsCache.remove(context, "update_versionCode");
            PrefsCache.remove(context, "update_checkCode");
            LogUtils.info("当前版本已是最新版!");
            if (listener != null) {
                listener.onUpdateResult(0, data);
            }
        } else {
            // Silent and forced: report 2, start downloading and close every activity two seconds
            // later. Handler() binds to the calling thread's looper, which is the UI thread when
            // reached from checkUpdate.
            if (data.silentUpdate != null && data.silentUpdate) {
                if (data.forceUpdate != null && data.forceUpdate) {
                    if (listener != null) {
                        listener.onUpdateResult(2, data);
                    }
                    downloadUpdate(data);
                    LogUtils.toastFromApp("应用即将关闭,请升级后继续使用!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityStack.exitApp(context.getApplicationContext());
                        }
                    }, 2000);
                    return;
                } else {
                    //一般后台升级
                    downloadUpdate(data);
                    if (listener != null) {
                        listener.onUpdateResult(3, null);
                    }
                    return;
                }
            }

            // Forced but not silent: the dialog handles it alone and the listener is not told.
            if (data.forceUpdate != null && data.forceUpdate) {
                //强制升级
                showUpdateDialog(data);
                return;
            }

            // A listener takes over with code 1 and the dialog is not shown. Without one,
            // autoDownload chooses between downloading at once and the dialog.
            if (listener != null) {
                listener.onUpdateResult(1, data);
            } else if (autoDownload) {
                downloadUpdate(data);
            } else {
                showUpdateDialog(data);
            }
        }
    }

    /**
     * 也可以传入一个listener，实现自定义UI
     */
    public AppUpdater setListener(UpdateListener listener) {
        this.listener = listener;
        // Returns the shared instance, which is this object when it came from getInstance,
        // allowing chained calls such as setListener(l).checkUpdate().
        return instance;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The manifest lives at the resource URL plus "/androidUpdate/update1.json",
                    // so a server switch made through AppConfig.setServerAddress changes where
                    // updates are read.
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getResourceUrl() + "/androidUpdate/update1.json").openConnection();
                    final String json;
                    try {
                        // Only the read timeout is set, at 2000 ms. The connection is closed in
                        // finally whether or not reading throws.
                        conn.setReadTimeout(2000);
                        conn.connect();
                        json = StreamUtils.readString(conn.getInputStream(), "utf-8");
                    } finally {
                        conn.disconnect();
                    }
                    // Parsing and all listener callbacks happen on the UI thread, which the dialog
                    // and the Handler in handleUpdateResponse need.
                    AppContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (TextUtils.isEmpty(json)) {
                                    throw new Exception("获取更新信息为空！");
                                }
                                LogUtils.info(notificationTag, "checkUpdate: " + json);
                                CheckUpdate checkUpdate = new Gson().fromJson(json, CheckUpdate.class);
                                if (checkUpdate == null) {
                                    throw new Exception("解析数据更新json失败！");
                                }
                                //默认更新
                                CheckUpdate.UpdateResponse defaultUpdate = checkUpdate.data.defaultUpdateResponse;
                                // The default response wins when its update flag is true.
                                // Otherwise the first channel entry whose channelName equals this
                                // build's channel and whose update is true is used. Any exception
                                // here, including a missing field, ends in code 999.
                                if (defaultUpdate != null && defaultUpdate.update) {
                                    handleUpdateResponse(defaultUpdate);
                                    return;
                                }

                                //渠道更新
                                String channel = AppUtils.getChannel(context);
                                for (CheckUpdate.UpdateResponse response : checkUpdate.data.responseChannels) {
                                    if (channel.equals(response.channelName) && response.update) {
                                        handleUpdateResponse(response);
                                        return;
                                    }
                                }

                                // Neither the default nor a channel response applied, so the app
                                // is treated as current with no data.
                                if (listener != null) {
                                    listener.onUpdateResult(0, null);
                                }

                            } catch (Exception e) {
                                LogUtils.error(e);
                                if (listener != null) {
                                    listener.onUpdateResult(999, null);
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.error(e);
                    // Network or read failures are reported as 999 on the UI thread, and only when
                    // a listener is set.
                    if (listener != null) {
                        AppContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpdateResult(999, null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 弹窗通知版本更新
     */
    public void showUpdateDialog(final CheckUpdate.UpdateResponse response) {
        // Without a download path or checksum the dialog is not shown and no callback fires; the
        // same happens when no activity is on top.
        if (TextUtils.isEmpty(response.channelPath) || TextUtils.isEmpty(response.checkCode)) {
            return;
        }

        Activity activity = AppContext.getTopActivity();
        if (activity == null){
            return;
        }
        final View view = View.inflate(activity, R.layout.version_update_dialog, null);
        // Not cancelable, so back presses and outside taps can't dismiss it; only the two buttons
        // close it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(view)
                .create();

        TextView tv_info = (TextView) view.findViewById(R.id.tv_version_update_dialog_content);

        Button ok = (Button) view.findViewById(R.id.bt_version_update_dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.bt_version_update_dialog_cancel);
        if (response.forceUpdate!=null && response.forceUpdate) {
            cancel.setText("退出");
        }

        tv_info.setText(response.updateLog);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced: start the download and then close all activities. Otherwise report 5,
                // download and dismiss.
                if (response.forceUpdate != null && response.forceUpdate) {
                    downloadUpdate(response);
                    ActivityStack.exitApp(context.getApplicationContext());
                } else {
                    if (listener != null) {
                        listener.onUpdateResult(5, response);
                    }
                    downloadUpdate(response);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced: the relabelled button closes the app. Otherwise report 6 and just
                // dismiss.
                if (response.forceUpdate != null && response.forceUpdate) {
                    ActivityStack.exitApp(context.getApplicationContext());
                } else {
                    if (listener != null) {
                        listener.onUpdateResult(6, response);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取新版本apk
     */
    public void downloadUpdate(final CheckUpdate.UpdateResponse response) {
        // Keeps only the text after the last slash, so "/v3/app-release.apk" gives
        // "app-release.apk", which is saved in the external storage root.
        final String fileName = response.channelPath.replaceAll("^.*/", "");
        final String filepath = Environment.getExternalStorageDirectory() + "/" + fileName;
        final File file = new File(filepath);
        // A file already there whose checksum matches checkCode, ignoring case, is installed
        // straight away and the app exits, with no download.
        if (file.exists() && FileUtils.getFileChecksum(file).equalsIgnoreCase(response.checkCode)){
            //已经下载了当前的直接安装
            ApkUtils.installApk(filepath);
            ActivityStack.exitApp(context);
            return;
        }
        // Records the pending version and checksum; handleUpdateResponse clears them once the
        // installed version catches up.
        PrefsCache.putInt(context, "update_versionCode", response.versionCode);
        PrefsCache.putString(context, "update_checkCode", response.checkCode);

        // channelPath is appended directly after "/androidUpdate", so it is expected to start with
        // a slash.
        final String downloadUrl = AppConfig.getResourceUrl() + "/androidUpdate" + response.channelPath;

        if (!downloading) {
            downloading = true;
            LogUtils.info("update_url", downloadUrl);
            LogUtils.toastFromApp("开始下载更新包!");
            // Forced updates go to NetUtil.downloadWithManager. The notification, checksum check
            // and install below belong only to the pool-thread path.
            if (response.forceUpdate != null && response.forceUpdate) {
                NetUtil.downloadWithManager(context, downloadUrl, "", fileName, false, true);
            } else {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        NetUtil.downloadFile(downloadUrl, filepath, new NetUtil.ProgressCallback() {
                            int lastPercent = 0;
                            @Override
                            public void onProgress(long total, long current) {
                                // Notifications are throttled to steps of at least five points.
                                // From lastPercent 0, 7% passes (7-5 ≥ 0) and sets 7, then nothing
                                // shows until 12%. Reaching the total removes the notification.
                                if (total == current) {
                                    cancelNotification();
                                } else if ((current * 100 / total) - 5 >= lastPercent) {
                                    lastPercent = (int) (current * 100 / total);
                                    LogUtils.debug(notificationTag, lastPercent + "");
                                    showProgressNotification(lastPercent);
                                }
                            }

                            @Override
                            public void onSuccess(String savePath) {
                                LogUtils.info(notificationTag, "apk更新包下载成功:" + savePath);
                                cancelNotification();
                                // The file at filepath is checked again against checkCode before
                                // installing. A mismatch clears downloading so a later call can
                                // retry, and reports 999 with the response.
                                if (file.exists() && FileUtils.getFileChecksum(file).equalsIgnoreCase(response.checkCode)){
                                    //已经下载了当前的直接安装
                                    ApkUtils.installApk(filepath);
                                    ActivityStack.exitApp(context);
                                } else {
                                    downloading = false;
                                    LogUtils.error(notificationTag, "apk更新包校验失败:" + savePath);
                                    LogUtils.toastFromApp("更新包校验失败!");
                                    if (listener != null) {
                                        AppContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onUpdateResult(999, response);
                                                }
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Clearing the flag lets the next downloadUpdate call start over;
                                // the listener is not told about this failure.
                                downloading = false;
                                cancelNotification();
                                LogUtils.error(notificationTag, "apk更新包下载失败:" + msg);
                            }
                        });
                    }
                });
            }
        }
    }
}
