/*
 * Adapts an RxJava Observer to template hooks. onSubscribe registers the Disposable and then calls
 * onStart, and each onNext item reaches onSuccess. Either terminal event ends with onEnd and then
 * onFinish, and errors are first reduced to a code and a message.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.solvimex.kerkrstudent2.R;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：订阅登记在tag下（presenter释放时统一切断），结果与错误转给各钩子。
 * 两套钩子名（onFail/onEnd 与 onError/onFinish）都会被调用。
 */
public abstract class ResultCallback<T> implements Observer<T> {

    private final Object tag;

    public ResultCallback(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.getInstance().add(tag, d);
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // ApiException keeps its own code; IOException becomes 400 with the poor-network text;
        // anything else becomes -1 with the exception's message, which may be null.
        int code;
        String message;
        if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            message = e.getMessage();
        } else if (e instanceof IOException) {
            code = 400;
            message = BaseAppLike.getAppContext().getString(R.string.poor_network);
        } else {
            code = -1;
            message = e.getMessage();
        }
        // This terminal sequence runs once per stream, because RxJava delivers either onError or
        // onComplete, not both.
        onFail(code, message);
        onError(code, message);
        onEnd();
        onFinish();
    }

    @Override
    public void onComplete() {
        onEnd();
        onFinish();
    }

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onFail(int code, String message) {
    }

    public void onError(int code, String message) {
    }

    public void onEnd() {
    }

    public void onFinish() {
    }
}
