/*
 * Binds the borrow header's borrow-date, return-date and remark rows into BorrowHeadViewHolder,
 * after the base binding has filled the shared user and location rows from the same view. unbind
 * clears these three rows first, then lets the base clear its own and drop its target.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetOperateActivity$BorrowHeadViewHolder_ViewBinding extends AssetOperateActivity$BaseHeadViewHolder_ViewBinding {
  private AssetOperateActivity.BorrowHeadViewHolder target;

  @UiThread
  public AssetOperateActivity$BorrowHeadViewHolder_ViewBinding(AssetOperateActivity.BorrowHeadViewHolder target,
      View source) {
    // The base constructor runs first, so the shared rows are already bound when the borrow rows
    // are looked up; any of these ids missing from the source makes the lookup throw.
    super(target, source);
    this.target = target;

    target.cilActivityAssetBorrowBorrowDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_borrowDate, "field 'cilActivityAssetBorrowBorrowDate'", CommonItemLayout.class);
    target.cilActivityAssetBorrowReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_returnDate, "field 'cilActivityAssetBorrowReturnDate'", CommonItemLayout.class);
    target.cilActivityAssetBorrowRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_remark, "field 'cilActivityAssetBorrowRemark'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetOperateActivity.BorrowHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityAssetBorrowBorrowDate = null;
    target.cilActivityAssetBorrowReturnDate = null;
    target.cilActivityAssetBorrowRemark = null;

    super.unbind();
  }
}
