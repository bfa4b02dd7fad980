/*
 * Holds one named spec attribute with its id and value.
 */
package cn.renvorix.cloud.assets.entity.spec;

import java.io.Serializable;

public class SpecAttr implements Serializable {
    public Long id;
    public String name;
    public String value;
}
