/*
 * A clickable text span that opens the phone dialer with the stored number filled in. ACTION_VIEW
 * on a tel: URI does not place the call itself.
 */
package cn.renvorix.cloud.assets.util;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 电话号码链接：点击后打开拨号界面（不直接拨出）
 */
public class PhoneLinkSpan extends ClickableSpan {

    private final String phone;

    public PhoneLinkSpan(String phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        // NEW_TASK is needed because the widget's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.getContext().startActivity(intent);
    }
}
