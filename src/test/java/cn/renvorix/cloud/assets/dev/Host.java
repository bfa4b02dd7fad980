package cn.renvorix.cloud.assets.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api.NetController;
import cn.renvorix.cloud.assets.entity.Response.LoginResponse;
import cn.renvorix.cloud.assets.util.AppUpdater;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.ui.activity.SplashActivity;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.moile.logreport.impl.LogUploader;
import cn.renvorix.stub.server.StubServer;

/**
 * Does the host's part that Android does on a device, under Robolectric: starts the backend stand-in, points the
 * app at it through its test-mode prefs, launches the launcher activity, starts what the app starts (singleTask
 * included), hands results back, finishes what finishes, and runs the main looper with the clock in step with
 * real time. The launcher (AppHost) and the tests share it.
 */
public final class Host implements AutoCloseable {
    private static final long STEP_MS = 10;

    public final StubServer server;
    public final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each screen on the stack was started with (-1: no result wanted). */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents the app sent to other apps (no component), in order. */
    public final List<Intent> outside = new ArrayList<>();

    public Host(String seed) throws Exception {
        server = StubServer.start(seed, 0);
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application in the same JVM: what the app keeps in statics from the
        // process start is started afresh, as a new process would.
        clearStatic(NetController.class, "context", app);
        clearStatic(NetController.class, "requestQueue", null);
        clearStatic(NetController.class, "autoLoginRunning", false);
        clearStatic(AppUpdater.class, "instance", null);
        clearStatic(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        PrefsCache.putBoolean(app, "test_mode", true);
        PrefsCache.putString(app, "test_mode_server_address", "http://127.0.0.1:" + server.port());
        LogUploader.setBaseUrl("http://127.0.0.1:" + server.port());
        // what the app runs when the server address is reset: it applies the test-mode address
        BaseApplication.initChannelAndSdks(app);
    }

    private static void clearStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public Host launch() {
        return open(new Intent(app, SplashActivity.class));
    }

    /** Starts a screen as the app's caller would, with that caller's extras. */
    public Host open(Intent intent) {
        start(intent);
        return run(300);
    }

    /** A stored login, made through the app's own login call and saved as LoginActivity saves it. */
    public Host signIn(String account, String password) {
        String[] error = {null};
        boolean[] done = {false};
        NetApi.loginDetailed(account, password, "", "", new Callback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                PrefsCache.putString(app, "userName", account);
                AssetHelper.saveLoginData(app, response.data);
                done[0] = true;
            }

            @Override
            public void onError(String tag, Integer code, LoginResponse response) {
                error[0] = code + " " + tag;
                done[0] = true;
            }
        });
        if (!runUntil(() -> done[0], 10000) || error[0] != null) {
            throw new IllegalStateException("login failed: " + error[0]);
        }
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for ms of real time, advancing its clock as much, and follows activity changes. */
    public Host run(long ms) {
        long end = System.nanoTime() + ms * 1_000_000;
        do {
            step();
        } while (System.nanoTime() < end);
        return this;
    }

