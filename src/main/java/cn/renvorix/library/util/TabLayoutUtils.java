/*
 * Gives every tab of a TabLayout a fixed width and splits the leftover width into equal side
 * margins.
 */
package cn.renvorix.library.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

public class TabLayoutUtils {

	public static void spreadTabs(final TabLayout tabLayout,
			final int tabWidthDp) {
		// Posted so it runs after layout, when getWidth returns the measured width.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				final int tabWidth = AppContext.dp2px(tabLayout.getContext(),
						tabWidthDp);
				final int totalWidth = tabLayout.getWidth();
				final int countTabs = tabLayout.getTabCount();
				// Half of each tab's share of the leftover width goes on each side. For example,
				// 1080 px with 4 tabs of 200 px leaves 280, which is 70 per tab, so each margin is
				// 35 px.
				int margin = (int) (0.5D * (totalWidth - tabWidth * countTabs)
						/ countTabs);
				if (margin > 0) {
					LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
					for (int i = 0; i < layout.getChildCount(); i++) {
						View tab = layout.getChildAt(i);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab
								.getLayoutParams();
						params.rightMargin = margin;
						params.leftMargin = margin;
						params.width = tabWidth;
						tab.setLayoutParams(params);
						tab.setPadding(0, 0, 0, 0);
						tab.setBackgroundColor(0);
						tab.invalidate();
					}
				}
			}
		});
	}
}
