/*
 * Supplies a compose() step that subscribes upstream on the RxJava IO scheduler and delivers
 * events on the Android main thread. Network and file work therefore stays off the UI thread, and
 * observers may update views directly. Each create call returns a new transformer, typed to the
 * stream it is used on.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {

    public static  <T> ObservableTransformer<T,T> create (){

        return new ObservableTransformer<T,T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) ;
            }

        };
    }
}
