/*
 * Binds the four views of a recent-chat row into MessageRecentChatListAdapter.ViewHolder and
 * releases them again. The constructor looks up each view by id in source with ButterKnife's
 * findRequiredViewAsType, which throws if the id is missing or the view has another type. unbind
 * may run only once per binding.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class MessageRecentChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageRecentChatListAdapter.ViewHolder target;

  @UiThread
  public MessageRecentChatListAdapter$ViewHolder_ViewBinding(MessageRecentChatListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecentChatListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check above
    // instead of touching a holder that was already released.
    this.target = null;

    target.ivIcon = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
