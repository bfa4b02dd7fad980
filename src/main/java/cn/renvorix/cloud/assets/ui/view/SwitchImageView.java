/*
 * An ImageView that holds an on/off flag and shows a matching on or off drawable; toggling goes
 * through the setter, so the image and the flag stay in step.
 */
package cn.renvorix.cloud.assets.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.renvorix.cloud.assets.R;

/**
 * @description 开关按钮
 */
public class SwitchImageView extends ImageView {
    /**
     * Starts true, but no drawable is set until setSwitchStatus runs, so until then the shown
     * image comes from the layout.
     */
    private boolean switchStatus = true;//开关状态

    public SwitchImageView(Context context) {
        super(context);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 点击切换开关状态
     *
     * @return 当前开关状态
     */
    public boolean toggleSwitchStatus() {
        // Going through the setter also swaps the image; the value returned is the new state, so
        // true becomes false and false is returned.
        setSwitchStatus(!switchStatus);
        return getSwitchStatus();
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        if (switchStatus) {
            setImageResource(R.drawable.plugin_light_blue_switch_on);
        } else {
            setImageResource(R.drawable.plugin_switch_off);
        }
    }
}
