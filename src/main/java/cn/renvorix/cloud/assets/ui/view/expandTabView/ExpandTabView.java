/*
 * Lays out a horizontal bar that shows tab content views in a PopupWindow dropped down below
 * itself. showTab first tells the content of the current tab that it is being dismissed, when that
 * content implements DismissCallback. It then swaps the popup's content to the requested tab,
 * skipping the swap when that tab is already set, and shows it anchored under the bar. The screen
 * size is read once at construction from the host Activity's display.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private Context context;
	/**最顶部的TAG*/
	private ArrayList<String> titles = new ArrayList<>();

	/**
	 * Tab containers indexed like the tabs; showTab takes the first child of each as the content
	 * that may receive onDismiss.
	 */
	private ArrayList<RelativeLayout> tabViews = new ArrayList<>();
	/**顶部TAG中的ToggleButton数组*/
	private ArrayList<ToggleButton> toggleButtons = new ArrayList<>();

	private ExpandTabListener listener;
	/**顶部菜单弹出的PopWindow*/
	private PopupWindow popupWindow;
	/**PopWindow显示在下面*/
	private final int initialIndex = 0;

	private int currentIndex;
	private int screenWidth;
	private int screenHeight;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**显示顶部的TAG tab*/
	private void showTab(int index) {
		// The dismissal notice goes to the tab recorded in currentIndex, before the popup switches
		// to the new index.
		View dismissView = tabViews.get(currentIndex).getChildAt(0);
		if (dismissView instanceof DismissCallback) {
			((DismissCallback) dismissView).onDismiss();
		}

		if (popupWindow.getContentView() != tabViews.get(index)) {
			popupWindow.setContentView(tabViews.get(index));
		}

		popupWindow.showAsDropDown(this, 0, initialIndex);
	}

	private void initView(Context context) {
		this.context = context;
		Point screenSize = new Point();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getSize(screenSize);
		//获取屏幕宽高
		screenWidth = screenSize.x;
		screenHeight = screenSize.y;
		//水平排列
		setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public boolean isInEditMode() {
		return super.isInEditMode();
	}


	@Override
	public boolean isInLayout() {
		return true;
	}

	/**PopWindow 页面消失时回调*/
	@Override
	public void onDismiss() {
		// Shows the current tab again, then removes this dismiss listener so that a later
		// dismissal does not show the tab once more.
		showTab(currentIndex);
		popupWindow.setOnDismissListener(null);
	}

	public void setOnButtonClickListener(ExpandTabListener listener) {
		this.listener = listener;
	}

	public void setTitle(String value) {
	}

	/**
	 * 扩展tab的点击回调
	 * */
	public interface ExpandTabListener {

	}
}
