/*
 * Starts MainActivity from the package's launch intent for a user signed in through TestBackend,
 * then checks the HomeworkFragment it hosts at main_container. The tests cover the subject pages
 * of its ViewPager, the notice ticker and where each notice leads, the two help controls and the
 * new-user pay button. Helpers look views up anew on every call rather than holding them. Started
 * activities are read with next(), which takes one intent off Robolectric's queue per call, so
 * each tap is followed by exactly one next(). Backend answers are awaited, and pushes and pay
 * results arrive as broadcasts.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garreria.kerkrstudent.kerkrstudent.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CourseCenterActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CpkEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity2;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HelpActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HotsEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.VideoPlayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView.NoticeView;
import com.google.gson.Gson;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nl.dionsegijn.konfetti.KonfettiView;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen (MainActivity hosting HomeworkFragment) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkFragmentTest {

    /**
     * Kept so that the refresh test can run the same activity through pause, stop and resume;
     * open() fills it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Tests also call this fragment's showNewUser and showNotice directly, with beans built in the
     * test, to reach cases the backend data does not give.
     */
    private HomeworkFragment home;

    /**
     * Runs before each test; open() signs the user in later, so each test picks its own account.
     */
    @Before
    public void backend() {
        TestBackend.start();
    }

    private void open(String userId) {
        // Signs in before the activity is built, so the user is in place when setup() runs the
        // activity through create, start and resume.
        TestBackend.signIn(userId);
        // The package's launch intent, so MainActivity starts as it would from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        home = (HomeworkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The subject page whose title is the given name. */
    private View page(String subject) {
        // Looks through every child fragment of the home fragment and matches the subject name in
        // its tv_subject, so the tests do not depend on the pager's page order.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (subject.equals(text(page.getView(), R.id.tv_subject))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + subject);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private NoticeView notices() {
        return activity.findViewById(R.id.noticeView);
    }

    private int logo() {
        // The ticker's first child shows the logo; getCreatedFromResId gives the drawable resource
        // it was loaded from, which the tests compare with R.drawable ids.
        ImageView logo = (ImageView) notices().getChildAt(0);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        // Takes the oldest started activity not yet read from Robolectric's queue, or null when
        // there is none; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the math page shows a status and all three day items before asserting.
     */
    @Test
    public void homeShowsFourSubjectPagesWithStatusRemainAndDays() {
        open("13800000001");
        TestBackend.await(() -> text(page("数学"), R.id.tv_status).length() > 0
                && ((RecyclerView) page("数学").findViewById(R.id.rv_days)).getAdapter().getItemCount() == 3);
        ViewPager pager = activity.findViewById(R.id.vp_homework);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("批改中", text(page("数学"), R.id.tv_status));
        // The remain line puts today's remaining uploads, 2, and the oil balance, 35 L, side by
        // side with two spaces between them.
        assertEquals("今日剩余2次  课课油35L", text(page("数学"), R.id.tv_remain));
        assertEquals("已批改", text(page("英语"), R.id.tv_status));
        assertEquals("今日未上传", text(page("作文"), R.id.tv_status));

        RecyclerView days = page("数学").findViewById(R.id.rv_days);
        // Measured and laid out by hand on a 1080×1920 frame so that its first child view exists
        // before getChildAt(0) reads it.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 1920);
        // Child 0 is the first day in the list, here a Wednesday with no errors.
        View today = days.getChildAt(0);
        assertEquals("星期三", text(today, R.id.tv_date));
        assertEquals("0", text(today, R.id.tv_error_count));
        // Tapping a day opens DailyDetailActivity2 and passes the page's subject code, 02 for
        // math, and the day's creation time as extras.
        today.performClick();
        Intent detail = next();
        assertEquals(DailyDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("02", detail.getStringExtra("subject"));
        assertEquals("2024-06-12", detail.getStringExtra("create_time"));
    }

    /**
     * The test blanks the status before each trigger, so each wait passes only after a new answer
     * has written it again.
     */
    @Test
    public void statusesRefreshOnResumeAndOnPushCheckStatus() {
        open("13800000001");
        TestBackend.await(() -> text(page("数学"), R.id.tv_status).equals("批改中"));

        ((TextView) page("数学").findViewById(R.id.tv_status)).setText("");
        // Leaving the activity and coming back runs onResume again, which must fetch the statuses
        // anew.
        controller.pause().stop().restart().start().resume();
        TestBackend.await(() -> text(page("数学"), R.id.tv_status).equals("批改中"));

        ((TextView) page("数学").findViewById(R.id.tv_status)).setText("");
        // The second trigger is a received-notification broadcast titled 作业批改完成 (homework graded);
        // GarreriaReceiverTest shows such a broadcast posting a CheckStatusEvent.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "作业批改完成");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        TestBackend.await(() -> text(page("数学"), R.id.tv_status).equals("批改中"));
    }

    @Test
    public void noticeTickerShowsNoticesWithLogosAndTapsActByStair() {
        open("13800000001");
        // The ticker's children are read only after the ticker has become visible.
        TestBackend.await(() -> notices().getVisibility() == View.VISIBLE);
        // Child 1 is the notice text. The same TextView serves every notice, so this one reference
        // is read again after each 3 s step.
        TextView text = (TextView) notices().getChildAt(1);
        assertEquals("新用户福利：免费领取5L课课油", text.getText().toString());
        assertEquals(R.drawable.ic_msg_notice, logo());

        // stair 1: confetti and the notice dialog, whose button (code 1006) claims the free oil
        notices().performClick();
        assertTrue(((KonfettiView) activity.findViewById(R.id.viewKonfetti)).isActive());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_got_it).performClick();
        // Claiming goes to the backend, so the success toast 领取成功 is awaited rather than read at
        // once.
        TestBackend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // the ticker moves on every 3 s; stair 2 opens the article with the user id
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One 3 s step of the main looper brings the second notice, the end-of-term review guide,
        // into view.
        assertEquals("期末复习指南", text.getText().toString());
        assertEquals(R.drawable.ic_msg_article2, logo());
        notices().performClick();
        Intent web = next();
        // The article URL gets the signed-in user's id added as a userId query parameter.
        assertTrue(web.getStringExtra("url").endsWith("guide.html?userId=13800000001"));
        assertTrue(web.getBooleanExtra("advanced_web", false));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.ic_msg_event, logo());
        notices().performClick();
        Intent cpk = next();
        // For this notice only the cid extra, 1003, is checked, not the target class.
        assertEquals(1003, cpk.getIntExtra("cid", 0));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.ic_msg_welfare, logo());
        notices().performClick();
        assertEquals(HotsEventActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The two help controls lead to different screens. The video intent is then used to start the
     * player, to check what it does with the path it receives.
     */
    @Test
    public void helpTextOpensHelpAndHelpIconPlaysIntroVideo() {
        open("13800000001");
        activity.findViewById(R.id.tv_help).performClick();
        assertEquals(HelpActivity.class.getName(), next().getComponent().getClassName());

        activity.findViewById(R.id.iv_help).performClick();
        Intent intent = next();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the player from the very intent the home screen sent, so the path and title
        // checks cover that hand-off.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(intent.getStringExtra("VIDEO_PATH"), shadowOf(video).getVideoPath());
        assertEquals("使用帮助", player.getTitle().toString());
        // The prepared callback is fired by hand. The player then shows its controls in a popup
        // window, the one WidgetsTest casts to its MediaController.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * Account 13800000002 is the new user: the pay button shows the first-payment image and the
     * sheet offers the new-user price.
     */
    @Test
    public void newUserPaysFromTheSheetAndEndsUnpaid() {
        open("13800000002");
        ImageView pay = activity.findViewById(R.id.iv_fast_pay);
        TestBackend.await(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_pay_first, shadowOf(pay.getDrawable()).getCreatedFromResId());

        pay.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is a dialog, so its views are found under its window's decor view; the price
        // ¥1.0 and 10 L of oil come from the new-user offer.
        assertEquals("¥1.0", text(sheet.getWindow().getDecorView(), R.id.tv_cost));
        assertEquals("10L课课油", text(sheet.getWindow().getDecorView(), R.id.tv_oil));
        sheet.findViewById(R.id.tv_pay).performClick();
        shadowOf(getMainLooper()).idle();
        // The test device has no WeChat app, so asking to pay ends in this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's answer comes back as the app's pay broadcast
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.solvimex.homework2.wxpay").putExtra("weixin_pay_code", -2));
        // Code -2 is shown as a cancelled payment, and the button stays visible because nothing
        // was paid.
        shadowOf(getMainLooper()).idle();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pay.getVisibility());
    }

    /**
     * Builds the NewUserBean from JSON with Gson, as a parsed reply would be, so showNewUser can
     * be given either case without a request.
     */
    private static NewUserBean answer(int code, int renew) {
        return new Gson().fromJson("{\"code\": " + code + ", \"renew\": " + renew + "}", NewUserBean.class);
    }

    @Test
    public void payButtonFollowsTheNewUserAnswer() {
        open("13800000001");
        ImageView pay = activity.findViewById(R.id.iv_fast_pay);
        // Code 1001 means no new-user offer. With renew 1 the button shows the continue-paying
        // image and leads to OilPayActivity.
        home.showNewUser(answer(1001, 1));
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(R.drawable.ic_pay_contiue, shadowOf(pay.getDrawable()).getCreatedFromResId());
        pay.performClick();
        assertEquals(OilPayActivity.class.getName(), next().getComponent().getClassName());

        // With renew 0 the same code hides the button entirely.
        home.showNewUser(answer(1001, 0));
        assertEquals(View.GONE, pay.getVisibility());
    }

    /** One notice of the given stair and code, shown and tapped; the dialog's button too for stair 1. */
    private Intent tap(int stair, int secondary) {
        // A NoticeBean with one notice of the given stair and secondary code, cid 1003 and a fixed
        // URL, built with Gson and shown without the backend.
        home.showNotice(new Gson().fromJson("{\"code\": 1000, \"notice\": [{\"comment\": \"通知" + secondary
                + "\", \"cid\": \"1003\", \"url\": \"http://example/a.html\", \"motion\": {\"stair\": " + stair
                + ", \"secondary\": " + secondary + ", \"buttonInfo\": \"去看看\"}}]}", NoticeBean.class));
        notices().performClick();
        // Stair 1 shows a dialog first, and its button is what starts the activity for the code.
        if (stair == 1) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_got_it).performClick();
        }
        // Null when the tap started nothing.
        return next();
    }

    /**
     * Each row holds a stair, a secondary code and the activity the tap must start. The code is
     * the assertion message, so a failure names its row.
     */
    @Test
    public void noticeRoutesByStairAndCode() {
        open("13800000001");
        Object[][] routes = {
                {1, 1001, MyOilActivity.class}, {1, 1002, OilPayActivity.class}, {1, 1003, MyCreditActivity.class},
                {1, 1004, CashGiftActivity.class}, {1, 1005, WebViewActivity.class}, {1, 1007, CpkEventActivity.class},
                {1, 1008, CourseCenterActivity.class}, {2, 2001, WebViewActivity.class},
                {3, 3001, MyOilActivity.class}, {3, 3002, OilPayActivity.class}, {3, 3003, MyCreditActivity.class},
                {3, 3004, CashGiftActivity.class}, {3, 3005, CpkEventActivity.class}, {3, 3006, CourseCenterActivity.class}};
        for (Object[] route : routes) {
            Intent intent = tap((Integer) route[0], (Integer) route[1]);
            assertEquals(route[1] + "", ((Class<?>) route[2]).getName(), intent.getComponent().getClassName());
        }
        // The cash-gift route passes remain_credit as -1; because the default here is 0, the check
        // also fails when the extra is missing.
        assertEquals(-1, tap(1, 1004).getIntExtra("remain_credit", 0));
        Intent article = tap(2, 2001);
        assertEquals("http://example/a.html", article.getStringExtra("url"));
        // The default is true here, so the assertion proves the extra is set to false, unlike the
        // ticker's article earlier.
        assertEquals(false, article.getBooleanExtra("advanced_web", true));
        // Code 1000 under stair 1 has no route, so the dialog's button starts nothing and next()
        // gives null.
        assertNull(tap(1, 1000));
    }
}
