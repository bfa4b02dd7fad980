/*
 * Lists the asset templates of one category, read from the categoryId extra, page by page. A
 * missing or non-positive id shows a toast and finishes the screen, and requestData skips its
 * request in the same case.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;

import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.entity.Response.TemplateListResponse;
import cn.renvorix.cloud.assets.ui.adapter.AssetTemplateListAdapter;

public class AssetTemplateListActivity extends BaseListRecycleViewActivity {

    private Long categoryId = null;

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_asset_template_list);
        ButterKnife.bind(this);
        adapter = new AssetTemplateListAdapter(this);

        Intent intent = getIntent();
        if (intent.hasExtra("categoryId")) {
            // The -1 default, used when the extra holds no long value, fails the check below.
            categoryId = intent.getLongExtra("categoryId", -1);
        }

        if (categoryId == null || categoryId <= 0) {
            showToast("获取分类数据失败，请退出重试！");
            finish();
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "当前分类的模板为空，请先到PC后台设置模板";
    }

    @Override
    public void requestData() {
        // Repeats the setup check because finish() alone does not stop this method from being
        // called with an invalid id.
        if (categoryId == null || categoryId <= 0) {
            return;
        }
        NetApi.getTemplateList(categoryId, requestPage, pageSize, new Callback<TemplateListResponse>() {
            @Override
            public void onSuccess(TemplateListResponse response) {
                onLoadResult(response.data);
            }

            @Override
            public void onError(String message, Integer code, TemplateListResponse data) {
                onLoadResult(null);
                showToast(message);
            }
        });
    }
}
