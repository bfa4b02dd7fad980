/*
 * Keeps a local copy of inventory sheets so stocktaking can go on without a network, and uploads
 * the results later. Two stores work together: the database DAOs hold sheet rows and one
 * InventoryAssetVO row per asset for lists and counts, while a per-sheet ACache opened with
 * CacheKeys.inventoryKey(sheetId) holds JSON: the asset detail under idToString(id) and a profit
 * record under addKey(id). downloadWaitInventory fills both stores, and the query, scan and
 * statistics methods read them. submitInventoryResult and saveProfitRecord write results into both
 * stores, and uploadOfflineInventory sends those results and removes what succeeded. The methods
 * that do work run it on the io scheduler and deliver results on the main thread, except that
 * uploadOfflineInventory without a network fails at once on the calling thread.
 */
package cn.renvorix.cloud.assets.local.dao;

import android.content.Context;
import android.support.annotation.WorkerThread;

import cn.renvorix.cloud.assets.BaseApplication;
import cn.renvorix.cloud.assets.enums.FieldConfigUtil;
import cn.renvorix.cloud.assets.enums.InventoryStatus;
import cn.renvorix.cloud.assets.enums.ResultCode;
import cn.renvorix.cloud.assets.exception.ServiceException;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.Response.AssetCardResponse;
import cn.renvorix.cloud.assets.entity.Response.DataResponse;
import cn.renvorix.cloud.assets.entity.Response.DetailResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryAssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.PictureResponse;
import cn.renvorix.cloud.assets.entity.Response.ScanResponse;
import cn.renvorix.cloud.assets.entity.Response.StatisticsResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetScope;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.asset.ScanCardType;
import cn.renvorix.cloud.assets.entity.asset.ScanResult;
import cn.renvorix.cloud.assets.entity.field.SelectItemResult;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAsset;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetDetail;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheetStatistics;
import cn.renvorix.cloud.assets.entity.upload.InventoryResultStatistics;
import cn.renvorix.cloud.assets.local.AppDatabase;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.api2.CompanyApi;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.api2.PicUploadApi;
import cn.renvorix.library.util.ACache;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.StringUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 盘点表管理器
 *
 */
public class InventoryManager {

    /**
     * Created eagerly when the class loads, so the constructor runs then;
     * BaseApplication.getInstance() must already return the application by the first getInstance
     * call, because the DAOs are taken from it.
     */
    private static final InventoryManager INSTANCE = new InventoryManager();

    /**
     * Created lazily by addDisposable; only downloadWaitInventory and deleteSheet put their
     * subscriptions here, and this class only adds to it.
     */
    private CompositeDisposable disposables;
    /**
     * Stores InventorySheet rows; they are written by the download and the statistics refresh
     * after uploads, and read by the local sheet list and clearLocalData.
     */
    private final InventorySheetDao sheetDao;
    /**
     * Stores one InventoryAssetVO row per asset of a downloaded sheet, looked up by
     * inventorySheetDetailId, which is also the key of that asset's cache entries.
     */
    private final InventoryAssetProfileDao detailDao;

    /**
     * Both DAOs come from the one AppDatabase for the application context, so every method of the
     * manager works on the same tables.
     */
    private InventoryManager() {
        Context application = BaseApplication.getInstance();
        AppDatabase db = AppDatabase.getInstance(application);
        sheetDao = db.getInventorySheetDao();
        detailDao = db.getInventoryAssetProfileDao();
    }

    public static InventoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Not synchronized; calls come from the onSubscribe handlers of downloadWaitInventory and
     * deleteSheet.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Fetches the selectable values for one field and stores them through FieldConfigUtil under
     * the same key. A failed request still calls saveFieldConfig for that key, with null as the
     * data.
     */
    private void syncDictionary(final String fieldKey) {
        NetApi.queryFieldConfig(fieldKey, new Callback<SelectItemResult>() {
            @Override
            public void onSuccess(SelectItemResult result) {
                FieldConfigUtil.saveFieldConfig(AppContext.getContext(), fieldKey, result.data);
            }

            @Override
            public void onError(String errorMsg, Integer errorCode, SelectItemResult errorResponse) {
                FieldConfigUtil.saveFieldConfig(AppContext.getContext(), fieldKey, null);
            }
        });
    }

