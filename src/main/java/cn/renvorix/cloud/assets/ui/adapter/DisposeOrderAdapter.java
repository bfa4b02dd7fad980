/*
 * Shows disposal records as rows of a BaseRecyclerAdapter, filling in number, type, date,
 * operator, remark and asset count. It picks the status stamp and button label from the record's
 * status code. Each holder wires its row and button listeners once and reads the record bound
 * last, so taps refer to the current row. The button leads to cancel for completed records and to
 * delete for records awaiting disposal, each behind a permission check. updateItem swaps in a new
 * copy of a record only when its id matches the one already at that position.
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
import cn.renvorix.cloud.assets.enums.DisposeStatus;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.cloud.assets.entity.dispose.DisposeRecordDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.StringUtils;
import cn.renvorix.library.util.ToastUtils;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

/**
 * 处置单列表的适配器
 */

public class DisposeOrderAdapter extends BaseRecyclerAdapter {
    private OnDisposeOrderActionListener listener;

    public DisposeOrderAdapter(Context context, OnDisposeOrderActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public DisposeOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Replaces the item at position only when order is non-null, position is below the item count,
     * the current item is non-null, and both ids are non-null and equal. Example: if position 2
     * holds id A, updating with id A replaces it, while id B or a null id leaves the list
     * unchanged.
     */
    public void updateItem(int position, DisposeRecordDetail order) {
        if (order != null && getItemCount() > position) {
            DisposeRecordDetail o = (DisposeRecordDetail) getItem(position);
            if (o != null) {
                if (order.id != null && order.id.equals(o.id)) {
                    super.replaceItem(position, order);
                }
            }
        }
    }

    //接口
    public interface OnDisposeOrderActionListener {
        void onOrderSelected(DisposeRecordDetail order);   //整个View的点击事件

        void onOrderCancel(DisposeRecordDetail order);   //取消按钮的点击事件

        void onOrderDelete(DisposeRecordDetail order); //删除按钮的点击事件
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.cil_sn)
        CommonItemLayout cilSn;
        @BindView(R.id.cil_disposeType)
        CommonItemLayout cilDisposeType;
        @BindView(R.id.cil_createDate)
        CommonItemLayout cilCreateDate;
        @BindView(R.id.cil_operator)
        CommonItemLayout cilOperator;
        @BindView(R.id.cil_disposeRemark)
        CommonItemLayout cilDisposeRemark;
        @BindView(R.id.cil_count)
        CommonItemLayout cilCount;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_dispose_order)
        RelativeLayout rlItemDisposeOrder;
        @BindView(R.id.btn_cancelOrDelete)
        Button btnCancelOrDelete;

        DisposeRecordDetail disposeOrder;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dispose_order_list);
            ButterKnife.bind(this, itemView);

            // Installed once in the constructor. disposeOrder is read at tap time, so the listener
            // gets whichever record was bound last.
            rlItemDisposeOrder.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onOrderSelected(disposeOrder);
                }
            });

            // The status decides the action. Completed records need DISPOSE_CANCEL and call
            // onOrderCancel; records waiting for disposal need DISPOSE_DELETE and call
            // onOrderDelete. A missing permission shows a toast instead, and any other status does
            // nothing. This matches bind, which labels the button cancel or delete for the same
            // two statuses and hides it otherwise.
            btnCancelOrDelete.setOnClickListener((view) -> {
                if (listener != null) {
                    if (DisposeStatus.COMPLETE.getCode().equals(disposeOrder.disposeStatus)) {
                        if (AssetHelper.hasPermission(context, Permission.DISPOSE_CANCEL)) {
                            listener.onOrderCancel(disposeOrder);
                        } else {
                            ToastUtils.showToast("处置没有取消权限");
                        }
                    } else if (DisposeStatus.WAIT_DISPOSE.getCode().equals(disposeOrder.disposeStatus)) {
                        if (AssetHelper.hasPermission(context, Permission.DISPOSE_DELETE)) {
                            listener.onOrderDelete(disposeOrder);
                        } else {
                            ToastUtils.showToast("处置没有删除权限");
                        }
                    }
                }
            });
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            bind((DisposeRecordDetail) getItem(position));
        }

        public void bind(DisposeRecordDetail disposeOrder) {
            this.disposeOrder = disposeOrder;

            cilSn.setValueTextOrDefault(this.disposeOrder.no, "-");
            cilDisposeType.setValueTextOrDefault(this.disposeOrder.disposeTypeName, "-");
            cilCreateDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(this.disposeOrder.cdate), "-");
            cilOperator.setValueTextOrDefault(this.disposeOrder.operatorName, "-");
            cilDisposeRemark.setValueTextOrDefault(this.disposeOrder.disposeRemark, "-");
            // disposeAssetNum is converted to a string before the "-" fallback applies, like the
            // other fields.
            cilCount.setValueTextOrDefault(StringUtils.toStringOrEmpty(this.disposeOrder.disposeAssetNum), "-");

            //根据处置状态设置按钮和状态图标
            if (DisposeStatus.COMPLETE.getCode().equals(this.disposeOrder.disposeStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("取消");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_complete);
            } else if (DisposeStatus.WAIT_DISPOSE.getCode().equals(this.disposeOrder.disposeStatus)) {
                btnCancelOrDelete.setVisibility(View.VISIBLE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_item_order_status_stamp_wait_dispose);
            } else {
                // For any other status the button is hidden and the stamp removed. The label is
                // still reset, so a recycled row does not keep the cancel text.
                btnCancelOrDelete.setVisibility(View.GONE);
                btnCancelOrDelete.setText("删除");
                ivStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateItem(int position, Object o) {
        // The cast makes Java pick the DisposeRecordDetail overload, so this forwards the call
        // instead of recursing. Any other object type throws ClassCastException.
        updateItem(position, (DisposeRecordDetail) o);
    }
}
