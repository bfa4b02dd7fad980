/*
 * Backs a list of consumable materials being put into storage, with an optional header row at
 * position 0 and, in input mode, editable quantity and amount fields on each row. Records come in
 * from stock details or order details, adding them one at a time skips ids already present, and
 * they can be removed by id or by the current selection. Editing a row's quantity or amount
 * recomputes the linked field on its record (total, quantity or unit price, chosen by the record's
 * valuation method) and sends the new sum of all amounts to the listener. buildConsumeList checks
 * every record and turns them into MaterialAmount objects.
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
import cn.renvorix.cloud.assets.code.valuation.ValuationMethod;
import cn.renvorix.cloud.assets.entity.material.InStorageDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialAmount;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialRecord;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *消耗物入库使用适配器
 */

public class ConsumeMaterialInStorageAdapter extends TreeSelectAdapter {
    /**
     * Read by each ViewHolder constructor to decide whether quantity and amount become tap-to-edit
     * fields, and by bind to pick the empty placeholder.
     */
    protected boolean inputMode = false;

    /**
     * Receives the recomputed sum of all totalAmount values; when null, the notify step does
     * nothing.
     */
    private OnTotalAmountListener totalAmountListener;

    private Map<MaterialRecord, View> checkedViews = new HashMap<>();
    /**
     * When set, shifts every data position by one: position 0 becomes the header row.
     */
    protected View headerView;
    /**
     * The one layout currently switched to editable, so that focusing another row's field can
     * switch it back first.
     */
    private CommonItemLayout focusedLayout = null;

    /**
     * Taps can land on the layout itself or on one of its direct children; both cases focus the
     * enclosing layout.
     */
    private View.OnClickListener itemClickListener = view -> {
        if (view instanceof CommonItemLayout) {
            focusLayout((CommonItemLayout) view);
        } else if (view.getParent() instanceof CommonItemLayout) {
            focusLayout((CommonItemLayout) view.getParent());
        }
    };

