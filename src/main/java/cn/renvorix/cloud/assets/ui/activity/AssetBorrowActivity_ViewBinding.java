/*
 * Extends the base-use binding for AssetBorrowActivity: the base constructor binds the shared
 * views and the submit click first, then this one binds the three borrow-specific items. unbind
 * clears its own fields before delegating to the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetBorrowActivity_ViewBinding extends AssetBaseUseActivity_ViewBinding {
  /**
   * Kept separately from the base class's private target, so each level guards its own cleared
   * state.
   */
  private AssetBorrowActivity target;

  @UiThread
  public AssetBorrowActivity_ViewBinding(AssetBorrowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cilActivityAssetBorrowBorrowDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_borrowDate, "field 'cilActivityAssetBorrowBorrowDate'", CommonItemLayout.class);
    target.cilActivityAssetBorrowReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_returnDate, "field 'cilActivityAssetBorrowReturnDate'", CommonItemLayout.class);
    target.cilActivityAssetBorrowRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_asset_borrow_remark, "field 'cilActivityAssetBorrowRemark'", CommonItemLayout.class);
  }

  @Override
  public void unbind() {
    AssetBorrowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cilActivityAssetBorrowBorrowDate = null;
    target.cilActivityAssetBorrowReturnDate = null;
    target.cilActivityAssetBorrowRemark = null;

    // Called last, after this level's fields are cleared; the base unbind nulls the shared fields
    // and removes the submit listener.
    super.unbind();
  }
}
