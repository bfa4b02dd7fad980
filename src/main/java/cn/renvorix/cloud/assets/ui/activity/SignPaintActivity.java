/*
 * Hosts a signature pad and returns the drawn picture's URL to the caller. setupViews reads
 * optional header text, a count and a page style from the launching Intent, fills in defaults and
 * passes them to the bound SignPaintView. The view's callback decides the outcome: a save shows a
 * progress dialog, a non-empty picture URL goes back with RESULT_OK, and a cancel or empty URL
 * ends with RESULT_CANCELED. The nested Builder writes the same extra keys that setupViews reads.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SignPaintView;
import cn.renvorix.library.ui.TBaseActivity;

import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * 电子签名
 */
public class SignPaintActivity extends BaseActivity {

    @BindView(R.id.spv_activity_sign_paint) SignPaintView spvActivitySignPaint;
    /**
     * Used only to build the default header; for example, 3 gives "签字数量：3". It stays 1 when the
     * caller sets no count.
     */
    private int signNum = 1;
    private String headText;
    private SignPaintView.SignPaintStyle pageStyle = SignPaintView.SignPaintStyle.STYLE1;

    @Override
    protected void setupViews() {
        setContentView(R.layout.activity_sign_paint);
        ButterKnife.bind(this);

        SwipeBackHelper.getCurrentPage(this).a(false);

        // This same Intent is later filled with "signPicUrl" and passed back as the result data,
        // so the caller's own extras come back with it.
        final Intent intent = getIntent();
        if (getIntent().hasExtra("signHeadText")){
            this.headText = getIntent().getStringExtra("signHeadText");
        }
        if (getIntent().hasExtra("signNum")){
            this.signNum = getIntent().getIntExtra("signNum", this.signNum);
        }
        if (getIntent().hasExtra("signPageStyle")){
            this.pageStyle = (SignPaintView.SignPaintStyle) getIntent().getSerializableExtra("signPageStyle");
        }
        // A header from the caller wins; the count is shown only when no header text was given or
        // it was null.
        if (this.headText == null ){
            this.headText = String.format("签字数量：%d", signNum);
        }
        spvActivitySignPaint.setStyle(pageStyle);
        spvActivitySignPaint.setHeaderText(headText);

        spvActivitySignPaint.setSignPaintCallBack(new SignPaintView.SignPaintCallback() {
            @Override
            public void onCancel() {
                dismissProgressDialog();
                setResult(RESULT_CANCELED);
                finish();
            }

            /**
             * 保存时显示进度框
             * */
            @Override
            public boolean interceptSave(String bitmapPath) {
                // The dialog opened here is closed again in onSignReady or onCancel.
                showProgressDialog(null, true);
                return false;
            }

            @Override
            public void onSignReady(String signPicUrl) {
                dismissProgressDialog();
                // An empty URL is treated as a cancel, so RESULT_OK is never sent without a
                // picture URL.
                if (TextUtils.isEmpty(signPicUrl)){
                    onCancel();
                }else{
                    intent.putExtra("signPicUrl", signPicUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Collects the extras that setupViews reads, under the same keys. The request code defaults to
     * 110 and is passed with the Bundle to openActivity.
     */
    public static class Builder{
        private TBaseActivity activity;
        private int requestCode = 110;
        private Bundle extras = new Bundle();
        public Builder(TBaseActivity activity){
            this.activity = activity;
        }
        public Builder setRequestCode(int requestCode){
            this.requestCode = requestCode;
            return this;
        }

        public Builder setPageStyle(SignPaintView.SignPaintStyle pageStyle){
            extras.putSerializable("signPageStyle", pageStyle);
            return this;
        }

        public Builder setHeadText(String text){
            extras.putString("signHeadText", text);
            return this;
        }
        public void start(){
            activity.openActivity(SignPaintActivity.class, requestCode, extras);
        }

        public Builder setSignNum(int signNum){
            extras.putInt("signNum",signNum);
            return this;
        }
    }
}
