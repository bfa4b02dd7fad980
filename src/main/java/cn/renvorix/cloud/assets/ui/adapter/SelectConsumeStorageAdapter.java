/*
 * Lists Storage items for selection on top of TreeSelectAdapter, without a header, so adapter
 * positions map straight onto item indices. A click looks up the item at the clicked position and
 * passes it to the parent's item handler. addItem drops any storage whose id is already listed.
 * Each row shows code and name with '-' as the fallback, plus a check icon driven by the choice
 * mode.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SelectConsumeStorageAdapter extends TreeSelectAdapter<Storage> {


    public SelectConsumeStorageAdapter(Context context, boolean isSingleChoice) {
        super(context, isSingleChoice);
    }

    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onItemClick(View view, int viewType) {
        super.onItemClick(view, viewType);
        // The int received as viewType is used as the list position of the clicked storage.
        Storage item = getItem(viewType);
        onItemClick(item);
    }

    /**
     * Linear scan over items: a null storage, or one whose id is already present, is ignored, so
     * adding the same storage twice still leaves one row.
     */
    public void addItemIfAbsent(Storage storage) {
        if (storage != null) {
            for (Storage treeSelectable :
                    items) {
                if (treeSelectable.getId() == storage.getId()) {
                    return;
                }
            }
            super.addItem(storage);
        }
    }

    @Override
    public void addItem(Storage item) {
        addItemIfAbsent(item);
    }

    class ViewHolder extends ItemViewHolder {

        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;
        @BindView(R.id.cil_storageCode)
        CommonItemLayout cilStorageCode;
        @BindView(R.id.cil_storageName)
        CommonItemLayout cilStorageName;
        private Storage face;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_consume_storage_list);
            ButterKnife.bind(this, super.itemView);
        }

        @Override
        public void onBindItem(int position) {
            bind(getItem(position));
        }

        @Override
        void bind(Storage model) {
            face = model;
            cilStorageCode.setValueTextOrDefault(model.storageCode, "-");
            cilStorageName.setValueTextOrDefault(model.storageName, "-");
            // Single choice hides the icon; multiple choice shows it as checked or unchecked by
            // isSelected.
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(
                        isSelected(model)
                                ? R.drawable.icon_item_tree_checked
                                : R.drawable.icon_item_tree_uncheck);
            }
            // Runs after the branch above, so isCheckVisible true shows the icon with its
            // selection state even in single-choice mode.
            if (isCheckVisible()) {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(
                        isSelected(model)
                                ? R.drawable.icon_item_tree_checked
                                : R.drawable.icon_item_tree_uncheck);
            }
        }
    }

}
