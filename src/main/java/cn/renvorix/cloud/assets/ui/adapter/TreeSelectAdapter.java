/*
 * Shows a tree of entities as a flat RecyclerView list and tracks which nodes are expanded and
 * which are selected. setData stamps each node with its depth and hands the list to the base
 * adapter. Expanding a node inserts its children right after it in the inherited items list,
 * collapsing removes them, and expandedIds records which nodes are open. Selections live in an
 * id-keyed map and can cascade to descendants in multi-choice mode. Each row's holder turns taps
 * into fold toggles or selection toggles, redraws the whole list and tells the optional listener.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.BaseEntity;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 可多选的树型对象列表
 */
public class TreeSelectAdapter<T extends BaseEntity<T>> extends BaseRecyclerAdapter<T, BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Optional; when set, onItemClick reports each selection toggle to it.
     */
    protected SelectListener<T> listener;

    /**
     * 基准缩进（dp）
     */
    private final int baseIndentDp = 18;

    /**
     * 是单选还是多选
     */
    private boolean singleChoice = true;

    /**
     * 选择一个元素时，是否同时选择它的子元素
     */
    private boolean selectChildren = true;
    /**
     * 每缩进一级的像素数
     */
    private int indentWidth = 36;

    /**
     * 已经展开了的元素
     */
    private List<Long> expandedIds = new ArrayList<>();

    /**
     * 已选中的元素
     */
    private Map<Long, T> selectedMap = new TreeMap<>();

    /**
     * Item中是否显示复选框
     */
    private boolean checkVisible = false;

    /**
     * Cascading selection to children is on with this constructor.
     */
    public TreeSelectAdapter(Context context, boolean singleChoice) {
        this(context, singleChoice, true);
    }

    public TreeSelectAdapter(Context context, boolean singleChoice, boolean selectChildren) {
        super(context);
        this.singleChoice = singleChoice;
        this.selectChildren = selectChildren;
        // Replaces the field's initial 36 with 18dp converted to pixels for this display, so
        // indentation scales with screen density.
        indentWidth = AppContext.dp2px(context, baseIndentDp);
    }

    /**
     * Walks the tree depth-first and stamps every node with its depth: roots get 0, their children
     * 1, and so on. getIndent turns that depth into row indentation.
     */
    private void assignLevels(List<T> data, int level) {
        for (T item : data) {
            item.setCurrentLevel(level);
            if (CollectionUtils.isNotEmpty(item.getChildren())) {
                assignLevels(item.getChildren(), level + 1);
            }
        }
    }

    protected int getIndent(int level) {
        // Linear in depth: with an indentWidth of 36px, a level-2 row is pushed right by 72px and
        // a root by 0.
        return indentWidth * level;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * 展开一个元素
     *
     * @param item 要展开的元素
     */
    protected void expand(T item) {
        // Leaves and already-open nodes are left alone, so repeated calls, such as those from
        // expandAll, never insert the same children twice.
        if (CollectionUtils.isEmpty(item.getChildren())) return;
        if (expandedIds.contains(item.getId())) return;

        // Children go in directly after the parent, in their own order: a parent at index 3 with
        // children A and B puts A at 4 and B at 5, shifting later rows down.
        int i = items.indexOf(item);

        for (T child : item.getChildren()) {
            items.add(++i, child);
        }
        // Recording the id is what lets the fold toggle and collapse know the node is open.
        expandedIds.add(item.getId());
    }

    /**
     * 选择一个Item
     *
     * @param item          选择的Item
     * @param selectChildre 是否同时选择子节点
     */
    protected void select(T item, boolean selectChildre) {
        // In single choice the map is emptied first, so at most one entry remains and the cascade
        // flag is ignored. In multi choice the cascade recurses with true, so a whole subtree gets
        // selected. Selecting an id again just overwrites its entry.
        if (item == null) return;

        if (singleChoice) {
            selectedMap.clear();
            selectedMap.put(item.getId(), item);
        } else {
            selectedMap.put(item.getId(), item);
            if (selectChildre && CollectionUtils.isNotEmpty(item.getChildren())) {
                for (BaseEntity child : item.getChildren()) {
                    select((T) child, true);
                }
            }
        }
    }

    public void setListener(SelectListener<T> listener) {
        this.listener = listener;
    }

    /**
     * 设置树形数据
     */
    @Override
    public void setData(List data) {
        // Depths are stamped before the base adapter takes the list. Expanded ids are dropped
        // because a fresh list shows no inserted children, and a stale id would make expand skip
        // that node.
        assignLevels(data, 0);
        expandedIds.clear();
        super.setData(data);
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        // Rebinds every row; the check icon's visibility itself is decided only when a holder is
        // created.
        notifyDataSetChanged();
    }

    /**
     * 折叠一个元素
     *
     * @param item 要折叠的元素
     */
    protected void collapse(T item) {
        List<T> children = item.getChildren();
        if (CollectionUtils.isEmpty(children))
            return;
        // While this node is still marked expanded, each child is collapsed first so that anything
        // it inserted also leaves the list. The node's own id is dropped only after the loop, so
        // the check stays true for every child.
        for (T child : children) {
            if (expandedIds.contains(item.getId()))
                collapse(child);
            items.remove(child);
        }
        expandedIds.remove(item.getId());
    }

    /**
     * 取消选择一个Item
     *
     * @param item          取消选择的Item
     * @param selectChildre 是否同时取消选择子节点
     */
    protected void deselect(T item, boolean selectChildre) {
        // Mirror of select: multi choice removes the item and, with cascade, every descendant;
        // single choice empties the whole map.
        if (item == null) return;

        if (singleChoice) {
            selectedMap.clear();
            selectedMap.remove(item.getId());
        } else {
            selectedMap.remove(item.getId());
            if (selectChildre && CollectionUtils.isNotEmpty(item.getChildren())) {
                for (BaseEntity child : item.getChildren()) {
                    deselect((T) child, true);
                }
            }
        }
    }

    public void setSelectedItems(List<T> selectedItems) {
        // Replaces the selection wholesale; a null or empty list leaves nothing selected, and a
        // later item with a duplicate id overwrites an earlier one.
        selectedMap.clear();
        if (CollectionUtils.isEmpty(selectedItems)) return;
        for (T item : selectedItems) {
            selectedMap.put(item.getId(), item);
        }
    }

    public void setCheckVisible(boolean checkVisible) {
        // Read only in the row holder's constructor, where it overrides the single-choice hiding
        // of the check icon.
        this.checkVisible = checkVisible;
    }


    public boolean isSingleChoice() {
        return singleChoice;
    }

    /**
     * 由ViewHolder负责调用
     *
     * @param item 被点击的Item
     */
    protected void onItemClick(T item) {
        // A null item is still reported, as null with true, so the listener hears about the tap.
        if (item == null) {
            if (listener != null) listener.onSelectChanged(null, true);
            return;
        }
        // isSelected may be overridden, so the toggle follows the subclass's idea of selection.
        // The listener, however, is told whether the id is in selectedMap after the change.
        if (isSelected(item)) {
            deselect(item, isSelectChildren());
        } else {
            select(item, isSelectChildren());
        }
        if (listener != null) listener.onSelectChanged(item, selectedMap.containsKey(item.getId()));

        // A full refresh is needed because a cascade or a single-choice clear can change rows
        // other than the tapped one.
        notifyDataSetChanged();
    }

    public boolean isSelectChildren() {
        return selectChildren;
    }

    public ArrayList<T> getSelectedItems() {
        // Builds a new list, so changes to it leave the selection untouched; because selectedMap
        // is a TreeMap, entries come out in ascending id order.
        ArrayList<T> items = new ArrayList<>();
        items.addAll(getSelectedMap().values());
        return items;
    }

    /**
     * 子类可重写此方法以支持对象结构不同的选择逻辑
     *
     * @return 是否被选择
     */
    protected boolean isSelected(T item) {
        return selectedMap.containsKey(item.getId());
    }

    /**
     * 子类可重写此方法以支持对象结构不同的名称显示方式
     *
     * @return 要在列表中显示的名字
     */
    protected String getItemName(T item) {
        return item.getName();
    }

    public Map<Long, T> getSelectedMap() {
        // Exposes the live map itself; changes made through it alter the selection directly, with
        // no redraw.
        return selectedMap;
    }

    public boolean hasSelection() {
        return !getSelectedMap().isEmpty();
    }


    public boolean isCheckVisible() {
        return checkVisible;
    }

    /**
     * 展开所有节点
     */
    public void expandAll() {

        // getItemCount() is read again on every pass, so children inserted by expand are visited
        // too and the whole tree expands in one loop.
        for (int i = 0; i < getItemCount(); i++) {
            // Uses getItem and getItemCount, so a subclass that overrides them decides which rows
            // are visited.
            BaseEntity item = (BaseEntity) getItem(i);
            expand((T) item);
        }
    }

    /**
     * Called from onItemClick after each toggle.
     */
    public interface SelectListener<B> {
        /**
         * 节点选择状态改变时触发
         *
         * @param item       改变了状态的节点
         * @param isSelected 状态改变后节点是否被选中
         */
        void onSelectChanged(B item, boolean isSelected);
    }

    public class ItemViewHolder extends BaseViewHolder {
        RelativeLayout itemLayout;
        /**
         * 用于填充空白区域
         */
        TextView blankView;
        /**
         * 折叠/展开图标
         */
        ImageView foldIcon;
        TextView nameView;
        /**
         * 勾选图标
         */
        ImageView checkIcon;
        /**
         * Set by bind; the click listeners read it, so they always act on the item this row
         * currently shows.
         */
        private T item;

        /**
         * This constructor and the layout-id one look up none of the row views and set no
         * listeners; only the ViewGroup-only constructor does.
         */
        public ItemViewHolder(View view) {
            super(view);
        }

        ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_common_multi_select);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_common_multi_select);
            blankView = (TextView) itemView.findViewById(R.id.tv_item_common_multi_select_blank);
            foldIcon = (ImageView) itemView.findViewById(R.id.iv_item_common_multi_select_foldStatus);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_common_multi_select_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_item_common_multi_select_checkStatus);

            // A multi-choice list shows the check icon by default. Single choice hides it unless
            // checkVisible brings it back, since the second check runs after the first.
            if (singleChoice) {
                checkIcon.setVisibility(View.GONE);
            }
            if (checkVisible) {
                checkIcon.setVisibility(View.VISIBLE);
            }

            itemLayout.setOnClickListener(v -> {
                //多选且有子节点时，点击整行为展开/收起，否则为勾选
                if (!singleChoice && CollectionUtils.isNotEmpty(item.getChildren())) {
                    // In multi choice, tapping the row of a parent only folds or unfolds it, so
                    // selecting such a parent takes a tap on the check icon itself.
                    foldIcon.callOnClick();
                } else {
                    if (item.getIsDisable()) {
                        return;
                    }
                    checkIcon.callOnClick();
                }
            });
            foldIcon.setOnClickListener(v -> {
                // Open state comes from expandedIds, not from the icon; the whole list is
                // refreshed because rows were inserted or removed.
                if (expandedIds.contains(item.getId()))
                    collapse(item);
                else
                    expand(item);
                TreeSelectAdapter.this.notifyDataSetChanged();
            });
            checkIcon.setOnClickListener(v -> {
                // This disabled check also covers taps forwarded from the row.
                if (!item.getIsDisable())
                    onItemClick(item);
            });
        }

        public ItemViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindItem(int position) {
            // Goes through getItem, so a filtering subclass binds its filtered rows here.
            bind((T) getItem(position));
        }

        void bind(T item) {
            this.item = item;
            nameView.setText(getItemName(item));

            //显示当前元素是否能去折叠或展开
            if (CollectionUtils.isEmpty(item.getChildren())){
                foldIcon.setVisibility(View.GONE);
            }else{
                foldIcon.setVisibility(View.VISIBLE);
                // The unfold drawable shows while the id is in expandedIds, and the fold drawable
                // otherwise.
                foldIcon.setImageResource(expandedIds.contains(item.getId()) ? R.drawable.icon_item_tree_unfold : R.drawable.icon_item_tree_fold);
            }

            // Uses the overridable isSelected, so subclasses that keep selection elsewhere still
            // draw the right state.
            checkIcon.setImageResource(isSelected(item) ? R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck);

            // Disabled items are only greyed here; the click handlers are what block them.
            if (!item.getIsDisable()) {
                nameView.setTextColor(context.getResources().getColor(R.color.text_deep));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.text_hint));
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
            // The blank view's width is the indent, getIndent of the node's stamped depth: for a
            // grandchild, 2 × indentWidth.
            params.width = getIndent(item.getCurrentLevel());
            blankView.setLayoutParams(params);

        }
    }
}
