/*
 * Lists material archive records page by page, filtered through a drawer-based filter view, and
 * shows the total count for the current filter. Tapping a row opens the material editor for that
 * record. The operations menu holds only the items the user's permissions allow; it opens the
 * editor for a new record, or the material picker with request code 177 to edit and 178 to delete.
 * onActivityResult passes every result to the filter view first, then turns a 178 result into a
 * delete call and any other OK result into a reload.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api2.ConsumeApi;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialPageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeMaterialModelAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.MaterialListFilterView;
import cn.renvorix.cloud.assets.util.AssetHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * 物料档案列表界面
 */
public class ConsumeMaterialArchivesActivity extends BaseListRecycleViewActivity<MaterialDetail> {

    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;
    @BindView(R.id.tv_filterSize)
    TextView tvFilterSize;
    @BindView(R.id.filterView)
    MaterialListFilterView filterView;

    private AssetOperatorDialog operatorDialog;

    /**
     * super is called first, and a null item at the position opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        MaterialDetail model = adapter.getItem(position);
        if (null != model) {
            // An existing record is opened with setMaterialEditable(true), whereas the add action
            // passes false.
            new ConsumeMaterialArchivesEditActivity.Builder(activity)
                    .setMaterialEditable(true)
                    .setMaterialModel(model)
                    .start();
        }
    }

    /**
     * 删除物料
     */
    private void deleteMaterials(String ids) {
        // Unlike the inbound-sheet screens, no progress dialog is shown here; the list reloads
        // only on success.
        ConsumeApi.deleteMaterial(ids, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                refreshList();
            }

            @Override
            public void onError(String msg, Integer errCode, BaseResponse data) {
                showError(msg);
            }
        });
    }

    public void onOperatorSelected(String itemText) {
        // The item text must match the labels added in initOperatorMenu.
        switch (itemText) {
            case "新增": {
                new ConsumeMaterialArchivesEditActivity.Builder(activity)
                        .setMaterialEditable(false)
                        .start();
                break;
            }
            case "修改": {
                // Edit picks a single material under 177, and its OK result reaches the refresh
                // branch of onActivityResult.
                new ConsumeMaterialArchivesPickActivity.ConsumeMaterialArchivesPickIntentBuilder(activity)
                        .setRequestCode(177)
                        .setChoosable(true)
                        .setSingleChoose(true)
                        .start();
                break;
            }
            case "删除": {
                // Delete allows several materials under 178, and onActivityResult reads
                // materialIdList from that result.
                new ConsumeMaterialArchivesPickActivity.ConsumeMaterialArchivesPickIntentBuilder(activity)
                        .setRequestCode(178)
                        .setChoosable(true)
                        .setSingleChoose(false)
                        .start();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 设置操作菜单
     */
    private void initOperatorMenu() {
        // Hidden by default and shown only if at least one permission check below adds an item;
        // with no permission, the button stays hidden and the menu cannot be opened by a tap.
        ivMoreOperator.setVisibility(View.GONE);

        // 操作弹框
        if (operatorDialog == null) {
            operatorDialog = new AssetOperatorDialog(activity);
            // The listener is set once, at creation. The action runs first, and the dialog closes
            // 500 ms later.
            operatorDialog.setOnItemSelectListener((index, operator) -> {
                onOperatorSelected(operator);
                postDelayed(() -> {
                    operatorDialog.dismiss();
                }, 500);
            });
        }
        // Clearing before the permission checks keeps the menu in line with the current
        // permissions if this runs again.
        operatorDialog.clear();

        if (AssetHelper.hasPermission(activity, Permission.MATERIAL_INSERT)) {
            operatorDialog.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        }
        if (AssetHelper.hasPermission(activity, Permission.MATERIAL_EDIT)) {
            operatorDialog.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        }
        if (AssetHelper.hasPermission(activity, Permission.MATERIAL_DELETE)) {
            operatorDialog.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);
        }
        if (operatorDialog.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_material_archives);
        ButterKnife.bind(this);

        setTitle("物料档案");
        // The drawer is looked up by id and handed to the filter view, so its drawer open, close
        // and state calls act on this layout.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        filterView.setDrawerLayout(drawerLayout);
        filterView.setCallBack(new BaseFilterView.Callback() {
            @Override
            public void onConfirm() {
                // Confirming the filter reloads the list, and requestData reads the filter values
                // again.
                refreshList();
            }

            @Override
            public void onCancel() {

            }
        });

        // Only the inherited adapter field is set; row taps arrive through onItemClick above.
        this.adapter = new SelectConsumeMaterialModelAdapter(this, true);

        initOperatorMenu();
    }

    @Override
    public void requestData() {
        // Filter values are read on every page request, so later pages use the same filter as the
        // first unless it changed in between.
        HashMap<String, String> filterMap = filterView.getResultDataMap();

        // On the first page the label is reset to a bare 小计： before the request, so a failed first
        // load leaves no stale total.
        if (requestPage == 1) {
            tvFilterSize.setText("小计：");
        }

        ConsumeApi.queryAllMaterialPage(filterMap, null, requestPage, pageSize, new Callback<MaterialPageResult>() {
            @Override
            public void onSuccess(MaterialPageResult data) {
                onLoadResult(data.data);
                // requestPage is read again when the response arrives. The total is written only
                // for a first page with a non-null total; 37 gives 小计：37.
                if (requestPage == 1 && null != data.data && null != data.data.totalSize) {
                    tvFilterSize.setText(String.format(Locale.getDefault(), "小计：%d", data.data.totalSize));
                }
            }

            @Override
            public void onError(String msg, Integer errCode, MaterialPageResult data) {
                showError(msg);
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter view sees every result, canceled ones included, before this screen acts on
        // OK.
        filterView.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 178) {
                // The comma-joined material ids from the picker are sent as one string.
                deleteMaterials(data.getStringExtra("materialIdList"));
            } else {
                refreshList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first; only a second press leaves the screen.
        if (filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvb_openFilter)
    public void openFilter() {
        filterView.openDrawer();
    }

    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        operatorDialog.show();
    }

    @OnClick(R.id.ivb_activity_material_list_search)
    public void toSearchActivity() {
        // Opens the material search screen without asking for a result.
        openActivity(ConsumeMaterialSearchActivity.class);
    }

}
