/*
 * One attribute defined on an asset category, with its required flag, value and scope.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;

public class CategoryAttribute implements Serializable {
    public Long id;
    public String attributeName;
    public Integer isRequired;
    public String value;
    public Integer scope;
}
