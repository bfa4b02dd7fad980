/*
 * Lists inventory asset records (`InventoryAssetVO`) and, when built as checkable, lets taps
 * toggle a selection held in `checkedItems`, keyed by `inventorySheetDetailId`. `onItemClick`
 * flips an item's membership and redraws that row, and `bindItem` reads the same map to choose the
 * check icon, so the selection survives scrolling and view reuse. `setData` empties the selection
 * before taking a new list. `updateItem` swaps a record in place only when its detail id matches
 * the record already at that position, and also refreshes the stored copy if that record was
 * selected. `getCheckedItems` hands out a new list built from the map's values.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.AuditStatus;
import cn.renvorix.cloud.assets.enums.InventoryStatus;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 盘点资产适配器
 */
public class InventoryAssetAdapter extends BaseRecyclerAdapter {

    /**
     * Placeholder for absent values, passed as the default to every `CommonItemLayout` and used
     * for a null asset code.
     */
    private final String emptyValue = "-";

    /**
     * Fixed at construction; it decides both whether clicks change the selection and whether the
     * check icon is shown.
     */
    private boolean checkable = false;
    /**
     * Keyed by detail id rather than position, so the selection stays right when rows move, and
     * entries sharing one id share one checked state; being a `HashMap`, its values come back in
     * no particular list order.
     */
    private Map<Long, InventoryAssetVO> checkedItems = new HashMap<>();

    public InventoryAssetAdapter(Context context) {
        // Defaults to a read-only list with no selection.
        this(context, false);
    }

