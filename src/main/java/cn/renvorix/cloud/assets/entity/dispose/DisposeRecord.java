/*
 * Serializable flat disposal-sheet record with public fields: ids, dates held as strings, operator
 * and updater ids, a Double amount, and numeric type and status codes.
 */
package cn.renvorix.cloud.assets.entity.dispose;

import java.io.Serializable;

/**
 * 资产处置单
 */
public class DisposeRecord implements Serializable{
    public Long id;
    public Long rootCompanyId;
    public String no;
    public String cdate;
    public String mdate;
    public Long operatorId;
    public Long updaterId;
    public Long disposeType;
    public String disposeRemark;
    public Double disposeAmount;
    public String completeDate;
    public Long disposeStatus;
    public Long dataStatus;
}
