/*
 * A selectable tree node: children holds the child nodes of type T, currentLevel holds the depth,
 * and isDisable marks whether it can be picked. Equality and hashing use only the inherited id, so
 * nodes with the same id match in sets and maps whatever their names or children are.
 */
package cn.renvorix.cloud.assets.entity;

import java.util.List;

/**
 * 树形可选择实体：子节点、层级和是否禁用.
 */
public class BaseEntity<T> extends SelectableEntity {
    public List<T> children;
    public int currentLevel;
    private boolean isDisable;

    public List<T> getChildren() {
        return children;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public boolean getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

    /**
     * id 相同即为同一个实体
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BaseEntity)) return false;
        // Two distinct objects whose ids are both null are never equal.
        return id != null && id.equals(((BaseEntity) obj).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals.
        return id == null ? 0 : id.hashCode();
    }
}
