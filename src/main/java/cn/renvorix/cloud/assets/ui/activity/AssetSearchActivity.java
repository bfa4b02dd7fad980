/*
 * Shows a searchable, paged list of asset cards and lets the user open an asset's detail or start
 * an operation. Setup in enforcePortrait binds views, installs the list adapter, may prefill the
 * search box from a scanCode extra, and builds the operation menu. requestData then fetches pages
 * for the current keyword and reports the total found. The menu holds only operations the user has
 * permission for, and picking one opens AssetOperateActivity with a numeric operateType. Every
 * resume after the first repeats the search.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.ui.adapter.AssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.util.AssetHelper;

public class AssetSearchActivity extends BaseListRecycleViewActivity<AssetSnapshot> {
    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;

    private AssetOperatorDialog operatorDialog;
    /**
     * Lets onResume tell the first resume apart from later ones.
     */
    private boolean firstResume = true;

    @OnClick(R.id.tvb_submit)
    public void toCancel() {
        finish();
    }

    /**
     * operatorDialog is built in initOperatorMenu(), which enforcePortrait() always calls, so it
     * exists before this click can arrive.
     */
    @OnClick({R.id.iv_more_operator})
    public void toMoreOperator() {
        operatorDialog.show();
    }

    /**
     * A null count hides the summary line; any number, zero included, shows it.
     */
    private void showResultCount(Integer count) {
        if (count == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            tvActivitySearchResultInfo.setText(String.format("共搜索到%d条资产数据", count));
        }
    }

    private void startOperation(String operation) {
        // Stays -1 when the label matches none of the cases, and that -1 is still passed on in the
        // bundle.
        int operateType = -1;

        Bundle bundle = new Bundle();

        // Maps the chosen menu label to a code, for example "退还" gives 103 and "派发" gives 100.
        switch (operation) {
            case "派发":
                operateType = 100;
                break;
            case "借出":
                operateType = 101;
                break;
            case "变更领用人":
                operateType = 102;
                break;
            case "退还":
                operateType = 103;
                break;
            case "验收入库":
                operateType = 104;
                break;
        }

        bundle.putInt("operateType", operateType);

        openActivity(AssetOperateActivity.class, bundle);
    }

    private void initOperatorMenu() {
        ivMoreOperator.setVisibility(View.GONE);

        // The dialog and its listener are made only once; later calls only rebuild its items.
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            operatorDialog.setOnItemSelectListener((position, operation) -> {
                startOperation(operation);

                // Dismisses the dialog half a second after the next activity is started rather
                // than at once.
                postDelayed(() -> operatorDialog.dismiss(), 500);
            });
        }

        // Clearing before re-adding keeps repeated calls from duplicating items.
        operatorDialog.clear();

        // 派发
        if (AssetHelper.hasPermission(activity, Permission.CARD_RECEIVE)) {
            operatorDialog.addItem("派发", R.drawable.icon_dialog_asset_operator_receive);
        }

        // 借出
        if (AssetHelper.hasPermission(activity, Permission.CARD_BORROW)) {
            operatorDialog.addItem("借出", R.drawable.icon_dialog_asset_operator_borrow);
        }

        // 变更领用人
        if (AssetHelper.hasPermission(activity, Permission.CARD_CHANGE_USER)) {
            operatorDialog.addItem("变更领用人", R.drawable.icon_dialog_asset_operator_change_user);
        }

        // 退还
        if (AssetHelper.hasAnyPermission(activity, Permission.CARD_RECEIVE_RETURN, Permission.CARD_BORROW_RETURN)) {
            operatorDialog.addItem("退还", R.drawable.icon_dialog_asset_operator_return);
        }

        // The icon was hidden at the top and is shown only when at least one item was added, so a
        // user with none of these permissions sees no menu button.
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        Bundle bundle = new Bundle();
        // Passes the tapped row's AssetSnapshot under the key "AssetCardSimpleModel" for the
        // detail page to read.
        bundle.putSerializable("AssetCardSimpleModel", adapter.getItem(position));
        openActivity(AssetDetailActivity.class, bundle);
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_asset_search);
        ButterKnife.bind(this);
        adapter = new AssetListAdapter(this);
        configureSearch(true, searchDelay);

        // A non-empty scanCode extra becomes the search text and turns on autoLoad; an empty one
        // leaves the box as it is.
        if (getIntent().hasExtra("scanCode")) {
            String scanCode = getIntent().getStringExtra("scanCode");
            if (!TextUtils.isEmpty(scanCode)) {
                etSearch.setText(scanCode);
                autoLoad = true;
            }
        }

        initOperatorMenu();
    }

    @Override
    protected String getEmptyMessage() {
        return null;
    }

    @Override
    public void requestData() {
        // Fetches page requestPage of size pageSize for searchKeyword.
        NetApi.getAssetCardList(searchKeyword, null, null, requestPage, pageSize, new Callback<AssetListResponse>() {
            @Override
            public void onSuccess(AssetListResponse response) {
                onLoadResult(response.data);
                // Updated only on success; after an error the previous summary line stays as it
                // was.
                showResultCount(response.data.totalSize);
            }

            @Override
            public void onError(String message, Integer code, AssetListResponse data) {
                logError("获取资产列表数据失败！" + message);
                showToast(message);
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the keyboard 100 ms later instead of inside onResume itself.
        postDelayed(() -> hideKeyboard(etSearch), 100);

        // Skipped on the first resume, when enforcePortrait may already have started an automatic
        // load; later resumes search again.
        if (firstResume) {
            firstResume = false;
        } else {
            // 重新进入页面刷新数据
            toSearch();
        }
    }
}
