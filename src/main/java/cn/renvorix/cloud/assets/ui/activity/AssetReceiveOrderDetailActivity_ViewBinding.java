/*
 * Binds the activity's menu, notice row and agree checkbox fields plus the notice-link click,
 * after the base list bindings, and undoes both on unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;

public class AssetReceiveOrderDetailActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private AssetReceiveOrderDetailActivity target;

    private View showNoticeView;

    @UiThread
    public AssetReceiveOrderDetailActivity_ViewBinding(AssetReceiveOrderDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.bottomMenuView = Utils.findRequiredViewAsType(source, R.id.bottomMenuView, "field 'bottomMenuView'", BottomMenuView.class);
        target.rlOperateNotice = Utils.findRequiredViewAsType(source, R.id.rl_operateNotice, "field 'rlOperateNotice'", RelativeLayout.class);
        target.cbAgreeOperateNotice = Utils.findRequiredViewAsType(source, R.id.cb_agree_operate_notice, "field 'cbAgreeOperateNotice'", CheckBox.class);

        // Clicks on the notice link go through DebouncingOnClickListener to showSignNotice, so
        // rapid repeated clicks are filtered.
        showNoticeView = Utils.findRequiredView(source, R.id.tv_show_operate_notice, "method 'showSignNotice'");
        showNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showSignNotice();
            }
        });
    }

    @Override
    public void unbind() {
        AssetReceiveOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw.
        this.target = null;

        target.bottomMenuView = null;
        target.rlOperateNotice = null;
        target.cbAgreeOperateNotice = null;
        // The click listener is detached so the view no longer holds the activity, and
        // super.unbind runs last to clear the base class bindings.
        showNoticeView.setOnClickListener(null);
        showNoticeView = null;

        super.unbind();
    }
}
