/*
 * Storage location entity with a code, creator, remark and creation and modification times.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseEntity;

public class Storage extends BaseEntity<Storage> {

    public String storageCode;

    public Long creatorId;

    public String creatorName;

    public String cdate;

    public String mdate;

    public String remark;

    public Long rootCompanyId;

    public String storageName;

    public Integer dataStatus;


    /**
     * Reports storageName as the display name in place of the base name.
     */
    @Override
    public String getName() {
        return storageName;
    }
}
