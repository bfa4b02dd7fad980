/*
 * Application subclass that, in onCreate, records itself and main-thread details in static fields
 * and creates the shared activity list that ActivityStack reads. The static getters return null or
 * 0 until onCreate has run.
 */
package cn.renvorix.library;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TBaseApplication extends Application{

    private String tag="TBaseApplication";
    protected static TBaseApplication instance;
    protected static Handler mainHandler;
    protected static Thread mainThread;
    protected static int mainTid;
    protected static Looper mainLooper;
    protected static List<Activity> activities;

    public static List<Activity> getActivities() {
        return activities;
    }

    public static TBaseApplication getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static int getMainTid() {
        return mainTid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A Handler built with no arguments binds to the calling thread's Looper, which in
        // onCreate is the main thread's, so its posts run on the UI thread.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        mainTid = android.os.Process.myTid();
        mainLooper = getMainLooper();
        activities = new ArrayList<Activity>();
    }
}
