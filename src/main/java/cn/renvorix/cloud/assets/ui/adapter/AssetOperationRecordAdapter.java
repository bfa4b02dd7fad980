/*
 * Shows an asset's operation records as foldable cards. Each AssetOperationLog row shows the
 * month-day and year taken from its cdate, a title made of operator and operation name, and
 * labelled content, sign image and remark lines. setData marks the first three logs unfolded
 * before handing the list on, and position 0 gets view type 1 so its row has an extra 8dp top
 * margin. Tapping the title or content row flips the fold state, which is written back to the
 * log's unfold field so a recycled holder restores it on the next bind. The sign image path is
 * handed on only when a row is unfolded, and tapping the image opens PhotoPreviewActivity.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.asset.AssetOperationLog;
import cn.renvorix.library.ui.BaseRecyclerAdapter;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.IntentBuilder;
import cn.renvorix.library.util.StringUtils;

import com.photoselector.ui.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定资产 - 操作记录 - 适配器
 *
 */
public class AssetOperationRecordAdapter extends BaseRecyclerAdapter {

    /**
     * View type given to position 0 only; createRecordViewHolder adds the top margin for it.
     */
    private final int specialViewType = 1;


    public AssetOperationRecordAdapter(Context context) {
        super(context);
    }

    public ViewHolder createRecordViewHolder(ViewGroup parent, int i) {
        if (i == specialViewType) {
            ViewHolder viewHolder = new ViewHolder(parent);
            // item-0 的顶部要增加margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            // The cast relies on the row's layout params being MarginLayoutParams, and the 8dp
            // margin is converted to pixels for this context.
            layoutParams.topMargin = AppContext.dp2px(context, 8);
            viewHolder.itemView.setLayoutParams(layoutParams);
            return viewHolder;
        } else {
            return new ViewHolder(parent);
        }
    }

    /**
     * This changes the caller's log objects: for a list of five, indices 0, 1 and 2 get unfold set
     * to true, while 3 and 4 keep their own value. The flags are set before the list reaches
     * super.setData, and a null list throws on size().
     */
    @Override
    public void setData(List list) {
        // 前N个item默认展开
        for (int i = 0; i < 3 && i < list.size(); i++) {
            ((AssetOperationLog) list.get(i)).unfold = true;
        }
        super.setData(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets specialViewType; every other position keeps the superclass's type.
        return position == 0 ? specialViewType : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item_asset_operation_record_date)
        TextView tvItemAssetOperationRecordDate;
        @BindView(R.id.tv_item_asset_operation_record_year)
        TextView tvItemAssetOperationRecordYear;
        @BindView(R.id.ll_item_asset_operation_record_title)
        LinearLayout llItemAssetOperationRecordTitle;
        @BindView(R.id.iv_item_asset_operation_record_fold)
        ImageView ivItemAssetOperationRecordFold;
        @BindView(R.id.tv_item_asset_operation_record_title)
        TextView tvItemAssetOperationRecordTitle;
        @BindView(R.id.ll_item_asset_operation_record_operator_content)
        LinearLayout llItemAssetOperationRecordOperatorContent;
        @BindView(R.id.tv_item_asset_operation_record_operator_content)
        TextView tvItemAssetOperationRecordOperatorContent;
        @BindView(R.id.tv_item_asset_operation_record_operator_signImgTitle)
        TextView tvItemAssetOperationRecordOperatorSignImgTitle;
        @BindView(R.id.iv_item_asset_operation_record_sign_img)
        ImageView ivItemAssetOperationRecordSignImg;
        @BindView(R.id.ll_item_asset_operation_record_sign_img)
        LinearLayout llItemAssetOperationRecordSignImg;
        @BindView(R.id.tv_item_asset_operation_record_remark)
        TextView tvItemAssetOperationRecordRemark;
        @BindView(R.id.ll_item_asset_operation_record_remark)
        LinearLayout llItemAssetOperationRecordRemark;

        private AssetOperationLog record; // 当前项数据
        private boolean unfolded = false; // 展开状态
        /**
         * 7 * 24 * 3600 = 604800, the number of seconds in seven days; it is passed along with the
         * sign image path when an unfolded row shows the image.
         */
        private int cacheDuration = 7 * 24 * 3600;

        /**
         * Each label ends in a %s placeholder, so the format length minus 2 is where the value
         * starts: "[ 处理内容 ]  %s" is 12 characters long, which gives 10.
         */
        final String contentFormat = "[ 处理内容 ]  %s";
        final String signImgFormat = "[ 签字图片 ]  %s";
        final String remarkFormat =     "[ 备注 ]        %s";

        /**
         * Shared by the title and content rows; each tap inverts the current state through
         * setUnfolded, which also stores it on the record.
         */
        private View.OnClickListener clickListener = v -> setUnfolded(!unfolded);

        public ViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_asset_operation_record);
            ButterKnife.bind(this, itemView);

            llItemAssetOperationRecordTitle.setOnClickListener(clickListener);
            llItemAssetOperationRecordOperatorContent.setOnClickListener(clickListener);

