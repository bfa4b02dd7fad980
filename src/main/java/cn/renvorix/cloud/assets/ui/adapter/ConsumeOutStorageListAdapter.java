/*
 * Shows outbound storage sheets as selectable rows on top of TreeSelectAdapter and refuses to add
 * a sheet whose id is already listed. Each row's holder fills its item views from the sheet and
 * picks a status icon and button visibility from the sheet's status code. It also shows a check
 * mark according to single-choice and check mode. Row and button taps go to one
 * OnSheetActionListener, which the owner sets after construction; in check mode a row tap also
 * goes to the base adapter's item click handling.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.OutboundStatus;
import cn.renvorix.cloud.assets.entity.material.OutStorageSheet;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.StringUtils;

public class ConsumeOutStorageListAdapter extends TreeSelectAdapter<OutStorageSheet> {
    private OnSheetActionListener sheetActionListener;

    /**
     * singleChoice is handed to the base adapter and read back through isSingleChoice when a row
     * decides whether to show its select icon.
     */
    public ConsumeOutStorageListAdapter(Context context, boolean singleChoice) {
        super(context, singleChoice);
    }

    @Override
    public TreeSelectAdapter<OutStorageSheet>.ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Adds sheet unless it is null or an item with the same id is already present. The scan walks
     * every current item, so each add costs time linear in the list size. Example: with items of
     * ids 3 and 7, adding another sheet of id 7 does nothing, while a sheet of id 9 is passed on
     * to the base addItem.
     */
    public void addSheetIfAbsent(OutStorageSheet sheet) {
        if (sheet == null) {
            return;
        }
        // 已存在相同id的出库单时不再添加
        for (OutStorageSheet outStorageSheet : items) {
            if (outStorageSheet.getId() == sheet.getId()) {
                return;
            }
        }

        // This must call super.addItem, because addItem() in this class routes back here and would
        // recurse forever.
        super.addItem(sheet);
    }

    /**
     * Despite its name, this stores the listener for both row taps and cancel/delete taps. Passing
     * null turns both off, since every use checks for null.
     */
    public void setOnItemClickListener(OnSheetActionListener listener) {
        this.sheetActionListener = listener;
    }

    class ViewHolder extends TreeSelectAdapter<OutStorageSheet>.ItemViewHolder {
        @BindView(R.id.ll_head)
        LinearLayout llHead;
        @BindView(R.id.cil_sn)
        CommonItemLayout cilSn;
        @BindView(R.id.cil_out_date)
        CommonItemLayout cilOutDate;
        @BindView(R.id.cil_out_storage)
        CommonItemLayout cilOutStorage;
        @BindView(R.id.cil_user_department)
        CommonItemLayout cilUserDepartment;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;
        @BindView(R.id.ll_item_out_storage_sheet)
        LinearLayout llItemOutStorageSheet;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_out_storage_sheet)
        RelativeLayout rlItemOutStorageSheet;
        @BindView(R.id.btn_cancelOrDelete)
        Button btnCancelOrDelete;

        /**
         * Sheet last bound to this holder. The click lambdas read this field at tap time, so they
         * act on the current sheet.
         */
        OutStorageSheet sheet;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_out_storage_sheet_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            bind(getItem(position));
        }

        @Override
        void bind(final OutStorageSheet data) {
            sheet = data;
            cilSn.setValueTextOrDefault(sheet.outStorageNumber, "-");
            cilOutDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(sheet.outStorageDate), "-");
            cilOutStorage.setValueTextOrDefault(sheet.storageName, "-");
            cilUserDepartment.setValueTextOnly(StringUtils.joinNonEmpty("-", sheet.userName, sheet.departName));
            //设置条目的点击事件
            rlItemOutStorageSheet.setOnClickListener((v) -> {
                // The listener hears every row tap, in check mode or not, before any selection
                // change.
                if (sheetActionListener != null) {
                    sheetActionListener.onSheetSelected(sheet);
                }
                if (isCheckVisible()) {
                    ConsumeOutStorageListAdapter.this.onItemClick(data);
                }
            });

            // The handler is installed only outside check mode. Even then it fires only for sheets
            // whose outStorageStatus is pending outbound.
            if (!isCheckVisible()) {
                btnCancelOrDelete.setOnClickListener(view -> {
                    if (sheetActionListener != null && OutboundStatus.isPendingOutbound(sheet.outStorageStatus)) {
                        sheetActionListener.onCancelOrDelete(sheet);
                    }
                });
            } else {
                // Clearing the handler in check mode stops a handler installed by an earlier bind
                // from firing on a recycled row.
                btnCancelOrDelete.setOnClickListener(null);
            }
            // When fromCode yields null, none of the button or icon settings below run.
            OutboundStatus status = OutboundStatus.fromCode(sheet.outStorageStatus);
            if (status != null) {
                switch (status) {
                    case WAIT_OUT:
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_wait_out);
                        break;
                    case HAS_OUT:
                        btnCancelOrDelete.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_has_out);
                        break;
                    case RECEIVE_COMPLETE:
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_has_out);
                        break;
                    case REPAIR_OUT:
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_repair_out);
                        break;
                    default:
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.GONE);
                        break;
                }
            }

            // The select icon is hidden in single-choice mode; otherwise it is shown checked or
            // unchecked according to isSelected. The check-mode block after this overrides it, so
            // with singleChoice true and check mode on, the icon ends up visible.
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(isSelected(data) ?
                        (R.drawable.icon_item_tree_checked) : (R.drawable.icon_item_tree_uncheck));
            }

            if (isCheckVisible()) {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(isSelected(data) ?
                        (R.drawable.icon_item_tree_checked) : (R.drawable.icon_item_tree_uncheck));
            }
        }
    }

    @Override
    public void addItem(OutStorageSheet t) {
        // Every add through this adapter's addItem goes through the duplicate-id check.
        addSheetIfAbsent(t);
    }

    //接口
    public interface OnSheetActionListener {
        /**
         * Receives the bound sheet on each row tap.
         */
        void onSheetSelected(OutStorageSheet sheet);

        void onCancelOrDelete(OutStorageSheet sheet);
    }
}
