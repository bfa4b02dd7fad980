/*
 * A segmented tab strip. setTitlesAndSelect rebuilds one equal-width TextView per title, with a
 * divider between neighbours, then selects a tab through onClick. onClick recolours the old and
 * new tabs and picks a left, centre or right background. It also hides the dividers touching the
 * selected tab and records them in hiddenDividers, so the next selection can show them again. The
 * listener hears user selections; the programmatic one is muted by skipNextCallback.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 多模式切换选择的View
 */
public class HeadTabView extends LinearLayout implements View.OnClickListener {

    /**
     * In dp. At density 2.0, dpToPx gives (int)(1.0 + 0.5) = 1 px.
     */
    private double dividerWidth = 0.5;
    private int dividerColor = Color.WHITE;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.WHITE;
    /**
     * Passed to setTextSize(float), so it is read as sp.
     */
    private int textSize = 14;

    private TextView selectedTab;
    private TabSelectListener tabSelectListener;

    private List<String> titles = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * dividers.get(i) sits between tab i and tab i + 1, so n tabs have n - 1 dividers.
     */
    private List<View> dividers = new ArrayList<>();
    /**
     * Dividers hidden for the current selection, made visible again when the selection changes.
     */
    private List<View> hiddenDividers = new ArrayList<>();

    /**
     * Set before the initial onClick so that building the tabs does not report a selection.
     */
    private boolean skipNextCallback = false;

    public HeadTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.shape_tabs_background);
    }

    // 转换 dp 为 px
    public int dpToPx(double dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel instead of truncating.
        return (int) (dp * scale + 0.5f);
    }

    // 设置title值
    public void setTitlesAndSelect(String[] titlesArray, int selectIndex) {

        titles.clear();
        tabViews.clear();
        dividers.clear();
        removeAllViews();

        for (int i = 0, length = titlesArray.length; i < length; i++) {
            if (i != 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                // Needs layout params already on this view; the divider is half its height, so an
                // 80 px strip gets 40 px dividers.
                LayoutParams dividerLayoutParams = new LayoutParams(dpToPx(dividerWidth), getLayoutParams().height / 2);
                addView(divider, dividerLayoutParams);
                dividers.add(divider);
            }
            TextView tab = new TextView(getContext());
            tab.setText(titlesArray[i]);
            tab.setTextColor(normalTextColor);
            tab.setTextSize(textSize);
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(titlesArray[i]);
            tabViews.add(tab);
        }
        skipNextCallback = true;
        if (selectIndex >= 0 && selectIndex < tabViews.size()) {
            onClick(tabViews.get(selectIndex));
        }
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    @Override
    public boolean isInLayout() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            int nowSelectIndex = tabViews.indexOf(v);
            if (v.equals(selectedTab)) {
                return;
            } else if (selectedTab != null) {
                selectedTab.setTextColor(normalTextColor);
                selectedTab.setBackgroundColor(Color.TRANSPARENT);
                // Shows again the dividers hidden around the previous selection.
                if (!hiddenDividers.isEmpty()) {
                    for (View divider : hiddenDividers) {
                        divider.setVisibility(View.VISIBLE);
                    }
                    hiddenDividers.clear();
                }
            }

            selectedTab = (TextView) v;
            // With a single tab there are no dividers, so no selected styling is applied.
            if (tabViews.size() >= 2) {
                ((TextView) v).setTextColor(selectedTextColor);
                // With 3 tabs, picking index 0 hides divider 0, index 2 hides divider 1, and index
                // 1 hides dividers 0 and 1.
                if (nowSelectIndex == 0) {
                    v.setBackgroundResource(R.drawable.shape_tab_left_white);
                    View divider = dividers.get(nowSelectIndex);
                    divider.setVisibility(INVISIBLE);
                    hiddenDividers.add(divider);
                } else if (nowSelectIndex == tabViews.size() - 1) {
                    dividers.get(nowSelectIndex - 1).setVisibility(INVISIBLE);
                    v.setBackgroundResource(R.drawable.shape_tab_right_white);
                } else {
                    dividers.get(nowSelectIndex - 1).setVisibility(INVISIBLE);
                    dividers.get(nowSelectIndex).setVisibility(INVISIBLE);
                    v.setBackgroundResource(R.drawable.shape_tab_center_white);
                }
                // The same dividers go into hiddenDividers, so the next selection change makes
                // them visible again.
                if (nowSelectIndex == 0) {
                    hiddenDividers.add(dividers.get(nowSelectIndex));
                } else if (nowSelectIndex == tabViews.size() - 1) {
                    hiddenDividers.add(dividers.get(nowSelectIndex - 1));
                } else {
                    hiddenDividers.add(dividers.get(nowSelectIndex - 1));
                    hiddenDividers.add(dividers.get(nowSelectIndex));
                }
                for (View divider : hiddenDividers) {
                    divider.setVisibility(INVISIBLE);
                }
            }

            // Consumes the flag, so only the first selection after a rebuild is silent.
            if (skipNextCallback) {
                skipNextCallback = false;
            } else if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(nowSelectIndex, titles.get(nowSelectIndex));
            }
        }
    }

    // 监听方法
    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    // 设置title值
    public void setTitles(String[] titlesArray) {
        // Always selects the first tab.
        this.setTitlesAndSelect(titlesArray, 0);
    }

    public TabSelectListener getOnTabSelectListener() {
        return this.tabSelectListener;
    }

    public interface TabSelectListener {
        void onTabSelected(int position, String title);
    }
}
