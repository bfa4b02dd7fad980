/*
 * Shows one disposal order and its asset list: a blank form for a new order when the intent
 * carries no order, or a saved order whose assets are loaded from the server.
 * DisposeStatus.isWaitDispose on the order's status decides editability. An editable screen shows
 * submit and menu items to pick, scan and remove assets, while a read-only one offers only
 * cancelling. Picked values come back through onActivityResult and header ids are kept as row
 * tags. toSubmit reads those tags, validates, checks the assets with the server, then adds or
 * updates the order.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.DisposeApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.DisposeStatus;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse2;
import cn.renvorix.cloud.assets.entity.Response.DisposeAssetListResult;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.dispose.DisposeDetailResponse;
import cn.renvorix.cloud.assets.entity.dispose.DisposeRecordDetail;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.BottomMenuView;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.DateUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 处置单 添加/修改
 */
public class DisposeOrderDetailAddEditActivity extends BaseListRecycleViewActivity<AssetSnapshot> {

    @BindView(R.id.bottomMenuView) BottomMenuView bottomMenuView;
    @BindView(R.id.tvb_submit) TextView tvbSubmit;
    /**
     * Same object as the base class adapter field, kept under its own type for the selection and
     * removal calls.
     */
    private SelectAssetListAdapter assetListAdapter;
    private HeadViewHolder headViewHolder;
    /**
     * Null while creating a new order and set once from the intent for an existing one; the rest
     * of the class uses null here to choose between the add and update paths.
     */
    private DisposeRecordDetail order;
    /**
     * Starts true so a new order is editable; replaced from the order's status when one is passed
     * in.
     */
    private boolean editable = true;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_dispose_order_add);
        ButterKnife.bind(this);
        this.clearFocusOnScroll = false;
        // Without the extra the screen stays in add mode with a null order; with it, the order
        // must carry an id, or setup stops after the error before the adapter and header exist.
        if (getIntent().hasExtra("DisposeOrderWrapperModel")) {
            this.order = (DisposeRecordDetail) getIntent().getSerializableExtra("DisposeOrderWrapperModel");
            if (order == null || order.id == null) {
                showError("传递参数错误，请退出重试");
                return;
            }
            this.editable = DisposeStatus.isWaitDispose(order.disposeStatus);
        }
        this.adapter = this.assetListAdapter = new SelectAssetListAdapter(this, false);
        this.headViewHolder = new HeadViewHolder(editable);
        this.assetListAdapter.setHeaderView(this.headViewHolder.getView());
        // Called even for a new order: with null it still builds the editable menu and refreshes
        // the list, while the header keeps the defaults set when it was inflated.
        bindOrder(order);
    }

    @Override
    protected LayoutAnimationController createItemAnimation() {
        return null;
    }

    @Override
    public void requestData() {
        // A new order has no stored assets, so nothing is requested.
        if (order == null || order.id == null) {
            return;
        }

        showProgressDialog(null, true);
        DisposeApi.queryDisposeAssetList(order.id, new Callback<DisposeAssetListResult>() {
            @Override
            public void onSuccess(DisposeAssetListResult result) {
                dismissProgressDialog();
                // The whole asset list arrives in one response and is wrapped as a single page for
                // the base class.
                onLoadResult(new PageResult<>(result.data));
            }

            @Override
            public void onError(String message, Integer errorCode, DisposeAssetListResult rst) {
                dismissProgressDialog();
                logError("加载处置资产数据失败");
                onLoadResult(null);
            }
        });
    }

    /**
     * Configures the screen for the current editability. It refreshes that flag from the order
     * when there is one, shows or hides submit, rebuilds the bottom menu, then rebinds the header
     * and reloads the list.
     */
    private void bindOrder(DisposeRecordDetail order) {
        if (order != null) {
            this.editable = DisposeStatus.isWaitDispose(order.disposeStatus);
        }

        this.tvbSubmit.setVisibility(this.editable ? View.VISIBLE : View.GONE);
        if (this.editable) {
            // The picker receives a copy of the current items as already selected, and its result
            // is handled in onActivityResult; removing needs at least one checked row or only an
            // error is shown.
            this.bottomMenuView.clearMenu()
                    .addMenuItemWithIcon("选择资产", R.drawable.icon_bottom_menu_add_asset, v -> new SelectDisposeAssetActivity.SelectDisposeAssetIntentBuilder(activity)
                            .setSingleChoose(false)
                            .setSelectedAssets(new ArrayList<AssetSnapshot>(adapter.getItems()))
                            .start())
                    .addMenuItemWithIcon("扫码添加", R.drawable.icon_bottom_menu_scan, v -> new ScanRouteActivity.Builder(activity)
                            .setScanType(6)
                            .start())
                    .addMenuItemWithIcon("移除资产", R.drawable.icon_bottom_menu_delete, v -> {
                        if (!assetListAdapter.hasSelection()) {
                            showError("请先选择要移除的资产");
                        } else {
                            assetListAdapter.removeSelectedItems();
                        }
                    })
                    .show();
        } else {
            this.bottomMenuView.clearMenu()
                    .addMenuItem("取消完成", v -> cancelOrder())
                    .show();
        }

        this.assetListAdapter.setSelectable(!editable);
        this.headViewHolder.bind(order);
        this.refreshList();
    }

    /**
     * Asks the server to cancel the current order and closes the screen on success; on failure the
     * message is shown and the screen stays. Without an order nothing happens.
     */
    public void cancelOrder() {
        if (order != null) {
            showProgressDialog(null, true);
            DisposeApi.cancelDisposeOrder(order.id, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse rst) {
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onError(String errorMessage, Integer errorCode, BaseResponse rst) {
                    dismissProgressDialog();
                    showError(errorMessage);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so cancelled pickers leave the header and list
        // untouched; the branch is chosen by request code and each branch reads its own extra.
        switch (resultCode) {
            case RESULT_OK:
                // 处置类型
                if (requestCode == 154) {
                    AssetType assetType = (AssetType) data.getSerializableExtra("EnumResponseType");
                    // The chosen type's id goes into the row tag, where toSubmit reads it back as
                    // a Long.
                    this.headViewHolder.cilDisposeOrderDetailDisposeType.setValueTextOnly(assetType.getName()).setTag(assetType.getId());
                }
                // 经办人
                if (requestCode == 103) {
                    UserDetail detail = (UserDetail) data.getSerializableExtra("UserInfoCon");
                    if (detail != null) {
                        // Same pattern for the operator: the name is shown and the id kept as the
                        // tag; a null result leaves the previous operator in place.
                        this.headViewHolder.cilDisposeOrderDetailOperator.setValueTextOnly(detail.getName()).setTag(detail.getId());
                    }
                }
                // 资产
                if (requestCode == 152) {
                    ArrayList<AssetSnapshot> list = (ArrayList<AssetSnapshot>) data.getSerializableExtra("AssetCardSimpleModelList");
                    // An empty or missing list is ignored, so returning from the picker with
                    // nothing chosen does not clear the current assets.
                    if (CollectionUtils.isNotEmpty(list)) {
                        this.assetListAdapter.setItems(list);
                    }
                }
                // 扫码
                if (requestCode == 160) {
                    // -1 is the fallback when the extra is absent; the lookup result is only used
                    // when it carries a positive id.
                    long id = data.getLongExtra("assetCardId", -1);
                    NetApi.getAssetCard(id, null, null, new Callback<AssetCardResponse2>() {

                        @Override
                        public void onSuccess(AssetCardResponse2 response) {
                            if (response.data != null && response.data.id > 0) {
                                AssetStatus assetStatus = AssetStatus.fromCode(response.data.assetStatus);
                                // Only assets whose status maps to STORAGE may be added; any other
                                // status gets a dialog naming the asset code, and the asset is
                                // left out whichever button is pressed.
                                if (assetStatus != AssetStatus.STORAGE) {
                                    new AlertDialog.Builder(activity).setMessage("仅支持处置“空闲”资产，请移除资产：" + response.data.assetCode)
                                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                            .show();
                                } else {
                                    // setItems adds this asset to the current list.
                                    assetListAdapter.setItems(Arrays.asList(new AssetSnapshot(response.data)));
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMessage, Integer errorCode, AssetCardResponse2 rst) {
                            showToast(errorMessage);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftInput();
    }

    // 提交
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // A null id here means the order will be created rather than updated.
        Long orderId = this.order != null ? this.order.id : null;
        // These casts require the tags to hold Long values or null, as written by
        // onActivityResult, initEditableFields and the header's bind.
        Long disposeTypeId = (Long) this.headViewHolder.cilDisposeOrderDetailDisposeType.getTag();
        Long processorId = (Long) this.headViewHolder.cilDisposeOrderDetailOperator.getTag();
        String illustration = this.headViewHolder.cilDisposeOrderDetailDisposeRemark.getValueText();
        String disposeAmount = this.headViewHolder.cilDisposeOrderDetailDisposeAmount.getValueText();

        // Strips leading zeros and the unit, then restores a zero before a bare decimal point:
        // "0.50元" becomes ".50" then "0.50", "00012元" becomes "12", and "0元" becomes empty, which
        // skips the amount check and leaves money at 0.0.
        disposeAmount = disposeAmount.replaceAll("^0*", "").replaceAll("元", "");
        if (disposeAmount.startsWith(".")) {
            disposeAmount = "0" + disposeAmount;
        }
        Double money = 0.0d;

        List<AssetSnapshot> assetSnapshotList = this.adapter.getItems();
        List<Long> cardIdList = new ArrayList<>();
        for (AssetSnapshot assetSnapshot : assetSnapshotList) {
            cardIdList.add(assetSnapshot.id);
        }
        // The checks run in this order and stop at the first failure, which handleError reports;
        // nothing is sent to the server until all pass.
        try {
            Validator.requireSelection("处置类型", disposeTypeId);
            Validator.requireSelection("经办人", processorId);
            if (!TextUtils.isEmpty(disposeAmount)) {
                // The pattern allows a single 0 or up to eight digits not starting with 0, plus at
                // most two decimals: "12.5" and "0.05" pass, "123456789" fails on length, and
                // "1.234" fails on decimals.
                Validator.validatePattern("处置金额", disposeAmount, "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$", "处置金额区间为0.00~99999999.99");
                money = Double.parseDouble(disposeAmount);
            }
            Validator.requireNotEmptyWithMessage("处置说明", illustration, "请输入处置说明");
            Validator.validateRemark("处置说明", illustration);
            Validator.requireNotEmpty("处置资产", cardIdList);
        } catch (ValidationException vex) {
            handleError(vex);
            return;
        }

        showProgressDialog(null, true);
        final Double moneyDouble = money;
        final Long finalOrderId = orderId;
        // The server is first asked which of the chosen assets cannot be disposed; for an existing
        // order its id is passed as well.
        DisposeApi.checkUnDisposeAsset(this.order != null ? finalOrderId : null, cardIdList, new Callback<DisposeDetailResponse>() {

            @Override
            public void onSuccess(DisposeDetailResponse response) {
                dismissProgressDialog();
                // When some assets are rejected, the server message is shown and those rows are
                // removed on confirm; the order is not saved, so the user has to submit again.
                if (CollectionUtils.isNotEmpty(response.data.errorAssetCardIdList)) {
                    new AlertDialog.Builder(activity).setMessage(response.data.errorMessage).setPositiveButton("确定", (dialog, which) -> {
                        assetListAdapter.removeItemsById(response.data.errorAssetCardIdList);
                    }).show();
                } else {
                    showProgressDialog(null, true);
                    // The order field picks update or add; both close the screen on success and
                    // keep it open with the error message on failure.
                    if (order != null) {
                        DisposeApi.updateDisposeOrder(finalOrderId, disposeTypeId, processorId, moneyDouble, illustration, cardIdList, new Callback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse rst) {
                                dismissProgressDialog();
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage, Integer errorCode, BaseResponse rst) {
                                dismissProgressDialog();
                                showError(errorMessage);
                            }
                        });
                    } else {
                        DisposeApi.addDisposeOrder(disposeTypeId, processorId, moneyDouble, illustration, cardIdList, new Callback<MessageCountResponse>() {
                            @Override
                            public void onSuccess(MessageCountResponse rst) {
                                dismissProgressDialog();
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage, Integer errorCode, MessageCountResponse rst) {
                                dismissProgressDialog();
                                showError(errorMessage);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, DisposeDetailResponse rst) {
                dismissProgressDialog();
                showError(errorMessage);
            }
        });
    }

    /**
     * 头部视图持有
     */
    class HeadViewHolder {
        @BindView(R.id.cil_dispose_order_detail_sn) CommonItemLayout cilDisposeOrderDetailSn;
        @BindView(R.id.cil_dispose_order_detail_createDate) CommonItemLayout cilDisposeOrderDetailCreateDate;
        @BindView(R.id.cil_dispose_order_detail_disposeType) CommonItemLayout cilDisposeOrderDetailDisposeType;
        @BindView(R.id.cil_dispose_order_detail_operator) CommonItemLayout cilDisposeOrderDetailOperator;
        @BindView(R.id.cil_dispose_order_detail_completeDate) CommonItemLayout cilDisposeOrderDetailCompleteDate;
        @BindView(R.id.cil_dispose_order_detail_disposeRemark) CommonItemLayout cilDisposeOrderDetailDisposeRemark;
        @BindView(R.id.cil_dispose_order_detail_disposeAmount) CommonItemLayout cilDisposeOrderDetailDisposeAmount;

        /**
         * Fixed parent that the adapter shows as its header; only its child layout is swapped when
         * editability changes, so the adapter keeps the same header view.
         */
        private FrameLayout container;
        private boolean editable = false;
        /**
         * Placeholder for missing values, set to empty once an editable layout is inflated.
         */
        private String emptyText = "-";

        /**
         * 构造方法
         *
         * @param editable 视图是否可编辑
         */
        public HeadViewHolder(boolean editable) {
            this.editable = editable;
            this.container = new FrameLayout(DisposeOrderDetailAddEditActivity.this.activity);
            this.container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Inflating binds the row fields and, for an editable header, runs initEditableFields,
            // which calls updateFocus and uses focusListener; both work here because field
            // initializers run before this constructor body.
            inflateLayout();
        }

        private CommonItemLayout focusedItem = null;

        /**
         * Only the remark and amount rows switch between display and editing. Null resets both to
         * display mode and installs focusListener, so a tap on either row returns here with that
         * row; a different row closes the previous one, and the same row again changes nothing.
         */
        private void updateFocus(CommonItemLayout clickedItem) {
            if (clickedItem == null) {
                this.focusedItem = null;
                this.cilDisposeOrderDetailDisposeRemark.setValueEditable(false);
                this.cilDisposeOrderDetailDisposeAmount.setValueEditable(false);

                this.cilDisposeOrderDetailDisposeRemark.bindClickListener(this.focusListener);
                this.cilDisposeOrderDetailDisposeAmount.bindClickListener(this.focusListener);
                return;
            }

            if (!clickedItem.equals(focusedItem)) {
                if (focusedItem != null) {
                    focusedItem.setValueEditable(false);
                }
                this.focusedItem = clickedItem;
                clickedItem.setValueEditable(true);
                // setValueEditable puts back the text key listener, so the amount gets its number
                // input type again.
                if (clickedItem == cilDisposeOrderDetailDisposeAmount) {
                    clickedItem.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                AppContext.showSoftInput(clickedItem.getValueEditText());
            }
        }

        /**
         * A tap may hit the row itself or a direct child, so the listener checks one parent level
         * up; taps on other views are ignored.
         */
        private View.OnClickListener focusListener = v -> {
            if (v instanceof CommonItemLayout) {
                updateFocus((CommonItemLayout) v);
            } else if (v.getParent() instanceof CommonItemLayout) {
                updateFocus((CommonItemLayout) v.getParent());
            }
        };

        /**
         * 填充视图
         */
        private void inflateLayout() {
            this.container.removeAllViews();

            LayoutInflater.from(DisposeOrderDetailAddEditActivity.this.activity)
                    .inflate(editable ? R.layout.item_dispose_order_detail_editable_head : R.layout.item_dispose_order_detail_read_head, this.container);

            // Binding after each inflate points the row fields at the views of the layout just
            // added.
            ButterKnife.bind(this, this.container);

            if (editable) {
                this.emptyText = "";
                initEditableFields();
            }
        }

        /**
         * Fills the defaults for a new order: today's date, the cached user name and id as
         * operator, an amount of "0.00元", and a type row that opens the single-choice type picker.
         */
        private void initEditableFields() {
            // 日期
            this.cilDisposeOrderDetailCreateDate.setValueTextOnly(DateUtil.formatDate(System.currentTimeMillis()));
            // 处置类型
            this.cilDisposeOrderDetailDisposeType.bindClickListener(v ->
                    new SelectEnumResponseTypeActivity.LaunchBuilder(DisposeOrderDetailAddEditActivity.this.activity)
                            .setRequestType(SelectEnumResponseTypeActivity.RequestType.DISPOSE_TYPE)
                            .setSingleChoose(true)
                            .start());
            // 经办人
            this.cilDisposeOrderDetailOperator.setValueTextOnly(PrefsCache.getString(DisposeOrderDetailAddEditActivity.this.activity, "user_name"))
                    .setTag(PrefsCache.getLong(DisposeOrderDetailAddEditActivity.this.activity, "user_id"));

            // 处置金额
            this.cilDisposeOrderDetailDisposeAmount.setValueTextOnly("0.00元");
            this.cilDisposeOrderDetailDisposeAmount.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Switches between the shown form and a bare number: gaining focus turns "0.00元" into
            // an empty field and "12.5元" into "12.5" with the cursor at the end; losing focus
            // turns empty into "0.00元" and "12.5" into "12.5元".
            this.cilDisposeOrderDetailDisposeAmount.getValueEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String money = cilDisposeOrderDetailDisposeAmount.getValueText();
                    boolean containsUnit = money.endsWith("元");

                    if (hasFocus) {// 获取焦点
                        EditText moneyEt = cilDisposeOrderDetailDisposeAmount.getValueEditText();
                        if (money.equals("0.00元")) {
                            moneyEt.setText("");
                        } else {
                            if (containsUnit) {
                                money = money.replaceAll("元", "");
                                moneyEt.setText(money);
                                moneyEt.setSelection(moneyEt.getText().length());
                            }
                        }

                    } else {// 失去焦点
                        if (TextUtils.isEmpty(money)) {
                            cilDisposeOrderDetailDisposeAmount.setValueTextOnly("0.00元");
                        } else {
                            if (!containsUnit) {
                                cilDisposeOrderDetailDisposeAmount.setValueTextOnly(money + "元");
                            }
                        }
                    }
                }
            });

            updateFocus(null);
        }

        public View getView() {
            return this.container;
        }

        /**
         * A null order leaves the defaults in place. If the order's status changes editability,
         * the other layout is inflated and rebound before any value is written, so the values land
         * in the current views.
         */
        public void bind(DisposeRecordDetail order) {
            if (order != null) {
                boolean newEditble = DisposeStatus.isWaitDispose(order.disposeStatus);
                if (editable != newEditble) {
                    editable = newEditble;
                    inflateLayout();
                }

                this.cilDisposeOrderDetailSn.setValueTextOrDefault(order.no, emptyText);
                this.cilDisposeOrderDetailCreateDate.setValueTextOnly(StringUtils.removeTimeSuffix(order.cdate));
                this.cilDisposeOrderDetailCompleteDate.setValueTextOrDefault(StringUtils.removeTimeSuffix(order.completeDate), emptyText);
                // The tags carry the ids that toSubmit reads back, so an untouched header still
                // submits the order's stored type and operator.
                this.cilDisposeOrderDetailDisposeType.setValueTextOrDefault(order.disposeTypeName, emptyText).setTag(order.disposeType);
                this.cilDisposeOrderDetailOperator.setValueTextOrDefault(order.operatorName, emptyText).setTag(order.operatorId);
                String money = StringUtils.formatTwoDecimals(order.disposeAmount);
                // An amount that formats to empty is shown as 0.00, so the row always holds a
                // number followed by the unit.
                money = TextUtils.isEmpty(money) ? "0.00" : money;
                this.cilDisposeOrderDetailDisposeAmount.setValueTextOnly(money + "元");
                this.cilDisposeOrderDetailDisposeRemark.setValueTextOrDefault(order.disposeRemark, emptyText);
            }
        }
    }
}
