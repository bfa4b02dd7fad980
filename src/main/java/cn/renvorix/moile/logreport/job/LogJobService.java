package cn.renvorix.moile.logreport.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cn.renvorix.moile.logreport.impl.LogUploader;
import cn.renvorix.moile.logreport.util.TimeUtils;

/**
 * Periodic job scheduled by ReporterImpl from Android O on, in place of SyncService: each run
 * uploads the stored logs once, off the main thread.
 */
public class LogJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUploader.uploadLogs(getApplicationContext(), TimeUtils.format(System.currentTimeMillis()));
                jobFinished(params, false);
            }
        }).start();
        // The work goes on in the thread above, which calls jobFinished when done.
        return true;
    }

    /**
     * Stopped early: the next period tries again, so nothing is rescheduled here.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
