/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing its
 * previous content.
 */
package cn.renvorix.cloud.assets.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到剪切板的工具方法
 */
public class ClipboardUtils {

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }
}
