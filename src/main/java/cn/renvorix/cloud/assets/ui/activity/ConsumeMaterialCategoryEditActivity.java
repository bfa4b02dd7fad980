/*
 * Lets the user create a material category or edit an existing one. setupViews reads the category
 * id, a serializable parent category and the editable flag from the launching intent. In edit mode
 * it loads the category from the server and locks the parent field; in create mode, tapping the
 * parent field opens a category list with request code 172. The parentCategory field is shared
 * state: it can come from the intent, from the picker result in onActivityResult, or be rebuilt by
 * loadCategory, and toSubmit needs it before it sends anything. Builder writes the same extra keys
 * that setupViews reads.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.material.MaterialCategoryResult;
import cn.renvorix.cloud.assets.entity.material.MaterialType;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.StringUtils;

/**
 * Description: 物料分类编辑:新增修改
 */
public class ConsumeMaterialCategoryEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.cil_consume_material_edit_code)
    CommonItemLayout cilConsumeMaterialEditCode;
    @BindView(R.id.cil_consume_material_edit_name)
    CommonItemLayout cilConsumeMaterialEditName;
    @BindView(R.id.cil_consume_material_edit_parent)
    CommonItemLayout cilConsumeMaterialEditParent;

    /**
     * 0 means no category. loadCategory and updateCategory reject 0 or null with an error instead
     * of calling the server.
     */
    private Long categoryId = 0L;
    /**
     * Chooses update over create in toSubmit, and in setupViews decides whether the parent field
     * is locked or opens the picker.
     */
    private boolean editable = false;
    /**
     * A parent whose id is 0 is sent to the server as a null parent id by both saveNewCategory and
     * updateCategory.
     */
    private MaterialType parentCategory;

    /**
     * Opens the category list in single-choice mode under request code 172, and the chosen item
     * comes back through onActivityResult. It is bound to the parent field only when not editable,
     * so an edited category keeps its parent.
     */
    public void enforcePortrait() {
        // 打开列表选择Activity
        new ConsumeMaterialCategoryActivity.ConsumeMaterialCategoryIntentBuilder(activity)
                .setRequestCode(172)
                .setChoosable(true)
                .setSingleChoose(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for 172 is handled, so a cancelled pick keeps the previous parent. The
        // "ConsumeCategoryModel" extra must hold a MaterialType.
        if (requestCode == 172 && resultCode == RESULT_OK) {
            parentCategory = (MaterialType) data.getSerializableExtra("ConsumeCategoryModel");
            // If the extra is missing, parentCategory becomes null while the field still shows the
            // old name, so toSubmit will ask for a parent again.
            if (parentCategory != null) {
                cilConsumeMaterialEditParent.setValueTextOnly(parentCategory.name);
            }
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        String code = cilConsumeMaterialEditCode.getValueText();
        String name = cilConsumeMaterialEditName.getValueText();
        // Each check throws ValidationException on empty input. The code is checked before the
        // name, so when both are empty only the code message is shown, and the return stops
        // submission.
        try {
            Validator.requireNotEmptyWithMessage("分类编号", code, "请输入分类编号");
            Validator.requireNotEmptyWithMessage("分类名称", name, "请输入分类名称");
        } catch (ValidationException e) {
            handleError(e);
            return;
        }
        // In edit mode with no parent in the intent, this is only set once loadCategory succeeds,
        // so submitting before the load returns shows this error.
        if (parentCategory == null) {
            showError("请选择上级分类");
        } else if (editable) {
            updateCategory(code, name);
        } else {
            saveNewCategory(code, name);
        }
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_consume_material_cate_edit);
        ButterKnife.bind(this);
        // 获取传递数据
        categoryId = getIntent().getLongExtra("categoryId", categoryId);
        parentCategory = (MaterialType) getIntent().getSerializableExtra("parentCategoryModel");
        editable = getIntent().getBooleanExtra("categoryEditable", editable);
        tvTitle.setText(editable ? "修改分类" : "新增分类");
        tvbSubmit.setVisibility(View.VISIBLE);
        // Edit mode fetches the stored values and disables the parent field. Create mode makes the
        // parent field open the picker.
        if (editable) {
            loadCategory();
            cilConsumeMaterialEditParent.setDisabled();
        } else {
            cilConsumeMaterialEditParent.bindClickListener(v -> enforcePortrait());
        }
        // Shows the parent passed in the intent right away. In edit mode a successful loadCategory
        // later overwrites this text and the field.
        if (parentCategory != null) {
            cilConsumeMaterialEditParent.setValueTextOnly(parentCategory.name);
        }
    }

    /**
     * 保存
     */
    private void saveNewCategory(String code, String name) {
        showProgressDialog(null, false);
        // Example: a top-level parent built by loadCategory has id 0, so the request carries null
        // as the parent id. The progress dialog is dismissed in both callbacks, and the screen
        // closes only on success.
        ConsumeApi.addCategory(code, name, parentCategory.id != 0 ? parentCategory.id : null,
                new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError(String message, Integer errCode, BaseResponse response) {
                        dismissProgressDialog();
                        showError(message);
                    }
                });
    }

    /**
     * 更新
     */
    private void updateCategory(String code, String name) {
        // Guards against a missing id, because update needs the id of the category being changed.
        if (categoryId != null && categoryId != 0) {
            showProgressDialog(null, false);
            // Uses the same parent-id mapping as saveNewCategory: 0 becomes null.
            ConsumeApi.updateCategory(categoryId, code, name, parentCategory.id != 0 ? parentCategory.id : null,
                    new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            dismissProgressDialog();
                            finish();
                        }

                        @Override
                        public void onError(String message, Integer errCode, BaseResponse response) {
                            dismissProgressDialog();
                            showError(message);
                        }
                    });
        } else {
            showError("请选择物料分类");
        }
    }

    /**
     * 查询数据
     */
    private void loadCategory() {
        if (categoryId != null && categoryId != 0) {
            showProgressDialog(null, false);
            // On success, fills code and name and rebuilds parentCategory from the response, so a
            // later update sends the stored parent.
            ConsumeApi.getCategoryInfo(categoryId, new Callback<MaterialCategoryResult>() {
                @Override
                public void onSuccess(MaterialCategoryResult response) {
                    dismissProgressDialog();
                    // When data is null, the fields stay empty and parentCategory keeps its
                    // previous value.
                    if (response.data != null) {
                        cilConsumeMaterialEditCode.setValueTextOnly(response.data.categoryCode);
                        cilConsumeMaterialEditName.setValueTextOnly(response.data.categoryName);
                        String parentCategoryName = response.data.parentCategoryName;
                        // A blank parent name is replaced by the "无上级分类" placeholder, which is
                        // both shown and stored as the rebuilt parent's name.
                        if (StringUtils.isBlank(parentCategoryName)) {
                            parentCategoryName = "无上级分类";
                        }
                        cilConsumeMaterialEditParent.setValueTextOnly(parentCategoryName);
                        // Example: a null parentCategoryId becomes id 0 here, which the submit
                        // methods then send as null.
                        parentCategory = new MaterialType();
                        parentCategory.setId(
                                response.data.parentCategoryId == null ? 0 : response.data.parentCategoryId);
                        parentCategory.setName(parentCategoryName);
                    }
                }

                @Override
                public void onError(String message, Integer errCode, MaterialCategoryResult response) {
                    dismissProgressDialog();
                    showError(message);
                }
            });
        } else {
            showError("请选择物料分类");
        }
    }

    /**
     * Starts this screen. The request code defaults to 173 and, unlike the extras, is not written
     * into the bundle.
     */
    public static class Builder {

        private int requestCode = 173;
        private Bundle arguments = new Bundle();
        private TBaseActivity activity;

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setParentCategory(MaterialType parentCategory) {
            arguments.putSerializable("parentCategoryModel", parentCategory);
            return this;
        }

        /**
         * putLong takes a primitive, so passing a null Long throws NullPointerException when it is
         * unboxed.
         */
        public Builder setCategoryId(Long categoryId) {
            arguments.putLong("categoryId", categoryId);
            return this;
        }

        /**
         * Without this call, "categoryEditable" is absent and setupViews falls back to create
         * mode.
         */
        public Builder setEditable(boolean editable) {
            arguments.putBoolean("categoryEditable", editable);
            return this;
        }


        /**
         * Launches through the caller's openActivity with the stored request code and the bundle
         * that setupViews reads.
         */
        public void start() {
            activity.openActivity(ConsumeMaterialCategoryEditActivity.class, requestCode, arguments);
        }
    }

}
