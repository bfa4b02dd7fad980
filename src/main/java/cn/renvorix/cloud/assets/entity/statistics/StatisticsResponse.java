/*
 * Response whose data holds one AssetStatistics object.
 */
package cn.renvorix.cloud.assets.entity.statistics;

import cn.renvorix.cloud.assets.entity.BaseResponse;

/**
 * @Desc statistics
 */
public class StatisticsResponse extends BaseResponse {
    public AssetStatistics data;
}
