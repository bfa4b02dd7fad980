/*
 * Returns one or more assets. The intent carries either one full asset or a list of snapshots,
 * from which come the asset ids, the holder user ids and a default store location. The location
 * and admin rows keep their chosen ids in view tags, and picker results update them through
 * onActivityResult. submit reads the tags, validates, and calls NetApi.returnAsset. When the
 * server says a signature is needed, the signing page opens with code 109, and its result
 * resubmits with the signature url.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.PrefsCache;

import java.util.ArrayList;

/**
 * 退还资产
 */
public class AssetReturnActivity extends BaseActivity {
    private AssetFullInfo cardWrapper;
    private ArrayList<AssetSnapshot> simpleModelList;
    /**
     * Both lists are filled only in setupViews. userIds skips assets without a user and can repeat
     * an id when several assets share one.
     */
    protected ArrayList<Long> assetIds = new ArrayList<>();
    protected ArrayList<Long> userIds = new ArrayList<>();

    @BindView(R.id.cb_activity_asset_return_userLeave) CheckBox cbActivityAssetReturnUserLeave;
    @BindView(R.id.cil_activity_asset_return_admin) CommonItemLayout cilActivityAssetReturnAdmin;
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    @BindView(R.id.cil_activity_asset_return_storeLocation) CommonItemLayout cilActivityAssetReturnStoreLocation;
    @BindView(R.id.cil_activity_asset_return_remark) CommonItemLayout cilActivityAssetReturnRemark;
    /**
     * These are only defaults from the intent; submit reads the location row's tag instead.
     */
    protected Long storeLocationId;
    protected String storeLocationName;

    /**
     * The id is stored boxed as a Long tag, which submit casts back.
     */
    private void setStoreLocation(long storeLocationId, String storeLocationName) {
        cilActivityAssetReturnStoreLocation.setValueTextOnly(storeLocationName);
        cilActivityAssetReturnStoreLocation.setTag(storeLocationId);
    }

