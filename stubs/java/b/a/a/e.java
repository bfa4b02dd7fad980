/*
 * Stand-in for a badge library's badge view (package b.a.a, as the app imports it), which is not
 * served. a(target) binds the badge to a view: a red round count drawn over the target's top-right
 * corner through the view's overlay (android.view.ViewOverlay), kept in place when the target is
 * laid out again.
 */
package b.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class e extends Drawable implements a_2 {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private View target;
    private int badgeNumber;

    public e(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (16 * density);
        circlePaint.setColor(0xFFE84E40);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public a_2 a(View target) {
        this.target = target;
        target.getOverlay().add(this);
        target.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place());
        place();
        return this;
    }

    @Override
    public a_2 a(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    @Override
    public a_2 a(boolean animate) {
        return a(0);
    }

    private void place() {
        int width = target.getWidth();
        setBounds(width - size, 0, width, size);
    }

    @Override
    public void draw(Canvas canvas) {
        if (badgeNumber <= 0) {
            return;
        }
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, circlePaint);
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
