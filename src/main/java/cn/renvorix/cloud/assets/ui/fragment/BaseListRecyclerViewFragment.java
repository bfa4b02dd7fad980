/*
 * Base for paged list screens: it builds the content view and wires pull-to-refresh,
 * scroll-triggered paging and an optional search box around one load cycle. loadPage sets the
 * loading flag, picks currentPage and captures the keyword, then calls the subclass's fetchData,
 * which hands its result to onDataLoaded. onDataLoaded clears the flag, fills or appends to the
 * adapter and takes pageIndex and totalCount from the result. The loading flag is the only guard
 * against overlapping requests and is also cleared in onStop.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.library.ui.BaseRecyclerAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:资产列表基础页面Fragment
 **/
public abstract class BaseListRecyclerViewFragment<T> extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    @Nullable
    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @Nullable
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Nullable
    @BindView(R.id.et_search)
    EditText etSearch;//搜索框
    /**
     * 展示adapter
     */
    public BaseRecyclerAdapter<T, ?> adapter;
    /**
     * 当前页
     */
    public Long pageIndex = 1L;
    /**
     * currentPage is the page being requested now and pageIndex the last page the server reported;
     * loadPage sets currentPage to 1 for a reload or to pageIndex + 1 for the next page.
     */
    public Long currentPage = pageIndex;
    public Long pageSize = 30L;//每页数量
    /**
     * Paging starts when the last visible position passes itemCount minus this value, e.g. with 30
     * items it starts once position 16 is visible.
     */
    public int loadMoreThreshold = 15;//下拉到最后几项开始加载

    /**
     * 正在加载
     */
    public boolean loading;
    /**
     * 搜索关键字
     */
    protected String keyword;
    protected boolean textWatchEnabled = false;
    protected TextWatcher searchWatcher;
    protected int searchDelay = 700;

    protected boolean autoRefresh = true;
    protected boolean hideKeyboardOnScroll = true;

    /**
     * Taken from the first page's totalSize, it stops scroll paging once the adapter holds that
     * many items; it keeps its old value when totalSize is null.
     */
    public long totalCount;
    protected int selectedPosition;
    private LayoutAnimationController layoutAnimation;


    protected abstract View createContentView();

    /**
     * Subclasses must assign adapter and bind the views inside createContentView, or the check
     * below throws.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = createContentView();
        if (recyclerView == null || adapter == null) {
            throw new IllegalArgumentException("参数:RecyclerView/adapter初始化错误!");
        }
        // Called with the current field values, so subclasses that want live search set
        // textWatchEnabled and searchDelay before this runs.
        configureSearch(textWatchEnabled, searchDelay);

        if (ptrFrameLayout != null) {
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Pull-to-refresh always reloads from the first page, clearing the adapter.
                    loadPage(0);//下拉刷新
                }
            });
            ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (getItemAnimator() != null)
            recyclerView.setItemAnimator(getItemAnimator());
        this.layoutAnimation = getLayoutAnimation();

        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rcl, int newState) {
                super.onScrollStateChanged(rcl, newState);
                // Paging is checked only when scrolling settles and no load is running; e.g. 30
                // items, threshold 15, totalCount 100: last visible position 16 > 15 and 30 < 100,
                // so loadPage(30) requests page pageIndex + 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//空闲时
                    if (loading) return;
                    RecyclerView.LayoutManager layoutManager = rcl.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                        int lastItemCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastItemCompletelyVisibleItemPosition > (adapter.getItemCount() - loadMoreThreshold)
                                && adapter.getItemCount() < totalCount) {
                            loadPage(adapter.getItemCount());
                        }
                    }
                } else {
                    // Focus moves to the list first so the text field no longer holds it when the
                    // keyboard is hidden.
                    if (hideKeyboardOnScroll) {//滚动时隐藏键盘
                        View focusView = getCurrentFocusView();
                        if (focusView != null && focusView instanceof EditText) {
                            rcl.requestFocus();
                            hideSoftInput();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first load is posted 150 ms later; the EventBus registration that follows is undone
        // in onDestroy.
        if (autoRefresh) {
            refreshDelayed(150);
        }
        // 注册
        EventBus.getDefault().register(this);

        return rootView;
    }

    protected RecyclerView.ItemAnimator getItemAnimator() {
        return null;
    }

    protected LayoutAnimationController getLayoutAnimation() {
        return createDefaultLayoutAnimation();
    }

    protected final LayoutAnimationController createDefaultLayoutAnimation() {
        return AnimationUtils.loadLayoutAnimation(activity, R.anim.anim_list_view_item_from_right_layout);
    }

    /**
     * 加载页
     *
     * @param firstIndex 首索引
     */
    public void loadPage(int firstIndex) {
        // Calls made during a load are dropped, not queued, until onDataLoaded or onStop clears
        // the flag.
        if (loading) return;
        loading = true;
        //0代表重新加载
        if (firstIndex == 0) {
            adapter.clear();
            currentPage = 1L;
        } else {
            // Any nonzero firstIndex just means the next page; its value is not used in computing
            // the page.
            currentPage = pageIndex + 1;
        }

        // The keyword is captured fresh each time and stays null when the search box is missing or
        // hidden.
        keyword = null;
        if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
            keyword = etSearch.getText().toString().trim();
        }

        fetchData();//获取数据
    }

    /**
     * 获取数据 ,在其中调用 onDataLoaded 进行加载数据处理
     */
    public abstract void fetchData();

    /**
     * Empty strings suppress the failure and empty-list toasts in onDataLoaded; subclasses return
     * text to show them.
     */
    protected String getErrorMessage() {
        return "";
    }
    protected String getEmptyMessage() {
        return "";
    }

    /**
     * 清空数据进行加载
     */
    protected void refresh() {
        refreshDelayed(0);
    }

    /**
     * 延迟刷新:重新加载
     */
    protected void refreshDelayed(int delay) {
        // Negative delays fall back to 150 ms. With a refresh layout the reload goes through its
        // autoRefresh and reaches loadPage(0) via the handler; without one, loadPage(0) is called
        // directly.
        if (delay < 0) delay = 150;
        if (ptrFrameLayout != null) {
            ptrFrameLayout.postDelayed(() -> ptrFrameLayout.autoRefresh(), delay);
        } else {
            recyclerView.postDelayed(() -> loadPage(0), delay);
        }
    }

    /**
     * 搜索
     */
    public void search() {
        refresh();
    }

    /**
     * 当点击条目触发,m模拟多一个参数，整合方法
     */
    @Override
    public final void onItemClick(View v, int position) {
        // null is passed as parent and the position doubles as id, so subclasses override one
        // method for both listeners.
        onItemSelected(null, v, position, position);
    }

    /**
     * 当点击条目触发
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }

    /**
     * @param result 数据加载,在fetchData()中调用
     */
    protected void onDataLoaded(PageResult<T> result) {
        if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {//如果有输入框 , 判断是否跟上次所输的关键字相同
            String s = etSearch.getText().toString().trim();//当前文本
            // The text changed after loadPage captured the keyword, so the list is cleared and the
            // fetch is repeated from page 1 with the new text while loading stays set. A null keyword and empty text count as equal, so
            // this does not re-fetch.
            if (!s.equals(keyword) && (!TextUtils.isEmpty(s) || !TextUtils.isEmpty(keyword))) {
                keyword = s;//把当前文本设为关键字
                adapter.clear();
                currentPage = 1L;
                fetchData();//重新加载
                return;
            }
        }

        // Reached only when the keyword is unchanged; the header is closed and the flag cleared
        // before the result is examined, so failures and empty pages also end the load.
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {//如果状态正确就停止刷新
            ptrFrameLayout.refreshComplete();
        }
        loading = false;

        // A null result counts as a failure: pageIndex stays as it was, so the next scroll asks
        // for the same page again.
        if (result == null) {
            String msg = getErrorMessage();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            return;
        }

        //获取成功,但数据为0
        if (result.dataList == null || result.dataList.isEmpty()) {
            // An empty later page changes nothing; an empty first page leaves the list empty
            // because it was already cleared.
            if (currentPage == 1) {
                String msg = getEmptyMessage();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
            return;
        }
        if (currentPage == 1) {
            totalCount = result.totalSize != null ? result.totalSize.intValue() : totalCount;
            adapter.setData(result.dataList);
            if (recyclerView != null && layoutAnimation != null && result.dataList.size() > 0) {
                recyclerView.setLayoutAnimation(layoutAnimation);
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            adapter.addItems(result.dataList);//添加条目
        }
        // pageIndex advances only from the server's answer, e.g. page 2 returning pageIndex 2
        // makes the next scroll ask for page 3; a null pageIndex repeats the same page.
        this.pageIndex = result.pageIndex != null ? result.pageIndex : pageIndex;
    }

    protected void configureSearch(boolean searchWatchEnabled, int searchDelay) {
        if (etSearch != null) {
            this.textWatchEnabled = searchWatchEnabled;
            this.searchDelay = searchDelay;

            // Any editor action, not only the search key, runs a full reload.
            etSearch.setOnEditorActionListener((textView, actionID, keyEvent) -> {
                search();
                return true;
            });
            // The watcher is created once and reused, so the remove call below detaches the same
            // instance that was added.
            if (searchWatcher == null) {//创建搜索观测
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        // Each edit posts a check after searchDelay ms that searches only if the
                        // text still matches, e.g. typing a then ab within 700 ms searches once,
                        // for ab; a delay of 0 or less searches on every change.
                        if (BaseListRecyclerViewFragment.this.searchDelay > 0) {
                            etSearch.postDelayed(() -> {
                                if (value.equals(etSearch.getText().toString().trim())) {
                                    search();
                                }
                            }, BaseListRecyclerViewFragment.this.searchDelay);
                        } else {
                            search();
                        }
                    }
                };
            }
            if (textWatchEnabled) {
                etSearch.addTextChangedListener(searchWatcher);
            } else {
                etSearch.removeTextChangedListener(searchWatcher);
            }
        }
    }

    /**
     * 当点击标题触发
     */
    protected void onTitleClick() {

    }

    /**
     * 当点击"+"触发
     */
    protected void onAddClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_add:
                onAddClick();
                break;
            case R.id.ibt_search:
                search();
                break;
            case R.id.tv_title:
                onTitleClick();
                break;
        }
    }

    /**
     * Runs on the main thread; the base version ignores the event and subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(T dataBean) {

    }


    @Override
    public void onDestroy() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop(){
        super.onStop();
        // A load still pending at stop would otherwise leave the guard set and make every later
        // loadPage return early.
        loading = false;
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {//如果状态正确就停止刷新
            ptrFrameLayout.refreshComplete();
        }
    }
}
