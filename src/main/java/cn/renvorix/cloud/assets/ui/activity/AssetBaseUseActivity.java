/*
 * Abstract base for asset-handling screens in which the user picks a person and a storage location
 * for one or more assets before submitting. setupViews reads the asset ids, and any user ids and
 * the location, from one of two intent extras. The person comes back from a search screen through
 * onNewIntent, and the location comes back through onActivityResult. Both store the chosen id as a
 * view tag. On submit, enforcePortrait reads those tags back and validates them, then calls
 * onSignatureSaved(null). When a subclass gets the need-sign code, handleSignStatus opens the
 * signature screen, and its result calls onSignatureSaved again with the image URL.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 资产相关界面的基本布局控制和数据装载
 * 使用人选择、归属地选择
 */
public abstract class AssetBaseUseActivity extends BaseActivity {

    @BindView(R.id.cil_item_asset_user_info_userName)
    CommonItemLayout cilItemAssetUserInfoUserName;
    @BindView(R.id.cil_item_asset_user_info_userCode)
    CommonItemLayout cilItemAssetUserInfoUserCode;
    @BindView(R.id.cil_item_asset_user_info_userCompany)
    CommonItemLayout cilItemAssetUserInfoUserCompany;
    @BindView(R.id.cil_item_asset_user_info_department)
    CommonItemLayout cilItemAssetUserInfoDepartment;
    @BindView(R.id.cil_item_asset_user_info_userEmail)
    CommonItemLayout cilItemAssetUserInfoUserEmail;
    @BindView(R.id.cil_item_asset_user_info_storeLocation)
    CommonItemLayout cilItemAssetUserInfoStoreLocation;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit; // 提交按钮

    /**
     * Seeded from the passed assets, then overwritten in enforcePortrait with whatever id the
     * location item's tag holds, which may be null.
     */
    protected Long storeLocationId;
    protected String storeLocation;
    /**
     * Only non-null user ids are added, one per asset, so two assets held by the same user give a
     * duplicate entry.
     */
    protected ArrayList<Long> assetIds = new ArrayList<>();
    protected ArrayList<Long> userIds = new ArrayList<>();

    private AssetFullInfo assetCardWrapper;
    private ArrayList<AssetSnapshot> assetCardList;

    @Override
    protected void setupViews() {
        // 勾选时，传递的数据有多种可能
        if (getIntent().hasExtra("AssetCardWrapperModel")) {
            // Single-asset case: one id plus that asset's location and user.
            assetCardWrapper = (AssetFullInfo) getIntent().getSerializableExtra("AssetCardWrapperModel");
            if (assetCardWrapper != null) {
                assetIds.add(assetCardWrapper.id);
                storeLocationId = assetCardWrapper.storeLocationId;
                storeLocation = assetCardWrapper.storeLocation;
                if(assetCardWrapper.getUserId()!=null){
                    userIds.add(assetCardWrapper.getUserId());
                }
            }
        } else if (getIntent().hasExtra("AssetCardSimpleModelList")) {
            // List case: every asset id is collected. The cast is unchecked and relies on the
            // extra really holding an ArrayList of AssetSnapshot.
            assetCardList = (ArrayList<AssetSnapshot>) getIntent().getSerializableExtra("AssetCardSimpleModelList");
            if (CollectionUtils.isNotEmpty(assetCardList)) {
                for (AssetSnapshot assetCardSimpleModel : assetCardList) {
                    assetIds.add(assetCardSimpleModel.id);
                    if(assetCardSimpleModel.getUserId()!=null){
                        userIds.add(assetCardSimpleModel.getUserId());
                    }
                }

                // The location is taken from the first asset only; for example, with three assets
                // in different places, only the first one's location is shown.
                storeLocationId = assetCardList.get(0).storeLocationId;
                storeLocation = assetCardList.get(0).storeLocation;
            }
        }
        // Reached when neither extra is present or the passed data is empty. The early return also
        // skips binding the click listeners below.
        if (CollectionUtils.isEmpty(assetIds)) {
            showToast("传递信息异常，请退出重试");
            finish();
            return;
        }

        // 选择领用人 item 点击选择
        cilItemAssetUserInfoUserName.bindClickListener(v -> {
            Bundle args = new Bundle();
            // The person search gets this class and the view id as its request code; the chosen
            // user comes back through onNewIntent under the same code.
            args.putSerializable("requestClass", getClass());
            args.putInt("requestCode", R.id.cil_item_asset_user_info_userName);
            openActivity(UserSearchActivity.class, args); // 人员查询搜索页面
        });

        // 选择归属地 - 位置选择页 - 静态选择器
        cilItemAssetUserInfoStoreLocation.bindClickListener(v ->
                new SelectLocationActivity.LocationSelectBuilder(activity).start());

        // 更新归属地显示
        if (storeLocationId != null) {
            // Seeding the tag here lets submit pass the location check without the user opening
            // the picker.
            setStoreLocation(storeLocationId, storeLocation);
        }
    }

