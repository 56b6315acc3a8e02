/*
 * Joins the event bus to subscription bookkeeping: post forwards to RxBus, while subscribe filters
 * by event type, delivers on the Android main thread and registers the subscription under a tag so
 * DisposableManager.dispose(tag) can end it.
 */
package com.garreria.kerkrstudent.kerkrstudent.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * RxJava辅助类
 */

public class RxHelper {

    // 发送事件
    public static void post(Object event) {
        RxBus.getInstance().post(event);
    }
    // 接收事件
    public static <T> void subscribe(Object tag, Class<T> eventType, final SubscribeCallback<T> callback) {
        DisposableManager.getInstance().add(tag, RxBus.getInstance().toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackConsumer.wrap(callback), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any stream error ends the subscription, and the callback learns of it
                        // only through the argument-free onError.
                        callback.onError();
                    }
                }));
    }

    public interface SubscribeCallback<T> {
        void onNext(T t);
        void onError();
    }
}
