/*
 * Response whose data holds a PageResult of RepairSheet repair sheets.
 */
package cn.renvorix.cloud.assets.entity.repair;

import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 * 报修列表
 */
public class RepairListResponse extends BaseResponse {
    public PageResult<RepairSheet> data;
}
