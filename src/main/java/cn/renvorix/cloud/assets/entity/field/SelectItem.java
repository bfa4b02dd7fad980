/*
 * Serializable holder for one selection flag, which is false until set.
 */
package cn.renvorix.cloud.assets.entity.field;

import java.io.Serializable;

public class SelectItem implements Serializable {
    public boolean isSelect;
}
