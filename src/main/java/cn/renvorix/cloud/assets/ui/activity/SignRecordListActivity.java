/*
 * Shows a paged list of sign records, filtered by the drawer's fields and by a set of status
 * codes. enforcePortrait sets up the layout, adapter and drawer callback. requestData sends the
 * drawer's field map, the status codes, the page and the page size to SignRecordApi, then feeds
 * the result to onLoadResult and shows a subtotal on the first page. The three status buttons
 * toggle codes in statusFilter and reload; confirming the drawer or resuming the screen refreshes
 * the list.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.SignRecordApi;
import cn.renvorix.cloud.assets.enums.SignStatus;
import cn.renvorix.cloud.assets.entity.sign.SignListResponse;
import cn.renvorix.cloud.assets.entity.sign.SignRecord;
import cn.renvorix.cloud.assets.ui.adapter.SignRecordListAdapter;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.SignRecordListFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 签字记录列表
 */
public class SignRecordListActivity extends BaseListRecycleViewActivity<SignRecord> {
    @BindView(R.id.filterView) SignRecordListFilterView filterView;
    @BindView(R.id.tv_filterSize) TextView tvFilterSize;

    /**
     * Status codes sent with every query. It is filled with TOSIGN in enforcePortrait, then
     * toggled by the status buttons, and can become empty.
     */
    List<Integer> statusFilter = new ArrayList<>();

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_sign_record_list);
        ButterKnife.bind(this);
        adapter = new SignRecordListAdapter(activity);
        statusFilter.add(SignStatus.TOSIGN.getCode());

        filterView.setDrawerLayout((DrawerLayout) findViewById(R.id.drawerLayout));
        // Cancelling the drawer leaves the list as it is; only confirming reloads with the
        // drawer's new values.
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                refreshList();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }

    @Override
    public void requestData() {

        HashMap<String, String> resultDataMap = filterView.getResultDataMap();
        // On the first page the subtotal label is reset before the request, so an old count is not
        // shown while the new query loads; later pages keep it.
        if (requestPage.longValue() == 1){
            tvFilterSize.setText("小计：");
        }

        SignRecordApi.querySignRecordList(resultDataMap,
                statusFilter,
                requestPage,
                pageSize,
                new Callback<SignListResponse>() {
                    @Override
                    public void onSuccess(SignListResponse signListResponse) {
                        onLoadResult(signListResponse.data);
                        // Only the first page's response updates the count; for example, totalSize
                        // 42 shows "小计：42". A null data or totalSize leaves the bare label.
                        if (requestPage.longValue() == 1) {
                            if (signListResponse.data != null && signListResponse.data.totalSize != null){
                                tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", signListResponse.data.totalSize));
                            }
                        }
                    }
                    @Override
                    public void onError(String statusMsg, Integer resultCode, SignListResponse signListResponse) {
                        // An error also goes through onLoadResult, with null in place of a page.
                        onLoadResult(null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter view is given every activity result, whatever the request code, to handle as
        // it sees fit.
        filterView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer; it leaves the screen only when the drawer is
        // already closed.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }


    @OnClick({R.id.tvb_unsign, R.id.tvb_signed, R.id.tvb_reject})
    public void onClickSignStatus(View v){
        SignStatus status ;
        switch (v.getId()){
            case R.id.tvb_unsign:
                status = SignStatus.TOSIGN;
                break;
            case R.id.tvb_signed:
                status = SignStatus.SIGNED;
                break;
            case R.id.tvb_reject:
                status = SignStatus.REJECT;
                break;
            // Any other view id is ignored and leaves the filter unchanged.
            default:return;
        }

        // Each tap toggles: a code already present is removed and its button shown in text_hint; a
        // missing one is added and shown in text_deep.
        if (statusFilter.contains(status.getCode())){
            ((TextView)v).setTextColor(getResources().getColor(R.color.text_hint));
            statusFilter.remove(status.getCode());
        }else{
            ((TextView)v).setTextColor(getResources().getColor(R.color.text_deep));
            statusFilter.add(status.getCode());
        }

        // Reloads from page one with the new status filter.
        loadPage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, the first start included, so changes made on other
        // screens appear on return.
        refreshList();
    }
}