    /**
     * 设置归属地，刷新归属地 item 的显示与 tag
     *
     * @param locationId   归属地id
     * @param locationName 归属地名称
     */
    private void setStoreLocation(long locationId, String locationName) {
        // The long is boxed to Long in the tag, which matches the Long cast in enforcePortrait.
        cilItemAssetUserInfoStoreLocation.setValueTextOnly(locationName);
        cilItemAssetUserInfoStoreLocation.setTag(locationId);
    }

    protected void fillUserInfo(UserDetail user) {
        // A null user leaves the previous selection and tag unchanged.
        if (user != null) {
            cilItemAssetUserInfoUserName.setValueTextOrDefault(user.name, "-");
            // The name item's tag carries the user id that enforcePortrait validates.
            cilItemAssetUserInfoUserName.setTag(user.id);
            cilItemAssetUserInfoUserCode.setValueTextOrDefault(user.userCode, "-");
            cilItemAssetUserInfoUserEmail.setValueTextOrDefault(user.email, "-");
            cilItemAssetUserInfoUserCompany.setValueTextOrDefault(user.companyName, "-");
            cilItemAssetUserInfoDepartment.setValueTextOrDefault(user.unionDepartmentName, "-");
            // 显示
            cilItemAssetUserInfoUserCode.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoUserEmail.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoUserCompany.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoDepartment.setVisibility(View.VISIBLE);
        }
    }

    protected void toAssetDetail(Integer assetSourceCode) {
        AssetDetailActivity.finishIfAssetDeleted(this, assetSourceCode);
    }

    /**
     * Subclasses submit here. The argument is null on the first submit and holds the signature
     * image URL after signing.
     */
    protected abstract void onSignatureSaved(String signatureUrl);

    /**
     * Returns true only for the SIGNATURE_ON_NEED_SIGN code, after closing the progress dialog and
     * opening the signature screen; false means the code was not handled.
     */
    protected boolean handleSignStatus(Integer code) {
        if (ResultCode.SIGNATURE_ON_NEED_SIGN.getCode().equals(code)) {
            dismissProgressDialog();// 关闭进度条
            startSign();
            return true;
        }
        return false;
    }

    /**
     * Checks asset ids, then the person, then the location, and throws on the first that fails.
     */
    protected void enforcePortrait() throws ValidationException {
        // 人员 + 归属地
        Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
        storeLocationId = (Long) cilItemAssetUserInfoStoreLocation.getTag();

        Validator.requireNotEmptyWithMessage("资产id", assetIds, "资产信息错误，请退出重试");
        Validator.requireSelection("人员", userId);
        Validator.requireSelection("所在位置", storeLocationId);
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        try {
            enforcePortrait();
        } catch (ValidationException e) {
            // A validation failure is shown and the submit stops before onSignatureSaved.
            handleError((Throwable) e);
            return;
        }
        onSignatureSaved(null);
    }

    protected void startSign() {
        // Request code 109 matches the case in onActivityResult, and one signature is requested
        // for each asset id.
        new SignPaintActivity.Builder(activity)
                .setRequestCode(109)
                .setSignNum(assetIds.size())
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The chosen location arrives under StoreLocationModel and updates both the label and
            // the tag.
            case 102://返回选择的归属地
                if (resultCode == RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem item = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (item != null) {
                        setStoreLocation(item.id, item.name);
                    }
                }
                break;
            case 109:
                if (resultCode == RESULT_OK) {
                    // Passing the URL to onSignatureSaved lets the subclass submit again, this
                    // time with the signature.
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    onSignatureSaved(signPicUrl);
                }
                break;
            default:
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing request code defaults to -999, which falls to the default case and is ignored.
        int requestCode = intent.getIntExtra("requestCode", -999);
        OptionItem result = (OptionItem) intent.getSerializableExtra("result");
        switch (requestCode) {
            case R.id.cil_item_asset_user_info_userName: // 【人员】 选择人员搜索回调界面的点击事件
                if (intent.hasExtra("UserInfoCon")) {
                    UserDetail user = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    fillUserInfo(user);
                }
                break;
            default:
                break;
        }
        super.onNewIntent(intent);
    }
}
