/*
 * Carries one asset operation order: who entered and updated it, its type, sign and audit
 * statuses, and the expected and actual return dates. It also holds the company, department and
 * location that apply after the operation, and two lists of asset snapshots.
 */
package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;
import java.util.List;

/**
 * 资产操作单
 */
public class AssetOperationOrder implements Serializable {

    public static final long serialVersionUID = -522445062507272931L;
    public String email;
    public String remark;

    /**
     * 录入人姓名
     */
    public String operateUserName;
    public Long operateUserId;
    public String targetNumber;
    public Integer type;
    public Integer signStatus;
    public Long id;
    public String operateTime;
    public String updateUserName;
    public String expectReturnDate;
    public String returnDate;
    /**
     * selectedAssetSnapshotList and operationAssetList hold the same element type; nothing here
     * relates them or keeps them in step.
     */
    public List<AssetSnapshot> selectedAssetSnapshotList;
    public String tel;
    public String signImage;
    public Long rootCompanyId;
    public Long createUserId;
    public Integer dataStatus;
    public String userCode;
    public String createUserName;
    public Long updateUserId;
    public Long afterOperateCompanyId;
    public String afterOperateCompanyName;
    public String afterOperateDepartmentName;
    public String afterOperateLocationName;
    public Long afterOperateLocationId;

    public Long afterOperateDepartmentId;

    public Integer auditStatus;
    public List<AssetSnapshot> operationAssetList;
}
