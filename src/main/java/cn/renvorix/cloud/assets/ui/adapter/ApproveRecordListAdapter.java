/*
 * Shows approval records in a RecyclerView list, one row per ApprovalRecord with a title, a time
 * and any number of key/value content rows, and opens a matching detail screen when a row is
 * tapped. onCreateViewHolder builds a ViewHolder that inflates and binds the row layout, and
 * onBindItem passes the record at the position to bind, which also stores it for the click
 * listener. Taps reach setOnItemClickListener either through onItemClick or through the listener
 * on the order area, and that method picks one of five detail activities from the record's
 * approval type. The adapter's context must be a TBaseActivity, since every launch casts it.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.ApprovalType;
import cn.renvorix.cloud.assets.entity.approval.ApprovalRecord;
import cn.renvorix.cloud.assets.entity.sign.ContentField;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetEditActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.ToastUtils;

public class ApproveRecordListAdapter extends BaseRecyclerAdapter {

    public ApproveRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Replaces the row only when position is below the item count and the record already there has
     * the same non-null id as the new one; e.g. with 4 items, position 4 is ignored, and a record
     * with a different id leaves the row unchanged.
     */
    public void updateItem(int position, ApprovalRecord data) {
        if (data != null && getItemCount() > position) {
                ApprovalRecord oitem = (ApprovalRecord) getItem(position);
                if (oitem != null && data.id != null && data.id.equals(oitem.id)) {
                    super.replaceItem(position, data);
                }
        }
    }

    @Override
    public void updateItem(int position, Object data) {
        // Casts so that calls through the untyped override also go through the id check above; a
        // value of another type throws ClassCastException.
        updateItem(position, (ApprovalRecord) data);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Looks up the record at the tapped position and hands it to the detail dispatch below.
        setOnItemClickListener((ApprovalRecord) getItem(position));
    }

    /**
     * 根据审批类型打开对应的详情页
     */

    protected void setOnItemClickListener(ApprovalRecord approvalRecord) {
        // A null record, such as one stored by a holder that was never bound, opens nothing.
        if (approvalRecord != null) {
            // The record's approvalType code is converted to ApprovalType; the four approval cases
            // open their screen in APPROVE mode with targetId as the sheet id, while
            // CONSUME_APPROVAL opens the out-storage edit screen with only the sheet id.
            switch (ApprovalType.fromCode(approvalRecord.approvalType)) {
                case RECEIVE_APPROVAL:
                    new AssetReceiveOrderDetailActivity.Builder((TBaseActivity) context).showMode(AssetReceiveOrderDetailActivity.ShowMode.APPROVE)
                            .sheetId(approvalRecord.targetId)
                            .start();
                    break;
                case BORROW_APPROVAL:
                    new AssetBorrowOrderDetailActivity.Launcher((TBaseActivity) context)
                            .setShowMode(AssetBorrowOrderDetailActivity.ShowMode.APPROVE)
                            .setOperationSheetId(approvalRecord.targetId)
                            .start();
                    break;
                case BORROW_RETURN_APPROVAL:
                    new AssetBorrowReturnOrderDetailActivity.ActivityStarter((TBaseActivity) context)
                            .setShowMode(AssetBorrowReturnOrderDetailActivity.ShowMode.APPROVE)
                            .setSheetId(approvalRecord.targetId)
                            .start();
                    break;
                case RECEIVE_RETURN_APPROVAL:
                    new AssetReceiveReturnOrderDetailActivity.IntentBuilder((TBaseActivity) context)
                            .withShowMode(AssetReceiveReturnOrderDetailActivity.ShowMode.APPROVE)
                            .withSheetId(approvalRecord.targetId)
                            .start();
                    break;
                case CONSUME_APPROVAL:
                    new ConsumeOutStorageSheetEditActivity.Builder((TBaseActivity) context)
                            .setSheetId(approvalRecord.targetId)
                            .start();
                    break;
                default:
                    // Any type without a case shows a toast asking the user to upgrade, so no
                    // screen is opened for it.
                    ToastUtils.showToast(context, "暂不支持的类型，请升级App后使用");
                    break;

            }

        }
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        /**
         * Record last passed to bind; read by the order area's click listener, so a tap there uses
         * whatever this holder currently shows.
         */
        private ApprovalRecord currentItem;
        @BindView(R.id.cil_title)
        CommonItemLayout cilTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_item_content)
        LinearLayout llItemContent;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_order)
        RelativeLayout rlItemOrder;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sign_record_list);
            ButterKnife.bind(this, itemView);
            // The order area opens the same detail screen as a whole-row click, using the stored
            // record instead of a position lookup.
            rlItemOrder.setOnClickListener(v -> {
                setOnItemClickListener(currentItem);
            });
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            bind((ApprovalRecord) getItem(position));
        }

        public void bind(ApprovalRecord item) {
            currentItem = item;
            cilTitle.setKeyString(item.title);
            tvTime.setText(item.getShowTime());
            // Holders are reused, so child rows left from a previously bound record are removed
            // first; without this they would pile up.
            llItemContent.removeAllViews();
            if (CollectionUtils.isNotEmpty(item.contentFieldsObj)) {
                for (ContentField contentField : item.contentFieldsObj) {
                    // One inner row is inflated per content field, e.g. a record with three fields
                    // gets three rows, each given "-" as the fallback value text.
                    View view = View.inflate(context, R.layout.item_asset_template_list_inner, null);
                    CommonItemLayout cilContentItem = (CommonItemLayout) view.findViewById(R.id.cil_item_asset_template_list_inner);
                    cilContentItem.setKeyString(contentField.key);
                    cilContentItem.setValueTextOrDefault(contentField.value, "-");
                    llItemContent.addView(view);
                }
            }
        }
    }
}