    // 保存盘盈资产到本地
    public void saveProfitRecord(InventoryAsset inventoryAsset, final Callback<AssetCardResponse> callback) {

        // Writes the profit asset into both stores: two cache entries keyed by the caller's id,
        // then a list row. Any exception in these steps reaches onError, which reports only "存储失败"
        // with no code.
        Observable.create((ObservableEmitter<AssetCardResponse> emitter) -> {
            // 存盘盈数据
            Long inventorySheetDetailId = inventoryAsset.id;
            // The caller-supplied inventoryAsset.id ties the three writes together: both cache
            // keys and the row's inventorySheetDetailId are built from it.
            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(inventoryAsset.inventorySheetId));
            // The addKey entry holds the full InventoryAsset JSON; uploadOfflineInventory reads it
            // back to build the new asset card it sends.
            cache.put(CacheKeys.addKey(inventorySheetDetailId), JsonUtils.toJson(inventoryAsset));
            // 存入转换为InventoryAssetDetail的Json到缓存
            InventoryAssetDetail inventoryAssetDetail = inventoryAsset.convertDetail();
            // The idToString entry holds the detail form under the same key and shape that
            // fetchInventoryDetail reads offline, so the new asset's detail opens without a
            // network.
            cache.put(CacheKeys.idToString(inventorySheetDetailId), JsonUtils.toJson(inventoryAssetDetail));

            // 更新列表
            InventoryAssetVO inventoryAssetVO = new InventoryAssetVO();
            inventoryAssetVO.inventorySheetDetailId = inventorySheetDetailId;
            // 盘盈资产尚无资产卡片，本地id（非空列）也取这个本地键
            inventoryAssetVO.id = inventorySheetDetailId;
            // Marked complete with status INVENTORY_PROFIT, so buildDetailStatistics counts it
            // under inventoryProfitNum and uploadOfflineInventory sends it through the profit
            // branch.
            inventoryAssetVO.isComplete = true;
            inventoryAssetVO.assetInventoryStatus = InventoryStatus.INVENTORY_PROFIT.getCode();
            inventoryAssetVO.assetInventoryStatusDesc = InventoryStatus.INVENTORY_PROFIT.getLabel();
            inventoryAssetVO.assetCode = inventoryAsset.assetCode;
            inventoryAssetVO.inventorySheetId = inventoryAsset.inventorySheetId;
            inventoryAssetVO.categoryName = inventoryAsset.categoryName;
            inventoryAssetVO.assetStatusString = inventoryAsset.assetStatusString;
            inventoryAssetVO.storeLocation = inventoryAsset.storeLocation;
            inventoryAssetVO.userId = inventoryAsset.assetUseUserId;
            inventoryAssetVO.userName = inventoryAsset.assetUseUserName;
            inventoryAssetVO.useDepartmentName = inventoryAsset.departmentName;
            // After this insert the asset appears in the sheet-scoped detailDao queries, since
            // inventorySheetId was copied from the asset above.
            detailDao.insert(inventoryAssetVO);

            AssetCardResponse assetCardResponse = new AssetCardResponse();
            assetCardResponse.code = ResultCode.SUCCESS.getCode();
            assetCardResponse.message = ResultCode.SUCCESS.getMessage();
            // data returns the local key, so the caller can refer to the saved asset by that id,
            // for example to fetch its detail.
            assetCardResponse.data = inventorySheetDetailId;

            emitter.onNext(assetCardResponse);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AssetCardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AssetCardResponse response) {
                        if (null != callback) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError("存储失败", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Callback style used by download, delete, upload and count. In each of these this class calls
     * onComplete from onSubscribe, when the work starts, and calls onSuccess or onError once it
     * ends; uploadOfflineInventory without a network calls only onError.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Throwable e);

        void onComplete();
    }

    // 下载盘点表及其待盘点资产供离线盘点使用
    public void downloadWaitInventory(InventorySheet sheet, final ResultCallback<Object> callback) {

        //1.    查询地点树，更新内存
        InventorySheetApi.getInventoryLocationTree(sheet.id, "", null);

        //2.    查询管理员，更新内存
        AdminApi.fuzzyQueryUser(false, "", null);

        //3.    查询所有公司
        CompanyApi.queryCompanyList(false, null);
        //4.    查询所有类别，更新内存
        InventorySheetApi.getInventoryCategoryTree(sheet.id, "", null);
        //5.    查询所有字典
        NetApi.getAssetSourceType(null);
        // The lookups in steps 1 to 8 are given null callbacks, so their results never reach this
        // method's callback; the asset download below goes ahead either way.
        NetApi.getIsAutoGenerateAssetCode(null);
        //6.    查询盘点表状态
        InventorySheetApi.getInventorySheetStatus(sheet.id, null);
        //7.    查询静态字段字典并保存
        syncDictionary("assetName");
        // Field dictionaries for the name, brand and model fields, each stored through
        // FieldConfigUtil by syncDictionary.
        syncDictionary("deviceBrand");
        syncDictionary("deviceModel");
        // 8.   查询列表展示字段
        InventorySheetApi.getInventoryShowInfoConfig(sheet.id, null);
        // 取到空页后置为true，结束循环下载
        final AtomicBoolean allDownloaded = new AtomicBoolean(false);
        // 本次下载自己的页码计数
        final AtomicInteger pageCounter = new AtomicInteger(0);
        // Restricts the server list to WAIT_INVENTORY assets; the status code goes in as a string
        // because the search map holds only strings.
        Map<String, String> searchMap = new HashMap<>();
        searchMap.put("assetInventoryStatus", String.valueOf(InventoryStatus.WAIT_INVENTORY.getCode()));
        // Opened once here and shared by all the parallel detail requests below, which write into
        // it from io threads.
        ACache cache = ACache.get(BaseApplication.getInstance(), CacheKeys.inventoryKey(sheet.id));
        // One subscription downloads one page. Each repeat runs this whole block again, including
        // sheetDao.insert(sheet), so the sheet row is written once per page and once more for the
        // final empty page.
        Observable.create((ObservableEmitter<List<InventoryAssetVO>> emitter) -> {
            //9.    保存盘点表信息
            sheetDao.insert(sheet);
            //10.   遍历下载待盘点列表，一页100条，进行循环下载
            int pageNo = pageCounter.incrementAndGet();
            // Pages start at 1: the counter starts at 0 for this download, and
            // each run adds one before requesting. repeatUntil resubscribes the whole chain, so
            // each repeat asks for the next page. For example, 250 waiting assets give pages 1, 2
            // and 3 with 100, 100 and 50 rows, and the empty page 4 ends the loop. The counter
            // belongs to this call, so downloads running at the same time do not share it.
            InventoryAssetListResponse inventoryAssetListResponse = InventorySheetDetailApi.queryInventoryAssetListV4(
                    sheet.id,
                    null,
                    searchMap,
                    pageNo,
                    Integer.valueOf(100)
            );
            // allDownloaded is set before onComplete because repeatUntil reads it right after
            // completion; if it were still false there, the chain would ask for yet another page.
            if (CollectionUtils.isEmpty(inventoryAssetListResponse.data.dataList)) {
                allDownloaded.set(true);
                emitter.onComplete();
            } else {
                //存入数据库
                for (InventoryAssetVO inventoryAssetVO : inventoryAssetListResponse.data.dataList) {
                    // Server rows get this sheet's id before being stored, so the sheet-scoped DAO
                    // queries such as countBySheetId, findBySheetId and deleteBySheetId find them.
                    inventoryAssetVO.inventorySheetId = sheet.id;
                }
                // Rows are stored before any detail request, so an asset whose detail comes back
                // empty is still listed locally.
                detailDao.insertAll(inventoryAssetListResponse.data.dataList);
                // The page goes on to be split into single assets, whose details are then fetched
                // in parallel on io threads.
                emitter.onNext(inventoryAssetListResponse.data.dataList);
                emitter.onComplete();
            }
        }).toFlowable(BackpressureStrategy.BUFFER)
                .flatMap((Function<List<InventoryAssetVO>, Flowable<InventoryAssetVO>>) Flowable::fromIterable)
                .parallel()
                .runOn(Schedulers.io())
                .map((Function<InventoryAssetVO, HashMap>) inventoryAssetVO -> {
                    // Runs on one of the parallel rails, one detail request per asset; the
                    // returned maps are only passed on, and onNext below ignores them.
                    Long id = inventoryAssetVO.inventorySheetDetailId;
                    // 请求接口获取详情
                    DetailResponse detailResponse = InventorySheetDetailApi.getInventoryAssetDetailV4(id, sheet.id, null);
                    // 成功则存入缓存
                    if (null != detailResponse && null != detailResponse.data) {
                        // Cached under idToString(id), the key fetchInventoryDetail reads when
                        // offline and uploadOfflineInventory reads to upload non-profit results.
                        cache.put(CacheKeys.idToString(id), JsonUtils.toJson(detailResponse.data));
                        return detailResponse.data;
                    }
                    // an empty detail leaves this asset uncached without ending the download
                    return new HashMap();
                })
                .sequential()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatUntil(allDownloaded::get)
                .toObservable()
                .subscribe(new Observer<HashMap>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept in disposables; callback.onComplete fires now, at the start, not
                        // when the download ends.
                        addDisposable(disposable);
                        if (null != callback) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception from a page or detail request ends the download, remaining
                        // pages included; rows and details stored before it stay in the database
                        // and cache.
                        LogUtils.error(throwable);
                        if (null != callback) {
                            callback.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(HashMap map) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after the empty page has set allDownloaded, and reports
                        // success with null.
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    // 统计本地盘点表各状态的资产数量
    public void getStatistics(Long sheetId, final Callback<StatisticsResponse> callback) {

        // Counts come only from the local database, so they reflect results saved on the device,
        // including ones not yet uploaded.
        Observable.create((ObservableEmitter<StatisticsResponse> emitter) -> {
            StatisticsResponse statisticsResponse = new StatisticsResponse();
            statisticsResponse.data = buildDetailStatistics(sheetId);
            statisticsResponse.code = ResultCode.SUCCESS.getCode();
            statisticsResponse.message = ResultCode.SUCCESS.getMessage();

            emitter.onNext(statisticsResponse);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatisticsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StatisticsResponse statisticsResponse) {
                        if (null != callback) {
                            callback.onSuccess(statisticsResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError("加载失败", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 在线：从服务端加载盘点表列表，并补上本地离线数量
    private Observable<DataResponse> loadDetailPageFromServer(String keyword, Long pageIndex, Long pageSize) {
        return Observable.create((ObservableEmitter<DataResponse> emitter) -> {
            // Online path; the server list is passed on as it came, apart from offlineCount.
            DataResponse sheetDetailResponse = InventorySheetApi.getInventorySheetList(keyword, pageIndex, pageSize);
            if (sheetDetailResponse.data != null && CollectionUtils.isNotEmpty(sheetDetailResponse.data.dataList)) {
                for (InventorySheet sheet : sheetDetailResponse.data.dataList) {
                    if (sheet.getDetailStatistics() != null) {
                        // offlineCount comes from detailDao.countByStatus for the sheet, so each
                        // server row also carries a count from this device; sheets without
                        // statistics are left as they are.
                        sheet.getDetailStatistics().offlineCount = detailDao.countByStatus(sheet.id);
                    }
                }
            }
            // An empty or missing page is still emitted unchanged, so the callback gets success
            // with no rows.
            emitter.onNext(sheetDetailResponse);
            emitter.onComplete();
        });
    }

    // 离线：从本地数据库加载盘点表列表
    private Observable<DataResponse> loadDetailPageFromLocal(String keyword, Long pageIndex, Long pageSize) {
        // Offline path: a blank keyword lists the local sheets page by page, otherwise searchPage
        // filters them by the keyword.
        return Observable.create((ObservableEmitter<List<InventorySheet>> emitter) -> {
            List<InventorySheet> temp;
            if (StringUtils.isBlank(keyword)) {
                temp = sheetDao.findPage(pageIndex, pageSize);
            } else {
                temp = sheetDao.searchPage(keyword, pageIndex, pageSize);
            }
            emitter.onNext(temp);
            emitter.onComplete();
        }).flatMap((Function<List<InventorySheet>, ObservableSource<InventorySheet>>) Observable::fromIterable)
                .map((Function<InventorySheet, InventorySheet>) inventorySheet -> {
                    // Statistics are rebuilt from the local asset rows and replace whatever the
                    // stored sheet row carried; each sheet costs four status counts plus one
                    // offlineCount query.
                    InventorySheetStatistics detailStatistics = buildDetailStatistics(inventorySheet.id);
                    // 设置离线数量
                    detailStatistics.offlineCount = detailDao.countByStatus(inventorySheet.id);
                    inventorySheet.setDetailStatistics(detailStatistics);
                    return inventorySheet;
                })
                .toList()
                .toObservable()
                .map((Function<List<InventorySheet>, DataResponse>) inventorySheets -> {
                    PageResult<InventorySheet> pageResult = new PageResult<>();
                    pageResult.pageIndex = pageIndex.intValue();
                    pageResult.pageSize = pageSize.intValue();
                    pageResult.dataList = inventorySheets;
                    DataResponse dataResponse = new DataResponse();
                    dataResponse.data = pageResult;

                    return dataResponse;
                });
    }

    // 统计盘点表各状态的资产数量
    @WorkerThread
    private InventorySheetStatistics buildDetailStatistics(Long sheetId) {
        // Four separate count queries, one per InventoryStatus, each with null search text. Called
        // only from io-scheduled work: getStatistics and the local sheet list.
        InventorySheetStatistics detailStatistics = new InventorySheetStatistics();
        detailStatistics.waitInventoryNum = detailDao.countAssetProfiles(sheetId, InventoryStatus.WAIT_INVENTORY.getCode(), null);
        detailStatistics.inventoryCompletedNum = detailDao.countAssetProfiles(sheetId, InventoryStatus.INVENTORY_COMPLETED.getCode(), null);
        detailStatistics.inventoryProfitNum = detailDao.countAssetProfiles(sheetId, InventoryStatus.INVENTORY_PROFIT.getCode(), null);
        detailStatistics.inventoryLossNum = detailDao.countAssetProfiles(sheetId, InventoryStatus.INVENTORY_LOSS.getCode(), null);
        return detailStatistics;
    }

    // 删除本地盘点表及其资产和缓存
    public void deleteSheet(Long sheetId, final ResultCallback<Object> callback) {
        Observable.create((ObservableEmitter<Object> emitter) -> {
            // Removes the sheet row, then its asset rows, then the sheet's whole cache, which
            // holds both the detail and the profit entries of its assets.
            sheetDao.deleteById(sheetId);
            detailDao.deleteBySheetId(sheetId);
            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(sheetId));
            cache.clear();
            emitter.onComplete();
            emitter.onNext(1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // callback.onComplete fires at subscription; onSuccess(null) follows on
                        // completion, and onError on any exception from the deletes.
                        addDisposable(d);
                        if (null != callback) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Object s) {
                    }

                    @Override
                    public void onComplete() {
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    // 分页查询本地盘点资产
    public void queryInventoryItems(final Long sheetId, final Integer status, final String searchText, final Long pageIndex, final Long pageSize, final Callback<InventoryAssetListResponse> callback) {
        Observable.create((ObservableEmitter<List<InventoryAssetVO>> emitter) -> {
            // Filters by sheet, status and search text in the DAO; the same three values go to the
            // count query below, so totalSize counts every match, not just this page. For example,
            // 230 matches with a page size of 100 give a totalSize of 230 on every page.
            List<InventoryAssetVO> inventoryAssetVOList = detailDao.findProfilesPage(sheetId, status, searchText, pageIndex, pageSize);
            emitter.onNext(inventoryAssetVOList);
            emitter.onComplete();
        }).map((Function<List<InventoryAssetVO>, InventoryAssetListResponse>) inventoryAssetVOList -> {
            PageResult<InventoryAssetVO> pageResult = new PageResult<>();
            pageResult.pageIndex = pageIndex.intValue();
            pageResult.pageSize = pageSize.intValue();
            pageResult.dataList = inventoryAssetVOList;
            pageResult.totalSize = detailDao.countAssetProfiles(sheetId, status, searchText);
            InventoryAssetListResponse inventoryAssetListResponse = new InventoryAssetListResponse();
            inventoryAssetListResponse.data = pageResult;

            return inventoryAssetListResponse;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryAssetListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InventoryAssetListResponse inventoryAssetListResponse) {
                        if (null != callback) {
                            callback.onSuccess(inventoryAssetListResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError("加载失败", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 获取盘点资产详情，离线或上传出错时读缓存
    public void fetchInventoryDetail(Long inventorySheetDetailId, Long inventorySheetId, Number assetSource, final Callback<DetailResponse> callback) {

        // Chooses the source per call: the cache when the asset's last upload failed or there is
        // no network, the server otherwise.
        Observable.create((ObservableEmitter<DetailResponse> emitter) -> {
            //1. 上传出错或离线时读缓存
            InventoryAssetVO inventoryAssetVO = detailDao.findProfileById(inventorySheetDetailId);
            // An asset flagged isUploadError reads its cached detail even when online, so the
            // result that failed to upload is shown instead of the server copy; with a network and
            // no local row the server is asked.
            if ((inventoryAssetVO != null && inventoryAssetVO.isUploadError) || !NetUtil.isNetworkConnected(AppContext.getContext())) {
                //  1.1  读缓存对应详情
                ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(inventorySheetId));
                String jsonString = cache.getAsString(CacheKeys.idToString(inventorySheetDetailId));
                if (StringUtils.isBlank(jsonString)) {
                    //  1.1.1  不成功则onError
                    emitter.onError(new ServiceException(ResultCode.HAS_NO_NETWORK.getCode(), ResultCode.HAS_NO_NETWORK.getMessage()));
                    emitter.onComplete();
                } else {
                    // Cached JSON is parsed into a plain HashMap, the same shape
                    // downloadWaitInventory caches from detailResponse.data.
                    HashMap map = JsonUtils.fromJson(jsonString, HashMap.class);
                    DetailResponse detailResponse = new DetailResponse();
                    detailResponse.data = map;
                    emitter.onNext(detailResponse);
                    emitter.onComplete();
                }
            } else {
                //  2.1 直接请求接口取得内容
                emitter.onNext(InventorySheetDetailApi.getInventoryAssetDetailV4(inventorySheetDetailId, inventorySheetId, assetSource));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DetailResponse inventoryAssetListResponse) {
                        if (null != callback) {
                            callback.onSuccess(inventoryAssetListResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            if (e instanceof ServiceException) {
                                callback.onError(e.getMessage(), ((ServiceException) e).getCode(), null);
                            } else {
                                // Any other failure reports a fixed message with code -1.
                                callback.onError("加载失败", -1, null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 保存盘点结果到本地缓存和数据库
    public void submitInventoryResult(Long inventorySheetId, Long inventorySheetDetailId, String jsonString, final Callback<BaseResponse> callback) {
        // Records a result on the device only; nothing is sent to the server until
        // uploadOfflineInventory runs.
        Observable.create((ObservableEmitter<BaseResponse> emitter) -> {
            // 1. 存入缓存
            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(inventorySheetId));
            // jsonString replaces the cached detail, so later offline reads and the non-profit
            // upload use this edited version.
            cache.put(CacheKeys.idToString(inventorySheetDetailId), jsonString);
            // 2. 更新数据库
            InventoryAssetVO inventoryAssetVO = detailDao.findProfileById(inventorySheetDetailId);
            // Without a local row only the cache is updated, and the callback still gets SUCCESS.
            if (null != inventoryAssetVO) {
                inventoryAssetVO.isComplete = true;
                // 盘盈存入
                InventoryStatus status = InventoryStatus.fromCode(inventoryAssetVO.assetInventoryStatus);
                if (status == InventoryStatus.INVENTORY_PROFIT) { // 更新盘盈状态
                    InventoryAsset inventoryAsset = InventoryAsset.fromDetail(inventorySheetId, jsonString);
                    // If fromDetail returns null, the addKey record and the display fields stay as
                    // before, but the row is still marked complete and saved.
                    if (null != inventoryAsset) {
                        cache.put(CacheKeys.addKey(inventorySheetDetailId), JsonUtils.toJson(inventoryAsset));
                        // 更新列表
                        inventoryAssetVO.assetInventoryStatus = InventoryStatus.INVENTORY_PROFIT.getCode();
                        inventoryAssetVO.assetInventoryStatusDesc = InventoryStatus.INVENTORY_PROFIT.getLabel();
                        inventoryAssetVO.assetCode = inventoryAsset.assetCode;
                        inventoryAssetVO.inventorySheetId = inventoryAsset.inventorySheetId;
                        inventoryAssetVO.categoryName = inventoryAsset.categoryName;
                        inventoryAssetVO.assetStatusString = inventoryAsset.assetStatusString;
                        inventoryAssetVO.storeLocation = inventoryAsset.storeLocation;
                        inventoryAssetVO.userId = inventoryAsset.assetUseUserId;
                        inventoryAssetVO.userName = inventoryAsset.assetUseUserName;
                        inventoryAssetVO.useDepartmentName = inventoryAsset.departmentName;
                    }
                } else { // 更新正常盘点状态
                    // 更新列表
                    inventoryAssetVO.assetInventoryStatus = InventoryStatus.INVENTORY_COMPLETED.getCode();
                    inventoryAssetVO.assetInventoryStatusDesc = InventoryStatus.INVENTORY_COMPLETED.getLabel();
                }
                // The changed row is written back through insert, the same call used for new rows.
                detailDao.insert(inventoryAssetVO);
            }
            // 返回
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.code = ResultCode.SUCCESS.getCode();
            baseResponse.message = ResultCode.SUCCESS.getMessage();

            emitter.onNext(baseResponse);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (null != callback) {
                            callback.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError("存储失败", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 按资产编码在本地查找扫码结果
    public void queryScanResult(String keyword, AssetScope scope, final Callback<ScanResponse> callback) {
        Observable.create((ObservableEmitter<ScanResponse> emitter) -> {
            // The lookup takes only the keyword, and the first returned row supplies the ids.
            List<InventoryAssetVO> inventoryAssetVOList = detailDao.findByAssetCode(keyword);
            ScanResponse scanResponse = new ScanResponse();
            // No match still returns SUCCESS with null data, so the caller tells a miss by data
            // being null.
            if (CollectionUtils.isNotEmpty(inventoryAssetVOList)) {
                ScanResult scanResult = new ScanResult();
                scanResult.id = inventoryAssetVOList.get(0).id;
                scanResult.inventorySheetDetailId = inventoryAssetVOList.get(0).inventorySheetDetailId;
                scanResult.inventorySheetId = inventoryAssetVOList.get(0).inventorySheetId;
                // Local matches are always reported as ScanCardType.AssetCard.
                scanResult.scanResultCardType = ScanCardType.AssetCard;
                scanResponse.data = scanResult;
            }
            scanResponse.code = ResultCode.SUCCESS.getCode();
            scanResponse.message = ResultCode.SUCCESS.getMessage();

            emitter.onNext(scanResponse);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ScanResponse scanResponse) {
                        if (null != callback) {
                            callback.onSuccess(scanResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            // Any exception is reported with HAS_NO_NETWORK's message and code.
                            callback.onError(ResultCode.HAS_NO_NETWORK.getMessage(), ResultCode.HAS_NO_NETWORK.getCode(), null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 有网络时从服务端加载盘点表列表，否则读本地
    public void queryDetailPage(String keyword, Long pageIndex, Long pageSize, final Callback<DataResponse> callback) {

        Observable<DataResponse> observable;
        // The source is chosen once, when the call is made; a connection lost during the server
        // request is not retried from the local store.
        if (NetUtil.isNetworkConnected(AppContext.getContext())) {
            observable = loadDetailPageFromServer(keyword, pageIndex, pageSize);
        } else {
            observable = loadDetailPageFromLocal(keyword, pageIndex, pageSize);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        if (null != callback) {
                            callback.onSuccess(dataResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            if (e instanceof ServiceException) {
                                // ServiceException keeps its message and code; other errors are
                                // logged and reported as a generic failure without a code.
                                callback.onError(e.getMessage(), ((ServiceException) e).getCode(), null);
                            } else {
                                LogUtils.error("盘点列表异常", e);
                                callback.onError("加载失败", null, null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 清空本地所有盘点数据和缓存
    public void clearLocalData() {
        Observable.create((ObservableEmitter<Object> emitter) -> {
            // 每个盘点表自己的缓存也一并清除
            for (InventorySheet sheet : sheetDao.findPage(1L, (long) Integer.MAX_VALUE)) {
                // Sheet ids are read before deleteAll below, because afterwards there is no way to
                // find which per-sheet caches exist; one page of Integer.MAX_VALUE rows is asked
                // for so that every sheet is included.
                ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(sheet.id)).clear();
            }
            // Rows go only after their caches have been cleared.
            sheetDao.deleteAll();
            detailDao.deleteAll();
            // This also clears the cache opened without a sheet key. The outcome is not reported:
            // success and errors are both ignored.
            ACache cache = ACache.get(AppContext.getContext());
            cache.clear();
            emitter.onNext(1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object emitter) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 上传离线盘点结果，返回上传统计
    public void uploadOfflineInventory(InventorySheet sheet, final ResultCallback<InventoryResultStatistics> callback) {
        // Without a network it fails at once on the calling thread with HAS_NO_NETWORK, touching
        // neither store, and callback.onComplete is not called on this path.
        if (!NetUtil.isNetworkConnected(AppContext.getContext())) {
            callback.onError(new ServiceException(ResultCode.HAS_NO_NETWORK.getCode(), ResultCode.HAS_NO_NETWORK.getMessage()));
        } else {
            Observable.create((ObservableEmitter<InventoryResultStatistics> emitter) -> {
                // 从数据库获取这个表的全部离线数据
                List<InventoryAssetVO> inventoryAssetVOList = detailDao.findBySheetId(sheet.id);
                if (CollectionUtils.isEmpty(inventoryAssetVOList)) {
                    // A sheet with no rows ends as an error whose message reports zero uploaded
                    // assets.
                    emitter.onError(new ServiceException("本次共上传0条离线盘点资产"));
                    emitter.onComplete();
                } else {
                    // Profit rows count into the first pair; every other status, loss and
                    // completed included, counts into the wait pair.
                    int inventoryProfitSuccessNum = 0;
                    int inventoryProfitFailNum = 0;
                    int waitInventorySuccessNum = 0;
                    int waitInventoryFailNum = 0;
                    for (InventoryAssetVO inventoryAssetVO : inventoryAssetVOList) {
                        Long inventorySheetDetailId = inventoryAssetVO.inventorySheetDetailId;
                        InventoryStatus inventoryStatus = InventoryStatus.fromCode(inventoryAssetVO.assetInventoryStatus);
                        // Profit rows are sent as new asset cards built from their addKey record;
                        // other rows update the existing sheet detail from their idToString
                        // record.
                        if (inventoryStatus == InventoryStatus.INVENTORY_PROFIT) { //盘盈
                            // 1.    上传分流为盘盈/盘亏，接口分流
                            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(sheet.id));
                            // The addKey JSON was written by saveProfitRecord or
                            // submitInventoryResult.
                            String inventoryAssetJson = cache.getAsString(CacheKeys.addKey(inventorySheetDetailId));
                            InventoryAsset inventoryAsset = JsonUtils.fromJson(inventoryAssetJson, InventoryAsset.class);
                            // 2.    上传盘盈则对多个图片一起进行压缩上传
                            // 2.1   上传整体多张照片
                            if (StringUtils.isNotBlank(inventoryAsset.wholePicPath)) {
                                // wholePicPath is one comma-separated string here. Remote paths
                                // are kept, local files are uploaded compressed and replaced by
                                // the returned value, and failed uploads are dropped. For example,
                                // local A, remote B and local C with C failing yield A's uploaded
                                // value, then B.
                                String[] pics = inventoryAsset.wholePicPath.split(",");
                                StringBuilder sb = new StringBuilder();
                                for (String pic : pics) {
                                    if (isRemotePicture(pic)) {
                                        sb.append(pic).append(",");
                                        continue;
                                    }
                                    PictureResponse pictureResponse = PicUploadApi.uploadCompressedPicture(pic);
                                    if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                        sb.append(pictureResponse.data).append(",");
                                    }
                                }
                                // 去掉末尾的逗号
                                if (sb.length() > 0) {
                                    // Each kept entry adds a trailing comma, so the last one is
                                    // removed; if nothing was kept, the field becomes an empty
                                    // string.
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                inventoryAsset.wholePicPath = sb.toString();
                            }
                            // 2.2 上传设备照片
                            if (StringUtils.isNotBlank(inventoryAsset.devicePicPath) && !isRemotePicture(inventoryAsset.devicePicPath)) {
                                PictureResponse pictureResponse = PicUploadApi.uploadCompressedPicture(inventoryAsset.devicePicPath);
                                if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                    inventoryAsset.devicePicPath = pictureResponse.data;
                                } else {
                                    inventoryAsset.devicePicPath = null;
                                }
                            }
                            // 2.3   上传签名照片
                            if (StringUtils.isNotBlank(inventoryAsset.signPicPath) && !isRemotePicture(inventoryAsset.signPicPath)) {
                                // The signature goes through the plain uploadPicture call instead
                                // of the compressed one, with the same keep-or-clear rule as the
                                // device picture.
                                PictureResponse pictureResponse = PicUploadApi.uploadPicture(inventoryAsset.signPicPath, null, true);
                                if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                    inventoryAsset.signPicPath = pictureResponse.data;
                                } else {
                                    inventoryAsset.signPicPath = null;
                                }
                            }
                            BaseResponse resultResponse = new BaseResponse();
                            // The local key is cleared on the object sent to the server;
                            // inventorySheetDetailId above still holds it for the local cleanup.
                            inventoryAsset.id = null;

                            try {
                                // Exceptions become a failed response: a ServiceException keeps
                                // its code and message, anything else becomes HAS_NO_NETWORK with
                                // a retry message, so the loop goes on to the next asset.
                                resultResponse = InventorySheetDetailApi.addInventoryProfitAssetCard(inventoryAsset);
                            } catch (ServiceException e) {
                                resultResponse.code = e.getCode();
                                resultResponse.message = e.getMessage();
                            } catch (Exception e) {
                                resultResponse.code = ResultCode.HAS_NO_NETWORK.getCode();
                                resultResponse.message = "确认盘点接口请求失败，请稍后重试";
                            }
                            // 2.4   根据上传结果更新
                            if (resultResponse.code == ResultCode.SUCCESS.getCode().intValue()) {
                                // On success the local row and the addKey record are removed, so a
                                // later upload does not send the card again.
                                inventoryProfitSuccessNum++;
                                // 1.1  数据库更新，从列表中删除
                                detailDao.deleteById(inventorySheetDetailId);
                                // 1.2  删除对应缓存
                                cache.remove(CacheKeys.addKey(inventorySheetDetailId));

                                // 更新盘点表统计数据
                                StatisticsResponse statisticsResponse = InventorySheetDetailApi.getStatisticsAndStatus(sheet.id);
                                // Server statistics are fetched after each success and stored on
                                // the local sheet row if it still exists; a failed refresh leaves
                                // the old statistics.
                                if (ResultCode.SUCCESS.getCode().intValue() == statisticsResponse.code) {
                                    InventorySheet inventorySheet = sheetDao.findById(sheet.id);
                                    if (inventorySheet != null) {
                                        inventorySheet.setDetailStatistics(statisticsResponse.data);
                                        sheetDao.insert(inventorySheet);
                                    }
                                }
                            } else {
                                inventoryProfitFailNum++;
                                // 3.1   未成功更新状态
                                inventoryAssetVO.isUploadError = true;
                                inventoryAssetVO.uploadError = resultResponse.message;
                                detailDao.insert(inventoryAssetVO);
                            }
                        } else { //盘亏/其他
                            // 1    取缓存对应详情
                            ACache cache = ACache.get(AppContext.getContext(), CacheKeys.inventoryKey(sheet.id));
                            // Non-profit rows upload from the cached detail; when none is cached
                            // the row counts as failed and is skipped without its error flag being
                            // set.
                            String jsonString = cache.getAsString(CacheKeys.idToString(inventorySheetDetailId));
                            if (StringUtils.isBlank(jsonString)) {
                                waitInventoryFailNum++;
                                continue;
                            }
                            // The same JSON is parsed twice: the map keeps every cached key, the
                            // typed object carries the picture fields rewritten below, and both go
                            // to JsonUtils.toJsonMerged to build the request body.
                            HashMap hashMap = JsonUtils.fromJson(jsonString, HashMap.class);
                            InventoryAssetDetail inventoryAssetDetail = JsonUtils.fromJson(jsonString, InventoryAssetDetail.class);
                            // 2    上传接口
                            // 2.1   上传压缩图片
                            List<String> newWholePicPaths = new ArrayList<>();
                            // wholePicPath is a list in the detail form; an empty or missing list
                            // is left as it is. Remote entries are kept, local ones are uploaded
                            // compressed, and failed ones are dropped.
                            if (CollectionUtils.isNotEmpty(inventoryAssetDetail.wholePicPath)) {
                                for (String wholePicPath : inventoryAssetDetail.wholePicPath) {
                                    if (isRemotePicture(wholePicPath)) {
                                        newWholePicPaths.add(wholePicPath);
                                        continue;
                                    }
                                    PictureResponse pictureResponse = PicUploadApi.uploadCompressedPicture(wholePicPath);
                                    if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                        newWholePicPaths.add(pictureResponse.data);
                                    }
                                }
                                inventoryAssetDetail.wholePicPath = newWholePicPaths;
                            }
                            // 2.2 上传设备照片
                            if (StringUtils.isNotBlank(inventoryAssetDetail.devicePicPath) && !isRemotePicture(inventoryAssetDetail.devicePicPath)) {
                                PictureResponse pictureResponse = PicUploadApi.uploadCompressedPicture(inventoryAssetDetail.devicePicPath);
                                if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                    inventoryAssetDetail.devicePicPath = pictureResponse.data;
                                } else {
                                    inventoryAssetDetail.devicePicPath = null;
                                }
                            }
                            // 2.3   上传签名照片
                            if (StringUtils.isNotBlank(inventoryAssetDetail.signPicPath) && !isRemotePicture(inventoryAssetDetail.signPicPath)) {
                                PictureResponse pictureResponse = PicUploadApi.uploadPicture(inventoryAssetDetail.signPicPath, null, true);
                                if (ResultCode.SUCCESS.getCode().intValue() == pictureResponse.code) {
                                    inventoryAssetDetail.signPicPath = pictureResponse.data;
                                } else {
                                    inventoryAssetDetail.signPicPath = null;
                                }
                            }
                            BaseResponse resultResponse = new BaseResponse();
                            try {
                                // sheet.id and the row's inventorySheetDetailId name the detail
                                // being updated on the server.
                                resultResponse = InventorySheetDetailApi.updateOrAuditInventorySheetDetailV4(sheet.id, inventorySheetDetailId, JsonUtils.toJsonMerged(hashMap, inventoryAssetDetail));
                            } catch (ServiceException e) {
                                resultResponse.code = e.getCode();
                                resultResponse.message = e.getMessage();
                            } catch (Exception e) {
                                resultResponse.code = ResultCode.HAS_NO_NETWORK.getCode();
                                resultResponse.message = "确认盘点接口请求失败，请稍后重试";
                            }
                            // 2.4   根据上传结果更新
                            if (resultResponse.code == ResultCode.SUCCESS.getCode().intValue()) {
                                // On success the row and its idToString cache entry are removed,
                                // so the asset leaves the local list and counts.
                                waitInventorySuccessNum++;
                                // 1.1  数据库更新，从列表中删除
                                detailDao.deleteById(inventorySheetDetailId);
                                // 1.2  删除对应缓存
                                cache.remove(CacheKeys.idToString(inventorySheetDetailId));
                                // 更新盘点表统计数据
                                StatisticsResponse statisticsResponse = InventorySheetDetailApi.getStatisticsAndStatus(sheet.id);
                                if (ResultCode.SUCCESS.getCode().intValue() == statisticsResponse.code) {
                                    InventorySheet inventorySheet = sheetDao.findById(sheet.id);
                                    if (inventorySheet != null) {
                                        inventorySheet.setDetailStatistics(statisticsResponse.data);
                                        sheetDao.insert(inventorySheet);
                                    }
                                }
                            } else {
                                // A failed row stays with isUploadError and the message, as in the
                                // profit branch.
                                waitInventoryFailNum++;
                                // 3.1   未成功更新状态
                                inventoryAssetVO.isUploadError = true;
                                inventoryAssetVO.uploadError = resultResponse.message;
                                detailDao.insert(inventoryAssetVO);
                            }
                        }
                    }
                    // 5    返回统计到页面
                    InventoryResultStatistics resultStatistics = new InventoryResultStatistics()
                            .setInventoryProfitSuccessNum(inventoryProfitSuccessNum)
                            .setInventoryProfitFailNum(inventoryProfitFailNum)
                            .setWaitInventorySuccessNum(waitInventorySuccessNum)
                            .setWaitInventoryFailNum(waitInventoryFailNum);
                    // Emitted once after every row has been tried, whatever the mix of successes
                    // and failures.
                    emitter.onNext(resultStatistics);
                    emitter.onComplete();
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<InventoryResultStatistics>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // callback.onComplete fires when the upload starts; onSuccess follows
                            // with the counts, or onError for an empty sheet or an exception
                            // outside the per-row try blocks.
                            if (null != callback) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onNext(InventoryResultStatistics inventoryResultStatistics) {
                            if (null != callback) {
                                callback.onSuccess(inventoryResultStatistics);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    // 已在服务器上的图片（网址）原样保留，只上传本地图片
    private static boolean isRemotePicture(String path) {
        // Case-sensitive prefix test; any other string, a relative path included, is treated as a
        // local file to upload.
        return path.startsWith("http://") || path.startsWith("https://");
    }

    // 列出本地盘点表的全部资产
    public void listInventoryItems(final Long sheetId, final Callback<InventoryAssetListResponse> callback) {

        Observable.create((ObservableEmitter<InventoryAssetListResponse> emitter) -> {
            // Returns every row of the sheet with no paging; totalSize is simply the list size, so
            // 37 rows give a totalSize of 37.
            List<InventoryAssetVO> inventoryAssetVOList = detailDao.listBySheetId(sheetId);
            InventoryAssetListResponse inventoryAssetListResponse = new InventoryAssetListResponse();
            PageResult<InventoryAssetVO> pageResult = new PageResult<>(inventoryAssetVOList);
            pageResult.totalSize = inventoryAssetVOList.size();
            inventoryAssetListResponse.data = pageResult;
            emitter.onNext(inventoryAssetListResponse);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InventoryAssetListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InventoryAssetListResponse inventoryAssetListResponse) {
                        if (null != callback) {
                            callback.onSuccess(inventoryAssetListResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError("加载失败", null, null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 统计本地盘点表的资产数量
    public void countWaitingItems(final Long sheetId, final ResultCallback<Integer> callback) {
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            // Reports detailDao.countBySheetId for the sheet through ResultCallback: onComplete at
            // subscription, then onSuccess with the count, or onError if the query throws.
            int count = detailDao.countBySheetId(sheetId);
            emitter.onNext(count);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        callback.onSuccess(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
