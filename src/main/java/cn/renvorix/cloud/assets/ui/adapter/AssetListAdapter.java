/*
 * Shows asset snapshots in a RecyclerView list and, when built with multiSelect set, lets the user
 * tick rows to collect a selection. Selection is kept in selectedItems keyed by asset id:
 * onItemClick toggles it, bind reads it to draw the check icon, and setData clears it whenever a
 * new list is loaded. Each ViewHolder owns a rounded GradientDrawable behind the status label that
 * bind recolors by asset status. In single-select mode taps change nothing here and rows show an
 * arrow instead of a check icon.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示资产列表
 */

public class AssetListAdapter extends BaseRecyclerAdapter {

    /**
     * Selected assets keyed by getId(), so the same asset is held once however it is added; empty
     * until a row is tapped in multi-select mode.
     */
    private Map<Long, AssetSnapshot> selectedItems = new HashMap<>();

    /**
     * Fixed at construction; decides both whether taps toggle selection and which icon each row
     * shows.
     */
    private boolean multiSelect = false;

    public AssetListAdapter(Context context, boolean multiSelect) {
        super(context);
        this.multiSelect = multiSelect;
    }

    public AssetListAdapter(Context context) {
        this(context, false);
    }

    /**
     * Maps a status code to a color resource; when AssetStatus.fromCode returns null for the code,
     * UNKNOW's color is used instead.
     */
    public static int getStatusColor(Integer status) {
        AssetStatus assetStatus = AssetStatus.fromCode(status);
        return assetStatus != null ? assetStatus.getColorRes() : AssetStatus.UNKNOW.getColorRes();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void updateItem(int position, AssetSnapshot data) {
        // Replaces the row only when position is below the item count and the existing snapshot
        // matches on id; e.g. with 3 items, position 3 is ignored.
        if (data != null && getItemCount() > position) {
            AssetSnapshot oitem = (AssetSnapshot) getItem(position);
            if (oitem != null && data.id == oitem.id) {
                super.replaceItem(position, data);
            }
        }

    }

    @Override
    public void updateItem(int position, Object data) {
        updateItem(position, (AssetSnapshot) data);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Toggles the tapped asset: a selected one is removed, an unselected one is added, then
        // only that row is redrawn so its check icon updates.
        if (multiSelect) {
            AssetSnapshot item = (AssetSnapshot) getItem(position);
            if (isSelected(item)) {
                selectedItems.remove(item.getId());
            } else {
                selectedItems.put(item.getId(), item);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public void setData(List data) {
        // Selection is cleared before the new list is set, so assets ticked in the previous list
        // are not returned afterwards.
        selectedItems.clear();
        super.setData(data);
    }

    public boolean isSelected(AssetSnapshot asset) {
        return selectedItems.containsKey(asset.getId());
    }

    public ArrayList<AssetSnapshot> getSelectedItems() {
        // Builds a new list on each call, so callers can change it without touching the selection;
        // order follows HashMap iteration, not tap order.
        ArrayList<AssetSnapshot> assets = new ArrayList<>();
        assets.addAll(selectedItems.values());
        return assets;
    }


    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        GradientDrawable background;
        private AssetSnapshot asset;
        @BindView(R.id.iv_asset_list_checked)
        ImageView ivAssetListChecked;
        @BindView(R.id.iv_asset_list_arrow)
        ImageView ivAssetListArrow;
        @BindView(R.id.tv_asset_list_assetStatus)
        TextView tvAssetListAssetStatus;
        @BindView(R.id.tv_asset_list_assetCode)
        TextView tvAssetListAssetCode;
        @BindView(R.id.cil_asset_list_type)
        CommonItemLayout cilAssetListType;
        @BindView(R.id.cil_asset_list_brandAndModel)
        CommonItemLayout cilAssetListBrandAndModel;
        @BindView(R.id.cil_asset_list_userAndDepartment)
        CommonItemLayout cilAssetListUserAndDepartment;
        @BindView(R.id.cil_asset_list_storeLocation)
        CommonItemLayout cilAssetListStoreLocation;
        @BindView(R.id.cil_asset_list_deviceCode)
        CommonItemLayout cilAssetListDeviceCode;
        @BindView(R.id.cil_asset_list_admin)
        CommonItemLayout cilAssetListAdmin;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_asset_list);
            ButterKnife.bind(this, itemView);

            // Each holder builds its own drawable with 2dp corners, starting in UNKNOW's color,
            // and keeps it in background so bind recolors it in place.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(AppContext.dp2px(context, 2));
            myGrad.setColor(context.getResources().getColor(AssetStatus.UNKNOW.getColorRes()));
            tvAssetListAssetStatus.setBackground(myGrad);
            background = myGrad;
        }

        @Override
        public void onBindItem(int position) {
            bind((AssetSnapshot) getItem(position));
        }

        /**
         * 绑定资产列表item
         */
        public void bind(AssetSnapshot asset) {
            this.asset = asset;
            tvAssetListAssetStatus.setText(asset.assetStatusString);
            // Recolors this holder's drawable; e.g. a status code AssetStatus does not know gets
            // UNKNOW's color through getStatusColor.
            background.setColor(context.getResources().getColor(getStatusColor(asset.assetStatus)));
            // A null assetCode is shown as "-" after the label prefix.
            tvAssetListAssetCode.setText(String.format("资产编码%s", (asset.assetCode != null ? asset.assetCode : "-")));
            // Category and asset name are joined with "-", brand and model with a space, user and
            // department with "-", each with "-" as the fallback text.
            cilAssetListType.setValueTextOrDefault(StringUtils.joinNonEmpty("-", asset.categoryName, asset.assetName), "-");
            cilAssetListBrandAndModel.setValueTextOrDefault(StringUtils.joinNonEmpty(" ", asset.deviceBrand, asset.deviceModel), "-");
            cilAssetListUserAndDepartment.setValueTextOrDefault(StringUtils.joinNonEmpty("-", asset.userName, asset.useDepartmentName), "-");
            cilAssetListStoreLocation.setValueTextOrDefault(asset.storeLocation, "-");
            cilAssetListDeviceCode.setValueTextOrDefault(asset.deviceCode, "-");
            cilAssetListAdmin.setValueTextOrDefault(asset.adminName, "-");
            // Both icon visibilities are set in each branch because rows are recycled, and the
            // check image reflects isSelected at bind time.
            if (multiSelect) {
                ivAssetListChecked.setImageResource(isSelected(asset) ? R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck);
                ivAssetListChecked.setVisibility(View.VISIBLE);
                ivAssetListArrow.setVisibility(View.GONE);
            } else {
                ivAssetListChecked.setVisibility(View.GONE);
                ivAssetListArrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
