/*
 * An option that is either a plain choice or a filter group whose choices sit in childOptions,
 * with flags for selection and availability and a limit on how many children may be picked.
 */
package cn.renvorix.cloud.assets.entity;

import java.util.List;

/**
 * 选项：单选列表的一项，或筛选面板中的一个分组（分组的子项在 childOptions 中）.
 */
public class OptionItem extends SelectableEntity {
    /**
     * 是否选中
     */
    public boolean checked;
    /**
     * 分组是否可操作
     */
    public boolean isAvailable = true;
    /**
     * 分组是否单选
     */
    public boolean singleChoose;
    /**
     * 分组最多可选项数，0 表示不限
     */
    public int maxChoose;
    public List<OptionItem> childOptions;

    public OptionItem(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
