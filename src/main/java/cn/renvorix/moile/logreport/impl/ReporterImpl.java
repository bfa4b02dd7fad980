/*
 * Records app events as JSON rows in LogDatabase and leaves uploading to background work. Each log
 * method builds a body and passes it to record, which wraps it in a header built by buildHeader
 * and stores the resulting string. The constructor reloads the stored uid and provider, makes
 * itself the main thread's crash handler and starts upload scheduling: a periodic job on Android O
 * and above, SyncService below. Page timing uses resume and then pause on the same class, through
 * startPage and endPage, which share pageName and pageStartTime.
 */
package cn.renvorix.moile.logreport.impl;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.renvorix.moile.logreport.SyncService;
import cn.renvorix.moile.logreport.api.Reporter;
import cn.renvorix.moile.logreport.db.LogDatabase;
import cn.renvorix.moile.logreport.job.LogJobService;
import cn.renvorix.moile.logreport.model.LogType;
import cn.renvorix.moile.logreport.util.AppUtils;
import cn.renvorix.moile.logreport.util.Logger;
import cn.renvorix.moile.logreport.util.TimeUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporterImpl implements Reporter, UncaughtExceptionHandler {

    private boolean debug = false;
    /**
     * Never changed in this class, so pause and resume always track pages.
     */
    private boolean autoTrack = true;
    private Context context;
    private String uid;
    private String provider;
    private LogDatabase logStore;
    private UncaughtExceptionHandler defaultHandler;

    /**
     * Holds only one open page: a new startPage overwrites any page that has not been ended.
     */
    private String pageName;
    private long pageStartTime;

    private static final List<String> pending = new ArrayList<>();

    private ReporterImpl(){
    }


    public ReporterImpl(@NonNull Context context){
        // The application context is stored, so the Activity or other short-lived context passed
        // in is not kept by this long-lived object.
        this.context = context.getApplicationContext();
        this.uid = AppUtils.getPreference(this.context, "_ua", null);
        this.provider = AppUtils.getPreference(this.context, "_up", null);
        logStore = LogDatabase.getInstance(this.context);
        // The previous default handler is captured before this object installs itself, so a crash
        // can be passed on after it is logged. The handler is set on the main thread only, not as
        // the process default.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context.getMainLooper().getThread().setUncaughtExceptionHandler(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            JobInfo.Builder builder = new JobInfo.Builder(100, new ComponentName(context, LogJobService.class));
            // 15 minutes (900000 ms) is the shortest period JobScheduler allows.
            builder.setPeriodic(1000*60*15);
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(scheduler != null) {
                scheduler.schedule(builder.build());
            }
        } else {
            this.context.startService(new Intent(this.context, SyncService.class));
        }
    }

    /**
     * _ua and _up are left out when empty. A JSONException ends filling early and returns a
     * partial header instead of failing.
     */
    JSONObject buildHeader(LogType logType){
        JSONObject headerInfo = new JSONObject();
        try {
            headerInfo.put("_type", logType.getValue());
            if(!TextUtils.isEmpty(this.uid)){
                headerInfo.put("_ua", uid);
            }
            if(!TextUtils.isEmpty(this.provider)){
                headerInfo.put("_up", provider);
            }
            headerInfo.put("_dt", TimeUtils.now());
            headerInfo.put("_di", AppUtils.getDeviceId(context));
            headerInfo.put("_dn", AppUtils.getDeviceModel());
            headerInfo.put("_os", "android");
            headerInfo.put("_ov", AppUtils.getOsVersion());
            headerInfo.put("_ac", AppUtils.getChannel(context));
            headerInfo.put("_av", AppUtils.getAppVersionName(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerInfo;
    }

    @Override
    public void pause(@NonNull Context context) {
        if(autoTrack){
            endPage(context.getClass().getName());
        }
    }

    /**
     * The body goes under the type's value key next to the header fields; for example, an HTTP
     * body becomes {"_type":"http", …, "http":{…}}. The row is stored even if adding the body
     * failed.
     */
    void record(LogType type, @NonNull JSONObject info){
        Logger.info(info.toString());
        JSONObject content = buildHeader(type);
        try {
            content.put(type.getValue(), info);
        } catch (JSONException e) {
            Logger.logError("组拼日志记录异常", e);
        }
        Logger.debug(content.toString());
        logStore.insertLog(content.toString());
    }

    @Override
    public void setUid(@NonNull String uid){
        this.uid = uid;
        this.provider = null;
        AppUtils.putPreference(context, "_ua", this.uid);
        AppUtils.removePreference(context, "_up");
    }

    @Override
    public void setUser(@NonNull String provider, @NonNull String uid){
        this.provider = provider;
        this.uid = uid;
        AppUtils.putPreference(context, "_ua", this.uid);
        AppUtils.putPreference(context, "_up", this.provider);
    }

    @Override
    public void logInputError(String page, String desc, String input, String msg){
        JSONObject errorInput = new JSONObject();
        try {
            errorInput.put("page", page);
            errorInput.put("desc", desc);
            errorInput.put("input", input);
            errorInput.put("msg", msg);
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        record(LogType.ERROR_INPUT, errorInput);
    }

    @Override
    public void logHttp(@NonNull String method, @NonNull String url, Map<String, String> params, @NonNull long duration, @NonNull int code, String requestId, String errorMsg){
        JSONObject httpInfo = new JSONObject();
        try {
            httpInfo.put("method", method);
            httpInfo.put("url", url);
            httpInfo.put("duration", duration);
            httpInfo.put("code", code);
            // In org.json, putting a null value removes the key, so a null requestId or errorMsg
            // is simply absent.
            httpInfo.put("requestId", requestId);
            httpInfo.put("errorMsg", errorMsg);
            httpInfo.put("isWifi", AppUtils.isWifiConnected(context));
            // The map is joined as key=value pairs in its iteration order, and the trailing & is
            // removed; {a=1,b=2} gives "a=1&b=2". An empty map is skipped, so deleteCharAt never
            // runs on an empty builder.
            if(params != null && params.size() > 0){
                StringBuilder sb = new StringBuilder();
                for(String key : params.keySet()){
                    sb.append(key).append("=").append(params.get(key)).append("&");
                }
                httpInfo.put("params", sb.deleteCharAt(sb.length() - 1).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        record(LogType.HTTP, httpInfo);
    }

    public void logException(Throwable throwable){
        String msg = throwable.getMessage();
        // The writer collects the full trace first, then each cause's own trace in turn, from the
        // nearest cause to the deepest, all in one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Throwable cause = throwable.getCause();
        while(cause != null){
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();

        JSONObject exceptionInfo = new JSONObject();
        try {
            exceptionInfo.put("msg", msg);
            exceptionInfo.put("exception", sw.toString());
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        record(LogType.EXCEPTION, exceptionInfo);
    }

    @Override
    public void setDebug(boolean debug){
        this.debug = debug;
        // Logger output follows this flag, so the DEBUG_MODE line comes after the switch.
        Logger.setEnabled(this.debug);
        Logger.info("DEBUG_MODE");
    }

    @Override
    public void resume(@NonNull Context context) {
        if(autoTrack){
            startPage(context.getClass().getName());
        }
    }

    public void startPage(@NonNull String name) {
        pageStartTime = System.currentTimeMillis();
        pageName = name;
    }

    /**
     * A duration is recorded only when the page being paused is the one last started; for example,
     * start A at 1000 ms and end A at 4000 ms gives 3000. The state is reset either way, so a
     * mismatched pause discards the open page.
     */
    public void endPage(@NonNull String name) {
        if(name.equals(pageName)){
            long endTime = System.currentTimeMillis();
            long duration = endTime - pageStartTime;
            JSONObject pageInfo = new JSONObject();
            try {
                pageInfo.put("pageName", name);
                pageInfo.put("beginTime", TimeUtils.format(pageStartTime));
                pageInfo.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            record(LogType.PAGE_RECORD, pageInfo);
        }

        pageStartTime = 0;
        pageName = null;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The crash is stored first, then the previous handler gets it, so the normal crash
        // handling still follows.
        logException(e);
        defaultHandler.uncaughtException(t, e);
    }
}
