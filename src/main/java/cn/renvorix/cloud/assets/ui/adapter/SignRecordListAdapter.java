/*
 * Shows sign records in a list and opens the matching order detail screen when a record is tapped.
 * Each row shows the title, a status icon, a display time and one key/value line per content
 * field, rebuilt on every bind. Taps arrive through both the adapter's onItemClick and the
 * listener each holder sets on rlItemOrder; both paths end in openRecordDetail, which picks the
 * screen from the record's signType. updateItem replaces a row only when the new record has the
 * same id as the one already there.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.RecordType;
import cn.renvorix.cloud.assets.enums.SignStatus;
import cn.renvorix.cloud.assets.entity.sign.ContentField;
import cn.renvorix.cloud.assets.entity.sign.SignRecord;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetBorrowReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.activity.AssetReceiveReturnOrderDetailActivity;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.ActivityStack;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.ToastUtils;

public class SignRecordListAdapter extends BaseRecyclerAdapter<SignRecord, SignRecordListAdapter.ViewHolder> {

    public SignRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void updateItem(int position, SignRecord item) {
        // A null item, or a position at or beyond the current count, is ignored.
        if (item != null && getItemCount() > position) {
            SignRecord oldItem = getItem(position);
            // The replacement happens only when ids match. For example, updating position 2 with a
            // record whose id differs from row 2's record, or whose id is null, leaves the list
            // unchanged.
            if (oldItem != null && item.id != null && item.id.equals(oldItem.id)) {
                super.replaceItem(position, item);
            }
        }
    }

    @Override
    public void onItemClick(View view, int viewType) {
        super.onItemClick(view, viewType);
        // The int received as viewType is used as the position of the tapped record.
        SignRecord signRecord = getItem(viewType);
        openRecordDetail(signRecord);
    }

    /**
     * 打开记录详情
     */
    protected void openRecordDetail(SignRecord signRecord) {
        if (signRecord != null) {

            // The sign type code is mapped to a RecordType, and the switch below picks the detail
            // screen from it.
            RecordType recordType = RecordType.fromCode(signRecord.signType);

            // Only the three ActivityStack launches below use this bundle; the receive-record case
            // passes the sheet id through its builder instead.
            Bundle bundle = new Bundle();
            bundle.putLong("assetOperationSheetId", signRecord.targetId);
            switch (recordType) {
                case RECEIVE_RECORD:
                    // Receive records open in SIGN show mode; the cast requires context to be a
                    // TBaseActivity.
                    new AssetReceiveOrderDetailActivity.Builder((TBaseActivity) context)
                            .showMode(AssetReceiveOrderDetailActivity.ShowMode.SIGN)
                            .sheetId(signRecord.targetId)
                            .start();
                    break;
                case RECEIVE_RETURN_RECORD:
                    ActivityStack.launchFromTopWithBundle(AssetReceiveReturnOrderDetailActivity.class, bundle);
                    break;
                case BORROW_RECORD:
                    ActivityStack.launchFromTopWithBundle(AssetBorrowOrderDetailActivity.class, bundle);
                    break;
                case BORROW_RETURN_RECORD:
                    ActivityStack.launchFromTopWithBundle(AssetBorrowReturnOrderDetailActivity.class, bundle);
                    break;
                default:
                    // Any other type shows a toast asking the user to upgrade the app, and no
                    // screen is opened.
                    ToastUtils.showToast(context, "暂不支持的类型，请升级App后使用");
                    break;
            }
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.cil_title)
        CommonItemLayout cilTitle;
        @BindView(R.id.ll_item_content)
        LinearLayout llItemContent;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.rl_item_order)
        RelativeLayout rlItemOrder;
        private SignRecord record;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_sign_record_list);
            ButterKnife.bind(this, super.itemView);
            // The listener reads the record field at tap time, not at creation, so a recycled
            // holder opens the record it was last bound to. Before the first bind the field is
            // null, and openRecordDetail then does nothing.
            rlItemOrder.setOnClickListener(v -> openRecordDetail(record));
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);
            // This local shadows the field; bindData is what stores the record on the holder for
            // the click listener.
            SignRecord record = getItem(position);
            bindData(record);
        }

        public void bindData(SignRecord record) {
            this.record = record;
            cilTitle.setKeyString(record.title);
            // Signed and rejected codes each get their own icon; any other status value, including
            // null, gets the unsigned icon.
            if (SignStatus.SIGNED.getCode().equals(record.signStatus)) {
                ivStatus.setImageResource(R.drawable.icon_sign_record_list_signed);
            } else if (SignStatus.REJECT.getCode().equals(record.signStatus)) {
                ivStatus.setImageResource(R.drawable.icon_sign_record_list_reject);
            } else {
                ivStatus.setImageResource(R.drawable.icon_sign_record_list_unsign);
            }
            ivStatus.setVisibility(View.VISIBLE);
            tvTime.setText(record.getShowTime());
            // Holders are reused, so the previous record's field rows are removed first; without
            // this the content area would grow with every rebind.
            llItemContent.removeAllViews();
            // A record with no content fields leaves the area empty. Otherwise each field inflates
            // its own inner layout showing the key, and the value with '-' as the fallback.
            if (CollectionUtils.isNotEmpty(record.contentFieldsObj)) {
                for (ContentField field : record.contentFieldsObj) {
                    View view = View.inflate(context, R.layout.item_asset_template_list_inner, null);
                    CommonItemLayout itemLayout = view.findViewById(R.id.cil_item_asset_template_list_inner);
                    itemLayout.setKeyString(field.key);
                    itemLayout.setValueTextOrDefault(field.value, "-");
                    llItemContent.addView(view);
                }
            }
        }

    }
}
