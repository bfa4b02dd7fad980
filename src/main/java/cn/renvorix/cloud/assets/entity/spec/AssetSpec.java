/*
 * Holds an asset spec for a category and company: template name, brand, model, SpecAttr list and
 * specInfo text.
 */
package cn.renvorix.cloud.assets.entity.spec;

import java.io.Serializable;
import java.util.List;

public class AssetSpec implements Serializable {
    public Long id;
    public Long categoryId;
    public Long companyId;
    public String templateName;
    public String brand;
    public String model;
    public List<SpecAttr> attrList;
    public String specInfo;
}
