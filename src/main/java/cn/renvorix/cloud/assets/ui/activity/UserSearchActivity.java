/*
 * Lets the user search for users by keyword and pick one, either returning the choice to the
 * caller or forwarding it to a requested activity, with an entry for adding a user when nothing
 * matches. Intent extras, normally set through the nested IntentBuilder, choose single or list
 * results, a permission-scoped query, and whether the add entry shows. Typing schedules a search
 * 500 ms later that runs only if the text has not changed since then. requestData queries AdminApi
 * and drops any response whose keyword no longer matches the box, querying again with the current
 * text. A footer offering to add a user appears on an empty result and is removed when results
 * arrive, the text is cleared or the request fails.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.AdminApi;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.Response.FuzzyUserResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.UserSearchCardAdapter;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.ui.TBaseActivity;

import java.util.ArrayList;

public class UserSearchActivity extends BaseListActivity<UserDetail> {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.ll_activity_user_search_toAdd)
    LinearLayout llActivityUserSearchToAdd;
    private View footerView;

    /**
     * Cleared on every keystroke and set again in afterTextChanged when the text is non-empty; the
     * delayed search runs only while it is true.
     */
    private boolean searchPending = true;
    private boolean singleChoose = true;
    private boolean permissionUse = true;
    private boolean showAddView = true;
    /**
     * Copies showAddView, so the empty-result footer is offered only when the add entry is shown.
     */
    private boolean showAddFooter = true;
    /**
     * Lets the first onResume pass without searching; later resumes search again.
     */
    private boolean isFirst = true;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_user_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        //是否单选
        singleChoose = intent.getBooleanExtra("isSingleChoose", true);
        permissionUse = intent.getBooleanExtra("isPermissionUse", true);
        showAddView = intent.getBooleanExtra("isShowAddView", true);
        showAddFooter = showAddView;
        llActivityUserSearchToAdd.setVisibility(showAddView ? View.VISIBLE : View.GONE);

        autoLoad = true;
        // The chosen user is written into this activity's own intent under "UserInfoCon", so the
        // forwarded extras or the returned result carry both the user and the caller's original
        // options.
        adapter = new UserSearchCardAdapter(activity, user -> {
            if (user != null) {
                Class requestClass = (Class) getIntent().getSerializableExtra("requestClass");
                getIntent().putExtra("UserInfoCon", user);
                // With a requestClass the chosen user is forwarded to that activity and this
                // screen stays open; without one, the result goes back to the caller and the
                // screen finishes.
                if (requestClass != null) {
                    //选中数据跳转到指定的页面
                    openActivity(requestClass, getIntent().getExtras());
                } else {
                    //返回选人结果
                    if (singleChoose) {
                        setResult(Activity.RESULT_OK, getIntent());
                    } else {
                        // In multi-choose mode the result still holds one user, as a one-element
                        // list under "UserInfoConList" alongside "UserInfoCon".
                        ArrayList<UserDetail> list = new ArrayList<>();
                        list.add(user);
                        setResult(Activity.RESULT_OK, getIntent().putExtra("UserInfoConList", list));
                    }
                    finish();
                }
            }
        });

        // Submit stays unclickable until the box holds non-blank text.
        tvbSubmit.setClickable(false);

        //这里因为有提示添加列表 所以使用手动搜索添加数据
        searchOnTextChange = false;

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入的时候设置为false，停止输入一段后开始搜索
                searchPending = false;
            }

            @Override
            public void afterTextChanged(Editable e) {
                //搜索框的值
                final String keyword = etSearch.getText().toString().trim();

                // Empty or blank text clears the list and the footer without querying.
                if (TextUtils.isEmpty(keyword)) {
                    tvbSubmit.setClickable(false);
                    adapter.clear();
                    if (footerView != null) {
                        listView.removeFooterView(footerView);
                        footerView = null;
                    }
                } else {
                    tvbSubmit.setClickable(true);
                    searchPending = true;

                    //搜索延迟500ms
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延迟搜索完成，判断搜索框的值是否改变
                            if (searchPending
                                    && keyword.equals(etSearch.getText().toString().trim())) {
                                loadPage(0);
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void requestData() {
        // Copied into a local so the callback compares the box against the keyword this request
        // actually sent.
        String keyword = searchKeyword;
        AdminApi.fuzzyQueryUser(permissionUse, keyword, new Callback<FuzzyUserResponse>() {
            @Override
            public void onSuccess(FuzzyUserResponse res) {
                String searchKeyword = etSearch.getText().toString().trim();
                // Stale response: it is reported as a null result, then page 0 is requested again
                // with the current text unless the box is now empty.
                if (!searchKeyword.equals(keyword)) {
                    onLoadResult(null);
                    //搜索框的内容为空时不再次搜索
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        loadPage(0);
                    }
                } else {
                    // The fuzzy query returns a plain list, so it is wrapped in a PageResult with
                    // only dataList set.
                    PageResult<UserDetail> pageResult = new PageResult<>();
                    pageResult.dataList = res.data;
                    onLoadResult(pageResult);
                    if (res.data == null || res.data.isEmpty()) {
                        // The footerView null check keeps repeated empty results from adding a
                        // second footer.
                        if (showAddFooter && footerView == null) {
                            footerView = View.inflate(activity, R.layout.item_user_search_add_new, null);
                            footerView.findViewById(R.id.rl_item_user_search_user_add_new_toAdd)
                                    .setOnClickListener( view -> {
                                        toAddUser();
                                    });
                            listView.addFooterView(footerView);
                        }
                    } else {
                        if (footerView != null) {
                            listView.removeFooterView(footerView);
                            footerView = null;
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, Integer code, FuzzyUserResponse data) {
                // A failed search also removes the footer, so the add prompt does not stand in for
                // results the server never returned.
                onLoadResult(null);
                if (footerView != null) {
                    listView.removeFooterView(footerView);
                    footerView = null;
                }
                showToast(msg);
                logError("搜索用户失败!" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            toSearch();
        }
    }

    @OnClick(R.id.ll_activity_user_search_toAdd)
    public void toAddUser() {
        // Permission is checked on click, since the add entry's visibility depends only on the
        // intent extra.
        if (!AssetHelper.hasPermission(activity, Permission.ORGANIZATION_EDIT_USER)) {
            showToast("您暂无新增和修改人员权限，请联系管理员");
        } else {
            hideSoftInput();
            // Writes the resolved permissionUse back, so AddEditUserActivity receives it even when
            // the caller left it unset and the default of true applied.
            getIntent().putExtra("isPermissionUse", permissionUse);
            openActivity(AddEditUserActivity.class, getIntent().getExtras());//不返回东西
        }
    }

    @OnClick(R.id.tvb_submit)
    @Override
    public void toSearch() {
        // Overridden only to attach the submit click binding; the search itself is done by the
        // base class.
        super.toSearch();
    }

    /**
     * Collects the launch extras in one bundle. The request code is fixed at 107 and also stored
     * under "requestCode". Options left unset fall back to true in enforcePortrait.
     */
    public static class IntentBuilder {

        private TBaseActivity activity;
        private Bundle bundle = new Bundle();
        private int requestCode = 107;

        public IntentBuilder(TBaseActivity activity) {
            this.activity = activity;
            bundle.putInt("requestCode", requestCode);
        }

        /**
         * 设置请求的额外信息 主要是指跳转比如 class
         */
        public IntentBuilder setRequestClass(Class<?> requestClass) {
            bundle.putSerializable("requestClass", requestClass);
            return this;
        }

        /**
         * @param singleChoose 是否单选
         */
        public IntentBuilder setSingleChoose(boolean singleChoose) {
            bundle.putBoolean("isSingleChoose", singleChoose);
            return this;
        }

        /**
         * Setters may be called in any order before start, because each writes to the same bundle;
         * changes made after start do not reach the launched screen.
         */
        public void start() {
            activity.openActivity(UserSearchActivity.class, requestCode, bundle);
        }

        /**
         * 是否使用权限控制
         */
        public IntentBuilder setPermissionUse(boolean permissionUse){
            bundle.putBoolean("isPermissionUse", permissionUse);
            return this;
        }

        /**
         * 是否显示添加人员按钮
         */
        public IntentBuilder setShowAddView(boolean showAddView){
            bundle.putBoolean("isShowAddView", showAddView);
            return this;
        }

    }
}
