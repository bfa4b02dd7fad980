/*
 * Serializable holder for a single nullable Integer existStatus value.
 */
package cn.renvorix.cloud.assets.entity.inventory;

import java.io.Serializable;

public class ExistStatusInfo implements Serializable {
    public Integer existStatus;
}
