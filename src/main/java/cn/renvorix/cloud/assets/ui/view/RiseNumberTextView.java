/*
 * A TextView that animates its integer text up or down to a new number, starting from the last
 * number it was given.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带数字动画的TextView
 */
public class RiseNumberTextView extends AppCompatTextView {

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Number fromNumber = 0;
    private Number toNumber = 0;
    private int duration = 1000;

    private void startAnimation() {
        // Both ends are truncated to int. The listener writes each animated value as text over
        // duration milliseconds, which is 1000 by default.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromNumber.intValue(), toNumber.intValue());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
        // Set right after start, so setNumber(50) then setNumber(80) animates 50 to 80, while
        // reset().setNumber(80) runs 0 to 80.
        fromNumber = toNumber;
    }

    public RiseNumberTextView reset() {
        fromNumber = 0;
        return this;
    }

    public RiseNumberTextView setNumber(Integer number) {
        // A null number is treated as 0.
        this.toNumber = number == null ? 0 : number;
        startAnimation();
        return this;
    }
}
