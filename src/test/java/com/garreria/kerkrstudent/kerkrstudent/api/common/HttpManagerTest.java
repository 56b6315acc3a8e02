/*
 * Each test sends a real request through HttpManager.getData to the test backend, with a Recorder
 * callback tagged with the test object. It waits until the recorder has seen onFinish and then
 * compares the exact order of the hooks called. Every Recorder is an anonymous subclass ({ }),
 * which keeps CreditBean readable at run time through the generic superclass; a plain new
 * Recorder<CreditBean>(...) would not keep it.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.api.common.a.ResultMapper;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The result mappers' rules through HttpManager's own chain against the backend stand-in, and
 * ResultCallback's type resolution and hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** Records every hook a presenter may override, in order. */
    private static class Recorder<T> extends ResultCallback<T> {
        /**
         * Hook names in call order, compared as a string such as [start, success, end, finish].
         */
        final List<String> calls = new ArrayList<>();
        T bean;
        int code;
        String message;

        /**
         * The tag groups requests, so DisposableManager.dispose(tag) can cut all of them together.
         */
        Recorder(Object tag) {
            super(tag);
        }

        @Override public void onStart() { calls.add("start"); }
        @Override public void onSuccess(T t) { bean = t; calls.add("success"); }
        @Override public void onFail(int c, String m) { code = c; message = m; calls.add("fail"); }
        @Override public void onError(int c, String m) { calls.add("error"); }
        @Override public void onEnd() { calls.add("end"); }
        @Override public void onFinish() { calls.add("finish"); }

        /**
         * onFinish is last in every expected order, so await uses it to tell that the request is
         * over.
         */
        boolean done() { return calls.contains("finish"); }
    }

    private static Map<String, Object> user(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        return params;
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void code1000ResolvesTheAnonymousCallbacksBean() {
        // The seed's first user holds 1200 credits, which the success hook stores in bean.
        Recorder<CreditBean> cb = new Recorder<CreditBean>(this) { };
        HttpManager.getInstance().getData("/garreria/viewCreditUser.jspx", user("13800000001"), cb);
        TestBackend.await(cb::done);
        assertEquals("[start, success, end, finish]", cb.calls.toString());
        assertEquals("1200", cb.bean.getPointCount());
    }

    @Test
    public void otherCodesBecomeApiExceptionsWithTheServersMessage() { // 1001 too: only the strict mapper passes it
        Recorder<CreditBean> cb = new Recorder<CreditBean>(this) { };
        HttpManager.getInstance().getData("/garreria/viewCreditUser.jspx", user("nobody"), cb);
        TestBackend.await(cb::done);
        // A code other than 1000 reaches onFail with the server's code and message, is then also
        // reported through onError, and still ends with end and finish.
        assertEquals("[start, fail, error, end, finish]", cb.calls.toString());
        assertEquals(1001, cb.code);
        assertTrue(cb.message != null && !cb.message.isEmpty());
    }

    @Test
    public void unsuccessfulResponseOrEmptyBodyFails() throws Exception {
        Recorder<CreditBean> cb = new Recorder<CreditBean>(this) { };
        // An unknown page gives an unsuccessful response, which reaches onFail with code 400.
        HttpManager.getInstance().getData("/garreria/noSuchPage.jspx", user("13800000001"), cb);
        TestBackend.await(cb::done);
        assertEquals(400, cb.code);

        try {
            // Calling the mapper directly with a successful but bodiless response tests the rule
            // without the network: it must throw UnknownHostException.
            new ResultMapper<CreditBean>(new Recorder<CreditBean>(this) { }).apply(Response.success(null));
            fail("an empty body must fail");
        } catch (UnknownHostException expected) {
        }
    }

    @Test
    public void releasingTheTagCutsTheRequest() {
        Recorder<CreditBean> cb = new Recorder<CreditBean>(this) { };
        Recorder<CreditBean> kept = new Recorder<CreditBean>(new Object()) { };
        HttpManager.getInstance().getData("/garreria/viewCreditUser.jspx", user("13800000001"), cb);
        // Disposing the tag right after sending cuts the first request before its answer reaches
        // the callback, so only onStart has been recorded.
        DisposableManager.getInstance().dispose(this);
        // a second request under another tag, sent after it, is answered: the first would be by then
        HttpManager.getInstance().getData("/garreria/viewCreditUser.jspx", user("13800000001"), kept);
        TestBackend.await(kept::done);
        assertEquals("[start]", cb.calls.toString());
    }
}
