/*
 * Extends BaseResponse with a data field holding one PageResult page of DisposeRecordDetail
 * entries.
 */
package cn.renvorix.cloud.assets.entity.dispose;

import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;

/**
 * 处置单列表
 */
public class DisposeListResponse extends BaseResponse {
    public PageResult<DisposeRecordDetail> data;
}
