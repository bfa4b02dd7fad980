/*
 * Binds a PhotoGridViewAdapter.ViewHolder to its item layout by finding the image and the delete
 * button by id in the given view, and sets those two fields back to null on unbind.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class PhotoGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoGridViewAdapter.ViewHolder target;

  @UiThread
  public PhotoGridViewAdapter$ViewHolder_ViewBinding(PhotoGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.ivPhotoGridViewItemImage = Utils.findRequiredViewAsType(source, R.id.iv_photo_grid_view_item_image, "field 'ivPhotoGridViewItemImage'", ImageView.class);
    target.ibtPhotoGridViewItemDelete = Utils.findRequiredViewAsType(source, R.id.ibt_photo_grid_view_item_delete, "field 'ibtPhotoGridViewItemDelete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoGridViewItemImage = null;
    target.ibtPhotoGridViewItemDelete = null;
  }
}
