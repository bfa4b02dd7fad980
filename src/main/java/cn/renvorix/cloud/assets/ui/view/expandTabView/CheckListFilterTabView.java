/*
 * Implements a two-pane multi-select filter. The left list shows option categories, each with a
 * count of its checked children. The right list shows the children of the category selected on the
 * left, each with a check box. Both adapters read baseFilterOptionList directly and flip the
 * checked flags of its OptionItem objects in place, so that list is itself the selection state.
 * The confirm button only calls the listener, which reads the result back through
 * getmBaseFilterOptionList. selectedLeftIndex links the panes: a left tap changes it, and the
 * right adapter resolves its rows through it. Defaults are applied again whenever a list is set or
 * the clear button is pressed.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckListFilterTabView extends LinearLayout implements DismissCallback {

    private Context context;
    private Button clearButton;
    private Button submitButton;

    private ListView leftList;
    private ListView rightList;

    private LeftCategoryAdapter leftAdapter;
    private RightOptionAdapter rightAdapter;

    private List<String> labels = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    private SparseArray<List<String>> valueGroups = new SparseArray<>();

    private FilterConfirmListener selectListener;

    private int firstIndex = 0;
    /**
     * Index into baseFilterOptionList of the category highlighted on the left and listed on the
     * right; both adapters read it on every getView.
     */
    private int selectedLeftIndex = 0;
    private int secondIndex = 0;
    private String showText = "";

    /**
     * Starts empty, so both adapters report zero rows until setmBaseFilterOptionList supplies
     * data.
     */
    private List<OptionItem> baseFilterOptionList = new ArrayList<>();

    public CheckListFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.expand_tab_view_check_list_view, this, true);

        leftList = findViewById(R.id.lv_customer_list_filter_left);
        rightList = findViewById(R.id.lv_customer_list_filter_right);

        submitButton = findViewById(R.id.bt_customer_list_filter_submit);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    // The listener gets no arguments; it is expected to read the checked flags
                    // from getmBaseFilterOptionList.
                    selectListener.onConfirm();
                }
            }
        });
        clearButton = findViewById(R.id.bt_customer_list_filter_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelection();
            }
        });
        this.initAdapters();
    }

    /**
     * 重置选择选项
     */
    private void resetSelection() {
        // Every child of every category is unchecked first; applyDefaults then rechecks the first
        // option of each single-choice category, so such a category with options A, B and C ends
        // with only A checked.
        for (OptionItem baseFilterOption: this.baseFilterOptionList) {
            for (OptionItem option: baseFilterOption.childOptions) {
                option.checked = false;
            }
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();

        this.applyDefaults();
    }

    private void initAdapters() {
        leftAdapter = new LeftCategoryAdapter();
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A left tap only moves the highlight and changes no checked flag; the left
                // adapter is refreshed to move the highlight, and the right adapter to show the
                // new category's children.
                selectedLeftIndex = position;
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });

        rightAdapter = new RightOptionAdapter();
        rightList.setAdapter(rightAdapter);
        // Called only after both adapters exist, because setDefaultSelect notifies both; on the
        // empty starting list the loop does nothing.
        this.applyDefaults();
    }

    /**
     * 应用默认值
     */
    private void applyDefaults() {
        // Each category index is passed to setDefaultSelect in turn, so every category of the
        // current list is normalised.
        for (int i = 0; i < baseFilterOptionList.size(); i++) {
            setDefaultSelect(i);
        }
    }

    @Override
    public void onDismiss() {

    }

    public class LeftCategoryAdapter extends BaseAdapter {

        /**
         * Returns null instead of throwing when position is at or past the end of the list.
         */
        public OptionItem getCategoryAt(int position) {
            OptionItem category = null;
            if (baseFilterOptionList != null &&
                    position < baseFilterOptionList.size()) {
                category = baseFilterOptionList.get(position);
            }
            return category;
        }

        @Override
        public int getCount() {
            return baseFilterOptionList == null ? 0 : baseFilterOptionList.size();
        }

        @Override
        public Object getItem(int position) {
            return getCategoryAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_tab_view_check_list_view_item_left, parent, false);
            TextView nameView = convertView.findViewById(R.id.tv_expand_tab_view_list_filter_tab_left_name);
            TextView countView = convertView.findViewById(R.id.tv_expand_tab_view_list_filter_tab_left_count);
            LinearLayout layout = convertView.findViewById(R.id.ll_customer_list_filter_tab_view_left);
            OptionItem item = this.getCategoryAt(position);

            String text = item.name;
            nameView.setText(TextUtils.isEmpty(text) ? "" : text);

            // Counts checked children for the badge; for example, two of five checked shows "2",
            // while none checked shows an empty string rather than "0".
            if (item.childOptions != null && item.childOptions.size() > 0) {
                int nCount = 0;
                for (OptionItem temp : item.childOptions) {
                    if (temp.checked) {
                        nCount++;
                    }
                }

                countView.setText(nCount > 0 ? nCount + "" : "");
            } else {
                countView.setText("");
            }

            if (selectedLeftIndex == position) {
                // 选中时
                layout.setBackgroundResource(R.drawable.expand_tab_view_choose_item_selected);
            } else {
                layout.setBackgroundResource(R.drawable.expand_tab_view_choose_first_item_selector);
            }

            return convertView;
        }
    }

    public class RightOptionAdapter extends BaseAdapter {

        public OptionItem getSelectedLeft() {
            // Resolves the right pane's category through selectedLeftIndex, so the right rows
            // change as soon as that index changes.
            return leftAdapter.getCategoryAt(selectedLeftIndex);
        }

        public OptionItem getOptionAt(int position) {
            // Returns null when the selected category has no children; otherwise it indexes that
            // category's childOptions directly.
            int count = getCount();
            if (count <= 0) {
                return null;
            } else {
                return this.getSelectedLeft().childOptions.get(position);
            }
        }

        @Override
        public int getCount() {
            // Gives zero rows when no category exists at selectedLeftIndex or when that category
            // has no child list.
            if (this.getSelectedLeft() == null ||
                    this.getSelectedLeft().childOptions == null) {
                return 0;
            } else {
                return baseFilterOptionList.get(selectedLeftIndex).childOptions.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return getOptionAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RightOptionHolder rightView;
            // Standard holder reuse: a new row gets its holder stored as the tag, and a recycled
            // row takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expand_tab_view_check_list_view_item_right, parent, false);
                rightView = new RightOptionHolder(convertView);
                convertView.setTag(rightView);
            } else {
                rightView = (RightOptionHolder) convertView.getTag();
            }

            rightView.bind(this.getOptionAt(position));
            return convertView;
        }

        private class RightOptionHolder implements OnClickListener {
            TextView nameView;
            CheckBox checkBox;
            LinearLayout rowLayout;
            /**
             * Set again on every bind, so a tap on a recycled row acts on the option that row
             * currently shows.
             */
            OptionItem boundOption;

            public RightOptionHolder(View convertView) {
                nameView = convertView.findViewById(R.id.tv_customer_list_filter_tab_view_right_name);
                checkBox = convertView.findViewById(R.id.cb_customer_list_filter_tab_view_right_select);
                rowLayout = convertView.findViewById(R.id.ll_customer_list_filter_tab_view_right);
                // The listener sits on the whole row, so a tap anywhere in it goes through
                // onClick, and onClick sets the check box from the model.
                rowLayout.setOnClickListener(this);
            }

            public void bind(OptionItem item) {
                boundOption = item;
                String text = item.name;
                nameView.setText(TextUtils.isEmpty(text) ? "" : text);
                if (item.checked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // Availability belongs to the category, not the option: every child of an
                // unavailable category is drawn grey but keeps its checked flag.
                if (getSelectedLeft().isAvailable) {
                    nameView.setTextColor(Color.BLACK);
                } else {
                    nameView.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_customer_list_filter_tab_view_right:
                        // A tap in an unavailable category only shows a toast and changes nothing.
                        if (!getSelectedLeft().isAvailable) {
                            LogUtils.toast(getContext(), "当前选项不可用!");
                            return;
                        } else {
                            if (getSelectedLeft().singleChoose) {
                                // Single choice clears every sibling, including the tapped option,
                                // before the toggle below; the toggle then always sets the tapped
                                // option to checked, so tapping the option already checked leaves
                                // it checked and never leaves the category with none.
                                for (OptionItem option: getSelectedLeft().childOptions) {
                                    option.checked = false;
                                }
                            } else {
                                // A maxChoose of 0 or less means no limit. With maxChoose 3 and
                                // three already checked, a tap on an unchecked row is refused and
                                // the rows are rebound from the model.
                                if (getSelectedLeft().maxChoose > 0) {
                                    int nCurrentSelectedCount = 0;
                                    for (OptionItem option1: getSelectedLeft().childOptions) {
                                        if (option1.checked) {
                                            nCurrentSelectedCount++;
                                        }
                                    }

                                    // Only taps on unchecked rows are limited; with three of three
                                    // checked, tapping a checked row passes this test and unchecks
                                    // it, leaving two.
                                    if (!boundOption.checked && nCurrentSelectedCount >= getSelectedLeft().maxChoose) {
                                        LogUtils.toast(getContext(), "当前限制选取" + getSelectedLeft().maxChoose + "项");
                                        notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }

                            // The toggle happens only after the checks above; the left adapter is
                            // refreshed so the category's count badge follows the change.
                            boundOption.checked = !boundOption.checked;
                            checkBox.setChecked(boundOption.checked);
                            leftAdapter.notifyDataSetChanged();
                            notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 选择
     */
    public interface FilterConfirmListener {
        void onConfirm();
    }

    /**
     * Returns the same list object that was passed to setmBaseFilterOptionList, whose checked
     * flags hold the current selection.
     */
    public List<OptionItem> getmBaseFilterOptionList() {
        return this.baseFilterOptionList;
    }

    /**
     * 设置指定分组的默认选中状态
     *
     * @param pos 分组位置
     */
    public void setDefaultSelect(int pos) {
        // A position at or past the end of the list, or a null list, is ignored.
        if (this.baseFilterOptionList != null && pos < this.baseFilterOptionList.size()) {
            OptionItem optionItem = this.baseFilterOptionList.get(pos);
            if (optionItem != null && optionItem.childOptions != null) {
                // Keeps the first checked option and unchecks every later one; for example, with B
                // and D checked, B stays and D is cleared. With none checked, the first option is
                // checked.
                if (optionItem.singleChoose) {
                    int nCheckedCount = 0;
                    for (OptionItem item : optionItem.childOptions) {
                        if (nCheckedCount >= 1) {
                            item.checked = false;
                        } else {
                            if (item.checked) {
                                nCheckedCount++;
                            }
                        }
                    }

                    if (nCheckedCount <= 0) {
                        optionItem.childOptions.get(0).checked = true;
                    }
                } else {
                    // Categories that allow several choices lose every preset checked flag, so
                    // they always start with nothing selected.
                    for (OptionItem item : optionItem.childOptions) {
                        item.checked = false;
                    }
                }

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }
    public void setOnSelectListener(FilterConfirmListener onSelectListener) {
        selectListener = onSelectListener;
    }

    public void setmBaseFilterOptionList(List<OptionItem> baseFilterOptionList) {
        // The caller's list is stored, not copied, so applyDefaults below changes the checked
        // flags of the caller's own OptionItem objects.
        this.baseFilterOptionList = baseFilterOptionList;
        this.applyDefaults();

        this.leftAdapter.notifyDataSetChanged();
        this.rightAdapter.notifyDataSetChanged();
    }
}
