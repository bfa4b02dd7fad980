/*
 * Adds text search to the tree selector: setData keeps a flattened depth-first copy of every node,
 * and setFilter picks the nodes whose names contain the text. While a filter is set, item lookup,
 * item count and indentation switch to that flat result list, and selection never cascades to
 * children.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有搜索功能的树形列表
 */

public class SearchableTreeAdapter<T extends BaseEntity<T>> extends TreeSelectAdapter {
    /**
     * 包括子级元素的所有元素
     */
    protected List<T> allItems = new ArrayList<>();
    /**
     * 经过过滤后元素
     */
    protected List<T> filteredItems = new ArrayList<>();
    /**
     * 过滤的文字
     */
    protected String filterText;

    public SearchableTreeAdapter(Context context, boolean singleChoice) {
        super(context, singleChoice);
    }

    @Override
    protected int getIndent(int level) {
        // Filtered results form a flat list that mixes depths, so rows lose their indentation
        // while searching.
        return hasFilter() ? 0 : super.getIndent(level);
    }

    /**
     * 有搜索框时，不支持级联选择
     *
     * @param item          选择的Item
     * @param selectChildre 是否同时选择子节点
     */
    @Override
    protected void select(BaseEntity item, boolean selectChildre) {
        // Forces the cascade flag to false whatever the caller passes, even when no filter is set.
        super.select((T) item, false);
    }

    /**
     * 针对在搜索框中完成的搜索
     *
     * @param text 要搜索的文字
     */
    public void setFilter(String text) {
        this.filterText = text;
        // Case-sensitive substring match over allItems, which holds every node whether or not it
        // is expanded; nodes with a null name never match. Clearing the text leaves the old
        // filteredItems in place, but nothing reads them while hasFilter is false.
        if (hasFilter()) {
            filteredItems = new ArrayList<>();
            for (T item : allItems) {
                if (item.getName() != null && item.getName().contains(text)) {
                    filteredItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        allItems.clear();
        if (data != null) {
            allItems.addAll(data);
            // Flattens depth-first in place: [A(A1(A1a), A2), B] becomes [A, A1, A1a, A2, B],
            // because each node's children are inserted right after it and are visited next.
            int k = 0;
            while (k < allItems.size()) {
                T item = allItems.get(k);
                if (CollectionUtils.isNotEmpty(item.getChildren())) {
                    // 子元素插入到父元素之后，随后的遍历会继续展开它们的子元素
                    int insertAt = k;
                    for (BaseEntity child : item.getChildren()) {
                        allItems.add(++insertAt, (T) child);
                    }
                }
                k++;
            }
        }

        //刷新旧数据
        if (hasFilter()) {
            // Recomputes the matches for the current text so the filtered view reflects the new
            // data.
            setFilter(filterText);
        }
    }

    @Override
    protected void deselect(BaseEntity item, boolean selectChildre) {
        super.deselect((T) item, false);
    }

    @Override
    public Object getItem(int position) {
        return getDisplayItem(position);
    }

    public T getDisplayItem(int position) {
        if (hasFilter()) {
            return filteredItems.get(position);
        }
        return (T) super.getItem(position);
    }


    @Override
    public int getItemCount() {
        return hasFilter() ? filteredItems.size() : super.getItemCount();
    }

    /**
     * 是否正在进行搜索
     */
    public boolean hasFilter() {
        return !TextUtils.isEmpty(filterText);
    }

}
