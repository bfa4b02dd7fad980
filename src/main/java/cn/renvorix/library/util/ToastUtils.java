package cn.renvorix.library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * One Toast is reused, so a new message replaces the old text instead of queueing behind it.
	 * It keeps the application context of the first caller.
	 */
	private static Toast toast;
	
	public static void showToast(Context context,String content) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
			toast.setText(content);
		}
		toast.setText(content);
		toast.show();
	}
	
	/**
	 * Nothing is shown when AppContext has no context.
	 */
	public static void showToast(String content){
		Context context=AppContext.getContext();
		if(context!=null){
			showToast(context,content);
		}
	}
}
