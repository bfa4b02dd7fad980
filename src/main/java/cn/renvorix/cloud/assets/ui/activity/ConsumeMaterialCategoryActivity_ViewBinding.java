/*
 * Extends the base list binding to bind the category screen's submit text button, search bar and
 * more-operator image button. Clicks on the two buttons are forwarded to toSubmit() and
 * toMoreOperator() through debouncing listeners. unbind() clears the three fields, detaches both
 * listeners and finally calls super.unbind(). It throws if called a second time.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class ConsumeMaterialCategoryActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private ConsumeMaterialCategoryActivity target;

    private View submitView;
    private View moreOperatorView;

    @UiThread
    public ConsumeMaterialCategoryActivity_ViewBinding(final ConsumeMaterialCategoryActivity target, View source) {
        // The base list's views are bound before this screen's own views.
        super(target, source);

        this.target = target;

        View view;
        // The submit view is looked up once and used for both the ivMoreOperatorSubmit field and
        // the toSubmit() click.
        view = Utils.findRequiredView(source, R.id.iv_more_operator_submit, "field 'ivMoreOperatorSubmit' and method 'toSubmit'");
        target.ivMoreOperatorSubmit = Utils.castView(view, R.id.iv_more_operator_submit, "field 'ivMoreOperatorSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
        // A view that is not an ImageView fails the cast with the field name in the message.
        view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
        target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
        moreOperatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMoreOperator();
            }
        });
    }

    @Override
    public void unbind() {
        ConsumeMaterialCategoryActivity target = this.target;
        // A repeated call throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMoreOperatorSubmit = null;
        target.editSearchBarView = null;
        target.ivMoreOperator = null;

        // Both listeners capture target, so detaching them drops the views' references to the
        // activity.
        submitView.setOnClickListener(null);
        submitView = null;
        moreOperatorView.setOnClickListener(null);
        moreOperatorView = null;

        // The base class's bindings are released only after this class's own.
        super.unbind();
    }
}
