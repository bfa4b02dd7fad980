/*
 * A signature pad: finger strokes are smoothed into a Path and committed onto an off-screen ARGB
 * bitmap once each stroke ends. onDraw paints the bitmap and then the stroke still in progress, so
 * the user sees both. The bitmap is created in onSizeChanged and recreated on every resize.
 * clear() erases it to full transparency. saveToFile writes it as PNG, optionally cropped by
 * clearBlank to the area whose pixels are not transparent.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签字板的画布：手指轨迹画到位图上，可清除、保存为图片
 */
public class LinePatchView extends View {

    /**
     * Stays null until the first layout with a non-zero size. Strokes ended before that are drawn
     * live but never kept.
     */
    private Bitmap cacheBitmap;//笔迹位图
    private Canvas cacheCanvas;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private float lastX;
    private float lastY;
    /**
     * Set only on ACTION_MOVE, so a tap without moving does not count as a signature.
     */
    private boolean touched = false;//是否已有笔迹

    public LinePatchView(Context context) {
        this(context, null);
    }

    public LinePatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is 3 dp, for example 9 px at density 3.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each size change gets a fresh bitmap. The old strokes are copied in at the top-left
        // corner, so when the view shrinks, whatever lies beyond the new bounds is cut off.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 尺寸变化（缩放签字区）时保留已有笔迹
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The unfinished stroke is drawn over the bitmap so it shows before it is committed.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke starts a new path, because the previous one was committed and reset
                // on ACTION_UP.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint is the end point, which
                // smooths the line. For example, a last point of (10,10) and a new point of
                // (20,30) curve to (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lineTo reaches the final touch point that the midpoint curves fall short of.
                // The stroke is then baked into the bitmap and the path cleared, so onDraw stops
                // drawing it separately.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 是否已经签字
     */
    public boolean getTouched() {
        return touched;
    }

    /**
     * 清除笔迹
     */
    public void clear() {
        if (cacheCanvas != null) {
            // CLEAR mode sets every pixel to full transparency, which clearBlank relies on to tell
            // blank from ink.
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * 保存为png图片
     *
     * @param filePath   文件路径
     * @param clearBlank 是否裁掉笔迹四周的空白
     * @param blank      裁剪后笔迹四周保留的边距(px)
     */
    public void saveToFile(String filePath, boolean clearBlank, int blank) throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("签字板尚未布局");
        }
        // Without cropping, the full view-sized bitmap is written.
        Bitmap bitmap = clearBlank ? clearBlank(cacheBitmap, blank) : cacheBitmap;
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is ignored for PNG, which is lossless. A false return is turned into an
            // IOException, and the stream is still closed in the finally block.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("签名图片写入失败");
            }
        } finally {
            out.close();
        }
    }

    // 裁掉笔迹外的透明区域，保留blank边距
    private Bitmap clearBlank(Bitmap bitmap, int blank) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Allocates one int per pixel, so a 1000×500 view needs 500,000 ints (about 2 MB).
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // right stays -1 only when every pixel is transparent; the uncropped bitmap is returned in
        // that case.
        if (right < 0) {
            return bitmap;
        }
        // The margin is clamped to the bitmap edges. Ink spanning x 40..60 in a 100-wide bitmap
        // with a blank of 10 gives left 30 and right 70, a width of 41 px.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
