/*
 * Extends the base list binding to bind the pick screen's more-operator button and header text. It
 * routes clicks on that button to toMoreOperator() and clicks on the close view to close().
 * unbind() clears these bindings and then hands off to the base class.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeMaterialArchivesPickActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private ConsumeMaterialArchivesPickActivity target;

    private View moreOperatorView;
    private View closeView;

    @UiThread
    public ConsumeMaterialArchivesPickActivity_ViewBinding(final ConsumeMaterialArchivesPickActivity target, View source) {
        // The base list's views are bound first, before this screen's own views.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
        target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", TextView.class);
        moreOperatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMoreOperator();
            }
        });
        target.tvActivitySelectHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_select_head_info, "field 'tvActivitySelectHeadInfo'", TextView.class);
        // The close view has a click method but no field, so this binding holds the only reference
        // it needs for detaching.
        view = Utils.findRequiredView(source, R.id.iv_dialog_select_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ConsumeMaterialArchivesPickActivity target = this.target;
        // A second unbind() throws here, before any reference is touched or super.unbind() runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMoreOperator = null;
        target.tvActivitySelectHeadInfo = null;

        moreOperatorView.setOnClickListener(null);
        moreOperatorView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        // The base bindings are released last, after this class has dropped its own references.
        super.unbind();
    }
}
