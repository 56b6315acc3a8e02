/*
 * Process-wide event bus: posted objects go into one serialized PublishProcessor, and each
 * subscriber gets only the events that are instances of the class it asked for.
 */
package com.garreria.kerkrstudent.kerkrstudent.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subscribers.SerializedSubscriber;

/**
 * 事件总线，此类提供Subject发射事件的唯一入口
 */

public class RxBus {

    // 主题
    private final FlowableProcessor<Object> subject;

    // 单例RxBus
    private static volatile RxBus instance;

    private RxBus() {
        subject = PublishProcessor.create().toSerialized();
    }

    // 单例模式
    public synchronized static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    // 按事件类型获取可订阅的事件流
    public <T> Flowable<T> toObservable(Class<T> cls) {
        // ofType matches by instance, so subscribing with a supertype such as Object receives
        // every event.
        return subject.ofType(cls);
    }

    // 发送事件,根据event的类型进行分发
    public void post(Object event) {
        // Events posted with no matching subscriber are dropped, since a PublishProcessor does not
        // replay past events.
        new SerializedSubscriber<>(subject).onNext(event);
    }
}
