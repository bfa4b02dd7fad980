/*
 * Network side of the log pipeline, sharing one base URL that setBaseUrl can change. fetchStrategy
 * GETs a JSON strategy and turns it into an upload period. uploadLogs drains the local LogDatabase
 * in batches, POSTs each batch and deletes the rows once the server accepts them. Both methods are
 * static synchronized, so they lock the class: a strategy fetch and an upload never run at the
 * same time, nor do two uploads.
 */
package cn.renvorix.moile.logreport.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.renvorix.moile.logreport.db.LogDatabase;
import cn.renvorix.moile.logreport.db.LogEntry;
import cn.renvorix.moile.logreport.util.AppUtils;
import cn.renvorix.moile.logreport.util.HttpClient;
import cn.renvorix.moile.logreport.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {

    private static String baseUrl = "https://api.applogs.example";

    /**
     * Returns null when the response is empty, has no period and does not list this device. A
     * device id found in deviceList forces the period to 1, overriding the period field; for
     * example, {"period":10,"deviceList":[thisId]} gives 1. If parsing fails partway, any period
     * already read is still returned.
     */
    public static synchronized Integer fetchStrategy(Context context) {
        Integer period = null;
        String response = HttpClient.httpGet(baseUrl + "/app_resource/log/logStrategy.json");
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject params = new JSONObject(response);
                if (params.has("period")) {
                    period = params.getInt("period");
                }
                if (params.has("deviceList")) {
                    JSONArray deviceArray = params.getJSONArray("deviceList");
                    for (int i = 0; i < deviceArray.length(); i++) {
                        if (deviceArray.get(i).equals(AppUtils.getDeviceId(context))) {
                            period = 1;
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.logError("解析策略参数失败", e);
            }
        }

        Logger.info("刷新策略结束，period：" + period);
        return period;
    }

    public static synchronized void uploadLogs(Context context, String now){
        int total = 0;
        LogDatabase database = LogDatabase.getInstance(context);
        // Each pass reads at most 20 rows and passes the same now string, so the query criteria
        // stay fixed for the whole drain.
        List<LogEntry> list = database.queryLogs(20, now);
        while (list != null && list.size() > 0) {
            JSONArray array = new JSONArray();
            List<Long> ids = new ArrayList<>();
            for (LogEntry entry : list) {
                try {
                    // A row whose content is not valid JSON is left out of the array, but its id
                    // is still collected, so it is deleted with the batch when the post succeeds.
                    array.put(new JSONObject(entry.getContent()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ids.add(entry.getId());
            }
            Map<String, String> params = new HashMap<>();
            params.put("content", array.toString());
            String response = HttpClient.httpPost(baseUrl + "/api/logs/reportAppLogs", params);
            // A batch counts only when the reply parses and its code is 0. A null reply, any other
            // code or a parse error falls through to the warning and break, and the rest of the
            // rows wait for a later run. With 45 rows and every post accepted, the batches are 20,
            // 20 and 5, the total is 45, and the fourth query comes back empty.
            if (response != null) {
                Logger.info(response);
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.getInt("code") == 0) {
                        database.deleteLogs(ids);
                        // 继续查询日志直到上报完成
                        total += ids.size();
                        list = database.queryLogs(20, now);
                        continue;
                    }
                } catch (JSONException e) {
                    Logger.logError("返回结果解析失败", e);
                }
            }

            Logger.warn("上报日志记录失败！");
            break;
        }

        Logger.info("上报日志完成，本次上报条数：" + total);
    }

    /**
     * Not synchronized; the new URL applies to fetches and uploads that start afterwards.
     */
    public static void setBaseUrl(String url){
        baseUrl = url;
    }
}
