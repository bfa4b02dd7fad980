/*
 * Stand-in for the SwipeBackHelper library's per-activity page settings (com.jude.swipbackhelper),
 * which is not served. It keeps the settings the app makes; the swipe-to-close gesture itself is
 * not reproduced, so activities close through Back as usual.
 */
package com.jude.swipbackhelper;

public class SwipeBackPage {
    boolean swipeBackEnable = true;
    float swipeEdgePercent;
    float swipeSensitivity;
    int scrimColor;
    float closePercent;

    /** Edge width for the gesture, as a share of the screen width. */
    public SwipeBackPage a(float edgePercent) {
        swipeEdgePercent = edgePercent;
        return this;
    }

    /** Gesture sensitivity. */
    public SwipeBackPage b(float sensitivity) {
        swipeSensitivity = sensitivity;
        return this;
    }

    /** Colour of the scrim behind the page while swiping. */
    public SwipeBackPage a(int color) {
        scrimColor = color;
        return this;
    }

    /** Share of the width past which a swipe closes the page. */
    public SwipeBackPage c(float percent) {
        closePercent = percent;
        return this;
    }

    /** Turns swipe-back on or off for the page. */
    public SwipeBackPage a(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
