/*
 * Starts the app's shared services and keeps the device registered with the Alibaba Cloud push
 * channel. onCreate sets the global context, builds the one Volley queue that getRequestQueue
 * hands out, starts log reporting and then runs initChannelAndSdks. initChannelAndSdks re-saves
 * the stored login type and starts push registration. A successful registration sets
 * pushRegistered, stores the device id under "ali_push_device_token" and binds the logged-in
 * account. ensurePushInitialized reads that flag to choose between registering again and only
 * binding, and the channel switch and account bind calls report through logCallback.
 */
package cn.renvorix.cloud.assets;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.cloud.assets.service.AliyunPushIntentService;
import cn.renvorix.cloud.assets.util.AppConfig;
import cn.renvorix.library.TBaseApplication;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.moile.logreport.LogReport;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 应用入口：初始化全局上下文、网络请求队列、日志上报、推送通道
 * <p>
 * Umeng analytics needs no call here: it takes its app key and channel from the manifest
 * meta-data (UMENG_APPKEY, UMENG_CHANNEL) and starts with the first MobclickAgent.onResume.
 */
public class BaseApplication extends TBaseApplication {

    private static final String TAG = "BaseApplication";

    /**
     * Created once in onCreate; static so getRequestQueue can reach it without a context.
     */
    private static RequestQueue requestQueue;

    /**
     * True once the push SDK has reported a successful registration.
     */
    private boolean pushRegistered = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig and NetController read AppContext in their static initialisers, so it is set
        // before anything else touches them.
        AppContext.init(this);
        requestQueue = Volley.newRequestQueue(this);
        LogReport.init(this);
        // Passing this works because initChannelAndSdks takes getApplicationContext() and casts it
        // back to BaseApplication.
        initChannelAndSdks(this);
    }

    /**
     * Volley请求队列，onCreate之前为null
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * 初始化推送通道及各SDK，并按保存的登录方式重新设置服务器地址（退出测试模式后调用）
     */
    public static void initChannelAndSdks(Context context) {
        Context app = context.getApplicationContext();
        // Writes the current login type back unchanged so saveLoginType applies its server address
        // again; the cast on the next line needs the application context to be this class.
        AppConfig.saveLoginType(app, AppConfig.getLoginType(app));
        ((BaseApplication) app).initCloudChannel();
    }

    /**
     * 注册阿里云推送，成功后把设备id存入"ali_push_device_token"（登录、注销等接口会带上），
     * 已登录时同时绑定账号
     */
    private void initCloudChannel() {
        // init must come before getCloudPushService, and the intent service is set before register
        // so it is in place from the first registration.
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setPushIntentService(AliyunPushIntentService.class);
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Set only here, so after a failed registration ensurePushInitialized tries
                // register again on its next call.
                pushRegistered = true;
                // Stores the id the SDK reports now, replacing any earlier value.
                PrefsCache.putString(BaseApplication.this, "ali_push_device_token", pushService.getDeviceId());
                LogUtils.info(TAG, "推送注册成功:" + pushService.getDeviceId());
                // A user who is already logged in is bound as soon as registration succeeds;
                // otherwise the account would stay unbound until bindAccount or
                // ensurePushInitialized is called.
                bindCurrentAccount();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // The failure is only logged, and pushRegistered stays false.
                LogUtils.warn(TAG, "推送注册失败:" + errorCode + "," + errorMessage);
            }
        });
    }

    /**
     * 确保推送已注册，并把当前登录账号绑定到推送（登录成功及修改提醒设置后调用）
     */
    public void ensurePushInitialized() {
        // Before the first success this runs the whole registration again, and its success
        // callback does the binding; after success only the bind is repeated.
        if (!pushRegistered) {
            initCloudChannel();
        } else {
            bindCurrentAccount();
        }
    }

    private void bindCurrentAccount() {
        String account = PrefsCache.getString(this, "userName");
        // Binds only when both the stored user name and the token are non-empty, so with no stored
        // login nothing happens.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(PrefsCache.getString(this, "token"))) {
            bindAccount(account, true);
        }
    }

    /**
     * 打开或关闭推送通道
     */
    public void setPushEnabled(boolean enabled) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The log label comes from the same flag, so the message names the action that was asked
        // for.
        CommonCallback callback = logCallback(enabled ? "打开推送通道" : "关闭推送通道");
        if (enabled) {
            pushService.turnOnPushChannel(callback);
        } else {
            pushService.turnOffPushChannel(callback);
        }
    }

    /**
     * 推送绑定账号；bind为false时解除当前设备绑定的账号（注销时）
     */
    public void bindAccount(String account, boolean bind) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (bind) {
            pushService.bindAccount(account, logCallback("绑定推送账号" + account));
        } else {
            // The unbind call takes no account; account appears only in the log text, and whatever
            // this device holds is unbound.
            pushService.unbindAccount(logCallback("解绑推送账号" + account));
        }
    }

    /**
     * Returns a callback that only logs, adding 成功 or 失败 plus the error code and message to the
     * action text, e.g. "绑定推送账号u1" becomes "绑定推送账号u1成功".
     */
    private static CommonCallback logCallback(final String action) {
        return new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.info(TAG, action + "成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.warn(TAG, action + "失败:" + errorCode + "," + errorMessage);
            }
        };
    }
}
