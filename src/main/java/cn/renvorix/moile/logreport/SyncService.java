/*
 * A started Service that runs two Timers and uploads stored logs on a schedule set by the server.
 * The strategy timer first fires after one second and then every 20 minutes, fetching a period in
 * minutes. When that period changes, the upload timer is rebuilt so uploads run at once and then
 * every period minutes. ReporterImpl starts this service only below Android O. On O and above the
 * service goes foreground with a minimal-importance notification channel.
 */
package cn.renvorix.moile.logreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.renvorix.moile.logreport.impl.LogUploader;
import cn.renvorix.moile.logreport.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class SyncService extends Service {

    private Context context;
    private Timer strategyTimer;
    private Timer uploadTimer;
    /**
     * The upload interval in minutes, which starts at 10 until the strategy fetch replaces it.
     */
    private int period = 10;
    private boolean running = false;

    TimerTask strategyTask = new TimerTask() {
        @Override
        public void run() {
            Integer newPeriod = LogUploader.fetchStrategy(context);
            // A null result, from a failed fetch or a response without a period, keeps the current
            // schedule, and so does an unchanged value.
            if(newPeriod != null && newPeriod != period){
                period = newPeriod;
                scheduleUpload(period);
            }
        }
    };

    /**
     * The old timer is cancelled and replaced, so only one upload schedule is ever live. When the
     * period is zero or less, the new timer gets no task and uploads stop. A period of 10 gives a
     * first upload at once and then one every 600000 ms.
     */
    private void scheduleUpload(int period) {
        if(uploadTimer != null){
            uploadTimer.cancel();
        }
        uploadTimer = new Timer();
        if(this.period > 0){
            uploadTimer.schedule(new TimerTask(){
                @Override
                public void run() {
                    LogUploader.uploadLogs(context, TimeUtils.format(System.currentTimeMillis()));
                }
            }, 0, 60 * 1000 * period);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        strategyTimer = new Timer();
        uploadTimer = new Timer();

        strategyTimer.schedule(strategyTask, 1000, 1000*60*20);

        scheduleUpload(period);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("log", "日志", NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "log").build();
            startForeground(1, notification);
        }
    }
}
