/*
 * Shows one inventory sheet's assets as a paged list split into three status tabs. It also has two
 * alternate lists, the current user's rejected records and offline uploads that failed, and both
 * hide the tabs. enforcePortrait reads the sheet from the Intent and calls switchInventoryStatus,
 * which builds tabs for the sheet's state and schedules a refresh. requestData merges
 * filter-drawer values with the selected tab or alternate mode through buildFilterParams, then
 * fetches a page, the statistics and the count of failed uploads. onResume either reloads after
 * returning from a screen this activity opened, or re-checks the sheet status, and Back unwinds
 * the drawer, then an alternate list, before leaving.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.InventorySheetApi;
import cn.renvorix.cloud.assets.api2.InventorySheetDetailApi;
import cn.renvorix.cloud.assets.enums.AuditStatus;
import cn.renvorix.cloud.assets.enums.FieldConfigUtil;
import cn.renvorix.cloud.assets.enums.InventoryTaskStatus;
import cn.renvorix.cloud.assets.enums.InventoryStatus;
import cn.renvorix.cloud.assets.entity.Response.InventoryAssetListResponse;
import cn.renvorix.cloud.assets.entity.Response.InventoryShowConfigResponse;
import cn.renvorix.cloud.assets.entity.Response.InventorySheetStatusResponse;
import cn.renvorix.cloud.assets.entity.Response.StatisticsResponse;
import cn.renvorix.cloud.assets.entity.field.SelectItemResult;
import cn.renvorix.cloud.assets.entity.inventory.AssetFieldConfig;
import cn.renvorix.cloud.assets.entity.inventory.InventoryAssetVO;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheet;
import cn.renvorix.cloud.assets.entity.inventory.InventorySheetStatistics;
import cn.renvorix.cloud.assets.local.dao.InventoryManager;
import cn.renvorix.cloud.assets.ui.adapter.InventoryAssetAdapter;
import cn.renvorix.cloud.assets.ui.view.dialog.AssetOperatorDialog;
import cn.renvorix.cloud.assets.ui.view.filter.AssetInventoryListFilterView;
import cn.renvorix.cloud.assets.ui.view.filter.BaseFilterView;
import cn.renvorix.library.util.CollectionUtils;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.TabLayoutUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 盘点单详情
 * 功能：1. 显示盘点单整体统计
 * 2. 显示待盘点（或盘亏），已盘点，盘盈tab的资产列表
 * 3. 跳转扫描，盘点单搜索，资产详情，高级筛选
 */
