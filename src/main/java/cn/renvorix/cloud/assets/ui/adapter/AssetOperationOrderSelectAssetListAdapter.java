/*
 * Adapts the shared asset selection list for operation orders: it builds its own row holder and
 * wraps the shared header view in a holder for view type 1. Each row shows an AssetSnapshot's
 * code, category, brand and model, device code, company, department and user, with a dash for
 * empty values. When the adapter's context is an AssetBorrowOrderDetailActivity, the department
 * row gives way to the expected return date. Selection state from the superclass drives a check
 * icon that appears only in multi-choice mode.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.StringUtils;

public class AssetOperationOrderSelectAssetListAdapter extends SelectAssetListAdapter {

    public AssetOperationOrderSelectAssetListAdapter(Context context, boolean singleChoice) {
        super(context, singleChoice);
    }

    @Override
    public TreeSelectAdapter<AssetSnapshot>.ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header; every other type becomes an asset row.
        if (viewType == 1) {
            // Move the header view into a fresh wrapper
            ViewGroup parentViewGroup = (ViewGroup) headerView.getParent();
            // A view can have only one parent, so the header is detached from any wrapper it
            // joined on an earlier call before it goes into the new FrameLayout; adding it while
            // still attached would throw.
            if (parentViewGroup != null) {
                parentViewGroup.removeView(headerView);
            }
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(headerView);
            return new HeaderViewHolder(frameLayout);
        }
        return new ViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All holder creation goes through createItemHolder, so the header-or-row decision lives
        // in one place.
        return createItemHolder(parent, viewType);
    }

    class ViewHolder extends TreeSelectAdapter<AssetSnapshot>.ItemViewHolder {
        @BindView(R.id.cardView_item_asset_list)
        CardView cardView;
        @BindView(R.id.iv_asset_list_selectButton)
        ImageView ivAssetListSelectButton;
        @BindView(R.id.cil_asset_list_assetCode)
        CommonItemLayout cilAssetListAssetCode;
        @BindView(R.id.cil_asset_list_useDepartment)
        CommonItemLayout cilAssetListUseDepartment;
        @BindView(R.id.cil_asset_list_category)
        CommonItemLayout cilAssetListCategory;
        @BindView(R.id.cil_asset_list_brandAndModel)
        CommonItemLayout cilAssetListBrandAndModel;
        @BindView(R.id.cil_asset_list_deviceCode)
        CommonItemLayout cilAssetListDeviceCode;
        @BindView(R.id.cil_asset_list_useCompany)
        CommonItemLayout cilAssetListUseCompany;
        @BindView(R.id.cil_asset_list_user)
        CommonItemLayout cilAssetListUser;
        @BindView(R.id.cil_asset_list_expect_return_date)
        CommonItemLayout cilAssetListExpectReturnDate;

        private AssetSnapshot asset;

        ViewHolder(ViewGroup viewGroup) {
            // Rows use the item_receive_order_asset_list layout, and the fields are bound to
            // itemView right after the superclass constructor creates it.
            super(viewGroup, R.layout.item_receive_order_asset_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            bind(getItem(position));
        }

        @Override
        void bind(AssetSnapshot item) {
            this.asset = item;

            cilAssetListAssetCode.setValueTextOrDefault(item.assetCode, "-");
            cilAssetListCategory.setValueTextOrDefault(item.categoryName,"-");
            // Brand and model are joined by StringUtils.joinNonEmpty with a dash separator and set
            // without the dash default used by the other fields.
            cilAssetListBrandAndModel.setValueTextOnly(StringUtils.joinNonEmpty("-", item.deviceBrand, item.deviceModel));
            cilAssetListDeviceCode.setValueTextOrDefault(item.deviceCode, "-");
            cilAssetListUseCompany.setValueTextOrDefault(item.useCompanyName, "-");
            cilAssetListUseDepartment.setValueTextOrDefault(item.useDepartmentName, "-");
            // The user row is hidden when userName is blank, but its text is still set on every
            // bind, so a recycled row that becomes visible shows the current user.
            cilAssetListUser.setVisibility(StringUtils.isNotBlank(item.userName) ? View.VISIBLE : View.GONE);
            cilAssetListUser.setValueTextOnly(item.userName);
            // Both branches set the department and return date visibility explicitly, because a
            // recycled holder may still carry the other branch's state; the return date text is
            // set only in the borrow case.
            if (context instanceof AssetBorrowOrderDetailActivity) {
                cilAssetListUseDepartment.setVisibility(View.GONE);
                cilAssetListExpectReturnDate.setVisibility(View.VISIBLE);
                cilAssetListExpectReturnDate.setValueTextOnly(StringUtils.removeTimeSuffix(item.expectReturnDate));
            } else {
                cilAssetListUseDepartment.setVisibility(View.VISIBLE);
                cilAssetListExpectReturnDate.setVisibility(View.GONE);
            }

            // In single-choice mode the check icon is hidden; otherwise it shows checked or
            // unchecked according to isSelected for this item.
            if (isSingleChoice()) {
                ivAssetListSelectButton.setVisibility(View.GONE);
            } else {
                ivAssetListSelectButton.setVisibility(View.VISIBLE);
                ivAssetListSelectButton.setImageResource((isSelected(item) ?
                        R.drawable.icon_item_tree_checked : R.drawable.icon_item_tree_uncheck));
            }
        }

    }


}
