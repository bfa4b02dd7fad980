/*
 * One dynamic attribute of a device. It stores its required flag as an Integer but exposes it as a
 * boolean.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;

public class DeviceInfoItem implements Serializable {

    public DeviceInfoItem(Long id, String name, String value, Integer isRequired, Integer scope) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.isRequired = isRequired;
        this.scope = scope;
    }

    public Long id;
    public String name;
    public String value;
    private Integer isRequired;

    /**
     * 作用范围
     */
    public Integer scope;

    public boolean getIsRequired() {
        // Only the value 1 counts as required, so null, 0 or 2 all read as false; the setter
        // writes back only 1 or 0.
        return isRequired != null && isRequired == 1;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired ? 1 : 0;
    }
}
