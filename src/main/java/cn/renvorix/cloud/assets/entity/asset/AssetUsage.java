/*
 * Adds the resolved user details to a usage record of an asset card.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.user.UserDetail;

public class AssetUsage extends AssetUsageRecord {

    public UserDetail userInfo;
}
