/*
 * Company entity with code, parent and root links; its disabled check always returns false,
 * whatever hasDataPermission holds.
 */
package cn.renvorix.cloud.assets.entity.company;

import cn.renvorix.cloud.assets.entity.BaseEntity;

public class Company extends BaseEntity<Company> {

    public String companyCode;

    public Long parentCompanyId;

    private String companyAddress;

    private Long rootCompanyId;

    private Boolean hasDataPermission;

    @Override
    public boolean getIsDisable() {
        return false;
    }
}
