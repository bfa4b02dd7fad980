/*
 * Binds the views of an asset detail layout to fields of AssetDetailActivity and attaches click
 * handlers to two of those views, then undoes all of it in unbind. The constructor lets the parent
 * binding handle its own views first, then looks up each view by id under source and casts it to
 * the field's type. The sign image and the more-operator icon are also kept in this object's
 * fields, so unbind can detach their listeners after the activity's fields are cleared. unbind may
 * run only once per binding, and it calls the parent's unbind last, the reverse of the
 * constructor's order.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AssetDetailActivity_ViewBinding extends BaseListRecycleViewActivity_ViewBinding {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that null is what
   * marks the binding as already cleared.
   */
  private AssetDetailActivity target;

  /**
   * The same view object as target.ivActivityEnterStoreSignImg, held here because unbind nulls the
   * activity's field before it removes the click listener.
   */
  private View signImgClickView;
  /**
   * The same view object as target.ivMoreOperator, kept for the same reason: its listener must
   * still be reachable after the activity's field is nulled.
   */
  private View moreOperatorView;

  /**
   * Must run on the main thread, because it looks up views and sets listeners; source is the root
   * view that every id is searched under.
   */
  @UiThread
  public AssetDetailActivity_ViewBinding(AssetDetailActivity target, View source) {
    // The parent binding runs first and binds the views the base list activity declares; this
    // class then adds only the detail screen's own views.
    super(target, source);

    this.target = target;

    // Reused as a holder for the two views that need both a field and a listener, so each is
    // looked up once and the same object gets both.
    View view;
    // Butter Knife's findRequiredViewAsType throws an IllegalStateException that quotes the given
    // description if the id is absent or the view has another type, so a layout change that drops
    // any of these ids fails here rather than later.
    target.ptrFrameLayoutDetail = Utils.findRequiredViewAsType(source, R.id.ptr_frameLayout_detail, "field 'ptrFrameLayoutDetail'", PtrClassicFrameLayout.class);
    target.svActivityEnterStore = Utils.findRequiredViewAsType(source, R.id.sv_activity_enter_store, "field 'svActivityEnterStore'", ScrollView.class);
    target.cilActivityEnterStoreAssertCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assertCode, "field 'cilActivityEnterStoreAssertCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreAssetStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetStatus, "field 'cilActivityEnterStoreAssetStatus'", CommonItemLayout.class);
    // The field name and the id name differ here; the id decides which view goes into
    // cilActivityEnterStoreType.
    target.cilActivityEnterStoreType = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetCategory, "field 'cilActivityEnterStoreType'", CommonItemLayout.class);
    target.cilActivityEnterStoreCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_company, "field 'cilActivityEnterStoreCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyTime = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyTime, "field 'cilActivityEnterStoreBuyTime'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuyPrice = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buyPrice, "field 'cilActivityEnterStoreBuyPrice'", CommonItemLayout.class);
    target.cilActivityEnterStoreBuySource = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_buySource, "field 'cilActivityEnterStoreBuySource'", CommonItemLayout.class);
    target.cilActivityEnterStoreStoreLocation = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_storeLocation, "field 'cilActivityEnterStoreStoreLocation'", CommonItemLayout.class);
    target.cilActivityEnterStoreAdmin = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_admin, "field 'cilActivityEnterStoreAdmin'", CommonItemLayout.class);
    target.cilActivityEnterStorePicture = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_picture, "field 'cilActivityEnterStorePicture'", CommonItemLayout.class);
    target.hivActivityEnterStorePicture = Utils.findRequiredViewAsType(source, R.id.hiv_activity_enter_store_picture, "field 'hivActivityEnterStorePicture'", ImageGridLayout.class);
    target.cilActivityEnterStoreSignImg = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_signImg, "field 'cilActivityEnterStoreSignImg'", CommonItemLayout.class);
    // Lookup and cast are split so that the one View can be cast into the ImageView field and also
    // get a listener; the description names both the field and the method, so an error message
    // points to both.
    view = Utils.findRequiredView(source, R.id.iv_activity_enter_store_signImg, "field 'ivActivityEnterStoreSignImg' and method 'previewSignImg'");
    target.ivActivityEnterStoreSignImg = Utils.castView(view, R.id.iv_activity_enter_store_signImg, "field 'ivActivityEnterStoreSignImg'", ImageView.class);
    // Stored before the listener is set, so unbind can always find the view that carries it.
    signImgClickView = view;
    // Butter Knife's debouncing listener folds clicks posted in the same frame into one doClick
    // call, so a fast double tap opens the preview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's target parameter, not this.target, so the call does not
        // depend on that field; unbind removes this listener, so no call happens after that.
        target.previewSignImg();
      }
    });
    target.cilActivityEnterStoreDeviceCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceCode, "field 'cilActivityEnterStoreDeviceCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceBrand = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceBrand, "field 'cilActivityEnterStoreDeviceBrand'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceModel = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceModel, "field 'cilActivityEnterStoreDeviceModel'", CommonItemLayout.class);
    target.llActivityEnterStoreDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_deviceInfo, "field 'llActivityEnterStoreDeviceInfo'", LinearLayout.class);
    target.tvActivityEnterStoreUserInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_enter_store_userInfoTitle, "field 'tvActivityEnterStoreUserInfoTitle'", TextView.class);
    target.llActivityEnterStoreUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_userInfo, "field 'llActivityEnterStoreUserInfo'", LinearLayout.class);
    target.cilActivityEnterStoreUserName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userName, "field 'cilActivityEnterStoreUserName'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserCode = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userCode, "field 'cilActivityEnterStoreUserCode'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserEmail = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userEmail, "field 'cilActivityEnterStoreUserEmail'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserDepartment = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userDepartment, "field 'cilActivityEnterStoreUserDepartment'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserCompany = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userCompany, "field 'cilActivityEnterStoreUserCompany'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserReceiveDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userReceiveDate, "field 'cilActivityEnterStoreUserReceiveDate'", CommonItemLayout.class);
    target.cilActivityEnterStoreUserReturnDate = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_userReturnDate, "field 'cilActivityEnterStoreUserReturnDate'", CommonItemLayout.class);
    target.cilActivityEnterStoreDeviceStatus = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_deviceStatus, "field 'cilActivityEnterStoreDeviceStatus'", CommonItemLayout.class);
    target.cilActivityEnterStoreAssetName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_assetName, "field 'cilActivityEnterStoreAssetName'", CommonItemLayout.class);
    target.cilActivityEnterStoreUsageLimit = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_usageLimit, "field 'cilActivityEnterStoreUsageLimit'", CommonItemLayout.class);
    target.cilActivityEnterStoreUnit = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_unit, "field 'cilActivityEnterStoreUnit'", CommonItemLayout.class);
    target.cilActivityEnterStoreSupplierName = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_supplierName, "field 'cilActivityEnterStoreSupplierName'", CommonItemLayout.class);
    target.cilActivityEnterStoreOrderSn = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_orderSn, "field 'cilActivityEnterStoreOrderSn'", CommonItemLayout.class);
    target.cilActivityEnterStoreRemark = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_remark, "field 'cilActivityEnterStoreRemark'", CommonItemLayout.class);
    // The same split of lookup and cast as for the sign image: one View gets both the
    // ivMoreOperator field and the toMoreOperator listener.
    view = Utils.findRequiredView(source, R.id.iv_more_operator, "field 'ivMoreOperator' and method 'toMoreOperator'");
    target.ivMoreOperator = Utils.castView(view, R.id.iv_more_operator, "field 'ivMoreOperator'", ImageView.class);
    moreOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreOperator();
      }
    });
    // Bound by the plain id tabLayout; any view with this id under source that is not a TabLayout
    // makes the cast throw.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvActivityEnterStoreRepairTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_enter_store_repairTitle, "field 'tvActivityEnterStoreRepairTitle'", TextView.class);
    target.cilActivityEnterStoreContactPerson = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_contactPerson, "field 'cilActivityEnterStoreContactPerson'", CommonItemLayout.class);
    target.cilActivityEnterStoreContactPhone = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_contactPhone, "field 'cilActivityEnterStoreContactPhone'", CommonItemLayout.class);
    target.cilActivityEnterStoreMaintenanceDeadline = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_maintenanceDeadline, "field 'cilActivityEnterStoreMaintenanceDeadline'", CommonItemLayout.class);
    target.cilActivityEnterStoreMaintenanceNote = Utils.findRequiredViewAsType(source, R.id.cil_activity_enter_store_maintenanceNote, "field 'cilActivityEnterStoreMaintenanceNote'", CommonItemLayout.class);
    target.llActivityEnterStoreRepairItemGroup = Utils.findRequiredViewAsType(source, R.id.ll_activity_enter_store_repairItemGroup, "field 'llActivityEnterStoreRepairItemGroup'", LinearLayout.class);
  }

  /**
   * Must follow the constructor and may run once; it clears this class's fields and listeners
   * before handing over to the parent.
   */
  @Override
  public void unbind() {
    // A local copy, so the activity's fields can still be cleared after this.target has been set
    // to null.
    AssetDetailActivity target = this.target;
    // A second call finds target already null and throws, rather than clearing fields again or
    // calling setOnClickListener on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound from this point on.
    this.target = null;

    // Each bound field goes back to null, so the activity holds none of these views once unbinding
    // is done.
    target.ptrFrameLayoutDetail = null;
    target.svActivityEnterStore = null;
    target.cilActivityEnterStoreAssertCode = null;
    target.cilActivityEnterStoreAssetStatus = null;
    target.cilActivityEnterStoreType = null;
    target.cilActivityEnterStoreCompany = null;
    target.cilActivityEnterStoreBuyTime = null;
    target.cilActivityEnterStoreBuyPrice = null;
    target.cilActivityEnterStoreBuySource = null;
    target.cilActivityEnterStoreStoreLocation = null;
    target.cilActivityEnterStoreAdmin = null;
    target.cilActivityEnterStorePicture = null;
    target.hivActivityEnterStorePicture = null;
    target.cilActivityEnterStoreSignImg = null;
    target.ivActivityEnterStoreSignImg = null;
    target.cilActivityEnterStoreDeviceCode = null;
    target.cilActivityEnterStoreDeviceBrand = null;
    target.cilActivityEnterStoreDeviceModel = null;
    target.llActivityEnterStoreDeviceInfo = null;
    target.tvActivityEnterStoreUserInfoTitle = null;
    target.llActivityEnterStoreUserInfo = null;
    target.cilActivityEnterStoreUserName = null;
    target.cilActivityEnterStoreUserCode = null;
    target.cilActivityEnterStoreUserEmail = null;
    target.cilActivityEnterStoreUserDepartment = null;
    target.cilActivityEnterStoreUserCompany = null;
    target.cilActivityEnterStoreUserReceiveDate = null;
    target.cilActivityEnterStoreUserReturnDate = null;
    target.cilActivityEnterStoreDeviceStatus = null;
    target.cilActivityEnterStoreAssetName = null;
    target.cilActivityEnterStoreUsageLimit = null;
    target.cilActivityEnterStoreUnit = null;
    target.cilActivityEnterStoreSupplierName = null;
    target.cilActivityEnterStoreOrderSn = null;
    target.cilActivityEnterStoreRemark = null;
    target.ivMoreOperator = null;
    target.tabLayout = null;
    target.tvActivityEnterStoreRepairTitle = null;
    target.cilActivityEnterStoreContactPerson = null;
    target.cilActivityEnterStoreContactPhone = null;
    target.cilActivityEnterStoreMaintenanceDeadline = null;
    target.cilActivityEnterStoreMaintenanceNote = null;
    target.llActivityEnterStoreRepairItemGroup = null;

    // Uses the stored view references, because the matching activity fields were nulled above;
    // removing the listeners means a late click can no longer reach the activity.
    signImgClickView.setOnClickListener(null);
    signImgClickView = null;
    moreOperatorView.setOnClickListener(null);
    moreOperatorView = null;

    // The parent clears its own views last, the reverse of the constructor, where super came
    // first.
    super.unbind();
  }
}
