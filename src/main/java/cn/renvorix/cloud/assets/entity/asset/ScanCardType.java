/*
 * Names the two card kinds that a scan can resolve to.
 */
package cn.renvorix.cloud.assets.entity.asset;

/**
 * 扫描的卡片类型
 */
public enum ScanCardType {
    AssetCard, AssetCardPrein
}
