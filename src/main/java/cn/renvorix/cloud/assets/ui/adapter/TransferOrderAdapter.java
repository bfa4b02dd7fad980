/*
 * RecyclerView adapter that shows transfer orders as cards. Each card shows the order number, out
 * date, the two admins, remark and asset count, plus a status stamp and a delete button. The
 * ViewHolder binds its views with Butter Knife and keeps the last bound order. Its click handlers
 * pass that order to the OrderActionListener given to the constructor. updateItem swaps in a fresh
 * copy of an order only when it is the same order by id.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.enums.TransferStatus;
import cn.renvorix.cloud.assets.entity.transfer.TransferListItem;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ToastUtils;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

public class TransferOrderAdapter extends BaseRecyclerAdapter {
    /**
     * Receiver of card taps and delete requests; may be null, in which case both click handlers do
     * nothing.
     */
    private OrderActionListener listener;

    public interface OrderActionListener {
        void onOrderClick(TransferListItem order);

        void onOrderDelete(TransferListItem order);
    }

    public TransferOrderAdapter(Context context, OrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Inner (non-static) class so the click handlers can reach the adapter's listener and context.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.cil_sn)
        CommonItemLayout cilSn;
        @BindView(R.id.cil_outDate)
        CommonItemLayout cilOutDate;
        @BindView(R.id.cil_outAdmin)
        CommonItemLayout cilOutAdmin;
        @BindView(R.id.cil_inAdmin)
        CommonItemLayout cilInAdmin;
        @BindView(R.id.cil_remark)
        CommonItemLayout cilRemark;
        @BindView(R.id.cil_count)
        CommonItemLayout cilCount;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_transfer_order)
        RelativeLayout rlItemTransferOrder;
        @BindView(R.id.btn_cancelOrDelete)
        Button btnCancelOrDelete;

        /**
         * Order last passed to bindOrder; the click handlers read it at click time, so a recycled
         * holder reports the order it currently shows.
         */
        TransferListItem order;


        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_transfer_order_list);
            // The views must be bound here, before the listeners below are attached to them.
            ButterKnife.bind(this, itemView);

            rlItemTransferOrder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            });

            // A delete is forwarded only if the user has the transfer-delete permission and the
            // order is pending or rejected; without the permission a toast is shown, and other
            // statuses are ignored silently.
            btnCancelOrDelete.setOnClickListener(v -> {
                if (listener != null) {
                    if (AssetHelper.hasPermission(context, Permission.TRANSFER_DELETE)) {
                        if (TransferStatus.isPendingOrRejected(order.transferStatus)) {
                            listener.onOrderDelete(order);
                        }
                    } else {
                        ToastUtils.showToast("调拨没有删除权限");
                    }
                }
            });
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            // The base adapter's items are untyped, so each one is cast to a TransferListItem
            // here.
            bindOrder((TransferListItem) getItem(position));
        }

        public void bindOrder(TransferListItem order) {
            this.order = order;

            // Any field that is empty falls back to "-", so every row shows a value in each slot.
            cilSn.setValueTextOrDefault(order.no, "-");
            // The out date is shown with its time part stripped by removeTimeSuffix.
            cilOutDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.outDate), "-");
            cilOutAdmin.setValueTextOrDefault(order.outAdminName, "-");
            cilInAdmin.setValueTextOrDefault(order.inAdminName, "-");
            cilRemark.setValueTextOrDefault(order.remark, "-");
            cilCount.setValueTextOrDefault(StringUtils.toStringOrEmpty(order.transferAssetNum), "-");

            // Statuses are matched by code with getCode().equals(...), so a null status falls
            // through to the last branch. Complete hides the button and shows its stamp.
            // Waiting-confirm, rejected and in-audit each show their own stamp plus the delete
            // button. Any other status shows the button with no stamp.
            if (TransferStatus.COMPLETE.getCode().equals(order.transferStatus)) {
                btnCancelOrDelete.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_complete);
            } else if (TransferStatus.WAIT_CONFIRM_IN.getCode().equals(order.transferStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_wait_confirm);
            } else if (TransferStatus.REJECT.getCode().equals(order.transferStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_has_reject);
            } else if (TransferStatus.IN_AUDIT.getCode().equals(order.transferStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_in_audit);
            } else {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the item only when it is the same order by id. For example, with 5 items, position
     * 5 returns early, and position 2 holding id 7 is replaced only by an item whose id is also 7.
     * Null items, null old entries and null ids are all ignored.
     */
    public void updateItem(int position, TransferListItem item) {
        if (item == null) {
            return;
        }
        if (getItemCount() <= position) {
            return;
        }
        TransferListItem oldItem = (TransferListItem) getItem(position);
        if (oldItem == null) {
            return;
        }

        if (item.id != null && item.id.equals(oldItem.id)) {
            super.replaceItem(position, item);
        }
    }

    /**
     * Generic entry point; anything that is not a TransferListItem fails the cast with
     * ClassCastException.
     */
    @Override
    public void updateItem(int position, Object item) {
        updateItem(position, (TransferListItem) item);
    }
}
