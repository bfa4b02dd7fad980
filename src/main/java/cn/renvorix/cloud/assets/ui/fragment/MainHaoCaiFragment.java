/*
 * Builds a home screen fragment with a grid of menu shortcuts to the consumable-material screens,
 * filtered by the user's permissions. When the user holds none of these permissions, a text is
 * shown in place of the grid. createView binds the views, installs a pull-to-refresh handler and
 * fills the grid once; nothing is rebuilt on resume. Each cell opens its activity through
 * IntentBuilder. The pull loads no data and only ends the refresh animation.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.ui.activity.ConsumeInStorageSheetActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialArchivesActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialCategoryActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeMaterialStockActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeOutStorageSheetActivity;
import cn.renvorix.cloud.assets.ui.activity.ConsumeStorageArchivesActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.DeviceUtils;
import cn.renvorix.library.util.IntentBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainHaoCaiFragment extends BaseFragment {

    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.gl_fragment_main)
    GridLayout glFragmentMain;
    @BindView(R.id.tv_fragment_main_noPermission)
    TextView tvFragmentMainNoPermission;

    /**
     * Cell width in pixels shared by all cells; 0 means unset, so the first addMenuItem computes
     * it and later calls reuse it.
     */
    private int columnWidth;

    /**
     * Inflates one cell, sets its icon and label, and attaches the click to the inner container.
     * It then appends the cell to the grid with the shared width and wrap-content height.
     */
    private View addMenuItem(int drawableResId, String label, View.OnClickListener listener) {
        View itemView = View.inflate(activity, R.layout.item_fragment_main_menu, null);
        ((ImageView) itemView.findViewById(R.id.iv_item_fragment_main)).setImageResource(drawableResId);
        ((TextView) itemView.findViewById(R.id.tv_item_fragment_main)).setText(label);
        itemView.findViewById(R.id.ll_item_fragment_main).setOnClickListener(listener);
        if (columnWidth == 0) {
            // Four columns across the screen less 46dp of padding, with integer division; if the
            // screen is 720px and dp2px(46) gives 92, each cell gets (720 - 92) / 4 = 157px.
            columnWidth = (DeviceUtils.getScreenWidth(activity) - AppContext.dp2px(activity, 46)) / 4;
        }
        glFragmentMain.addView(itemView, columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return itemView;
    }

    /**
     * Ends a running pull-to-refresh at once without loading any data, so a pull only plays and
     * stops the animation.
     */
    private void refresh(boolean reset) {
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Clears the grid, then adds cells in the order of these permission checks; the grid shows
     * them in that order.
     */
    private void buildMenu() {
        glFragmentMain.removeAllViews();
        if (AssetHelper.hasPermission(activity, Permission.CONSUME_CATEGORY_MENU)) {//耗材分类
            addMenuItem(R.drawable.icon_consume_menu_material_cate,
                    getString(R.string.consume_material_cate),
                    v -> new IntentBuilder(activity, ConsumeMaterialCategoryActivity.class)
                            .start());
        }
        // Scan and material archives share MATERIAL_MENU, so both cells appear or neither does.
        if (AssetHelper.hasPermission(activity, Permission.MATERIAL_MENU)) {//扫码
            // The scan argument here is always 7 and is built fresh on each tap, whatever the
            // network state.
            addMenuItem(R.drawable.icon_main_menu_scan,
                    getString(R.string.scanCode),
                    v -> new IntentBuilder(activity, ScanRouteActivity.class)
                            .withExtras(ScanRouteActivity.createArguments(7))
                            .withScaleAnimation(v)
                            .start()
            );
        }
        if (AssetHelper.hasPermission(activity, Permission.MATERIAL_MENU)) {//耗材档案
            addMenuItem(R.drawable.icon_consume_menu_material_archives,
                    getString(R.string.consume_material_archives),
                    v -> new IntentBuilder(activity, ConsumeMaterialArchivesActivity.class)
                            .start()
            );
        }
        if (AssetHelper.hasPermission(activity, Permission.STORAGE_MENU)) {//存储档案
            addMenuItem(R.drawable.icon_consume_menu_storage_archives,
                    getString(R.string.consume_storage_archives),
                    v -> new IntentBuilder(activity, ConsumeStorageArchivesActivity.class)
                            .start()
            );
        }
        if (AssetHelper.hasPermission(activity, Permission.IN_STORAGE_SHEET_MENU)) {//入库单管理
            addMenuItem(R.drawable.icon_consume_menu_in_storage_sheet,
                    getString(R.string.consume_in_storage_sheet),
                    v -> new IntentBuilder(activity, ConsumeInStorageSheetActivity.class)
                            .start());
        }
        if (AssetHelper.hasPermission(activity, Permission.OUT_STORAGE_SHEET_MENU)) {//出库单管理
            addMenuItem(R.drawable.icon_consume_menu_out_storage_sheet,
                    getString(R.string.consume_out_storage_sheet),
                    v -> new IntentBuilder(activity, ConsumeOutStorageSheetActivity.class)
                            .start()
            );
        }
        if (AssetHelper.hasPermission(activity, Permission.STOCK_QUERY_MENU)) {//库存查询
            addMenuItem(R.drawable.icon_consume_menu_material_stock,
                    getString(R.string.consume_material_stock_query),
                    v -> new IntentBuilder(activity, ConsumeMaterialStockActivity.class)
                                    .start()
            );
        }
    }

    /**
     * Binds the consume layout, sets the pull handler and builds the menu, then shows either the
     * grid or the no-permission text based on the child count. Binding must come first because the
     * later steps read bound fields.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.fragment_main_consume, null);
        ButterKnife.bind(this, convertView);
        if (ptrFrameLayout != null) {
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh(true);
                }
            });
        }
        //动态加载菜单权限
        buildMenu();
        // No child means no permission matched, so the explanatory text takes the grid's place.
        if (glFragmentMain.getChildCount() <= 0) {
            glFragmentMain.setVisibility(View.GONE);
            tvFragmentMainNoPermission.setVisibility(View.VISIBLE);
        } else {
            glFragmentMain.setVisibility(View.VISIBLE);
            tvFragmentMainNoPermission.setVisibility(View.GONE);
        }

        return convertView;
    }
}
