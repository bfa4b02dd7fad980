/*
 * Adds one quick tag for inventory remarks. The text is trimmed, validated and sent to the server;
 * on success the screen returns RESULT_OK and closes, and the remark screen then leaves edit mode.
 * Views are looked up with findViewById, and the submit listener is set directly in setupViews.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.widget.EditText;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.exception.ValidationException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.util.Validator;

public class InventoryRemarkTagAddActivity extends BaseActivity {

    EditText contentEdit;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_inventory_remark_tag_add);
        ButterKnife.bind(this);

        contentEdit = (EditText) findViewById(R.id.et_activity_inventory_remark_tag_content);
        findViewById(R.id.tvb_submit).setOnClickListener(v -> submit());

        postDelayed(() -> hideKeyboard(contentEdit), 100);
    }

    public void submit() {
        String content = contentEdit.getText().toString().trim();

        try {
            // The content must pass validateText with the arguments true and 20; on failure the
            // error is shown and nothing is sent.
            Validator.validateText("标签内容", true, 20, content);
        } catch (ValidationException e) {
            handleError((Throwable) e);
            return;
        }

        // The progress dialog is dismissed in both callbacks, so it doesn't stay up once the
        // server replies.
        showProgressDialog(null, true);
        InventorySheetDetailApi.addTagRemark(content, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                dismissProgressDialog();
                showToast("操作成功");

                // No data intent is set; the caller checks only the request and result codes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg, Integer code, BaseResponse res) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
