package cn.renvorix.cloud.assets.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.OptionItem;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.asset.AssetFullInfo;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.company.Company;
import cn.renvorix.cloud.assets.entity.company.Organization;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.entity.user.UserDepartment;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetDetailListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 资产派发
 * 资产借出
 * 变更领用人
 * 验收入库
 * 资产退还
 * 共用此类
 */
public class AssetOperateActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    /**
     * 操作类型
     */
    private int operateType = -1;
    /**
     * 入库地点id
     */
    protected Long storeLocationId;
    /**
     * 入库地点文字
     */
    protected String storeLocation;

    /**
     * The card passed in through the AssetCardWrapperModel extra, if any; enforcePortrait copies
     * its location and holder into the fields above and its snapshot into selectedAssets.
     */
    private AssetFullInfo assetCardWrapper;

    /**
     * Typed handle for the selection, add and remove calls; its items are the list that toSubmit,
     * the sign result and openSignPaint read.
     */
    private SelectAssetDetailListAdapter assetListAdapter;

    /**
     * User ids of the assets' holders. After a return or change of user with the leave box
     * checked, these are sent to leaveUser. Ids are appended as they arrive and rebuilt from the
     * remaining assets after a removal, so repeats are kept.
     */
    protected ArrayList<Long> userIds = new ArrayList<>();

    /**
     * Chosen once by createHeadViewHolder from operateType and left null for an unknown type; the
     * result handlers, onNewIntent and toSubmit all call into it.
     */
    private BaseHeadViewHolder headViewHolder;

    /**
     * Holds only the card passed in the intent, so at most one item, and is what requestData hands
     * to the list; assets added later go straight into the adapter instead.
     */
    private ArrayList<AssetSnapshot> selectedAssets = new ArrayList<>();

    @BindView(R.id.bottomMenuView)
    BottomMenuView bottomMenuView;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**
     * Collects each snapshot's id, not its user id, in list order, and returns null rather than an
     * empty list when items is null or empty. Both callers check for emptiness first and pass the
     * result to a holder's submit as the asset card ids.
     */
    private ArrayList<Long> extractUserIds(ArrayList<AssetSnapshot> items) {
        ArrayList<Long> jsonArray = null;
        if (!CollectionUtils.isEmpty(items)) {
            jsonArray = new ArrayList<>();
            for (AssetSnapshot item : items) {
                jsonArray.add(item.getId());
            }
        }
        return jsonArray;
    }

    /**
     * Maps operateType to its header holder and sets the screen title as a side effect. Any other
     * value returns null and leaves the title unchanged. Constructing a holder inflates its layout
     * and wires its listeners at once.
     */
    private BaseHeadViewHolder createHeadViewHolder(int operateType) {
        BaseHeadViewHolder viewHolder = null;
        switch (operateType) {
            case 102:
                setTitle("变更领用人");
                viewHolder = new ChangeUserHeadViewHolder();
                break;
            case 101:
                setTitle("资产借出");
                viewHolder = new BorrowHeadViewHolder();
                break;
            case 103:
                setTitle("资产退还");
                viewHolder = new ReturnHeadViewHolder();
                break;
            case 100:
                setTitle("资产派发");
                viewHolder = new ReceiveHeadViewHolder();
                break;
            case 104:
                setTitle("验收入库");
                viewHolder = new AcceptEnterStoreHeadViewHolder();
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 根据操作类型构建资产状态筛选条件
     */
    private HashMap<String, String> buildAssetStatusParams(int operateType) {
        // Builds the assetStatus filter for the asset pickers from AssetStatus codes, matching the
        // checks on fetched cards in onActivityResult: storage for 100 and 101, received for 102,
        // wait-accept for 104, and for 103 the received and borrow codes joined with a comma. Any
        // other type yields an empty map with no assetStatus key.
        HashMap<String, String> params = new HashMap<>();
        switch (operateType) {
            case 102:
                params.put("assetStatus", AssetStatus.RECEIVED.getCode().toString());
                break;
            case 101:
                params.put("assetStatus", AssetStatus.STORAGE.getCode().toString());
                break;
            case 103:
                params.put("assetStatus", AssetStatus.RECEIVED.getCode().toString() + "," + AssetStatus.BORROW.getCode().toString());
                break;
            case 100:
                params.put("assetStatus", AssetStatus.STORAGE.getCode().toString());
                break;
            case 104:
                params.put("assetStatus", AssetStatus.WAIT_ACCEPT.getCode().toString());
                break;
        }
        return params;
    }

    @Override
    protected void setupViews() {
        // This list is filled only from the local selection in requestData, so scroll listeners are
        // dropped once the base setup is done.
        super.setupViews();
        // 清空添加的滚动监听器
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
    }

    /**
     * Takes over when errorCode equals the signature-needed result code: it closes the progress
     * dialog, opens the sign screen and returns true, so the caller shows no toast. The comparison
     * calls equals on the ResultCode value, so a null errorCode returns false and the caller's
     * normal error path runs.
     */
    protected boolean handleSignRequired(Integer errorCode) {
        if (ResultCode.SIGNATURE_ON_NEED_SIGN.getCode().equals(errorCode)) {
            dismissProgressDialog();
            openSignPaint();
            return true;
        }
        return false;
    }

    /**
     * Starts the sign screen with request code 109, which onActivityResult handles by
     * resubmitting, and asks for one signature per listed asset; for example, three assets in the
     * list request a sign count of 3.
     */
    protected void openSignPaint() {
        ArrayList<AssetSnapshot> models = assetListAdapter.getItems();
        new SignPaintActivity.Builder(activity)
                .setRequestCode(109)
                .setSignNum(models.size())
                .start();
    }

    /**
     * Runs the screen setup in this order: content view, view binding, intent extras, adapter,
     * header, bottom menu and prefill. The adapter must exist before the header is set on it, and
     * the header must exist before the menu and prefill steps, which dereference headViewHolder.
     */
    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_dispose_order_add);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // An optional preloaded card: its store location seeds the header later in this method,
        // its holder id goes into userIds when present, and its snapshot becomes the first list
        // item through selectedAssets.
        if (intent.hasExtra("AssetCardWrapperModel")) {
            assetCardWrapper = (AssetFullInfo) intent.getSerializableExtra("AssetCardWrapperModel");
            if (assetCardWrapper != null) {
                this.storeLocationId = assetCardWrapper.storeLocationId;
                this.storeLocation = assetCardWrapper.storeLocation;
                if (assetCardWrapper.getUserId() != null) {
                    this.userIds.add(assetCardWrapper.getUserId());
                }
                selectedAssets.add(new AssetSnapshot(assetCardWrapper));
            }
        }

        // The current value -1 doubles as the default, so a missing extra leaves -1 and triggers
        // the toast and finish below; -1 also reaches createHeadViewHolder, which returns null, so
        // this method returns before the menu is built.
        operateType = intent.getIntExtra("operateType", operateType);
        if (operateType == -1) {
            showToast("传递信息异常，请退出重试");
            finish();
        }

        // assetListAdapter and the base adapter field are the same object, so items read through either
        // are the same list.
        assetListAdapter = new SelectAssetDetailListAdapter(this, false, operateType);
        adapter = assetListAdapter;

        headViewHolder = createHeadViewHolder(operateType);
        // For an unknown type there is no header, no bottom menu and no prefill; the screen keeps
        // only the list.
        if (headViewHolder == null) return;
        assetListAdapter.setHeaderView(headViewHolder.getView());
        // Three actions in menu order: select, scan and remove. Each select starter gets a fresh
        // copy of the adapter items as its already-chosen list, so the picker works on its own
        // list, plus the status filter for this type.
        bottomMenuView.clearMenu().addMenuItemWithIcon("选择资产",
                R.drawable.icon_bottom_menu_add_asset, v -> {
                    // Acceptance (104) opens SelectAssetWithFilterActivity; every other type opens
                    // SelectAssetActivity with the same options.
                    if (operateType == 104) {
                        // 如果是验收入库的业务
                        SelectAssetWithFilterActivity.Builder builder = new SelectAssetWithFilterActivity.Builder(activity);
                        builder.singleChoose(false)
                                .filterParams(buildAssetStatusParams(operateType))
                                .requestModelList(new ArrayList<>(adapter.getItems()))
                                .start();
                    } else {
                        SelectAssetActivity.Builder builder = new SelectAssetActivity.Builder(activity);
                        builder.singleChoose(false)
                                .filterParams(buildAssetStatusParams(operateType))
                                .requestModelList(new ArrayList<>(adapter.getItems()))
                                .start();
                    }
                }).addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan, v -> {
            new ScanRouteActivity.Builder(activity)
                    .setScanType(6)
                    .start();
        }).addMenuItemWithIcon("移除资产", R.drawable.icon_bottom_menu_delete, v -> {
            // Removal needs at least one checked item. Afterwards userIds is rebuilt from the
            // remaining items, skipping null user ids, so holders of removed assets no longer
            // reach leaveUser. Example: items held by users 5, 5 and 7; removing the one held by 7
            // leaves userIds as [5, 5].
            if (!assetListAdapter.hasSelection()) {
                showError("请先选择要移除的资产");
            } else {
                assetListAdapter.removeSelectedItems();
                userIds.clear();
                for (AssetSnapshot item : assetListAdapter.getItems()) {
                    if (item.getUserId() != null) {
                        userIds.add(item.getUserId());
                    }
                }
            }
        }).show();

        // Set only when the intent card had a location; otherwise the location row stays empty
        // until one is picked.
        if (storeLocationId != null) {
            headViewHolder.setStoreLocation(storeLocationId, storeLocation);
        }

        // The return and acceptance headers prefill the cached login user as admin or operator; a
        // missing id (-1) or an empty name leaves the row empty. The other headers get no prefill.
        if (headViewHolder instanceof ReturnHeadViewHolder) {
            Long userId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
            String userName = PrefsCache.getString(activity, "user_name");
            if (userId != -1 && !TextUtils.isEmpty(userName)) {
                ((ReturnHeadViewHolder) headViewHolder).setAdmin(userId, userName);
            }
        } else if (headViewHolder instanceof AcceptEnterStoreHeadViewHolder) {
            Long userId = PrefsCache.getLongOrDefault(activity, "user_id", -1L);
            String userName = PrefsCache.getString(activity, "user_name");
            if (userId != -1 && !TextUtils.isEmpty(userName)) {
                ((AcceptEnterStoreHeadViewHolder) headViewHolder).setOperateUser(userId, userName);
            }

        }
    }

    /**
     * Wraps selectedAssets, which holds at most the intent card, in a PageResult for the base
     * list; this method makes no network call.
     */
    @Override
    public void requestData() {
        onLoadResult(new PageResult<AssetSnapshot>(selectedAssets));
    }

    /**
     * Acts only on RESULT_OK; any other result code changes nothing. The header setters used below
     * write both the shown text and the id that validate and submit read later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    // 选择使用公司后清空部门
                    Company company = (Company) data.getSerializableExtra("CompanyCon");
                    // The department picker is filtered by the chosen company id, so the old
                    // department could belong to another company; clearing it leaves
                    // checkDepartment with a null value until a new department is chosen.
                    if (company != null) {
                        headViewHolder.setUserCompany(company.id, company.name);
                        headViewHolder.clearDepartment();
                    }
                    break;
                }
                case 102:
                    // Store location result: both name and id go to the header row, replacing any
                    // location taken from the intent card.
                    if (data.hasExtra("StoreLocationModel")) {
                        DataPermissionItem location = (DataPermissionItem) data.getSerializableExtra("StoreLocationModel");
                        if (location != null) {
                            headViewHolder.setStoreLocation(location.id, location.name);
                        }
                    }
                    break;
                case 103:
                    if (data.hasExtra("UserInfoCon")) {
                        UserDetail admin = (UserDetail) data.getSerializableExtra("UserInfoCon");
                        if (admin != null && headViewHolder instanceof ReturnHeadViewHolder) {
                            ((ReturnHeadViewHolder) headViewHolder).setAdmin(admin.id, admin.name);
                        }
                    }
                    break;
                case 104:
                    // The chosen department's id and name replace the row's current value, the
                    // same slot clearDepartment empties.
                    if (data.hasExtra("DepartmentTree")) {
                        Organization department = (Organization) data.getSerializableExtra("DepartmentTree");
                        if (department != null) {
                            headViewHolder.setUserDepartment(Long.valueOf(department.id), department.name);
                        }
                    }
                    break;
                case 109: {
                    // 签名完成后重新提交
                    String signPicUrl = data.getStringExtra("signPicUrl");
                    ArrayList<AssetSnapshot> models = assetListAdapter.getItems();
                    // The list is checked again before resubmitting. validate is not rerun, so the
                    // header values already checked by the first submit are sent again, now with
                    // the returned signPicUrl as signInfo; the borrow, change-user and acceptance
                    // holders also reuse storeLocationId as that validate left it.
                    if (CollectionUtils.isEmpty(models)) {
                        showToast("请选择需要操作的资产");
                        break;
                    }
                    headViewHolder.submit(extractUserIds(models), signPicUrl);
                    break;
                }
                case 160:
                    // 扫码添加的资产需符合当前操作的状态
                    NetApi.getAssetCard(data.getLongExtra("assetCardId", -1L), null,
                            null, new Callback<AssetCardResponse2>() {
                        @Override
                        public void onSuccess(AssetCardResponse2 response) {
                            if (response.data != null && response.data.id > 0L) {
                                AssetStatus status = AssetStatus.fromCode(response.data.assetStatus);
                                switch (operateType) {
                                    case 100:
                                        if (status != AssetStatus.STORAGE) {
                                            showToast("非空闲状态下的资产不能领用");
                                            return;
                                        }
                                        break;
                                    case 101:
                                        if (status != AssetStatus.STORAGE) {
                                            showToast("非空闲状态下的资产不能借用");
                                            return;
                                        }
                                        break;
                                    case 102:
                                        if (status != AssetStatus.RECEIVED) {
                                            showToast("非领用状态下的资产不能变更领用人");
                                            return;
                                        }
                                        break;
                                    case 103:
                                        if (status != AssetStatus.RECEIVED && status != AssetStatus.BORROW) {
                                            showToast("非领用或借用状态下的资产不能归还");
                                            return;
                                        }
                                        break;
                                    case 104:
                                        if (status != AssetStatus.WAIT_ACCEPT) {
                                            showToast("请选择待验收状态的资产");
                                            return;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                AssetSnapshot snapshot = new AssetSnapshot(response.data);
                                assetListAdapter.addItems(Arrays.asList(snapshot));
                                userIds.add(snapshot.getUserId());
                            }
                        }

                        @Override
                        public void onError(String message, Integer errorCode, AssetCardResponse2 response) {
                            showToast(message);
                        }
                    });
                    break;
                case 400: {
                    // Picker result: the returned list is appended to the adapter and each item's
                    // holder id to userIds, in the same order; an empty or missing list changes
                    // nothing. The unchecked cast expects the extra to be an ArrayList of
                    // AssetSnapshot.
                    ArrayList<AssetSnapshot> models = (ArrayList<AssetSnapshot>) data.getSerializableExtra("AssetCardSimpleModelList");
                    if (CollectionUtils.isNotEmpty(models)) {
                        assetListAdapter.addItems(models);
                        for (AssetSnapshot item : models) {
                            userIds.add(item.getUserId());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Matches the requestCode extra against the user-name row's view id, the same code
        // initListeners passes to UserSearchActivity; the default -999 matches no case, so any
        // other new intent only reaches the super call.
        int requestCode = intent.getIntExtra("requestCode", -999);
        OptionItem result = (OptionItem) intent.getSerializableExtra("result");
        switch (requestCode) {
            case R.id.cil_item_asset_user_info_userName:
                if (intent.hasExtra("UserInfoCon")) {
                    UserDetail userDetail = (UserDetail) intent.getSerializableExtra("UserInfoCon");
                    // bindUserInfo ignores a null user, so an intent with the key but no value
                    // leaves the header as it was.
                    headViewHolder.bindUserInfo(userDetail);
                }
                break;
            default:
                break;
        }
        super.onNewIntent(intent);
    }

    /**
     * First submit path: an empty list is turned into a ValidationException so it is reported
     * through handleError like the header's own checks, and nothing is sent on failure. signInfo
     * is null here; a signature is added only when the server asks for one and the 109 result
     * resubmits.
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<AssetSnapshot> models = assetListAdapter.getItems();
        try {
            if (CollectionUtils.isEmpty(models)) {
                throw new ValidationException("资产信息", null, "请选择需要操作的资产");
            }
            // The base validate and the acceptance one write storeLocationId, which the borrow,
            // change-user and acceptance submits read, so validate must run before submit.
            headViewHolder.validate();
        } catch (ValidationException ex) {
            handleError(ex);
            return;
        }
        headViewHolder.submit(extractUserIds(models), null);
    }

    /**
     * Base for the five operation headers: it owns a FrameLayout container that holds the inflated
     * subclass layout, the six shared user and location rows, and the row selection state.
     * Subclasses supply the layout id, their own listeners, their checks and submit. The
     * constructor already calls getLayoutId and initListeners, so those overrides run before the
     * subclass constructor body and its field initializers; any subclass field set inside
     * initListeners must have no initializer, or it would be reset after the base constructor
     * returns.
     */
    abstract class BaseHeadViewHolder {
        /**
         * Shown by bindUserInfo in place of a missing user name, code, email or company.
         */
        private String emptyText = "-";

        private FrameLayout container;

        /**
         * The row that is currently editable; selectItem keeps at most one row editable at a time.
         */
        private CommonItemLayout selectedItem = null;

        /**
         * 点击事件
         */
        private View.OnClickListener itemClickListener = v -> {
            // A tap on the row itself or on a direct child selects that row; a tap on any deeper
            // view is ignored.
            if (v instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) v);
            } else if (v.getParent() instanceof CommonItemLayout) {
                selectItem((CommonItemLayout) v.getParent());
            }
        };

        @BindView(R.id.cil_item_asset_user_info_userName)
        CommonItemLayout cilItemAssetUserInfoUserName;
        @BindView(R.id.cil_item_asset_user_info_userCode)
        CommonItemLayout cilItemAssetUserInfoUserCode;
        @BindView(R.id.cil_item_asset_user_info_userEmail)
        CommonItemLayout cilItemAssetUserInfoUserEmail;
        @BindView(R.id.cil_item_asset_user_info_userCompany)
        CommonItemLayout cilItemAssetUserInfoUserCompany;
        @BindView(R.id.cil_item_asset_user_info_department)
        CommonItemLayout cilItemAssetUserInfoDepartment;
        @BindView(R.id.cil_item_asset_user_info_storeLocation)
        CommonItemLayout cilItemAssetUserInfoStoreLocation;

        /**
         * Builds the container at full width and content height, then inflates and binds the
         * subclass layout at once, so the holder's rows are usable as soon as construction
         * returns.
         */
        public BaseHeadViewHolder() {
            container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initContainer();
        }

        /**
         * null clears the selection without making the old row read-only, and choosing the row
         * already selected does nothing. Choosing another row makes the old one read-only and the
         * new one editable, and opens the soft keyboard on its value field.
         */
        private void selectItem(CommonItemLayout commonItemLayout) {
            if (commonItemLayout == null) {
                selectedItem = null;
            } else if (!commonItemLayout.equals(selectedItem)) {
                if (selectedItem != null) {
                    selectedItem.setValueEditable(false);
                }
                selectedItem = commonItemLayout;
                selectedItem.setValueEditable(true);
                AppContext.showSoftInput(selectedItem.getValueEditText());
            }
        }

        /**
         * Layout inflated into the container; it must hold all six shared rows plus the subclass
         * rows, since binding throws for any that are missing.
         */
        protected abstract int getLayoutId();

        /**
         * The name is shown and the id kept as the view tag, where validate and the return and
         * receive submits read it back as a Long.
         */
        protected void setStoreLocation(long id, String name){
            cilItemAssetUserInfoStoreLocation.setValueTextOnly(name);
            cilItemAssetUserInfoStoreLocation.setTag(id);
        }

        /**
         * Fills the shared rows from a picked user and makes the code, email, company and
         * department rows visible; the user id goes into the user-name row's tag and the company
         * id into the company row's value. Exactly one department makes that row fixed, with no
         * arrow, hint or listener. Two or more make it tappable to choose among them and keep the
         * current value until a choice is made. None falls back to the user's departmentId and
         * unionDepartmentName. A null user changes nothing.
         */
        protected void bindUserInfo(UserDetail userModal){
            if (userModal != null) {
                cilItemAssetUserInfoUserName.setValueTextOrDefault(userModal.name, emptyText);
                cilItemAssetUserInfoUserName.setTag(userModal.id);
                cilItemAssetUserInfoUserCode.setValueTextOrDefault(userModal.userCode, emptyText);
                cilItemAssetUserInfoUserEmail.setValueTextOrDefault(userModal.email, emptyText);

                cilItemAssetUserInfoUserCompany.setValueTextOrDefault(userModal.companyName, emptyText);
                cilItemAssetUserInfoUserCompany.setValueObj(userModal.companyId);
                ArrayList<UserDepartment> userDepartments = userModal.userDepartmentModelList;
                if(CollectionUtils.isNotEmpty(userDepartments)) {
                    if (userDepartments.size() == 1) {
                        cilItemAssetUserInfoDepartment.setClickable(false);
                        cilItemAssetUserInfoDepartment.getImageView().setImageResource(0);
                        cilItemAssetUserInfoDepartment.setValueHint("");
                        cilItemAssetUserInfoDepartment.bindClickListener(null);

                        UserDepartment userDepartment=userDepartments.get(0);
                        setUserDepartment(userDepartment.getDepartmentId(),userDepartment.getDepartmentName());
                    }else{
                        // 多个部门
                        cilItemAssetUserInfoDepartment.setClickable(true);
                        cilItemAssetUserInfoDepartment.getImageView().setImageResource(R.drawable.icon_arrow_right);
                        cilItemAssetUserInfoDepartment.setValueHint("请选择部门");
                        // On each tap the picker is seeded only with this user's departments,
                        // rebuilt as Organization items, and is asked for a single choice without
                        // permission filtering.
                        cilItemAssetUserInfoDepartment.bindClickListener(v -> {
                            ArrayList<Organization> departments = new ArrayList<>();
                            for (UserDepartment item : userDepartments) {
                                Organization organization = new Organization();
                                organization.setId(item.getDepartmentId());
                                organization.setName(item.getDepartmentName());
                                departments.add(organization);
                            }
                            new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity)
                                    .setInitialModels(departments)
                                    .setSingleChoose(true)
                                    .setPermissionUse(false)
                                    .start();
                        });


                    }
                }else{
                    setUserDepartment(userModal.departmentId, userModal.unionDepartmentName);
                }

                cilItemAssetUserInfoUserCode.setVisibility(View.VISIBLE);
                cilItemAssetUserInfoUserEmail.setVisibility(View.VISIBLE);
                cilItemAssetUserInfoUserCompany.setVisibility(View.VISIBLE);
                cilItemAssetUserInfoDepartment.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Passes the failing error code on to AssetDetailActivity.finishIfAssetDeleted with this
         * activity; each submit error path calls it after its toast when no signature was
         * requested.
         */
        protected void jumpToAssetDetail(Integer errorCode){
            AssetDetailActivity.finishIfAssetDeleted(AssetOperateActivity.this,errorCode);
        }

        /**
         * Sends the operation for the given asset card ids; signInfo is null on the first try and
         * the signature URL on the resubmit after signing. Each implementation reads its values
         * from the header rows and leaves a signature-needed error to handleSignRequired.
         */
        protected abstract void submit(ArrayList<Long> assetCardIds, String signInfo);

        /**
         * Shared wiring for the user-name and store-location rows. The user search gets this
         * activity's class and the user-name row's id as requestCode, which onNewIntent matches to
         * bind the picked user. Borrow and receive call this first, acceptance calls it last, and
         * change user and return call it partway through their own setup; it ends by clearing the
         * row selection.
         */
        protected void initListeners() {
            cilItemAssetUserInfoUserName.bindClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("requestClass", AssetOperateActivity.this.getClass());
                bundle.putInt("requestCode", R.id.cil_item_asset_user_info_userName);
                openActivity(UserSearchActivity.class, bundle);
            });
            cilItemAssetUserInfoStoreLocation.bindClickListener(v -> new SelectLocationActivity.LocationSelectBuilder(activity)
                    .start());
            selectItem(null);
        }

        /**
         * 创建控件
         */
        private void initContainer() {
            // Clearing first keeps a repeat call from stacking a second copy of the layout;
            // inflating with the container as parent attaches the views to it.
            container.removeAllViews();
            LayoutInflater.from(activity).inflate(getLayoutId(), container);
            // ButterKnife picks the binding class from the runtime type of this, so each subclass
            // instance gets its own binding, which binds the shared rows first and then its own.
            ButterKnife.bind(this, container);

            // Runs after binding because the overrides work on the bound rows.
            initListeners();
        }

        /**
         * Company text plus its id as the row's value object, which checkCompany and every submit
         * read.
         */
        void setUserCompany(long id, String name) {
            cilItemAssetUserInfoUserCompany.setValueTextOnly(name);
            cilItemAssetUserInfoUserCompany.setValueObj(id);
        }

        /**
         * The id may be null, as clearDepartment passes it.
         */
        void setUserDepartment(Long id, String name) {
            cilItemAssetUserInfoDepartment.setValueTextOnly(name);
            cilItemAssetUserInfoDepartment.setValueObj(id);
        }

        void clearDepartment() {
            setUserDepartment(null, "");
        }

        /**
         * 必须的验证
         * 领用人、所在位置
         */
        protected void validate() throws ValidationException {
            // The person comes from the user-name row's tag, set by bindUserInfo, and the location
            // from the store-location tag.
            Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
            // Writes the activity's storeLocationId, which the borrow, change-user and acceptance
            // submits read afterwards.
            storeLocationId = (Long) cilItemAssetUserInfoStoreLocation.getTag();

            // Checks run in this order and the first one to throw ends validation, so with no
            // company and no person the company error is the one reported.
            checkCompany();
            checkDepartment();

            Validator.requireSelection("人员", userId);
            Validator.requireSelection("所在位置", storeLocationId);
        }

        /**
         * Reads the id stored by setUserCompany or bindUserInfo as the company row's value object.
         */
        protected void checkCompany() throws ValidationException {
            Long companyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Validator.requireSelection("使用公司", companyId);
        }

        /**
         * Reads the id set by setUserDepartment; after a company change clearDepartment has set it
         * to null.
         */
        protected void checkDepartment() throws ValidationException {
            Long departmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();
            Validator.requireSelection("使用部门", departmentId);
        }

        public View getView() {
            return container;
        }
    }

    /**
     * 验收入库
     *
     */
    class AcceptEnterStoreHeadViewHolder extends BaseHeadViewHolder {
        /**
         * Operator row, prefilled in enforcePortrait from the cached login user; submit does not
         * send it.
         */
        @BindView(R.id.cil_activity_asset_accept_operate_user)
        CommonItemLayout cilActivityAssetAcceptOperateUser;
        @BindView(R.id.cil_activity_asset_accept_date)
        CommonItemLayout cilActivityAssetAcceptDate;
        @BindView(R.id.cil_activity_asset_accept_remark)
        CommonItemLayout cilActivityAssetAcceptRemark;

        AcceptEnterStoreHeadViewHolder() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_head_accept_asset_enter_store;
        }

        /**
         * setValueTextOnly returns the row, so the id can be set as its tag in the same chain.
         */
        public void setOperateUser(Long id,String name){
            cilActivityAssetAcceptOperateUser.setValueTextOnly(name).setTag(id);
        }


        /**
         * Sends the acceptance with the list ids, storeLocationId as the last validate left it,
         * the remark, and the chosen company and department ids in params; the date and operator
         * rows are not sent. Success shows a toast and finishes; an error either opens signing or
         * shows a toast and calls jumpToAssetDetail.
         */
        @Override
        protected void submit(ArrayList<Long> assetCardIds, String signInfo) {
            Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Long useDepartmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();

            Map<String,Object> params=new HashMap<>();
            params.put("useCompanyId",useCompanyId);
            params.put("useDepartmentId",useDepartmentId);

            String remark= cilActivityAssetAcceptRemark.getValueText();
            NetApi.acceptAssetCard(assetCardIds, storeLocationId,remark,params, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    showToast("操作成功!");
                    finish();
                }

                @Override
                public void onError(String message, Integer errorCode, BaseResponse data) {
                    if (!handleSignRequired(errorCode)) {
                        showToast(message);
                        jumpToAssetDetail(errorCode);
                    }
                }
            });
        }

        /**
         * Hides the person row, relabels the location row and makes company and department
         * selectable; the department picker stays blocked until a company is chosen and is then
         * limited to that company. The date row is set to today as text only. super.initListeners
         * runs last, so the location listener and the cleared selection come after this setup.
         */
        @Override
        protected void initListeners() {
            cilItemAssetUserInfoUserName.setVisibility(View.GONE);
            cilItemAssetUserInfoStoreLocation.setKeyString("验收后位置");

            cilItemAssetUserInfoUserCompany.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoUserCompany.setClickable(true);
            cilItemAssetUserInfoUserCompany.getImageView().setImageResource(R.drawable.icon_arrow_right);
            cilItemAssetUserInfoUserCompany.bindClickListener(v -> {
                new SelectCompanyActivity.SelectCompanyIntentBuilder(activity).setTitle("请选择使用公司").setSingleChoose(true).setPermissionUse(true).start();
            });

            cilItemAssetUserInfoDepartment.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoDepartment.setClickable(true);
            cilItemAssetUserInfoDepartment.getImageView().setImageResource(R.drawable.icon_arrow_right);
            cilItemAssetUserInfoDepartment.bindClickListener(v -> {
                Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
                if (useCompanyId == null) {
                    LogUtils.toastFromApp("请先选择使用公司");
                } else {
                    //跳转部门选择界面
                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity).setCompanyId(useCompanyId).setSingleChoose(true).setPermissionUse(true).start();
                }
            });

            cilActivityAssetAcceptDate.setValueTextOnly(DateUtil.formatDate(System.currentTimeMillis()));
            super.initListeners();
        }


        /**
         * Replaces the base checks: no person is needed, only company, department and the
         * post-acceptance location, which is written to storeLocationId for submit.
         */
        @Override
        protected void validate() throws ValidationException {
            super.checkCompany();
            super.checkDepartment();
            storeLocationId= (Long) cilItemAssetUserInfoStoreLocation.getTag();
            Validator.requireSelection("验收后位置", storeLocationId);
        }
    }

    /**
     * 退还头部ViewHolder
     */
    class ReturnHeadViewHolder extends BaseHeadViewHolder {
        /**
         * Admin row: its tag holds the admin id, prefilled from the cached login user in
         * enforcePortrait or set through setAdmin.
         */
        @BindView(R.id.cil_activity_asset_return_admin)
        CommonItemLayout cilActivityAssetReturnAdmin;
        @BindView(R.id.cil_activity_asset_return_date)
        CommonItemLayout cilActivityAssetReturnDate;
        @BindView(R.id.cil_activity_asset_return_remark)
        CommonItemLayout cilActivityAssetReturnRemark;
        @BindView(R.id.cb_activity_asset_return_userLeave)
        CheckBox cbActivityAssetReturnUserLeave;

        /**
         * Assigned in initListeners during the base constructor; it has no initializer, which
         * would otherwise reset it afterwards.
         */
        private DatePickerDialog datePicker;

        ReturnHeadViewHolder() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_head_asset_return;
        }

        /**
         * Reads every value from the rows and checks assets, location, admin, date and remark
         * here, because this holder's validate checks only the company; the same checks therefore
         * also cover the resubmit after signing. On success, with the leave box checked and
         * userIds non-empty, leaveUser is sent without being awaited: the toast and finish follow
         * at once, and only a leaveUser error shows a toast.
         */
        @Override
        protected void submit(ArrayList<Long> assetCardIds, String signInfo) {
            // The local storeLocationId shadows the activity field; the value comes straight from
            // the location row's tag.
            Long storeLocationId = (Long) cilItemAssetUserInfoStoreLocation.getTag();
            Long adminId = (Long) cilActivityAssetReturnAdmin.getTag();
            String returnDate = cilActivityAssetReturnDate.getValueText();
            String remark = cilActivityAssetReturnRemark.getValueText();

            try {
                Validator.requireNotEmptyWithMessage("资产信息", assetCardIds, "资产信息不存在,请退出重试");
                Validator.requireSelection("所在位置", storeLocationId);
                Validator.requireSelection("管理员", adminId);
                Validator.requireSelection("退还时间", returnDate);
                Validator.validateRemark("操作备注", remark);

            } catch (ValidationException ex) {
                handleError(ex);
                return;
            }

            Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Long useDepartmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();

            Map<String, Object> additionalParams = new HashMap<>();
            additionalParams.put("useCompanyId", useCompanyId);
            additionalParams.put("useDepartmentId", useDepartmentId);


            final boolean userLeave = cbActivityAssetReturnUserLeave.isChecked();
            NetApi.returnAsset(assetCardIds, storeLocationId, adminId, returnDate, remark, signInfo, userLeave,additionalParams, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    if (userLeave && CollectionUtils.isNotEmpty(userIds)) {
                        //员工离职
                        AdminApi.leaveUser(userIds, new Callback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                            }

                            @Override
                            public void onError(String message, Integer errorCode, BaseResponse data) {
                                showToast(message);
                            }
                        });
                    }
                    showToast("退还成功!");
                    finish();
                }

                @Override
                public void onError(String message, Integer errorCode, BaseResponse data) {
                    if (!handleSignRequired(errorCode)) {
                        showToast(message);
                        jumpToAssetDetail(errorCode);
                    }
                }
            });
        }

        /**
         * Setup order: hide the person row, relabel the location, set up the date picker with
         * today as default, make company selectable with department tied to it, hide the leave box
         * for DING_SERVER logins, then run the shared wiring, and finally bind the admin picker.
         */
        @Override
        protected void initListeners() {
            cilItemAssetUserInfoUserName.setVisibility(View.GONE);
            cilItemAssetUserInfoStoreLocation.setKeyString("退库后所在位置");

            Calendar calendar = Calendar.getInstance();
            // The captured calendar keeps the time of day from its creation and only has its date
            // fields replaced; only the formatted date is shown and sent.
            datePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityAssetReturnDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            //设置选择器默认值
            cilActivityAssetReturnDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            cilActivityAssetReturnDate.bindClickListener(v -> datePicker.show());

            cilItemAssetUserInfoUserCompany.setKeyString("退库后使用公司：");
            cilItemAssetUserInfoUserCompany.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoUserCompany.setClickable(true);
            cilItemAssetUserInfoUserCompany.getImageView().setImageResource(R.drawable.icon_arrow_right);
            cilItemAssetUserInfoUserCompany.bindClickListener(v -> {
                new SelectCompanyActivity.SelectCompanyIntentBuilder(activity).setTitle("请选择使用公司").setSingleChoose(true).setPermissionUse(true).start();
            });

            cilItemAssetUserInfoDepartment.setKeyString("退库后使用部门：");
            cilItemAssetUserInfoDepartment.setVisibility(View.VISIBLE);
            cilItemAssetUserInfoDepartment.setClickable(false);
            cilItemAssetUserInfoDepartment.getImageView().setImageResource(R.drawable.icon_arrow_right);
            cilItemAssetUserInfoDepartment.bindClickListener(v -> {
                Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
                if (useCompanyId == null) {
                    LogUtils.toastFromApp("请先选择使用公司");
                } else {
                    //跳转部门选择界面
                    new SelectDepartmentActivity.SelectDepartmentIntentBuilder(activity).setCompanyId(useCompanyId).setSingleChoose(true).setPermissionUse(true).start();
                }
            });

            //如果登录类型是钉钉， 隐藏员工离职选项
            if (AppConfig.LoginType.DING_SERVER.name().equals(PrefsCache.getString(activity, "loginType"))) {
                cbActivityAssetReturnUserLeave.setVisibility(View.GONE);
            }

            super.initListeners();

            cilActivityAssetReturnAdmin.bindClickListener(v -> {
                new SelectAdminActivity.Builder(activity).start();
            });
        }

        /**
         * Shows the admin name and keeps the id as the row tag, which submit reads back as a Long.
         */
        void setAdmin( long adminId, String adminName){
            cilActivityAssetReturnAdmin.setValueTextOnly(adminName);
            cilActivityAssetReturnAdmin.setTag(adminId);
        }

        /**
         * Only the company is checked here; the other checks happen in submit, and this path does
         * not write storeLocationId.
         */
        @Override
        protected void validate() throws ValidationException {
            super.checkCompany();

        }


    }


    /**
     * 资产借出view
     */
    class BorrowHeadViewHolder extends BaseHeadViewHolder {
        @BindView(R.id.cil_activity_asset_borrow_borrowDate)
        CommonItemLayout cilActivityAssetBorrowBorrowDate;
        @BindView(R.id.cil_activity_asset_borrow_returnDate)
        CommonItemLayout cilActivityAssetBorrowReturnDate;
        @BindView(R.id.cil_activity_asset_borrow_remark)
        CommonItemLayout cilActivityAssetBorrowRemark;

        /**
         * 借出日期
         */
        private DatePickerDialog borrowDatePicker;
        /**
         * 归还日期
         */
        private Calendar returnCalendar;
        /**
         * Borrow and return calendars: the return picker opens at returnCalendar and may not go
         * before borrowCalendar's time.
         */
        private Calendar borrowCalendar;

        BorrowHeadViewHolder() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_head_asset_borrow;
        }

        /**
         * Sends the borrow for the list ids with the person from the user-name tag, both dates as
         * shown, the remark, storeLocationId as validate left it, signInfo, and the company and
         * department ids. Success shows a toast and finishes; an error goes to signing or to a
         * toast and jumpToAssetDetail.
         */
        @Override
        protected void submit(ArrayList<Long> assetCardIds, String signInfo) {
            Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
            String borrowDate = cilActivityAssetBorrowBorrowDate.getValueText();
            String returnDate = cilActivityAssetBorrowReturnDate.getValueText();
            String remark = cilActivityAssetBorrowRemark.getValueText();

            Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Long useDepartmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();

            Map<String, Object> additionalParams = new HashMap<>();
            additionalParams.put("useCompanyId", useCompanyId);
            additionalParams.put("useDepartmentId", useDepartmentId);

            NetApi.borrowAsset(assetCardIds, userId, borrowDate, returnDate,
                    remark, storeLocationId, signInfo,additionalParams, new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            showToast("操作成功!");
                            finish();
                        }

                        @Override
                        public void onError(String message, Integer errorCode, BaseResponse data) {
                            if (!handleSignRequired(errorCode)) {
                                showToast(message);
                                jumpToAssetDetail(errorCode);
                            }
                        }
                    });
        }

        /**
         * The shared wiring runs first, then both date rows are set up; both calendars start at
         * the moment of setup, so both rows default to today.
         */
        @Override
        protected void initListeners() {
            super.initListeners();
            borrowCalendar = Calendar.getInstance();
            // Picking a different borrow day stores it and blanks the return date so it must be
            // chosen again; picking the day already shown changes nothing. Example: with day 10
            // shown, picking day 12 shows 12 as the borrow date and leaves the return date empty.
            borrowDatePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
                borrowCalendar.set(Calendar.YEAR, year);
                borrowCalendar.set(Calendar.MONTH, monthOfYear);
                borrowCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String borrowDateStr = DateUtil.formatDate(borrowCalendar.getTimeInMillis());
                //如果重新选择借出日期, 清空归还日期
                if (!borrowDateStr.equals(cilActivityAssetBorrowBorrowDate.getValueText())) {
                    cilActivityAssetBorrowBorrowDate.setValueTextOnly(borrowDateStr);
                    cilActivityAssetBorrowReturnDate.setValueTextOnly("");
                }
            }, borrowCalendar.get(Calendar.YEAR), borrowCalendar.get(Calendar.MONTH), borrowCalendar.get(Calendar.DAY_OF_MONTH));
            //设置选择器默认值
            cilActivityAssetBorrowBorrowDate.setValueTextOnly(DateUtil.formatDate(borrowCalendar.getTimeInMillis()));

            returnCalendar = Calendar.getInstance();
            returnCalendar.setTime(borrowCalendar.getTime());
            cilActivityAssetBorrowBorrowDate.bindClickListener(v -> borrowDatePicker.show());
            // A new dialog is built on each tap, opened at returnCalendar with borrowCalendar's
            // time as its minimum. A pick earlier than the borrow time gets a toast and leaves the
            // row unchanged, though returnCalendar keeps the rejected date. Both calendars share
            // the time of day from setup, so choosing the borrow day itself is allowed.
            cilActivityAssetBorrowReturnDate.bindClickListener(v -> {
                DatePickerDialog datePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
                    returnCalendar.set(Calendar.YEAR, year);
                    returnCalendar.set(Calendar.MONTH, monthOfYear);
                    returnCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (returnCalendar.getTimeInMillis() < borrowCalendar.getTimeInMillis()) {
                        showToast("预计归还日期不能小于借用日期!");
                        return;
                    }
                    cilActivityAssetBorrowReturnDate.setValueTextOnly(DateUtil.formatDate(returnCalendar.getTimeInMillis()));
                }, returnCalendar.get(Calendar.YEAR), returnCalendar.get(Calendar.MONTH), returnCalendar.get(Calendar.DAY_OF_MONTH));
                datePicker.getDatePicker().setMinDate(borrowCalendar.getTimeInMillis());
                datePicker.show();
            });

            cilActivityAssetBorrowReturnDate.setValueTextOnly(DateUtil.formatDate(returnCalendar.getTimeInMillis()));
        }

        /**
         * Base checks first (company, department, person, location), then the borrow date, a
         * non-empty return date, which a changed borrow date blanks, and the remark.
         */
        @Override
        protected void validate() throws ValidationException {
            super.validate();

            String borrowDate = cilActivityAssetBorrowBorrowDate.getValueText();
            String returnDate = cilActivityAssetBorrowReturnDate.getValueText();
            String remark = cilActivityAssetBorrowRemark.getValueText();

            Validator.requireSelection("借用日期", borrowDate);
            Validator.requireNotEmptyWithMessage("归还日期", returnDate, "请选择预计归还日期!");
            Validator.validateRemark("操作备注", remark);


        }
    }

    /**
     * 变更领用人
     */
    class ChangeUserHeadViewHolder extends BaseHeadViewHolder {
        @BindView(R.id.cil_activity_asset_change_user_takeDate)
        CommonItemLayout cilActivityAssetChangeUserTakeDate;
        @BindView(R.id.cil_activity_asset_change_user_remark)
        CommonItemLayout cilActivityAssetChangeUserRemark;
        @BindView(R.id.cb_activity_asset_change_user_userLeave)
        CheckBox cbActivityAssetChangeUserLeave;

        private DatePickerDialog datePicker;

        ChangeUserHeadViewHolder() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_head_asset_change_user;
        }

        /**
         * Sends the change of user with the new person from the user-name tag, the take date, the
         * remark, storeLocationId as validate left it, signInfo, the leave flag, and the company
         * and department ids. With the leave box checked and userIds non-empty, success also sends
         * leaveUser for the listed assets' holders without waiting, then shows a toast and
         * finishes.
         */
        @Override
        protected void submit(ArrayList<Long> assetCardIds, String signInfo) {
            Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
            String takeDate = cilActivityAssetChangeUserTakeDate.getValueText();
            String remark = cilActivityAssetChangeUserRemark.getValueText();

            Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Long useDepartmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();
            Map<String, Object> additionalParams = new HashMap<>();
            additionalParams.put("useCompanyId", useCompanyId);
            additionalParams.put("useDepartmentId", useDepartmentId);

            final boolean userLeave = cbActivityAssetChangeUserLeave.isChecked();
            NetApi.changeReceived(assetCardIds, userId, takeDate, remark, storeLocationId,
                    signInfo, userLeave,additionalParams, new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (userLeave && CollectionUtils.isNotEmpty(userIds)) {
                                //员工离职
                                AdminApi.leaveUser(userIds, new Callback<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse data) {

                                    }

                                    @Override
                                    public void onError(String message, Integer errorCode, BaseResponse data) {
                                        showToast(message);
                                    }
                                });
                            }
                            showToast("操作成功!");
                            finish();
                        }

                        @Override
                        public void onError(String message, Integer errorCode, BaseResponse data) {
                            if (!handleSignRequired(errorCode)) {
                                showToast(message);
                                jumpToAssetDetail(errorCode);
                            }
                        }
                    });
        }

        /**
         * After the shared wiring, the take-date row gets a picker with today's date as its
         * default.
         */
        @Override
        protected void initListeners() {
            //如果登录类型是钉钉， 隐藏员工离职选项
            if (AppConfig.LoginType.DING_SERVER.name().equals(PrefsCache.getString(activity, "loginType"))) {
                cbActivityAssetChangeUserLeave.setVisibility(View.GONE);
            }
            super.initListeners();

            Calendar calendar = Calendar.getInstance();
            datePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityAssetChangeUserTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            //设置选择器默认值
            cilActivityAssetChangeUserTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            cilActivityAssetChangeUserTakeDate.bindClickListener(v -> datePicker.show());
        }

        /**
         * Base checks, then a non-empty take date and the remark.
         */
        @Override
        protected void validate() throws ValidationException {
            super.validate();

            String takeDate = cilActivityAssetChangeUserTakeDate.getValueText();
            String remark = cilActivityAssetChangeUserRemark.getValueText();

            Validator.requireNotEmptyWithMessage("领用日期", takeDate, "请选择领用日期!");
            Validator.validateRemark("操作备注", remark);


        }


    }

    /**
     * 资产派发
     */
    class ReceiveHeadViewHolder extends BaseHeadViewHolder {

        @BindView(R.id.cil_activity_take_use_takeDate)
        CommonItemLayout cilActivityTakeUseTakeDate;
        @BindView(R.id.cil_activity_take_use_remark)
        CommonItemLayout cilActivityTakeUseRemark;

        private DatePickerDialog datePicker;

        ReceiveHeadViewHolder() {
            super();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_head_asset_receive;
        }

        /**
         * Sends the dispatch with the person, the take date, the remark, the location read from
         * its row tag rather than the activity field, signInfo, and the company and department
         * ids. Success shows its own toast and finishes; an error goes to signing or to a toast
         * and jumpToAssetDetail.
         */
        @Override
        protected void submit(ArrayList<Long> assetCardIds, String signInfo) {
            Long userId = (Long) cilItemAssetUserInfoUserName.getTag();
            String takeDate = cilActivityTakeUseTakeDate.getValueText();
            String remark = cilActivityTakeUseRemark.getValueText();
            Long storeLocationId = (Long) cilItemAssetUserInfoStoreLocation.getTag();

            Long useCompanyId = (Long) cilItemAssetUserInfoUserCompany.getValueObj();
            Long useDepartmentId = (Long) cilItemAssetUserInfoDepartment.getValueObj();
            Map<String, Object> additionalParams = new HashMap<>();
            additionalParams.put("useCompanyId", useCompanyId);
            additionalParams.put("useDepartmentId", useDepartmentId);

            NetApi.receiveAsset(assetCardIds, userId, takeDate, remark, storeLocationId, signInfo,additionalParams, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    showToast("领用成功");
                    finish();
                }

                @Override
                public void onError(String message, Integer errorCode, BaseResponse data) {
                    if (!handleSignRequired(errorCode)) {
                        showToast(message);
                        jumpToAssetDetail(errorCode);
                    }
                }
            });
        }

        /**
         * Shared wiring first, then the take-date picker with today as default, and a
         * 100-character cap on the remark row.
         */
        @Override
        protected void initListeners() {
            super.initListeners();

            Calendar calendar = Calendar.getInstance();
            datePicker = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                cilActivityTakeUseTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            //设置选择器默认值
            cilActivityTakeUseTakeDate.setValueTextOnly(DateUtil.formatDate(calendar.getTimeInMillis()));
            cilActivityTakeUseTakeDate.bindClickListener(v -> datePicker.show());

            cilActivityTakeUseRemark.setMaxLength(100);
        }

        /**
         * Base checks, then the take date and the remark; the base call also writes
         * storeLocationId, although this submit reads the row tag directly.
         */
        @Override
        protected void validate() throws ValidationException {
            super.validate();

            String takeDate = cilActivityTakeUseTakeDate.getValueText();
            String remark = cilActivityTakeUseRemark.getValueText();

            Validator.requireNotEmptyWithMessage("领用日期", takeDate, "请选择领用日期");
            Validator.validateRemark("操作备注", remark);
        }
    }


}
