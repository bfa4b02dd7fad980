/*
 * A searchable, paged list of materials with an operator menu. enforcePortrait prefills the search
 * box from a "scanCode" extra and then turns on autoLoad. It also installs the adapter, configures
 * search and builds the menu. requestData fetches the page for the current keyword, page number
 * and page size, and shows the total. The menu either opens the material editor for a new item or
 * opens the material picker with 177 (edit, single choice) or 178 (delete, multi choice).
 * onActivityResult deletes the ids returned for 178 and refreshes the list for any other OK
 * result.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import cn.renvorix.cloud.assets.entity.BaseResponse;
import cn.renvorix.cloud.assets.entity.asset.PageResult;
import cn.renvorix.cloud.assets.entity.material.MaterialDetail;
import cn.renvorix.cloud.assets.entity.material.MaterialPageResult;
import cn.renvorix.cloud.assets.ui.adapter.SelectConsumeMaterialModelAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;

import java.util.Locale;

public class ConsumeMaterialSearchActivity extends BaseListRecycleViewActivity<MaterialDetail> {

    @BindView(R.id.tv_activity_search_result_info)
    TextView tvActivitySearchResultInfo;
    @BindView(R.id.iv_more_operator)
    ImageView ivMoreOperator;

    private AssetOperatorDialog operatorMenu;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        MaterialDetail detail = adapter.getItem(position);
        if (detail != null) {
            new ConsumeMaterialArchivesEditActivity.Builder(activity).setMaterialEditable(true).setMaterialModel(detail).start();
        }
    }

    /**
     * 显示结果信息
     */
    private void showResultInfo(Integer total) {
        // null hides the line and 0 shows the no-results text. Otherwise the count is shown; for
        // example, 12 gives "共搜索到12条数据".
        if (total == null) {
            tvActivitySearchResultInfo.setVisibility(View.GONE);
        } else {
            tvActivitySearchResultInfo.setVisibility(View.VISIBLE);
            String info;
            if (total == 0) {
                info = "没有搜索到资产数据";
            } else {
                info = String.format(Locale.getDefault(), "共搜索到%d条数据", total);
            }
            tvActivitySearchResultInfo.setText(info);
        }
    }

    /**
     * 删除物料
     */
    private void deleteMaterials(String materialIdList) {
        // The id list string is passed on as returned by the picker. On success the list reloads,
        // and on error the message is shown and the list is left as it was.
        ConsumeApi.deleteMaterial(materialIdList, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                refreshList();
            }

            @Override
            public void onError(String message, Integer errCode, BaseResponse response) {
                showError(message);
            }
        });
    }


    /**
     * 初始化操作菜单
     **/
    private void initOperatorMenu() {
        // The button stays hidden unless the menu has items. After the three addItem calls the
        // count is 3, so it becomes visible.
        ivMoreOperator.setVisibility(View.GONE);
        // The dialog is created once and reused. clear() stops entries from being duplicated if
        // this runs again.
        if (operatorMenu == null) {
            operatorMenu = new AssetOperatorDialog(activity);
            operatorMenu.setOnItemSelectListener((position, item) -> {
                onOperatorSelected(item);
                // The selected action starts right away, and the menu is dismissed 500 ms later.
                postDelayed(() -> operatorMenu.dismiss(), 500);
            });
        }
        operatorMenu.clear();
        operatorMenu.addItem("新增", R.drawable.icon_dialog_asset_operator_add);
        operatorMenu.addItem("修改", R.drawable.icon_dialog_asset_operator_edit);
        operatorMenu.addItem("删除", R.drawable.icon_dialog_asset_operator_delete);

        if (operatorMenu.getItemCount() > 0) {
            ivMoreOperator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on the label text, so each case must equal the string given to addItem. Unknown
     * labels do nothing.
     */
    public void onOperatorSelected(String item) {
        switch (item) {
            case "新增":
                new ConsumeMaterialArchivesEditActivity.Builder(activity)
                        .setMaterialEditable(false).start();
                break;
            case "修改":
                // Single choice under 177. onActivityResult only refreshes after this, because the
                // picker handles the edit itself.
                new ConsumeMaterialArchivesPickActivity.ConsumeMaterialArchivesPickIntentBuilder(activity)
                        .setRequestCode(177)
                        .setChoosable(true)
                        .setSingleChoose(true)
                        .start();
                break;
            case "删除":
                // Multi choice under 178. The selected ids come back as "materialIdList" and are
                // deleted in onActivityResult.
                new ConsumeMaterialArchivesPickActivity.ConsumeMaterialArchivesPickIntentBuilder(activity)
                        .setRequestCode(178).setChoosable(true).setSingleChoose(false).start();
                break;
            default:
                break;
        }

    }

    @Override
    protected void enforcePortrait() {
        setContentView(R.layout.activity_consume_material_search);
        ButterKnife.bind(this);
        // Only a non-empty scan code fills the search box and enables autoLoad, so the first
        // search uses that code.
        if (getIntent().hasExtra("scanCode")) {
            String scanCode = getIntent().getStringExtra("scanCode");
            if (!TextUtils.isEmpty(scanCode)) {
                etSearch.setText(scanCode);
                autoLoad = true;
            }
        }
        // The adapter is set before configureSearch and initOperatorMenu run.
        adapter = new SelectConsumeMaterialModelAdapter(this, true);
        configureSearch(true, searchDelay);
        initOperatorMenu();
    }


    @Override
    public void requestData() {
        ConsumeApi.queryAllMaterialPage(null, searchKeyword, requestPage, pageSize, new Callback<MaterialPageResult>() {
            @Override
            public void onSuccess(MaterialPageResult response) {
                // The page is passed to the base list, and its totalSize drives the result line.
                onLoadResult(response.data);
                showResultInfo(response.data.totalSize);
            }

            @Override
            public void onError(String message, Integer errCode, MaterialPageResult response) {
                showError(message);
                onLoadResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Any other OK result except 178 just reloads the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 178) {
                deleteMaterials(data.getStringExtra("materialIdList"));
            } else {
                refreshList();
            }
        }
    }

    @OnClick(R.id.tvb_submit)
    public void toCancel() {
        finish();
    }

    /**
     * 更多操作
     */
    @OnClick(R.id.iv_more_operator)
    public void toMoreOperator() {
        // operatorMenu is created in enforcePortrait, which must run before this button can be
        // tapped.
        operatorMenu.show();
    }

}
