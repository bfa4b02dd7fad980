/*
 * Extends the base list binding with this screen's submit button, whose debounced click calls
 * toSubmit, and its search bar. unbind clears these fields and the listener, then delegates to the
 * superclass, and throws if called a second time.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class SelectAdminActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private SelectAdminActivity target;

    private View submitView;

    @UiThread
    public SelectAdminActivity_ViewBinding(final SelectAdminActivity target, View source) {
        // super runs first so the base views are bound before this subclass adds its own.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubmit();
            }
        });
        target.editSearchBarView = Utils.findRequiredViewAsType(source, R.id.editSearchBarView, "field 'editSearchBarView'", EditSearchBarView.class);
    }

    @Override
    public void unbind() {
        SelectAdminActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvbSubmit = null;
        target.editSearchBarView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        // Chained last so the base list views are released too; without it they would stay bound.
        super.unbind();
    }
}
