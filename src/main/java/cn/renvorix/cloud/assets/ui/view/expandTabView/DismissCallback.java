/*
 * Single-method callback interface that takes no arguments and returns nothing.
 */
package cn.renvorix.cloud.assets.ui.view.expandTabView;

public interface DismissCallback {
    void onDismiss();
}
