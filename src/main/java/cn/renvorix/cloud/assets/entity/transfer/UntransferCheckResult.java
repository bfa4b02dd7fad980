/*
 * Holds the result of checking whether assets can be transferred: an error message and the card
 * ids whose data caused errors.
 */
package cn.renvorix.cloud.assets.entity.transfer;

import java.io.Serializable;
import java.util.List;

public class UntransferCheckResult implements Serializable {
    /**
     * 错误消息
     */
    public String errorMessage;

    /**
     * 有错误数据的卡片id
     */
    public List<Long> errorAssetCardIdList;


    @Override
    public String toString() {
        // Builds a one-line text of both fields; StringBuffer appends the text null for a null
        // message or list.
        final StringBuffer sb = new StringBuffer("CheckUnTransferAssetModel{");
        sb.append("errorMessage='").append(errorMessage).append('\'');
        sb.append(", errorAssetCardIdList=").append(errorAssetCardIdList);
        sb.append('}');
        return sb.toString();
    }
}
