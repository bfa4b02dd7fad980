/*
 * Exposes the live value of a shared AtomicBoolean as an RxJava BooleanSupplier; each getAsBoolean
 * call reads the flag again, so changes made elsewhere are seen.
 */
package cn.renvorix.cloud.assets.local.dao;

import io.reactivex.functions.BooleanSupplier;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原子标识检查器
 *
 */
final class AtomicFlagChecker implements BooleanSupplier {

    private final AtomicBoolean flag;

    private AtomicFlagChecker(AtomicBoolean flag) {
        this.flag = flag;
    }

    static BooleanSupplier create(AtomicBoolean flag) {
        return new AtomicFlagChecker(flag);
    }

    @Override
    public boolean getAsBoolean() {
        return flag.get();
    }
}
