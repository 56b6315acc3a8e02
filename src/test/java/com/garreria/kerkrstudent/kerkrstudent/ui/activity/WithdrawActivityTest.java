/*
 * Drives the withdraw screen under Robolectric. setUp signs a user in and opens WithdrawActivity
 * with a money extra of 120.5. Each test fills fields with type() and presses confirm through
 * confirm(), which returns the latest toast. The toasts show which check stopped the form, so the
 * first test reads the order of the checks from them. A form that passes every local check sends a
 * request whose answer arrives later, so those tests wait with TestBackend.await before asserting.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * WithdrawActivity against the backend stand-in: the form's checks in order, the withdrawal, a
 * refusal, and the amount's bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private WithdrawActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn("13800000001");
        // The money extra is the most that can be withdrawn: it shows in the amount field's hint
        // and caps what can be typed, as the first and last tests check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("money", 120.5);
        activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String confirm() {
        activity.findViewById(R.id.button_confirm).performClick();
        // Gives the newest toast shown so far. If the click showed none, this is an older toast,
        // so each call relies on the click toasting at once.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theChecksToastInOrderThenAValidFormWithdraws() {
        assertEquals("提现金额(当前可提现120.5元)", ((EditText) activity.findViewById(R.id.et_money)).getHint().toString());
        // An empty amount fails first, before the Alipay fields or the password are looked at.
        assertEquals("单次提现最低10元", confirm());
        type(R.id.et_money, "50");
        assertEquals("请填写完成支付宝账户信息", confirm());
        type(R.id.et_zfb_id, "xiaoming@example.com");
        type(R.id.et_zfb_name, "王小明");
        type(R.id.et_input_password, "66688");
        // A five-digit password is refused on the device, before any request; six digits pass this
        // check.
        assertEquals("密码长度不够", confirm());
        type(R.id.et_input_password, "666888");
        // This click sends the request; the success toast and the RESULT_OK are only read once the
        // activity has started finishing.
        confirm();
        TestBackend.await(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aServerRefusalShowsItsMessage() {
        type(R.id.et_money, "50");
        type(R.id.et_zfb_id, "xiaoming@example.com");
        type(R.id.et_zfb_name, "王小明");
        type(R.id.et_input_password, "123456");
        confirm();
        // The backend's refusal text is toasted as it came, and the screen stays open so the form
        // can be sent again.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAmountIsCappedAtTheMaximumAndMustBeAtLeastTen() {
        type(R.id.et_money, "150");
        // 150 is above the 120.5 maximum, so the field is rewritten to the maximum as it is typed.
        assertEquals("120.5", ((EditText) activity.findViewById(R.id.et_money)).getText().toString());
        type(R.id.et_money, "9.99");
        assertEquals("单次提现最低10元", confirm());
        // a lone "." is no number yet: it stays as typed and is refused like an empty amount
        type(R.id.et_money, ".");
        assertEquals(".", ((EditText) activity.findViewById(R.id.et_money)).getText().toString());
        assertEquals("单次提现最低10元", confirm());
    }
}
