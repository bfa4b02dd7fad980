/*
 * Connects a SignRecordListAdapter.ViewHolder to five views found in the given source view, and
 * sets them back to null in unbind. unbind may run only once, since it clears the stored target
 * first and throws when a later call finds none.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SignRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SignRecordListAdapter.ViewHolder target;

    @UiThread
    public SignRecordListAdapter$ViewHolder_ViewBinding(SignRecordListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field's name if the id is missing or holds another view
        // type, so a layout mismatch fails when the holder is built.
        target.cilTitle = Utils.findRequiredViewAsType(source, R.id.cil_title, "field 'cilTitle'", CommonItemLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llItemContent = Utils.findRequiredViewAsType(source, R.id.ll_item_content, "field 'llItemContent'", LinearLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.rlItemOrder = Utils.findRequiredViewAsType(source, R.id.rl_item_order, "field 'rlItemOrder'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignRecordListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind fails the check above instead of
        // clearing again.
        this.target = null;

        target.cilTitle = null;
        target.tvTime = null;
        target.llItemContent = null;
        target.ivStatus = null;
        target.rlItemOrder = null;
    }
}
