/*
 * Holds one electronic signature record with its target sheet id, type, status, content fields and
 * creation time as text. Two getters turn cdate into a Date and back into display text.
 */
package cn.renvorix.cloud.assets.entity.sign;

import cn.renvorix.library.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 电子签章前面列表
 */
public class SignRecord implements Serializable {
    public static final long serialVersionUID = 2665403254573450962L;
    /**
     * 主键
     */
    public Long id;

    /**
     * 单据id
     */
    public Long targetId;

    /**
     * 根公司id
     */
    public Long rootCompanyId;

    /**
     * 标题
     */
    public String title;

    /**
     * 类型: 0:其他,1:发放单
     */
    public Integer signType;

    /**
     * 状态: 1:创建未签字; 2:以离职员工签字-待制作完成; 3:员工已签字-待集团签字; 4:已完成; 5:签字已过期
     */
    public Integer signStatus;

    /**
     * 合同内容
     */
    public List<ContentField> contentFieldsObj;

    /**
     * 创建时间
     */
    public String cdate;


    /**
     * Parses cdate with the pattern yyyy-MM-dd HH:mm:ss through DateUtil.parseDate, so cdate must
     * be in that layout.
     */
    public Date getLastUpdateTime() {
        return DateUtil.parseDate(cdate, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Takes the millisecond value of getLastUpdateTime and formats it with the same pattern used
     * to parse it, so the shown text keeps the layout of cdate.
     */
    public String getShowTime() {
        return DateUtil.formatWithPattern(getLastUpdateTime().getTime(), "yyyy-MM-dd HH:mm:ss");
    }
}
