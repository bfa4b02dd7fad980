/*
 * Connects AssetOperationRecordAdapter.ViewHolder to its inflated record row. The constructor
 * finds twelve views by id under source, each required and of a fixed class, and assigns them to
 * the holder's fields; unbind drops the holder reference and nulls the same fields. The views
 * cover the date and year labels, the clickable title row with its fold icon, the content row, the
 * sign image section and the remark section. Construction belongs on the UI thread, and unbind may
 * run only once.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class AssetOperationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value marks the binding as
   * cleared.
   */
  private AssetOperationRecordAdapter.ViewHolder target;

  @UiThread
  public AssetOperationRecordAdapter$ViewHolder_ViewBinding(AssetOperationRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes ButterKnife throw with the quoted field name
    // in its message, so the layout ids and these lookups must change together.
    target.tvItemAssetOperationRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_date, "field 'tvItemAssetOperationRecordDate'", TextView.class);
    target.tvItemAssetOperationRecordYear = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_year, "field 'tvItemAssetOperationRecordYear'", TextView.class);
    target.llItemAssetOperationRecordTitle = Utils.findRequiredViewAsType(source, R.id.ll_item_asset_operation_record_title, "field 'llItemAssetOperationRecordTitle'", LinearLayout.class);
    target.ivItemAssetOperationRecordFold = Utils.findRequiredViewAsType(source, R.id.iv_item_asset_operation_record_fold, "field 'ivItemAssetOperationRecordFold'", ImageView.class);
    target.tvItemAssetOperationRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_title, "field 'tvItemAssetOperationRecordTitle'", TextView.class);
    target.llItemAssetOperationRecordOperatorContent = Utils.findRequiredViewAsType(source, R.id.ll_item_asset_operation_record_operator_content, "field 'llItemAssetOperationRecordOperatorContent'", LinearLayout.class);
    target.tvItemAssetOperationRecordOperatorContent = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_operator_content, "field 'tvItemAssetOperationRecordOperatorContent'", TextView.class);
    target.tvItemAssetOperationRecordOperatorSignImgTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_operator_signImgTitle, "field 'tvItemAssetOperationRecordOperatorSignImgTitle'", TextView.class);
    target.ivItemAssetOperationRecordSignImg = Utils.findRequiredViewAsType(source, R.id.iv_item_asset_operation_record_sign_img, "field 'ivItemAssetOperationRecordSignImg'", ImageView.class);
    target.llItemAssetOperationRecordSignImg = Utils.findRequiredViewAsType(source, R.id.ll_item_asset_operation_record_sign_img, "field 'llItemAssetOperationRecordSignImg'", LinearLayout.class);
    target.tvItemAssetOperationRecordRemark = Utils.findRequiredViewAsType(source, R.id.tv_item_asset_operation_record_remark, "field 'tvItemAssetOperationRecordRemark'", TextView.class);
    target.llItemAssetOperationRecordRemark = Utils.findRequiredViewAsType(source, R.id.ll_item_asset_operation_record_remark, "field 'llItemAssetOperationRecordRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first, so it can be cleared before the holder's view fields
    // are reset.
    AssetOperationRecordAdapter.ViewHolder target = this.target;
    // A second unbind finds the field already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared in the same order, so adding a binding means
    // adding its matching null here.
    target.tvItemAssetOperationRecordDate = null;
    target.tvItemAssetOperationRecordYear = null;
    target.llItemAssetOperationRecordTitle = null;
    target.ivItemAssetOperationRecordFold = null;
    target.tvItemAssetOperationRecordTitle = null;
    target.llItemAssetOperationRecordOperatorContent = null;
    target.tvItemAssetOperationRecordOperatorContent = null;
    target.tvItemAssetOperationRecordOperatorSignImgTitle = null;
    target.ivItemAssetOperationRecordSignImg = null;
    target.llItemAssetOperationRecordSignImg = null;
    target.tvItemAssetOperationRecordRemark = null;
    target.llItemAssetOperationRecordRemark = null;
  }
}
