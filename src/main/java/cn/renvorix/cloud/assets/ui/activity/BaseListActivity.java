/*
 * Base screen for a paged ListView list with an optional title, search box, add button and
 * pull-to-refresh frame. setupViews points those views at this class as listener, installs the
 * adapter a subclass must assign beforehand, and schedules a first load. loadPage works out
 * requestPage and searchKeyword and then calls the subclass's requestData; onLoadResult takes a
 * PageResult and replaces or extends the adapter's rows. The loading flag ties these together:
 * loadPage sets it and returns early while it is set, and only onLoadResult and onStop clear it.
 * Scrolling near the end of the loaded rows asks for the next page.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.library.ui.BaseListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础布局模板框架
 * set item entity data observer to fresh list
 */
public abstract class BaseListActivity<T> extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Page index taken from the last non-empty result; a load-more request asks for currentPage +
     * 1.
     */
    public Long currentPage = 1L;
    /**
     * Page the pending request asks for: 1 for a fresh load, currentPage + 1 for more;
     * onLoadResult compares it with 1 to choose between replacing and appending rows.
     */
    public Long requestPage = currentPage;
    /**
     * Row total from the first page's totalSize; scroll loading stops once the adapter holds this
     * many rows, and while it is 0 no further page is requested.
     */
    public long totalCount;
    public Long pageSize = 30L;
    /**
     * True from loadPage until onLoadResult or onStop; while set, loadPage ignores further calls,
     * so one request runs at a time.
     */
    public boolean loading;
    /**
     * How close to the end of the loaded rows the last visible row must come before the next page
     * is requested; see onScrollStateChanged.
     */
    public int loadMoreThreshold = 15;
    /**
     * When false, setupViews hides the add button with INVISIBLE, which keeps its space, and
     * onBackPressed does not show it again.
     */
    public boolean addEnabled = true;
    /**
     * Read in setupViews, so it must be set before then; when true every edit searches and
     * onLoadResult drops results whose keyword no longer matches the box.
     */
    protected boolean searchOnTextChange = false;
    /**
     * Trimmed search text captured by loadPage for requestData; null when the box is absent or
     * hidden.
     */
    protected String searchKeyword;
    protected int selectedPosition;
    /**
     * When true, setupViews starts a first load 150 ms after setup.
     */
    protected boolean autoLoad = true;
    /**
     * Must be assigned before setupViews runs, otherwise list setup is skipped.
     */
    public BaseListAdapter<T> adapter;
    @Nullable
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.et_search)
    EditText etSearch;
    @Nullable
    @BindView(R.id.ibt_add)
    ImageButton ibtAdd;
    @Nullable
    @BindView(R.id.ibt_search)
    ImageButton ibtSearch;
    @BindView(R.id.listView)
    ListView listView;
    @Nullable
    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;


    @Override
    protected void setupViews() {
        enforcePortrait();
        if (tvTitle != null) {
            // super is called directly so only the activity title takes the label's text, without
            // writing it back into the label.
            super.setTitle(tvTitle.getText().toString());
        }
        if (ibtSearch != null) {
            ibtSearch.setOnClickListener(this);
        }
        if (ibtAdd != null) {
            if (addEnabled) {
                ibtAdd.setOnClickListener(this);
            } else {
                ibtAdd.setVisibility(View.INVISIBLE);
            }
        }
        if (tvTitle != null && tvTitle.isClickable()) {
            tvTitle.setOnClickListener(this);
        }
        // Without both list and adapter the error is only printed: no list listeners, search
        // hooks, refresh handler or EventBus registration are set up, and no first load happens.
        if (listView == null || adapter == null) {
            try {
                throw new Exception("参数:listView/adapter初始化错误!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (etSearch != null) {
                etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        toSearch();
                        return true;

                    }
                });
                if (searchOnTextChange) {
                    etSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            toSearch();
                        }
                    });
                }
            }
            if (ptrFrameLayout != null) {
                // Pulling the list down always reloads from page 1.
                ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        loadPage(0);
                    }
                });
                ptrFrameLayout.setLastUpdateTimeRelateObject(this);
            }
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(this);
            if (autoLoad) {
                refreshDelayed(150);
            }
            // Registration happens only on this branch; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void enforcePortrait();

    /**
     * A negative delay becomes 150 ms. With a pull-to-refresh frame, autoRefresh shows the header
     * and its handler calls loadPage(0); without one, loadPage(0) is posted directly.
     */
    protected void refreshDelayed(int delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 150;
        }
        if (ptrFrameLayout != null) {
            ptrFrameLayout.postDelayed(() -> ptrFrameLayout.autoRefresh(), delayMillis);
        } else {
            postDelayed(() -> {
                loadPage(0);
            }, delayMillis);
        }
    }

    public abstract void requestData();

    /**
     * Only whether startIndex is zero matters: zero clears the rows at once and asks for page 1,
     * anything else asks for currentPage + 1. Example: with currentPage 2, loadPage(60) sets
     * requestPage to 3.
     */
    public void loadPage(int startIndex) {
        if (loading) {
            return;
        }
        loading = true;
        if (startIndex == 0) {
            adapter.clear();
            requestPage = 1L;
        } else {
            requestPage = currentPage + 1L;
        }

        //set list search param
        searchKeyword = null;
        // A hidden search box means no filter, even if it still holds text.
        if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
            searchKeyword = etSearch.getText().toString().trim();
        }
        requestData();
    }

    protected void onLoadResult(PageResult<T> result) {
        // Cleared first so the refreshList below is able to start a new load.
        loading = false;
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
        // The box changed while the request ran, with a null keyword counting as empty: the result
        // is discarded and a fresh page-1 load replaces it. Example: request sent with "ab", box
        // now reads "abc", so the list refreshes.
        if (searchOnTextChange && etSearch != null && etSearch.getVisibility() == View.VISIBLE
                && !TextUtils.equals(etSearch.getText().toString().trim(), searchKeyword == null ? "" : searchKeyword)) {
            refreshList();
            return;
        }
        // A null result counts as a failure; a toast appears only if a subclass returns text from
        // getErrorMessage.
        if (result == null) {
            String message = getErrorMessage();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        } else if (result.dataList != null && !result.dataList.isEmpty()) {
            // Page 1 replaces all rows and updates totalCount; later pages append. A missing
            // totalSize or pageIndex keeps the old value.
            if (requestPage == 1) {
                totalCount = result.totalSize == null ? totalCount : result.totalSize;
                adapter.setData(result.dataList);
            } else {
                adapter.addAll(result.dataList);
            }
            currentPage = result.pageIndex == null ? currentPage : result.pageIndex;
        } else if (requestPage == 1) {
            String message = getEmptyMessage();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    protected String getErrorMessage() {
        return "";
    }

    protected String getEmptyMessage() {
        return "";
    }

    /**
     * Reloads from page 1 with no delay, through refreshDelayed.
     */
    protected void refreshList() {
        refreshDelayed(0);
    }

    /**
     * Routes clicks by view id; nothing in this class attaches this listener to ibt_back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_add:
                onAddClick();
                break;
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.ibt_search:
                toSearch();
                break;
            case R.id.tv_title:
                onTitleClick();
                break;
            default:
                break;
        }
    }

    protected void onTitleClick() {

    }

    protected void onAddClick() {

    }

    /**
     * While the search box shows, back closes the search instead: hides the box, restores the
     * search button, title and add button, and reloads without a keyword. Otherwise the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        hideSoftInput();
        if (etSearch == null || ibtSearch == null || etSearch.getVisibility() != View.VISIBLE) {
            finish();
            super.onBackPressed();
        } else {
            etSearch.setVisibility(View.GONE);
            ibtSearch.setVisibility(View.VISIBLE);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (ibtAdd != null && addEnabled) {
                ibtAdd.setVisibility(View.VISIBLE);
            }
            refreshList();
        }
    }


    /**
     * use the object to refresh the object in list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(T object) {

    }


    /**
     * Paired with the register at the end of setupViews.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * On settling, with 30 rows and threshold 15, a last visible position above 15 loads from
     * index 30 if totalCount exceeds 30; loadPage's loading check stops duplicates. While
     * scrolling, focus leaves any EditText and the keyboard is hidden.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (listView.getLastVisiblePosition() > (adapter.getCount() - loadMoreThreshold) && adapter.getCount() < totalCount) {
                loadPage(adapter.getCount());
            }
        } else {
            final View currentFocus = getCurrentFocus();
            if (currentFocus != null && currentFocus instanceof EditText) {
                listView.requestFocus();
                hideSoftInput();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored for subclasses; overrides should call super to keep it.
        selectedPosition = position;
    }

    /**
     * Clearing loading lets loads start again after the activity returns, even if the earlier
     * request never reported back; an open refresh header is closed too.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loading = false;
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Keeps the title label in step with the activity title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title.toString());
        }
    }

    /**
     * The first call reveals and focuses the search box and hides the search button; once the box
     * is visible, each call reloads from page 1 with the current text.
     */
    public void toSearch() {
        if (etSearch != null && etSearch.getVisibility() != View.VISIBLE) {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.setFocusable(true);
            etSearch.requestFocus();
            if (ibtSearch != null) {
                ibtSearch.setVisibility(View.GONE);
            }
            hideKeyboard(etSearch);
        } else {
            refreshList();
        }
    }

}
