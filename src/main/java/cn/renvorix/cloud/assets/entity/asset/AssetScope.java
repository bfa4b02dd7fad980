/*
 * Enumerates three scope values: All, Asset and AssetPrein.
 */
package cn.renvorix.cloud.assets.entity.asset;

public enum AssetScope {
    All, Asset, AssetPrein
}