public class InventoryOrderDetailActivity extends BaseListRecycleViewActivity<InventoryAssetVO>
        implements TabLayout.OnTabSelectedListener
{
    @BindView( R.id.tv_headInfo ) TextView tvHeadInfo;
    @BindView( R.id.ivb_activity_inventory_order_detail_scan ) ImageView ivbActivityInventoryOrderDetailScan;
    @BindView( R.id.tabLayout ) TabLayout tabLayout;
    @BindView( R.id.iv_more_operator ) ImageView ivMoreOperator;
    @BindView( R.id.tv_filterSize ) TextView tvFilterSize;
    @BindView( R.id.filterView ) AssetInventoryListFilterView filterView;
    @BindView( R.id.tv_upload_error_info ) TextView tvUploadErrorInfo;

    /** 当前tab对应的资产盘点状态 */
    private Long assetInventoryStatus = InventoryStatus.WAIT_INVENTORY.getCode().longValue();
    /** 是否显示资产盘点记录被驳回的列表，如果是，则隐藏tab页 */
    private boolean showAuditReject = false;
    /** 是否显示离线盘点上传失败的列表，如果是，则隐藏tab页 */
    private boolean showUploadError = false;
    /** 盘点单的id */
    private Long inventorySheetId;
    /** 盘点单状态 */
    private Integer inventoryOrderStatus;
    /** 状态tab的标题 */
    private String[] statusTabTitles;
    /** 状态tab的值 */
    private int[] statusTabValues;
    /** 更多操作菜单 */
    private AssetOperatorDialog operatorMenu;
    /**
     * Set whenever this screen opens one that may change assets (detail, select, add, scan,
     * search); onResume then reloads the list once and clears the flag instead of re-querying the
     * sheet status.
     */
    private boolean needRefresh;
    /**
     * The sheet taken from the Intent extra "InventorySheet"; it stays null when that extra is
     * missing, and it is passed unchanged to the scan and search screens.
     */
    private InventorySheet inventorySheet;

    /**
     * 动态创建tab
     */
    private TabLayout.Tab createTab( String title, Integer value )
    {
        // The tag carries the status code, although onTabSelected looks up statusTabValues by tab
        // position rather than reading this tag.
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setText( title );
        tab.setTag( value );
        return tab;
    }

    /**
     * 显示盘点单整体状态
     */
    private void showStatistics( InventorySheetStatistics statistics )
    {
        // A null statistics payload leaves the banner and the tab titles as they were.
        if( null != statistics )
        {
            // The rejected-records banner appears only on the normal tabbed view; while either
            // alternate list is shown it stays hidden even when the count is positive.
            if( statistics.curInventoryUserAuditRejectNum > 0 && !this.showAuditReject && !this.showUploadError )
            {
                this.tvHeadInfo.setText( String.format( Locale.getDefault(), "提示：您有%d条盘点资产被驳回，点击查看>>", statistics.curInventoryUserAuditRejectNum ) );
                this.tvHeadInfo.setVisibility( View.VISIBLE );
            }
            else
            {
                this.tvHeadInfo.setVisibility( View.GONE );
            }
            // The first tab counts items still waiting while the sheet is in progress and losses
            // in any other state, matching the titles chosen in switchInventoryStatus; for
            // example, waitInventoryNum 12 gives a title ending in "(12)".
            if (InventoryTaskStatus.INVENTORY.getCode() == inventoryOrderStatus)
            {
                statusTabTitles[0] = String.format(Locale.getDefault(), "%s(%d)", this.getString(R.string.unInventory), statistics.waitInventoryNum);
            }
            else
            {
                statusTabTitles[0] = String.format(Locale.getDefault(), "%s(%d)", this.getString(R.string.inventoryLoss), statistics.inventoryLossNum);
            }
            statusTabTitles[1] = String.format( Locale.getDefault(), "%s(%d)", this.getString( R.string.inventoried ), statistics.inventoryCompletedNum );
            statusTabTitles[2] = String.format( Locale.getDefault(), "%s(%d)", this.getString( R.string.inventoryProfit ), statistics.inventoryProfitNum );
            // Tabs are renamed in place by index, so the current selection is kept; an index with
            // no tab is skipped.
            for( int i = 0; i < this.statusTabTitles.length; i++ )
            {
                TabLayout.Tab tab = this.tabLayout.getTabAt( i );
                if( null != tab )
                {
                    tab.setText( this.statusTabTitles[i] );
                }
            }
        }
    }

    /**
     * 盘点状态切换
     *
     * @param status 盘点单状态
     */
    private void switchInventoryStatus( Integer status )
    {
        // A null current status (the first call from enforcePortrait) or a different status
        // rebuilds the tabs; an unchanged status only reloads the counts.
        if( null == this.inventoryOrderStatus || !this.inventoryOrderStatus.equals( status ) )
        {
            this.inventoryOrderStatus = status;

            InventoryStatus statusAssigned;
            String tabTitle1;
            if (InventoryTaskStatus.INVENTORY.getCode() ==inventoryOrderStatus)
            {
                tabTitle1 = this.getString(R.string.unInventory);
                statusAssigned = InventoryStatus.WAIT_INVENTORY;
                // The more-operations icon is shown only for an in-progress sheet, which overrides
                // the visibility setupOperatorMenu set earlier in enforcePortrait.
                this.ivMoreOperator.setVisibility( View.VISIBLE );
            }
            else
            {
                tabTitle1 = this.getString(R.string.inventoryLoss);
                statusAssigned = InventoryStatus.INVENTORY_LOSS;
                this.ivMoreOperator.setVisibility( View.GONE );
            }
            // 更新默认值
            this.assetInventoryStatus = statusAssigned.getCode().longValue();

            String tabTitle2 = this.getString(R.string.inventoried);
            String tabTitle3 = this.getString(R.string.inventoryProfit);
            this.statusTabTitles = new String[]{tabTitle1, tabTitle2, tabTitle3};
            // statusTabValues runs parallel to statusTabTitles: index 0 is WAIT_INVENTORY or
            // INVENTORY_LOSS, 1 is completed and 2 is profit, and onTabSelected maps a tab
            // position through this array.
            this.statusTabValues = new int[]{statusAssigned.getCode(), InventoryStatus.INVENTORY_COMPLETED.getCode(), InventoryStatus.INVENTORY_PROFIT.getCode()};

            // a changed status replaces the tabs built for the old one
            this.tabLayout.removeOnTabSelectedListener( this );
            // The listener was removed first, so selection changes caused by clearing and
            // re-adding tabs do not each start a page load in onTabSelected.
            this.tabLayout.removeAllTabs();
            this.tabLayout.addTab( createTab( this.statusTabTitles[0], this.statusTabValues[0] ) );
            this.tabLayout.addTab( createTab( this.statusTabTitles[1], this.statusTabValues[1] ) );
            this.tabLayout.addTab( createTab( this.statusTabTitles[2], this.statusTabValues[2] ) );
            TabLayoutUtils.spreadTabs( this.tabLayout, 85 );

            this.tabLayout.addOnTabSelectedListener( this );
            // The listener is re-attached only after the rebuild, and the list is reloaded once
            // through refreshDelayed(100) with the new default status.
            this.refreshDelayed( 100 );
        }
        else
        {
            // 盘点单状态未变，只刷新统计数据
            this.loadStatistics();
        }
    }

    /**
     * 加载显示字段顺序和配置
     */
    private void loadShowConfigFields( final Long sheetId )
    {
        // A cache key per sheet; for example, sheet id 42 gives "inventory_show_config_42".
        final String configKey = String.format( Locale.getDefault(), "inventory_show_config_%d", sheetId );
        InventorySheetApi.getInventoryShowInfoConfig( inventorySheetId, new Callback<InventoryShowConfigResponse>()
        {
            @Override
            public void onSuccess( InventoryShowConfigResponse response )
            {
                // Builds a map keyed by fieldName and stores it as JSON under the per-sheet key; a
                // null or empty list stores an empty map, and a repeated fieldName keeps the last
                // entry.
                Map<String, AssetFieldConfig> fieldConfigMap = new HashMap<>();
                if( CollectionUtils.isNotEmpty( response.data ) )
                {
                    for( AssetFieldConfig fieldConfig : response.data )
                    {
                        fieldConfigMap.put( fieldConfig.fieldName, fieldConfig );
                    }
                }
                PrefsCache.putString( activity, configKey, JsonUtils.toJson( fieldConfigMap ) );
            }

            @Override
            public void onError( String s, Integer integer, InventoryShowConfigResponse response )
            {
                // Nothing is written on failure, so any config already cached under this sheet's
                // key remains.
                logError( "loadInventoryShowInfoConfig error：" + s );
            }
        } );

    }

    /**
     * 加载显示字段配置
     */
    private void loadShowConfigByKey( final String key )
    {
        NetApi.queryFieldConfig( key, new Callback<SelectItemResult>()
        {
            @Override
            public void onSuccess( SelectItemResult response )
            {
                FieldConfigUtil.saveFieldConfig( activity, key, response.data );
            }

            @Override
            public void onError( String s, Integer integer, SelectItemResult response )
            {
                logError( "loadInventoryShowInfoConfig error：" + s );
                // A failed query still calls saveFieldConfig, passing null for this key.
                FieldConfigUtil.saveFieldConfig( activity, key, null );
            }
        } );

    }

    /**
     * 合并构建List接口请求参数
     *
     * @return 构建请求参数（含高级筛选和tab状态）
     */
    private Map<String, String> buildFilterParams()
    {
        // Entries below are put directly into the map the filter view returns.
        Map<String, String> params = this.filterView.getResultDataMap();
        // Rejected mode sends the reject audit code and the user id read from the prefs key
        // "user_id" in place of the tab status; otherwise the selected tab's status is sent, and
        // the upload-error flag is added separately.
        if( this.showAuditReject )
        {
            params.put( "auditStatus", AuditStatus.AUDIT_REJECT.getCode().toString() );
            params.put( "inventoryUserId", "" + PrefsCache.getLong( activity, "user_id" ) );
        }
        else if( null != this.assetInventoryStatus )
        {
            params.put( "assetInventoryStatus", this.assetInventoryStatus.toString() );
        }
        if( this.showUploadError )
        {
            params.put( "error", "1" );
        }
        return params;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        super.onItemClick( parent, view, position, id );
        // Opens the asset detail with the sheet state, the sheet id and the tapped asset, then
        // marks the list for reload on return.
        new InventoryAssetDetailActivity.IntentBuilder( activity )
                .setOrderStatus( inventoryOrderStatus )
                .setBillId(inventorySheetId)
                .setAssetProfile( adapter.getItem( position ) )
                .start();
        this.needRefresh = true;
    }

    /**
     * 跳转资产选择页面，带上当前筛选条件
     */
    public void showAssetSelect( String operationName )
    {
        // Unlike buildFilterParams, this sends the tab status whenever it is set and ignores the
        // rejected and upload-error modes.
        HashMap<String, String> param = filterView.getResultDataMap();
        if (assetInventoryStatus != null)
            param.put("assetInventoryStatus", assetInventoryStatus.toString());

        new InventoryAssetSelectActivity.InventoryAssetSelectIntentBuilder(activity)
                .withInventorySheetId(inventorySheetId)
                .withOperationName(operationName)
                .withParamMap(param)
                .start();
        this.needRefresh = true;
    }

    @Override
    protected void enforcePortrait()
    {
        this.setContentView( R.layout.activity_inventory_order_detail );
        ButterKnife.bind( this );

        // Layout and bindings must exist before the adapter, filter drawer and menu are
        // configured.
        this.adapter = new InventoryAssetAdapter( this );
        this.filterView.setDrawerLayout( ( DrawerLayout ) this.findViewById( R.id.drawerLayout ) );
        // Confirming filters calls refreshList; cancel changes nothing.
        this.filterView.setCallBack( new BaseFilterView.Callback()
        {
            @Override
            public void onConfirm()
            {
                InventoryOrderDetailActivity.this.refreshList();
            }

            @Override
            public void onCancel()
            {
            }
        } );
        // The menu is built before switchInventoryStatus, which then decides the final visibility
        // of the more-operations icon.
        this.setupOperatorMenu();

        //  初始化盘点数据
        if( this.getIntent().hasExtra( "InventorySheet" ) )
        {
            this.inventorySheet = ( InventorySheet ) this.getIntent().getSerializableExtra( "InventorySheet" );
            // The id is set before switchInventoryStatus, so the delayed refresh and the
            // statistics request both have it.
            this.inventorySheetId = this.inventorySheet.id;
            this.filterView.setInventorySheetId( this.inventorySheetId );

            this.switchInventoryStatus( this.inventorySheet.inventoryStatus );
            this.loadShowConfigFields( inventorySheetId );

            setTitle( inventorySheet.inventoryName );
        }
        else
        {
            // Without the extra, inventorySheetId stays null and requestData shows an error
            // instead of querying.
            showToast( "获取传递数据失败,请退出重试!" );
        }
    }

    @Override
    protected String getEmptyMessage()
    {
        return "暂无数据";
    }

    /**
     * 加载列表数据
     */
    @Override
    public void requestData()
    {
        if( null == this.inventorySheetId )
        {
            showToast( "盘点单信息错误，请退出重试" );
            // Passing null to onLoadResult hands the base list an empty result, so its load still
            // completes.
            this.onLoadResult( null );
            return;
        }

        // 更新资产盘点上传服务器失败数量
        InventoryManager.getInstance().countWaitingItems( this.inventorySheetId, new InventoryManager.ResultCallback<Integer>()
        {
            @Override
            public void onComplete()
            {
            }

            @Override
            public void onSuccess( Integer data )
            {
                if( null != data && data > 0 && !InventoryOrderDetailActivity.this.showUploadError && !InventoryOrderDetailActivity.this.showAuditReject )
                {
                    InventoryOrderDetailActivity.this.tvUploadErrorInfo.setVisibility( View.VISIBLE );
                    InventoryOrderDetailActivity.this.tvUploadErrorInfo.setText( String.format( Locale.getDefault(), "提示：您有%d条离线盘点上传失败，点击查看>>", data ) );
                }
                else
                {
                    InventoryOrderDetailActivity.this.tvUploadErrorInfo.setVisibility( View.GONE );
                }
            }

            @Override
            public void onError( Throwable e )
            {
            }
        } );

        this.loadStatistics();

        // The params are captured when the request is made, so the response can be checked against
        // the filters still in effect.
        final Map<String, String> filterParams = this.buildFilterParams();
        this.tvFilterSize.setText( "小计：" );
        InventorySheetDetailApi.queryInventoryAssetListV4( this.inventorySheetId, null, filterParams, this.requestPage, this.pageSize, new Callback<InventoryAssetListResponse>()
        {
            @Override
            public void onSuccess( InventoryAssetListResponse response )
            {
                Map<String, String> params = InventoryOrderDetailActivity.this.buildFilterParams();
                // 检测过滤条件是否变更，重新请求网络
                if( params.equals( filterParams ) )
                {
                    InventoryOrderDetailActivity.this.onLoadResult( response.data );
                    // When totalSize is absent, the subtotal label keeps its prefix with no
                    // number.
                    if( null != response.data && null != response.data.totalSize )
                    {
                        InventoryOrderDetailActivity.this.tvFilterSize.setText( String.format( Locale.getDefault(), "小计：%d", response.data.totalSize ) );
                    }
                }
                else
                {
                    InventoryOrderDetailActivity.this.requestData();
                }
            }

            @Override
            public void onError( String s, Integer integer, InventoryAssetListResponse response )
            {
                InventoryOrderDetailActivity.this.showToast( s );

                InventoryOrderDetailActivity.this.logError( "获取盘点资产数据失败，info:" + s );

                // A failure hands the base list an empty result and blanks the subtotal label.
                InventoryOrderDetailActivity.this.onLoadResult( null );
                InventoryOrderDetailActivity.this.tvFilterSize.setText( "" );
            }
        } );

        // 加载筛选字段
        this.loadFilterOptions();
    }

    private void setupOperatorMenu()
    {
        // The icon is hidden first and shown below only if the menu ends up with items.
        this.ivMoreOperator.setVisibility( View.GONE );
        if( null == this.operatorMenu )
        {
            this.operatorMenu = new AssetOperatorDialog( activity );
            // The listener is attached only when the menu is first created, but the items are
            // rebuilt on every call.
            this.operatorMenu.setOnItemSelectListener( ( pos, itemName ) ->
            {
                // The add item opens the add screen; any other name, such as the sign item, goes
                // to asset selection with that name as the operation.
                switch( itemName )
                {
                    case "新增":
                        {
                            this.toAddActivity();
                        }
                        break;
                    default:
                        {
                            this.showAssetSelect( itemName);
                        }
                        break;
                }
                // The dismissal is posted with a 500L delay through postDelayed rather than done
                // at once.
                this.postDelayed( () ->
                {
                    this.operatorMenu.dismiss();
                }, 500L );
            } );
        }
        this.operatorMenu.clear();
        this.operatorMenu.addItem( "新增", R.drawable.icon_dialog_asset_operator_add );
        // The sign item depends on connectivity at the time this runs, and the code here calls
        // setupOperatorMenu only from enforcePortrait.
        if( NetUtil.isNetworkConnected( this ) )
        {
            this.operatorMenu.addItem( "签字", R.drawable.icon_dialog_asset_operator_sign );
        }

        // The add item is always added, so this check passes and the icon is shown, until
        // switchInventoryStatus sets it again.
        if( this.operatorMenu.getItemCount() > 0 )
        {
            this.ivMoreOperator.setVisibility( View.VISIBLE );
        }
    }

    /**
     * 加载筛选字段
     */
    private void loadFilterOptions()
    {
        this.loadShowConfigByKey( "assetName" );
        this.loadShowConfigByKey( "deviceBrand" );
        this.loadShowConfigByKey( "deviceModel" );
    }

    public void toAddActivity()
    {
        Bundle bundle = new Bundle();
        // The sheet id and sheet state go to the add screen as serializable extras.
        bundle.putSerializable("inventoryBillId", inventorySheetId);
        bundle.putSerializable("inventoryOrderStatus", inventoryOrderStatus);
        openActivity(InventoryAddActivity.class, bundle);
        this.needRefresh = true;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        this.filterView.handleActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onTabSelected( TabLayout.Tab tab )
    {
        int tabIndex = tab.getPosition();
        // The position indexes the parallel statusTabValues; for example, position 1 gives
        // INVENTORY_COMPLETED's code, and loadPage(0) then reloads the list.
        this.assetInventoryStatus = ( long ) this.statusTabValues[tabIndex];

        this.loadPage( 0 );
    }

    @Override
    public void onTabUnselected( TabLayout.Tab tab )
    {
    }

    @Override
    public void onTabReselected( TabLayout.Tab tab )
    {
    }

    @OnClick( R.id.tv_headInfo )
    public void showAuditRejectAsset()
    {
        // Entering rejected mode hides both banners and the tabs, and the guard keeps repeated
        // taps from reloading.
        if( !this.showAuditReject )
        {
            this.tvTitle.setText( "资产驳回列表" );
            this.showAuditReject = true;
            this.tvHeadInfo.setVisibility( View.GONE );
            this.tvUploadErrorInfo.setVisibility( View.GONE );
            this.tabLayout.setVisibility( View.GONE );
            this.refreshList();
        }
    }

    @OnClick( R.id.tv_upload_error_info )
    public void showUploadErrorInfo()
    {
        // This works like rejected mode but sets the upload-error flag, which buildFilterParams
        // sends as "error".
        if( !this.showUploadError )
        {
            this.tvTitle.setText( "上传失败的资产清单" );
            this.showUploadError = true;
            this.tvHeadInfo.setVisibility( View.GONE );
            this.tvUploadErrorInfo.setVisibility( View.GONE );
            this.tabLayout.setVisibility( View.GONE );
            this.refreshList();
        }
    }

    @OnClick( R.id.iv_more_operator )
    public void toMoreOperator()
    {
        this.operatorMenu.show();
    }

    @OnClick( R.id.ivb_activity_inventory_order_detail_scan )
    public void toScanActivity()
    {
        needRefresh = true;

        Bundle bundle = ScanRouteActivity.createArguments(4);

        // This relies on inventorySheet having been set from the Intent; the sheet, its id and its
        // state go to the scan route.
        bundle.putSerializable("InventorySheet", this.inventorySheet);
        bundle.putSerializable("inventoryBillId", this.inventorySheet.id);
        bundle.putSerializable("inventoryOrderStatus", this.inventoryOrderStatus);

        openActivity(ScanRouteActivity.class, bundle);
    }

    @OnClick( R.id.ivb_activity_inventory_order_detail_search )
    public void toSearchActivity()
    {
        needRefresh = true;

        Bundle bundle = new Bundle();
        bundle.putSerializable( "InventorySheet", this.inventorySheet );
        openActivity( InventoryAssetSearchActivity.class, bundle );
    }

    @OnClick( R.id.tvb_openFilter )
    public void unfoldFilterTab()
    {
        // The filter drawer opens only with a network connection; offline, only a toast is shown.
        if( !NetUtil.isNetworkConnected( this ) )
        {
            showToast( "离线盘点不支持高级筛选" );
        }
        else
        {
            this.filterView.openDrawer();
        }

    }

    @Override
    public void onBackPressed()
    {
        // Back unwinds one layer at a time: the open drawer, then the rejected list, then the
        // upload-error list, then the activity itself; leaving a mode restores the tabs and title
        // and reloads the list.
        if( this.filterView.isDrawerOpen() )
        {
            this.filterView.closeDrawer();
        }
        else if( this.showAuditReject )
        {
            this.showAuditReject = false;
            this.tabLayout.setVisibility( View.VISIBLE );
            this.tvTitle.setText( "盘点单详情" );
            this.refreshList();
        }
        else if( this.showUploadError )
        {
            this.showUploadError = false;
            this.tabLayout.setVisibility( View.VISIBLE );
            this.tvTitle.setText( "盘点单详情" );
            this.refreshList();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After a launched screen returns, only the list is reloaded; otherwise the sheet status
        // is re-fetched.
        if (needRefresh)
        {
            refreshList();
            needRefresh = false;
        }
        else
        {
            this.loadSheetInfo();
        }
    }

    /**
     * 获取盘点单状态
     */
    private void loadSheetInfo()
    {
        InventorySheetApi.getInventorySheetStatus(inventorySheetId, new Callback<InventorySheetStatusResponse>()
        {
            @Override
            public void onSuccess(InventorySheetStatusResponse inventorySheetStatusResponse)
            {
                // switchInventoryStatus compares against the current state, so an unchanged status
                // only reloads the statistics.
                switchInventoryStatus(inventorySheetStatusResponse.data);
            }

            @Override
            public void onError(String s, Integer integer, InventorySheetStatusResponse inventorySheetStatusResponse)
            {
                logError(s);
            }
        });
    }

    /**
     * 请求统计数据
     */
    private void loadStatistics()
    {
        InventorySheetDetailApi.getStatisticsAndStatus( this.inventorySheetId, new Callback<StatisticsResponse>()
        {
            @Override
            public void onSuccess( StatisticsResponse response )
            {
                // The response updates the banner and the tab counts through showStatistics.
                InventoryOrderDetailActivity.this.showStatistics( response.data );
            }

            @Override
            public void onError( String s, Integer integer, StatisticsResponse response )
            {
                InventoryOrderDetailActivity.this.showToast( s );
            }
        } );
    }
}
