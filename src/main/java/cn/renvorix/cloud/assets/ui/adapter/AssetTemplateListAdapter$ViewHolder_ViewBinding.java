/*
 * Attaches the seven views of one asset template row to an AssetTemplateListAdapter.ViewHolder and
 * detaches them again. The constructor looks up each view by id under the given source view and
 * casts it to the type of the holder's field. unbind sets the same fields to null and drops the
 * holder reference. Each binding can therefore be unbound only once.
 */
package cn.renvorix.cloud.assets.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

public class AssetTemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the bindings as cleared.
   */
  private AssetTemplateListAdapter.ViewHolder target;

  @UiThread
  public AssetTemplateListAdapter$ViewHolder_ViewBinding(AssetTemplateListAdapter.ViewHolder target,
      View source) {
    // The holder is stored before any lookup so that unbind can later reach it.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error, so a layout change that drops an id
    // fails here, when the row is created.
    target.fabItemAssetTemplateList = Utils.findRequiredViewAsType(source, R.id.fab_item_asset_template_list, "field 'fabItemAssetTemplateList'", RelativeLayout.class);
    target.cilItemAssetTemplateListTemplateName = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_template_list_templateName, "field 'cilItemAssetTemplateListTemplateName'", CommonItemLayout.class);
    target.cilItemAssetTemplateListDeviceBrand = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_template_list_deviceBrand, "field 'cilItemAssetTemplateListDeviceBrand'", CommonItemLayout.class);
    target.cilItemAssetTemplateListDeviceModel = Utils.findRequiredViewAsType(source, R.id.cil_item_asset_template_list_deviceModel, "field 'cilItemAssetTemplateListDeviceModel'", CommonItemLayout.class);
    target.llAssetTemplateListExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_asset_template_list_extraInfo, "field 'llAssetTemplateListExtraInfo'", LinearLayout.class);
    target.cardViewItemAssetTemplateList = Utils.findRequiredViewAsType(source, R.id.cardView_item_asset_template_list, "field 'cardViewItemAssetTemplateList'", RelativeLayout.class);
    target.ivItemAssetTemplateListArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_asset_template_list_arrow, "field 'ivItemAssetTemplateListArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetTemplateListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any repeated call takes the guard
    // above.
    this.target = null;

    // Nulling every bound field lets the row views be collected even while the holder object is
    // still referenced.
    target.fabItemAssetTemplateList = null;
    target.cilItemAssetTemplateListTemplateName = null;
    target.cilItemAssetTemplateListDeviceBrand = null;
    target.cilItemAssetTemplateListDeviceModel = null;
    target.llAssetTemplateListExtraInfo = null;
    target.cardViewItemAssetTemplateList = null;
    target.ivItemAssetTemplateListArrow = null;
  }
}
