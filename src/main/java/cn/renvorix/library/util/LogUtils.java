/*
 * Static logging front end that passes messages to calls on e and, when file logging is on, to log
 * files, plus a single reused toast. Each call compares consoleLevel and fileLevel against a fixed
 * threshold per kind: toast above 0, error above 1, warn above 2, info above 3, debug above 4.
 * With the defaults 6 and 4, every kind passes consoleLevel, while toast, error, warn and info
 * pass fileLevel. File lines are written on ThreadPoolManager threads and only while
 * fileLogEnabled is true.
 */
package cn.renvorix.library.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.b.a.d;
import com.b.a.e;

import java.io.File;

public class LogUtils {
    private final static Object lock = new Object();
    public static String defaultTag = "ExampleSDK";
    private static int consoleLevel = 6;

    public static int fileLevel = 4;
    public static String logDir = "example/logs";

    private static long lastTime = 0;
    private static boolean fileLogEnabled = false;
    /**
     * One Toast shared by all calls and guarded by the LogUtils class lock; cancelToast drops it
     * so the next toast builds a fresh one.
     */
    private static Toast toast;

    public static void cancelToast() {
        synchronized (LogUtils.class) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    }

    /**
     * Level 1 or below passes d.NONE instead of d.FULL to e; the rest of the chain is the same.
     */
    public static void setConsoleLevel(int consoleLevel) {
        LogUtils.consoleLevel = consoleLevel;
        if (consoleLevel <= 1) {
            e.a(defaultTag).a(d.NONE).a(2).b(1);
        } else {
            e.a(defaultTag).a(d.FULL).a(2).b(1);
        }
    }

    /**
     * Empty or null text skips the toast but still goes to writeToFile as "toast:" plus the text.
     */
    public static void toast(final Context ctx, final String msg) {
        if (consoleLevel > 0 && !TextUtils.isEmpty(msg)) {
            // Runs through AppContext.post; an existing toast only has its text replaced, so rapid
            // calls update one toast rather than stacking new ones.
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LogUtils.class) {
                        if (toast == null) {
                            // The application context keeps the toast from holding the calling
                            // Activity.
                            toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        } else {
                            toast.setText(msg);
                        }
                        toast.show();
                    }
                }
            });
        }
        if (fileLevel > 0) {
            writeToFile("toast:" + msg);
        }
    }

    public static void info(String msg) {
        if (consoleLevel > 3) {
            e.b(msg, new Object[0]);
        }
        if (fileLevel > 3) {
            writeToFile("I/ " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (consoleLevel > 4) {
            if (tag == null) tag = defaultTag;
            e.b(tag).a(msg);
        }
        if (fileLevel > 4) {
            writeToFile("D/ " + tag + ":" + msg);
        }
    }

    public static void error(String tag, Throwable throwable) {
        // A null tag skips the e call, but the file line is still written, beginning "E/ null".
        if (consoleLevel > 1 && tag != null) {
            e.a(throwable, tag);
        }
        if (fileLevel > 1) {
            writeToFile("E/ " + tag + throwable.toString());
        }
    }

    /**
     * Here the whole call, file writing included, depends on consoleLevel being above 1.
     */
    public static void error(Throwable throwable) {
        if (consoleLevel > 1) {
            error("", throwable);
        }
    }

    public static void warn(String msg) {
        if (consoleLevel > 2) {
            e.c(msg);
        }
        if (fileLevel > 2) {
            writeToFile("W/ " + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (consoleLevel > 3) {
            if (tag == null) tag = defaultTag;
            e.b(tag).c(msg);
        }
        if (fileLevel > 3) {
            writeToFile("I/ " + tag + ":" + msg);
        }
    }

    public static void error(String msg) {
        if (consoleLevel > 1) {
            e.a(msg, new Object[0]);
        }
        if (fileLevel > 1) {
            writeToFile("E/ " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (consoleLevel > 2) {
            if (tag == null) tag = defaultTag;
            e.b(tag).b(msg);
        }
        if (fileLevel > 2) {
            writeToFile("W/ " + tag + ":" + msg);
        }
    }

    public static void debug(String msg) {
        if (consoleLevel > 4) {
            e.a((Object) msg);
        }
        if (fileLevel > 4) {
            writeToFile("D/ " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (consoleLevel > 1) {
            if (tag == null) tag = defaultTag;
            e.b(tag).a(msg, new Object[0]);
        }
        if (fileLevel > 1) {
            writeToFile("E/ " + tag + ":" + msg);
        }
    }

    public static void toastFromApp(String msg) {
        Context appContext = AppContext.getContext();
        if (appContext != null) toast(appContext, msg);
    }

    public static void writeToFile(final String msg) {
        if (fileLogEnabled) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String filePath;
                    File tmpFile;
                    boolean exists = true;
                    String content = msg;
                    File SDCardDir = Environment.getExternalStorageDirectory();
                    // Gives up silently when external storage is missing or not writable.
                    if (SDCardDir == null) return;
                    if (!SDCardDir.exists()) return;
                    if (!SDCardDir.canWrite()) return;
                    File log = new File(Environment.getExternalStorageDirectory(),
                            logDir);
                    if (!log.exists()) {
                        exists = log.mkdirs();
                    }
                    if (exists) {
                        // The file name comes from DateUtil.formatDate of the current time, so
                        // lines sharing that value go to one file, each prefixed by
                        // DateUtil.formatDateTime and ended with CRLF.
                        String name = DateUtil.formatDate(System.currentTimeMillis()) + ".log";
                        tmpFile = new File(log, name);
                        String prefix = DateUtil.formatDateTime(System.currentTimeMillis()) + " ";
                        // The lock lets only one append run at a time across pool threads.
                        synchronized (lock) {
                            filePath = tmpFile.getAbsolutePath();
                            FileUtils.append(prefix + content + "\r\n", filePath, true);
                        }
                    }
                }
            });
        }
    }
}
