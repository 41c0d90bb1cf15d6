/*
 * Opens the pay-password screen in SET or CHECK mode, chosen by the option_type extra, and types
 * into it through enter. In SET mode a six-digit password must be entered twice, a mismatch sends
 * the prompt back to the first step, and success stores the password's MD5 on the user. In CHECK
 * mode a wrong password keeps the screen open, and the right one finishes it with RESULT_OK, the
 * plain password and a disposableGuid.
 */
package com.cy.ychat.android.activity.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.server.Server;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentPwdAboutActivityTest extends AppTest {

    /**
     * The mode enum travels as a Serializable extra under option_type, since Java enums are
     * serializable.
     */
    private static PaymentPwdAboutActivity open(PaymentPwdAboutActivity.OptionType type) {
        return start(PaymentPwdAboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentPwdAboutActivity.class)
                .putExtra("option_type", type));
    }

    private static void enter(Activity activity, String pwd) {
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText(pwd);
        click(activity.findViewById(R.id.tv_confirm));
    }

    /**
     * tv_msg holds the current prompt, which tells which step of entry the screen is on.
     */
    private static String msg(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void setEnteredTwice() {
        User user = newUser("Hal");
        login(user);
        PaymentPwdAboutActivity activity = open(PaymentPwdAboutActivity.OptionType.SET);
        enter(activity, "12345");
        assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
        enter(activity, "123456");
        assertEquals("请再次输入支付密码", msg(activity));
        enter(activity, "654321");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置6位数字支付密码", msg(activity));

        // Two matching entries after the reset complete the set flow, and the server keeps only
        // the MD5.
        enter(activity, "123456");
        enter(activity, "123456");
        awaitToast("支付密码设置成功");
        assertTrue(activity.isFinishing());
        assertEquals(Server.md5("123456"), user.payPassword);
    }

    @Test
    public void checkReturnsTheGuidAndThePassword() {
        User user = newUser("Ida");
        user.payPassword = Server.md5("246810");
        login(user);
        PaymentPwdAboutActivity activity = open(PaymentPwdAboutActivity.OptionType.CHECK);
        enter(activity, "111111");
        awaitToast("支付密码错误");
        assertFalse(activity.isFinishing());

        enter(activity, "246810");
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("246810", result.getStringExtra("pwd"));
        assertNotNull(result.getStringExtra("disposableGuid"));
    }
}
