/*
 * Base for right-hand drawer filters that keep two layers of state: pending choices edited while
 * the drawer is open, and confirmed choices saved by the confirm button. Subclasses supply a
 * layout and register rows in setupItems. Click rows hold lists of SelectableEntity and text rows
 * hold strings, and each change rewrites the row's ids or text in filterStore under the row's tag.
 * Once setDrawerLayout has attached its listener, every drawer close calls refresh, which rebuilds
 * pending state and filterStore from the confirmed values and so drops unconfirmed edits.
 * setDrawerLayout must be called before openDrawer, closeDrawer or isDrawerOpen.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.RequestParams;
import cn.renvorix.cloud.assets.entity.SelectableEntity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFilterView extends FrameLayout {

    DrawerLayout drawerLayout;
    TBaseActivity activity;
    /**
     * Source of getResultDataMap. In this class it is written only by setSelectedItems and
     * setTextValue, so it always follows the row state.
     */
    RequestParams filterStore = new RequestParams();
    List<CommonItemLayout> clickItems = new ArrayList<>();
    /**
     * Pending choices per click row. Each setSelectedItems call replaces the entry, and refresh
     * clears the map before rebuilding it from confirmedItems.
     */
    Map<CommonItemLayout, ArrayList<? extends SelectableEntity>> selectedItems = new HashMap<>();
    /**
     * Choices captured at the last confirm. When reset empties this map, refresh clears every
     * click row.
     */
    Map<CommonItemLayout, ArrayList<? extends SelectableEntity>> confirmedItems = new HashMap<>();

    List<CommonItemLayout> textItems = new ArrayList<>();
    /**
     * Text values captured at the last confirm, which refresh writes back into the rows.
     */
    Map<CommonItemLayout, String> textValues = new HashMap<>();

    public BaseFilterView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    abstract int getLayoutFile();

    abstract void setupItems();

    Callback callBack;

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /**
     * The field name is stored as the view tag and later used as the filterStore key, so two rows
     * given the same name would overwrite each other's parameter.
     */
    BaseFilterView addTextItem(String fieldName, CommonItemLayout item) {
        item.setTag(fieldName);
        textItems.add(item);
        return this;
    }

    BaseFilterView addClickItem(String fieldName, CommonItemLayout item, OnClickListener listener) {
        item.setTag(fieldName);
        item.bindClickListener(listener);
        clickItems.add(item);
        return this;
    }

    /**
     * After this call, closing the drawer in any way (the fold button, the confirm button or a
     * swipe) ends in onFilterClosed.
     */
    public void setDrawerLayout(@NonNull DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                onFilterClosed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    protected void init() {
        // The context must be a TBaseActivity, or this cast throws. Subclasses launch their
        // selection screens from it.
        activity = (TBaseActivity) getContext();
        View view = View.inflate(getContext(), getLayoutFile(), null);
        addView(view);
        // This runs inside the base constructor, so subclass fields are filled before the
        // subclass's own initializers run. A subclass field given an initializer would therefore
        // overwrite the bound view.
        ButterKnife.bind(this);
        // Must come after bind, because subclasses register their bound row fields here.
        setupItems();
    }

    /**
     * Each click row gets its confirmed list, or null if it was never confirmed, and each text row
     * gets its confirmed text. Through the setters this also rewrites filterStore to match.
     */
    protected void refresh() {
        selectedItems.clear();
        for (CommonItemLayout commonItemLayout : clickItems) {
            setSelectedItems(commonItemLayout, confirmedItems.get(commonItemLayout));
        }
        for (CommonItemLayout commonItemLayout : textItems) {
            setTextValue(commonItemLayout, textValues.get(commonItemLayout));
        }

    }

    public HashMap<String, String> getResultDataMap() {
        // Returns a copy, so callers can change the map without touching filterStore.
        return new HashMap<>(filterStore.getParams());
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    protected void onFilterClosed() {
        refresh();
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * 确认
     */
    @OnClick(R.id.bt_filter_view_ok)
    public void foldFilterOk() {
        // Map entries are copied, but the list objects stay shared with selectedItems.
        confirmedItems.clear();
        confirmedItems.putAll(selectedItems);
        // Text rows are read only at confirm time. Until then, typed text exists only in the row
        // view.
        if (textItems.size() > 0) {
            for (CommonItemLayout commonItemLayout : textItems) {
                textValues.put(commonItemLayout, commonItemLayout.getValueText());
            }
        }
        // Pushes the just-confirmed text values into filterStore before onConfirm runs, so a
        // caller reading getResultDataMap there sees them.
        refresh();
        closeDrawer();
        if (callBack != null) {
            callBack.onConfirm();
        }
    }

    /**
     * 重置
     */
    @OnClick(R.id.bt_filter_view_reset)
    public void reset() {
        // Rows and filterStore are emptied at once, but the drawer stays open and no callback
        // fires.
        confirmedItems.clear();
        textValues.clear();
        refresh();
    }

    /**
     * 收起筛选 tab
     */
    @OnClick(R.id.ivb_filter_view_packUp)
    public void foldFilterTab() {
        // Pending edits are not discarded here but when the drawer listener reports the close.
        closeDrawer();
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    /**
     * Example: names A and B give "A,B". Removing the last character is safe because the empty
     * check guarantees at least one trailing comma.
     */
    protected <T extends SelectableEntity> String joinNames(List<T> list) {
        if (CollectionUtils.isEmpty(list)) return "";
        StringBuilder sb = new StringBuilder();
        for (T entity : list) {
            sb.append(entity.getName()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    protected <T extends SelectableEntity> ArrayList<Long> toIdList(List<T> list) {
        // Yields null rather than an empty list when there are no entities.
        if (CollectionUtils.isEmpty(list)) return null;
        ArrayList<Long> longList = new ArrayList<>();
        for (T entity : list)
            longList.add(entity.getId());
        return longList;
    }

    protected void setTextValue(CommonItemLayout item, String value) {
        // The row text and the tagged parameter are rewritten from the same value, keeping the
        // view and filterStore in step.
        item.setValueTextOrDefault(value, "");
        filterStore.putOrRemove((String) item.getTag(), value);
    }

    protected <T extends SelectableEntity> void setSelectedItems(CommonItemLayout item, ArrayList<T> list) {
        // Stored even when empty or null. getSelectedItems then hands exactly this back to a
        // selection screen as its preselection.
        selectedItems.put(item, list);
        if (CollectionUtils.isEmpty(list)) {
            item.setValueTextOnly("");
            // An empty choice removes the key instead of storing an empty list.
            filterStore.remove((String) item.getTag());
        } else {
            item.setValueTextOnly(joinNames(list));
            filterStore.putList((String) item.getTag(), toIdList(list));
        }
    }

    ArrayList<? extends SelectableEntity> getSelectedItems(CommonItemLayout item) {
        return selectedItems.get(item);
    }

    public Callback getCallBack() {
        return callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }
}
