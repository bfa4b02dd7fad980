/*
 * Holds the application Context and a main-thread Handler in static fields for use anywhere in the
 * app. It also offers posting to the main thread, finding the top Activity, keyboard control, unit
 * conversion and view-tree walking. init must run before any getContext() call.
 */
package cn.renvorix.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局上下文：应用上下文、主线程Handler及常用的界面工具方法
 */
public class AppContext {

    private static Context context;
    private static Handler handler;

    /**
     * 在Application的onCreate中最先调用，须早于读取getContext()的静态初始化（AppConfig、NetController）
     */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // The application context is kept instead of the given one, so the static field does not
        // hold an Activity. The given context is used only if that lookup returns null.
        context = app != null ? app : ctx;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 主线程Handler，首次使用时创建
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Always queued on the main thread, even when called from it.
     */
    public static void post(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    /**
     * 栈顶（最后加入且未结束）的Activity，没有时返回null
     */
    public static Activity getTopActivity() {
        // Scans from the end of the list and skips activities that are finishing. Returns null
        // when the list is null, empty or holds only finishing activities.
        List<Activity> activities = ActivityStack.getActivities();
        if (activities == null) {
            return null;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px转sp
     */
    public static float px2sp(Context ctx, int px) {
        // scaledDensity includes the user's font-size setting, so the same pixel count gives a
        // smaller sp value when large fonts are on.
        float scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * 递归获取view下的所有子控件（不含view本身），按布局中的先后顺序
     */
    public static List<View> getAllChildViews(View view) {
        // Depth-first order: each child is followed by all of its descendants before its next
        // sibling. A view that is not a ViewGroup gives an empty list.
        List<View> views = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(getAllChildViews(child));
            }
        }
        return views;
    }
}
