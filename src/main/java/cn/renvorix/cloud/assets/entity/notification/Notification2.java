/*
 * Serializable notification entry whose lastUpdateTime string is parsed with the pattern
 * yyyy-MM-dd HH:mm:ss and rendered as a relative time label in Chinese.
 */
package cn.renvorix.cloud.assets.entity.notification;

import cn.renvorix.library.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Notification2 implements Serializable {
    public Long id;
    public Long belongUserId;
    public Integer showType;
    public String showTitle;
    public String showIconUrl;
    public String showContent;
    public Integer unreadCount;
    public Long targetId;
    public Integer targetType;
    public String targetExtJson;
    public String lastUpdateTime;

    public Date getLastUpdateTime() {
        return DateUtil.parseDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns an empty string when parsing yields null and a "now" label at zero minutes;
     * otherwise whole minutes under 60, whole hours under 1440, else whole days, each rounded
     * down, so 150 minutes gives 2 hours and 3000 gives 2 days.
     */
    public String getShowTime() {
        Date time = getLastUpdateTime();
        if (time == null) {
            return "";
        }

        long m = DateUtil.minutesBetween(new Date(), time);
        if (m == 0) {
            return "现在";
        }
        String timeDesc;
        if (m < 60) {
            timeDesc = String.format("%d分钟前", m);
        } else if (m < 60 * 24) {
            long hour = m / 60;
            timeDesc = String.format("%d小时前", hour);
        } else {
            long day = m/60/24;
            timeDesc = String.format("%d天前", day);
        }
        return timeDesc;
    }
}
