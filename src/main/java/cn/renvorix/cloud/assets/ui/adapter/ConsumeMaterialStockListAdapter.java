/*
 * Shows material stock entries in a RecyclerView, one row per MaterialStock. onCreateViewHolder
 * delegates to createHolder, whose ViewHolder constructor inflates the row layout and binds its
 * four views. The base adapter then calls onBindItem, which fetches the item at that position and
 * fills in code, name, storage name and total stock.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.material.MaterialStock;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.StringUtils;

public class ConsumeMaterialStockListAdapter extends BaseRecyclerAdapter {

    public ConsumeMaterialStockListAdapter(Context context) {
        super(context);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.cil_material_code)
        CommonItemLayout cilMaterialCode;
        @BindView(R.id.cil_material_name)
        CommonItemLayout cilMaterialName;
        @BindView(R.id.cil_storage_name)
        CommonItemLayout cilStorageName;
        @BindView(R.id.cil_total_stock_num)
        CommonItemLayout cilTotalStockNum;

        private MaterialStock stock;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_consume_material_stock_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            // getItem's result is cast here; anything at this position other than a MaterialStock
            // or null would throw ClassCastException.
            bind((MaterialStock) getItem(position));
        }

        public void bind(MaterialStock stock) {
            this.stock = stock;
            if (this.stock != null) {
                cilMaterialCode.setValueTextOnly(this.stock.materialCode);
                cilMaterialName.setValueTextOnly(this.stock.materialName);
                cilStorageName.setValueTextOnly(this.stock.storageName);
                // Total stock is numeric, so it goes through the decimal formatter instead of
                // being set directly.
                cilTotalStockNum.setValueTextOnly(StringUtils.formatOptionalDecimals(this.stock.totalStockNum));
            } else {
                cilMaterialCode.setValueTextOnly("");
                cilMaterialName.setValueTextOnly("");
                cilStorageName.setValueTextOnly("");
                cilTotalStockNum.setValueTextOnly("");
            }
        }
    }
}
