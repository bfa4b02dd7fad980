/*
 * Holds one key and value pair of contract content; the constructor needs both, and
 * serialVersionUID is fixed.
 */
package cn.renvorix.cloud.assets.entity.sign;

import java.io.Serializable;

public class ContentField implements Serializable {
        public String key;
        public String value;
        private static final long serialVersionUID = -4946878978934685882L;

        public ContentField(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
