/*
 * Drives FeedbackActivity under Robolectric against TestBackend and checks four things: list
 * paging and pull-to-refresh, swipe-to-delete, sending with its input checks, and the hand-off to
 * LoginActivity when nobody is signed in. Each test starts the backend, usually signs in a phone
 * number, and then opens the screen through open(). open() waits until the first row has view type
 * 1, a real item rather than the type 0 placeholder. The helpers read rows by adapter position and
 * scroll to a row first. They also idle the main looper, because work queued there runs only when
 * the test lets it.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FeedbackActivity against the backend stand-in: the user's list in pages of 10, swipe to delete,
 * sending, and the sign-in it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts with the backend up. Most tests then pick
        // their user with signIn, but the login test signs in nobody, so sending takes it to
        // LoginActivity.
        TestBackend.start();
    }

    private static FeedbackActivity open() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Position 0 shows type 1 only once the user's items have loaded. Because of this, open()
        // is only used for users who still have feedback on the server.
        TestBackend.await(() -> list.getAdapter().getItemViewType(0) == 1);
        return activity;
    }

    private static int rows(FeedbackActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String question(FeedbackActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls to it and the looper is idled to bind it before its text is read.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.question)).getText().toString();
    }

    /** Scrolls to the last row the way a finger does, so the list's scroll listener sees it stop there. */
    private static void scrollToEnd(FeedbackActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // smoothScrollToPosition animates on the main looper. Idling for five seconds lets the
        // animation end and the scroll state settle at the bottom, where the page request is made.
        list.smoothScrollToPosition(rows(activity) - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void listLoadsPagesOfTenByOffsetUntilAShortPageAndPullToRefreshReloads() {
        TestBackend.signIn("13800000001");
        FeedbackActivity activity = open();
        // User 13800000001 has 23 items, so the list goes 10, 20, 23. The third page holds only 3
        // items, a short page, which marks the end.
        assertEquals(10, rows(activity));
        scrollToEnd(activity);
        TestBackend.await(() -> rows(activity) == 20);
        scrollToEnd(activity);
        TestBackend.await(() -> rows(activity) == 23);
        // offsets 0, 10, 20: every item once, newest first
        for (int i = 0; i < 23; i++) {
            // Row i must end with number 23 - i: row 0 is item 23 and row 22 is item 1. A repeated
            // or skipped offset would break that run.
            assertTrue(question(activity, i).endsWith("（第" + (23 - i) + "条）"));
        }
        // After the short page, stopping at the bottom again must not fetch anything. The extra
        // second of idling lets a stray page arrive before the count is checked.
        scrollToEnd(activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(23, rows(activity));

        // Called directly, as the SwipeRefreshLayout listener would call it. The list drops back
        // to the first page of 10, newest first.
        activity.onRefresh();
        TestBackend.await(() -> rows(activity) == 10);
        assertEquals("拍照上传失败（第23条）", question(activity, 0));
    }

    @Test
    public void twoStopsAtTheBottomBeforeThePageArrivesAskForItOnce() {
        TestBackend.signIn("13800000001");
        FeedbackActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 9 is the last of the first page. The two tiny scrolls, each stopped at once, reach
        // the bottom twice before the page answers. If both asked for offset 10, the list would
        // get a duplicate page and the later wait for exactly 23 rows could not pass.
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            list.smoothScrollBy(0, 1);
            list.stopScroll();
        }
        TestBackend.await(() -> rows(activity) >= 20);
        scrollToEnd(activity);
        TestBackend.await(() -> rows(activity) == 23);
    }

    private static void swipeLeft(View row) {
        // A down at x 200, a move to 120 and an up at 40, all at y 10 and 10 ms apart, drag 160 px
        // leftward on the row itself. That drag reveals the row's delete button.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 10, 0));
    }

    @Test
    public void swipeOpensDeleteAndDeleteRemovesRowsUpToTheLast() {
        TestBackend.signIn("13800000002");
        FeedbackActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, rows(activity));
        // User 13800000002 has two items, and left is the number of rows that should remain. After
        // one delete there is one real row (type 1, count 1). After the second, a single
        // placeholder row remains (type 0, count 1), hence Math.max(expected, 1).
        for (int left = 1; left >= 0; left--) {
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            View delete = row.findViewById(R.id.btn_delete);
            assertFalse(delete.isShown());
            swipeLeft(row);
            assertTrue(delete.isShown());
            delete.performClick();
            // Copied into an effectively final local so the lambda below can capture it.
            int expected = left;
            TestBackend.await(() -> list.getAdapter().getItemViewType(0) == (expected == 0 ? 0 : 1)
                    && rows(activity) == Math.max(expected, 1));
        }
        // the placeholder row; the server has none left either
        activity.onRefresh();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_widget);
        TestBackend.await(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, rows(activity));
    }

    @Test
    public void twoDeletesTappedBeforeTheFirstAnswerRemoveBothRows() {
        TestBackend.signIn("13800000002");
        FeedbackActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both rows are swiped and tapped before any reply arrives, so the second tap hits the
        // position-1 holder while two rows still exist. Position 0 becomes the placeholder only
        // when both deletes have landed.
        for (int position = 0; position < 2; position++) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            swipeLeft(row);
            row.findViewById(R.id.btn_delete).performClick();
        }
        TestBackend.await(() -> list.getAdapter().getItemViewType(0) == 0);
    }

    private static void send(FeedbackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void sendingSubmitsAndClosesButEmojiOnlyAndBlankAreNotSent() {
        TestBackend.signIn("13800000002");
        FeedbackActivity activity = open();
        // Text made only of emoji is refused with a toast and the field is cleared.
        send(activity, "😀😀");
        assertEquals("不可以只说表情哦:(", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_feedback_content)).getText().toString());
        // For blank text the test records the toast count and checks it is unchanged, so no new
        // toast appeared; neither refused input closes the screen.
        int toasts = ShadowToast.shownToastCount();
        send(activity, "   ");
        shadowOf(getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A real message closes the screen with the success toast, and reopening shows it as the
        // newest row.
        send(activity, "能不能加英语听力");
        TestBackend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        activity = open();
        assertEquals("能不能加英语听力", question(activity, 0));
    }

    /** Signs in on the login screen with the phone and the stand-in's code; the screen closes with OK. */
    private static void signIn(LoginActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Asks for a code and waits for the code-sent toast. It then enters 246810, the code
        // TestBackend accepts, and logs in; the screen must finish with RESULT_OK.
        activity.findViewById(R.id.tv_obtain_code).performClick();
        TestBackend.await(() -> activity.getString(R.string.hint_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText("246810");
        activity.findViewById(R.id.tv_login).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNewUserSentToLoginSignsInAndAnExistingPhoneSignsInAsItsUser() {
        // Nobody is signed in here, so sending starts LoginActivity instead of posting.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        send(feedback, "你好");
        Intent login = shadowOf(feedback).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Login runs with the very Intent FeedbackActivity sent. Phone 13900000009 is new to the
        // backend and becomes the session's user id.
        signIn(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "13900000009");
        assertEquals("13900000009", UserSession.getInstance().getUserId());
        // Once signed in, the same screen sends without another redirect and closes.
        send(feedback, "你好");
        assertNull(shadowOf(feedback).getNextStartedActivity());
        TestBackend.await(feedback::isFinishing);

        // A phone the backend already knows signs in as that existing user.
        signIn(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get(), "13800000002");
        assertEquals("13800000002", UserSession.getInstance().getUserId());
    }
}
