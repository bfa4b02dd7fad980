/*
 * Shows a paged list of approval records filtered by one approval status, which the user picks
 * from three tabs. The tab labels come from a string array and the codes from ApprovalStatus; both
 * are held in parallel arrays indexed by tab position. Selecting a tab stores its code in status
 * and reloads from page 0. requestData sends that single status with the base class's page number
 * and size, and hands the page data to onLoadResult. The list is refreshed during setup, again
 * after a short delay, and on every resume.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.design.widget.TabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ApprovalApi;
import cn.renvorix.cloud.assets.enums.ApprovalStatus;
import cn.renvorix.cloud.assets.entity.approval.ApprovalPage;
import cn.renvorix.cloud.assets.entity.approval.ApprovalRecord;
import cn.renvorix.cloud.assets.ui.adapter.ApproveRecordListAdapter;
import cn.renvorix.library.util.TabLayoutUtils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 审批记录列表
 */
public class ApproveRecordListActivity extends BaseListRecycleViewActivity<ApprovalRecord> implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Starts as the APPROVALING code, which matches the first tab, so the first request needs no
     * tab event; onTabSelected replaces it.
     */
    private Integer status = ApprovalStatus.APPROVALING.getCode();

    /**
     * Parallel arrays indexed by tab position: tab i shows statusNames[i] and filters by
     * statusCodes[i].
     */
    private int[] statusCodes;
    private String[] statusNames;

    /**
     * The status is also stored as the tab's tag, but onTabSelected looks the code up by position
     * rather than by this tag.
     */
    private TabLayout.Tab createTab(String title, Integer status) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(status);
        return tab;
    }

    private void initTabs() {
        // The order here fixes which code each tab position maps to: 0 APPROVALING, 1 ACCEPT, 2
        // REJECT.
        statusCodes = new int[]{ApprovalStatus.APPROVALING.getCode(), ApprovalStatus.ACCEPT.getCode(), ApprovalStatus.REJECT.getCode()};
        // tab
        tabLayout.addTab(createTab(statusNames[0], statusCodes[0]));
        tabLayout.addTab(createTab(statusNames[1], statusCodes[1]));
        tabLayout.addTab(createTab(statusNames[2], statusCodes[2]));
        TabLayoutUtils.spreadTabs(tabLayout, 85);
        // listener
        tabLayout.addOnTabSelectedListener(this);
        refreshDelayed(100);
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_approve_record_list);
        ButterKnife.bind(this);
        // This must run before initTabs, which reads elements 0 to 2, so the string array needs at
        // least three entries.
        statusNames = getResources().getStringArray(R.array.approve_status_group);
        initTabs();
        // adapter
        adapter = new ApproveRecordListAdapter(activity);
        // refresh
        refreshList();
    }

    @Override
    public void requestData() {
        // The filter is a one-element list holding only the current status; requestPage and
        // pageSize come from the base list class.
        ApprovalApi.queryApprovalList(new HashMap<>(), Arrays.asList(status), requestPage, pageSize, new Callback<ApprovalPage>() {
            @Override
            public void onSuccess(ApprovalPage body) {
                onLoadResult(body.data);
            }

            @Override
            public void onError(String msg, Integer code, ApprovalPage body) {
                showError(msg);
                // onLoadResult is still called, with null, so the list receives a result even when
                // the request fails.
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so records changed on another screen show up on return.
        refreshList();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // For example, tapping the second tab gives position 1, so the ACCEPT code becomes the
        // filter; loadPage(0) restarts paging from the first page.
        this.status = statusCodes[position];
        loadPage(0);
    }

    /**
     * Nothing happens here, and reselecting the current tab does not reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
