/*
 * Bitmap helpers for shrinking, capturing a view's drawn contents, and setting a blurred bitmap as
 * a view's background with RenderScript.
 */
package cn.renvorix.library.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class ImageUtils {
    /**
     * Integer division: a 100 x 75 bitmap with scaleDown 3 gives 33 x 25, and scaleDown 0 throws
     * ArithmeticException.
     */
    public static Bitmap scaleDown(Bitmap original, int scaleDown) {
        return Bitmap.createScaledBitmap(original, original.getWidth() / scaleDown, original.getHeight() / scaleDown, true);
    }

    public static Bitmap getViewBitmap(View view) {
        // Turning the cache off first discards any earlier capture, so buildDrawingCache draws the
        // view's current state.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void blurBackground(Bitmap original, View view) {
        Context context = view.getContext();
        Bitmap blurredBitmap = Bitmap.createBitmap(original);

        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
        script.setInput(input);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        script.setRadius(20.0f);
        Allocation output = Allocation.createTyped(rs, input.getType());
        script.forEach(output);

        // The blur writes to a separate output allocation, and copyTo brings the result back into
        // blurredBitmap before the RenderScript context is destroyed.
        output.copyTo(blurredBitmap);
        view.setBackground(new BitmapDrawable(context.getResources(), blurredBitmap));

        rs.destroy();
    }
}
