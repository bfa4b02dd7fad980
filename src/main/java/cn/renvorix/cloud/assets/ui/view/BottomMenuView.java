/*
 * Builds a horizontal bar of equal-width menu cells at runtime through chained calls. Each add
 * appends a thin divider before every cell but the first, then a weighted RelativeLayout holding a
 * centered TextView with an optional left icon. A tap on a cell goes through a 300 ms throttle to
 * the listener passed with that item. menuTexts and menuLayouts grow together, one entry per cell,
 * and clearMenu empties both along with all child views.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.util.ThrottledClickListener;
import cn.renvorix.library.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuView extends LinearLayout implements View.OnClickListener{
    /**
     * Divider width in dp, converted by dpToPx; at density 2.0 it gives (int)(0.5 * 2.0 + 0.5) = 1
     * px.
     */
    private double dividerWeight = 0.5;
    private int dividerColor = Color.GRAY;
    /**
     * Read during field initialisation, which runs after the LinearLayout super constructor and
     * before initView.
     */
    private int textColor = getResources().getColor(R.color.text_blue);
    /**
     * Passed to TextView.setTextSize, which takes scaled pixels.
     */
    private int textSize = 16;

    public BottomMenuView(Context context) {
        super(context);
        initView(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Index i in menuTexts and in menuLayouts refers to the same cell. Only add and clearMenu
     * change these lists, and they always change both.
     */
    private List<String> menuTexts = new ArrayList<>();
    private List<RelativeLayout> menuLayouts = new ArrayList<>();
    private void initView(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public int dpToPx(double dp){
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1.5 dp at density 1.5 is
        // 2.25 + 0.5 = 2.75, giving 2 px.
        return (int) ((dp * this.getResources().getDisplayMetrics().density) + 0.5);
    }

    public BottomMenuView addMenuItem(String menuText, final View.OnClickListener menuClickListener){
        return this.addMenuItemWithIcon(menuText, null, menuClickListener);
    }

    public BottomMenuView addMenuItemWithIcon(final String menuText, Integer icon, final View.OnClickListener menuClickListener){
        if (menuLayouts.size() > 0){
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            // The divider's height is half the bar's layout-params height, so layout params must
            // already be set on the bar. A fixed 48 px height gives a 24 px divider, while
            // MATCH_PARENT (-1) gives 0.
            LayoutParams dividerLayoutParam = new LayoutParams(dpToPx(dividerWeight), this.getLayoutParams().height / 2);
            this.addView(divider, dividerLayoutParam);
        }
        RelativeLayout layout = new RelativeLayout(getContext());
        // The whole cell takes the tap, not just the text. menuClickListener must be non-null,
        // since it is called without a check.
        layout.setOnClickListener(new ThrottledClickListener(300L) {
            @Override
            public void onThrottledClick(View v) {
                menuClickListener.onClick(v);
            }
        });
        // Width 0 with weight 1 gives every cell an equal share of the width left after the
        // dividers.
        this.addView(layout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        menuLayouts.add(layout);
        TextView textView = new TextView(getContext());
        // icon is a drawable resource id; null means a text-only cell.
        if (icon != null){
            Drawable drawable = getResources().getDrawable(icon);
            if (drawable != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setCompoundDrawablePadding(AppContext.dp2px(getContext(), 7));
            }
        }
        textView.setText(menuText);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        // Colour 0 is fully transparent, so the cell's background shows through.
        textView.setBackgroundColor(0);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textViewLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(textView, textViewLayoutParam);
        layout.setGravity(Gravity.CENTER);
        menuTexts.add(menuText);
        return this;
    }

    public boolean hasMenuItems(){
        return getMenuCount() > 0;
    }

    public BottomMenuView clearMenu(){
        menuTexts.clear();
        menuLayouts.clear();
        this.removeAllViews();
        return this;
    }

    public BottomMenuView hide(){
        this.setVisibility(GONE);
        return this;
    }

    public BottomMenuView show(){
        this.setVisibility(VISIBLE);
        return this;
    }

    public int getMenuCount(){
        return menuTexts.size();
    }

    public interface OnMenuClickListener{
        void onMenuClick(int index, String text);
    }

    private OnMenuClickListener onMenuClickListener;

    public OnMenuClickListener getOnMenuClickListener(){
        return this.onMenuClickListener;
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
        if (v instanceof TextView){
            // The position of the clicked view in menuLayouts, also used as the index into the
            // parallel menuTexts list.
            int i = menuLayouts.indexOf(v);
            if (onMenuClickListener != null) onMenuClickListener.onMenuClick(i, menuTexts.get(i));
        }
    }
}
