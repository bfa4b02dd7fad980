package cn.renvorix.cloud.assets.entity.asset;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 获取入库单 单个商品信息实体
 */
public class InStorageItem implements Serializable {

    public String mainOrderId;

    public String deviceCode;

    public String deviceBrand;

    public String deviceModel;

    /**
     * 入库状态
     */
    public Integer inStorageStatus;

    public String inStorageStatusString;

    public String categoryName;

    public String receiverAddress;

    /**
     * Kept raw here. AssetInfo passes its arrivalDate through StringUtils.removeTimeSuffix in the getter.
     */
    public String arrivalDate;

    public Long id;

    /**
     * 价格
     */
    public BigDecimal devicePrice;
}
