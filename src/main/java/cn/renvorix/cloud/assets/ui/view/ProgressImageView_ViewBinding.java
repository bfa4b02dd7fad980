/*
 * Binds the four child views of a ProgressImageView by id from the inflated source view. On unbind
 * it sets them back to null so the target no longer holds them.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ProgressImageView_ViewBinding implements Unbinder {
  private ProgressImageView target;

  @UiThread
  public ProgressImageView_ViewBinding(ProgressImageView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that message.
    target.ivItemPhotoViewImg = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_view_img, "field 'ivItemPhotoViewImg'", ImageView.class);
    target.ivItemPhotoViewFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_view_frontImage, "field 'ivItemPhotoViewFrontImage'", ImageView.class);
    target.tvItemPhotoViewProcess = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_view_process, "field 'tvItemPhotoViewProcess'", TextView.class);
    target.ivItemPhotoViewDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_photo_view_delete, "field 'ivItemPhotoViewDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressImageView target = this.target;
    // A second unbind fails here instead of passing silently. The target reference is dropped
    // before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemPhotoViewImg = null;
    target.ivItemPhotoViewFrontImage = null;
    target.tvItemPhotoViewProcess = null;
    target.ivItemPhotoViewDelete = null;
  }
}
