/*
 * Lists repair sheets and hands row actions back to the screen through OrderActionListener. Each
 * ViewHolder wires its click listeners once, in its constructor. These listeners read the holder's
 * order field, which setAdapter replaces on every bind, so a recycled holder acts on the item it
 * currently shows. A tap on the row opens the order. The button cancels a REPAIRED order or
 * deletes any other, each only when the matching permission is held. setAdapter fills six text
 * rows with a "-" fallback and picks the button label and status stamp from repairStatus.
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
import cn.renvorix.cloud.assets.enums.RepairStatus;
import cn.renvorix.cloud.assets.entity.repair.RepairSheet;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ToastUtils;

public class RepairOrderAdapter extends BaseRecyclerAdapter {


    /**
     * May be null. Every click path checks it before calling, so a null listener leaves the rows
     * and buttons without effect.
     */
    private OrderActionListener listener;

    public RepairOrderAdapter(Context context, OrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Replaces the row only when position is below the item count and both ids are equal and
     * non-null. Any other call, such as a stale position or a different order, does nothing.
     */
    public void updateItem(int position, RepairSheet item) {
        if (item != null && getItemCount() > position) {
            RepairSheet oldItem = (RepairSheet) getItem(position);
            if (oldItem != null && item.id != null && item.id.equals(oldItem.id)) {
                super.replaceItem(position, item);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void updateItem(int position, Object item) {
        // The cast throws ClassCastException for anything but a RepairSheet; a null item is
        // dropped by the typed overload.
        updateItem(position, (RepairSheet)item);
    }

    /**
     * Each callback receives the holder's current RepairSheet. onCancel and onDelete are reached
     * only after the permission check for that action passes; otherwise a toast is shown instead.
     */
    public interface OrderActionListener {
        void onOpen(RepairSheet order);
        void onCancel(RepairSheet order);

        void onDelete(RepairSheet order);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.cil_sn)
        CommonItemLayout cilSn;
        @BindView(R.id.cil_createDate)
        CommonItemLayout cilCreateDate;
        @BindView(R.id.cil_reportUser)
        CommonItemLayout cilReportUser;
        @BindView(R.id.cil_operator)
        CommonItemLayout cilOperator;
        @BindView(R.id.cil_repairReason)
        CommonItemLayout cilRepairReason;
        @BindView(R.id.cil_count)
        CommonItemLayout cilCount;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_repair_order)
        RelativeLayout rlItemRepairOrder;
        @BindView(R.id.btn_cancelOrDelete)
        Button btnCancelOrDelete;

        /**
         * Written by setAdapter on each bind and read by the click lambdas at click time, so a
         * click always sees the order most recently bound.
         */
        RepairSheet order;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_repair_order_list);
            ButterKnife.bind(this, itemView);

            rlItemRepairOrder.setOnClickListener(view ->{
                if (listener != null) listener.onOpen(order);
            });

            btnCancelOrDelete.setOnClickListener(view -> {
                if (listener != null) {
                    // Only REPAIRED orders reach onCancel and every other status, which shows
                    // the delete label, reaches onDelete, each after a permission check.
                    if (RepairStatus.REPAIRED.getCode().equals(order.repairStatus)) {
                        if (AssetHelper.hasPermission(context, Permission.REPAIR_CANCEL)) {
                            listener.onCancel(order);
                        } else {
                            ToastUtils.showToast("维修没有取消权限");
                        }
                    } else {
                        if (AssetHelper.hasPermission(context, Permission.REPAIR_DELETE)) {
                            listener.onDelete(order);
                        } else {
                            ToastUtils.showToast("维修没有删除权限");
                        }
                    }
                }
            });

        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            RepairSheet order = (RepairSheet) getItem(position);
            setAdapter(order);
        }

        /**
         * Every status branch below sets the button's visibility and text and the stamp's
         * visibility, so nothing from a previously bound order survives recycling.
         */
        public void setAdapter(RepairSheet order) {
            this.order = order;
            cilSn.setValueTextOrDefault(order.sheetNumber, "-");
            cilCreateDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.cdate), "-");
            cilReportUser.setValueTextOrDefault(order.reporterName, "-");
            cilOperator.setValueTextOrDefault(order.operatorName, "-");
            cilRepairReason.setValueTextOrDefault(order.repairContent, "-");
            cilCount.setValueTextOrDefault(StringUtils.toStringOrEmpty(order.repairAssetNum), "-");
            // Each check calls equals on the enum's code with repairStatus as the argument, so a
            // null status matches none of them and reaches the final branch without throwing.
            if (RepairStatus.REPAIRED.getCode().equals(order.repairStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                // Only this branch labels the button 取消 (cancel), which matches the REPAIRED test
                // in the click handler. Every other branch labels it 删除 (delete).
                btnCancelOrDelete.setText("取消");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_complete);

            } else if (RepairStatus.IN_REPAIR.getCode().equals(order.repairStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_in_repair);
            }  else if (RepairStatus.IN_AUDIT.getCode().equals(order.repairStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_in_audit);
            } else if (RepairStatus.AUDIT_REJECT.getCode().equals(order.repairStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_has_reject);
            } else {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.GONE);
            }
        }
    }
}
