/*
 * Extends BaseResponse with a data field holding one PageResult page of Notification2 items.
 */
package cn.renvorix.cloud.assets.entity.notification;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

public class NotificationListResponse extends BaseResponse{
    public PageResult<Notification2> data;
}
