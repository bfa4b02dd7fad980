/*
 * Base fragment that caches its host activity in onViewCreated for toasts and for hiding the soft
 * keyboard. It also turns setUserVisibleHint calls into paired onFragmentVisible and
 * onFragmentInvisible hooks for subclasses.
 */
package cn.renvorix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.renvorix.library.util.LogUtils;

public class TBaseFragment extends Fragment {

	protected String tag = this.getClass().getSimpleName();

	protected void showToast(String msg) {
		LogUtils.toast(activity, msg);
	}

	protected void logError(String msg){
		LogUtils.error(tag,msg);
	}

	/**
	 * Null until onViewCreated; hideSoftInput returns false while it is null.
	 */
	protected Activity activity = null;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
	}

	protected View getCurrentFocusView(){
		return null == activity?null:activity.getCurrentFocus();
	}

	protected boolean hideSoftInput() {
		if (null == activity){
			return false;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocusView();
		if (view == null) {
			return false;
		}
		IBinder iBinder = view.getWindowToken();
		if (iBinder != null && imm.isActive()) {
			return imm.hideSoftInputFromWindow(iBinder, 0);
		}
		return false;
	}

	protected boolean hasBeenVisible = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every true hint calls onFragmentVisible, even a repeated one. A false hint calls
		// onFragmentInvisible only after a visible one, so an initial false hint before first
		// display is ignored.
		if (isVisibleToUser) {
			hasBeenVisible = true;
			onFragmentVisible();
		} else {
			if (hasBeenVisible) {
				hasBeenVisible = false;
				onFragmentInvisible();
			}
		}
	}

	protected void onFragmentVisible() {
		//Do nothing !
	}

	protected void onFragmentInvisible() {
		//Do nothing !
	}
}
