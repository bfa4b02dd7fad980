/*
 * Builds cache key strings from ids; prefixed keys turn a null id into "null", while idToString
 * throws.
 */
package cn.renvorix.cloud.assets.local.dao;

/**
 * key构造
 */
public class CacheKeys {

    public static String inventoryKey(Number sheetId) { return "inventory_" + sheetId ; }

    public static String idToString(Number id) { return id.toString(); }

    public static String addKey(Number sheetId) { return "add_" + sheetId ; }

}
