/*
 * Serializable display rule for one asset form field: name, label, default value and int flags
 * read through boolean helpers, where isShow() and notNull() treat any nonzero value as true.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import java.io.Serializable;

public class AssetFieldConfig implements Serializable {
    /** 字段名*/
    public String fieldName;
    /** 字段显示名称 */
    public String name;
    /** 启用状态 0:不启用 */
    public int isShow;
    /** 是否允许编辑, 0:不可编辑 */
    public Integer modify;
    /** 字段默认值 */
    public String defaultValue;

    public int notNull;

    /**
     * Only an explicit 0 forbids editing; a null modify counts as editable.
     */
    public boolean forbidModify() {
        return modify != null && modify == 0;
    }

    public boolean isShow() {
        return isShow != 0;
    }

    public boolean notNull() {
        return notNull != 0;
    }
}
