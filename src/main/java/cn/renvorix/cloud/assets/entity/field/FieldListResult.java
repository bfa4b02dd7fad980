/*
 * Response wrapper whose data carries the list of list fields.
 */
package cn.renvorix.cloud.assets.entity.field;

import cn.renvorix.cloud.assets.entity.BaseResponse;

import java.util.List;

public class FieldListResult extends BaseResponse {

    public List<FieldItem> data;

}
