/*
 * Declares two callbacks marked to run on the ON_CREATE and ON_DESTROY events of an observed
 * lifecycle owner.
 */
package cn.renvorix.cloud.assets.local;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 监听生命周期的创建与销毁事件
 */
public interface AppLifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();
}