    /**
     * When the edit text loses focus, its parent layout goes back to read-only and the listener
     * removes itself, so it fires once for each focusLayout call. The cast assumes the edit text's
     * direct parent is a CommonItemLayout.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                ((CommonItemLayout) view.getParent()).setValueEditable(false);
                view.setOnFocusChangeListener(null);
            }
        }
    };

    public ConsumeMaterialInStorageAdapter(Context context, boolean isSingleChoice) {
        super(context, isSingleChoice);
    }

    @Override
    public TreeSelectAdapter<MaterialRecord>.ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Type 1 is the header type from getItemViewType. A view can have only one parent, so the
        // header is detached from any previous container before it is wrapped in a new full-width
        // FrameLayout.
        if (viewType == 1) {
            ViewGroup viewParent = (ViewGroup) headerView.getParent();
            if (viewParent != null) {
                viewParent.removeView(headerView);
            }
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(headerView);
            return new HeaderViewHolder(layout);
        } else {
            return new ViewHolder(parent);
        }
    }

    /**
     * Rebinds the whole list because the item count and the position offset both change.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        super.onItemClick(itemView, position);
        // Passes the record for this position, which is null when position 0 is the header.
        onItemClick(getMaterial(position));
    }

    public void addMaterial(MaterialRecord materialRecord) {
        if (materialRecord == null) {
            return;
        }
        // Compares ids with ==; on a match the record is dropped without adding it, so appending
        // the same id twice leaves one row.
        for (MaterialRecord record : (List<MaterialRecord>) items) {
            if (record.getId() == materialRecord.getId()) {
                return;
            }
        }
        // Calls the base addItem directly, because this class's addItem routes back here and would
        // loop.
        super.addItem(materialRecord);
    }

    public void setListener(OnTotalAmountListener listener) {
        this.totalAmountListener = listener;
    }

    @Override
    public void addItem(Object item) {
        // Routes base-class additions through the duplicate-id check.
        addMaterial((MaterialRecord) item);
    }

    public void removeMaterials(Collection<Long> materialIds) {
        if (CollectionUtils.isEmpty(materialIds)) {
            return;
        }
        // Uses the iterator's remove so that items can be dropped while looping without a
        // concurrent-modification error.
        Iterator<MaterialRecord> iterator = items.iterator();
        while (iterator.hasNext()) {
            MaterialRecord record = iterator.next();
            if (materialIds.contains(record.getId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to a data index. With a header, position 0 gives null and position
     * 3 gives data item 2; without one, positions map directly.
     */
    public MaterialRecord getMaterial(int position) {
        if (headerView != null) {
            if (position == 0) {
                return null;
            } else {
                return (MaterialRecord) super.getItem(position - 1);
            }
        } else {
            return (MaterialRecord) super.getItem(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getMaterial(position);
    }

    public void addMaterials(List<MaterialRecord> materials) {
        if (CollectionUtils.isEmpty(materials)) {
            return;
        }
        // An empty list is replaced wholesale by setData, so duplicates inside materials itself
        // are kept on this path. Otherwise each record goes through the per-id check.
        if (CollectionUtils.isEmpty(getItems())) {
            setData(materials);
        } else {
            for (MaterialRecord materialRecord : materials) {
                addMaterial(materialRecord);
            }
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.setSingleChoice(selectionMode);
    }

    /**
     * Replaces the current list with one record per stock detail.
     */
    public void setMaterialsFromStock(List<InStorageDetail> stockDetails) {
        List<MaterialRecord> materialRecords = new ArrayList<>();
        for (InStorageDetail stock : stockDetails) {
            materialRecords.add(new MaterialRecord(stock));
        }
        setData(materialRecords);
    }

    public void setInputMode(boolean inputMode) {
        this.inputMode = inputMode;
        notifyDataSetChanged();
    }

    /**
     * Unlike the stock variant, this appends to the current list and skips ids already present.
     */
    public void setMaterialsFromOrders(List<MaterialDetail> materialDetails) {
        List<MaterialRecord> materialRecords = new ArrayList<>();
        for (MaterialDetail materialDetail : materialDetails) {
            materialRecords.add(new MaterialRecord(materialDetail));
        }
        addMaterials(materialRecords);
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row so that the last data item is still reachable after the
        // offset.
        return headerView != null ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * 清除所有已经选中的耗材
     */
    public void clearSelection() {
        if (hasSelection()) {
            // The selected map's keys are record ids. The removal runs before the selection is
            // cleared, and the total is then recomputed over the remaining rows.
            removeMaterials(getSelectedMap().keySet());
            setSelectedItems(null);
            notifyTotalAmountChanged();
        }
    }

    public List<MaterialAmount> buildConsumeList() throws ValidationException {
        List<MaterialAmount> materialAmountList = new ArrayList<>();
        for (MaterialRecord materialRecord : (List<MaterialRecord>) items) {
            // Quantity must be either 0 or a number of 1 to 8 digits with no leading zero, with at
            // most two decimals. For example, "12.5" passes, while "012", "0.999" and "123456789"
            // fail. A null quantity becomes the string "null" and fails.
            if (!String.valueOf(materialRecord.materialNumStr).matches("^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$")) {
                throw new ValidationException("耗材数量", materialRecord.materialNumStr, "耗材数量必须大于0");
            }
            // "0" and "0.00" pass the pattern, so this separate check enforces a value greater
            // than zero.
            if (!(Double.valueOf(materialRecord.materialNumStr) > 0)) {
                throw new ValidationException("耗材数量", materialRecord.materialNumStr, "耗材数量必须大于0");
            }
            if (materialRecord.totalAmount == null || materialRecord.totalAmount < 0) {
                throw new ValidationException("耗材金额", String.valueOf(materialRecord.totalAmount), "耗材金额必须大于等于0");
            }
            // toPlainString avoids exponent notation, so the same digit rule applies to the
            // amount: 5.0 gives "5.0" and passes, 1.234 gives "1.234" and fails, and 1.0E8 gives
            // "100000000" and fails on length.
            String amount=BigDecimal.valueOf(materialRecord.totalAmount).toPlainString();
            if (!amount.matches("^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$")) {
                throw new ValidationException("耗材金额", amount, "请输入正确的金额");
            }

            // The first record that fails stops the loop with a ValidationException, so either
            // every record is converted or none is returned.
            materialAmountList.add(new MaterialAmount(materialRecord.materialId,
                    Double.valueOf(materialRecord.materialNumStr),
                    materialRecord.unitPrice,
                    materialRecord.totalAmount));
        }
        return materialAmountList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Holds the FrameLayout that wraps the header; there is nothing to bind because the header's
     * content comes from setHeaderView.
     */
    class HeaderViewHolder extends TreeSelectAdapter<MaterialRecord>.ItemViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int position) {

        }

    }

    class ViewHolder extends TreeSelectAdapter<MaterialRecord>.ItemViewHolder {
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
        @BindView(R.id.cil_amount)
        CommonItemLayout cilAmount;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;
        @BindView(R.id.cil_unit_price)
        CommonItemLayout cilUnitPrice;

        /**
         * Set only after bind has filled the fields, and null while it does so, so that text
         * changes made during binding are not written into a record.
         */
        private MaterialRecord material;

        /**
         * While quantity is being edited, the amount watcher is removed so that the total written
         * back to the amount field cannot trigger a quantity recalculation in turn. It is added
         * back at the end of afterTextChanged.
         */
        private TextWatcher quantityWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 暂时移除金额监听，避免数量和金额互相触发
                cilAmount.getValueEditText().removeTextChangedListener(amountWatcher);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (material != null) {
                    material.materialNumStr = editable.toString();
                }
                if (material != null) {
                    // Fixed-cost records derive the total from quantity × unit price; other
                    // valuation methods keep the total and derive the unit price instead.
                    if (ValuationMethod.FIXED_COST.getCode().equals(material.calculateMethod)) {
                        updateTotalAmount(cilAmount, material);
                    } else {
                        updateUnitPrice(cilUnitPrice, material);
                    }
                }
                cilAmount.getValueEditText().addTextChangedListener(amountWatcher);
            }
        };

        /**
         * The mirror of the quantity watcher. It removes the quantity watcher during the edit and
         * re-adds it afterwards, so that a derived quantity written to the field does not start a
         * loop.
         */
        private TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                cilMaterialNum.getValueEditText().removeTextChangedListener(quantityWatcher);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (material != null) {
                    String amount = editable.toString();
                    // A blank entry or a lone "." would fail Double.valueOf, so both count as an
                    // amount of 0.
                    if (StringUtils.isBlank(amount) || ".".equals(amount)) {
                        material.totalAmount = 0d;
                    } else {
                        material.totalAmount = Double.valueOf(amount);
                    }
                }
                // Runs even when no record is bound, so the listener always sees the current sum
                // after the amount field changes.
                notifyTotalAmountChanged();
                if (material != null) {

                    // Fixed-cost records derive the quantity from the amount and the unit price;
                    // others derive the unit price from the amount and the quantity.
                    if (ValuationMethod.FIXED_COST.getCode().equals(material.calculateMethod)) {
                        updateMaterialNum(cilMaterialNum, material);
                    } else {
                        updateUnitPrice(cilUnitPrice, material);
                    }
                }
                cilMaterialNum.getValueEditText().addTextChangedListener(quantityWatcher);
            }
        };

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_consume_material_in_storage_list);
            ButterKnife.bind(this, itemView);
            // Input mode is read once, when the holder is created. Both fields start read-only,
            // become editable when tapped via focusLayout, and carry tags that focusLayout uses to
            // pick the decimal keypad.
            if (inputMode) {
                resetLayout(cilMaterialNum);
                cilMaterialNum.setKeyText(true, "入库数量");
                cilMaterialNum.setValueHint("请输入数量");
                cilMaterialNum.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                cilMaterialNum.setTag("cilMaterialNum");
                cilMaterialNum.getValueEditText().addTextChangedListener(quantityWatcher);

                resetLayout(cilAmount);
                cilAmount.setKeyText(true, "入库金额");
                cilAmount.setValueHint("请输入金额");
                cilAmount.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                cilAmount.setTag("cilAmount");
                cilAmount.getValueEditText().addTextChangedListener(amountWatcher);
            }
        }

        @Override
        public void onBindItem(int position) {
            MaterialRecord item = getMaterial(position);
            bind(item);
        }

        @Override
        void bind(MaterialRecord item) {
            this.material = null;
            // Shows "-" for empty display fields, but in input mode the quantity and amount fields
            // stay blank so the user can type straight into them.
            String emptyContent = "-";
            cilMaterialCode.setValueTextOrDefault(item.materialCode, emptyContent);
            cilMaterialName.setValueTextOrDefault(item.materialName, emptyContent);
            cilMaterialBrand.setValueTextOrDefault(item.brand, emptyContent);
            cilMaterialModel.setValueTextOrDefault(item.model, emptyContent);

            if (inputMode) {
                emptyContent = "";
            }

            cilMaterialNum.setValueTextOrDefault(item.materialNumStr, emptyContent);
            cilAmount.setValueTextOrDefault((item.totalAmount == null ? "" : String.valueOf(item.totalAmount)), emptyContent);
            this.material = item;

            // Single-choice mode hides the checkbox. Otherwise it shows the checked or unchecked
            // icon for this record's selection state.
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(isSelected(item) ? R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck);
            }
            // Shows two decimals in the default locale, or blank when the unit price is null.
            cilUnitPrice.setValueTextOnly(item.unitPrice == null ? "" : String.format(Locale.getDefault(), "%.2f", item.unitPrice));
        }
    }

    /**
     * Starts the field read-only and makes a tap on it call focusLayout.
     */
    private void resetLayout(CommonItemLayout layout) {
        layout.setValueEditable(false);
        layout.bindClickListener(itemClickListener);
    }

    /**
     * quantity = total ÷ unit price, rounded half-up to two decimals. For example, 10 ÷ 3 gives
     * 3.33. A missing or non-positive unit price leaves the quantity at 0.
     */
    private void updateMaterialNum(CommonItemLayout layout, MaterialRecord materialRecord) {
        Double unitPrice = materialRecord.unitPrice == null ? 0 : materialRecord.unitPrice;
        Double totalAmount = materialRecord.totalAmount == null ? 0 : materialRecord.totalAmount;
        BigDecimal nums = BigDecimal.ZERO;
        if (unitPrice > 0) {
            nums = BigDecimal.valueOf(totalAmount).divide(BigDecimal.valueOf(unitPrice), 2, RoundingMode.HALF_UP);
        }
        materialRecord.setMaterialNum(nums.doubleValue());
        layout.setValueTextOnly(String.format(Locale.getDefault(), "%.2f", nums));
    }

    public void focusLayout(CommonItemLayout layout) {
        // Only the previously focused layout is switched back, and only when it differs from this
        // one. A null argument just does this and keeps focusedLayout as it was.
        if (focusedLayout != null && !focusedLayout.equals(layout)) {
            focusedLayout.setValueEditable(false);
        }
        if (layout == null) {
            return;
        }
        focusedLayout = layout;
        layout.setValueEditable(true);
        layout.getValueEditText().setOnFocusChangeListener(focusChangeListener);
        // Posted so that the input type is set and the keyboard opened after the field has become
        // editable and been laid out.
        layout.post(new Runnable() {
            @Override
            public void run() {
                // 数量和金额输入框使用小数数字键盘
                if (layout.getTag() != null) {

                    if ("cilMaterialNum".equals(layout.getTag().toString()) || "cilAmount".equals(layout.getTag().toString())) {
                        layout.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }
                AppContext.showSoftInput(layout.getValueEditText());
            }
        });
    }

    /**
     * total = unit price × quantity, rounded half-up to two decimals. For example, 2.5 × "3.3"
     * gives 8.25. A blank quantity or a lone "." counts as 0, and a missing unit price counts as
     * 0.
     */
    private void updateTotalAmount(CommonItemLayout layout, MaterialRecord materialRecord) {
        Double unitPrice = materialRecord.unitPrice == null ? 0 : materialRecord.unitPrice;
        String s = materialRecord.materialNumStr;
        BigDecimal quantity = BigDecimal.ZERO;
        if (StringUtils.isNotBlank(s) && !".".equals(s)) {
            quantity = new BigDecimal(s);
        }
        BigDecimal totalAmount = BigDecimal.valueOf(unitPrice).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
        materialRecord.totalAmount = totalAmount.doubleValue();
        layout.setValueTextOnly(String.format(Locale.getDefault(), "%.2f", totalAmount));

        // The sum is sent here because the amount field was written with its watcher removed, so
        // the amount path does not run.
        notifyTotalAmountChanged();
    }

    /**
     * unit price = total ÷ quantity, rounded half-up to two decimals. For example, 10 ÷ "4" gives
     * 2.50. A quantity of zero or less keeps the unit price at 0, which avoids dividing by zero.
     */
    private void updateUnitPrice(CommonItemLayout layout, MaterialRecord materialRecord) {
        if (materialRecord != null) {
            Double totalAmount = materialRecord.totalAmount == null ? 0 : materialRecord.totalAmount;
            BigDecimal quantity = BigDecimal.ZERO;
            String s = materialRecord.materialNumStr;
            if (StringUtils.isNotBlank(s) && !".".equals(s)) {
                quantity = new BigDecimal(s);
            }
            BigDecimal unitPrice = BigDecimal.ZERO;
            if (quantity.compareTo(BigDecimal.ZERO) > 0) {
                unitPrice = BigDecimal.valueOf(totalAmount).divide(quantity, 2, RoundingMode.HALF_UP);
            }
            materialRecord.unitPrice = unitPrice.doubleValue();
            layout.setValueTextOnly(String.format(Locale.getDefault(), "%.2f", unitPrice));
        }
    }

    /**
     * Sums totalAmount over all records and skips nulls, so a row without an amount adds nothing.
     * An empty or null list reports 0.
     */
    private void notifyTotalAmountChanged() {
        if (totalAmountListener != null) {
            if (items == null || items.size() == 0) {
                totalAmountListener.onTotalAmountChanged(0d);
            } else {
                double amountCount = 0d;
                for (MaterialRecord materialRecord : (List<MaterialRecord>) items) {
                    if (materialRecord.totalAmount == null) {
                        continue;
                    }
                    amountCount = amountCount + materialRecord.totalAmount;
                }
                totalAmountListener.onTotalAmountChanged(amountCount);
            }
        }
    }

    /**
     * Lets the hosting screen show the running total of all rows' amounts.
     */
    public interface OnTotalAmountListener {
        void onTotalAmountChanged(Double totalAmount);
    }
}
