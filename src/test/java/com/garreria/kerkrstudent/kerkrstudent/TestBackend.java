/*
 * Test helper shared by the Robolectric tests. start() creates one BackendServer the first time
 * and sets the api.base.url and qiniu.upload.url system properties to its base URL; later calls
 * only reset its data. It therefore has to run before any screen or presenter is built. await()
 * pumps the main looper until a condition holds, data() exposes the server's live JSON, and
 * signIn() writes a user into UserSession.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.google.gson.JsonObject;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in on a loopback port, started once and reset for each test, with
 * the app's server and storage address settings pointed at it; a wait that idles the main looper until network
 * answers have been delivered; and a user signed in as the app's login leaves it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * synchronized, so two threads cannot both find server null and start two servers.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0, null);
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("qiniu.upload.url", server.baseUrl());
        } else {
            // The same server object is kept, so the properties set on the first call stay in
            // force.
            server.reset();
        }
        return server;
    }

    /** The stand-in's data as it stands now, to read or change from a test. */
    public static JsonObject data() throws ReflectiveOperationException {
        // Reads the private state field and its root field through reflection; renaming either in
        // BackendServer breaks this at run time with NoSuchFieldException. The returned object is
        // the server's own, so changes made to it reach the server. start() must have run first,
        // or the get on a null server throws.
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object data = state.get(server);
        Field root = data.getClass().getDeclaredField("root");
        root.setAccessible(true);
        return (JsonObject) root.get(data);
    }

    public static void signIn(String userId) {
        // Only the user id is filled in; every other field of the bean keeps its default.
        UserInfoBean user = new UserInfoBean();
        user.setUserId(userId);
        UserSession.getInstance().saveUserInfo(user);
    }

    public static void await(BooleanSupplier done) {
        // Polls for at most 10s of wall time, idling the main looper before each check so that
        // posted callbacks run. An interrupt ends the wait early without failing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle and check after the deadline, so an answer that lands during the final
        // sleep still passes.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out waiting for the backend's answer", done.getAsBoolean());
    }
}
