package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

import a.a.l_2;
import a.a.p;
import a.a.q;

public class SchedulerTransformer {

    public static  <T> q<T,T> create (){

        return new q<T,T>() {
            @Override
            public p<T> a(final l_2<T> upstream) {
                return upstream.subscribeOn(a.a.j.a_2.b()).observeOn(a.a.a.b.a_2.a()) ;
            }

        };
    }
}
