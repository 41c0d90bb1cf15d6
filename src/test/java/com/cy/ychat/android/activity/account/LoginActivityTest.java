/*
 * Robolectric tests of the welcome and login screens against the test Server, each test with a
 * fresh user. They check that the launcher opens the welcome screen and how that screen treats
 * screens still open. They also check that a stored session reconnects IM when the app starts and
 * then skips to the main screen. The rest cover password login with a wrong and then a right
 * password, the local format checks of short passwords and codes, and login with a code issued by
 * the Server.
 */
package com.cy.ychat.android.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void launcherShowsWelcomeThenMainOnceLoggedIn() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        click(welcome.findViewById(com.cy.ychat.android.R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // opened again it closes the screens still open, unless told to keep them
        LoginActivity login = start(LoginActivity.class);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(launch).putExtra("NeedCloseAll", false)).setup();
        assertFalse(login.isFinishing());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        assertTrue(login.isFinishing());

        User ann = newUser("Ann");
        login(ann);
        // started again with the kept session, the app joins the IM service again
        io.rong.imkit.RongIM.getInstance().logout();
        RuntimeEnvironment.getApplication().onCreate();
        idleUntil(() -> ann.userId.equals(io.rong.imkit.RongIM.getInstance().getCurrentUserId()));
        assertEquals(ann.mobilePhone, start(LoginActivity.class).edtPhone.getText().toString()); // the last user shows
        welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // With a session stored, the welcome screen goes straight to the main screen and closes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void passwordLogin() {
        User user = newUser("Bob");
        LoginActivity activity = start(LoginActivity.class);
        activity.edtPhone.setText(user.mobilePhone);
        // Long enough to pass the local format check, so the rejection below comes from the
        // Server.
        activity.edtPwd.setText("wrong-pw");
        click(activity.tvLogin);
        awaitToast("手机号或密码错误");
        assertNull(DataManager.getInstance().readToken(activity));

        activity.edtPwd.setText("secret1");
        click(activity.tvLogin);
        // Login ends by opening MainActivity, and by then the token, the user id and the IM
        // connection are all in place.
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.token, DataManager.getInstance().readToken(activity));
        assertEquals(user.userId, DataManager.getInstance().getUserId(activity));
        assertEquals(user.userId, io.rong.imkit.RongIM.getInstance().getCurrentUserId());
        // The shanLiLang id arrives separately and may come after MainActivity has started, so it
        // is awaited.
        idleUntil(() -> DataManager.getInstance().readShanLiLangUserId(activity) != null);
        assertEquals(server.register.shanLiLangIds.get(user.userId), DataManager.getInstance().readShanLiLangUserId(activity));
    }

    @Test
    public void shortPasswordOrCodeIsRefusedBeforeSending() {
        LoginActivity activity = start(LoginActivity.class);
        activity.edtPhone.setText(newPhone());
        // Five characters fail the local check; the toast is read straight after the click, with
        // no network wait.
        activity.edtPwd.setText("12345");
        click(activity.tvLogin);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());

        // Switches the screen to code login, where the code field is checked instead of the
        // password.
        click(activity.tvChangeLoginWay);
        activity.edtCode.setText("12345");
        click(activity.tvLogin);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt left the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void codeLogin() {
        User user = newUser("Cat");
        LoginActivity activity = start(LoginActivity.class);
        click(activity.tvChangeLoginWay);
        // The field gets the user's platformCode, yet the wait below expects the Server to file
        // the code under the user's mobilePhone.
        activity.edtPhone.setText(user.platformCode);
        click(activity.tvGetCode);
        idleUntil(() -> server.codes.containsKey(user.mobilePhone));
        // The button turns into a countdown ending in this suffix once sending has succeeded.
        idleUntil(() -> activity.tvGetCode.getText().toString().endsWith("s后重新发送"));

        // Picks a code that is certain to differ from the one issued.
        activity.edtCode.setText("000000".equals(server.codes.get(user.mobilePhone)) ? "111111" : "000000");
        click(activity.tvLogin);
        awaitToast("验证码错误");

        activity.edtCode.setText(server.codes.get(user.mobilePhone));
        click(activity.tvLogin);
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }
}
