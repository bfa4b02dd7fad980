package cn.renvorix.cloud.assets.enums;

import android.content.Context;

import cn.renvorix.cloud.assets.entity.field.SelectItem;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StringUtils;

import java.util.Locale;

public class FieldConfigUtil {

    /**
     * 加载对应编码的属性配置.
     *
     * @param context 上下文对象
     * @param code    属性配置编码
     * @return 属性配置
     */
    public static SelectItem loadFieldConfig(Context context, String code) {
        // The key must be built in the same way as in saveFieldConfig. A null code gives the key
        // field_config_null.
        String json = PrefsCache.getString(context, String.format(Locale.getDefault(), "field_config_%s", code));

        // 加载属性配置，如果配置为空，那么返回一个新对象
        return StringUtils.isNotBlank(json) ? JsonUtils.fromJson(json, SelectItem.class) : new SelectItem();
    }

    /**
     * 保存对应编码的属性配置.
     *
     * @param context 上下文对象
     * @param code    属性配置编码
     * @param config  属性配置
     */
    public static void saveFieldConfig(Context context, String code, SelectItem config) {
        // 格式化属性配置编码
        String key = String.format(Locale.getDefault(), "field_config_%s", code);

        // 序列化配置
        String value = config != null ? JsonUtils.toJson(config) : "";

        // 保存到缓存中
        PrefsCache.putString(context, key, value);
    }

}
