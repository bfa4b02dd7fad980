/*
 * Implements a two-level single-choice picker. The first list holds top-level items, and selecting
 * one fills the second list from secondItemsMap at that index when an entry exists. firstIndex
 * tracks the first-level row being browsed, while firstItemIndex and secondItemIndex hold the last
 * committed pair, which is set only when a second-level row is picked. showSecondItems uses that
 * pair to highlight the committed second-level row only when the browsed first-level row matches
 * it. setFirstItemData rebuilds both adapters and reports the current first-level item to the
 * listener.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.renvorix.cloud.assets.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleTabView<T> extends LinearLayout implements DismissCallback {

    private Context context;
    private ListView firstList, secondList;
    private SingleChoiceAdapter firstAdapter, secondAdapter;

    private List<String> firstItems = new ArrayList<>();
    private List<String> secondItems = new ArrayList<>();
    private SparseArray<List<String>> secondItemsMap = new SparseArray<>();

    private DoubleTabSelectListener selectListener;

    /**
     * First-level row currently being browsed; unlike firstItemIndex, it changes on every
     * first-level tap.
     */
    private int firstIndex = 0;
    /**
     * The last committed selection; both change together only when a second-level row is tapped.
     */
    private int firstItemIndex = 0, secondItemIndex = 0;
    private String showText = "";

    public DoubleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.expand_tab_view_double_tab_view, this, true);

        firstList = findViewById(R.id.listView);
        secondList = findViewById(R.id.listView2);

        initLists();
    }

    private void initLists() {
        firstAdapter = new SingleChoiceAdapter(context, firstItems, R.drawable.expand_tab_view_choose_item_selected, R.drawable.expand_tab_view_choose_first_item_selector);
        firstAdapter.setSelectedIndexQuietly(firstItemIndex);
        firstList.setAdapter(firstAdapter);
        firstAdapter.setOnItemSelectListener(new SingleChoiceAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, int position) {
                firstIndex = position;
                // Old second-level rows are cleared and the list refreshed before the lookup, so
                // they vanish even when the map has no entry for this position.
                secondItems.clear();
                secondAdapter.notifyDataSetChanged();

                if (position < secondItemsMap.size()) {
                    secondItems.addAll(secondItemsMap.get(position));
                    showSecondItems(position, secondItems);
                }

                if (selectListener != null) {
                    // Reports every first-level tap, including taps that never lead to a
                    // second-level choice.
                    selectListener.onFirstItemSelected(firstIndex, firstItems.get(firstIndex));
                }
            }
        });

        // Seeds the second list with the children of the committed first-level row, so a rebuild
        // reopens on the previous choice.
        secondItems.clear();
        if (firstItemIndex < secondItemsMap.size()) {
            secondItems.addAll(secondItemsMap.get(firstItemIndex));
        }
        secondAdapter = new SingleChoiceAdapter(context, secondItems, R.drawable.expand_tab_view_choose_item_right, R.drawable.expand_tab_view_choose_plate_item_selector);
        secondList.setAdapter(secondAdapter);
        secondAdapter.setOnItemSelectListener(new SingleChoiceAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, int position) {
                showText = secondItems.get(position);
                // The browsed first-level index becomes committed only here, together with the
                // chosen second-level row and its text.
                firstItemIndex = firstIndex;
                secondItemIndex = position;
                if (selectListener != null) {
                    selectListener.onSecondItemSelected(firstItemIndex, secondItemIndex, showText);
                }
            }
        });

        restoreSelection();
    }

    @Override
    public void onDismiss() {

    }

    public void showSecondItems(int firstIndex, List<String> items) {
        // The field is replaced by the given list; when called from the first-level click, that
        // list is secondItems itself, so the second-level click reads names from what the adapter
        // shows.
        secondItems = items;
        secondAdapter.setItems(secondItems);

        // With a committed pair of (2, 1), browsing first-level row 2 highlights row 1 again,
        // while browsing row 0 passes -1 instead.
        if (firstItemIndex == firstIndex) {
            secondAdapter.selectItem(secondItemIndex);
        } else {
            secondAdapter.selectItem(-1);
        }
    }

    public void restoreSelection() {
        // Scrolls both lists to the committed rows so they are in view.
        firstList.setSelection(firstItemIndex);
        secondList.setSelection(secondItemIndex);
    }

    public int getFirstItemIndex() {
        return firstItemIndex;
    }

    public int getSecondItemIndex() {
        return secondItemIndex;
    }

    public String getShowText() {
        return showText;
    }

    public void setFirstItemData(List<String> items) {
        firstItems = items;
        // Browsing resets to the committed first-level row; the new list must contain index
        // firstItemIndex, or the listener call below throws.
        firstIndex = firstItemIndex;
        // Creates fresh adapters for the new list and registers their click handlers again.
        initLists();

        if (selectListener != null) {
            selectListener.onFirstItemSelected(firstIndex, firstItems.get(firstIndex));
        }
    }

    public void setOnSelectListener(DoubleTabSelectListener onSelectListener) {
        selectListener = onSelectListener;
    }

    public interface DoubleTabSelectListener {
        void onSecondItemSelected(int firstIndex, int secondIndex, String showText);

        void onFirstItemSelected(int firstIndex, String showText);
    }
}
