/*
 * Base for pickable items, holding a boxed id and a display name; getId unboxes id, so id must be
 * set before that call.
 */
package cn.renvorix.cloud.assets.entity;

import java.io.Serializable;

/**
 * 可选择的条目：按 id 识别，按 name 显示.
 */
public class SelectableEntity implements Serializable {
    public Long id;
    public String name;

    public long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
