/*
 * Tallies the outcome of one upload of offline inventory results, counting successes and failures
 * separately for waiting assets and for newly added profit assets. Derived getters sum the four
 * counters by category or by outcome, and toString renders them as a summary message in Chinese.
 * Setters return this, so all four counts can be set in one chained expression.
 */
package cn.renvorix.cloud.assets.entity.upload;

import java.io.Serializable;
import java.util.Locale;

public class InventoryResultStatistics implements Serializable {
    private int waitInventorySuccessNum;
    private int waitInventoryFailNum;
    private int inventoryProfitSuccessNum;
    private int inventoryProfitFailNum;

    /**
     * 计算待盘总数
     */
    public int getWaitNum(){
        return waitInventorySuccessNum + waitInventoryFailNum;
    }
    /**
     * 计算盘盈总数
     */
    public int getProfitNum() {
        return inventoryProfitSuccessNum + inventoryProfitFailNum;
    }

    /**
     * 计算上传失败总数
     */
    public int getFailNum() {
        return waitInventoryFailNum + inventoryProfitFailNum;
    }
    /**
     * 计算上传成功总数
     */
    public int getSuccessNum(){
        return waitInventorySuccessNum + inventoryProfitSuccessNum;
    }


    public int getWaitInventorySuccessNum() {
        return waitInventorySuccessNum;
    }

    public InventoryResultStatistics setWaitInventorySuccessNum(int waitInventorySuccessNum) {
        this.waitInventorySuccessNum = waitInventorySuccessNum;
        return this;
    }

    public int getWaitInventoryFailNum() {
        return waitInventoryFailNum;
    }

    public InventoryResultStatistics setWaitInventoryFailNum(int waitInventoryFailNum) {
        this.waitInventoryFailNum = waitInventoryFailNum;
        return this;
    }

    public int getInventoryProfitSuccessNum() {
        return inventoryProfitSuccessNum;
    }

    public InventoryResultStatistics setInventoryProfitSuccessNum(int inventoryProfitSuccessNum) {
        this.inventoryProfitSuccessNum = inventoryProfitSuccessNum;
        return this;
    }

    public int getInventoryProfitFailNum() {
        return inventoryProfitFailNum;
    }

    public InventoryResultStatistics setInventoryProfitFailNum(int inventoryProfitFailNum) {
        this.inventoryProfitFailNum = inventoryProfitFailNum;
        return this;
    }

    @Override
    public String toString() {
        // Formats with the default locale, so digits follow the device settings; the six numbers
        // fill the offline-asset sentence first and the profit-asset sentence second.
        return String.format(Locale.getDefault(),"本次共上传%d条离线盘点资产，%d条上传成功，%d条上传失败！本次共上传%d条新增盘盈资产，%d条上传成功，%d条上传失败！",
                getWaitNum(), waitInventorySuccessNum, waitInventoryFailNum,
                getProfitNum(), inventoryProfitSuccessNum, inventoryProfitFailNum);
    }
}
