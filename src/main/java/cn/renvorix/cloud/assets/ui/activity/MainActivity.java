/*
 * Runs the main screen: four fragment pages in a ViewPager driven by a custom bottom TabLayout,
 * plus an unread-message badge, an account-expiry dialog and a login check. setupViews binds
 * views, fills the pager, then builds the tabs from four parallel arrays indexed by page position,
 * so those arrays and the adapter's fragments must keep the same length and order. onStart asks
 * the server about expiry; onResume checks the stored token and refreshes the unread count, which
 * flows through onEventRefreshMessageCount into onEventUpdateMessageCount and the badge view
 * captured while building tab 2. EventBus registration in setupViews is paired with unregistration
 * in onDestroy.
 */
package cn.renvorix.cloud.assets.ui.activity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.renvorix.cloud.assets.R;
import cn.renvorix.cloud.assets.api.Callback;
import cn.renvorix.cloud.assets.api.NetApi;
import cn.renvorix.cloud.assets.api2.MessageApi;
import cn.renvorix.cloud.assets.model.EmptyModel;
import cn.renvorix.cloud.assets.model.IdHolder;
import cn.renvorix.cloud.assets.model.ParamValue;
import cn.renvorix.cloud.assets.util.PhoneLinkSpan;
import cn.renvorix.cloud.assets.entity.Response.MessageCountResponse;
import cn.renvorix.cloud.assets.entity.user.CurrentCustomerInfo;
import cn.renvorix.cloud.assets.ui.fragment.MainAssetFragment;
import cn.renvorix.cloud.assets.ui.fragment.MainHaoCaiFragment;
import cn.renvorix.cloud.assets.ui.fragment.MainMessageFragment;
import cn.renvorix.cloud.assets.ui.fragment.MainMyFragment;
import cn.renvorix.library.util.PrefsCache;
import cn.renvorix.library.util.StatusBarUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

  @BindView(R.id.vp_activity_main_content)
  ViewPager vpActivityMainContent;
  @BindView(R.id.tl_activity_main_bottom_navigation)
  TabLayout tlActivityMainBottomNavigation;

  /**
   * Entries 0 to 3 map to pages in the order they are added to the adapter; createTabView and the
   * page transformer index these arrays by that position with no bounds check.
   */
  int[] navIconsNormal = {
      R.drawable.icon_main_navigation_asset_normal,
      R.drawable.icon_main_navigation_haocai_normal,
      R.drawable.icon_main_navigation_message_normal,
      R.drawable.icon_main_navigation_my_normal,
  };
  int[] navIconsSelected = {
      R.drawable.icon_main_navigation_asset_selected,
      R.drawable.icon_main_navigation_haocai_selected,
      R.drawable.icon_main_navigation_message_selected,
      R.drawable.icon_main_navigation_my_selected,
  };
  int[] navColors = {
      R.color.global_title_bar_background,
      R.color.global_title_bar_background,
      R.color.global_title_bar_background,
      R.color.main_background,
  };
  String[] navTitles = {
      "资产管理",
      "耗材管理",
      "消息",
      "我的",
  };

  /**
   * Serves fragments in insertion order, so position n returns the n-th added instance; the same
   * objects come back every time, and an out-of-range position throws from the list.
   */
  private static class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    public void addFragment(Fragment fragment) {
      fragments.add(fragment);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  /**
   * With a null convertView this inflates a fresh tab view, otherwise it restyles the given one in
   * place. For position 1 selected it puts navIconsSelected[1] above the text and uses the
   * selected text color; unselected uses the normal icon and color.
   */
  private View createTabView(View convertView, int position, boolean isSelected) {
    if (convertView == null) {
      convertView = View.inflate(activity, R.layout.item_activity_main_bottom_navigation, null);
      // The badge reference is taken only when the tab view is first inflated, since later calls
      // pass the existing view back in.
      if (position == 2) {
        // 消息
        messageCountView = convertView.findViewById(R.id.tv_item_main_activity_navigation_mindCount);
      }
    }
    TextView tvText = convertView.findViewById(R.id.tv_item_main_activity_navigation_text);
    tvText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isSelected ? navIconsSelected[position] : navIconsNormal[position], 0, 0);
    tvText.setText(navTitles[position]);
    tvText.setTextColor(getResources().getColor(isSelected ? R.color.text_main_activity_navigation_selected : R.color.text_main_activity_navigation_normal));
    return convertView;
  }


  private void setupTabLayout(TabLayout tabLayout) {
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    // Linking the pager makes tab taps switch pages and swipes select tabs, and needs the adapter
    // set by setupViewPager first. The tabs this call builds from the adapter have no titles, so
    // they are removed and replaced by custom views; with autoRefresh true, an adapter change
    // would rebuild them from the adapter again.
    tabLayout.setupWithViewPager(vpActivityMainContent, true);
    tabLayout.removeAllTabs();
    for (int i = 0; i < navTitles.length; i++) {
      tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(null, i, i == 0)));
    }

    tabLayout.setSelectedTabIndicatorHeight(0);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Passing the tab's own custom view restyles it without inflating, so the badge reference
        // from the first build stays valid.
        createTabView(tab.getCustomView(), tab.getPosition(), true);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        createTabView(tab.getCustomView(), tab.getPosition(), false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private void setupViewPager(ViewPager viewPager) {
    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
    // 添加Fragment添加的顺序要与TabLayout的tab顺序一致
    adapter.addFragment(new MainAssetFragment());
    adapter.addFragment(new MainHaoCaiFragment());
    adapter.addFragment(new MainMessageFragment());
    adapter.addFragment(new MainMyFragment());
    viewPager.setAdapter(adapter);
    viewPager.setOnTouchListener(null);
    // 滑动动画
    viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

      int lastPosition = 0;

      @Override
      public void transformPage(@NonNull View page, float position) {
        // alpha is 1 for the centered page and 0 for a neighbour fully to one side, so the scale
        // runs from 1.0 down to 0.9; at position -0.5 alpha is 0.5 and the scale is 0.95.
        float alpha = 0 + (Math.abs(Math.abs(position) - 1));
        page.setScaleX(0.9f + alpha / 10);
        page.setScaleY(0.9f + alpha / 10);
        // Comparing against lastPosition makes the status bar color change once per page switch
        // rather than on every frame; switching to page 3 applies navColors[3].
        if (alpha > 0.5 && viewPager.getCurrentItem() != lastPosition) {
          lastPosition = viewPager.getCurrentItem();
          StatusBarUtils.setStatusBarColor(activity, navColors[lastPosition]);
        }
      }
    });
  }

  /**
   * 判断该用户是否过期
   */
  private void checkCustomerExpiry() {
    // The dialog is shown only when data is present and marked expired; any other success, and
    // every error, dismisses it, so a failed request never leaves the screen blocked.
    NetApi.getCurrentCustomerInfo(new Callback<CurrentCustomerInfo>() {
      @Override
      public void onSuccess(CurrentCustomerInfo response) {
        CurrentCustomerInfo.Data data = response.data;
        if (data != null && data.getExpire()) {
          showExpireDialog();
        } else {
          dismissExpireDialog();
        }
      }

      @Override
      public void onError(String errorMessage, Integer errorCode, CurrentCustomerInfo response) {
        dismissExpireDialog();
        logError(errorMessage);
      }
    });
  }

  /**
   * Built on first need and reused, so repeated expiry checks never stack dialogs.
   */
  private AlertDialog expireDialog;

  private void showExpireDialog() {
    if (expireDialog == null) {
      String msg = String.format("%s %s", "您的账号已到期，如需帮助，请联系我们", "400-555-0199");
      SpannableString ss = new SpannableString(msg);
      // The link span covers just the number: it starts where the number first occurs in msg and
      // ends that many characters later.
      ss.setSpan(new PhoneLinkSpan("400-555-0199"), msg.indexOf("400-555-0199"), msg.indexOf("400-555-0199") + "400-555-0199".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      expireDialog = new AlertDialog.Builder(this)
          .setMessage(ss)
          .setCancelable(false)
          .create();
      // The dialog cannot be cancelled, so Back would otherwise do nothing; here it finishes the
      // activity and consumes the key, while other keys pass through.
      expireDialog.setOnKeyListener((dialog1, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          finish();
          return true;
        }
        return false;
      });
    }
    if (!expireDialog.isShowing()) {
      expireDialog.show();
      // The message view is looked up after show, when the dialog has built its content; setting
      // LinkMovementMethod is what lets the span receive taps.
      TextView msgText = expireDialog.findViewById(android.R.id.message);
      if (msgText != null) {
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
  }

  private void dismissExpireDialog() {
    if (expireDialog != null && expireDialog.isShowing()) {
      expireDialog.dismiss();
    }
  }


  @Override
  protected void setupViews() {
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    SwipeBackHelper.getCurrentPage(this).a(false);
    setupViewPager(vpActivityMainContent);
    setupTabLayout(tlActivityMainBottomNavigation);
    // 注册EventBus
    EventBus.getDefault().register(this);
  }

  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregister EventBus
    EventBus.getDefault().unregister(this);
  }

  /**
   * Sticky delivery means a ParamValue posted before this activity registered still arrives when
   * it registers; removing it afterwards stops later registrations from opening it again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEventOpenUrl(ParamValue data) {
    Routers.open(this, Uri.parse(data.getValue()));
    EventBus.getDefault().removeStickyEvent(ParamValue.class);
  }

  /**
   * The event argument is never read, so onResume can call this with null; a missing count from
   * the server or an error is passed on as 0, which hides the badge.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefreshMessageCount(EmptyModel data) {
    MessageApi.countUnReadRecentChatDetail(new Callback<MessageCountResponse>() {
      @Override
      public void onSuccess(MessageCountResponse response) {
        onEventUpdateMessageCount(new IdHolder(response.data == null ? 0L : response.data));
      }

      @Override
      public void onError(String errorMessage, Integer errorCode, MessageCountResponse response) {
        logError(errorMessage);
        onEventUpdateMessageCount(new IdHolder(0L));
      }
    });
  }

  /**
   * Set only when tab 2 is inflated; until then count updates are ignored.
   */
  TextView messageCountView;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateMessageCount(IdHolder data) {
    if (messageCountView != null) {
      // A count of 5 shows the badge with text 5; 0 or a negative count hides it and frees its
      // space.
      if (data.id > 0) {
        messageCountView.setVisibility(View.VISIBLE);
        messageCountView.setText(String.valueOf(data.id));
      } else {
        messageCountView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 判断有无登录
    String token = PrefsCache.getString(activity, "token");
    // A missing or empty token leads to logout(true); the message count is still requested after
    // that.
    if (TextUtils.isEmpty(token)) {
      // 用户已退出登录
      logout(true);
    }
    onEventRefreshMessageCount(null);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Expiry is rechecked each time the activity becomes visible, so a renewed account has its
    // dialog dismissed on return.
    checkCustomerExpiry();
  }
}
