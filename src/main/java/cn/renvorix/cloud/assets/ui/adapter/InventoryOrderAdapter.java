/*
 * Lists inventory sheets (`InventorySheet`) as rows showing name, creator, creation date,
 * per-status counts and a completion stamp. Taps on the download, upload and clear buttons reach a
 * single `OperateListener` as an `OrderOperateType` together with the row's sheet. The listener
 * lives on the adapter and is read at click time, so one set after rows are bound still receives
 * clicks. The operation buttons are visible only for sheets whose `offlineInventory` is 1.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheetStatistics;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

import java.util.Locale;

/**
 * 盘点单适配器
 */
public class InventoryOrderAdapter extends BaseRecyclerAdapter {

    /**
     * Null until set; while null, button clicks are ignored.
     */
    private OperateListener listener;

    public InventoryOrderAdapter(Context context) {
        super(context );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Replaces any earlier listener; passing null silences all three buttons.
     */
    public void setOnItemClickListener(OperateListener listener) {
        this.listener = listener;
    }

    public interface OperateListener {
        void onOperate(OrderOperateType operate, InventorySheet order);
    }

    /**
     * One constant for each button in the row's operation container.
     */
    public enum OrderOperateType {
        DOWNLOAD,
        UPLOAD,
        CLEAR,
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.cil_item_inventory_order_name)
        CommonItemLayout cilItemInventoryOrderName;
        @BindView(R.id.cil_item_inventory_order_createUser)
        CommonItemLayout cilItemInventoryOrderCreateUser;
        @BindView(R.id.cil_item_inventory_order_createTime)
        CommonItemLayout cilItemInventoryOrderCreateTime;
        @BindView(R.id.ll_item_inventory_order_waitInventory)
        LinearLayout llItemInventoryOrderWaitInventory;
        @BindView(R.id.tv_item_inventory_order_waitInventoryNum)
        TextView tvItemInventoryOrderWaitInventoryNum;
        @BindView(R.id.ll_item_inventory_order_loss)
        LinearLayout llItemInventoryOrderLoss;
        @BindView(R.id.tv_item_inventory_order_lossNum)
        TextView tvItemInventoryOrderLossNum;
        @BindView(R.id.tv_item_inventory_order_completedNum)
        TextView tvItemInventoryOrderCompletedNum;
        @BindView(R.id.tv_item_inventory_order_profitNum)
        TextView tvItemInventoryOrderProfitNum;
        @BindView(R.id.iv_item_inventory_order_status)
        ImageView ivItemInventoryOrderStatus;
        @BindView(R.id.btn_download_data)
        Button btnDownloadData;
        @BindView(R.id.btn_upload_data)
        Button btnUploadData;
        @BindView(R.id.btn_clear_data)
        Button btnClearData;
        @BindView(R.id.operate_container)
        LinearLayout operateContainer;

        /**
         * Placeholder that `setValueTextOrDefault` receives as its default for the text rows.
         */
        private final String emptyValue = "-";

        /**
         * Assigned on each bind; the click lambdas capture the `bindOrder` parameter itself, so
         * each click reports the sheet bound when the listeners were last set.
         */
        private InventorySheet order;

        ViewHolder(ViewGroup parent ) {
            super(parent, R.layout.item_inventory_order);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            bindOrder((InventorySheet) getItem(position));
        }

        void bindOrder(InventorySheet order) {
            this.order = order;

            cilItemInventoryOrderName.setValueTextOrDefault(order.inventoryName, emptyValue);
            cilItemInventoryOrderCreateUser.setValueTextOrDefault(order.createrName, emptyValue);
            // 只显示日期，去掉时分秒
            cilItemInventoryOrderCreateTime.setValueTextOrDefault(order.cdate != null ? order.cdate.replaceAll("\\s\\d{2}:\\d{2}:\\d{2}", "") : "", emptyValue);

            // The null check comes first so an absent status takes the else branch instead of
            // failing on unboxing. Status 1 shows the loss count and the completed stamp; null or
            // any other value shows the waiting count and the uncompleted stamp.
            if (order.inventoryStatus != null && order.inventoryStatus == 1) {
                llItemInventoryOrderWaitInventory.setVisibility(View.GONE);
                llItemInventoryOrderLoss.setVisibility(View.VISIBLE);
                ivItemInventoryOrderStatus.setImageResource(
                        R.drawable.icon_item_order_status_stamp_complete);
            } else {
                llItemInventoryOrderWaitInventory.setVisibility(View.VISIBLE);
                llItemInventoryOrderLoss.setVisibility(View.GONE);
                ivItemInventoryOrderStatus.setImageResource(
                        R.drawable.icon_item_order_status_stamp_uncomplete);
            }

            // A missing statistics object is replaced by a fresh one stored on the sheet itself,
            // so later binds of the same sheet reuse it and the four counts below can be read
            // safely.
            if( order.detailStatistics == null ){
                order.detailStatistics = new InventorySheetStatistics();
            }
            tvItemInventoryOrderWaitInventoryNum.setText(String.format("%d", order.detailStatistics.waitInventoryNum));
            tvItemInventoryOrderLossNum.setText(String.format("%d", order.detailStatistics.inventoryLossNum));
            tvItemInventoryOrderCompletedNum.setText(String.format("%d", order.detailStatistics.inventoryCompletedNum));
            tvItemInventoryOrderProfitNum.setText(String.format("%d", order.detailStatistics.inventoryProfitNum));

            // Null-safe check: the operation buttons appear only when `offlineInventory` is
            // exactly 1.
            if (order.offlineInventory!=null && order.offlineInventory == 1) {
                operateContainer.setVisibility(View.VISIBLE);
            } else {
                operateContainer.setVisibility(View.GONE);
            }

            // With no offline records the label is plain; with `offlineCount` 3 it reads
            // `清除缓存（3）`, using full-width parentheses.
            if (order.getDetailStatistics() == null || order.getDetailStatistics().offlineCount==0){
                btnClearData.setText("清除缓存");
            } else {
                btnClearData.setText(String.format(Locale.getDefault(), "清除缓存（%d）",
                        order.getDetailStatistics().offlineCount));
            }

            // Listeners are reassigned on every bind, replacing those from the view's previous
            // record, so a reused row never acts on another sheet.
            btnDownloadData.setOnClickListener( view->{
                if (listener != null) {
                    listener.onOperate(OrderOperateType.DOWNLOAD, order);
                }
            });
            btnUploadData.setOnClickListener( view->{
                if (listener != null) {
                    listener.onOperate(OrderOperateType.UPLOAD, order);
                }
            });
            btnClearData.setOnClickListener( view->{
                if (listener != null) {
                    listener.onOperate(OrderOperateType.CLEAR, order);
                }
            });
        }
    }
}
