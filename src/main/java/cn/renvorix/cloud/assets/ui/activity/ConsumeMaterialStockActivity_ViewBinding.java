/*
 * Binds ConsumeMaterialStockActivity's three view fields from the source view and wires two
 * debounced click listeners to openFilter and clickMergeByMaterial. The superclass binds the base
 * list fields first. unbind reverses both steps and may run once only.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.filter.MaterialStockListFilterView;

public class ConsumeMaterialStockActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConsumeMaterialStockActivity target;

  private View viewOpenFilter;

  private View viewMergeByMaterial;

  @UiThread
  public ConsumeMaterialStockActivity_ViewBinding(final ConsumeMaterialStockActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.tvFilterSize = Utils.findRequiredViewAsType(source, R.id.tv_filterSize, "field 'tvFilterSize'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", MaterialStockListFilterView.class);
    target.ivMergeByMaterial = Utils.findRequiredViewAsType(source, R.id.iv_merge_by_material, "field 'ivMergeByMaterial'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvb_openFilter, "method 'openFilter'");
    viewOpenFilter = view;
    // A debouncing listener drops rapid repeat taps, so one tap opens the drawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_merge_by_material, "method 'clickMergeByMaterial'");
    viewMergeByMaterial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMergeByMaterial();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumeMaterialStockActivity target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterSize = null;
    target.filterView = null;
    target.ivMergeByMaterial = null;

    // Listeners are removed so the views stop referring to the activity.
    viewOpenFilter.setOnClickListener(null);
    viewOpenFilter = null;
    viewMergeByMaterial.setOnClickListener(null);
    viewMergeByMaterial = null;

    // The superclass clears its own bindings last, after this level is undone.
    super.unbind();
  }
}
