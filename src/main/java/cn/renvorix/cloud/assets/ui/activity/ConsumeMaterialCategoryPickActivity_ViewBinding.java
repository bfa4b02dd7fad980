/*
 * Binds the picker's header text and more-operator button and wires two debounced clicks: the
 * more-operator button calls toMoreOperator and the close button calls close. The inherited list
 * views are bound by the base binding through super. unbind clears this class's fields and
 * listeners first, then hands off to the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeMaterialCategoryPickActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private ConsumeMaterialCategoryPickActivity target;

    private View viewMoreOperator;
    /**
     * Close has no field on the activity. The view is kept only so that unbind can detach its
     * listener.
     */
    private View viewClose;

    @UiThread
    public ConsumeMaterialCategoryPickActivity_ViewBinding(final ConsumeMaterialCategoryPickActivity target, View source) {
        // Binds the base class views before this class's own views.
        super(target, source);

        this.target = target;

        View view;
        // The same view is both the ivMoreOperator field and the trigger for toMoreOperator, and
        // its description string names both.
        view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
        target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", TextView.class);
        viewMoreOperator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMoreOperator();
            }
        });
        target.tvActivitySelectHeadInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_select_head_info, "field 'tvActivitySelectHeadInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_dialog_select_close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ConsumeMaterialCategoryPickActivity target = this.target;
        // A second unbind throws here, before the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMoreOperator = null;
        target.tvActivitySelectHeadInfo = null;

        viewMoreOperator.setOnClickListener(null);
        viewMoreOperator = null;
        viewClose.setOnClickListener(null);
        viewClose = null;

        // Runs last, so the base bindings are released after this class's own bindings.
        super.unbind();
    }
}
