/*
 * Takes the data Uri from the launching Intent, hands it to the ActivityRouter library, and
 * finishes itself straight away whether or not a Uri was present. Routing failures and unmatched
 * Uris are only logged.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.Routers;

/**
 * desc   : 根据 Uri 路由打开对应页面
 */

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Routers.open(this, uri, new RouterCallback() {
                @Override
                public void error(Context context, Uri uri, Throwable e) {
                    Log.e("RouterActivity", uri.toString() + " error", e);
                }

                @Override
                public void notFound(Context context, Uri uri) {
                    Log.w("RouterActivity", uri.toString() + " 404");
                }

                @Override
                public void afterOpen(Context context, Uri uri) {

                }

                // Launches MainActivity from inside the pre-open hook, ahead of any page the
                // router opens for this Uri.
                @Override
                public boolean beforeOpen(Context context, Uri uri) {
                    RouterActivity.this.startActivity(new Intent(context,MainActivity.class));
                    return false;
                }
            });
        }
        // Runs right after Routers.open returns, so this activity never stays on screen.
        finish();
    }

}