    private void setAdmin(long id, String name) {
        cilActivityAssetReturnAdmin.setValueTextOnly(name);
        cilActivityAssetReturnAdmin.setTag(id);
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_asset_return);
        ButterKnife.bind(this);
        bindSelectors();
        // A single asset takes precedence over the list extra when both are present.
        if (getIntent().hasExtra("AssetCardWrapperModel")) {
            cardWrapper = (AssetFullInfo) getIntent().getSerializableExtra("AssetCardWrapperModel");
            if (cardWrapper != null) {
                assetIds.add(cardWrapper.id);
                storeLocationId = cardWrapper.storeLocationId;
                storeLocationName = cardWrapper.storeLocation;
                // 记录资产与用户的关系
                if(cardWrapper.getUserId() != null){
                    userIds.add(cardWrapper.getUserId());
                }
            }
        } else if (getIntent().hasExtra("AssetCardSimpleModelList")) {
            simpleModelList = (ArrayList<AssetSnapshot>) getIntent().getSerializableExtra("AssetCardSimpleModelList");
            if (CollectionUtils.isNotEmpty(simpleModelList)) {
                for (AssetSnapshot model : simpleModelList) {
                    assetIds.add(model.id);
                    // 记录资产与用户的关系
                    if(model.getUserId() != null){
                        userIds.add(model.getUserId());
                    }
                }
                // The default location comes from the first asset in the list only.
                storeLocationId = simpleModelList.get(0).storeLocationId;
                storeLocationName = simpleModelList.get(0).storeLocation;

            }
        }
        // No extra, a null asset, or an empty list leaves assetIds empty and closes the screen
        // before any defaults are filled.
        if (CollectionUtils.isEmpty(assetIds)) {
            showToast("传递信息异常，请退出重试");
            finish();
            return;
        }
        fillDefaults();
    }

    private void fillDefaults() {
        // The cached user becomes the default admin only when both an id other than -1 and a
        // non-empty name are stored.
        Long currentUserId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
        String currentUserName = PrefsCache.getString(activity, "user_name");
        if (currentUserId != -1L && !TextUtils.isEmpty(currentUserName)) {
            setAdmin(currentUserId, currentUserName);
        }
        // Without a default location the row keeps no tag until a location is picked.
        if (storeLocationId != null) {
            setStoreLocation(storeLocationId, storeLocationName);
        }
    }

    private void bindSelectors() {
        // The picked location and admin come back in onActivityResult under codes 102 and 103.
        cilActivityAssetReturnStoreLocation.bindClickListener(v -> new SelectLocationActivity.LocationSelectBuilder(activity).start());
        cilActivityAssetReturnAdmin.bindClickListener(v -> new SelectAdminActivity.Builder(activity).start());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK && data.hasExtra("StoreLocationModel")) {
                    DataPermissionItem model = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                    if (model != null)
                        setStoreLocation(model.id, model.name);
                }
                break;
            case 103:
                if (resultCode == RESULT_OK && data.hasExtra("UserInfoCon")) {
                    UserDetail model = (UserDetail) data.getSerializableExtra("UserInfoCon");
                    if (model != null)
                        setAdmin(model.id, model.name);
                }
                break;
            // Code 109 matches the request code set in openSignPaint.
            case 109://签章
                if (resultCode == RESULT_OK) {
                    submit(data.getStringExtra("signPicUrl"));
                }
                break;
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        submit(null);
    }

    public void submit(String signUrl) {
        // Both tags are Long because the setters box their long ids. The tags stay null while
        // nothing is chosen.
        Long locationId = (Long) cilActivityAssetReturnStoreLocation.getTag();
        Long admin = (Long) cilActivityAssetReturnAdmin.getTag();
        String returnTime = DateUtil.formatDate(System.currentTimeMillis());
        String remarks = cilActivityAssetReturnRemark.getValueText();
        // Validation stops at the first failure and hands the exception to handleError without any
        // network call.
        try {
            Validator.requireNotEmptyWithMessage("资产信息", assetIds, "资产信息不存在,请退出重试");
            Validator.requireSelection("所在位置", locationId);
            Validator.requireSelection("管理员", admin);
            Validator.requireSelection("退还时间", returnTime);
            Validator.validateRemark("操作备注", remarks);
        } catch (ValidationException e) {
            handleError(e);
            return;
        }
        // The checkbox state is captured when submit runs, for use inside the callback.
        final boolean userLeave = cbActivityAssetReturnUserLeave.isChecked();
        // 进行退还
        NetApi.returnAsset(assetIds, locationId, admin, returnTime, remarks, signUrl, userLeave, null,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // 若需要离职
                        if(userLeave && CollectionUtils.isNotEmpty(userIds)){
                            AdminApi.leaveUser(userIds, null);
                        }
                        showToast("退还成功!");
                        finish();
                    }

                    @Override
                    public void onError(String message, Integer code, BaseResponse response) {
                        // A signature-required code opens the signing page instead of showing the
                        // error. Other errors show the message and pass the code to
                        // AssetDetailActivity.finishIfAssetDeleted.
                        if(!handleSignRequired(code)){
                            showToast(message);
                            AssetDetailActivity.finishIfAssetDeleted(AssetReturnActivity.this, code);
                        }
                    }
                });
    }

    /**
     * 处理签字逻辑
     * @return 是否处理签字逻辑
     */
    protected boolean handleSignRequired(Integer code){
        // Comparison runs from the enum side, so a null code does not match and false is returned.
        if (ResultCode.SIGNATURE_ON_NEED_SIGN.getCode().equals(code)) {
            dismissProgressDialog();
            // 弹出签字页
            openSignPaint();
            return true;
        }

        return false;
    }
    /**
     * Asks for one signature per returned asset. For example, three asset ids give a sign count of
     * 3, and code 109 routes the result back into submit.
     */
    protected void openSignPaint(){
        // 弹出签字页
        new SignPaintActivity.Builder(activity)
                .setRequestCode(109)
                .setSignNum(assetIds.size())
                .start();
    }
}
