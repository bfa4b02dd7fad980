/*
 * Shows a selectable list of AssetSnapshot rows on top of TreeSelectAdapter, with an optional
 * header view in front. When headerView is set, getItemCount adds one, getItemViewType reports
 * type 1 for position 0 and getItem shifts every later position down by one, so the header and
 * asset rows share one position space. createItemHolder picks the header holder or the asset
 * holder from that type. Items are de-duplicated by id on add, and setItems either fills an empty
 * list or merges into a filled one. Each asset row shows its fields, a check icon in multi-choice
 * mode, and a button that opens AssetDetailActivity.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.activity.AssetDetailActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SelectAssetDetailListAdapter extends TreeSelectAdapter<AssetSnapshot> {
    /**
     * bind only checks for 102 and 103. The two-argument constructor leaves this at 0, which
     * hides the user and department row.
     */
    private int listMode;

    public SelectAssetDetailListAdapter(Context context, boolean singleChoice) {
        super(context, singleChoice);
    }

    /**
     * Passing listMode 102 or 103 makes bind show the user and department row on every asset row.
     */
    public SelectAssetDetailListAdapter(Context context, boolean singleChoice, int listMode) {
        super(context, singleChoice);
        this.listMode = listMode;
    }

    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // view type 1 is the header row
        if (viewType == 1) {
            // A View can have only one parent, so the header is detached from any earlier
            // container before it is wrapped. Otherwise addView would throw when the header holder
            // is created again. This branch needs headerView to be non-null, which getItemViewType
            // guarantees because it returns 1 only when a header exists.
            ViewGroup lastParent = (ViewGroup) headerView.getParent();
            if (lastParent != null) {
                lastParent.removeView(headerView);
            }
            // Each header holder gets a new container that fills the width and wraps the header's
            // height.
            FrameLayout headerViewContainer = new FrameLayout(parent.getContext());
            headerViewContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerViewContainer.addView(headerView);
            holder = new HeaderViewHolder(headerViewContainer);
        } else {
            holder = new ViewHolder(parent);
        }
        return holder;
    }

    /**
     * Null means there is no header row. A non-null value moves every asset row down by one
     * adapter position.
     */
    protected View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is needed because the item count and the view type at position 0 both
        // change.
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The adapter position goes through getItem, so a click on the header position passes null
        // to onItemClick(AssetSnapshot).
        onItemClick(getItem(position));
    }

    @Override
    public void addItem(AssetSnapshot item) {
        // Null items and items whose id matches one already in the list are ignored. The check is
        // a linear scan, so adding m items to a list of n items costs about n×m comparisons.
        if (item == null) return;
        for (AssetSnapshot _item : items) {
            if (_item.getId() == item.getId()) {
                return;
            }
        }
        super.addItem(item);
    }

    /**
     * Removes every item whose id is in idList, then refreshes the whole list once.
     */
    public void removeItemsById(Collection<Long> idList) {
        if (!CollectionUtils.isEmpty(idList)) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // items. A null or empty id collection changes nothing and skips the refresh.
            for (Iterator<AssetSnapshot> it = items.iterator(); it.hasNext(); ) {
                AssetSnapshot item = it.next();
                if (idList.contains(item.getId())) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public AssetSnapshot getItem(int position) {
        // With a header, position 0 returns null and position 3 returns the item at index 2.
        // Without a header, positions map straight to indexes.
        if (headerView != null) {
            if (position == 0) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        }
        return super.getItem(position);
    }

    /**
     * A null or empty argument does nothing, so this method cannot clear the list. An empty
     * adapter takes the list through setData. A filled adapter merges item by item through
     * addItem, so ids {1,2} plus {2,3} give 1, 2, 3.
     */
    public void setItems(List<AssetSnapshot> items) {
        if (!CollectionUtils.isEmpty(items)) {
            if (CollectionUtils.isEmpty(getItems())) {
                setData(items);
            } else {
                for (AssetSnapshot item : items) {
                    addItem(item);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row counts the header.
        return headerView != null ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            // Type 1 is reserved for the header and is the value createItemHolder checks for.
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void removeSelectedItems() {
        // The ids come from the selection map, so the rows are removed before the selection is
        // cleared with null. Nothing happens when no item is selected.
        if (hasSelection()) {
            removeItemsById(getSelectedMap().keySet());
            setSelectedItems((List<AssetSnapshot>) null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All holder creation goes through createItemHolder, so the header type is handled the
        // same way for every path.
        return createItemHolder(parent, viewType);
    }

    /**
     * The header holder binds nothing, because the header view keeps whatever content the caller
     * gave it.
     */
    class HeaderViewHolder extends ItemViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int position) {

        }
    }

    /**
     * An asset row inflated from item_asset_detail_list. Its fields are filled by the ButterKnife
     * binding in the constructor.
     */
    class ViewHolder extends ItemViewHolder {
        private AssetSnapshot assetItem;
        @BindView(R.id.iv_asset_list_checked)
        ImageView ivAssetListChecked;
        @BindView(R.id.cil_asset_list_type)
        CommonItemLayout cilAssetListType;
        @BindView(R.id.cil_asset_list_brandAndModel)
        CommonItemLayout cilAssetListBrandAndModel;
        @BindView(R.id.cil_asset_list_userAndDepartment)
        CommonItemLayout cilAssetListUserAndDepartment;
        @BindView(R.id.cil_asset_list_deviceCode)
        CommonItemLayout cilAssetListDeviceCode;
        @BindView(R.id.cil_asset_list_admin)
        CommonItemLayout cilAssetListAdmin;
        @BindView(R.id.tv_asset_list_assetCode)
        TextView tvAssetListAssetCode;
        @BindView(R.id.cil_asset_list_storeLocation)
        CommonItemLayout cilAssetListStoreLocation;
        @BindView(R.id.btn_detail)
        TextView btnDetail;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_asset_detail_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            // getItem here is the adapter's version, so the header offset is already applied to
            // the position.
            bind(getItem(position));
        }

        @Override
        void bind(AssetSnapshot item) {
            assetItem = item;
            // A null asset code shows "-" after the label.
            tvAssetListAssetCode.setText(String.format("资产编码：%s", item.assetCode != null ? item.assetCode : "-"));
            // Category and asset name are joined with "-", and brand and model with a space. "-"
            // is the default passed in for each row's value.
            cilAssetListType.setValueTextOrDefault(StringUtils.joinNonEmpty("-", item.categoryName, item.assetName), "-");
            cilAssetListBrandAndModel.setValueTextOrDefault(StringUtils.joinNonEmpty(" ", item.deviceBrand, item.deviceModel), "-");
            cilAssetListStoreLocation.setValueTextOrDefault(item.storeLocation, "-");
            cilAssetListDeviceCode.setValueTextOrDefault(item.deviceCode, "-");
            cilAssetListAdmin.setValueTextOrDefault(item.adminName, "-");
            // Visibility is set on every bind because holders are reused. GONE, rather than
            // INVISIBLE, removes the row's space entirely.
            if (listMode == 102 || listMode == 103) {
                cilAssetListUserAndDepartment.setVisibility(View.VISIBLE);
                cilAssetListUserAndDepartment.setValueTextOrDefault(StringUtils.joinNonEmpty("-", item.userName,
                        item.useDepartmentName), "-");
            } else {
                cilAssetListUserAndDepartment.setVisibility(View.GONE);
            }
            // Single choice hides the check icon. In multi-choice mode the icon is redrawn from
            // isSelected on each bind, so a reused holder never keeps the previous row's state.
            if (isSingleChoice()) {
                ivAssetListChecked.setVisibility(View.GONE);
            } else {
                ivAssetListChecked.setVisibility(View.VISIBLE);
                ivAssetListChecked.setImageResource(isSelected(item) ? R.drawable.icon_item_tree_checked :
                        R.drawable.icon_item_tree_uncheck);
            }
            // The listener is set again on each bind so that it captures the current item. It
            // opens the detail screen with assetCardId set to the item's id and showAddButton set
            // to false.
            btnDetail.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putLong("assetCardId", item.id);
                bundle.putBoolean("showAddButton", false);
                Intent intent = new Intent(context, AssetDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
        }
    }
}