    public InventoryAssetAdapter(Context context, boolean checkable) {
        super(context);
        this.checkable = checkable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent );
    }

    /**
     * 更新对象
     */
    public void updateItem(int position, InventoryAssetVO item) {
        if (item == null ) {
            return;
        }
        // A position at or past the end is ignored: with 5 items, position 5 returns without
        // change.
        if( getItemCount() <= position){
            return ;
        }
        InventoryAssetVO oldItem = (InventoryAssetVO) getItem(position);
        // The id must match the record already at that position; otherwise nothing is replaced, so
        // a stale position cannot overwrite a different record.
        if (oldItem != null && item.inventorySheetDetailId.equals(oldItem.inventorySheetDetailId)) {
            super.replaceItem(position, item);
            // Only a record that is already selected has its stored copy refreshed, so
            // `getCheckedItems` returns the newer data; an update never selects a record.
            if (checkedItems.containsKey(item.inventorySheetDetailId)) checkedItems.put(item.inventorySheetDetailId, item);
        }
    }

    @Override
    public void updateItem(int position, Object item) {
        // Untyped entry point from the base adapter; any object that is not an `InventoryAssetVO`
        // fails the cast with `ClassCastException`.
        updateItem(position, (InventoryAssetVO)item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The base click handling runs first and runs in both modes; the selection logic below is
        // extra.
        super.onItemClick(view, position);
        if (checkable) {
            InventoryAssetVO item = (InventoryAssetVO) getItem(position);
            if (isChecked(item)) {
                checkedItems.remove(item.inventorySheetDetailId);
            } else {
                checkedItems.put(item.inventorySheetDetailId, item);
            }
            // Redraws only this row, so `bindItem` repaints its check icon from the updated map.
            notifyItemChanged(position);
        }
    }

    @Override
    public void setData(List data) {
        // Cleared first so selections from the previous list cannot survive into a new one, even
        // when ids repeat.
        checkedItems.clear();
        super.setData(data);
    }

    public boolean isChecked(InventoryAssetVO item) {
        return checkedItems.containsKey(item.inventorySheetDetailId);
    }

    /**
     * Returns a copy, so callers can change the list without touching the adapter's selection.
     */
    public ArrayList<InventoryAssetVO> getCheckedItems() {
        ArrayList<InventoryAssetVO> checkedItemList = new ArrayList<>();
        checkedItemList.addAll(checkedItems.values());
        return checkedItemList;
    }


    /**
     * Inner (non-static) so binding can read the adapter's `checkable` flag and its selection.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.tv_item_inventory_asset_inventoryStatus)
        TextView tvItemInventoryAssetInventoryStatus;
        @BindView(R.id.tv_item_inventory_asset_assetCode)
        TextView tvItemInventoryAssetAssetCode;
        @BindView(R.id.cil_item_inventory_asset_inventoryUser)
        CommonItemLayout cilItemInventoryAssetInventoryUser;
        @BindView(R.id.cil_item_inventory_asset_assetCategory)
        CommonItemLayout cilItemInventoryAssetAssetCategory;
        @BindView(R.id.cil_item_inventory_asset_brandAndModel)
        CommonItemLayout cilItemInventoryAssetBrandAndModel;
        @BindView(R.id.cil_item_inventory_asset_assetStatus)
        CommonItemLayout cilItemInventoryAssetAssetStatus;
        @BindView(R.id.cil_item_inventory_asset_deviceCode)
        CommonItemLayout cilItemInventoryAssetDeviceCode;
        @BindView(R.id.cil_item_inventory_asset_useCompany)
        CommonItemLayout cilItemInventoryAssetUseCompany;
        @BindView(R.id.cil_item_inventory_asset_storeLocation)
        CommonItemLayout cilItemInventoryAssetStoreLocation;
        @BindView(R.id.cil_item_inventory_asset_userAndDepartment)
        CommonItemLayout cilItemInventoryAssetUserAndDepartment;
        @BindView(R.id.iv_item_inventory_asset_checked)
        ImageView ivItemInventoryAssetChecked;
        @BindView(R.id.iv_status)
        ImageView ivStatus;

        private InventoryAssetVO item;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_inventory_asset);
            // Runs after `super` has inflated `item_inventory_asset`, so the `@BindView` fields
            // can be resolved from `itemView`.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            bindItem((InventoryAssetVO) getItem(position));
        }

        public void bindItem(InventoryAssetVO item) {
            this.item = item;

            InventoryStatus inventoryStatus = InventoryStatus.fromCode(item.assetInventoryStatus);
            // Only the four listed statuses set a background; any other status leaves whatever
            // background this reused view had before.
            switch (inventoryStatus) {
                case WAIT_INVENTORY:
                    tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_wait);
                    break;
                case INVENTORY_LOSS:
                    tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_loss);
                    break;
                case INVENTORY_COMPLETED:
                    tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_complete);
                    break;
                case INVENTORY_PROFIT:
                    tvItemInventoryAssetInventoryStatus.setBackgroundResource(R.drawable.shape_item_inventory_status_profit);
                    break;
            }

            // The stamp logic in priority order: rejected always shows the reject stamp; audited
            // shows the audited stamp only when the inventory status is settled; anything else
            // hides it. Every branch sets the visibility, because the view may be reused from
            // another record.
            if (AuditStatus.isRejected(item.auditStatus)) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_inventory_asset_stamp_audit_reject);
            } else if (AuditStatus.isAudited(item.auditStatus)) {
                if (InventoryStatus.isSettledStatus(item.assetInventoryStatus)) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.icon_item_inventory_asset_stamp_has_audit);
                } else {
                    ivStatus.setVisibility(View.GONE);
                }
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            tvItemInventoryAssetInventoryStatus.setText(item.assetInventoryStatusDesc);

            // A null asset code shows as `资产编码-`; an empty string is not replaced and shows only
            // the label.
            tvItemInventoryAssetAssetCode.setText(String.format("资产编码%s",
                    item.assetCode != null ? item.assetCode : emptyValue));

            cilItemInventoryAssetInventoryUser.setValueTextOrDefault(
                    item.inventoryUserName, emptyValue);
            // Category and asset name are combined with a `-` separator by
            // `StringUtils.joinNonEmpty`, with `emptyValue` as the fallback.
            cilItemInventoryAssetAssetCategory.setValueTextOrDefault(
                    StringUtils.joinNonEmpty("-", item.categoryName, item.assetName), emptyValue);
            cilItemInventoryAssetBrandAndModel.setValueTextOrDefault(
                    StringUtils.joinNonEmpty("-", item.deviceBrand, item.deviceModel), emptyValue);
            cilItemInventoryAssetDeviceCode.setValueTextOrDefault(
                    item.deviceCode, emptyValue);
            cilItemInventoryAssetUseCompany.setValueTextOrDefault(
                    item.useCompanyName, emptyValue);
            cilItemInventoryAssetAssetStatus.setValueTextOrDefault(
                    item.assetStatusString, emptyValue);
            cilItemInventoryAssetStoreLocation.setValueTextOrDefault(
                    item.storeLocation, emptyValue);
            // When `userName` is empty, `null` is passed instead of the department alone, so a
            // department name never shows without a user name.
            cilItemInventoryAssetUserAndDepartment.setValueTextOrDefault(
                    TextUtils.isEmpty(item.userName) ? null : StringUtils.joinNonEmpty("-",
                            item.userName, item.useDepartmentName), emptyValue);

            // The check icon shows only in checkable mode and follows `isChecked`, so a click's
            // `notifyItemChanged` swaps it between the checked and unchecked icons.
            if (checkable) {
                ivItemInventoryAssetChecked.setImageResource(
                        isChecked(item) ? R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck);
                ivItemInventoryAssetChecked.setVisibility(View.VISIBLE);
            } else {
                ivItemInventoryAssetChecked.setVisibility(View.GONE);
            }
        }

    }
}
