/*
 * Wires the three shared drawer buttons of BaseFilterView (reset, confirm and fold) to the view's
 * reset, foldFilterOk and foldFilterTab methods. It keeps each button so unbind can detach its
 * listener. Subclass bindings call this constructor first and this unbind last.
 */
package cn.renvorix.cloud.assets.ui.view.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class BaseFilterView_ViewBinding implements Unbinder {
    private BaseFilterView target;

    /**
     * Kept only so unbind can remove the click listeners and drop the references.
     */
    private View resetView;
    private View okView;
    private View packUpView;

    @UiThread
    public BaseFilterView_ViewBinding(BaseFilterView target, View source) {
        this.target = target;

        View view;
        // Throws if the button id is absent from the layout. The quoted text names the target
        // method in that error.
        view = Utils.findRequiredView(source, R.id.bt_filter_view_reset, "method 'reset'");
        resetView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
        // handled, so a quick double tap on a button runs its method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_filter_view_ok, "method 'foldFilterOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.foldFilterOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivb_filter_view_packUp, "method 'foldFilterTab'");
        packUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.foldFilterTab();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // This field is separate from each subclass's own target, so the parent performs its own
        // double-unbind check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing the listeners releases the anonymous instances, each of which captures target.
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
        packUpView.setOnClickListener(null);
        packUpView = null;
    }
}
