/*
 * Builds the fragment's view once through the subclass's createView and reuses it on later
 * onCreateView calls. It reports page start and end to the analytics agent under the inherited tag
 * as the fragment becomes visible or hidden.
 */
package cn.renvorix.cloud.assets.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.renvorix.cloud.assets.ui.activity.BaseActivity;
import cn.renvorix.library.ui.TBaseFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Desc:基础Fragment
 **/
public abstract class BaseFragment extends TBaseFragment {

    protected View rootView;

    /**
     * 创建UI
     */
    protected abstract View createView(LayoutInflater inflater);

    @Override
    protected void onFragmentVisible() {
        MobclickAgent.onPageStart(tag); //统计页面
    }

    @Override
    protected void onFragmentInvisible() {
        MobclickAgent.onPageEnd(tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity)getActivity();
        // The view is built only while rootView is null, so later onCreateView calls return the
        // same view instead of inflating again.
        if (rootView == null)
            rootView = createView(inflater);
        return rootView;
    }

}
