/*
 * Base screen for a paged RecyclerView list with the same load cycle as the ListView base:
 * setupViews wires title, search, add and pull-to-refresh, loadPage sets requestPage and
 * searchKeyword and calls the subclass's requestData, and onLoadResult fills or extends the
 * adapter. It adds a LinearLayoutManager with optional item animator, a layout animation replayed
 * on page 1, a debounced search-as-you-type that configureSearch can switch after setup, and an
 * onLoadResult that reissues the request itself when the search text changed mid-load. loadPage
 * sets loading and skips while set; onLoadResult and onStop clear it.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
 * 基础布局模板框架
 * set item entity data observer to fresh list
 */
public abstract class BaseListRecycleViewActivity<T> extends BaseActivity
        implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Page index from the last non-empty result; load-more asks for currentPage + 1.
     */
    public Long currentPage = 1L;
    /**
     * 1 for a fresh load, currentPage + 1 for more; onLoadResult uses it to choose between
     * replacing and appending.
     */
    public Long requestPage = currentPage;
    /**
     * Row total from the first page's totalSize; scrolling stops loading once the adapter holds
     * this many rows.
     */
    public long totalCount;
    public Long pageSize = 30L;
    public boolean loading;
    public int loadMoreThreshold = 15;
    public boolean addEnabled = true;
    protected boolean searchOnTextChange = false;
    /**
     * Milliseconds the search text must stay unchanged before an edit searches; 0 or less searches
     * on every edit.
     */
    protected int searchDelay = 700;
    protected boolean autoLoad = true;
    protected String searchKeyword;
    protected int selectedPosition;
    /**
     * Must be set before setupViews, and the layout must contain the RecyclerView, or list setup
     * is skipped.
     */
    public BaseRecyclerAdapter<T, ?> adapter;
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
    @Nullable
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Nullable
    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Created once, so a later configureSearch call can remove the same instance it added.
     */
    protected TextWatcher searchWatcher;
    /**
     * When true, starting a scroll takes focus from an EditText and hides the keyboard.
     */
    protected boolean clearFocusOnScroll = true;
    /**
     * Taken from createItemAnimation in setupViews and replayed each time page 1 arrives with
     * rows; null turns it off.
     */
    private LayoutAnimationController layoutAnimation;

    @Override
    protected void setupViews() {
        enforcePortrait();
        if (tvTitle != null) {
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
        // Without both the RecyclerView and adapter, the error is only printed: no search hooks,
        // refresh handler, scroll paging, EventBus registration or first load.
        if (recyclerView == null || adapter == null) {
            try {
                throw new Exception("参数:RecyclerView/adapter初始化错误!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Applies the current field values, so subclasses set them before setupViews or call
            // configureSearch again later.
            configureSearch(searchOnTextChange, searchDelay);
            if (ptrFrameLayout != null) {
                ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        loadPage(0);
                    }
                });
                ptrFrameLayout.setLastUpdateTimeRelateObject(this);
            }
            // The scroll listener below loads more only with a LinearLayoutManager, so swapping
            // the manager turns off paging.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            // A null return keeps RecyclerView's default animator; the method is called again to
            // get the instance installed.
            if (createItemAnimator() != null) {
                recyclerView.setItemAnimator(createItemAnimator());
            }
            layoutAnimation = createItemAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Unlike the ListView base, loading is checked before the position test.
                    // Example: 30 rows, threshold 15, totalCount 100: a last visible position of
                    // 16 or more loads from index 30.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!loading) {
                            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if ((layoutManager instanceof LinearLayoutManager)) {
                                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > (adapter.getItemCount() - loadMoreThreshold) && adapter.getItemCount() < totalCount) {
                                    loadPage(adapter.getItemCount());
                                }
                            }
                        }
                    } else if (clearFocusOnScroll) {
                        final View currentFocus = getCurrentFocus();
                        if (currentFocus != null && currentFocus instanceof EditText) {
                            BaseListRecycleViewActivity.this.recyclerView.requestFocus();
                            hideSoftInput();
                        }
                    }
                }
            });
            if (autoLoad) {
                refreshDelayed(150);
            }
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void enforcePortrait();

    /**
     * Stores both values and installs the editor action, which searches on the keyboard's action
     * key.
     */
    protected void configureSearch(boolean isOnTextChanged, int delay) {
        if (etSearch != null) {
            searchOnTextChange = isOnTextChanged;
            searchDelay = delay;
            etSearch.setOnEditorActionListener((v, actionId, event) -> {
                toSearch();
                return true;
            });
            if (searchWatcher == null) {
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Captures the text of this edit; after searchDelay ms the search runs
                        // only if the box still holds it. Example with delay 700: typing "a" then
                        // "ab" 300 ms apart, the check for "a" sees "ab" and skips, the one for
                        // "ab" searches.
                        String newText = s.toString().trim();
                        if (searchDelay > 0) {
                            postDelayed(() -> {
                                if (newText.equals(etSearch.getText().toString().trim())) {
                                    toSearch();
                                }
                            }, searchDelay);
                        } else {
                            toSearch();
                        }
                    }
                };
            }
            // Removing a watcher that is not attached has no effect, so calling with false is
            // harmless.
            if (searchOnTextChange) {
                etSearch.addTextChangedListener(searchWatcher);
            } else {
                etSearch.removeTextChangedListener(searchWatcher);
            }
        }
    }

    /**
     * Forwards the adapter's click to the AdapterView-style overload with a null parent and the
     * position as id; subclasses override that overload, since this one is final.
     */
    @Override
    public final void onItemClick(View view, int position) {
        onItemClick(null, view, position, position);
    }


    /**
     * Stores the clicked position for subclasses; overrides should call super to keep it.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }

    /**
     * A negative delay becomes 150 ms; with the refresh frame, autoRefresh triggers its handler's
     * loadPage(0), otherwise loadPage(0) is posted directly.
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
     * Zero clears the rows at once and asks for page 1; any other start index asks for currentPage
     * + 1.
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
        if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
            searchKeyword = etSearch.getText().toString().trim();
        }
        requestData();
    }

    /**
     * If the visible search text differs from the keyword the request was made with, the result is
     * dropped. loading stays true, the rows are cleared, requestPage goes back to 1, and
     * requestData runs again with the new keyword. A null keyword and an empty box count as equal,
     * so no re-request happens then.
     */
    protected void onLoadResult(PageResult<T> result) {
        // the search text changed while loading: request again with the new keyword
        if (etSearch != null && etSearch.getVisibility() == View.VISIBLE) {
            String newText = etSearch.getText().toString().trim();
            if (!newText.equals(searchKeyword)) {
                if (!TextUtils.isEmpty(newText) || !TextUtils.isEmpty(searchKeyword)) {
                    searchKeyword = newText;
                    adapter.clear();
                    requestPage = 1L;
                    requestData();
                    return;
                }
            }
        }
        // The header and loading are reset only after the keyword check, so during a re-request
        // the header keeps spinning and no other load can start.
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
        loading = false;
        // A null result counts as a failure; a toast appears only if getErrorMessage returns text.
        if (result == null) {
            String message = getErrorMessage();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        } else if (result.dataList != null && !result.dataList.isEmpty()) {
            // Page 1 replaces the rows, updates totalCount and replays the layout animation; later
            // pages append without animation.
            if (requestPage == 1) {
                totalCount = result.totalSize == null ? totalCount : result.totalSize;
                adapter.setData(result.dataList);
                if (recyclerView != null && layoutAnimation != null) {
                    if (result.dataList.size() > 0) {
                        recyclerView.setLayoutAnimation(layoutAnimation);
                        recyclerView.scheduleLayoutAnimation();
                    }
                }
            } else {
                adapter.addItems(result.dataList);
            }
            // A missing pageIndex keeps the old page, so the next scroll asks for the same page.
            currentPage = result.pageIndex == null ? currentPage : result.pageIndex;
        } else if (requestPage == 1) {
            String message = getEmptyMessage();
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    /**
     * Subclasses may return another controller, or null to skip the page-1 layout animation.
     */
    protected LayoutAnimationController createItemAnimation() {
        return loadItemAnimation();
    }

    /**
     * A non-null result replaces RecyclerView's default animator.
     */
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    /**
     * Loads the anim_list_view_item_from_right_layout resource with the activity field as context.
     */
    protected final LayoutAnimationController loadItemAnimation() {
        return AnimationUtils.loadLayoutAnimation(activity, R.anim.anim_list_view_item_from_right_layout);
    }

    protected String getErrorMessage() {
        return "";
    }

    protected String getEmptyMessage() {
        return "";
    }

    protected void refreshList() {
        refreshDelayed(0);
    }

    /**
     * Add clicks go to toAdd here; nothing in this class attaches this listener to ibt_back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_add:
                toAdd();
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

    protected void toAdd() {

    }

    /**
     * While the search box shows, back hides it, restores the search button, title and add button,
     * and reloads without a keyword; otherwise the activity closes.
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

    /**
     * Clearing loading lets loads start again after the activity returns, even if a request never
     * reported back.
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
     * The first call reveals and focuses the search box; once visible, each call reloads from page
     * 1 with the current text.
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
