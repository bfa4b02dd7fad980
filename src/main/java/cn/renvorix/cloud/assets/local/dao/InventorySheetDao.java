package cn.renvorix.cloud.assets.local.dao;

import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;

import java.util.List;

/**
 * 单据列表数据dao
 *
 */
public interface InventorySheetDao {

    /**
     * 删除本地数据源 - 全部的盘点单数据
     *
     */
    void deleteAll();

    /**
     * 数据插入或替换
     */
    void insert(InventorySheet sheet);

    /**
     * 根据ID查询盘点单
     */
    InventorySheet findById(Long id);

    /**
     * 根据id删除
     */
    void deleteById(Long id);

    /**
     * 分页获取盘点单
     */
    List<InventorySheet> findPage(Long pageIndex, Long pageSize);

    /**
     * 分页搜索盘点单
     */
    List<InventorySheet> searchPage(String name, Long pageIndex, Long pageSize);

}
