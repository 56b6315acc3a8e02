/*
 * Checks HotsEventActivity's event list from TestBackend with user 13800000001 signed in. It
 * covers each row's fields, opening an event's page, keeping the right picture when a row is
 * reused for another event, and the like button's count on screen and as the server keeps it.
 * open() waits for all 12 events to reach the adapter, then runs CourseCenterActivityTest.frames()
 * so layout happens. row() scrolls and does the same before taking a holder, since holders exist
 * only for laid-out rows.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.solvimex.kerkrstudent2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot events (EventListAdapter) and an event's page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotsEventActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn("13800000001");
    }

    private static RecyclerView open() {
        HotsEventActivity activity = Robolectric.buildActivity(HotsEventActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_events);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 12);
        CourseCenterActivityTest.frames();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        CourseCenterActivityTest.frames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsShowTheirFieldsAndOpenTheirPage() {
        RecyclerView list = open();
        View first = row(list, 0);
        assertEquals("周末亲子活动 第1期", text(first, R.id.tv_title));
        assertEquals("北京市海淀区科普馆1号厅", text(first, R.id.tv_event_location));
        assertEquals("2024-06-15 09:30", text(first, R.id.tv_date));
        assertEquals("11", text(first, R.id.tv_liked_count));
        assertEquals("31元", text(first, R.id.tv_cost));
        assertEquals("爆满", text(first, R.id.lv_status)); // 50 of 50 applied
        assertEquals("火热", text(row(list, 1), R.id.lv_status));
        assertEquals("免费", text(row(list, 2), R.id.tv_cost));
        assertEquals("已结束", text(row(list, 11), R.id.lv_status));

        // A row tap starts EventDetailActivity. The Intent carries the event bean under "result"
        // and its page link under "actLink"; act number 1 ties it to the first event.
        row(list, 0).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((EventListBean.resultList) detail.getSerializableExtra("result")).getActNumber());
        assertTrue(detail.getStringExtra("actLink").endsWith("files/event_1.html"));
        // the event page shows the event it was given
        EventDetailActivity page = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        // The page takes its title from the event and loads exactly the passed link in its
        // WebView.
        assertEquals("周末亲子活动 第1期", page.getTitle().toString());
        assertEquals(detail.getStringExtra("actLink"), shadowOf((WebView) page.findViewById(R.id.wv_event)).getLastLoadedUrl());
    }

    @Test
    public void aRowScrolledOnToAnotherEventKeepsItsPictureWhenTheFirstOneArrivesLate() throws Exception {
        byte[] picture;
        // Fetches real image bytes once from the backend's files/late.png, so the slow server can
        // answer with a valid picture.
        try (InputStream in = new URL(System.getProperty("api.base.url") + "files/late.png").openStream()) {
            picture = in.readAllBytes();
        }
        // the first event's picture comes from a server that answers only when told
        CountDownLatch answer = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // Port 0 lets the system choose a free loopback port, which is read back through
        // getAddress() when building the URL.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each request blocks on answer until the test releases it. answered counts down in
        // finally, so the test's wait ends even if the handler is interrupted.
        slow.createContext("/", exchange -> {
            try (exchange) {
                answer.await();
                exchange.sendResponseHeaders(200, picture.length);
                exchange.getResponseBody().write(picture);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                answered.countDown();
            }
        });
        slow.start();
        // Only the first event's picture is pointed at the slow server, before the screen loads;
        // the other events load from the backend as usual.
        TestBackend.data().getAsJsonArray("events").get(0).getAsJsonObject()
                .addProperty("adUrl", "http://127.0.0.1:" + slow.getAddress().getPort() + "/late.png");

        RecyclerView list = open();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        ImageView image = first.itemView.findViewById(R.id.iv_event_pic);
        // Scrolling to the end recycles the first row's holder for a later event. Its position
        // moves past 0, and its image receives that event's picture.
        list.smoothScrollToPosition(11);
        CourseCenterActivityTest.frames();
        assertTrue(first.getAdapterPosition() > 0);
        TestBackend.await(() -> image.getDrawable() != null);
        Drawable shown = image.getDrawable();
        // Only now is the first event's late picture released. After it is sent and the looper has
        // been idled twenty times over about a second, the image must still hold the very same
        // Drawable. That shows the late answer for the old event did not replace it.
        answer.countDown();
        answered.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        slow.stop(0);
        assertSame(shown, image.getDrawable());
    }

    /** The first event's count and like state as a fresh load shows them. */
    private static String served() {
        // Opens a new screen on every call, so the count and checked state come from a fresh
        // server load rather than the row the test tapped.
        View first = row(open(), 0);
        return text(first, R.id.tv_liked_count) + " " + ((ShineButton) first.findViewById(R.id.sb_liked)).isChecked();
    }

    @Test
    public void theLikeButtonCountsOneUpAndBackAndTheServerKeepsIt() {
        View first = row(open(), 0);
        ShineButton like = first.findViewById(R.id.sb_liked);
        assertFalse(like.isChecked());

        // A tap updates the row at once, 11 to 12 and later back to 11. The test then waits until
        // a fresh load reports the same, which shows each toggle was stored.
        like.performClick();
        assertTrue(like.isChecked());
        assertEquals("12", text(first, R.id.tv_liked_count));
        TestBackend.await(() -> "12 true".equals(served()));

        like.performClick();
        assertFalse(like.isChecked());
        assertEquals("11", text(first, R.id.tv_liked_count));
        TestBackend.await(() -> "11 false".equals(served()));
    }
}
