/*
 * Response carrying a string-to-string map in its data field.
 */
package cn.renvorix.cloud.assets.entity.asset;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.Map;

public class MapResponse extends BaseResponse {

    public Map<String, String> data;


}
