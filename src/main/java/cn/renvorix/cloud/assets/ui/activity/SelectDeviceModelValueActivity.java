/*
 * Lets the user pick device models for one asset category and brand and returns them under the
 * FieldValueModel keys. The nested builder requires both values and opens the screen with request
 * code 96. Setup closes the screen when either value is missing. requestData loads the models from
 * NetApi, while typing in the search bar only filters what the adapter already holds and sends no
 * new request.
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
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.field.FieldItem;
import cn.renvorix.cloud.assets.entity.field.FieldListResult;
import cn.renvorix.cloud.assets.ui.adapter.SearchableTreeAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.StringUtils;

import java.util.ArrayList;

/**
 * 选择设备型号
 */

public class SelectDeviceModelValueActivity extends BaseListRecycleViewActivity<FieldItem> {

  @BindView(R.id.tvb_submit)
  TextView tvbSubmit;
  @BindView(R.id.editSearchBarView)
  EditSearchBarView editSearchBarView;
  private SearchableTreeAdapter<FieldItem> modelAdapter;
  /**
   * 分类
   */
  private Long categoryId;
  /**
   * 品牌
   */
  private String deviceBrandName = null;
  /**
   * 是单选
   */
  private boolean singleChoose = true;

  @Override
  protected void enforcePortrait() {
    setContentView(R.layout.activity_base_refresh_search_list);
    ButterKnife.bind(this);
    setTitle("请选择设备型号");
    if (getIntent().hasExtra("title")) {
      setTitle(getIntent().getStringExtra("title"));
    }

    singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
    ArrayList selectedItems = (ArrayList) getIntent().getSerializableExtra("requestSelectModelList");

    // Single choice submits from the adapter listener on the first tap, so the button is shown
    // only for multiple choice.
    tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);
    modelAdapter = new SearchableTreeAdapter<>(this, singleChoose);
    adapter = modelAdapter;
    modelAdapter.setSelectedItems(selectedItems);

    if (singleChoose) {
      modelAdapter.setListener((model, selected) -> {
        toSubmit();
      });
    }

    deviceBrandName = getIntent().getStringExtra("deviceBrandName");
    // -1 marks a missing category. Any value up to zero closes the screen with a hint, and so does
    // a blank brand name.
    categoryId = getIntent().getLongExtra("categoryId", -1);
    if (categoryId <= 0) {
      showToast("请先选择资产分类");
      finish();
    }
    if (StringUtils.isBlank(deviceBrandName)) {
      showToast("请先选择品牌");
      finish();
    }

    // Filtering is local and uses trimmed text, so "  X1 " filters for "X1"; unlike the other
    // screens there is no delay.
    editSearchBarView
        .setAfterTextChangeListener(editable -> modelAdapter.setFilter(editable.toString().trim()));
  }

  @Override
  public void requestData() {
    // searchKeyword is not declared in this class and is not read from the search bar here.
    NetApi.queryDeviceModel(categoryId, deviceBrandName, searchKeyword, new Callback<FieldListResult>() {
      @Override
      public void onSuccess(FieldListResult data) {
        PageResult<FieldItem> fieldItemPageResult = new PageResult<>();
        fieldItemPageResult.dataList = data.data;
        onLoadResult(fieldItemPageResult);
      }


      @Override
      public void onError(String errorMessage, Integer code, FieldListResult data) {
        showToast(errorMessage);
        // Errors still end in onLoadResult, with null.
        onLoadResult(null);
      }
    });
  }

  @OnClick(R.id.tvb_submit)
  public void toSubmit() {
    ArrayList<FieldItem> selected = modelAdapter.getSelectedItems();
    // Each returned item is stamped with the field code deviceModel so the caller receives it
    // tagged as a device model value.
    for (FieldItem item : selected) {
      item.fieldCode = "deviceModel";
    }

    if (singleChoose) {
      // Single choice returns the first item, or null when none is selected.
      setResult(RESULT_OK,
          getIntent()
              .putExtra("FieldValueModel", CollectionUtils.isNotEmpty(selected) ? selected.get(0) : null));
    } else {
      setResult(RESULT_OK, getIntent().putExtra("FieldValueModelList", selected));
    }

    finish();
  }

  /**
   * 创建Intent小助手
   */
  public static class SelectDeviceModelIntentBuilder {
    private TBaseActivity activity;
    private Bundle bundle = new Bundle();
    private int requestCode = 96;

    public SelectDeviceModelIntentBuilder setTitle(String Title) {
      bundle.putString("title", Title);
      return this;
    }

    /**
     * Category and brand are constructor arguments because setup rejects a screen opened without
     * them; only the title is optional.
     */
    public SelectDeviceModelIntentBuilder(TBaseActivity activity, Long categoryId, String deviceBrandName) {
      this.activity = activity;
      bundle.putLong("categoryId", categoryId);
      bundle.putString("deviceBrandName", deviceBrandName);
    }


    public void start() {
      activity.openActivity(SelectDeviceModelValueActivity.class, requestCode, bundle);
    }


  }
}
