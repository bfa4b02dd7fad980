/*
 * Connects a SelectConsumeStorageAdapter.ViewHolder to its four item views when constructed, and
 * releases them in unbind. unbind may run only once: it clears the stored target first and throws
 * when a later call finds none.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class SelectConsumeStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectConsumeStorageAdapter.ViewHolder target;

    @UiThread
    public SelectConsumeStorageAdapter$ViewHolder_ViewBinding(SelectConsumeStorageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view found has a
        // different type.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
        target.cilStorageCode = Utils.findRequiredViewAsType(source, R.id.cil_storageCode, "field 'cilStorageCode'", CommonItemLayout.class);
        target.cilStorageName = Utils.findRequiredViewAsType(source, R.id.cil_storageName, "field 'cilStorageName'", CommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectConsumeStorageAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail the check above.
        this.target = null;

        target.cardView = null;
        target.ivSelectButton = null;
        target.cilStorageCode = null;
        target.cilStorageName = null;
    }
}
