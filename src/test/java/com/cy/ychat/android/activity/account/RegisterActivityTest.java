/*
 * Drives the registration screen against the in-process server held in the inherited server field,
 * and checks both what the screen shows and what the server ends up storing. chooseAvatar answers
 * the camera or gallery intent with the bundled default avatar. getCode clears any stored code for
 * a phone, taps send and reads the new code, and fill completes the form with a fixed password.
 * The full-flow test parks the shop user-id route on a latch, so the screen has finished and been
 * destroyed before that lookup answers, and it restores the route afterwards; the other tests
 * cover local input checks, the agreement page and server-side refusals.
 */
package com.cy.ychat.android.activity.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.activity.account.wallet.PaymentPwdAboutActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.server.Server;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import io.rong.imkit.RongIM;

public class RegisterActivityTest extends AppTest {

    /**
     * The path is relative, so it resolves against the working directory and finds the PNG only
     * when tests run from the module root; every call rereads the file, and these bytes are later
     * compared with what the server serves.
     */
    private static byte[] image() throws IOException {
        return Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/default_avatar.png"));
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children and the first
     * exact text match wins; for a non-ViewGroup the loop ends at once, and null means nothing in
     * the tree matched.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the avatar, then the option; answers the started camera or gallery intent with the image. */
    private static void chooseAvatar(RegisterActivity activity, String option) throws IOException {
        click(activity.findViewById(R.id.flyt_avatar));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // For the camera the picture must already exist when the result arrives, so it is written
        // to the cache directory under the last path segment of the EXTRA_OUTPUT Uri, and the
        // result carries no data intent.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
            Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), output.getLastPathSegment()))) {
                out.write(image());
            }
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, started.getAction());
            // A fresh nanoTime suffix gives each pick its own content Uri, so the one-shot
            // ByteArrayInputStream registered here is never shared with a stream an earlier pick
            // already read.
            Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image()));
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        }
    }

    /**
     * Removing the phone's old code first makes the wait end only on a code produced by this tap;
     * otherwise a code left from an earlier request for the same phone would be returned at once.
     */
    private static String getCode(RegisterActivity activity, String phone) {
        activity.edtPhone.setText(phone);
        server.codes.remove(phone);
        click(activity.tvGetCode);
        idleUntil(() -> server.codes.containsKey(phone));
        return server.codes.get(phone);
    }

    /**
     * Both password fields get the same value so the mismatch check passes, and the agreement box
     * is ticked, leaving the code and nickname as the only inputs a caller varies.
     */
    private static void fill(RegisterActivity activity, String code, String nickName) {
        activity.edtCode.setText(code);
        activity.edtPwd.setText("secret1");
        activity.edtPwdAgain.setText("secret1");
        activity.edtNickName.setText(nickName);
        activity.chAgreement.setChecked(true);
    }

    /**
     * Fails unless the response is 200, then copies the body in 4096-byte chunks; read returns -1
     * at end of stream, which ends the loop.
     */
    private static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerFromWelcome() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome.findViewById(R.id.tv_register));
        // Building the screen from the intent the welcome screen started gives it the same extras
        // a real launch would; setup() takes it through create, start and resume.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        RegisterActivity activity = screen.get();
        assertEquals("YChat注册", activity.tvTitle.getText().toString());

        chooseAvatar(activity, "从相册选择");
        String phone = newPhone();
        String code = getCode(activity, phone);
        // The send button switching to its countdown text shows the code request succeeded before
        // the form is submitted.
        idleUntil(() -> activity.tvGetCode.getText().toString().endsWith("s后重新发送"));
        fill(activity, code, "Eve");
        // the shop's user id answers only once the IM connect has closed the screen
        Field field = Server.class.getDeclaredField("openRoutes");
        field.setAccessible(true);
        Map<String, Server.Route> routes = (Map<String, Server.Route>) field.get(server);
        Server.Route shopId = routes.get("/goods/user/getUserIdForShanLiLang");
        CountDownLatch closed = new CountDownLatch(1);
        routes.put("/goods/user/getUserIdForShanLiLang", call -> {
            // wait(10) needs the caller to hold the server's monitor and releases it while parked,
            // so other routes can still be served while this request loops until the latch opens.
            while (closed.getCount() > 0) {
                server.wait(10);
            }
            return shopId.handle(call);
        });
        List<String> started = new ArrayList<>();
        try {
            click(activity.tvRegister);
            idleUntil(activity::isFinishing);
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName()); // newest first
            }
            // Destroying the screen before releasing the latch makes the shop id arrive only after
            // the activity is gone, so the wait below proves the id still gets stored in that
            // case.
            screen.pause().stop().destroy();
            closed.countDown();
            idleUntil(() -> DataManager.getInstance().readShanLiLangUserId(activity) != null);
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the blocking route in
            // place for later tests.
            routes.put("/goods/user/getUserIdForShanLiLang", shopId);
        }
        // the pay password screen over the main screen, and nothing opened later
        assertEquals(Arrays.asList(PaymentPwdAboutActivity.class.getName(), MainActivity.class.getName()), started);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server must hold the MD5 of the password and serve back exactly the uploaded avatar
        // bytes, and its token, user id and shop id must match what the app saved or connected
        // with.
        User user = server.userByPhone(phone);
        assertEquals("Eve", user.nickName);
        assertEquals(com.cy.ychat.server.Server.md5("secret1"), user.password);
        assertArrayEquals(image(), get(BitmapUtils.getImageUrl(user.headPortrait)));
        assertEquals(user.token, DataManager.getInstance().readToken(activity));
        assertEquals(user.userId, RongIM.getInstance().getCurrentUserId());
        assertEquals(server.register.shanLiLangIds.get(user.userId), DataManager.getInstance().readShanLiLangUserId(activity));
    }

    @Test
    public void inputChecksSendNothing() throws IOException {
        RegisterActivity activity = start(RegisterActivity.class);
        activity.edtPhone.setText("12345");
        click(activity.tvGetCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.tvGetCode.isEnabled());
        // Each row holds phone, password, repeated password, code, nickname and expected toast;
        // every row is valid up to one field, so the toasts show the order in which the screen
        // checks. A nickname of one space counts as missing, and the last row fails only because
        // no avatar is set yet.
        String[][] steps = {
                {"12345", "secret1", "secret1", "123456", "Eve", "手机号格式不正确"},
                {newPhone(), "12345", "12345", "123456", "Eve", "密码格式不正确"},
                {newPhone(), "secret1", "secret2", "123456", "Eve", "两次密码输入不一致"},
                {newPhone(), "secret1", "secret1", "12345", "Eve", "验证码格式不正确"},
                {newPhone(), "secret1", "secret1", "123456", " ", "请输入昵称"},
                {newPhone(), "secret1", "secret1", "123456", "Eve", "请设置头像"},
        };
        for (String[] step : steps) {
            activity.edtPhone.setText(step[0]);
            activity.edtPwd.setText(step[1]);
            activity.edtPwdAgain.setText(step[2]);
            activity.edtCode.setText(step[3]);
            activity.edtNickName.setText(step[4]);
            click(activity.tvRegister);
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // With the avatar set and the agreement box never ticked, only the agreement check is
        // left; resetting toasts makes sure the asserted text comes from this click.
        chooseAvatar(activity, "拍照");
        ShadowToast.reset();
        int objects = server.register.objects.size();
        click(activity.tvRegister);
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mDlgSubmit.isShowing());
        // An unchanged count of server register objects shows nothing was uploaded or submitted,
        // and no stored code for 12345 shows the first send tap never reached the server.
        assertEquals(objects, server.register.objects.size());
        assertFalse(server.codes.containsKey("12345"));
    }

    @Test
    public void agreementPage() throws IOException {
        RegisterActivity activity = start(RegisterActivity.class);
        click(activity.tvAgreement);
        WebViewActivity page = start(WebViewActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("注册及服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Consts.AGREEMENT_URL, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Fetching the URL over HTTP confirms that the address the WebView loaded really serves a
        // page containing the agreement title.
        assertTrue(new String(get(Consts.AGREEMENT_URL), "UTF-8").contains("注册及服务协议"));
        click(page.findViewById(R.id.llyt_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongCodeOrTakenPhoneIsRefused() throws IOException {
        RegisterActivity activity = start(RegisterActivity.class);
        chooseAvatar(activity, "从相册选择");
        String code = getCode(activity, newPhone());
        // Whatever code was sent, this enters the other of 000000 and 111111, so the code is
        // always wrong.
        fill(activity, "000000".equals(code) ? "111111" : "000000", "Fay");
        click(activity.tvRegister);
        awaitToast("验证码错误");

        // Gus already owns this phone, so even the correct code is refused for it; his nickname
        // stays unchanged and no next screen is started.
        User taken = newUser("Gus");
        fill(activity, getCode(activity, taken.mobilePhone), "Fay");
        click(activity.tvRegister);
        awaitToast("该手机号已注册");
        assertEquals("Gus", server.userByPhone(taken.mobilePhone).nickName);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
