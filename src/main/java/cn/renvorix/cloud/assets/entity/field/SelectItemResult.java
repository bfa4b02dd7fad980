/*
 * Response wrapper carrying a single selection flag object as data.
 */
package cn.renvorix.cloud.assets.entity.field;

import cn.renvorix.cloud.assets.entity.BaseResponse;

public class SelectItemResult extends BaseResponse {
    public SelectItem data;
}
