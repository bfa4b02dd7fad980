/*
 * One page of results with totals and paging fields. dataList starts empty, but the list
 * constructor stores whatever it receives, even null.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageResult<T> implements Serializable {

    public Integer totalSize;
    public List<T> dataList = new ArrayList<>();
    public Integer pageIndex;
    public Integer pageSize;

    public PageResult() {

    }

    public PageResult(List<T> dataList) {
        this.dataList = dataList;
    }
}
