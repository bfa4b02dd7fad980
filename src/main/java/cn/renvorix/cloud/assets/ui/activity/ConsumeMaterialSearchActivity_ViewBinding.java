/*
 * Binds the search screen's result line and more-operator button, and wires two debounced clicks:
 * the more-operator button calls toMoreOperator and tvb_submit calls toCancel. The inherited list
 * views are bound first through super. unbind clears this class's fields and listeners, then calls
 * the base unbind.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class ConsumeMaterialSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private ConsumeMaterialSearchActivity target;

    private View viewMoreOperator;
    /**
     * Cancel has no field on the activity. The view is kept only so that unbind can remove its
     * listener.
     */
    private View viewCancel;

    @UiThread
    public ConsumeMaterialSearchActivity_ViewBinding(final ConsumeMaterialSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvActivitySearchResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_search_result_info, "field 'tvActivitySearchResultInfo'", TextView.class);
        // The same view is both the ivMoreOperator field and the trigger for toMoreOperator, cast
        // to ImageView to match the activity's field type.
        view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
        target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
        viewMoreOperator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMoreOperator();
            }
        });
        // Here the submit button only finishes the screen through toCancel.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ConsumeMaterialSearchActivity target = this.target;
        // A second unbind throws before anything else is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActivitySearchResultInfo = null;
        target.ivMoreOperator = null;

        viewMoreOperator.setOnClickListener(null);
        viewMoreOperator = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        // The base bindings are released last.
        super.unbind();
    }
}
