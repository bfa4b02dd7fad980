package cn.renvorix.cloud.assets.local.dao;

import a.a.d.d;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原子标识检查器
 *
 */
final class AtomicFlagChecker implements d {

    private final AtomicBoolean flag;

    private AtomicFlagChecker(AtomicBoolean flag) {
        this.flag = flag;
    }

    static d create(AtomicBoolean flag) {
        return new AtomicFlagChecker(flag);
    }

    @Override
    public boolean a() {
        // The shared flag is read on every call, so later changes made by its owner show here.
        return flag.get();
    }
}
