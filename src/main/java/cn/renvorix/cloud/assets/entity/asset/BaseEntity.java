/*
 * Common id, cdate, mdate and dataStatus fields; dataStatus starts at 0.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public Long id;
    public String cdate;
    public String mdate;
    public int dataStatus = 0;
}
