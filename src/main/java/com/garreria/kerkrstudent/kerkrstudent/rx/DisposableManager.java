/*
 * Groups RxJava subscriptions by an arbitrary tag in one process-wide instance so everything
 * registered under a tag can be cancelled together; tags are matched by equals and hashCode, and
 * both methods lock the instance.
 */
package com.garreria.kerkrstudent.kerkrstudent.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Rxjava订阅管理器
 */

public class DisposableManager {
    // 订阅集合
    private Map<Object, CompositeDisposable> disposables;

    // 单例实现
    public static DisposableManager getInstance() {
        return SingletonHolder.instance;
    }

    private DisposableManager() {
        disposables = new HashMap<>();
    }

    /**
     * Disposes every subscription under the tag and drops the group, so a later add with that tag
     * starts a fresh group; an unknown tag does nothing.
     */
    public synchronized void dispose(Object tag) {
        if (disposables.containsKey(tag)) {
            disposables.get(tag).dispose();
            disposables.remove(tag);
        }
    }

    public synchronized void add(Object tag, Disposable disposable) {
        if (!disposables.containsKey(tag)) {
            disposables.put(tag, new CompositeDisposable());
        }
        disposables.get(tag).add(disposable);
    }

    private static final class SingletonHolder {
        private static DisposableManager instance = new DisposableManager();
    }
}
