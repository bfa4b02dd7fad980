/*
 * Shows assets waiting for storage as InStorageItem rows. Each row inflates
 * item_pending_storage_asset_list. onBindItem fetches the row's item, and bindAsset fills in a
 * status label and its background, the category, the joined brand and model, and the device code.
 * updateItem replaces a row only when the new item has the same non-null id.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.StorageStatus;
import cn.renvorix.cloud.assets.entity.asset.InStorageItem;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.StringUtils;

import java.text.DecimalFormat;

public class PendingStorageAssetListAdapter extends BaseRecyclerAdapter {


    /**
     * The pattern prints at least one integer digit and exactly two decimals, using
     * DecimalFormat's default HALF_EVEN rounding. For example, 1234.5 gives "1234.50" and 0.125
     * gives "0.12".
     */
    DecimalFormat amountFormat = new DecimalFormat("########################0.00");

    public PendingStorageAssetListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the row only when position is below the item count and the ids are equal and
     * non-null; otherwise nothing changes. Example: with 3 rows, position 3 is ignored.
     */
    public void updateItem(int position, InStorageItem item) {
        if (item != null && getItemCount() > position) {
            InStorageItem oldItem = (InStorageItem) getItem(position);
            if (oldItem != null && item.id != null && item.id.equals(oldItem.id)) {
                super.replaceItem(position, item);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * The cast throws ClassCastException for any non-InStorageItem. A null item passes the cast
     * and is then dropped by the typed overload.
     */
    @Override
    public void updateItem(int position, Object item) {
        updateItem(position, (InStorageItem)item);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_item_pending_storage_asset_list_storageStatus)
        TextView tvItemPendingStorageAssetListStorageStatus;
        @BindView(R.id.tv_item_pending_storage_asset_list_assetCategory)
        TextView tvItemPendingStorageAssetListAssetCategory;
        @BindView(R.id.cil_item_pending_storage_asset_list_assetBrandAndModel)
        CommonItemLayout cilItemPendingStorageAssetListAssetBrandAndModel;
        @BindView(R.id.cil_item_pending_storage_asset_list_deviceCode)
        CommonItemLayout cilItemPendingStorageAssetListDeviceCode;

        private InStorageItem asset;

        /**
         * ButterKnife.bind finds the matching _ViewBinding class by the holder's name and assigns
         * the annotated fields directly, so those fields must stay non-private.
         */
        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pending_storage_asset_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            InStorageItem asset = (InStorageItem) getItem(position);
            bindAsset(asset);
        }

        public void bindAsset(InStorageItem asset) {
            this.asset = asset;
            // inStorageStatus is mapped through StorageStatus.fromCode. A code it does not know
            // yields null and takes the first branch.
            StorageStatus storageStatus = StorageStatus.fromCode(asset.inStorageStatus);
            // Other statuses clear the background, so a recycled view does not keep the one of its
            // previous item.
            if (storageStatus == null) {
                tvItemPendingStorageAssetListStorageStatus.setBackgroundResource(0);
            } else {
                switch (storageStatus) {
                    case UN_IN_STORAGE:
                        tvItemPendingStorageAssetListStorageStatus.setBackgroundResource(R.drawable.shape_item_prein_asset_wait);
                        break;
                    case IN_STORAGE:
                        tvItemPendingStorageAssetListStorageStatus.setBackgroundResource(R.drawable.shape_item_prein_asset_complete);
                        break;
                    default:
                        break;
                }
            }

            // The label text comes from the item's own status string, not from the enum, so it is
            // set whatever fromCode returned.
            tvItemPendingStorageAssetListStorageStatus.setText(asset.inStorageStatusString);
            tvItemPendingStorageAssetListAssetCategory.setText(asset.categoryName != null ? asset.categoryName : "");
            // A missing brand or model is left out; with neither the row shows "-".
            cilItemPendingStorageAssetListAssetBrandAndModel.setValueTextOrDefault(StringUtils.joinNonEmpty(" - ", asset.deviceBrand, asset.deviceModel), "-");
            cilItemPendingStorageAssetListDeviceCode.setValueTextOnly(asset.deviceCode);

        }
    }
}
