/*
 * Finds the name, parent-name and clickable-row views of a DepartmentSearchAdapter.ViewHolder by
 * id and stores them in the holder. Unbind clears them again and throws if called a second time.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;

public class DepartmentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartmentSearchAdapter.ViewHolder target;

  @UiThread
  public DepartmentSearchAdapter$ViewHolder_ViewBinding(
      DepartmentSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // If any of the three ids is missing from source, or belongs to a view of another class, the
    // lookup throws with the field name, so the item layout must define all of them.
    target.tvItemDepartmentSearchName = Utils.findRequiredViewAsType(source, R.id.tv_item_department_search_name, "field 'tvItemDepartmentSearchName'", TextView.class);
    target.tvItemDepartmentSearchParentName = Utils.findRequiredViewAsType(source, R.id.tv_item_department_search_parentName, "field 'tvItemDepartmentSearchParentName'", TextView.class);
    target.llItemDepartmentSearch = Utils.findRequiredViewAsType(source, R.id.ll_item_department_search, "field 'llItemDepartmentSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemDepartmentSearchName = null;
    target.tvItemDepartmentSearchParentName = null;
    target.llItemDepartmentSearch = null;
  }
}
