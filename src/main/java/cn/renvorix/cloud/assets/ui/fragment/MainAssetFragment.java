/*
 * Builds a home screen fragment that shows asset totals, a permission-filtered grid of menu
 * shortcuts and at most one unread system message. createView binds the views, installs a
 * pull-to-refresh handler, fills the grid once from the current permissions and starts a brand
 * cache download. onResume then reloads the statistics and the message each time the fragment
 * comes back to the front. refresh serves both the pull and onResume: it always reloads
 * statistics, and it reloads the pending-storage badge count only when buildMenu created that
 * badge. Tapping the total, in-use or idle figures opens the asset list with a status filter
 * chosen in toAssetListActivity.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.DataReportApi;
import cn.renvorix.cloud.assets.api2.MessageApi;
import cn.renvorix.cloud.assets.enums.AssetStatus;
import cn.renvorix.cloud.assets.enums.LinkType;
import cn.renvorix.cloud.assets.enums.Permission;
import cn.renvorix.cloud.assets.entity.Response.BrandResponse;
import cn.renvorix.cloud.assets.entity.Response.CountResponse;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.notification.Notification2;
import cn.renvorix.cloud.assets.entity.notification.NotificationListResponse;
import cn.renvorix.cloud.assets.entity.statistics.AssetStatistics;
import cn.renvorix.cloud.assets.entity.statistics.StatisticsResponse;
import cn.renvorix.cloud.assets.ui.activity.AssetListActivity;
import cn.renvorix.cloud.assets.ui.activity.DisposeOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.HttpViewActivity;
import cn.renvorix.cloud.assets.ui.activity.InventoryOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.PendingStorageAssetListActivity;
import cn.renvorix.cloud.assets.ui.activity.RepairOrderListActivity;
import cn.renvorix.cloud.assets.ui.activity.ScanRouteActivity;
import cn.renvorix.cloud.assets.ui.activity.TransferOrderListActivity;
import cn.renvorix.cloud.assets.ui.view.BadgeView;
import cn.renvorix.cloud.assets.ui.view.RiseNumberTextView;
import cn.renvorix.cloud.assets.util.AssetHelper;
import cn.renvorix.library.ui.TBaseActivity;
import cn.renvorix.library.util.AppContext;
import cn.renvorix.library.util.DeviceUtils;
import cn.renvorix.library.util.IntentBuilder;
import cn.renvorix.library.util.JsonUtils;
import cn.renvorix.library.util.LogUtils;
import cn.renvorix.library.util.NetUtil;
import cn.renvorix.library.util.PrefsCache;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Map;

public class MainAssetFragment extends BaseFragment {

    @BindView(R.id.ptr_frameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.gl_fragment_main)
    GridLayout glFragmentMain;
    @BindView(R.id.tv_fragment_main_noPermission)
    TextView tvFragmentMainNoPermission;
    @BindView(R.id.tv_fragment_main_totalCount)
    RiseNumberTextView tvFragmentMainTotalCount;
    @BindView(R.id.tv_fragment_main_useCount)
    RiseNumberTextView tvFragmentMainUseCount;
    @BindView(R.id.tv_fragment_main_idleCount)
    RiseNumberTextView tvFragmentMainIdleCount;
    @BindView(R.id.tv_fragment_main_monthAddCount)
    RiseNumberTextView tvFragmentMainMonthAddCount;
    @BindView(R.id.layout_msg)
    View layoutMsg;
    @BindView(R.id.iv_home_msg_icon)
    ImageView ivHomeMsgIcon;
    @BindView(R.id.tv_home_msg_title)
    TextView tvHomeMsgTitle;
    @BindView(R.id.tv_home_msg_content)
    TextView tvHomeMsgContent;

    /**
     * Width in pixels given to every grid cell; 0 means not yet measured, so the first addMenuItem
     * call computes it and later cells reuse it.
     */
    private int cellWidth;

    /**
     * Inflates one menu cell, fills its icon and label, and wires the click to its inner container
     * rather than the root. It appends the cell to the grid and returns it so a caller can attach
     * extras such as a badge.
     */
    private View addMenuItem(int drawableResId, String label, View.OnClickListener listener) {
        View itemView = View.inflate(activity, R.layout.item_fragment_main_menu, null);
        ((ImageView) itemView.findViewById(R.id.iv_item_fragment_main)).setImageResource(drawableResId);
        ((TextView) itemView.findViewById(R.id.tv_item_fragment_main)).setText(label);
        itemView.findViewById(R.id.ll_item_fragment_main).setOnClickListener(listener);
        if (cellWidth == 0) {
            // Splits the screen width less 46dp of padding into four columns with integer
            // division; for example a 1080px screen where dp2px(46) gives 138 yields (1080 - 138)
            // / 4 = 235px per cell.
            cellWidth = (DeviceUtils.getScreenWidth(activity) - AppContext.dp2px(activity, 46)) / 4;
        }
        glFragmentMain.addView(itemView, cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        return itemView;
    }

    /**
     * reset is true for a pull-to-refresh and false from onResume; it only decides whether the
     * rising-number views restart their animation.
     */
    private void refresh(boolean reset) {
        // preInBadge exists only when the user holds the pending-storage permission, so without it
        // the count request is skipped and loadUnreadCount never touches a null badge.
        if (preInBadge != null) {
            loadUnreadCount();
        }
        loadStatistics(reset);
    }

    /**
     * Requests the asset overview and, on either outcome, ends a running pull-to-refresh so the
     * spinner does not stay on screen.
     */
    private void loadStatistics(final boolean reset) {
        DataReportApi.queryAssetOverview(null, new Callback<StatisticsResponse>() {

            @Override
            public void onSuccess(StatisticsResponse res) {
                // The null check covers a response arriving after the views were unbound;
                // isRefreshing keeps an onResume load from calling refreshComplete when no pull is
                // in progress.
                if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.refreshComplete();
                }
                AssetStatistics statistics = res.data;
                // Resetting first makes each counter animate again from its start instead of from
                // the value it already shows.
                if (reset) {
                    tvFragmentMainTotalCount.reset();
                    tvFragmentMainUseCount.reset();
                    tvFragmentMainIdleCount.reset();
                    tvFragmentMainMonthAddCount.reset();
                }
                tvFragmentMainTotalCount.setNumber(statistics.totalCount);
                // The in-use count is derived as total minus free; for example 500 total and 120
                // free give 380 in use.
                tvFragmentMainUseCount.setNumber(statistics.totalCount - statistics.freeCount);
                tvFragmentMainIdleCount.setNumber(statistics.freeCount);
                tvFragmentMainMonthAddCount.setNumber(statistics.monthAddCount);
            }

            @Override
            public void onError(String msg, Integer code, StatisticsResponse statisticsResponse) {
                if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
                    ptrFrameLayout.refreshComplete();
                }
                LogUtils.warn("加载首页数据失败" + msg);
            }
        });
    }

    /**
     * Shows the first message in the recent list whose showType is 4 and which still has unread
     * items. No match, an empty list or an error hides the message strip.
     */
    private void loadSystemMessage() {
        MessageApi.queryRecentChatList(new Callback<NotificationListResponse>() {
            @Override
            public void onSuccess(NotificationListResponse res) {
                Notification2 first = null;
                // The loop stops at the first match, so the order of the list as returned decides
                // which message is shown.
                if (res.data != null && res.data.dataList != null && res.data.dataList.size() > 0) {
                    for (Notification2 notification : res.data.dataList) {
                        if (notification.showType == 4 && notification.unreadCount > 0) {
                            first = notification;
                            break;
                        }
                    }
                }
                if (first == null) {
                    layoutMsg.setVisibility(View.GONE);
                } else {
                    layoutMsg.setVisibility(View.VISIBLE);
                    ivHomeMsgIcon.setImageResource(R.drawable.icon_home_message_system);
                    tvHomeMsgTitle.setText(first.showTitle);
                    tvHomeMsgContent.setText(first.showContent);
                    // A separate final copy is needed because first is reassigned above, and the
                    // click lambda can capture only an effectively final variable.
                    final Notification2 tmp = first;
                    layoutMsg.setOnClickListener(v -> {
                        // The read mark is sent before the page opens, and its result is ignored.
                        markMessageRead(tmp.id.toString());
                        String url = null;
                        // targetExtJson holds the link details; when it does not parse into a map,
                        // the tap only marks the message read and opens nothing.
                        Map<String, String> map = JsonUtils.fromJson(tmp.targetExtJson, Map.class);
                        if (map != null) {
                            LinkType linkType = LinkType.fromCode(tmp.targetType);
                            // SYSTEM_MSG_URL reads a page address from htmlUrl and SYSTEM_MSG_HTML
                            // reads inline markup from htmlContent. setIsUrl is false only for the
                            // inline markup case, so any other link type is opened as a URL with
                            // url still null.
                            if (linkType == LinkType.SYSTEM_MSG_URL) {
                                url = map.get("htmlUrl");
                            } else if (linkType == LinkType.SYSTEM_MSG_HTML) {
                                url = map.get("htmlContent");
                            }
                            new HttpViewActivity.Builder((TBaseActivity) activity)
                                    .setTitle(tmp.showTitle)
                                    .setIsUrl(linkType != LinkType.SYSTEM_MSG_HTML)
                                    .setLoadUri(url)
                                    .start();
                        }
                    });
                }
            }

            @Override
            public void onError(String msg, Integer code, NotificationListResponse notificationListResponse) {
                layoutMsg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tells the server the message was read; both callbacks are empty, so on failure the next
     * onResume decides again from the server's unread count.
     */
    private void markMessageRead(String messageId) {
        MessageApi.markChatRecordRead(messageId, new Callback<MessageCountResponse>() {
            @Override
            public void onSuccess(MessageCountResponse res) {

            }

            @Override
            public void onError(String msg, Integer code, MessageCountResponse messageCountResponse) {

            }
        });
    }

    /**
     * Clears the grid and adds one cell for each permission the user holds; cells appear in the
     * order of these checks.
     */
    private void buildMenu() {
        glFragmentMain.removeAllViews();
        //资产管理
        if (AssetHelper.hasPermission(activity, Permission.CARD_MANAGER)) {
            addMenuItem(R.drawable.icon_main_menu_asset_manager,
                    getString(R.string.assetManager),
                    v -> new IntentBuilder(activity, AssetListActivity.class)
                            .start()
            );
        }
        //扫码
        if (AssetHelper.hasPermission(activity, Permission.CARD_SCAN_CODE)) {
            // The scan argument is picked once, when the menu is built, from the connection state
            // at that moment: 1 when connected, 4 otherwise. The lambda reuses that bundle on
            // every tap.
            Bundle bundle = NetUtil.isNetworkConnected(activity) ? ScanRouteActivity.createArguments(1) : ScanRouteActivity.createArguments(4);
            addMenuItem(R.drawable.icon_main_menu_scan,
                    getString(R.string.scanCode),
                    v -> new IntentBuilder(activity, ScanRouteActivity.class)
                            .withExtras(bundle)
                            .withScaleAnimation(v)
                            .start()
            );
        }
        //待入库
        if (AssetHelper.hasPermission(activity, Permission.CARD_PRE_IN_ASSET)) {
            View prein = addMenuItem(R.drawable.icon_main_menu_prein,
                    getString(R.string.preInAsset),
                    v -> new IntentBuilder(activity, PendingStorageAssetListActivity.class)
                            .start());
            // The badge is attached to the same inner container that receives clicks;
            // loadUnreadCount later sets either its count or null text.
            preInBadge = new BadgeView(activity);
            preInBadge.setTargetView(prein.findViewById(R.id.ll_item_fragment_main));
            preInBadge.setHideOnNull(true);
        }
        //盘点管理
        if (AssetHelper.hasPermission(activity, Permission.INVENTORY_MANAGER)) {
            addMenuItem(R.drawable.icon_main_menu_inventory_manager,
                    getString(R.string.inventoryManager),
                    v -> new IntentBuilder(activity, InventoryOrderListActivity.class)
                            .start());
        }
        //调拨管理
        if (AssetHelper.hasPermission(activity, Permission.TRANSFER_MANAGER)) {
            addMenuItem(R.drawable.icon_main_menu_transfer_manager,
                    getString(R.string.transferManager),
                    v -> new IntentBuilder(activity, TransferOrderListActivity.class)
                            .start());
        }
        //报修管理
        if (AssetHelper.hasPermission(activity, Permission.REPAIR_MANAGER)) {
            addMenuItem(R.drawable.icon_main_menu_repair_manager,
                    getString(R.string.repairManager),
                    v -> new IntentBuilder(activity, RepairOrderListActivity.class)
                            .start());
        }
        //处置管理
        if (AssetHelper.hasPermission(activity, Permission.DISPOSE_MANAGER)) {
            addMenuItem(R.drawable.icon_main_menu_dispose_manager,
                    getString(R.string.disposeManager),
                    v -> new IntentBuilder(activity, DisposeOrderListActivity.class)
                            .start());
        }
    }

    /**
     * Assigned only in buildMenu when the pending-storage permission is present; refresh checks it
     * for null before loading the count.
     */
    private BadgeView preInBadge;

    /**
     * Shows the server's pending count on the badge when it is positive; a null or zero count, or
     * an error, sets the badge text to null instead.
     */
    private void loadUnreadCount() {
        NetApi.countAssetCardPrein(new Callback<CountResponse>() {
            @Override
            public void onSuccess(CountResponse res) {
                if (res.data != null && res.data > 0) {
                    preInBadge.setBadgeCount(res.data.intValue());
                } else {
                    preInBadge.setText(null);
                }
            }

            @Override
            public void onError(String msg, Integer code, CountResponse countResponse) {
                preInBadge.setText(null);
            }
        });
    }

    /**
     * Downloads all brands with the "ALL" query and stores them as JSON under asset_brand_json in
     * PrefsCache. A failure writes nothing, so any value stored earlier stays in place.
     */
    private void loadBrandCache() {
        NetApi.fuzzyBrand("ALL", true, new Callback<BrandResponse>() {
            @Override
            public void onSuccess(BrandResponse res) {
                PrefsCache.putString(activity, "asset_brand_json", JsonUtils.toJson(res.data));
            }

            @Override
            public void onError(String msg, Integer code, BrandResponse countResponse) {
            }
        });
    }

    /**
     * Binds the views, then builds the menu, then shows either the grid or the no-permission text
     * based on the child count. Binding must come first because every later step reads bound
     * fields.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.fragment_main_asset, null);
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
        // An empty grid means no menu permission matched, so the no-permission text takes its
        // place.
        if (glFragmentMain.getChildCount() <= 0) {
            glFragmentMain.setVisibility(View.GONE);
            tvFragmentMainNoPermission.setVisibility(View.VISIBLE);
        } else {
            glFragmentMain.setVisibility(View.VISIBLE);
            tvFragmentMainNoPermission.setVisibility(View.GONE);
        }

        // The brand cache is fetched only here, not on resume or on pull-to-refresh.
        loadBrandCache();

        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(false);
        loadSystemMessage();
    }

    /**
     * The total handler is bound to the text view itself, while the in-use and idle handlers sit
     * on their enclosing layouts.
     */
    @OnClick({R.id.tv_fragment_main_totalCount, R.id.ll_fragment_main_useCount, R.id.ll_fragment_main_idleCount})
    public void toAssetListActivity(View view) {
        Intent intent = new Intent(view.getContext(), AssetListActivity.class);
        ArrayList<AssetStatus> statusTypeList = new ArrayList<>();
        // Idle maps to STORAGE and IN_TRANSFER, and in use maps to RECEIVED and BORROW. The total
        // figure falls to default and sends an empty list.
        switch (view.getId()) {
            case R.id.ll_fragment_main_idleCount://闲置资产
                statusTypeList.add(AssetStatus.STORAGE);
                statusTypeList.add(AssetStatus.IN_TRANSFER);
                break;
            case R.id.ll_fragment_main_useCount://在用资产
                statusTypeList.add(AssetStatus.RECEIVED);
                statusTypeList.add(AssetStatus.BORROW);
                break;
            default:
                break;
        }
        // The enum list goes into the intent as a Serializable extra under the key
        // AssetStatusTypeList.
        intent.putExtra("AssetStatusTypeList", statusTypeList);
        startActivity(intent);
    }
}
