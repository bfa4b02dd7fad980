/*
 * Base activity that ties shared services to the lifecycle. onCreate stores this instance in
 * activity and pushes it onto ActivityStack, and onDestroy pops it. onResume sets the static
 * currentActivity and onPause clears it. A single lazily built progress dialog is shown with a
 * 60-second auto-dismiss and is closed 300 ms after dismissProgressDialog, which onStop also
 * calls. Every touch event cancels the current LogUtils toast, and finish hides the soft keyboard
 * first.
 */
package cn.renvorix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jude.swipbackhelper.SwipeBackHelper;

import cn.renvorix.library.ui.view.ProgressDialog2;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.LogUtils;

/**
 * 封装基础功能
 * 
 */
public abstract class TBaseActivity extends AppCompatActivity {
	/**
	 * Non-null only between onResume and onPause of a TBaseActivity, so getCurrentActivity returns
	 * null while none is in the foreground.
	 */
	protected static Activity currentActivity = null;
	protected String tag = getClass().getSimpleName();
	protected ProgressDialog2 progressDialog;
	/**
	 * Refreshed on each show, so a pending auto-dismiss from an earlier show can tell that it is
	 * stale.
	 */
	private long progressStartTime = 0; // 记录show时的开始时间
	private long resumeTime;
	/**
	 * Set in onCreate. The openActivity overloads, showToast and the progress dialog all use it,
	 * so they need onCreate to have run.
	 */
	protected TBaseActivity activity = null;
	protected long lastBackPressTime;
	private boolean finishWithAnimation = true;

	public static Activity getCurrentActivity(){
		return currentActivity;
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	public void openActivity(Class<?> pClass, int requestCode) {
		Intent intent = new Intent(activity, pClass);
		startActivityForResult(intent, requestCode);
	}

	public void openActivity(Class<?> pClass, int requestCode, Bundle pBundle) {
		Intent intent = new Intent(activity, pClass);
		intent.putExtras(pBundle);
		startActivityForResult(intent, requestCode);
	}

	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(activity, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	protected void logException(Exception e) {
		LogUtils.error(tag, e);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtils.cancelToast();
		return super.dispatchTouchEvent(ev);
	}

	protected void logWarn(String msg) {
		LogUtils.warn(tag, msg);
	}

	protected void logError(String msg) {
		LogUtils.error(tag, msg);
	}

	protected void logInfo(String msg) {
		LogUtils.info(tag, msg);
	}

	protected void logDebug(String msg) {
		LogUtils.debug(tag, msg);
	}

	protected void showToast(String msg) {
		LogUtils.toast(activity, msg);
	}

	protected void postDelayed(Runnable r, long delayMillis) {
		AppContext.postDelayed(r, delayMillis);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.debug(tag, "------onCreate------");
		activity = this;
		ActivityStack.push(this);

		SwipeBackHelper.b(this);
		SwipeBackHelper.getCurrentPage(this).a(0.05f).b(0.5f).a(0).c(0.4f);
	}

	protected boolean hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		// Returns false when nothing is focused, when the focused view has no window token, or
		// when the input method is not active.
		if (view == null) {
			return false;
		}
		IBinder iBinder = view.getWindowToken();
		if (iBinder != null && imm.isActive()) {
			return imm.hideSoftInputFromWindow(iBinder, 0);
		}
		return false;
	}

	/**
	 * 隐藏输入法
	 * 
	 * @param v
	 *            输入框
	 */
	protected void hideKeyboard(View v) {
		AppContext.hideKeyboard(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug(tag, "------onDestroy------");
		ActivityStack.pop(this);

		SwipeBackHelper.d(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		long start = System.currentTimeMillis();
		// Milliseconds spent in the resumed state, measured from the resumeTime set in onResume.
		long time = start - resumeTime;
		LogUtils.info(tag, String.format("onPause:%dms", time));
		currentActivity = null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SwipeBackHelper.c(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
		LogUtils.info(tag, String.format("onResume:%s", DateUtil.formatDateTime(resumeTime)));
		currentActivity = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.debug(tag, "------onStart------");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.debug(tag, "------onStop------");
		dismissProgressDialog();
	}

	public void showProgressDialog(String msg, boolean isCancel) {
		if (isFinishing()) {
			return;
		}
		if (null == progressDialog) {
			progressDialog = new ProgressDialog2.Builder(activity).setCancelable(false).create();
		}
		if (TextUtils.isEmpty(msg)) {
			msg = "处理中,请稍候...";
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(isCancel);
		// The dismiss listener drops the field, so the next show builds a new dialog instead of
		// reusing a dismissed one.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				progressDialog = null;
			}
		});
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				logError("showProgressDialog error,msg:" + e.getMessage());
			}
		}
		progressStartTime = System.currentTimeMillis();
		/**
		 * 60s后,自动关闭
		 */
		postDelayed(new Runnable() {
			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();
				// Dismisses only if no later show has reset progressStartTime. For example, with
				// shows at 0 s and 30 s, the first check at 60 s sees 30 s and skips, and the
				// second check at 90 s dismisses.
				if ((currentTime - progressStartTime) > (59 * 1000)) {
					dismissProgressDialog();
				}
			}
		}, 60 * 1000);
	}

	public void dismissProgressDialog() {
		// Dismissal runs 300 ms later through AppContext.postDelayed, so the same dialog shown
		// again before the delay ends is closed as well.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != progressDialog && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						logError("dismissProgressDialog error,msg:" + e.getMessage());
					}
					progressDialog = null;
				}
			}
		}, 300);
	}

	protected void handleBackPress() {
		// A second back press within 2000 ms of the first finishes the activity. Otherwise the
		// time is recorded and a prompt toast is shown.
		if (0 != this.lastBackPressTime && System.currentTimeMillis() - this.lastBackPressTime <= 2000L) {
			LogUtils.cancelToast();
			finish();
		} else {
			this.lastBackPressTime = System.currentTimeMillis();
			LogUtils.toast(this, "再次点击退出应用！");
		}
	}

	@Override
	public void finish() {
		//在关闭时隐藏软键盘
		hideSoftInput();
		if (finishWithAnimation == false) {
			finishWithAnimation = true;
			finishAfterTransition();
		} else {
			super.finish();
		}
	}

	@Override
	public void finishAfterTransition() {
		// finishAfterTransition was added in API 21, so older devices fall back to a plain finish.
		if (Build.VERSION.SDK_INT >= 21) {
			super.finishAfterTransition();
		} else {
			finish();
		}
	}
}
