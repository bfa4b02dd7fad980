/*
 * Lists inbound storage sheets in a selectable list built on TreeSelectAdapter, showing each
 * sheet's number, date, warehouse, amount and a status badge. addItem drops sheets whose id is
 * already listed. A row tap goes to an optional ItemActionListener and, when check marks are
 * visible, also to the base adapter's selection handling. The cancel or delete button reports a
 * deletion only while check marks are hidden and the sheet's status passes
 * InboundStatus.isNotInboundStatus. The select icon follows single or multiple choice and check
 * visibility.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.InboundStatus;
import cn.renvorix.cloud.assets.entity.material.InStorageSheet;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.StringUtils;

import java.util.Locale;

public class ConsumeInStorageListAdapter extends TreeSelectAdapter<InStorageSheet> {

    /**
     * Optional receiver for both row clicks and deletions. Every use checks it for null first.
     */
    private ItemActionListener itemActionListener;

    public ConsumeInStorageListAdapter(Context context, boolean isSingleChoice) {
        super(context, isSingleChoice);
    }

    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void addItem(InStorageSheet sheet) {
        // A null sheet is ignored rather than added.
        if (sheet == null) return;

        boolean exist = false;
        for (InStorageSheet oldSheet : items) {
            // This is a linear scan comparing ids with ==. Adding a sheet whose id matches a
            // listed one leaves a single row.
            if (oldSheet.getId() == sheet.getId()) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            super.addItem(sheet);
        }
    }

    /**
     * Despite the name, the listener receives both onItemClick and onItemDelete.
     */
    public void setOnItemClickListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public static interface ItemActionListener {

        void onItemClick(InStorageSheet sheet);

        void onItemDelete(InStorageSheet sheet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through to createItemHolder, which ignores it.
        return createItemHolder(parent, viewType);
    }

    class ViewHolder extends ItemViewHolder {
        @BindView(R.id.cil_sn)
        CommonItemLayout cilSn;
        @BindView(R.id.cil_in_date)
        CommonItemLayout cilInDate;
        @BindView(R.id.cil_in_storage)
        CommonItemLayout cilInStorage;
        @BindView(R.id.cil_amount)
        CommonItemLayout cilAmount;
        @BindView(R.id.ll_item_in_storage_sheet)
        LinearLayout llItemInStorageSheet;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_in_storage_sheet)
        RelativeLayout rlItemInStorageSheet;
        @BindView(R.id.btn_cancelOrDelete)
        Button btnCancelOrDelete;
        @BindView(R.id.iv_selectButton)
        ImageView ivSelectButton;

        /**
         * The sheet currently bound to this holder. The click lambdas read this field, so they act
         * on the latest binding.
         */
        InStorageSheet sheet;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_in_storage_sheet_list);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindItem(int position) {
            // The base holder's binding runs before this row's own fields are filled.
            super.onBindItem(position);
            bind((InStorageSheet) getItem(position));
        }

        @Override
        void bind(InStorageSheet sheetItem) {
            sheet = sheetItem;
            //设置单号
            cilSn.setValueTextOrDefault(sheet.inStorageNumber, "-");
            //入库日期
            cilInDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(sheet.inStorageDate), "-");
            //入库仓
            cilInStorage.setValueTextOrDefault(sheet.storageName, "-");
            //交易金额
            cilAmount.setValueTextOrDefault(String.format(Locale.getDefault(), "%.2f元", sheet.sheetTotalAmount), "-");

            // The listener is replaced on every bind, so a recycled holder never reports the sheet
            // it showed earlier.
            rlItemInStorageSheet.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(sheet);
                }
                // The external listener is notified first. The selection toggle runs only when
                // check marks are visible.
                if (isCheckVisible()) {//可勾选
                    //默认的勾选回调
                    ConsumeInStorageListAdapter.this.onItemClick(sheetItem);
                }
            });

            //不可勾选时，才设置以下操作
            if (!isCheckVisible()) {
                //设置撤销或删除
                btnCancelOrDelete.setOnClickListener(v -> {
                    //撤销或删除操作
                    if (itemActionListener != null && InboundStatus.isNotInboundStatus(sheet.inStorageStatus)) {
                        itemActionListener.onItemDelete(sheet);
                    }
                });
            } else {
                btnCancelOrDelete.setOnClickListener(null);
            }
            //设置状态
            InboundStatus inStorageSheetStatusEnum = InboundStatus.fromCode(sheet.inStorageStatus);
            if (inStorageSheetStatusEnum != null) {
                switch (inStorageSheetStatusEnum) {
                    case HAS_IN:
                        // An already inbound sheet hides the cancel or delete button and shows the
                        // inbound badge.
                        btnCancelOrDelete.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_has_in);
                        break;
                    case WAIT_IN:
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.VISIBLE);
                        ivStatus.setImageResource(R.drawable.icon_consume_storage_sheet_status_wait_in);
                        break;
                    default:
                        // Any other known status keeps the button and hides the badge.
                        btnCancelOrDelete.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.GONE);
                        break;
                }
            }

            //设置显示多选的按钮效果
            if (isSingleChoice()) {
                ivSelectButton.setVisibility(View.GONE);
            } else {//多选
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(isSelected(sheetItem) ? R.drawable.icon_item_tree_checked
                        : R.drawable.icon_item_tree_uncheck);
            }

            // Visible check marks override the block above. For example, in single choice with
            // checks visible, the icon is shown again with its selection state.
            if (isCheckVisible()) {
                ivSelectButton.setVisibility(View.VISIBLE);
                ivSelectButton.setImageResource(isSelected(sheetItem) ? R.drawable.icon_item_tree_checked
                        : R.drawable.icon_item_tree_uncheck);
            }
        }
    }
}