    /** Runs until the condition holds, at most timeoutMs of real time; false if it never did. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000;
        while (System.nanoTime() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public boolean runUntilTop(Class<? extends Activity> cls, long timeoutMs) {
        return runUntil(() -> top() != null && cls.isInstance(top()), timeoutMs);
    }

    private void step() {
        tick();
        followActivities();
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Moves the clock one step and then runs the due tasks, at most a bounded number: a task that posts itself
     * again at once while it waits for the clock (a Scroller's animation step) would keep a plain idle busy.
     */
    private void tick() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(STEP_MS));
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 500 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    private void followActivities() {
        for (boolean changed = true; changed; ) {
            changed = false;
            // Robolectric hands the most recent start first; screens started together start in their own order
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
                started.add(0, forResult != null ? forResult : new ShadowActivity.IntentForResult(next, -1, null));
            }
            for (ShadowActivity.IntentForResult next : started) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private void start(Intent intent) {
        start(intent, -1);
    }

    private void start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // an intent for another app (installer, dialer, browser): kept for the test to look at
            outside.add(intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == cls
                            && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || i == stack.size() - 1)) {
                        while (stack.size() - 1 > i) {
                            stack.get(stack.size() - 1).get().finish();
                            finish(stack.size() - 1);
                        }
                        stack.get(i).newIntent(intent).resume();
                        return;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            // setup idles the looper; the clock goes on in real time meanwhile, so that an animation running then
            // (a pull-to-refresh header's scroller, which posts itself again at once) comes to its end
            boolean[] settingUp = {true};
            Thread clock = new Thread(() -> {
                while (settingUp[0]) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        return;
                    }
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(2));
                }
            });
            clock.setDaemon(true);
            clock.start();
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(cls, intent).setup();
            } finally {
                settingUp[0] = false;
            }
            stack.add(controller);
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot start " + intent, e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (index == stack.size() && index > 0) {
            ActivityController<? extends Activity> below = stack.get(index - 1);
            ShadowActivity result = shadowOf(activity);
            if (requestCode >= 0) {
                shadowOf(below.get()).callOnActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
            }
            below.resume();
        }
    }

    public Host back() {
        top().onBackPressed();
        return run(100);
    }

    /** The dialog that shows over the screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // a dialog of a screen below the top one (one that closes itself a little later) is not over the screen
        return dialog != null && dialog.isShowing() && (!(owner instanceof Activity) || owner == top()) ? dialog : null;
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        View view = id == 0 ? null : dialog() != null ? dialog().findViewById(id) : null;
        view = view != null || id == 0 ? view : top().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    public Host type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return this;
    }

    /** Selects tab index of the TabLayout idName, as a tap on it does. */
    public Host tab(String idName, int index) {
        ((TabLayout) view(idName)).getTabAt(index).select();
        return run(100);
    }

    public Host click(String idName) {
        view(idName).performClick();
        return run(100);
    }

    /** The texts on the screen, one view a line, indented by depth. */
    public String dump() {
        StringBuilder out = new StringBuilder("[" + top().getClass().getSimpleName() + "]\n");
        dump(top().getWindow().getDecorView(), "", out);
        if (dialog() != null) {
            out.append("[dialog]\n");
            dump(dialog().getWindow().getDecorView(), "", out);
        }
        return out.toString();
    }

    private void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || !id.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id);
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    public File screenshot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a device's first frames run view animations (a list's layout animation among them) to their end; a
        // manual draw gives them no frame time, so each draw here starts them and they are then ended
        for (int n = 0; n < 3; n++) {
            root.draw(canvas);
            if (!endAnimations(root)) {
                break;
            }
        }
        root.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            // as the window manager measures a window: by its own layout params (a full-width dialog spans the screen)
            android.view.WindowManager.LayoutParams params = dialog().getWindow().getAttributes();
            window.measure(windowSpec(params.width, 480, 440), windowSpec(params.height, 800, 760));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x80000000);
            canvas.translate((480 - window.getWidth()) / 2f, (800 - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(path);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The measure spec of a window's side: MATCH_PARENT the screen's, WRAP_CONTENT at most wrapMax, else its size. */
    private static int windowSpec(int size, int screen, int wrapMax) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(wrapMax, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** Moves each running view animation under view past its end; true if there was one. */
    private static boolean endAnimations(View view) {
        boolean any = false;
        if (view.getAnimation() != null) {
            view.getAnimation().setStartTime(android.os.SystemClock.uptimeMillis() - 3_600_000);
            any = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                any |= endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
        return any;
    }

    /** Taps row position of the RecyclerView or AdapterView idName, as a finger on the row does. */
    public Host clickRow(String idName, int position) {
        View list = view(idName);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
            av.performItemClick(av.getAdapter().getView(position, null, av), position, av.getItemIdAtPosition(position));
        } else {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
            rv.scrollToPosition(position);
            View root = top().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // a tap in the middle of the row, which reaches the row's clickable child as a finger's tap does
            View row = rv.findViewHolderForAdapterPosition(position).itemView;
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        return run(100);
    }

    /** Taps the shown text (in the dialog if one shows, else on the screen): its nearest clickable view. */
    public Host clickText(String text) {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = findText(root, text);
        if (view == null) {
            throw new IllegalArgumentException("no text " + text + "\n" + dump());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return run(100);
    }

    /** The first shown TextView under view whose text is text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Answers, as the other app's finish does, an intent that the top screen started for a result in another app (a camera). */
    public Host answerOutside(int requestCode, int resultCode, Intent data) {
        shadowOf(top()).callOnActivityResult(requestCode, resultCode, data);
        return run(100);
    }
}
