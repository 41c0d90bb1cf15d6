package com.cy.ychat.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.server.Server;
import com.cy.ychat.server.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** Shared test base: the server stand-in on a free port (ychat.server points at it), log-in helper, idle loop. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Server server;
    private static final Random random = new Random();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new Server(0).start();
        }
        // each sandbox (graphics mode) has its own server; the IM stand-in reads this at every connect
        System.setProperty("ychat.server", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        // a fresh process: no screen's IM send listener is left from an earlier test
        RongIM.getInstance().setSendMessageListener(null);
        Field instance = DataManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** PAUSED looper: runs main-looper tasks until the condition holds (network callbacks post to it). */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets the click's work and ButterKnife's debounce reset run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String newPhone() {
        return "139" + String.format("%08d", random.nextInt(100_000_000));
    }

    public static User newUser(String nickName) {
        return server.account.createUser(newPhone(), "secret1", nickName);
    }

    /** Logs the user in as the app does after a login: token and user stored, IM connected. */
    public static void login(User user) {
        server.login(user);
        DataManager dm = DataManager.getInstance();
        dm.saveUserInfo(RuntimeEnvironment.getApplication(), server.gson.fromJson(server.gson.toJson(user),
                com.cy.ychat.android.pojo.UserInfo.class));
        dm.saveToken(RuntimeEnvironment.getApplication(), user.token);
        RongIM.getInstance().logout(); // so that the wait below is for this connect
        RongIM.connect(user.imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }
        });
        idleUntil(() -> user.userId.equals(RongIM.getInstance().getCurrentUserId()));
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a toast with the given text. */
    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity started another one; returns its intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
