/*
 * Lists MaterialDetail items for selection on top of TreeSelectAdapter, with an optional header
 * row at position 0. While headerView is set, getItemCount adds one, getItemViewType reports 1 at
 * position 0, and getMaterialAt shifts every other position down by one. getItem is routed through
 * getMaterialAt, so every caller sees the same offset. addItem skips any item whose id is already
 * listed. Each row shows code, name, brand and model with '-' as the fallback, plus a check icon
 * whose visibility depends on the choice mode.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SelectConsumeMaterialModelAdapter extends TreeSelectAdapter<MaterialDetail> {

    /**
     * Optional first row. While it is null there is no header, and positions map straight onto
     * items. It must be non-null whenever view type 1 is requested, because createItemHolder calls
     * getParent on it.
     */
    protected View headerView;

    public SelectConsumeMaterialModelAdapter(Context context, boolean isSingleChoice) {
        super(context, isSingleChoice);
    }


    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // view type 1 is the header
        if (viewType == 1) {
            // A view can have only one parent, so the header is detached from any earlier wrapper
            // before it is placed in a fresh full-width, wrap-height FrameLayout; otherwise
            // addView would throw when a second header holder is created.
            ViewGroup viewGroup = (ViewGroup) headerView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(headerView);
            }
            FrameLayout headerHolderView = new FrameLayout(parent.getContext());
            headerHolderView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            headerHolderView.addView(headerView);
            return new HeaderViewHolder(headerHolderView);
        }
        return new ViewHolder(parent);
    }

    @Override
    public void onItemClick(View view, int viewType) {
        super.onItemClick(view, viewType);
        // The int received as viewType is used as an adapter position. With a header, a click on
        // position 3 resolves to item 2, and a click on position 0 resolves to null.
        MaterialDetail materialModel = getMaterialAt(viewType);
        onItemClick(materialModel);
    }

    /**
     * Scans items comparing getId values; the first match returns without adding, and a null
     * argument is ignored, so adding the same material twice leaves one row.
     */
    public void addItemIfAbsent(MaterialDetail materialModel) {
        if (materialModel != null) {
            for (MaterialDetail treeSelectable :
                    items) {
                if (treeSelectable.getId() == materialModel.getId()) {
                    return;
                }
            }
            super.addItem(materialModel);
        }
    }

    @Override
    public void addItem(MaterialDetail item) {
        addItemIfAbsent(item);
    }

    /**
     * With a header, position 0 gives null, position 1 gives item 0 and position 5 gives item 4;
     * without a header, position n gives item n.
     */
    public MaterialDetail getMaterialAt(int position) {
        if (headerView != null) {
            if (position == 0) {
                return null; // the header has no item
            }
            return super.getItem(position - 1);
        }
        return super.getItem(position);
    }

    @Override
    public MaterialDetail getItem(int position) {
        return getMaterialAt(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which matches the one-place shift applied in getMaterialAt.
        if (headerView != null) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 tells createItemHolder to build the header wrapper; all other rows keep the
        // parent's view types.
        if (headerView != null && position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    class ViewHolder extends ItemViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;
        @BindView(R.id.cil_materialCode)
        CommonItemLayout cilMaterialCode;
        @BindView(R.id.cil_materialName)
        CommonItemLayout cilMaterialName;
        @BindView(R.id.cil_materialBrand)
        CommonItemLayout cilMaterialBrand;
        @BindView(R.id.cil_materialModel)
        CommonItemLayout cilMaterialModel;
        private MaterialDetail face;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_consume_material_list);
            ButterKnife.bind(this, super.itemView);
        }

        @Override
        public void onBindItem(int position) {
            // getMaterialAt applies the header offset, so the holder at adapter position n shows
            // item n-1 when a header exists.
            bind(getMaterialAt(position));
        }

        @Override
        void bind(MaterialDetail model) {
            face = model;
            cilMaterialCode.setValueTextOrDefault(model.materialCode, "-");
            cilMaterialName.setValueTextOrDefault(model.materialName, "-");
            cilMaterialBrand.setValueTextOrDefault(model.brand, "-");
            cilMaterialModel.setValueTextOrDefault(model.model, "-");
            // Single choice hides the check icon; multiple choice shows it as checked or unchecked
            // according to isSelected.
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(
                        isSelected(model)
                                ? R.drawable.icon_item_tree_checked
                                : R.drawable.icon_item_tree_uncheck);
            }
            // This check runs after the mode branch and overrides it. In single-choice mode with
            // isCheckVisible true, the icon is shown again with the selection state, so the two
            // flags together decide visibility.
            if (isCheckVisible()) {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(
                        isSelected(model)
                                ? R.drawable.icon_item_tree_checked
                                : R.drawable.icon_item_tree_uncheck);
            }
        }

    }

    /**
     * Holder for the header wrapper. onBindItem binds nothing, so the header keeps whatever
     * content its view already has.
     */
    class HeaderViewHolder extends ItemViewHolder {

        public HeaderViewHolder(View headerView) {
            super(headerView);
        }

        @Override
        public void onBindItem(int position) {
            // the header has nothing to bind
        }
    }
}
