/*
 * Edits an existing consumable material record, or creates a new one, on a single form screen.
 * setupViews reads a MaterialDetail and an edit flag from the launching intent. It then fills each
 * CommonItemLayout row with defaults (new record, partly fetched from ConsumeApi) or with the
 * model's values, and wires picker screens whose results come back through onActivityResult. Each
 * row keeps a display text plus a value object, and toSubmit reads both, parses and validates
 * them, then calls updateMaterial or createMaterial depending on the edit flag. On success the
 * screen returns RESULT_OK and closes; the current valuation method code decides through
 * updateCostPriceDisplay whether the cost price row is editable.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.YesNo;
import cn.renvorix.cloud.assets.code.valuation.ValuationMethod;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.CalculateMethodListResult;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialType;
import cn.renvorix.cloud.assets.entity.material.MaterialTypeListResult;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.ui.view.ImageGridLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 耗材档案编辑
 */
public class ConsumeMaterialArchivesEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    //编号
    @BindView(R.id.cil_consume_material_edit_code)
    CommonItemLayout cilConsumeMaterialEditCode;
    //耗材名称
    @BindView(R.id.cil_consume_material_edit_name)
    CommonItemLayout cilConsumeMaterialEditName;
    //耗材分类
    @BindView(R.id.cil_consume_material_edit_category)
    CommonItemLayout cilConsumeMaterialEditCategory;
    //品牌
    @BindView(R.id.cil_consume_material_edit_brand)
    CommonItemLayout cilConsumeMaterialEditBrand;
    //耗材型号
    @BindView(R.id.cil_consume_material_edit_model)
    CommonItemLayout cilConsumeMaterialEditModel;
    //计量单位
    @BindView(R.id.cil_consume_material_edit_unit)
    CommonItemLayout cilConsumeMaterialEditUnit;
    //安全库存
    @BindView(R.id.cil_consume_material_edit_safe_num)
    CommonItemLayout cilConsumeMaterialEditSafeNum;
    //预留库存
    @BindView(R.id.cil_consume_material_edit_reserve_num)
    CommonItemLayout cilConsumeMaterialEditReserveNum;
    //采购人员
    @BindView(R.id.cil_consume_material_edit_buyer)
    CommonItemLayout cilConsumeMaterialEditBuyer;
    //条码
    @BindView(R.id.cil_consume_material_edit_barcode)
    CommonItemLayout cilConsumeMaterialEditBarcode;

    //供应商
    @BindView(R.id.cil_consume_material_edit_supplier)
    CommonItemLayout cilConsumeMaterialEditSupplier;

    //计价方式
    @BindView(R.id.cil_consume_material_edit_calculate_method)
    CommonItemLayout cilConsumeMaterialEditCalculateMethod;

    //成本价
    @BindView(R.id.cil_consume_material_edit_cost_price)
    CommonItemLayout cilConsumeMaterialEditCostPrice;

    /**
     * Enable status row; its value object holds a YesNo code, and toSubmit sends it only while the
     * row is visible.
     */
    @BindView(R.id.cil_consume_material_edit_enable_status)
    CommonItemLayout cilConsumeMaterialEditEnableStatus;

    /**
     * Stock display row; like the enable status row, its code is sent only while the row is
     * visible.
     */
    @BindView(R.id.cil_consume_material_edit_stock_is_show)
    CommonItemLayout cilConsumeMaterialEditStockIsShow;

    //图片
    @BindView(R.id.rl_consume_material_edit_pictureGroup)
    RelativeLayout rlConsumeMaterialEditPictureGroup;
    /**
     * Picture grid; its URL list is what toSubmit reads, and only the first entry is sent as the
     * material image.
     */
    @BindView(R.id.hiv_consume_material_edit_picture)
    ImageGridLayout hivConsumeMaterialEditPicture;
    /**
     * Receives the grid's URL list as its value object after each add or preview result; toSubmit
     * reads the grid itself, not this row.
     */
    @BindView(R.id.cil_consume_material_edit_picture)
    CommonItemLayout cilConsumeMaterialEditPicture;
    //提交
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**当前的物料model用于编辑*/
    private MaterialDetail materialModel;
    /**当前预览的图片路径*/
    private String currentImagePath;

    /**是否可编辑*/
    private boolean materialEditable = false;

    /**
     * Switches the cost price row between a locked "-" and an editable amount based on the
     * valuation method code. For MONTH_AVERAGE the row is locked and shows "-", which toSubmit
     * turns into a null cost price. Example: switching from month average to another method turns
     * "-" into "0.00", and switching back replaces any typed price with "-".
     */
    private void updateCostPriceDisplay(Integer method) {
        if (ValuationMethod.MONTH_AVERAGE.getCode().equals(method)) {
            cilConsumeMaterialEditCostPrice.setValueEditable(false);
            cilConsumeMaterialEditCostPrice.setValueTextOnly("-");
        } else {
            cilConsumeMaterialEditCostPrice.setValueEditable(true);
            // Only the placeholder is replaced, so an amount already typed under another method
            // stays.
            if ("-".equals(cilConsumeMaterialEditCostPrice.getValueText())) {
                cilConsumeMaterialEditCostPrice.setValueTextOnly("0.00");
            }
        }
    }


    /**
     * Sends the edited fields together with the material's id to ConsumeApi.updateMaterial; the
     * argument between calculateMethod and costPrice is passed as null.
     */
    private void updateMaterial(Long materialId, String consumeCode, String materialName, Long consumeCategoryId,
                                String brand, String model, String unit, Double securityStockNum, Double reserveStockNum, Long buyerId,
                                String barCode, String supplierName, Integer calculateMethod, Integer enableStatus, Integer stockIsShow,
                                String materialImgURL, Double costPrice) {
        // Shown before the request and dismissed in both callbacks, so every outcome clears it.
        showProgressDialog(null, false);
        ConsumeApi.updateMaterial(materialId, consumeCode, materialName, consumeCategoryId, brand, model, unit, securityStockNum, reserveStockNum,
                buyerId, barCode, supplierName, calculateMethod, null, costPrice, enableStatus, stockIsShow, materialImgURL, new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        // Tells the launching screen the save went through; finish then returns to
                        // it.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message, Integer errorCode, BaseResponse response) {
                        dismissProgressDialog();
                        // On failure the form stays open with all input intact, so the user can
                        // correct it and submit again.
                        showError(message);
                    }
                });
    }

    /**
     * 创建物料
     */
    private void createMaterial(String consumeCode, String materialName, Long consumeCategoryId, String brand, String model, String unit,
                                Double securityStockNum, Double reserveStockNum, Long buyerId, String barCode, String suppliner,
                                Integer calculateMethod, Integer enableStatus, Integer stockIsShow, String materialImgURL,
                                Double costPrice) {

        showProgressDialog(null, false);
        // Same argument order as the update call minus the id; the parameter after calculateMethod
        // is again null.
        ConsumeApi.addMaterial(consumeCode, materialName, consumeCategoryId, brand, model, unit, securityStockNum, reserveStockNum,
                buyerId, barCode, suppliner, calculateMethod, null, costPrice, enableStatus, stockIsShow, materialImgURL, new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message, Integer errorCode, BaseResponse response) {
                        dismissProgressDialog();
                        showError(message);
                    }
                });
    }

    /**
     * 初始化为默认值
     */
    private void enforcePortrait() {
        // 分类
        ConsumeApi.getCategoryTree(null, new Callback<MaterialTypeListResult>() {
            // Only the first category of the returned tree becomes the default. An empty list
            // leaves the category unset, which requireSelection then rejects on submit.
            @Override
            public void onSuccess(MaterialTypeListResult response) {

                List<MaterialType> responseData = response.data;
                if (CollectionUtils.isNotEmpty(responseData)) {
                    MaterialType responseType = responseData.get(0);
                    if (responseType != null) {
                        cilConsumeMaterialEditCategory.setValueTextOnly(responseType.name).setValueObj(responseType.id);
                    }
                }

            }

            // Errors are ignored; the category row simply stays empty and validation catches it on
            // submit.
            @Override
            public void onError(String message, Integer errorCode, MaterialTypeListResult response) {

            }
        });

        //计价方式
        ConsumeApi.getCalculateMethodList(new Callback<CalculateMethodListResult>() {
            // Takes the first entry of the method list as the default, stores its type code as the
            // value object and reapplies the cost price rule for it.
            @Override
            public void onSuccess(CalculateMethodListResult response) {
                PageResult data = response.data;

                if (CollectionUtils.isNotEmpty(data.dataList)) {
                    // Entries are cast to AssetType, whose getType carries the method code that
                    // updateCostPriceDisplay checks and toSubmit sends.
                    AssetType assetType = (AssetType) data.dataList.get(0);
                    cilConsumeMaterialEditCalculateMethod.setValueTextOnly(assetType.getName())
                            .setValueObj(assetType.getType());
                    updateCostPriceDisplay(assetType.getType());
                }
            }

            // On failure the MONTH_AVERAGE default set in setupViews remains.
            @Override
            public void onError(String message, Integer errorCode, CalculateMethodListResult response) {

            }
        });
    }

    /**
     * 初始化界面及点击事件
     */
    @Override
    protected void setupViews() {
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; every field use below depends on it.
        setContentView(R.layout.activity_consume_material_archives_edit);
        ButterKnife.bind(this);
        //取得物料传递的model
        materialModel = (MaterialDetail) getIntent().getSerializableExtra("consumeMaterialModel");
        // The field's initial false is the default, so a launch without this extra opens in create
        // mode.
        materialEditable = getIntent().getBooleanExtra("materialEditable", materialEditable);
        //基础信息的赋值
        tvTitle.setText(materialEditable ? "修改物料档案" : "新增物料档案");
        tvbSubmit.setVisibility(View.VISIBLE);
        // Decimal number keyboards for the two stock rows; parsing in toSubmit still guards
        // against text these keyboards allow.
        cilConsumeMaterialEditSafeNum.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cilConsumeMaterialEditReserveNum.getValueEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Opens the category picker in choosable, single-choice mode; the pick is read back in
        // onActivityResult.
        cilConsumeMaterialEditCategory.bindClickListener(view -> {
            new ConsumeMaterialCategoryActivity.ConsumeMaterialCategoryIntentBuilder(activity)
                    .setChoosable(true)
                    .setSingleChoose(true)
                    .start();
        });

        // 点击进入用户查询页面
        cilConsumeMaterialEditBuyer.bindClickListener(view -> {
            new UserSearchActivity.IntentBuilder(activity)
                    .setSingleChoose(true)
                    .setPermissionUse(true)
                    .start();
        });

        // 扫描条码
        cilConsumeMaterialEditBarcode.setImageClickListener(view -> {
            // Request code 3 routes the scanner result to the branch in onActivityResult that
            // copies the result string into the barcode row.
            openActivity(ScanRouteActivity.class, 3);
        });

        // 启用状态
        cilConsumeMaterialEditEnableStatus.setValueTextOnly(YesNo.YES.getLabel())
                .setValueObj(YesNo.YES.getCode());
        // The YES default set just above means a new record is enabled unless the user picks
        // otherwise here.
        cilConsumeMaterialEditEnableStatus.bindClickListener(view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.CONSUME_MATERIAL_ENABLE_STATUS)
                    .setSingleChoose(true)
                    .start();
        });

        // 库存是否显示
        cilConsumeMaterialEditStockIsShow.setValueTextOnly(YesNo.YES.getLabel())
                .setValueObj(YesNo.YES.getCode());
        // Same enum picker as enable status, with a different request type; the default is again
        // YES.
        cilConsumeMaterialEditStockIsShow.bindClickListener(view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.CONSUME_MATERIAL_STOCK_IS_SHOW)
                    .setSingleChoose(true)
                    .start();
        });

        //配置图片的预览(增加图片按钮)
        hivConsumeMaterialEditPicture.enableAddMode(view -> openActivity(PhotoSelectorActivity.class,
                1, PhotoSelectorActivity.a(1, true)));
        //设置每个图片打开图片预览的事件
        hivConsumeMaterialEditPicture.setOnImageViewClickListener((pictureList, position) -> {
            //点击预览时 重新构造一个List<String>
            ArrayList<String> tempPic = new ArrayList<>();
            // The clicked path is kept so that a preview result without paths can remove exactly
            // this picture.
            currentImagePath = pictureList.get(position);
            tempPic.add(currentImagePath);
            // Request code 4 matches the preview branch in onActivityResult; the one-item list is
            // opened at index 0.
            openActivity(PhotoPreviewActivity.class, 4, PhotoPreviewActivity.a(tempPic, 0, true));
        });

        //如果是新增 置默认值 分类和计价方式
        if (!materialEditable) {
            // Only new records get the fetched defaults; in edit mode the model's values fill the
            // rows instead.
            enforcePortrait();
        }


        // Set in both modes. A new record keeps MONTH_AVERAGE until the list request in
        // enforcePortrait succeeds and replaces it, and an edited record has it overwritten by the
        // model's method below.
        ValuationMethod defaultMethod = ValuationMethod.MONTH_AVERAGE;
        cilConsumeMaterialEditCalculateMethod.setValueTextOnly(defaultMethod.getDescription());
        cilConsumeMaterialEditCalculateMethod.setValueObj(defaultMethod.getCode());
        cilConsumeMaterialEditCalculateMethod.bindClickListener(view -> {
            new SelectEnumResponseTypeActivity.LaunchBuilder(activity)
                    .setRequestType(SelectEnumResponseTypeActivity.RequestType.CALCULATE_METHOD_TYPE)
                    .setSingleChoose(true)
                    .start();
        });


        //设置model的基础信息用来编辑
        if (materialEditable && materialModel != null) {
            //耗材编号
            cilConsumeMaterialEditCode.setValueTextOnly(materialModel.materialCode);
            //耗材名称
            cilConsumeMaterialEditName.setValueTextOnly(materialModel.materialName);
            //耗材分类
            cilConsumeMaterialEditCategory.setValueTextOnly(materialModel.categoryName)
                    .setValueObj(materialModel.categoryId);
            //品牌
            cilConsumeMaterialEditBrand.setValueTextOnly(materialModel.brand);
            //型号
            cilConsumeMaterialEditModel.setValueTextOnly(materialModel.model);
            //计量单位
            cilConsumeMaterialEditUnit.setValueTextOnly(materialModel.unit);
            //安全库存
            cilConsumeMaterialEditSafeNum.setValueTextOnly(String.valueOf(materialModel.safeNum == null ? "" : materialModel.safeNum));
            //预留库存
            cilConsumeMaterialEditReserveNum.setValueTextOnly(String.valueOf(materialModel.reserveNum == null ? "" : materialModel.reserveNum));
            //采购人员
            cilConsumeMaterialEditBuyer.setValueTextOnly(materialModel.buyerName)
                    .setValueObj(materialModel.buyerId);
            //条码
            cilConsumeMaterialEditBarcode.setValueTextOnly(materialModel.barcode);
            // 供应商
            cilConsumeMaterialEditSupplier.setValueTextOnly(materialModel.supplierName);
            // Replaces the MONTH_AVERAGE default with the stored method code and its description.
            cilConsumeMaterialEditCalculateMethod.setValueTextOnly(materialModel.calculateMethodDesc)
                    .setValueObj(materialModel.calculateMethod);

            // 成本价
            if (materialModel.costPrice != null) {
                // Shows the price with two decimals using the device locale, e.g. 12.5 becomes
                // "12.50"; a missing price shows "0.00".
                cilConsumeMaterialEditCostPrice.setValueTextOnly(String.format(Locale.getDefault(), "%.2f", materialModel.costPrice));
            } else {
                cilConsumeMaterialEditCostPrice.setValueTextOnly(String.format(Locale.getDefault(), "%.2f", 0D));
            }


            // A code that YesNo.fromCode cannot map leaves the YES default from above in place;
            // the same holds for stock display below.
            YesNo enableStatus = YesNo.fromCode(materialModel.enableStatus);
            if (enableStatus != null) {
                cilConsumeMaterialEditEnableStatus.setValueTextOnly(enableStatus.getLabel()).setValueObj(enableStatus.getCode());
            }

            YesNo stockIsShow = YesNo.fromCode(materialModel.stockIsShow);
            if (stockIsShow != null) {
                cilConsumeMaterialEditStockIsShow.setValueTextOnly(stockIsShow.getLabel()).setValueObj(stockIsShow.getCode());
            }

            //图片
            String materialImg = materialModel.materialImg;
            // A blank image URL leaves the grid empty; otherwise the grid holds that single URL.
            if (StringUtils.isNotBlank(materialImg)) {
                List<String> picUrlList = Collections.singletonList(materialImg);
                hivConsumeMaterialEditPicture.setPicUrlList(picUrlList);
            }

        }

        // Runs last, so the cost price row reflects whichever method is current after defaults and
        // model values are applied. In edit mode with a month-average method, the stored price
        // shown above is replaced by "-".
        updateCostPriceDisplay((Integer) cilConsumeMaterialEditCalculateMethod.getValueObj());
    }

    /**
     * 从子页面接收数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled child screens return early, leaving every row as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        //分类
        if (requestCode == 172) {
            // The category pick comes back as a MaterialType under this key; its id becomes the
            // value object that toSubmit casts to Long.
            MaterialType categoryModel = (MaterialType) intent.getSerializableExtra("ConsumeCategoryModel");
            if (categoryModel != null) {
                cilConsumeMaterialEditCategory.setValueTextOnly(categoryModel.getName()).setValueObj(categoryModel.getId());
            }
        }
        if (requestCode == 107) {
            // The chosen user's id is stored on the buyer row and cast to Long on submit.
            UserDetail userFrom = (UserDetail) intent.getSerializableExtra("UserInfoCon");
            if (userFrom != null) {
                cilConsumeMaterialEditBuyer.setValueTextOnly(userFrom.getName()).setValueObj(userFrom.getId());
            }
        }

        if (requestCode == 3) {
            // The scanner puts the decoded text in the extras under "result"; with no bundle the
            // barcode row is unchanged.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String resultString = bundle.getString("result");
                cilConsumeMaterialEditBarcode.setValueTextOnly(resultString);
            }
        }

        // 计价方式
        if (requestCode == 176) {
            // The picked valuation method arrives as an AssetType. Its type code is stored and the
            // cost price rule is reapplied, so picking month average locks the row to "-".
            AssetType valuationMethod = (AssetType) intent.getSerializableExtra("EnumResponseType");
            if (valuationMethod != null) {
                cilConsumeMaterialEditCalculateMethod.setValueTextOnly(valuationMethod.getName())
                        .setValueObj(valuationMethod.getType());
                updateCostPriceDisplay(valuationMethod.getType());
            }
        }

        //启用状态
        if (requestCode == 191) {
            // Enable status and stock display share the same result key; only the request code
            // tells them apart.
            AssetType enableStatus = (AssetType) intent.getSerializableExtra("EnumResponseType");
            if (enableStatus != null) {
                cilConsumeMaterialEditEnableStatus.setValueTextOnly(enableStatus.getName())
                        .setValueObj(enableStatus.getType());
            }
        }

        // 库存是否显示
        if (requestCode == 192) {
            AssetType stockIsShow = (AssetType) intent.getSerializableExtra("EnumResponseType");
            if (stockIsShow != null) {
                cilConsumeMaterialEditStockIsShow.setValueTextOnly(stockIsShow.getName())
                        .setValueObj(stockIsShow.getType());
            }
        }




        // 增加图片
        if (requestCode == 1) {
            // Only the first returned path is added, matching the single image the form submits.
            List<String> paths = (ArrayList<String>) intent.getSerializableExtra("photoPaths");
            if (!paths.isEmpty()) {
                String path = paths.get(0);
                hivConsumeMaterialEditPicture.addPhotoWithFlag(path, false);
                // Keeps the picture row's value object in step with the grid after the addition.
                cilConsumeMaterialEditPicture.setValueObj(hivConsumeMaterialEditPicture.getPicUrlList());
            }
        }
        // 预览图片
        if (requestCode == 4) {
            List<String> paths = (ArrayList<String>) intent.getSerializableExtra("photoPaths");
            // No paths back from the preview counts as deleting the previewed picture. Example:
            // the grid holds [a, b], the preview of b returns nothing, so b is removed and the
            // grid becomes [a].
            if (paths == null || paths.isEmpty()) {
                paths = hivConsumeMaterialEditPicture.getPicUrlList();
                paths.remove(currentImagePath);
            }
            // The resulting list replaces both the grid contents and the picture row's value
            // object.
            hivConsumeMaterialEditPicture.setPicUrlList(paths);
            cilConsumeMaterialEditPicture.setValueObj(paths);
        }

    }


    /**
     * 提交
     */
    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        // Reads every row first, then parses and validates, then sends; nothing is sent if any
        // parse or check fails.
        String consumeCode = cilConsumeMaterialEditCode.getValueText();
        String materialName = cilConsumeMaterialEditName.getValueText();
        Long categoryId = (Long) cilConsumeMaterialEditCategory.getValueObj();
        Double securityStockNum = null;
        Double reserveStockNum = null;
        // Blank stock fields stay null and are neither validated nor sent as numbers.
        try {
            if (StringUtils.isNotBlank(cilConsumeMaterialEditSafeNum.getValueText())) {
                securityStockNum = Double.valueOf(cilConsumeMaterialEditSafeNum.getValueText());
            }
            if (StringUtils.isNotBlank(cilConsumeMaterialEditReserveNum.getValueText())) {
                reserveStockNum = Double.valueOf(cilConsumeMaterialEditReserveNum.getValueText());
            }
        } catch (NumberFormatException e) {
            // text such as "." that the number keyboard lets through
            showError("请输入正确的数量");
            return;
        }
        String brand = cilConsumeMaterialEditBrand.getValueText();
        String model = cilConsumeMaterialEditModel.getValueText();
        String unit = cilConsumeMaterialEditUnit.getValueText();
        Long buyerId = null;
        // The buyer is optional; with no pick it is sent as null.
        if (cilConsumeMaterialEditBuyer.getValueObj() != null) {
            buyerId = (Long) cilConsumeMaterialEditBuyer.getValueObj();
        }
        String barCode = cilConsumeMaterialEditBarcode.getValueText();
        String suppliner = cilConsumeMaterialEditSupplier.getValueText();
        Integer calculateMethod = null;
        if (cilConsumeMaterialEditCalculateMethod.getValueObj() != null) {
            calculateMethod = (Integer) cilConsumeMaterialEditCalculateMethod.getValueObj();
        }

        Integer enableStatus = null;
        // A hidden status row is sent as null rather than its default YES code.
        if (cilConsumeMaterialEditEnableStatus.getVisibility() == View.VISIBLE) {
            enableStatus = (Integer) cilConsumeMaterialEditEnableStatus.getValueObj();
        }

        Integer stockIsShow = null;
        if (cilConsumeMaterialEditStockIsShow.getVisibility() == View.VISIBLE) {
            stockIsShow = (Integer) cilConsumeMaterialEditStockIsShow.getValueObj();
        }

        String costPriceStr = cilConsumeMaterialEditCostPrice.getValueText();
        // The "-" placeholder from month average means no cost price, so validation skips it and
        // null is sent.
        if ("-".equals(costPriceStr)) {
            costPriceStr = null;
        }

        //图片路径
        ArrayList<String> materialImgUrlList = hivConsumeMaterialEditPicture.getPicUrlList();
        // With no picture the image URL is sent as an empty string rather than null; with several,
        // only the first is used.
        String materialImgURL = "";
        if (CollectionUtils.isNotEmpty(materialImgUrlList)) {
            materialImgURL = materialImgUrlList.get(0);
        }

        try {
            // Checks run in this order, and the first ValidationException stops the rest;
            // handleError reports it and nothing is sent.
            Validator.validateMaterialCode(consumeCode);
            Validator.requireNotEmpty("物料名称", materialName);
            Validator.requireSelection("物料分类", categoryId);

            if (costPriceStr != null) {
                // Cost price must be 0 or start with 1-9, with at most ten integer digits and two
                // decimals. Examples: "0.5" and "12." pass, while "05" and "1.234" fail.
                Validator.validatePattern("成本价", costPriceStr, "^(([1-9]{1}\\d{0,9})|([0]{1}))(\\.(\\d){0,2})?$", "金额区间为0.00~99999999.99");
            }

            if (securityStockNum != null) {
                // The parsed Double is turned back into text through BigDecimal.valueOf, which
                // goes via Double.toString, so a typed "012" is checked as "12.0" and passes. At
                // most eight integer digits and two decimals are allowed, so 0.001 or 123456789
                // fail. The row's key text names the field in the message.
                Validator.validatePattern(cilConsumeMaterialEditSafeNum.getKeyText(), BigDecimal.valueOf(securityStockNum).toPlainString(), "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$", "请输入正确的数量");
            }

            if (reserveStockNum != null) {
                Validator.validatePattern(cilConsumeMaterialEditReserveNum.getKeyText(), BigDecimal.valueOf(reserveStockNum).toPlainString(), "^(([1-9]{1}\\d{0,7})|([0]{1}))(\\.(\\d){0,2})?$", "请输入正确的数量");
            }

        } catch (ValidationException ex) {
            handleError(ex);
            return;
        }


        // Parsed only after the pattern check, which has already limited the text to a plain
        // decimal.
        Double costPrice = costPriceStr != null ? Double.valueOf(costPriceStr) : null;

        //如果是编辑
        if (materialEditable) {
            // Edit mode sends the model's id with the update; create mode sends the same fields
            // without an id.
            updateMaterial(materialModel.id, consumeCode, materialName, categoryId, brand, model, unit, securityStockNum, reserveStockNum,
                    buyerId, barCode, suppliner, calculateMethod, enableStatus, stockIsShow, materialImgURL, costPrice);
        } else {
            createMaterial(consumeCode, materialName, categoryId, brand, model, unit, securityStockNum, reserveStockNum,
                    buyerId, barCode, suppliner, calculateMethod, enableStatus, stockIsShow, materialImgURL, costPrice);
        }

    }


    /**
     * 打开耗材档案编辑页面
     */
    public static class Builder {
        /**
         * Collects the launch extras; the request code is fixed at 173, and the caller receives
         * this screen's RESULT_OK under it.
         */
        private TBaseActivity activity;

        private Bundle extras;
        private int requestCode;

        public Builder(TBaseActivity activity) {
            this.extras = new Bundle();
            this.activity = activity;
            this.requestCode = 173;
        }

        /**
         * The key must match the one setupViews reads; the model travels as a Serializable extra.
         */
        public Builder setMaterialModel(MaterialDetail materialModel) {
            extras.putSerializable("consumeMaterialModel", materialModel);
            return this;
        }

        /**
         * Without this call the extra is absent and the screen opens in create mode.
         */
        public Builder setMaterialEditable(boolean materialEditable) {
            extras.putBoolean("materialEditable", materialEditable);
            return this;
        }

        public void start() {
            // Opens the screen for a result through the base activity's openActivity, passing the
            // collected extras.
            activity.openActivity(ConsumeMaterialArchivesEditActivity.class, requestCode, extras);
        }

    }
}
