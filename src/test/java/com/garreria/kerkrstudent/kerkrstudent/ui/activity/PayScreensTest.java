/*
 * Opens MyOilActivity, MyCardActivity, ShareHeroRecordActivity and WebViewActivity with user
 * 13800000001 on TestBackend. It checks what each screen shows from the backend and where its
 * links lead. setUp keeps the backend's base URL in base, which the WebView test uses to build an
 * event link that must be followed. The same test reads the user's oil count over HTTP through
 * CpkEventActivityTest.get.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyOil, MyCard, ShareHeroRecord and WebView against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    private String base;

    @Before
    public void setUp() {
        base = TestBackend.start().baseUrl();
        TestBackend.signIn("13800000001");
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the position is not laid out, so the awaits below can poll until rows
        // are bound.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOilShowsTheRemainingOilAndPayOpensOilPay() {
        MyOilActivity activity = Robolectric.buildActivity(MyOilActivity.class).setup().get();
        TextView remain = activity.findViewById(R.id.tv_remain_oil);
        // Each poll advances the main looper by 200 ms, so work delayed on it gets its turn before
        // the text is read.
        TestBackend.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return "35".equals(remain.getText().toString());
        });
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals(OilPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCardListsTheUsersCoupons() {
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for three coupons and for the first row to be bound with its discount view, since
        // the count can be right before the row is laid out.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3 && row(list, 0) != null
                && row(list, 0).findViewById(R.id.tv_discounts) != null);
        assertEquals("5.0", text(row(list, 0), R.id.tv_discounts));
        assertEquals("满30.0元可用", text(row(list, 0), R.id.tv_limit));
    }

    @Test
    public void shareHeroRecordListsTheUsersRecords() {
        ShareHeroRecordActivity activity = Robolectric.buildActivity(ShareHeroRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 12 && row(list, 0) != null);
        assertEquals("分享邀请奖励", text(row(list, 0), R.id.tv_pay_result));
        assertEquals("已领取", text(row(list, 0), R.id.tv_status));
        assertEquals("2024-06-03 12:00:00", text(row(list, 0), R.id.tv_time));
        assertEquals("3L", text(row(list, 0), R.id.tv_pay_oil));
    }

    @Test
    public void webViewLoadsTheUrlAndFollowsGarreriaLinks() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", "http://pages.example/pay.html").putExtra("title", "用户支付协议")).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("用户支付协议", activity.getTitle().toString());
        assertEquals("http://pages.example/pay.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "garreria://open.garreria.student/payOil?sid=SALE8");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SALE8", next.getStringExtra("sid"));

        String event = "garreria://open.garreria.student/event?enable_js=1&url=";
        // An event link whose url is a local file is not followed, so no activity starts.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, event + Uri.encode("file:///sdcard/a.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An event link to the backend's own page starts a screen with that url, and with
        // enable_js set because the link has enable_js=1.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, event + Uri.encode(base + "files/event_1.html"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(base + "files/event_1.html", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("enable_js", false));

        // The freeOil action is sent with the user and OID from the link. After the success toast,
        // the backend reports the user's oil count as 6.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "garreria://action.garreria.student/freeOil?userId=13800000001&OID=A2");
        TestBackend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CpkEventActivityTest.get(base, "garreria/getOilCountUser.jspx?userId=13800000001").contains("\"oilCount\":6"));
    }
}
