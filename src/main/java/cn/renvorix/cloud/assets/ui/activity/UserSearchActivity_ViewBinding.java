/*
 * Binds UserSearchActivity's search box, submit button and add-user row to views in the source
 * layout, after the base class binds its own views. The submit button and the add row each serve
 * as both a field and a click target, routed to toSearch and toAddUser. Their views are kept in
 * submitView and toAddView so unbind can remove the listeners. unbind clears the fields, detaches
 * the listeners and then calls the base unbind; it may run only once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class UserSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private UserSearchActivity target;

    private View submitView;
    private View toAddView;

    @UiThread
    public UserSearchActivity_ViewBinding(final UserSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The submit view is looked up once and used for both the tvbSubmit field and the toSearch
        // click.
        view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSearch'");
        target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity_user_search_toAdd, "field 'llActivityUserSearchToAdd' and method 'toAddUser'");
        target.llActivityUserSearchToAdd = Utils.castView(view, R.id.ll_activity_user_search_toAdd, "field 'llActivityUserSearchToAdd'", LinearLayout.class);
        toAddView = view;
        // A tap on the add row goes through toAddUser, which still checks permission before
        // opening the add screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAddUser();
            }
        });
    }

    @Override
    public void unbind() {
        UserSearchActivity target = this.target;
        // A second unbind throws here instead of failing later on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvbSubmit = null;
        target.llActivityUserSearchToAdd = null;

        // Removing the listeners stops the views from holding the activity through the click
        // handlers after unbinding.
        submitView.setOnClickListener(null);
        submitView = null;
        toAddView.setOnClickListener(null);
        toAddView = null;

        super.unbind();
    }
}
