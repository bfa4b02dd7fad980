/*
 * Admin picker on BaseListRecycleViewActivity that loads the admin list once and hands search-bar
 * text to the adapter as a filter. In single-choice mode the submit button is hidden and any
 * selection change submits at once; in multi-choice mode the user presses submit. toSubmit returns
 * the choice in the launching Intent with RESULT_OK, and the nested Builder always launches the
 * screen for a result.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.AdminListResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.user.UserDetail;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.cloud.assets.ui.adapter.UserSelectAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc   : 选择管理员，支持单选和复选
 */

public class SelectAdminActivity extends BaseListRecycleViewActivity<UserDetail> {
    /**
     * Kept as UserSelectAdapter so selection and filter calls need no cast; the same instance is
     * also stored in the base class's adapter field.
     */
    private UserSelectAdapter adapter;
    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;
    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    /**
     * Defaults to single choice when the Intent has no isSingleChoose extra.
     */
    private boolean isSingleChoose = true;//是否单选

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);
        setTitle("请选择管理员");
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        isSingleChoose = getIntent().getBooleanExtra("isSingleChoose", isSingleChoose); //单选还是复选
        // Raw list of preselected items from the Builder's setSelectedList; null when none were
        // passed.
        final ArrayList isSingleChooseList = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");//传入的已选数据

        tvbSubmit.setVisibility(isSingleChoose ? View.GONE : View.VISIBLE);
        super.adapter = adapter = new UserSelectAdapter(this, isSingleChoose);
        adapter.setSelectedItems(isSingleChooseList);

        if (isSingleChoose) {
            // The listener ignores which user changed and whether it was checked, so every
            // selection event submits.
            adapter.setListener((TreeSelectAdapter.SelectListener<UserDetail>) (user, checked) -> toSubmit());
        }
        editSearchBarView.setAfterTextChangeListener(editable -> {
            // The trimmed text goes to the adapter's filter; the search bar issues no request of
            // its own here.
            adapter.setFilter(editable.toString().trim());
        });
    }

    @Override
    public void requestData() {
        // Requests the admin list with no paging parameters and wraps it as one PageResult; on
        // failure a null result follows the toast.
        NetApi.getAdminUserList(new Callback<AdminListResponse>() {
            @Override
            public void onSuccess(AdminListResponse result) {
                PageResult<UserDetail> p = new PageResult<>();
                p.dataList = result.data;
                onLoadResult(p);
            }

            @Override
            public void onError(String message, Integer code, AdminListResponse result) {
                showToast(message);
                PageResult<UserDetail> p = null;
                onLoadResult(p);
            }
        });
    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        ArrayList<UserDetail> selectedItems = adapter.getSelectedItems();
        if (isSingleChoose) {
            // Single choice returns only the first selected user under UserInfoCon, or null when
            // nothing is selected. Multi choice returns the whole list under UserInfoConList,
            // which may be empty.
            setResult(RESULT_OK, getIntent().putExtra("UserInfoCon", CollectionUtils.isNotEmpty(selectedItems) ? (Serializable) selectedItems.get(0) : (Serializable) null));
        } else {
            setResult(RESULT_OK, getIntent().putExtra("UserInfoConList", selectedItems));
        }
        finish();
    }

    public static class Builder {
        private TBaseActivity activity;
        /**
         * No setter changes this, so results always come back under request code 103.
         */
        private int requestCode = 103;
        private Bundle extras = new Bundle();

        public Builder(TBaseActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        public Builder setSelectedList(ArrayList<?> list) {
            extras.putSerializable("requestSelectModelList", list);
            return this;
        }

        public Builder setSingleChoose(boolean singleChooseBoolean) {
            extras.putBoolean("isSingleChoose", singleChooseBoolean);
            return this;
        }

        /**
         * Always opened for a result, since the screen's only output is setResult.
         */
        public void start() {
            activity.openActivity(SelectAdminActivity.class, requestCode, extras);
        }
    }
}
