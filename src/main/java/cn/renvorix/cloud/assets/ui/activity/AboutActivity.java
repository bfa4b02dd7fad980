/*
 * Shows an about screen. After binding its views it fills fixed text into the version,
 * last-update, email and contact rows. It handles two buttons: one goes back and one opens an
 * external chat conversation through a deep-link intent.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.util.AppUtils;
import cn.renvorix.library.util.LogUtils;

/**
 * 关于画面
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_lastUpdateTime)
    TextView tvLastUpdateTime;

    @BindView(R.id.tv_about_email)
    TextView tvAboutEmail;

    @BindView(R.id.tv_about_qq)
    TextView tvAboutQq;

    @Override
    protected void setupViews() {
        setContentView(R.layout.about_activity);

        // Binding must come before the setText calls below, because the TextView fields stay null
        // until ButterKnife.bind assigns them.
        ButterKnife.bind(this);

        tvLastUpdateTime.setText("2020-09-15 14:03:17");

        String versionName = AppUtils.getAppVersionName(this);
        int versionCode = AppUtils.getVersionCode();
        // For a version name of 1.2.0 and a version code of 15, the row reads 1.2.0(Build15).
        tvVersion.setText(versionName + "(Build" + versionCode + ")");

        tvAboutQq.setText("123456789");
        tvAboutEmail.setText("support@mail.example");
    }

    @OnClick({R.id.ibt_back, R.id.ibt_connectQQ})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.ibt_connectQQ:
                //打开QQ会话画面
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Checking that some activity can handle the intent avoids the
                // ActivityNotFoundException that startActivity throws when no app claims the URI;
                // otherwise the user gets an install hint.
                if (AppUtils.isIntentAvailable(this, intent)) {
                    startActivity(intent);
                } else {
                    LogUtils.toastFromApp("请安装最新版本QQ后重试!");
                }
                break;
            default:
        }
    }
}
