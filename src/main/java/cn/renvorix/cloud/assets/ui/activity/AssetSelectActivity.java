/*
 * Lists assets filtered by a parameter map, lets the user pick several, and starts the operation
 * named by the operationName extra on them. On confirm, the selected ids are first checked with
 * the server: any match shows a message and stops, while no match or a failed check goes on. The
 * chosen operation then checks the selected assets' statuses and opens the matching screen. This
 * screen finishes only when a screen was opened or the name matched no case.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.AssetCardApi;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.MapResponse;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.ui.adapter.AssetListAdapter;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetSelectActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    @BindView(R.id.tv_activity_asset_select_head_info)
    TextView tvHeadInfo;
    /**
     * Same instance as adapter, kept with its concrete type so the selected items can be read.
     */
    private AssetListAdapter listAdapter;
    private String operationName;
    /**
     * Filter passed unchanged to getAssetCardList in requestData.
     */
    private HashMap paramMap;

    @OnClick(R.id.iv_dialog_asset_select_close)
    public void toClose() {
        finish();
    }

    @OnClick(R.id.iv_activity_asset_select_more_operator)
    public void toOperatorPage() {
        ArrayList<AssetSnapshot> assetList = listAdapter.getSelectedItems();
        if (CollectionUtils.isEmpty(assetList)) {
            showToast("请选择资产");
        } else {
            List<Long> ids = new ArrayList<>();
            for (AssetSnapshot assetSnapshot : assetList) {
                ids.add(assetSnapshot.id);
            }
            showProgressDialog(null, true);
            AssetCardApi.findAssetInOperationSheet(ids, new Callback<MapResponse>() {
                @Override
                public void onSuccess(MapResponse result) {
                    dismissProgressDialog();
                    // A non-empty map means some selected assets were found in an operation sheet;
                    // a message built from it is shown and no screen opens.
                    if (result.data != null && result.data.size() > 0) {
                        // 返回数据不为空时只提示，不继续操作
                        new AlertDialog.Builder(activity)
                                .setMessage(AssetHelper.buildPendingSignMessage(result.data))
                                .setNegativeButton(R.string.ok, null)
                                .show();
                    } else {
                        startOperation(assetList);
                    }
                }

                @Override
                public void onError(String message, Integer code, MapResponse data) {
                    dismissProgressDialog();
                    // A failed check does not block the operation; it is logged and the flow goes
                    // on as if nothing was found.
                    logError(message);
                    // 出错
                    startOperation(assetList);
                }
            });
        }
    }

    private void startOperation(ArrayList<AssetSnapshot> assetList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AssetCardSimpleModelList", assetList);

        // Each branch checks statuses first; a failed check returns before finish(), leaving this
        // screen open with its selection, while a name matching no case falls through to finish()
        // without opening anything.
        switch (operationName) {
            case "派发":
                // 只允许选择库存中的资产
                if (allInStatus(AssetStatus.STORAGE)) {
                    openActivity(AssetReceiveActivity.class, bundle);
                } else {
                    return;
                }
                break;
            case "借出":
                // 只允许选择库存中的资产
                if (allInStatus(AssetStatus.STORAGE)) {
                    openActivity(AssetBorrowActivity.class, bundle);
                } else {
                    return;
                }
                break;
            case "变更领用人":
                // 只允许选择已领用的资产
                if (allInStatus(AssetStatus.RECEIVED)) {
                    openActivity(AssetChangeUserActivity.class, bundle);
                } else {
                    return;
                }
                break;
            case "退还":
                // 允许领用或借用状态的资产
                if (AssetStatus.getReceivedOrBorrowCodes().containsAll(collectStatuses(assetList))) {
                    openActivity(AssetReturnActivity.class, bundle);
                } else {
                    showError(String.format("请选择%s状态的资产", "领用或借用"));
                    return;
                }
                break;
        }

        finish();
    }

    /**
     * Returns one status per asset in list order, with duplicates kept.
     */
    public List<Integer> collectStatuses(ArrayList<AssetSnapshot> data) {
        List<Integer> statuses = new ArrayList<>();
        for (AssetSnapshot assetSnapshot : data) {
            statuses.add(assetSnapshot.assetStatus);
        }
        return statuses;
    }

    /**
     * 判断选中的资产是否全部为指定的状态
     */
    public boolean allInStatus(AssetStatus status) {
        // Reads the adapter's current selection rather than a passed list, and stops at the first
        // asset whose status code differs, showing the expected status's label; an empty selection
        // gives true.
        ArrayList<AssetSnapshot> selectedItems = listAdapter.getSelectedItems();
        for (AssetSnapshot selectedItem : selectedItems) {
            if (status.getCode().equals(selectedItem.assetStatus)) {
                continue;
            } else {
                showError(String.format("请选择%s状态的资产", status.getLabel()));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void enforcePortrait() {
        operationName = getIntent().getStringExtra("operationName");
        paramMap = (HashMap) getIntent().getSerializableExtra("paramMap");

        // With no operation name the screen closes before setContentView, so no views are bound.
        if (TextUtils.isEmpty(operationName)) {
            showToast("传递信息异常，请退出重试");
            finish();
            return;
        }

        setContentView(R.layout.activity_asset_select);
        ButterKnife.bind(this);
        tvHeadInfo.setText(String.format("请选择要%s的资产", operationName));
        // Both fields hold the same adapter, so the base list and the selection logic work on one
        // set of rows.
        adapter = listAdapter = new AssetListAdapter(activity, true);
    }

    @Override
    public void requestData() {
        NetApi.getAssetCardList(null, null, paramMap, requestPage, pageSize, new Callback<AssetListResponse>() {
            @Override
            public void onSuccess(AssetListResponse response) {
                onLoadResult(response.data);
            }

            @Override
            public void onError(String message, Integer code, AssetListResponse data) {
                logError("获取资产列表数据失败！" + message);
                showToast(message);
                onLoadResult(null);
            }
        });
    }
}
