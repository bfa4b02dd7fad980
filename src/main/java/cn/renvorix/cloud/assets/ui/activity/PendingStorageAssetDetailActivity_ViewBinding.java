/*
 * Binds the pending-storage detail activity's views. The constructor looks up each required view
 * in the source view by resource id and stores it in the matching field of the target activity. It
 * also sends clicks on the submit button to the activity's toSubmit method. The binding keeps the
 * target and the submit view so that unbind can later clear every field and detach the click
 * listener. unbind works once per binding, because it nulls the stored target and a second call
 * throws.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Implements ButterKnife's Unbinder, so the owning activity releases all of these view references
 * through a single unbind call.
 */
public class PendingStorageAssetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PendingStorageAssetDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the submit button. The matching field
   * on the target is cleared separately.
   */
  private View submitView;

  @UiThread
  public PendingStorageAssetDetailActivity_ViewBinding(PendingStorageAssetDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception carrying the quoted description when
    // the id is absent from source or the view has another class. A layout that lacks any of these
    // ids therefore stops binding at that line and leaves the later fields unset.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // The submit button is fetched once as a plain View because it serves two bindings, the
    // tvbSubmit field and the click handler. The description names both, so a missing id reports
    // each use.
    view = Utils.findRequiredView(source, R.id.tvb_submit, "field 'tvbSubmit' and method 'toSubmit'");
    // castView checks the view already found against TextView rather than searching the hierarchy
    // a second time.
    target.tvbSubmit = Utils.castView(view, R.id.tvb_submit, "field 'tvbSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores a tap that arrives while a previous tap is still being
    // handled, so a quick double tap calls toSubmit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSubmit();
      }
    });
    // These lookups fill the detail rows. Apart from the picture, the device-info container and
    // the scroll view, all of them are CommonItemLayout rows. A type mismatch in the layout fails
    // here rather than at first use.
    target.cilActivityPendingStorageAssetDetailAssertCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_assertCode, "field 'cilActivityPendingStorageAssetDetailAssertCode'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailAssetStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_assetStatus, "field 'cilActivityPendingStorageAssetDetailAssetStatus'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailType = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_type, "field 'cilActivityPendingStorageAssetDetailType'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_company, "field 'cilActivityPendingStorageAssetDetailCompany'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailBuyTime = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_buyTime, "field 'cilActivityPendingStorageAssetDetailBuyTime'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailBuyPrice = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_buyPrice, "field 'cilActivityPendingStorageAssetDetailBuyPrice'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailBuySource = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_buySource, "field 'cilActivityPendingStorageAssetDetailBuySource'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_storeLocation, "field 'cilActivityPendingStorageAssetDetailStoreLocation'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_admin, "field 'cilActivityPendingStorageAssetDetailAdmin'", CommonItemLayout.class);
    target.ivActivityPendingStorageAssetDetailPicture = Utils.findRequiredViewAsType(source, R.id.iv_activity_pending_storage_asset_detail_picture, "field 'ivActivityPendingStorageAssetDetailPicture'", ImageView.class);
    target.cilActivityPendingStorageAssetDetailDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_deviceCode, "field 'cilActivityPendingStorageAssetDetailDeviceCode'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailDeviceBrand = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_deviceBrand, "field 'cilActivityPendingStorageAssetDetailDeviceBrand'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailDeviceModel = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_deviceModel, "field 'cilActivityPendingStorageAssetDetailDeviceModel'", CommonItemLayout.class);
    // The device-info block is bound as a LinearLayout container, in addition to its individual
    // code, brand and model rows.
    target.llActivityPendingStorageAssetDetailDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_pending_storage_asset_detail_deviceInfo, "field 'llActivityPendingStorageAssetDetailDeviceInfo'", LinearLayout.class);
    target.svActivityPendingStorageAssetDetail = Utils.findRequiredViewAsType(source, R.id.sv_activity_pending_storage_asset_detail, "field 'svActivityPendingStorageAssetDetail'", ScrollView.class);
    target.cilActivityPendingStorageAssetDetailAssetName = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_assetName, "field 'cilActivityPendingStorageAssetDetailAssetName'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailDeviceStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_deviceStatus, "field 'cilActivityPendingStorageAssetDetailDeviceStatus'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailUsageLimit = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_usageLimit, "field 'cilActivityPendingStorageAssetDetailUsageLimit'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailSupplierName = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_supplierName, "field 'cilActivityPendingStorageAssetDetailSupplierName'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailOrderSn = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_orderSn, "field 'cilActivityPendingStorageAssetDetailOrderSn'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailUnit = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_unit, "field 'cilActivityPendingStorageAssetDetailUnit'", CommonItemLayout.class);
    target.cilActivityPendingStorageAssetDetailRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_pending_storage_asset_detail_remark, "field 'cilActivityPendingStorageAssetDetailRemark'", CommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be nulled first. After that, a second unbind
    // sees null and throws instead of clearing twice.
    PendingStorageAssetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the view tree. Any use of these
    // fields after unbind gets null.
    target.ptrFrameLayout = null;
    target.tvbSubmit = null;
    target.cilActivityPendingStorageAssetDetailAssertCode = null;
    target.cilActivityPendingStorageAssetDetailAssetStatus = null;
    target.cilActivityPendingStorageAssetDetailType = null;
    target.cilActivityPendingStorageAssetDetailCompany = null;
    target.cilActivityPendingStorageAssetDetailBuyTime = null;
    target.cilActivityPendingStorageAssetDetailBuyPrice = null;
    target.cilActivityPendingStorageAssetDetailBuySource = null;
    target.cilActivityPendingStorageAssetDetailStoreLocation = null;
    target.cilActivityPendingStorageAssetDetailAdmin = null;
    target.ivActivityPendingStorageAssetDetailPicture = null;
    target.cilActivityPendingStorageAssetDetailDeviceCode = null;
    target.cilActivityPendingStorageAssetDetailDeviceBrand = null;
    target.cilActivityPendingStorageAssetDetailDeviceModel = null;
    target.llActivityPendingStorageAssetDetailDeviceInfo = null;
    target.svActivityPendingStorageAssetDetail = null;
    target.cilActivityPendingStorageAssetDetailAssetName = null;
    target.cilActivityPendingStorageAssetDetailDeviceStatus = null;
    target.cilActivityPendingStorageAssetDetailUsageLimit = null;
    target.cilActivityPendingStorageAssetDetailSupplierName = null;
    target.cilActivityPendingStorageAssetDetailOrderSn = null;
    target.cilActivityPendingStorageAssetDetailUnit = null;
    target.cilActivityPendingStorageAssetDetailRemark = null;

    // Removing the listener breaks the path from the submit view back to the activity, since the
    // anonymous listener captured target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
