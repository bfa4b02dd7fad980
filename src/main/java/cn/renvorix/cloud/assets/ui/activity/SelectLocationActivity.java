/*
 * Lets the user pick one or several locations from a tree list filtered by a search box, and hands
 * the choice back to the screen that opened it. enforcePortrait reads the extras that
 * LocationSelectBuilder packed, builds the TreeSelectAdapter and makes every search-text change
 * call refreshList. requestData then loads either one inventory sheet's location tree or the
 * general location list and passes it to the base list through onLoadResult. toSubmit writes the
 * adapter's selection onto the activity's own intent as the result and finishes. In single-choice
 * mode the submit button is hidden and picking an item submits at once.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.api2.LocationApi;
import cn.renvorix.cloud.assets.entity.Response.LocationListResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.location.DataPermissionItem;
import cn.renvorix.cloud.assets.ui.adapter.TreeSelectAdapter;
import cn.renvorix.cloud.assets.ui.view.EditSearchBarView;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectLocationActivity extends BaseListRecycleViewActivity<DataPermissionItem> {
    /**
     * Read from "isSingleChoose"; it decides both the submit button's visibility and whether a
     * selection submits immediately.
     */
    private boolean singleChoose = true;
    private boolean permissionUse = true;
    /**
     * Null selects the general location search in requestData; a positive id selects that
     * inventory sheet's location tree instead.
     */
    private Long inventorySheetId;
    private TreeSelectAdapter<DataPermissionItem> locationAdapter;

    @BindView(R.id.tvb_submit)
    TextView tvbSubmit;

    @BindView(R.id.editSearchBarView)
    EditSearchBarView editSearchBarView;

    @Override
    protected void enforcePortrait() {
        // The layout must be set and the views bound before tvbSubmit and editSearchBarView are
        // used below, or those fields are still null.
        setContentView(R.layout.activity_base_refresh_search_list);
        ButterKnife.bind(this);

        setTitle("请选择所在位置");
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        singleChoose = getIntent().getBooleanExtra("isSingleChoose", singleChoose);
        permissionUse = getIntent().getBooleanExtra("isPermissionUse", permissionUse);
        // getLongExtra yields -1 when the builder never called withInventorySheetId; -1, 0 or any
        // negative id is turned into null, so such a call uses the general search.
        inventorySheetId = getIntent().getLongExtra("inventorySheetId", -1);
        if (inventorySheetId <= 0) {
            inventorySheetId = null;
        }


        // Items chosen earlier, handed to the adapter as the starting selection; null when the
        // builder was given no list.
        ArrayList<DataPermissionItem> requestSelectModelList = (ArrayList<DataPermissionItem>) getIntent().getSerializableExtra("requestSelectModelList");

        tvbSubmit.setVisibility(singleChoose ? View.GONE : View.VISIBLE);

        // The same adapter is stored in the base class's adapter field and in the typed
        // locationAdapter, so the base list and this class work on one object.
        adapter = locationAdapter = new TreeSelectAdapter<>(this, singleChoose);

        locationAdapter.setSelectedItems(requestSelectModelList);

        // Only single choice submits on selection; in multi-choice mode the user gathers items and
        // taps tvb_submit.
        if (singleChoose) {
            locationAdapter.setListener((item, selected) -> {
                //选择成功后，进行提交
                toSubmit();
            });
        }

        // Search text changes reload the list through the base class, with a 700 ms delay set on
        // the search bar.
        editSearchBarView.setDelayMillis(700).setAfterTextChangeListener(editable -> this.refreshList());

    }

    @Override
    protected String getEmptyMessage() {
        // While a search term is entered, an empty result gets no message here (null). With no
        // term, an empty result means no locations exist, so the user is told to set them up in
        // the PC back end.
        return !TextUtils.isEmpty(editSearchBarView.getText()) ? null : "所在位置为空,请先到PC后台设置所在位置";
    }

    @Override
    public void requestData() {
        // Captured now so the callback can tell whether the reply still matches what is in the
        // search box.
        String keyword = editSearchBarView.getText();
        Callback<LocationListResponse> callback = new Callback<LocationListResponse>() {

            @Override
            public void onSuccess(LocationListResponse response) {
                // Example: a request for "A" is in flight, the user types "AB"; the reply for "A"
                // is dropped and a new request for "AB" is sent, so stale results never reach the
                // list.
                if (!editSearchBarView.getText().equals(keyword)) {
                    //如果请求时刻的keyword与返回的时刻keyword不一致,需要重新请求新的keyword数据
                    requestData();
                } else {
                    // The location endpoints return a plain list rather than a page, so it is
                    // wrapped in a PageResult with only dataList set; expandAll then opens every
                    // tree node.
                    PageResult<DataPermissionItem> rs = new PageResult<>();
                    rs.dataList = response.data;
                    SelectLocationActivity.this.onLoadResult(rs);
                    locationAdapter.expandAll();
                }
            }

            @Override
            public void onError(String message, Integer retCode, LocationListResponse data) {
                SelectLocationActivity.this.showToast(message);
                // A null result still goes to the base class so its loading state ends after the
                // error toast.
                SelectLocationActivity.this.onLoadResult(null);
            }
        };

        if (inventorySheetId != null) {
            //盘点
            InventorySheetApi.getInventoryLocationTree(inventorySheetId, keyword, callback);
        } else {
            //普通使用
            LocationApi.searchLocationList(permissionUse, keyword, callback);
        }

    }

    @OnClick(R.id.tvb_submit)
    public void toSubmit() {
        //1.数据准备
        ArrayList<DataPermissionItem> result = locationAdapter.getSelectedItems();
        //2.进行数据返回
        if (singleChoose) {
            // Single choice returns the first selected item, or null when none is selected, under
            // "StoreLocationModel"; multi-choice returns the whole list under
            // "StoreLocationModelList". Both go on this activity's own intent.
            getIntent().putExtra("StoreLocationModel", CollectionUtils.isNotEmpty(result) ? (Serializable) result.get(0) : (Serializable) null);
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            getIntent().putExtra("StoreLocationModelList", result);
            setResult(Activity.RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * Collects the extras read by enforcePortrait and opens the activity with request code 102;
     * the extra keys here must match the ones read there.
     */
    public static class LocationSelectBuilder {
        private int requestCode = 102;
        private Bundle extras = new Bundle();
        private TBaseActivity activity;

        public LocationSelectBuilder(TBaseActivity activity) {
            this.activity = activity;
        }

        public LocationSelectBuilder withInventorySheetId(long inventorySheetId) {
            extras.putLong("inventorySheetId", inventorySheetId);
            return this;
        }


        //标题
        public LocationSelectBuilder withTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        //待选择的位置数据
        public LocationSelectBuilder withRequestSelectModelList(ArrayList<?> selectModelList) {
            // Stored as-is; enforcePortrait reads it back as a list of DataPermissionItem to
            // preselect them.
            extras.putSerializable("requestSelectModelList", selectModelList);
            return this;
        }

        public LocationSelectBuilder withSingleChoose(boolean isSingleChoose) {
            extras.putBoolean("isSingleChoose", isSingleChoose);

            return this;
        }
        public LocationSelectBuilder withPermissionUse(boolean permissionUse) {
            extras.putBoolean("isPermissionUse", permissionUse);
            return this;
        }


        public void start() {
            // The caller receives the result under request code 102.
            activity.openActivity(SelectLocationActivity.class, requestCode, extras);
        }

    }
}
