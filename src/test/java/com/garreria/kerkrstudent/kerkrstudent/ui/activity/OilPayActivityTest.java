/*
 * Tests OilPayActivity with user 13800000001 on TestBackend. Its grid has a header, an ad, four
 * fuel levels and a footer. The tests cover verifying codes, the coupon sheet, paying by WeChat,
 * Alipay or a free-oil code, the menu and agreement links, and verifying a code passed in the
 * Intent. open() builds the screen and stores it and its grid in fields, which row(), payText(),
 * verify() and chooseLevel() then read, so open() comes first. The tall 400x1400 dp screen keeps
 * all seven grid rows laid out, so row(6) finds the footer without scrolling.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.solvimex.kerkrstudent2.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gas station: levels, codes, coupons and the ways to pay, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OilPayActivityTest {

    /**
     * Set by open(), or directly by the short-screen test.
     */
    private OilPayActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn("13800000001");
    }

    private ActivityController<OilPayActivity> open(Intent intent) {
        ActivityController<OilPayActivity> controller = Robolectric.buildActivity(OilPayActivity.class, intent).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.recyclerView);
        // Waits for all 7 adapter items and for the footer at position 6 to have a holder, because
        // a correct count alone does not mean the rows are bound.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 7 && row(6) != null);
        return controller;
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Returns null when the position has no holder, meaning it is off screen or not yet laid
        // out, so callers can poll on it.
        return holder == null ? null : holder.itemView;
    }

    /** A row of the coupon sheet, once the sheet shows. */
    private static View sheetRow(int position) {
        // Returns null until the latest dialog is the coupon BottomSheetDialog, so an await can
        // poll it safely before the sheet exists.
        if (!(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog)) return null;
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String payText() {
        return ((TextView) activity.findViewById(R.id.tv_pay)).getText().toString();
    }

    /** Types a code into the footer and taps verify. */
    private void verify(String code) {
        ((TextView) row(6).findViewById(R.id.et_input_verify)).setText(code);
        row(6).findViewById(R.id.tv_verify).performClick();
        // The test waits for the code field to become disabled, its sign that the check has
        // answered.
        TestBackend.await(() -> !((TextView) row(6).findViewById(R.id.et_input_verify)).isEnabled());
    }

    private void chooseLevel(int index) {
        // Levels start at grid position 2, after the header and ad, so index 0 is row 2 and index
        // 3 is row 5.
        row(2 + index).findViewById(R.id.rl_pay_level).performClick();
    }

    @Test
    public void gridShowsHeaderAdLevelsAndFooterAndALevelSetsThePayButton() {
        open(new Intent());
        // Row 0 is a plain TextView header, row 1 holds the ad image, row 3 is the second level
        // and row 6 is the footer with the payment choices.
        assertTrue(row(0) instanceof TextView);
        assertTrue(row(1).findViewById(R.id.iv_cpk) != null);
        assertEquals("50元/18L", ((TextView) row(3).findViewById(R.id.tv_pay_level)).getText().toString());
        assertTrue(row(6).findViewById(R.id.rb_pay_weixin) != null);
        assertTrue(activity.findViewById(R.id.tv_pay).isEnabled());
        chooseLevel(1);
        assertEquals("去支付 50.00元（20L）", payText());
        assertEquals("2天内356人已购买", ((TextView) activity.findViewById(R.id.tv_pay_count)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h440dp")
    public void theChosenLevelAloneShowsChosenAfterItsRowScrollsAwayAndBack() {
        activity = Robolectric.buildActivity(OilPayActivity.class, new Intent()).setup().get();
        grid = activity.findViewById(R.id.recyclerView);
        // Builds the screen itself rather than calling open(), whose wait needs row 6 laid out,
        // which this short screen does not do without scrolling.
        TestBackend.await(() -> row(2) != null);
        chooseLevel(0);
        grid.smoothScrollToPosition(6);
        CourseCenterActivityTest.frames();
        grid.smoothScrollToPosition(0);
        CourseCenterActivityTest.frames();
        // After rebinding, only the chosen level's row is selected; choosing another level moves
        // the selection rather than adding to it.
        assertTrue(row(2).isSelected());
        assertFalse(row(3).isSelected());
        chooseLevel(1);
        assertFalse(row(2).isSelected());
        assertTrue(row(3).isSelected());
    }

    @Test
    public void validCodeDiscountsFromItsFloorAndACodeBeforeALevelDoesNotCrash() {
        open(new Intent());
        // The code is verified before any level is chosen, and that must not crash.
        verify("SALE8");
        assertEquals("8元（满50元可用）", ((TextView) row(6).findViewById(R.id.tv_verify)).getText().toString());
        chooseLevel(0);
        assertEquals("去支付 30.00元（10L）", payText()); // 30 is below the code's floor of 50
        // With SALE8, 8 comes off from a floor of 50. Level 1 at 50 pays 50 - 8 = 42.
        chooseLevel(1);
        assertEquals("去支付 42.00元（20L）", payText());
    }

    @Test
    public void couponSheetChangesThePrice() {
        open(new Intent());
        // Level 2 is chosen and the coupon sheet opened from the footer. The sheet's second row is
        // a 20.0 coupon, and picking it sets the pay button to 80.00 for 45L.
        chooseLevel(2);
        row(6).findViewById(R.id.ll_ticket).performClick();
        TestBackend.await(() -> sheetRow(1) != null && sheetRow(1).findViewById(R.id.tv_discounts) != null);
        assertEquals("20.0", ((TextView) sheetRow(1).findViewById(R.id.tv_discounts)).getText().toString());
        sheetRow(1).performClick();
        assertEquals("去支付 80.00元（45L）", payText());
    }

    @Test
    public void weChatPayEndsUnpaidAndWeChatsAnswerReachesTheScreen() throws Exception {
        open(new Intent());
        chooseLevel(0);
        // WeChat is not installed under Robolectric, so the pay tap only shows the not-installed
        // toast.
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // Each code is delivered the way WeChat sends it back: -2 gives the cancelled toast, -3
        // the failed one and 0 the success one.
        weChatAnswers(-2);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        weChatAnswers(-3);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * WeChat opens the screen it names package + ".wxapi.WXPayEntryActivity" with its answer, as its
     * SDK channel sends it; the manifest must declare a screen under that name.
     */
    @SuppressWarnings("unchecked")
    static void weChatAnswers(int errCode) throws ClassNotFoundException {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields under the keys the SDK reads back
        // on the receiving side.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The target is built from the app's own package name, so it matches the screen the
        // manifest declares under that name.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send only starts an Intent, which the test takes from the application's shadow.
        // Resolving it through the package manager gives the declared class. That activity is then
        // built with the Intent, and resolution fails if no such screen is declared.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(fromWeChat, 0).activityInfo.name;
        Robolectric.buildActivity((Class<Activity>) Class.forName(screen), fromWeChat).setup();
        // Runs what the screen posted, such as its toast, before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aliPayEndsUnpaidAndItsResultCodesToast() throws Exception {
        open(new Intent());
        chooseLevel(0);
        // With Alipay chosen, paying in this environment ends with the failed toast.
        row(6).findViewById(R.id.rl_pay_alipay).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        TestBackend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the activity's private handler field by reflection. It sends message 1 carrying a
        // result string in the resultStatus={...};memo={};result={} form. Status 9000 must toast
        // success and 8000 the awaiting-confirmation text.
        java.lang.reflect.Field field = OilPayActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) field.get(activity);
        String[][] cases = {{"9000", "支付成功"}, {"8000", "支付结果确认中"}};
        for (String[] c : cases) {
            handler.obtainMessage(1, "resultStatus={" + c[0] + "};memo={};result={}").sendToTarget();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void freeOilCodePaysByFidPayAndClosesWithOk() {
        open(new Intent());
        // FID10 is a free-oil code. With it, level 0 offers to exchange 10L instead of showing a
        // price. Paying needs no payment app and finishes with RESULT_OK and the exchange toast.
        verify("FID10");
        chooseLevel(0);
        assertEquals("兑换 10L", payText());
        activity.findViewById(R.id.tv_pay).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensMyOilAndAgreementOpensWebView() {
        open(new Intent());
        // clickMenuItem runs the options-menu handler for the My Oil item without showing a menu.
        shadowOf(activity).clickMenuItem(R.id.menu_action_my_oil);
        assertEquals(MyOilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TextView agreement = activity.findViewById(R.id.tv_pay_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户支付协议", web.getStringExtra("title"));
    }

    @Test
    public void sidWithAutoCheckVerifiesOnOpen() {
        ActivityController<OilPayActivity> controller = open(new Intent().putExtra("sid", "SALE8").putExtra("auto_check_sid", true));
        // The sid and auto_check_sid extras ask the screen to verify SALE8 on its own. The test
        // gives the window focus, as opening the screen would, and then waits for the footer to
        // show the discount with the code in its field.
        controller.windowFocusChanged(true);
        TestBackend.await(() -> "8元（满50元可用）".equals(((TextView) row(6).findViewById(R.id.tv_verify)).getText().toString()));
        assertEquals("SALE8", ((TextView) row(6).findViewById(R.id.et_input_verify)).getText().toString());
    }
}
