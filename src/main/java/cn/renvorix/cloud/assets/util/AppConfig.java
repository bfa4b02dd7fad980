/*
 * Holds app-wide settings: the current server address, the persisted login type and the
 * app-specific storage paths. saveLoginType and setServerAddress both rewrite the shared static
 * serverAddress that getResourceUrl reads. A saved test-mode address that is a valid http(s) URL
 * takes precedence over the login type's host.
 */
package cn.renvorix.cloud.assets.util;

import android.content.Context;
import android.os.Environment;

import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.PrefsCache;

/**
 * 应用程序配置类：服务器地址、登录方式及存储目录
 */
public class AppConfig {

    public static final ServerStage environment = ServerStage.ONLINE; //环境地址配置,可选:开发、测试、预发布、线上环境

	public enum ServerStage {

		DEVELOP("develop", "开发"), TEST("test", "测试"), STAGE("stage", "预发布"), ONLINE("online", "线上");

		private String code;
		private String displayName;

		ServerStage(String code, String displayName) {
			this.code = code;
			this.displayName = displayName;
		}
	}

    public enum LoginType {
        DEFAULT, ACCOUNT_PASSWORD,PHONE_SMS,DING_SERVER;
    }

    /**
     * The type is stored under "loginType" by its enum name. Nothing stored yields DEFAULT, and a
     * stored string that is no constant name makes valueOf throw IllegalArgumentException.
     */
    public static LoginType getLoginType(Context context) {
        String type = PrefsCache.getString(context, "loginType");
        return type == null ? LoginType.DEFAULT : LoginType.valueOf(type);
    }
    public static void saveLoginType(Context context, LoginType type) {
        boolean isTestMode = PrefsCache.getBoolean(context, "test_mode");
        String testServerHost = PrefsCache.getStringOrDefault(context, "test_mode_server_address", "");
        if(isTestMode&&testServerHost.matches("(http|https)://.*")){
            setServerAddress(testServerHost);
            PrefsCache.putString(context, "loginType", type.name());
            return;
        }

        if(LoginType.DING_SERVER==type){
            //钉钉
            setServerAddress("https://dd.assets.example");
        }else{
            setServerAddress("https://api.assets.example");
        }
        PrefsCache.putString(context, "loginType", type.name());
    }


    /**
     * These paths and serverAddress are computed at class load, so AppContext must already hold a
     * context when AppConfig is first touched.
     */
    public static final String baseDir = AppContext.getContext().getExternalFilesDir(null) + "/cloudassets";//应用专属目录，无需存储权限即可写入
    public static final String cacheDir = baseDir + "/cache";//SD卡缓存目录
    public static final String saveDir = baseDir + "/save";//SD卡保存目录

    // 测试模式下且配置了有效地址时使用测试服务器
    public static String serverAddress = PrefsCache.getBoolean(AppContext.getContext(), "test_mode")&&
            PrefsCache.getStringOrDefault(AppContext.getContext(),"test_mode_server_address","").matches("(http|https)://.*")?
            PrefsCache.getString(AppContext.getContext(), "test_mode_server_address"):"https://api.assets.example";

    public static String getResourceUrl(){
        return serverAddress + "/app_resource";
    }

    /**
     * Any value failing the http(s) check, such as "api.host", resets the address to the default
     * API host rather than being stored.
     */
    public static void setServerAddress(String serverAddress) {
        if(serverAddress.matches("(http|https)://.*")){
            AppConfig.serverAddress = serverAddress;
        }else{
            AppConfig.serverAddress = "https://api.assets.example";
        }
    }

}
