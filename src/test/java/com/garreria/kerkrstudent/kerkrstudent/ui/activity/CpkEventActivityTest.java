/*
 * Opens CpkEventActivity for one course id as a chosen user and checks, through its views and
 * toasts, what the page shows and what its pay button does. open signs in before building each
 * activity, so a test can switch users between calls. It then waits until the pay button has text,
 * the sign that the course answer has been applied. fillAndPay ticks the agreement box, types a
 * phone number and taps pay, and the form's checks are reached one at a time in a fixed order. The
 * redeem test reads the balance back over HTTP with get, so it checks the server's record rather
 * than the screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One course's page: what it shows, the form's checks, redeeming with points, buying with WeChat
 * and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class CpkEventActivityTest {

    private CpkEventActivity activity;
    private String base;

    @Before
    public void setUp() {
        // Keeps the base URL so that get can query TestBackend directly, outside the app.
        base = TestBackend.start().baseUrl();
    }

    private void open(String userId, int cid) {
        TestBackend.signIn(userId);
        activity = Robolectric.buildActivity(CpkEventActivity.class, new Intent().putExtra("cid", cid)).setup().get();
        // The pay button has no label until the course answer arrives, so waiting on it avoids
        // reading half-filled views.
        TestBackend.await(() -> text(R.id.tv_pay).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The phone is set even when empty or malformed, so the tap reaches whichever check comes
     * after the agreement box.
     */
    private void fillAndPay(String phone) {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) activity.findViewById(R.id.et_input_phone)).setText(phone);
        activity.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void showsTheCourse() {
        open("13800000001", 1007);
        assertEquals("同步提升课 第7讲", activity.getTitle().toString());
        assertEquals("课程内容：同步提升课 第7讲", text(R.id.tv_course_title));
        assertEquals("赠送油量：7L", text(R.id.tv_send_oil));
        // Course 1007 carries two tags, so the flow layout must hold exactly two children.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals("第7讲完整介绍：老师带你梳理本讲知识点，配套练习与答疑。", text(R.id.expandable_text));
        assertEquals("16.9元购买课程", text(R.id.tv_pay));
    }

    @Test
    public void payButtonStates() {
        // Each open builds a new activity, so the label follows the latest user and course: bought
        // already, redeemable with 100 points, too few points (button disabled), or none left.
        open("13800000001", 1001);
        assertEquals("已购买本课程", text(R.id.tv_pay));
        open("13800000001", 1006);
        assertEquals("100学分兑换课程", text(R.id.tv_pay));
        open("13800000002", 1006);
        assertEquals("学分不足", text(R.id.tv_pay));
        assertFalse(activity.findViewById(R.id.tv_pay).isEnabled());
        open("13800000001", 1004);
        assertEquals("课程已领完", text(R.id.tv_pay));
    }

    @Test
    public void formChecksToastInOrder() {
        open("13800000001", 1007);
        // With nothing filled in, only the first failing check shows its toast, the agreement; the
        // later calls fill in one more field each so the next check is reached.
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请同意信息授权使用协议", ShadowToast.getTextOfLatestToast());
        fillAndPay("");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but fail the phone-number format check.
        fillAndPay("12345");
        assertEquals("手机号输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatBuyEndsUnpaid() throws Exception {
        open("13800000001", 1007);
        fillAndPay("13800000001");
        // No payment app is installed under Robolectric, so the first tap only reports it missing;
        // weChatAnswers then feeds back a result code of -2, which the page shows as a cancelled
        // payment.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        OilPayActivityTest.weChatAnswers(-2);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemWithPointsChangesTheBalanceAndTheShareSheetReachesWeChatAndQq() throws Exception {
        open("13800000001", 1006);
        fillAndPay("13800000001");
        // Redeeming ends in a dialog that holds a share image, so waiting for that view means the
        // redemption answer has come back.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_message_img) != null);
        // The balance is read from the backend itself, so the check proves the server applied the
        // 100-point deduction.
        assertTrue(get(base, "garreria/viewCreditUser.jspx?userId=13800000001").contains("\"pointCount\":\"1100\""));

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_message_img).performClick();
        // Tapping the image replaces the latest dialog with a bottom sheet of share targets.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_recycler_view);
        // Waiting for position 3 ensures all the rows used below, 1 to 3, are bound.
        TestBackend.await(() -> targets.findViewHolderForAdapterPosition(3) != null);
        targets.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());

        // Registering a package under that name makes the target at position 2 pass its installed
        // check, so the share starts and comes back unfinished, shown as a cancelled share.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        targets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    /** The backend's answer to a GET, read as the server's books. */
    static String get(String base, String path) throws Exception {
        // try-with-resources closes the stream, and the body is decoded as UTF-8 so that substring
        // checks on the JSON work.
        try (InputStream in = new URL(base + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
