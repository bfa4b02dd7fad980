/*
 * Response wrapper whose data is a flat list of storage locations.
 */
package cn.renvorix.cloud.assets.entity.material;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class StorageListResult extends BaseResponse {
    public List<Storage> data;
}
