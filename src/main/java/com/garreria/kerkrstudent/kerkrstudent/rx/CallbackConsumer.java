package com.garreria.kerkrstudent.kerkrstudent.rx;

import a.a.d.f;

/**
 * Uses raw types, so each value goes to onNext unchecked. The callback's type must match the
 * subscribed event type.
 */
final class CallbackConsumer implements f {
    private final RxHelper.SubscribeCallback callback;

    private CallbackConsumer(RxHelper.SubscribeCallback callback) {
        this.callback = callback;
    }

    static f wrap(RxHelper.SubscribeCallback temp) {
        return new CallbackConsumer(temp);
    }

    @Override
    public void a(Object t) {
        callback.onNext(t);
    }
}
