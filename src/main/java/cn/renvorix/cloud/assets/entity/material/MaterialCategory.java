/*
 * Serializable material category record with public fields; parentCategoryId links it to an upper
 * category, whose name is carried in parentCategoryName.
 */
package cn.renvorix.cloud.assets.entity.material;

import java.io.Serializable;

public class MaterialCategory implements Serializable {
    public Long id;
    public String categoryCode;
    public String categoryName;
    public Long parentCategoryId;
    public String parentCategoryName;
    public String remark;
    public Long rootCompanyId;
    public Integer dataStatus;
    public String cdate;
    public String mdate;
}
