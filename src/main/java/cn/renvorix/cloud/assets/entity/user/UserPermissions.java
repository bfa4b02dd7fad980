/*
 * Holds a user's permission strings and role strings as two separate lists.
 */
package cn.renvorix.cloud.assets.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * permissions
 */
public class UserPermissions implements Serializable {
    public List<String> permissions;
    public List<String> roles;
}
