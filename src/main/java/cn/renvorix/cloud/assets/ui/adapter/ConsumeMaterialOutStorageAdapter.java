/*
 * Lists the materials picked for an out-storage form, optionally topped by a header view, and
 * turns them into MaterialEntry requests. When a header is set, every position the RecyclerView
 * uses is shifted by one: getItemCount, getItemViewType and getMaterialAt all apply that offset,
 * and createItemHolder builds a wrapper holder for the header and a ViewHolder for material rows.
 * In edit mode a tap on a row's quantity or remark field makes it editable through selectLayout.
 * Text watchers write typed values straight back into the bound MaterialRecord, which
 * buildConsumptions later validates and converts.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialEntry;
import cn.renvorix.cloud.assets.entity.material.MaterialRecord;
import cn.renvorix.cloud.assets.entity.material.OutStorageDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConsumeMaterialOutStorageAdapter extends TreeSelectAdapter<MaterialRecord> {

    /**
     * Read when a ViewHolder is constructed and when it binds. Holders built while it is true get
     * the editable quantity and remark wiring, and bound rows then use an empty default instead of
     * "-".
     */
    protected boolean editMode = false;
    /**
     * When non-null it occupies adapter position 0 and shifts every material position by one.
     */
    protected View headerView;
    private Map<MaterialRecord, View> materialViews = new HashMap<>();
    /**
     * The field currently editable; selectLayout turns the previous one read-only before
     * switching.
     */
    private CommonItemLayout selectedLayout = null;

    public ConsumeMaterialOutStorageAdapter(Context context, boolean choice) {
        super(context, choice);
    }

    /**
     * Starts a field read-only and routes clicks on it to itemClickListener, so editing only
     * begins after a tap.
     */
    private void prepareLayout(CommonItemLayout cilItem) {
        cilItem.setValueEditable(false);
        cilItem.bindClickListener(itemClickListener);
    }

    /**
     * Makes the tapped field the editable one. Passing null only locks the previous field and
     * leaves selectedLayout unchanged. The focus listener undoes the editing once focus leaves.
     * The posted runnable runs after the field has been switched to editable, so the numeric
     * decimal input type and the soft keyboard apply to the live edit text. The numeric type is
     * set only for the field tagged "cilMaterialNum" in the ViewHolder constructor.
     */
    public void selectLayout(CommonItemLayout commonItemLayout) {
        if (selectedLayout != null && !selectedLayout.equals(commonItemLayout)) {
            selectedLayout.setValueEditable(false);
        }
        if (commonItemLayout != null) {
            selectedLayout = commonItemLayout;
            final CommonItemLayout layout = commonItemLayout;
            commonItemLayout.setValueEditable(true);
            commonItemLayout.getValueEditText().setOnFocusChangeListener(focusChangeListener);
            commonItemLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (layout.getTag() != null && "cilMaterialNum".equals(layout.getTag().toString())) {
                        layout.getValueEditText().setInputType(
                                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    AppContext.showSoftInput(commonItemLayout.getValueEditText());
                }
            });

        }
    }

    /**
     * The click can arrive on the layout itself or on a direct child such as its edit text, so the
     * parent is checked as well.
     */
    private View.OnClickListener itemClickListener = view -> {
        if (view instanceof CommonItemLayout) {
            selectLayout((CommonItemLayout) view);
        } else if (view.getParent() instanceof CommonItemLayout) {
            selectLayout((CommonItemLayout) view.getParent());
        }
    };

    /**
     * On losing focus the field returns to read-only and this listener removes itself;
     * selectLayout attaches it again on the next tap.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                ((CommonItemLayout) v.getParent()).setValueEditable(false);
                v.setOnFocusChangeListener(null);
            }
        }
    };

    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // Type 1 is what getItemViewType reports for the header position.
        if (viewType == 1) {
            ViewGroup vg;
            // A View can have only one parent, so the header is detached from any earlier wrapper
            // before being added to a new one; Android would otherwise throw when adding it.
            if ((vg = (ViewGroup) headerView.getParent()) != null) {
                vg.removeView(headerView);
            }
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(headerView);
            holder = new ItemHolder(frameLayout);
        } else {
            holder = new ViewHolder(parent);
        }
        return holder;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Passes the record instead of the raw position, so a click on the header row yields null.
        onItemClick(getMaterialAt(position));
    }

    // 已有相同 id 的耗材时不再添加
    public void addItem(MaterialRecord item) {
        if (item != null) {
            for (MaterialRecord material : items) {
                if (material.getId() == item.getId()) {
                    return;
                }
            }
            super.addItem(item);
        }
    }

    /**
     * Removes in place through the iterator, which avoids ConcurrentModificationException, and
     * refreshes the whole list once at the end. Null or empty ids leave the list untouched and
     * skip the refresh.
     */
    public void removeItemsById(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) return;
        for (Iterator<MaterialRecord> iterator = items.iterator(); iterator.hasNext(); ) {
            MaterialRecord record = iterator.next();
            if (ids.contains(record.getId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with a header and three records, position 0 gives null and position 2 gives the
     * second record; without a header, position 2 gives the third.
     */
    public MaterialRecord getMaterialAt(int position) {
        // 第一个位置为header
        return headerView != null ? (position == 0 ? null : super.getItem(position - 1))
                : super.getItem(position);
    }

    @Override
    public MaterialRecord getItem(int position) {
        // Routing getItem through the header offset means every getItem call sees the same mapping
        // as onBindItem.
        return getMaterialAt(position);
    }

    /**
     * When the current list is empty, the batch goes in as-is through setData, so duplicate ids
     * within that first batch are not filtered. Later batches pass each record through addItem's
     * id check.
     */
    public void addMaterials(List<MaterialRecord> records) {
        if (CollectionUtils.isEmpty(records)) return;
        if (CollectionUtils.isEmpty(getItems())) {
            setData(records);
        } else {
            for (MaterialRecord record : records) {
                addItem(record);
            }
        }
    }

    /**
     * Single-choice mode also hides the per-row select icon in ViewHolder.bind.
     */
    public void setEditable(boolean editable) {
        setSingleChoice(editable);

    }

    /**
     * Replaces the whole list with records built from the details, whereas addRecords appends
     * through addMaterials.
     */
    public void addOrders(List<OutStorageDetail> data) {
        List<MaterialRecord> list = new ArrayList<>();
        for (OutStorageDetail detail : data) {
            list.add(new MaterialRecord(detail));
        }
        setData(list);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void addRecords(List<MaterialDetail> data) {
        List<MaterialRecord> list = new ArrayList<>();
        for (MaterialDetail detail : data) {
            list.add(new MaterialRecord(detail));
        }
        addMaterials(list);
    }

    @Override
    public int getItemCount() {
        // Example: five records plus a header report six positions.
        return headerView == null ? super.getItemCount() : (super.getItemCount() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? 1 : super.getItemViewType(position);
    }

    /**
     * Rows are removed while the selection map is still populated, and only then is the selection
     * cleared; the reverse order would leave nothing to remove. The map's keys are used as record
     * ids.
     */
    public void clearSelected() {
        if (hasSelection()) {
            removeItemsById(getSelectedMap().keySet());
            setSelectedItems(null);
        }
    }

    /**
     * Stops at the first invalid record with a ValidationException, so either every record yields
     * an entry or nothing is returned.
     */
    public List<MaterialEntry> buildConsumptions() throws ValidationException {
        List<MaterialEntry> requests = new ArrayList<>();
        // The pattern runs first, so parseDouble never sees malformed text, and a null quantity
        // becomes the string "null" and fails it. Examples: "12.5" passes, "012" and "1.234" fail
        // the pattern, and "0" or "0.00" match but fail the greater-than-zero check.
        for (MaterialRecord record : items) {
            // 数量：最多8位整数，最多2位小数
            if (!String.valueOf(record.materialNumStr).matches("^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$")
                    || Double.parseDouble(record.materialNumStr) <= 0) {
                throw new ValidationException("耗材数量", record.materialNumStr, "耗材数量必须大于0");
            }
            // The remark check may also throw; it runs only after the quantity has passed.
            Validator.validateRemark("备注", record.remark);
            MaterialEntry entry = new MaterialEntry(record.materialId, Double.parseDouble(record.materialNumStr), record.remark);
            requests.add(entry);
        }
        return requests;
    }

    /**
     * Delegates to createItemHolder so header and material rows share one creation path.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Row for one MaterialRecord; material is the record currently shown, and the edit-mode text
     * watchers write into it.
     */
    class ViewHolder extends ItemViewHolder {
        @BindView(R.id.cil_materialCode)
        CommonItemLayout cilMaterialCode;
        @BindView(R.id.cil_materialName)
        CommonItemLayout cilMaterialName;
        @BindView(R.id.cil_materialBrand)
        CommonItemLayout cilMaterialBrand;
        @BindView(R.id.cil_materialModel)
        CommonItemLayout cilMaterialModel;
        @BindView(R.id.cil_materialNum)
        CommonItemLayout cilMaterialNum;
        @BindView(R.id.cil_remark)
        CommonItemLayout cilRemark;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;

        private MaterialRecord material;


        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_consume_material_out_storage_list);
            ButterKnife.bind(this, itemView);
            // Checked only at construction, so holders created before setEditMode(true) lack these
            // watchers and the click handling.
            if (editMode) {
                prepareLayout(cilMaterialNum);
                cilMaterialNum.setKeyText(true, "出库数量");
                cilMaterialNum.setValueHint("请输入数量");
                cilMaterialNum.setTag("cilMaterialNum");
                cilMaterialNum.getValueEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (material != null) {
                            // Every keystroke updates the record, so buildConsumptions reads the
                            // latest text without an explicit save step.
                            material.materialNumStr = s.toString();
                        }
                    }
                });

                prepareLayout(cilRemark);
                cilRemark.setValueHint("请输入备注");
                cilRemark.getValueEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (material != null) {
                            material.remark = s.toString();
                        }
                    }
                });
            }
        }

        @Override
        public void onBindItem(int position) {
            bind(getMaterialAt(position));
        }

        @Override
        void bind(MaterialRecord material) {
            // Assigned before the fields are filled, so the watchers target this record rather
            // than the one a recycled holder showed before.
            this.material = material;
            cilMaterialCode.setValueTextOrDefault(material.materialCode, "-");
            cilMaterialName.setValueTextOrDefault(material.materialName, "-");
            cilMaterialBrand.setValueTextOrDefault(material.brand, "-");
            cilMaterialModel.setValueTextOrDefault(material.model, "-");
            String defaultStr = editMode ? "" : "-";
            cilMaterialNum.setValueTextOrDefault(material.materialNumStr, defaultStr);
            cilRemark.setValueTextOrDefault(material.remark, defaultStr);

            // The select icon reflects isSelected only in multi-choice mode; single choice hides
            // it.
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {
                ivSelectButton.setVisibility(View.VISIBLE);
                boolean contains = isSelected(material);
                ivSelectButton.setImageResource(contains ? R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck);
            }
        }
    }

    /**
     * Holder for the header wrapper; its onBindItem does nothing, so the header keeps whatever
     * content it was given.
     */
    class ItemHolder extends ItemViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int position) {

        }
    }
}
