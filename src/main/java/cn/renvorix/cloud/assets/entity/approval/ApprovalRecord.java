/*
 * Holds one approval entry and turns its cdate text into a relative age label for display.
 * getLastUpdateTime parses cdate with the pattern yyyy-MM-dd HH:mm:ss, and getShowTime builds on
 * that parsed date.
 */
package cn.renvorix.cloud.assets.entity.approval;

import cn.renvorix.cloud.assets.entity.sign.ContentField;
import cn.renvorix.library.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ApprovalRecord implements Serializable {

    public static final long serialVersionUID = 2665403254573450962L;

    public Long id;

    public Long rootCompanyId;

    /**
     * 业务ID
     */
    public Long targetId;

    public Integer approvalType;

    public String title;

    public Integer approvalStatus;

    public String cdate;

    public List<ContentField> contentFieldsObj;

    public Date getLastUpdateTime() {
        return DateUtil.parseDate(cdate, "yyyy-MM-dd HH:mm:ss");
    }

    public String getShowTime() {
        Date lastUpdateTime = getLastUpdateTime();
        // When parsing gives null, the label is an empty string rather than an error.
        if (lastUpdateTime == null) {
            return "";
        }
        long minutes = DateUtil.minutesBetween(new Date(), lastUpdateTime);
        // The minute gap is bucketed into now, minutes, hours or days, and integer division
        // floors: 150 minutes shows as 2小时前 and 3000 minutes as 2天前.
        if (minutes == 0) {
            return "现在";
        } else if (minutes < 60) {
            return String.format("%d分钟前", minutes);
        } else if (minutes < 60 * 24) {
            return String.format("%d小时前", minutes / 60);
        } else {
            return String.format("%d天前", minutes / 60 / 24);
        }

    }

}
