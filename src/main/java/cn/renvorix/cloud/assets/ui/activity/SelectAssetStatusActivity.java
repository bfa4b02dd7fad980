/*
 * Shows the asset statuses returned by the server, minus those AssetStatus lists as invalid, and
 * returns the chosen ones as an activity result. The nested Builder passes the selection mode and
 * the items to pre-select, then opens the screen with request code 105. enforcePortrait hands the
 * pre-selection to a TreeSelectAdapter. requestData loads the whole status list once, with no
 * keyword or paging arguments, filters it and passes it to onLoadResult. Single choice submits on
 * the first selection; multi choice uses the submit button.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.entity.Response.StatusPageResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetType;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 可选资产状态列表
 */
public class SelectAssetStatusActivity extends BaseListRecycleViewActivity<AssetType> {
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    /**
     * Same object as super.adapter, kept typed for the selection calls.
     */
    private TreeSelectAdapter<AssetType> adapter;
    private boolean singleChoose = true;

    @Override
    protected void enforcePortrait() {
        // This layout has no search bar, so there is no keyword and no delayed refresh as in the
        // other pickers.
        setContentView(R.layout.activity_base_refresh_list);
        ButterKnife.bind(this);
        setTitle("请选择资产状态");

        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }

        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        // Raw list from Builder.requestModelList, used only to pre-select items in the adapter.
        ArrayList requestModelIds = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
        // Assigned to both fields so the base list and toSubmit share one adapter.
        super.adapter = adapter = new TreeSelectAdapter<AssetType>(this, singleChoose);
        adapter.setSelectedItems(requestModelIds);
        if (singleChoose) {
            // Any selection event submits at once in single-choice mode.
            adapter.setListener((item, selected) -> toSubmit());
        }

    }

    @Override
    public void requestData() {
        NetApi.getAssetStatus(new Callback<StatusPageResponse>() {
            @Override
            public void onSuccess(StatusPageResponse response) {
                //去掉无效的资产状态
                if (response.data != null && CollectionUtils.isNotEmpty(response.data.dataList)) {
                    // Holds the status codes to hide. Each returned type whose getType() is in
                    // this list is dropped before display.
                    List<Integer> stateList = AssetStatus.getInvalidCodes();
                    // An explicit iterator is used because removing through the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    for (Iterator<AssetType> iterator = response.data.dataList.iterator(); iterator.hasNext(); ) {
                        AssetType assetType = iterator.next();
                        if (stateList.contains(assetType.getType())) {
                            iterator.remove();
                        }
                    }
                }

                // response.data is passed on even when it is null or empty.
                onLoadResult(response.data);
            }

            @Override
            public void onError(String errorStr, Integer statusCode, StatusPageResponse response) {
                showToast(errorStr);
                // On failure, onLoadResult gets null instead of a page.
                onLoadResult(null);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<AssetType> list = adapter.getSelectedItems();
        if (singleChoose) {
            // Single choice returns the first selected status under EnumResponseType, or a null
            // extra when nothing is selected.
            setResult(Activity.RESULT_OK, getIntent().putExtra("EnumResponseType", CollectionUtils.isNotEmpty(list) ? (Serializable) list.get(0) : null));
        } else {
            // Multi choice returns the whole selection, possibly empty.
            setResult(Activity.RESULT_OK, getIntent().putExtra("EnumResponseTypeList", list));
        }
        finish();
    }

    public static class Builder {
        private Bundle args;
        private TBaseActivity activity;
        /**
         * The caller sees 105 in its onActivityResult for this picker.
         */
        private int requestCode = 105;

        public Builder(TBaseActivity activity) {
            this.args = new Bundle();
            this.activity = activity;
        }

        public Builder requestModelList(ArrayList<?> list) {
            this.args.putSerializable("requestSelectModelList", list);
            return this;
        }

        public Builder singleChoose(boolean singleChoose) {
            this.args.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        public void start() {
            activity.openActivity(SelectAssetStatusActivity.class, requestCode, this.args);
        }
    }
}
