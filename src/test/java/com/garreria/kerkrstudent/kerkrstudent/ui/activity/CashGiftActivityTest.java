/*
 * Before each test, the backend is reset, the first seed user is signed in and CashGiftActivity is
 * built, its gift list loading from the server. tapGift clicks a list row and returns the bottom
 * sheet that opens, and text() reads a view inside a dialog. Effects on the server are checked by
 * reading the backend's JSON directly through TestBackend.data(). The last test binds
 * ConvertGiftSheet on its own with chosen numbers, to check its limits without the server.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ConvertGiftSheet;
import com.solvimex.kerkrstudent2.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.stream.StreamSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CashGiftActivity against the backend stand-in: the gifts, the exchange sheet, the wish dialog
 * and the offline error; and the sheet's limits by stock and credit.
 */
@RunWith(RobolectricTestRunner.class)
public class CashGiftActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn("13800000001");
    }

    private static CashGiftActivity open() {
        // setup() runs the activity through create, start and resume; the idle then runs callbacks
        // already posted, while answers still in flight need TestBackend.await.
        CashGiftActivity activity = Robolectric.buildActivity(CashGiftActivity.class, new Intent()).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps the gift and answers the sheet that opens. */
    private static Dialog tapGift(CashGiftActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list must be loaded and the row on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** How many of the signed-in user's feedback entries on the stand-in hold this content. */
    private static long exchanges(String content) throws Exception {
        JsonArray feedback = TestBackend.data().getAsJsonArray("feedback");
        // Counts matching entries rather than testing for one, so a request stored twice would
        // give 2.
        return StreamSupport.stream(feedback.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(f -> f.get("userId").getAsString().equals("13800000001")
                        && f.get("content").getAsString().equals(content)).count();
    }

    @Test
    public void aGiftOpensTheSheetAndConfirmingExchangesOnTheServerAndQCoinsGoToTheCurrentAccount() throws Exception {
        CashGiftActivity activity = open();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Each poll taps again and reads the newest sheet, so the wait ends once a sheet opens
        // with the first gift's 300-credit label; that sheet is the one fetched next.
        TestBackend.await(() -> "确认兑换（300学分）".equals(text(tapGift(activity, 0), R.id.tv_convert)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("300", text(sheet, R.id.tv_cost_credit));
        ((EditText) sheet.findViewById(R.id.et_user_phone)).setText("13912345678");
        // Two taps on add take the count from 1 to 3, so the label reads 3 × 300 = 900 credits.
        sheet.findViewById(R.id.tv_num_add).performClick();
        sheet.findViewById(R.id.tv_num_add).performClick();
        assertEquals("确认兑换（900学分）", text(sheet, R.id.tv_convert));
        sheet.findViewById(R.id.tv_convert).performClick();
        // The wait ends once the sheet has closed after confirming; the success toast is checked
        // after that.
        TestBackend.await(() -> !sheet.isShowing());
        assertEquals("申请已发送，课课将尽快为您兑换", ShadowToast.getTextOfLatestToast());
        // the server holds the request: gift, count and the account typed
        assertEquals(1, exchanges("兑换10L课课油3份，账号13912345678"));

        // the balance reloads: 1200 - 900 = 300 left, no gift card, one more oil gift but not two
        TestBackend.await(() -> "学分不够".equals(text(tapGift(activity, 2), R.id.tv_convert)));
        // 300 equals the remaining balance, so a count of 1 is allowed, and the add tap is refused
        // by credit, not stock.
        assertEquals("确认兑换（300学分）", text(tapGift(activity, 0), R.id.tv_convert));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_num_add).performClick();
        assertEquals("学分不足", ShadowToast.getTextOfLatestToast());

        // the Q-coin gift goes to the current account, shown as the signed-in user's phone
        assertEquals("13800000001(当前账号)", text(tapGift(activity, 1), R.id.et_user_phone));
    }

    @Test
    public void theWishDialogSendsAWishAndRefusesAnEmptyOne() {
        CashGiftActivity activity = open();
        // The credit menu item opens the wish dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_action_credit);
        Dialog wish = ShadowDialog.getLatestDialog();
        // Submitting empty content only shows the hint toast and leaves the dialog open.
        wish.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.hint_input_wish), ShadowToast.getTextOfLatestToast());
        assertTrue(wish.isShowing());

        ((EditText) wish.findViewById(R.id.et_wish_content)).setText("想要一套百科全书");
        wish.findViewById(R.id.btn_submit).performClick();
        // The dialog's closing is checked after the toast confirming the wish has shown.
        TestBackend.await(() -> activity.getString(R.string.hint_received_your_wish).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wish.isShowing());
    }

    @Test
    public void offlineAnErrorShowsOnceWithoutALoop() {
        Context context = RuntimeEnvironment.getApplication();
        // The network is removed before the activity is built, so its first load already fails.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CashGiftActivity activity = open();
        // Exactly one toast: the failed load reports once and does not retry into a stream of
        // errors.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.poor_network), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.menu_action_credit);
        Dialog wish = ShadowDialog.getLatestDialog();
        ((EditText) wish.findViewById(R.id.et_wish_content)).setText("想要一套百科全书");
        wish.findViewById(R.id.btn_submit).performClick();
        // Submitting a wish offline fails as well and adds one more toast, making two.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theSheetLimitsTheCountByStockAndCredit() {
        CashGiftActivity activity = open();
        ConvertGiftSheet byStock = new ConvertGiftSheet(activity, (giftId, info, count) -> { });
        // The sixth argument is the stock, shown here as 2.
        byStock.bind(0, "礼品", 100, "", 1000, 2, 0).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("库存：2", text(sheet, R.id.tv_gift_count));
        sheet.findViewById(R.id.tv_num_add).performClick();
        // From a count of 1, the first add reaches the stock of 2; the second is refused with the
        // stock toast and the count stays at 2.
        sheet.findViewById(R.id.tv_num_add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(sheet, R.id.tv_num));

        // A stock of 5000 is shown as 999+.
        new ConvertGiftSheet(activity, (giftId, info, count) -> { }).bind(0, "礼品", 100, "", 250, 5000, 0).show();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("库存：999+", text(sheet, R.id.tv_gift_count));

        int[] converted = {0};
        // With stock 0, the confirm button shows the out-of-stock label, and a click never calls
        // the listener, even with an account typed; converted counts those calls.
        new ConvertGiftSheet(activity, (giftId, info, count) -> converted[0]++).bind(0, "礼品", 100, "", 1000, 0, 0).show();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("库存不足，等待补货", text(sheet, R.id.tv_convert));
        ((EditText) sheet.findViewById(R.id.et_user_phone)).setText("13800000001");
        sheet.findViewById(R.id.tv_convert).performClick();
        assertEquals(0, converted[0]);
    }
}