            // 点击图片时预览
            ivItemAssetOperationRecordSignImg.setOnClickListener(v -> {
                // A tap before the first bind, or on a record without a sign image, does nothing.
                if (null == record || TextUtils.isEmpty(record.operationSignImg)) {
                    return;
                }
                ArrayList<String> photoList = new ArrayList<>();
                photoList.add(record.operationSignImg);
                // The preview is given a one-item list and index 0, and the cast requires the
                // adapter's context to be an Activity.
                new IntentBuilder((Activity) context, PhotoPreviewActivity.class)
                        .withExtras(PhotoPreviewActivity.a(photoList, 0))
                        .start();
            });
        }

        @Override
        public void onBindItem(int position) {
            super.onBindItem(position);

            AssetOperationLog record = (AssetOperationLog) getItem(position);
            bindRecord(record);
        }

        public void bindRecord(AssetOperationLog record) {
            // record is assigned before setUnfolded runs, so the fold state is written back to
            // this log and not to the one the holder showed before it was recycled.
            this.record = record;

            // 展开状态绑定
            this.setUnfolded(record.unfold);

            // 日期
            tvItemAssetOperationRecordDate.setText(record.cdate.substring(5, 10));
            // Both substrings assume cdate begins with a yyyy-MM-dd date: characters 5 to 9 give
            // the MM-dd shown above and 0 to 3 give the year. A shorter or null cdate throws.
            tvItemAssetOperationRecordYear.setText(record.cdate.substring(0, 4));

            // 标题
            tvItemAssetOperationRecordTitle.setText(String.format("%s - 处理方式：%s",
                    record.adminName, record.operationName));

            // 处理内容
            String content = String.format(contentFormat, TextUtils.isEmpty(record.content) ? "-" : record.content);
            // The range from 0 to the label length minus the placeholder spans the bracketed
            // label, so the value after it falls outside the range.
            tvItemAssetOperationRecordOperatorContent.setText(StringUtils.highlightText(content,
                    Color.BLACK, 0, contentFormat.length()-2));

            // 签字图片
            ivItemAssetOperationRecordSignImg.setVisibility(
                    TextUtils.isEmpty(this.record.operationSignImg) ? View.GONE : View.VISIBLE);
            // With an image the value part is left empty and the picture follows; without one the
            // label ends in a dash and the image view is hidden.
            String imgTitle = String.format(signImgFormat,
                    TextUtils.isEmpty(this.record.operationSignImg) ? "-" : "");
            tvItemAssetOperationRecordOperatorSignImgTitle.setText(StringUtils.highlightText(imgTitle,
                    Color.BLACK, 0, contentFormat.length()-2));

            // 备注
            String remark = String.format(remarkFormat, TextUtils.isEmpty(record.operationRemark) ? "-" : record.operationRemark);
            tvItemAssetOperationRecordRemark.setText(StringUtils.highlightText(remark,
                    Color.BLACK, 0, remarkFormat.length()-2));
        }

        public void setUnfolded(boolean unfolded) {
            // 保存展开信息
            if (null != record) {
                // Storing the state on the record is what lets it survive recycling; before the
                // first bind there is no record, so only the views change.
                record.unfold = unfolded;
            }

            // UI显示
            this.unfolded = unfolded;
            // Folded rows hide the sign image and remark sections and clip the content to three
            // lines; unfolding removes the line limit.
            if (!unfolded) {
                ivItemAssetOperationRecordFold.setImageResource(R.drawable.icon_item_tree_fold);
                llItemAssetOperationRecordSignImg.setVisibility(View.GONE);
                llItemAssetOperationRecordRemark.setVisibility(View.GONE);
                // 内容折叠
                tvItemAssetOperationRecordOperatorContent.setMaxLines(3);
            } else {
                ivItemAssetOperationRecordFold.setImageResource(R.drawable.icon_item_tree_unfold);
                llItemAssetOperationRecordSignImg.setVisibility(View.VISIBLE);
                llItemAssetOperationRecordRemark.setVisibility(View.VISIBLE);
                // 内容展开
                tvItemAssetOperationRecordOperatorContent.setMaxLines(Integer.MAX_VALUE);

                // The unfolded branch reads record, so it relies on bindRecord having already run.
                if (!TextUtils.isEmpty(record.operationSignImg)) {
                    // The tag holds the last path passed for this image view, so folding and
                    // unfolding the same log again skips the repeated call below. For an empty
                    // path the tag is reset to null, so a later log that has an image is passed on
                    // again.
                    if (!record.operationSignImg.equals(ivItemAssetOperationRecordSignImg.getTag())) {
                        com.photoselector.d.d.a(context).a(record.operationSignImg, cacheDuration, ivItemAssetOperationRecordSignImg);
                        ivItemAssetOperationRecordSignImg.setTag(record.operationSignImg);
                    }
                } else {
                    ivItemAssetOperationRecordSignImg.setTag(null);
                    ivItemAssetOperationRecordSignImg.setImageResource(R.drawable.icon_no_pictures);
                }
            }
        }
    }
}
