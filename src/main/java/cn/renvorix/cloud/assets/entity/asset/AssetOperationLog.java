/*
 * One log entry of an operation on an asset card, holding who did it, a remark, a signature image
 * and a reason; unfold defaults to false.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;

public class AssetOperationLog extends BaseEntity implements Serializable {
    public Long adminId;
    public Long userId;
    public String content;
    public String adminName;
    public String operationRemark;
    public String operationSignImg;
    public String operationName;
    public String reason;
    public Integer assetCardId;
    /**
     * 是否展开
     */
    public boolean unfold;
    public Integer operationType;
}
