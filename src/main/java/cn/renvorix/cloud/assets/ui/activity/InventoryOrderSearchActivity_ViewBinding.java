/*
 * Wires the submit button of the search layout to toSearch, in addition to the base list bindings,
 * through a debouncing listener, and detaches it in unbind. Unbinding twice throws
 * IllegalStateException.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class InventoryOrderSearchActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
    private InventoryOrderSearchActivity target;

    private View view2131297199;

    @UiThread
    public InventoryOrderSearchActivity_ViewBinding(final InventoryOrderSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Binding fails at once if the layout has no tvb_submit view.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "method 'toSearch'");
        view2131297199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener is removed and the view reference dropped before the base class unbinds.
        view2131297199.setOnClickListener(null);
        view2131297199 = null;

        super.unbind();
    }
}
