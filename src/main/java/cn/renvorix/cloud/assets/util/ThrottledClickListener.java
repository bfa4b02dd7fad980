/*
 * Forwards a click to onThrottledClick only when more than intervalMillis have passed since the
 * previous click on the same view; the times are kept per view in a WeakHashMap.
 */
package cn.renvorix.cloud.assets.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止重复点击事件
 */
public abstract class ThrottledClickListener implements View.OnClickListener{
    private Map<View, Long> lastClickTimes;
    private final long intervalMillis;

    public abstract void onThrottledClick(View v);

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long previousClickTimestamp = lastClickTimes.get(v);
        long currentTimestamp = SystemClock.uptimeMillis();
        // The time is recorded even for suppressed clicks, so with a 500 ms interval clicks at
        // 1000, 1300 and 1700 fire only the first, and a click at 2300 fires again; a gap of
        // exactly the interval is suppressed.
        lastClickTimes.put(v, currentTimestamp);
        if(previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > intervalMillis) {
            onThrottledClick(v);
        }
    }
}
