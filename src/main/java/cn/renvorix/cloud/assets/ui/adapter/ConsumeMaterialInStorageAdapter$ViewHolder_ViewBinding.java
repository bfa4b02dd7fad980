/*
 * Binds the row views of the consumable in-storage list's item holder to their layout ids, and
 * releases them again. The constructor looks up each view by id in the inflated row and stores it
 * in the holder's fields. unbind then nulls those same fields.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

/**
 * Holds the holder only between construction and unbind; a null value marks the bindings as
 * already cleared.
 */
public class ConsumeMaterialInStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumeMaterialInStorageAdapter.ViewHolder holder;

  @UiThread
  public ConsumeMaterialInStorageAdapter$ViewHolder_ViewBinding(
      ConsumeMaterialInStorageAdapter.ViewHolder holder, View source) {
    // Each lookup below uses ButterKnife's required-view helper: it finds the view by id in source
    // and casts it to the given class, and the quoted field name is used only in the error message
    // when the view is missing.
    this.holder = holder;

    holder.ivSelectButton = Utils.findRequiredViewAsType(source, R.id.iv_selectButton, "field 'ivSelectButton'", ImageView.class);
    holder.cilMaterialCode = Utils.findRequiredViewAsType(source, R.id.cil_materialCode, "field 'cilMaterialCode'", CommonItemLayout.class);
    holder.cilMaterialName = Utils.findRequiredViewAsType(source, R.id.cil_materialName, "field 'cilMaterialName'", CommonItemLayout.class);
    holder.cilMaterialBrand = Utils.findRequiredViewAsType(source, R.id.cil_materialBrand, "field 'cilMaterialBrand'", CommonItemLayout.class);
    holder.cilMaterialModel = Utils.findRequiredViewAsType(source, R.id.cil_materialModel, "field 'cilMaterialModel'", CommonItemLayout.class);
    holder.cilMaterialNum = Utils.findRequiredViewAsType(source, R.id.cil_materialNum, "field 'cilMaterialNum'", CommonItemLayout.class);
    holder.cilAmount = Utils.findRequiredViewAsType(source, R.id.cil_amount, "field 'cilAmount'", CommonItemLayout.class);
    holder.cilUnitPrice = Utils.findRequiredViewAsType(source, R.id.cil_unit_price, "field 'cilUnitPrice'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local first so the field can be cleared before the views are
    // released; a second call finds null and throws instead of running twice.
    ConsumeMaterialInStorageAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivSelectButton = null;
    holder.cilMaterialCode = null;
    holder.cilMaterialName = null;
    holder.cilMaterialBrand = null;
    holder.cilMaterialModel = null;
    holder.cilMaterialNum = null;
    holder.cilAmount = null;
    holder.cilUnitPrice = null;
  }
}
