/*
 * Butter Knife view binding for a user search card holder. The constructor looks up each required
 * view, assigns it to the holder, and wires the arrow icon's clicks to the holder's
 * switchShowExtra(). unbind() must run once at most: it nulls the holder fields and removes the
 * arrow listener. That listener captures the holder, so removing it also drops the view's
 * reference back to the holder.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class UserSearchCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; cleared in unbind() so a second call can be detected.
   */
  private UserSearchCardAdapter.ViewHolder target;

  /**
   * Arrow view kept separately so unbind() can remove its click listener after the holder's field
   * is nulled.
   */
  private View arrowView;

  @UiThread
  public UserSearchCardAdapter$ViewHolder_ViewBinding(final UserSearchCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.fabItemUserSearchUserCard = Utils.findRequiredViewAsType(source, R.id.fab_item_user_search_user_card, "field 'fabItemUserSearchUserCard'", RelativeLayout.class);
    // The lookup and the cast are split so the same view can be stored on the holder, kept as
    // arrowView and given a click listener; the message names both the field and the method for
    // errors.
    view = Utils.findRequiredView(source, R.id.iv_item_user_search_user_card_arrow, "field 'ivItemUserSearchUserCardArrow' and method 'switchShowExtra'");
    target.ivItemUserSearchUserCardArrow = Utils.castView(view, R.id.iv_item_user_search_user_card_arrow, "field 'ivItemUserSearchUserCardArrow'", ImageView.class);
    arrowView = view;
    // Clicks go through Butter Knife's debouncing listener, which calls switchShowExtra() on the
    // captured holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchShowExtra();
      }
    });
    target.cilItemUserSearchUserCardUserName = Utils.findRequiredViewAsType(source, R.id.cil_item_user_search_user_card_userName, "field 'cilItemUserSearchUserCardUserName'", CommonItemLayout.class);
    target.cilItemUserSearchUserCardUserCode = Utils.findRequiredViewAsType(source, R.id.cil_item_user_search_user_card_userCode, "field 'cilItemUserSearchUserCardUserCode'", CommonItemLayout.class);
    target.cilItemUserSearchUserCardUserEmail = Utils.findRequiredViewAsType(source, R.id.cil_item_user_search_user_card_userEmail, "field 'cilItemUserSearchUserCardUserEmail'", CommonItemLayout.class);
    target.cilItemUserSearchUserCardUserCompany = Utils.findRequiredViewAsType(source, R.id.cil_item_user_search_user_card_userCompany, "field 'cilItemUserSearchUserCardUserCompany'", CommonItemLayout.class);
    target.cilItemUserSearchUserCardDepartment = Utils.findRequiredViewAsType(source, R.id.cil_item_user_search_user_card_department, "field 'cilItemUserSearchUserCardDepartment'", CommonItemLayout.class);
    target.cardViewItemUserSearchUserCard = Utils.findRequiredViewAsType(source, R.id.cardView_item_user_search_user_card, "field 'cardViewItemUserSearchUserCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchCardAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind() throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabItemUserSearchUserCard = null;
    target.ivItemUserSearchUserCardArrow = null;
    target.cilItemUserSearchUserCardUserName = null;
    target.cilItemUserSearchUserCardUserCode = null;
    target.cilItemUserSearchUserCardUserEmail = null;
    target.cilItemUserSearchUserCardUserCompany = null;
    target.cilItemUserSearchUserCardDepartment = null;
    target.cardViewItemUserSearchUserCard = null;

    // Removing the listener stops the recycled arrow view from still calling into this holder
    // after unbinding.
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
