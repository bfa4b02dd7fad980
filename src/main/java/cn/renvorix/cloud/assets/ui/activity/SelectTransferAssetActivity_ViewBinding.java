/*
 * Attaches SelectTransferAssetActivity's submit button and search bar to the views found in the
 * given source view and sends taps on the button to toSubmit. The super constructor binds the base
 * class's views first, and unbind clears this class's references before letting the base class
 * clear its own.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;

public class SelectTransferAssetActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private SelectTransferAssetActivity target;

    private View submitView;

    @UiThread
    public SelectTransferAssetActivity_ViewBinding(final SelectTransferAssetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails when the layout lacks tvb_submit; the text names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        submitView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so one burst of taps calls
        // toSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        target.editSearchBarView = Utils.findRequiredViewAsType(source,R.id.editSearchBarView,"field 'editSearchBarView'", EditSearchBarView.class);
    }

    @Override
    public void unbind() {
        SelectTransferAssetActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvbSubmit = null;
        target.editSearchBarView = null;

        // Removing the listener stops the button from keeping the activity reachable through
        // target.
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
