/*
 * Shows a page in a WebView, either fetched from a URL or rendered from an HTML string. The
 * content and an optional title arrive as intent extras filled in by the nested Builder.
 * setupViews reads those extras, closes the screen with an error when no content is given, and
 * otherwise configures the WebView and starts loading. During navigation, telephone links go to
 * the system, and a recognised login callback URL becomes an Intent for LoginActivity carrying its
 * query parameters, after which this screen closes.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import java.util.HashMap;

public class HttpViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Set from the "loadUri" extra in setupViews; it is a URL when isUrl is true and raw HTML
     * otherwise.
     */
    private String loadUri = null;
    private boolean isUrl = true;

    private static boolean isLoginCallback(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        return "https".equalsIgnoreCase(uri.getScheme())
                && uri.getPort() == -1
                && ("login-a.example".equalsIgnoreCase(host) || "login-b.example".equalsIgnoreCase(host))
                && path != null && path.startsWith("/views/ding");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to whatever app handles ACTION_VIEW for that number and are not
                // loaded in the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if(isLoginCallback(Uri.parse(url))) {
                    // Hand the login callback's query parameters over to the login screen
                    Uri uri = Uri.parse(url);
                    // For ...?code=abc&state=x, abc goes into the "dingAuthCode" extra and state=x
                    // into the "dingOtherParam" map. A parameter repeated in the URL contributes
                    // only the value getQueryParameter returns, which is its first.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    HashMap<String, String> otherParams = new HashMap<>();
                    // A callback URL without query parameters is not intercepted; it falls through
                    // to the default handling below, so the WebView loads it.
                    if (CollectionUtils.isNotEmpty(uri.getQueryParameterNames())) {
                        for (String parameterName : uri.getQueryParameterNames()) {
                            String para = uri.getQueryParameter(parameterName);
                            if ("code".equals(parameterName)) {
                                intent.putExtra("dingAuthCode", para);
                            } else {
                                otherParams.put(parameterName, para);
                            }
                        }
                        if (!otherParams.isEmpty()) {
                            intent.putExtra("dingOtherParam", otherParams);
                        }
                        startActivity(intent);
                        finish();
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // JavaScript and DOM storage are enabled after both clients are set and before any load
        // starts, so the first page already runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //加载链接
        if (isUrl) {
            webView.loadUrl(loadUri);
        } else {
            // Here loadData takes loadUri as the page body itself, not as an address.
            webView.loadData(loadUri, "text/html", "UTF-8");
        }
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.http_view_activity);
        ButterKnife.bind(this);
        loadUri = getIntent().getStringExtra("loadUri");
        // isUrl defaults to true when the extra is absent, so callers that never call setIsUrl get
        // URL loading.
        isUrl = getIntent().getBooleanExtra("isUrl", true);
        // A null or blank loadUri ends the screen before setupWebView runs, so nothing is loaded.
        if (StringUtils.isBlank(loadUri)) {
            showError("传递参数错误，请退出重试");
            finish();
        } else {

            String title = getIntent().getStringExtra("title");
            // Without a title extra, the layout's own title text stays in place.
            if (!StringUtils.isBlank(title)) {
                tvTitle.setText(title);
            }
            setupWebView();
        }
    }

    /**
     * Collects, under the same keys, the extras that setupViews reads, and opens the activity
     * through the given TBaseActivity. If setLoadUri is never called, the opened screen reports an
     * error and closes.
     */
    public static class Builder {
        private Bundle extras = new Bundle();
        private TBaseActivity activity;

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        public Builder setIsUrl(boolean isUrl) {
            extras.putBoolean("isUrl", isUrl);
            return this;
        }

        public void start() {
            activity.openActivity(HttpViewActivity.class, extras);
        }

        public Builder setLoadUri(String loadUri) {
            extras.putString("loadUri", loadUri);
            return this;
        }
    }
}
