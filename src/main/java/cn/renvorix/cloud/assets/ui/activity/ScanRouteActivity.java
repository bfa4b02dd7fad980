/*
 * Scanner screen built on the zxing CaptureActivity that turns decoded text into an action chosen
 * by the integer scanType from the launching Intent. The override a normalises the text and pulls
 * a company id and a code out of several link forms. It then either returns the result to the
 * caller or queries the server through AssetCardApi or ConsumeApi. Server hits are dispatched by
 * routeByResultType to asset, pre-storage or inventory screens, and misses fall back to the search
 * screens in routeByScanCode. inventoryBillId and inventorySheet come from the Intent for type 4,
 * while inventorySheetDetailId is filled only by an offline query response and later read by
 * checkInventoryAsset.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.AnalyticsHelper;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AssetCardApi;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.entity.Response.ExistStatusResponse;
import cn.renvorix.cloud.assets.entity.Response.ScanResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetScope;
import cn.renvorix.cloud.assets.entity.asset.ScanCardType;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.material.MaterialDataResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.NetUtil;

import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;

/**
 * desc : 扫码结果分发 Activity
 */

public class ScanRouteActivity extends CaptureActivity {

    /**
     * Defaults to 0 when the Intent carries no scanType, which sends results through the default
     * branch of a to finishWithResult.
     */
    private int scanType = 0;

    /**
     * Read in onCreate for type 4, where values not above 0 become null; queryScanCode also
     * overwrites it from the response when the device is offline.
     */
    private Long inventoryBillId;

    /**
     * Only assigned from a scan response while offline, and passed to the inventory detail screen
     * only in that same offline state.
     */
    private Long inventorySheetDetailId;

    private InventorySheet inventorySheet;

    /**
     * 打开扫描，参数
     *
     * @param scanType 扫码类型
     * @return 扫描Activity需要的参数
     */
    public static Bundle createArguments(int scanType) {
        Bundle bundle = new Bundle();
        bundle.putInt("scanType", scanType);
        return bundle;
    }

