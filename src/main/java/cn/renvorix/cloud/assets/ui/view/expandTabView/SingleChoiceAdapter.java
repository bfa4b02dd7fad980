/*
 * List adapter that shows each string as a clickable TextView and highlights one selected row by
 * giving it a different background. A click reads the row position from the view's tag, updates
 * the selection and redraws the list through selectItem, then tells the optional listener.
 * selectedIndex and selectedText are shared state that getView, the click handler and the two
 * selection setters read and write.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<String>();
    private Context context;
    /**
     * Index of the row drawn with the selected background; it starts at 0, and a value outside the
     * list highlights no row.
     */
    private int selectedIndex = 0;
    private OnItemSelectListener itemSelectListener;
    private Drawable selectedBackground;
    private int normalBackgroundResId;
    private String selectedText = "不限";

    private View.OnClickListener clickListener;

    public SingleChoiceAdapter(Context context, List<String> items, int selectedBackgroundResId, int normalBackgroundResId) {
        this.context = context;
        // A null list falls back to the empty list from the field initializer, so getCount returns
        // 0 instead of reading null.
        this.items = (items == null) ? this.items : items;
        selectedBackground = this.context.getResources().getDrawable(
                selectedBackgroundResId);
        this.normalBackgroundResId = normalBackgroundResId;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getView sets the tag to the current position on every call, so a recycled view
                // always carries the position it is showing now.
                selectedIndex = ((Integer) v.getTag()).intValue();
                selectItem(selectedIndex);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(v, selectedIndex);
                }
            }
        };
    }

    public void selectItem(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
        // Example: with three items, selectItem(5) stores 5, so no row matches and none is
        // highlighted, while selectedText keeps its old value because the range check fails.
        if (items != null && index < items.size() && index >= 0) {
            selectedText = items.get(selectedIndex);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * getCount and getView read this list with no null check, so callers must pass a non-null
     * list; the selected index is left as it is.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // 静默设置 避免多次回调
    public void setSelectedIndexQuietly(int index) {
        // Unlike selectItem, this neither redraws the list nor calls the listener, so the visible
        // highlight changes only on the next redraw.
        selectedIndex = index;
        if (items != null && index < items.size() && index >= 0) {
            selectedText = items.get(selectedIndex);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v;
        if (convertView == null) {
            v = (TextView) LayoutInflater.from(context).inflate(R.layout.expand_tab_view_single_choose_item, parent, false);
        } else {
            v = (TextView) convertView;
        }
        v.setTag(position);
        v.setText(items.get(position));


        // Both branches set a background because a recycled convertView may still carry the
        // selected drawable from an earlier row.
        if (selectedIndex == position) {
            v.setBackgroundDrawable(selectedBackground);
        } else {
            v.setBackgroundDrawable(context.getResources().getDrawable(
                    normalBackgroundResId));
        }

        v.setOnClickListener(clickListener);
        return v;
    }


    public interface OnItemSelectListener {
        void onItemSelected(View v, int position);
    }
}
