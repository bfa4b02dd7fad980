/*
 * Shows a white single-choice list whose rows come from setData. A tapped row is remembered as
 * selectedIndex and selectedText and passed to the listener. The adapter is created once in
 * initView. setData replaces both this view's list and the adapter's, so the click handler reads
 * names from the list being shown. setSelectItem marks a row only through the adapter; the
 * remembered index and text change only when a row is tapped.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选选项
 */
public class SingleTabView extends RelativeLayout implements DismissCallback {

    private SingleChoiceAdapter adapter;
    private ListView listView;
    private SingleTabSelectListener selectListener;
    private Context context;
    private List<String> items = new ArrayList<>();
    private List<String> itemsCopy = new ArrayList<>();
    /**
     * Defaults to 0 and changes only in the click handler, so getShowIndex returns 0 until the
     * first tap.
     */
    private int selectedIndex;
    private String selectedText = "";

    public SingleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.expand_tab_view_single_tab_view, this, true);
        setBackgroundColor(Color.WHITE);

        listView = findViewById(R.id.listView);
        adapter = new SingleChoiceAdapter(context, items, R.drawable.expand_tab_view_choose_item_right, R.drawable.expand_tab_view_choose_first_item_selector);
        listView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new SingleChoiceAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // The field is read at click time, so after setData the name comes from the new
                // list.
                selectedText = items.get(position);
                selectedIndex = position;
                if (selectListener != null) {
                    selectListener.onItemSelected(selectedIndex, selectedText);
                }
            }
        });
    }

    @Override
    public void onDismiss() {

    }

    public int getShowIndex() {
        return selectedIndex;
    }

    public String getShowText() {
        return selectedText;
    }

    public void setData(List<String> items) {
        // The field and the adapter are given the same list reference, which keeps clicked
        // positions and names aligned.
        this.items = items;
        adapter.setItems(this.items);
    }

    public void setOnSelectListener(SingleTabSelectListener onSelectListener) {
        selectListener = onSelectListener;
    }

    public void setSelectItem(int pos) {
        // Only the adapter's highlight changes; getShowIndex and getShowText keep their previous
        // values until a row is tapped.
        adapter.setSelectedIndexQuietly(pos);
    }

    public interface SingleTabSelectListener<T> {
        public void onItemSelected(int index, String iten);
    }
}
