/*
 * Adapts a RxHelper.SubscribeCallback to an RxJava Consumer so each emitted item goes straight to
 * the callback's onNext; outside code gets instances only through wrap.
 */
package com.garreria.kerkrstudent.kerkrstudent.rx;

import io.reactivex.functions.Consumer;

final class CallbackConsumer implements Consumer {
    private final RxHelper.SubscribeCallback callback;

    private CallbackConsumer(RxHelper.SubscribeCallback callback) {
        this.callback = callback;
    }

    static Consumer wrap(RxHelper.SubscribeCallback callback) {
        return new CallbackConsumer(callback);
    }

    @Override
    public void accept(Object t) {
        callback.onNext(t);
    }
}
