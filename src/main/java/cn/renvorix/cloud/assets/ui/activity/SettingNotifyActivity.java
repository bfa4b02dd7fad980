/*
 * Shows three switches for notifications, ringing and vibration, each restored from and saved to a
 * PrefsCache boolean. The ring and vibrate rows accept clicks only while the notification switch
 * is on, both at setup and after each toggle. Toggling notifications turns push on or off through
 * BaseApplication; toggling ring or vibrate saves the value and calls ensurePushInitialized.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.ui.view.SwitchImageView;
import cn.renvorix.library.util.PrefsCache;

public class SettingNotifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.siv_setting_notify_activity_isNotify)
    SwitchImageView sivSettingNotifyActivityIsNotify;
    @BindView(R.id.ll_setting_notify_activity_isNotify)
    LinearLayout llSettingNotifyActivityIsNotify;
    @BindView(R.id.siv_setting_notify_activity_ring)
    SwitchImageView sivSettingNotifyActivityRing;
    @BindView(R.id.ll_setting_notify_activity_ring)
    LinearLayout llSettingNotifyActivityRing;
    @BindView(R.id.siv_setting_notify_activity_vibrate)
    SwitchImageView sivSettingNotifyActivityVibrate;
    @BindView(R.id.ll_setting_notify_activity_vibrate)
    LinearLayout llSettingNotifyActivityVibrate;

    @Override
    protected void setupViews() {
        setContentView(R.layout.setting_notify_activity);
        ButterKnife.bind(this);
        // The three switches are restored before the clickable state is derived from the notify
        // switch below.
        sivSettingNotifyActivityIsNotify.setSwitchStatus(PrefsCache.getBoolean(this, "notify_isNotify"));
        sivSettingNotifyActivityRing.setSwitchStatus(PrefsCache.getBoolean(this, "notify_ring"));
        sivSettingNotifyActivityVibrate.setSwitchStatus(PrefsCache.getBoolean(this, "notify_virbate"));
        // Ring and vibrate follow the restored notify status, so while notifications are off, taps
        // on their rows are ignored.
        llSettingNotifyActivityRing.setClickable(sivSettingNotifyActivityIsNotify.getSwitchStatus());
        llSettingNotifyActivityVibrate.setClickable(sivSettingNotifyActivityIsNotify.getSwitchStatus());
    }

    @OnClick({R.id.ll_setting_notify_activity_isNotify, R.id.ll_setting_notify_activity_ring, R.id.ll_setting_notify_activity_vibrate})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_notify_activity_isNotify:
                // toggleSwitchStatus's return value is taken as the new status; it is both stored
                // and passed to setPushEnabled.
                final boolean isNotify = sivSettingNotifyActivityIsNotify.toggleSwitchStatus();
                PrefsCache.putBoolean(this, "notify_isNotify", isNotify);
                if (isNotify) {
                    llSettingNotifyActivityRing.setClickable(true);
                    llSettingNotifyActivityVibrate.setClickable(true);
                } else {
                    llSettingNotifyActivityRing.setClickable(false);
                    llSettingNotifyActivityVibrate.setClickable(false);
                }
                final BaseApplication application = ((BaseApplication) activity.getApplicationContext());
                application.setPushEnabled(isNotify);
                break;
            case R.id.ll_setting_notify_activity_ring:
                sivSettingNotifyActivityRing.toggleSwitchStatus();
                // The status is read back after the toggle, so the saved value matches what the
                // switch now shows.
                PrefsCache.putBoolean(this, "notify_ring", sivSettingNotifyActivityRing.getSwitchStatus());
                ((BaseApplication) activity.getApplicationContext()).ensurePushInitialized();
                break;
            case R.id.ll_setting_notify_activity_vibrate:
                sivSettingNotifyActivityVibrate.toggleSwitchStatus();
                // Saved under "notify_virbate", the same key that setupViews reads.
                PrefsCache.putBoolean(this, "notify_virbate", sivSettingNotifyActivityVibrate.getSwitchStatus());
                ((BaseApplication) activity.getApplicationContext()).ensurePushInitialized();
                break;
            default:
                break;
        }
    }
}
