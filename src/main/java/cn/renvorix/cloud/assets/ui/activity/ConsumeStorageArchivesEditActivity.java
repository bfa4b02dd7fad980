/*
 * Creates or edits one storage archive. setupViews reads the archive and the editable flag from
 * the intent extras that ArchiveEditLauncher writes. It then sets the title and, in edit mode,
 * prefills the three fields. toSubmit validates the code and name, then calls updateArchive or
 * createArchive. On success each sets RESULT_OK and finishes so the calling list can refresh;
 * errors leave the screen open.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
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
import cn.renvorix.cloud.assets.entity.material.Storage;
import cn.renvorix.cloud.assets.ui.view.CommonItemLayout;
import cn.renvorix.cloud.assets.util.Validator;
import cn.renvorix.library.ui.TBaseActivity;

public class ConsumeStorageArchivesEditActivity extends BaseActivity {
    @BindView(R.id.cil_consume_storage_code)
    CommonItemLayout cilConsumeStorageCode;
    @BindView(R.id.cil_consume_storage_name)
    CommonItemLayout cilConsumeStorageName;
    @BindView(R.id.cil_consume_storage_remark)
    CommonItemLayout cilConsumeStorageRemark;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    /**
     * Null when creating. updateArchive requires it.
     */
    private Storage archive;
    /**
     * False means create. It stays false when the intent has no editable extra.
     */
    private boolean editable = false;

    /**
     * 创建仓库档案
     *
     * @param storageCode 仓库编码
     * @param storageName 仓库名称
     * @param remark      备注
     */
    private void createArchive(String storageCode, String storageName, String remark) {
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog(null, false);
        ConsumeApi.addStorage(storageCode, storageName, remark, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressDialog();
                // RESULT_OK is what makes the calling list screen refresh in its onActivityResult.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse model) {
                dismissProgressDialog();
                showError(message);
            }
        });
    }

    /**
     * 修改仓库档案
     *
     * @param storageCode 仓库编码
     * @param storageName 仓库名称
     * @param remark      备注
     */
    private void updateArchive(String storageCode, String storageName, String remark) {
        // Edit mode launched without an archive stops here, before any request is sent.
        if (archive == null) {
            showError("请选择仓库档案");
            return;
        }
        showProgressDialog(null, false);
        // archive.id selects the record, and the code, name and remark replace its values.
        ConsumeApi.updateStorage(archive.id, storageCode, storageName, remark, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                dismissProgressDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String message, Integer code, BaseResponse model) {
                dismissProgressDialog();
                showError(message);
            }
        });
    }


    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_consume_storage_edit);
        ButterKnife.bind(this);
        // Both extra keys must match the ones ArchiveEditLauncher writes.
        archive = (Storage) getIntent().getSerializableExtra("ConsumeStorageModel");
        editable = getIntent().getBooleanExtra("storageEditable", editable);
        tvTitle.setText(editable ? "修改仓库档案" : "新增仓库档案");
        tvbSubmit.setVisibility(View.VISIBLE);
        // Fields are prefilled only when editing with an archive. In create mode they start as the
        // layout leaves them.
        if (editable && archive != null) {
            cilConsumeStorageCode.setValueTextOnly(archive.storageCode);
            cilConsumeStorageName.setValueTextOnly(archive.storageName);
            cilConsumeStorageRemark.setValueTextOnly(archive.remark);
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        String code = cilConsumeStorageCode.getValueText();
        String name = cilConsumeStorageName.getValueText();
        String remark = cilConsumeStorageRemark.getValueText();

        // The code must pass validateWarehouseCode and the name must be non-empty; the remark is
        // not checked. The first failure goes to handleError and nothing is sent.
        try {
            Validator.validateWarehouseCode(code);
            Validator.requireNotEmpty("仓库名称", (Object) name);
        } catch (ValidationException e) {
            handleError((Throwable) e);
            return;
        }

        // The editable flag read in setupViews decides between update and create.
        if (editable) updateArchive(code, name, remark);
        else createArchive(code, name, remark);
    }

    /**
     * Collects extras into one Bundle and opens the edit screen for a result. The setters chain in
     * any order before launch.
     */
    public static class ArchiveEditLauncher {
        private TBaseActivity activity;
        private Bundle extras = new Bundle();
        /**
         * Used when setRequestCode is not called. It equals the code the archives list uses for
         * add.
         */
        private int requestCode = 179;

        public ArchiveEditLauncher(TBaseActivity activity) {
            this.activity = activity;
        }

        public ArchiveEditLauncher setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ArchiveEditLauncher setArchive(Storage archive) {
            // The key must match the one setupViews reads.
            extras.putSerializable("ConsumeStorageModel", archive);
            return this;
        }

        public ArchiveEditLauncher setEditable(boolean editable) {
            extras.putBoolean("storageEditable", editable);
            return this;
        }

        public void launch() {
            activity.openActivity(ConsumeStorageArchivesEditActivity.class, requestCode, extras);
        }
    }
}
