/*
 * A Serializable holder for one public long id, set at construction and changeable afterwards.
 */
package cn.renvorix.cloud.assets.model;

import java.io.Serializable;

public class IdHolder implements Serializable {

    public long id;

    public IdHolder(long id) {
        this.id = id;
    }
}