    /**
     * Writes the width() and height() of h_3, the parsed code and, when one was found, the company
     * id into the launching Intent, then returns it as RESULT_OK.
     */
    private void finishWithResult(String result, Long companyId) {
        Intent intent = getIntent();
        intent.putExtra("width", h_3.width());
        intent.putExtra("height", h_3.height());
        intent.putExtra("result", result);
        if (companyId != null) {
            intent.putExtra("companyId", companyId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 直接返回二维码大小及内容，不做处理
     *
     * @param result 二维码内容
     */
    private void finishWithScanResult(String result) {
        Intent intent = getIntent();
        intent.putExtra("width", h_3.width());
        intent.putExtra("height", h_3.height());
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 扫码返回资产
     *
     * @param assetCardId 资产ID
     */
    void finishWithAssetCardId(Long assetCardId) {
        // Reuses the launching Intent as the result, so any extras it arrived with go back to the
        // caller too.
        getIntent().putExtra("assetCardId", assetCardId);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * 根据编号跳转搜索
     *
     * @param scanCode 编号
     */
    void routeByScanCode(String scanCode) {
        Bundle bundle = new Bundle();
        bundle.putString("scanCode", scanCode);

        // Every branch except 6 opens a search screen seeded with scanCode and leaves this
        // activity running. Type 6, which Builder.start opens for a result, instead shows a toast
        // and finishes with RESULT_CANCELED.
        switch (scanType) {
            case 4:
                //扫描盘点时所进行的搜索
                bundle.putSerializable("inventoryBillId", inventoryBillId);
                bundle.putSerializable("InventorySheet", inventorySheet);
                openActivity(InventoryAssetSearchActivity.class, bundle);
                break;
            case 5:
                //扫描待入库资产时所进行的搜索
                openActivity(PendingStorageAssetSearchActivity.class, bundle);
                break;
            case 6:
                showToast("资产不存在");
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                //跳转至搜索界面
                openActivity(AssetSearchActivity.class, bundle);
                break;
        }

    }

    /**
     * 根据扫描的目标类型进行查询
     *
     * @param scanCode  编号
     * @param companyId 公司ID
     * @param scope     查询范围：AssetScope.All、AssetScope.Asset、AssetScope.AssetPrein
     */
    void routeByScanTarget(String scanCode, Long companyId, AssetScope scope) {
        // Always asks for a normal lookup with returnNull false; only type 3 calls queryScanCode
        // directly with true.
        queryScanCode(scanCode, companyId, false, scope);
    }

    /**
     * 根据结果类型进行跳转
     *
     * @param scanCode      编号
     * @param resultId      结果实体ID
     * @param scanCardTypes 结果类型，AssetCard、AssetCardPrein 以外的类型按编号搜索
     */
    void routeByResultType(String scanCode, Long resultId, ScanCardType scanCardTypes) {
        Bundle bundle = new Bundle();
        // An AssetCard hit goes three ways: type 6 returns the id to the caller, type 4 checks it
        // against the inventory bill, and every other type opens asset detail. A pre-storage hit
        // opens its own detail, and any other card type falls back to searching by the code.
        switch (scanCardTypes) {
            case AssetCard:
                bundle.putLong("assetCardId", resultId);
                //扫码录入，直接返回
                if (6 == scanType) {
                    finishWithAssetCardId(resultId);
                } else if (4 == scanType) {
                    checkInventoryAsset(resultId);
                } else {
                    //跳转到资产详情
                    openActivity(AssetDetailActivity.class, bundle);
                }
                break;
            case AssetCardPrein:
                bundle.putLong("preinAssetProfileId", resultId);
                //跳转到资产预增档详情
                openActivity(PendingStorageAssetDetailActivity.class, bundle);
                break;
            default:
                routeByScanCode(scanCode);
                break;
        }
    }

    /**
     * 根据资产编号到服务器查询相关资产
     *
     * @param scanCode  编号
     * @param companyId 公司ID
     * @param scope     查询范围：AssetScope.All、AssetScope.Asset、AssetScope.AssetPrein
     * @param returnNull 找不到结果时，是否返回null
     */
    void queryScanCode(final String scanCode, Long companyId, Boolean returnNull, AssetScope scope) {
        // A null code does nothing, not even closing the screen; calls coming from a never pass
        // null because the code is trimmed from a non-null string.
        if (scanCode != null) {
            showProgressDialog(null, true);
            AssetCardApi.getAssetCardByScan(scanCode, scope, returnNull, new Callback<ScanResponse>() {
                @Override
                public void onSuccess(ScanResponse response) {
                    dismissProgressDialog();
                    // A response without data or without an id counts as not found and routes to
                    // search by code, which for type 6 cancels the scan.
                    if (response.data != null && response.data.id != null) {
                        //离线时记录盘点单信息
                        if (!NetUtil.isNetworkConnected(activity)) {
                            inventoryBillId = response.data.inventorySheetId;
                            inventorySheetDetailId = response.data.inventorySheetDetailId;
                        }
                        //有查询结果，根据结果进行跳转
                        routeByResultType(scanCode, response.data.id, response.data.scanResultCardType);
                    } else {
                        routeByScanCode(scanCode);
                    }
                }

                @Override
                public void onError(String message, Integer code, ScanResponse response) {
                    // A failure toasts the server message and closes the scanner without setting a
                    // result, so a caller waiting for one receives RESULT_CANCELED.
                    dismissProgressDialog();
                    showToast(message);
                    finish();
                }
            });
        }
    }

    @Override
    protected void a(String resultFrom, String decoderName) {
        // startTime is set at the end of onCreate, so duration runs from screen creation to this
        // decode.
        long duration = System.currentTimeMillis() - startTime;
        // The bound keeps the int cast from overflowing; a gap of Integer.MAX_VALUE ms or more is
        // simply not tracked.
        if (duration < Integer.MAX_VALUE) {
            AnalyticsHelper.trackScan(decoderName, (int) duration);
        }

        String result;
        // A null text becomes empty, so every later regex, substring and trim call works on a
        // non-null string.
        if (resultFrom == null) {
            resultFrom = "";
        } else {
            resultFrom = resultFrom.trim();
        }
        result = resultFrom;
        Long companyId = null;
        //从二维码链接中解析公司ID和编号
        if (resultFrom.matches("^https?://.+/device/[0-9a-zA-Z]+/[0-9]+/.+$")) {
            String tmp = resultFrom.replaceAll("https?://.+/device/[^/]+/", "");
            int p = tmp.indexOf("/");
            if (p > 0) {
                companyId = Long.parseLong(tmp.substring(0, p));
                result = tmp.substring(p + 1, tmp.length());
            }
        }

        // Same company-and-code split for a second link form on one fixed host, whose path is /d/,
        // a segment, digits and then the code.
        if (resultFrom.matches("^https?://epandian\\.(cn|com)/d/[0-9a-zA-Z]+/[0-9]+/.+$")) {
            String tmp = resultFrom.replaceAll("https?://epandian\\.(cn|com)/d/[^/]+/", "");
            int p = tmp.indexOf("/");
            if (p > 0) {
                companyId = Long.parseLong(tmp.substring(0, p));
                result = tmp.substring(p + 1, tmp.length());
            }
        }

        // These two link forms carry no company id, so companyId stays null and only the trailing
        // device segment or sn query value is kept as the code.
        if (resultFrom.matches("^https?://www\\.edianzu\\.(cn|com)/device/[^/]+$")) {
            result = resultFrom.replaceAll("https?://www\\.edianzu\\.(cn|com)/device/", "");
        }

        if (resultFrom.matches("^https?://t\\.edianzu\\.(cn|com)/php/searchSN\\.php\\?sn=.*$")) {
            result = resultFrom.replaceAll("https?://t\\.edianzu\\.(cn|com)/php/searchSN\\.php\\?sn=", "");
        }
        result = result.trim();
        // Types 1, 4, 5 and 6 look up the code with returnNull false in different scopes, and type
        // 3 looks up assets with returnNull true. Type 7 searches material archives, -1 returns
        // the unparsed text, and 2 and any unlisted type return the parsed code with its company
        // id.
        switch (scanType) {
            case 1:
                routeByScanTarget(result, companyId, AssetScope.All);
                break;
            case 3:
                queryScanCode(result, companyId, true, AssetScope.Asset);
                break;
            case 2:
                finishWithResult(result, companyId);
                break;
            case 5:
                routeByScanTarget(result, companyId, AssetScope.AssetPrein);
                break;
            case 4:
                routeByScanTarget(result, companyId, AssetScope.Asset);
                break;
            case 6:
                routeByScanTarget(result, companyId, AssetScope.Asset);
                break;
            case -1://直接获取二维码信息
                finishWithScanResult(resultFrom);
                break;
            case 7:
                queryMaterialArchive(result);
                break;
            default:
                finishWithResult(result, companyId);
                break;
        }
    }

    /**
     * 获取指定盘点单中指定资产id的资产信息
     *
     * @param assetCardId 资产id
     */
    void checkInventoryAsset(Long assetCardId) {
        // Built before the existence check so both the direct path and the dialog's confirm button
        // start the same detail screen with the bill id, asset id and scan flag.
        InventoryAssetDetailActivity.IntentBuilder intentBuilder = new InventoryAssetDetailActivity.IntentBuilder(activity)
                .setBillId(inventoryBillId)
                .setAssetCardId(assetCardId)
                .setFromScan();
        // Offline, the detail id saved by queryScanCode is handed on as well; online it is left
        // unset.
        if (!NetUtil.isNetworkConnected(this)) {
            intentBuilder.setAssetId(inventorySheetDetailId);
        }
        InventorySheetDetailApi.getExistStatus(inventoryBillId, assetCardId, new Callback<ExistStatusResponse>() {
            @Override
            public void onSuccess(ExistStatusResponse resp) {
                if (resp.data != null && resp.data.existStatus != null
                        ) {
                    // An existStatus of 1 opens the detail directly. Any other non-null value asks
                    // the user first, and cancelling closes the scanner.
                    if (resp.data.existStatus == 1) {
                        intentBuilder.start();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage("当前资产不在盘点单中，是否继续盘点该资产")
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                    intentBuilder.start();
                                })
                                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                                    finish();
                                })
                                .show();

                    }
                } else {
                    // Missing data or status is routed into the same handling as a failed request,
                    // which logs and toasts but does not close the screen.
                    onError("查询盘点资产状态异常，请重试", null, null);
                }
            }

            @Override
            public void onError(String message, Integer code, ExistStatusResponse resp) {
                logError(message);
                showToast(message);
            }
        });
    }

    /**
     * 根据编号查询物料档案
     *
     * @param scanCode 编号
     */
    void queryMaterialArchive(final String scanCode) {
        // Whatever the server answers, including an error, the scanner finishes after this lookup.
        showProgressDialog(null, true);
        ConsumeApi.findMaterialByScan(scanCode, new Callback<MaterialDataResult>() {
            @Override
            public void onSuccess(MaterialDataResult response) {
                dismissProgressDialog();
                // A found material opens the edit screen with a MaterialDetail built from it and
                // editing enabled; otherwise the code seeds the material search.
                if (response.data != null && response.data.materialData != null) {
                    new ConsumeMaterialArchivesEditActivity.Builder(activity)
                            .setMaterialEditable(true)
                            .setMaterialModel(new MaterialDetail(response.data.materialData))
                            .start();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("scanCode", scanCode);
                    //跳转至物料搜索界面
                    openActivity(ConsumeMaterialSearchActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onError(String message, Integer code, MaterialDataResult response) {
                dismissProgressDialog();
                showToast(message);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("scanType")) {
            scanType = getIntent().getIntExtra("scanType", 0);
        }
        // Type 4 needs a bill id extra; without one a toast is shown and onCreate returns early.
        if (scanType == 4) {
            if (!getIntent().hasExtra("inventoryBillId")) {
                showToast("盘点单错误，请退出重试");
                return;
            }
            inventoryBillId = getIntent().getLongExtra("inventoryBillId", -1);
            // getLongExtra gives -1 when the value is missing, and any id of 0 or below is stored
            // as null.
            inventoryBillId = inventoryBillId > 0 ? inventoryBillId : null;
            if (getIntent().hasExtra("InventorySheet")) {
                inventorySheet = (InventorySheet) getIntent().getSerializableExtra("InventorySheet");
            }
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the MobclickAgent analytics SDK in matching pairs so
        // page time is counted.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Set at the end of onCreate; read by a to time the decode.
     */
    private long startTime;

    /**
     * Collects extras and launches the scanner from a TBaseActivity; setScanType both remembers
     * the type and stores it as the scanType extra that onCreate reads.
     */
    public static class Builder {
        private TBaseActivity activity;
        private Bundle extras = new Bundle();
        private int scanType;
        /**
         * Used unless setRequestCode changes it, and only for the types that start opens for a
         * result.
         */
        private int requestCode = 160;

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            // Types 6, -1, 0 and 2 hand data back through setResult, so they are opened with
            // requestCode. A Builder never given a type also lands here, because scanType starts
            // at 0.
            if (6 == scanType
                    || -1 == scanType
                    || 0 == scanType
                    || 2 == scanType
                    ) {
                //有回传值设置
                activity.openActivity(ScanRouteActivity.class, requestCode, extras);
            } else {
                //单纯打开
                activity.openActivity(ScanRouteActivity.class, extras);
            }
        }

        public Builder setScanType(int scanType) {
            this.scanType = scanType;
            this.extras.putInt("scanType", scanType);
            return this;
        }
    }
}
