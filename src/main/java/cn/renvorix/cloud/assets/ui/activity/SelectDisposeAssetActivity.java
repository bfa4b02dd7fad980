/*
 * Lets the user pick assets for disposal from a paged, searchable list and returns them under the
 * AssetCardSimpleModel keys. The caller's earlier picks reach this screen only as a list of ids
 * built by the nested builder, and every query sends those ids together with the current keyword
 * and page. Typing re-queries after a 700 ms pause. Single choice submits on the first tap, while
 * multiple choice waits for the submit button.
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
import cn.renvorix.cloud.assets.api2.DisposeApi;
import cn.renvorix.cloud.assets.entity.Response.AssetListResponse;
import cn.renvorix.cloud.assets.entity.asset.AssetSnapshot;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectAssetListAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 选择报废资产
 */

public class SelectDisposeAssetActivity extends BaseListRecycleViewActivity<AssetSnapshot> {

  @BindView(R.id.tvb_submit)
  TextView tvbSubmit;
  @BindView(R.id.editSearchBarView)
  EditSearchBarView editSearchBarView;
  private SelectAssetListAdapter assetAdapter;
  /**
   * 是单选
   */
  private boolean singleChoose = true;
  /**
   * Ids of assets the caller already picked; stays null when none were passed.
   */
  private ArrayList<Long> selectedIds = null;

  @Override
  protected void enforcePortrait() {
    setContentView(R.layout.activity_base_refresh_search_list);
    ButterKnife.bind(this);
    setTitle("请选择资产");
    if (getIntent().hasExtra("title")) {
      setTitle(getIntent().getStringExtra("title"));
    }

    singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
    tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
    assetAdapter = new SelectAssetListAdapter(this, singleChoose);
    adapter = assetAdapter;

    if (singleChoose) {
      assetAdapter.setListener((model, selected) -> {
        toSubmit();
      });
    }

    // Only ids are read, and the adapter is given no earlier selection here.
    selectedIds = (ArrayList<Long>) getIntent().getSerializableExtra("requestSelectModelList");

    editSearchBarView
        .setDelayMillis(700)
        .setAfterTextChangeListener(editable -> refreshList());
  }


  @Override
  public void requestData() {
    String keyword = editSearchBarView.getText();
    // The first argument is passed as null; requestPage and pageSize come from the base list and
    // select the page.
    DisposeApi.queryUnSelectedDisposeAssetList(null, selectedIds, keyword,
        requestPage, pageSize, new Callback<AssetListResponse>() {
          @Override
          public void onSuccess(AssetListResponse data) {
            // A reply for a search text that has changed since is dropped and the current text
            // is requested again.
            if (!keyword.equals(editSearchBarView.getText())) {
              requestData();
              return;
            }
            // The response body is already in the form onLoadResult takes and is handed on
            // unchanged.
            onLoadResult(data.data);
          }


          @Override
          public void onError(String errorMessage, Integer code, AssetListResponse data) {
            // This screen reports errors through showError rather than a toast; onLoadResult still
            // receives null.
            showError(errorMessage);
            onLoadResult(null);
          }
        });
  }

  @OnClick(R.id.tvb_submit)
  public void toSubmit() {
    ArrayList<AssetSnapshot> selected = assetAdapter.getSelectedItems();

    // Single choice returns the first selected asset, or null; the launching intent carries the
    // result back.
    if (singleChoose) {
      setResult(RESULT_OK,
          getIntent()
              .putExtra("AssetCardSimpleModel",
                  CollectionUtils.isNotEmpty(selected) ? selected.get(0) : null));
    } else {
      setResult(RESULT_OK, getIntent().putExtra("AssetCardSimpleModelList", selected));
    }

    finish();
  }

  /**
   * 创建Intent小助手
   */
  public static class SelectDisposeAssetIntentBuilder {
    private TBaseActivity activity;
    private Bundle bundle = new Bundle();
    private int requestCode = 152;

    public SelectDisposeAssetIntentBuilder(TBaseActivity activity) {
      this.activity = activity;
    }

    public void start() {
      activity.openActivity(SelectDisposeAssetActivity.class, requestCode, bundle);
    }

    /**
     * Converts assets to ids, e.g. assets with ids 4, 7 and 9 give [4, 7, 9]. An empty or null
     * list puts nothing, so the screen reads null.
     */
    public SelectDisposeAssetIntentBuilder setSelectedAssets(ArrayList<AssetSnapshot> selectedItems) {
      if (CollectionUtils.isNotEmpty(selectedItems)) {
        ArrayList<Long> selectedIds = new ArrayList<>();
        for (AssetSnapshot copy : selectedItems) {
          selectedIds.add(copy.getId());
        }
        bundle.putSerializable("requestSelectModelList", selectedIds);
      }

      return this;
    }

    public SelectDisposeAssetIntentBuilder setSingleChoose(boolean isSingleChoose) {
      bundle.putBoolean("isSingleChoose", isSingleChoose);
      return this;
    }


  }
}
