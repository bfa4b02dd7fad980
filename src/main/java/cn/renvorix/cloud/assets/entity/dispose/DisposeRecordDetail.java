/*
 * Extends DisposeRecord with lists of asset ids, an asset count and display names for the
 * operator, type and status.
 */
package cn.renvorix.cloud.assets.entity.dispose;

import java.util.List;

public class DisposeRecordDetail extends DisposeRecord {
    public Integer disposeAssetNum;
    public List<Long> disposeAssetIdList;
    public List<Long> selectedAssetCardIdList;
    public String operatorName;
    public String disposeTypeName;
    public String disposeStatusName;
}
