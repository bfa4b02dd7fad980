/*
 * Reads and writes locally stored inventory asset rows. Most queries are abstract and left to a
 * subclass to implement. The two concrete methods build SQL text with ? placeholders and a
 * parallel argument list, then pass a SimpleSQLiteQuery to findProfilesByQuery or countByQuery.
 * findProfilesPage and countAssetProfiles apply the same sheet, status and code filters, so a
 * count taken with the same arguments gives the total behind the pages.
 */
package cn.renvorix.cloud.assets.local.dao;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteQuery;

import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产列表数据dao
 *
 */
public abstract class InventoryAssetProfileDao {

    /**
     * 根据盘点单据ID查询盘点资产
     */
    abstract List<InventoryAssetVO> findBySheetId(Long sheetId);

    /**
     * 根据查询条件获取资产列表
     */
    abstract List<InventoryAssetVO> findProfilesByQuery(SupportSQLiteQuery supportQuery);

    /**
     * 分页查询资产列表
     */
    List<InventoryAssetVO> findProfilesPage(Long sheetId, Integer assetStatus, String assetCode, Long pageIndex, Long pageSize) {
        // Each ? appended below gets its value added here in the same order, because
        // SimpleSQLiteQuery binds arguments by position.
        List<Object> args = new ArrayList<>();
        StringBuilder query = new StringBuilder("select * from inventoryassetprofile");

        // 单据ID
        query.append(" where inventorySheetId = ?");
        args.add(sheetId);

        // 状态类型
        if (assetStatus != null) {
            query.append(" and assetInventoryStatus = ?");
            args.add(assetStatus);
        }

        // 资产编号
        if (StringUtils.isNotBlank(assetCode)) {
            // The code is bound as an argument and wrapped in % on the SQL side, giving a
            // substring match; a null or blank code adds no filter at all.
            query.append(" and assetCode like '%'||?||'%'");
            args.add(assetCode);
        }

        // 分页
        query.append(" limit ?");
        args.add(pageSize);

        query.append(" offset ?");
        // The offset skips the earlier pages: pageIndex 3 with pageSize 20 gives limit 20 offset
        // 40, so pageIndex counts from 1. A null pageIndex or pageSize throws NullPointerException
        // when unboxed here.
        args.add(pageSize * (pageIndex - 1));

        LogUtils.debug(query.toString() + args.toString());
        return findProfilesByQuery(new SimpleSQLiteQuery(query.toString(), args.toArray()));
    }

    /**
     * 根据资产编号查询盘点资产列表
     */
    abstract List<InventoryAssetVO> findByAssetCode(String assetCode);

    /**
     * 根据ID查询盘点资产
     */
    abstract InventoryAssetVO findProfileById(Long id);

    /**
     * 根据盘点单ID查询盘点资产
     */
    abstract List<InventoryAssetVO> listBySheetId(Long sheetId);

    /**
     * 删除本地数据源 - 全部的盘点资产数据
     *
     */
    abstract void deleteAll();

    /**
     * 删除本地数据源 - 根据盘点单ID
     */
    abstract void deleteBySheetId(Long sheetId);

    /**
     * 批量插入数据
     */
    abstract void insertAll(List<InventoryAssetVO> sheet);

    /**
     * 插入数据
     */
    abstract void insert(InventoryAssetVO sheet);

    /**
     * 根据ID删除资产
     */
    abstract void deleteById(Long id);

    /**
     * 统计数据量
     */
    abstract int countByQuery(SupportSQLiteQuery supportQuery);

    /**
     * 统计数据量
     */
    int countAssetProfiles(Long sheetId, Integer assetStatus, String assetCode) {
        List<Object> args = new ArrayList<>();
        // Uses the same filters as findProfilesPage but has no limit or offset, so the result
        // counts every matching row of the sheet, not one page.
        StringBuilder query = new StringBuilder("select count(*) from inventoryassetprofile");

        query.append(" where inventorySheetId = ?");
        args.add(sheetId);

        if (assetStatus != null) {
            query.append(" and assetInventoryStatus = ?");
            args.add(assetStatus);
        }

        if (StringUtils.isNotBlank(assetCode)) {
            query.append(" and assetCode like '%'||?||'%'");
            args.add(assetCode);
        }

        LogUtils.debug(query.toString() + args.toString());
        return countByQuery(new SimpleSQLiteQuery(query.toString(), args.toArray()));
    }

    /**
     * 根据盘点单ID统计资产项
     */
    abstract int countBySheetId(Long sheetId);

    /**
     * 按状态统计资产项
     */
    abstract int countByStatus(Long assetInventoryStatus);

}
