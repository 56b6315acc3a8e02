package com.garreria.kerkrstudent.kerkrstudent.rx;

import a.a.d.f;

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
        // The subscription is stored under tag and stays registered until
        // DisposableManager.dispose(tag) is called. Errors reach onError without the Throwable.
        DisposableManager.getInstance().add(tag, RxBus.getInstance().toObservable(eventType)
                .a(a.a.a.b.a_2.a())
                .a(CallbackConsumer.wrap(callback), new f<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        callback.onError();
                    }
                }));
    }

    public interface SubscribeCallback<T> {
        void onNext(T t);
        void onError();
    }
}
