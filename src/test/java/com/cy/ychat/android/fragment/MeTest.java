/*
 * Drives the me tab of MainActivity and the screens its rows open, settings, password, signature,
 * collections, red packets, about, profile editing, avatar and QR card, against the same
 * in-process server as ContactsTest. Each test puts records on the server first, logs a user in,
 * starts the screen and reads started intents back from Robolectric shadows before starting the
 * next screen by hand. Answers that arrive later are waited for with idleUntil or awaitToast. The
 * option and started helpers read choices from the latest dialog and the class of the next started
 * screen, and quietHours reads the IM service's quiet-hours setting back.
 */
package com.cy.ychat.android.fragment;

import static com.cy.ychat.android.fragment.ContactsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.activity.account.AboutActivity;
import com.cy.ychat.android.activity.account.AlipayRedpacketActivity;
import com.cy.ychat.android.activity.account.BlackListActivity;
import com.cy.ychat.android.activity.account.ChangeLoginPwdActivity;
import com.cy.ychat.android.activity.account.CollectionDetailActivity;
import com.cy.ychat.android.activity.account.EditSignatureActivity;
import com.cy.ychat.android.activity.account.MuteActivity;
import com.cy.ychat.android.activity.account.PrivateActivity;
import com.cy.ychat.android.activity.account.RedpacketListActivity;
import com.cy.ychat.android.activity.account.SettingActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.server.Server;
import com.cy.ychat.server.User;
import com.cy.ychat.server.UserApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import android.net.Uri;

import com.cy.ychat.android.activity.AddressActivity;
import com.cy.ychat.android.activity.AuthenticationViewActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.MyOrderActivity;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.PrivateQRCardActivity;
import com.cy.ychat.android.activity.account.SelectCityActivity;
import com.cy.ychat.android.activity.account.UserInfoActivity;
import com.cy.ychat.android.activity.account.wallet.MyWalletActivity;
import com.cy.ychat.android.manager.AppManager;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import io.rong.imlib.RongIMClient;

/** The "me" tab and the screens its rows open. */
public class MeTest extends AppTest {

    @Test
    public void settings() {
        User me = newUser("Me");
        login(me);
        // A latest version code of 2 is above the app's own, which the about screen shows as 1, so
        // the alert dot appears and the update row asks for an update; lowered to 1 it reports
        // 已是最新版本.
        server.profile.latestVersionCode = 2;
        SettingActivity settings = start(SettingActivity.class);
        idleUntil(() -> settings.findViewById(R.id.iv_contact_alert).getVisibility() == View.VISIBLE);
        click(settings.findViewById(R.id.flyt_update));
        awaitToast("发现新版本，请到应用市场更新");
        server.profile.latestVersionCode = 1;
        click(settings.findViewById(R.id.flyt_update));
        awaitToast("已是最新版本");

        // The privacy row leads to a screen whose blacklist row starts BlackListActivity.
        click(settings.findViewById(R.id.flyt_private));
        PrivateActivity privacy = start(PrivateActivity.class, shadowOf(settings).getNextStartedActivity());
        click(privacy.findViewById(R.id.flyt_black_list));
        assertEquals(BlackListActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        click(settings.findViewById(R.id.flyt_mute));
        MuteActivity mute = start(MuteActivity.class, shadowOf(settings).getNextStartedActivity());
        // Turning mute on sets quiet hours from 00:00:00 for 1439 minutes, one short of a full day
        // (24 × 60 = 1440); a new MuteActivity reads that back as checked, and turning it off
        // leaves an empty start and span 0.
        mute.findViewById(R.id.sw_mute).setPressed(true);
        click(mute.findViewById(R.id.sw_mute));
        idleUntil(() -> quietHours().equals("00:00:00 1439"));
        SwitchCompat reopened = start(MuteActivity.class).findViewById(R.id.sw_mute);
        idleUntil(reopened::isChecked);
        reopened.setPressed(true);
        click(reopened);
        idleUntil(() -> quietHours().equals(" 0"));

        // Confirming logout clears the saved token, finishes the settings screen and starts
        // WelcomeActivity through the application.
        click(settings.findViewById(R.id.flyt_logout));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(DataManager.getInstance().readToken(settings));
        assertTrue(settings.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeLoginPassword() {
        User me = newUser("Me");
        login(me);
        ChangeLoginPwdActivity change = start(ChangeLoginPwdActivity.class);
        EditText old = change.findViewById(R.id.edt_old_pwd);
        EditText pwd = change.findViewById(R.id.edt_new_pwd);
        EditText again = change.findViewById(R.id.edt_new_pwd_again);
        View complete = change.findViewById(R.id.tv_complete);
        // The checks run in order, old-password format, new-password format, the two new fields
        // matching, then the old password on the server, so each later message shows only once the
        // earlier checks pass; 123 fails the format checks.
        old.setText("123");
        click(complete);
        awaitToast("旧密码格式不正确");
        old.setText("wrong-pw");
        pwd.setText("123");
        click(complete);
        awaitToast("新密码格式不正确");
        pwd.setText("newpass1");
        again.setText("newpass2");
        click(complete);
        awaitToast("两次密码输入不一致");
        again.setText("newpass1");
        click(complete);
        awaitToast("旧密码错误");
        // secret1 is the password this flow expects a new user to have, and the server then stores
        // the MD5 of the new one.
        old.setText("secret1");
        click(complete);
        awaitToast("修改密码成功");
        assertEquals(Server.md5("newpass1"), me.password);
    }

    @Test
    public void editSignature() {
        User me = newUser("Me");
        me.signature = "旧的";
        login(me);
        EditSignatureActivity edit = start(EditSignatureActivity.class);
        // The counter reads 28 with the two-character old signature and 26 with the four-character
        // new one, so it counts down from 30; complete is INVISIBLE before any edit.
        assertEquals("28", text(edit, R.id.tv_num_left));
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_complete).getVisibility());
        ((EditText) edit.findViewById(R.id.edt_signature)).setText("天天向上");
        assertEquals("26", text(edit, R.id.tv_num_left));
        click(edit.findViewById(R.id.tv_complete));
        idleUntil(edit::isFinishing);
        // Saving updates the server, returns RESULT_OK and rewrites the user info that DataManager
        // hands out afterwards.
        assertEquals("天天向上", me.signature);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("天天向上", DataManager.getInstance().getUserInfo(edit, false, null).getSignature());
    }

    @Test
    public void collectionsAndOneInDetail() throws Exception {
        User me = newUser("Me");
        UserApi.Collection item = new UserApi.Collection();
        // fromUserId is what the list row shows as the nickname, and the image URL points into the
        // server's oss path.
        item.fromUserId = "Pal";
        item.createTime = String.valueOf(System.currentTimeMillis());
        item.image = server.baseUrl() + "oss/ychat/pic";
        server.profile.collections.put(me.userId, Collections.singletonList(item));
        login(me);
        AlipayRedpacketActivity list = start(AlipayRedpacketActivity.class);
        ListView lv = list.findViewById(R.id.lv_my_collections);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Pal", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row passes the image URL on; opened outside a chat, the detail screen hides its send
        // button.
        assertEquals(item.image, open.getStringExtra("imgUrl"));
        CollectionDetailActivity detail = start(CollectionDetailActivity.class, open);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_send_collection).getVisibility());

        // from a chat: a collected GIF is sent as a picture
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "ychat/anim.gif").openConnection();
        // The image is PUT to the server at the same URL the detail screen is given, and the 200
        // answer is checked before the screen loads it.
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        assertEquals(200, put.getResponseCode());
        // isFromChat, targetId and conversationType make the screen show its send button and
        // address a private chat with a new user; sending ends in 发送成功 and finishes the screen.
        CollectionDetailActivity send = start(CollectionDetailActivity.class, new Intent(open).putExtra("isFromChat", true)
                .putExtra("imgUrl", server.baseUrl() + "ychat/anim.gif").putExtra("targetId", newUser("Pal").userId)
                .putExtra("conversationType", io.rong.imlib.model.Conversation.ConversationType.PRIVATE));
        click(send.findViewById(R.id.tv_send_collection));
        awaitToast("发送成功");
        assertTrue(send.isFinishing());
    }

    @Test
    public void receivedAlipayRedPackets() {
        User me = newUser("Me");
        UserApi.AlipayRedpacket packet = new UserApi.AlipayRedpacket();
        packet.nickname = "Pal";
        // money is counted in hundredths of a yuan: 1250 / 100 shows as 12.5元, without a trailing
        // zero.
        packet.money = 1250;
        packet.timestamp = System.currentTimeMillis();
        server.profile.alipayRedpackets.put(me.userId, Collections.singletonList(packet));
        login(me);
        RedpacketListActivity screen = start(RedpacketListActivity.class);
        ListView lv = screen.findViewById(R.id.lv_data);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("收到Pal的红包", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("12.5元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void about() {
        AboutActivity about = start(AboutActivity.class);
        // Needs no login; the name and the version 1 come from the app itself.
        assertEquals("YChat", text(about, R.id.tv_app_name));
        assertEquals("版本号：1", text(about, R.id.tv_version));
    }

    /**
     * Finds a choice in the latest dialog by its text: the first child of the dialog's content
     * view is taken as the container, and each of its children is read as a TextView. No match
     * raises an AssertionError naming the text; a child before the match that is not a TextView
     * raises a ClassCastException.
     */
    static TextView option(String text) {
        android.view.ViewGroup options = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                return (TextView) options.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Takes the next started intent off the activity's shadow, so each call moves on to the
     * following start.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabHeaderAndRows() {
        // Before any login the tab shows 点击登录, and the wallet row sends the user to
        // WelcomeActivity with NeedCloseAll set to false.
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.flyt_tab_me));
        assertEquals("点击登录", text(main, R.id.tv_phone));
        assertEquals("关于YChat", text(main, R.id.tv_about));
        click(main.findViewById(R.id.flyt_wallet));
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertFalse(welcome.getBooleanExtra("NeedCloseAll", true));

        User me = newUser("Me");
        login(me);
        main = start(MainActivity.class);
        // An effectively final copy for the lambda, since main is assigned again above.
        MainActivity m = main;
        idleUntil(() -> "Me".equals(text(m, R.id.tv_nickname)));
        assertEquals("手机号：" + me.mobilePhone, text(main, R.id.tv_phone));
        assertEquals("平台号：" + me.userId, text(main, R.id.tv_platform_number));

        click(main.findViewById(R.id.flyt_authentication));
        Intent real = shadowOf(main).getNextStartedActivity();
        // Real-name authentication opens with type 0.
        assertEquals(AuthenticationViewActivity.class.getName() + " 0", real.getComponent().getClassName() + " " + real.getIntExtra("type", -1));
        click(main.findViewById(R.id.flyt_wallet));
        assertEquals(MyWalletActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_collection));
        assertEquals(AlipayRedpacketActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_alipay_redpackage));
        assertEquals(RedpacketListActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_address));
        assertEquals(AddressActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_order));
        assertEquals(MyOrderActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_setting));
        assertEquals(SettingActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_about));
        assertEquals(AboutActivity.class.getName(), started(main));
        click(main.findViewById(R.id.flyt_feedback));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        // Feedback from this tab uses type 3 and the 意见反馈 title, where a complaint from a profile
        // used type 1 and 投诉.
        assertEquals(3, feedback.getIntExtra("type", 0));
        assertEquals("意见反馈", text(start(FeedBackActivity.class, feedback), R.id.tv_title));
        // The kf row opens a private chat with targetId 88 and title 购聊, and the server must hold
        // a user under that id named 客服.
        click(main.findViewById(R.id.flyt_kf));
        Uri chat = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("/conversation/private 88 购聊", chat.getPath() + " " + chat.getQueryParameter("targetId") + " " + chat.getQueryParameter("title"));
        assertEquals("客服", server.users.get("88").nickName);
    }

    @Test
    public void helpPage() throws Exception {
        User me = newUser("Me");
        login(me);
        MainActivity main = start(MainActivity.class);
        // The help row opens WebViewActivity titled 帮助 with a URL that the server answers with
        // 200.
        click(main.findViewById(R.id.flyt_help));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("title"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(help.getStringExtra("url")).openConnection()).getResponseCode());
    }

    @Test
    public void editProfile() {
        User me = newUser("Me");
        // With no platform code yet, the platform number can be set once below; a second try gets
        // 平台号只能修改一次.
        me.platformCode = null;
        login(me);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.flyt_edit));
        Intent edit = shadowOf(main).getNextStartedActivity();
        UserInfoActivity info = start(UserInfoActivity.class, edit);
        idleUntil(() -> text(info, R.id.tv_nickname).equals("Me"));

        click(info.findViewById(R.id.flyt_nickname));
        EditNameActivity name = start(EditNameActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.edt_nickname)).setText("新名字");
        click(name.findViewById(R.id.tv_complete));
        idleUntil(name::isFinishing);
        assertEquals("新名字", me.nickName);

        click(info.findViewById(R.id.flyt_sex));
        // The sex dialog lists its choices as text views; choosing 女 shows it on the row and
        // stores gender 0 on the server.
        click(option("女"));
        idleUntil(() -> "女".equals(text(info, R.id.tv_sex)));
        assertEquals(0, me.gender);

        click(info.findViewById(R.id.flyt_address));
        SelectCityActivity city = start(SelectCityActivity.class, shadowOf(info).getNextStartedActivity());
        ListView cities = city.findViewById(R.id.lv_data);
        shadowOf(cities).performItemClick(19); // 广东
        // After a province is chosen the same ListView holds its cities, 深圳 at position 2; picking
        // it finishes the picker and saves province and city on the server.
        assertEquals("深圳", cities.getAdapter().getItem(2));
        shadowOf(cities).performItemClick(2);
        idleUntil(city::isFinishing);
        assertEquals("广东 深圳", me.province + " " + me.city);

        click(info.findViewById(R.id.flyt_platform_number));
        Intent code = shadowOf(info).getNextStartedActivity();
        // Its result is handed back by hand so UserInfoActivity reloads and shows the new code
        // next to the earlier name and city changes.
        EditNameActivity platform = start(EditNameActivity.class, code);
        assertEquals("设置平台号", text(platform, R.id.tv_title));
        ((EditText) platform.findViewById(R.id.edt_nickname)).setText("me2024");
        click(platform.findViewById(R.id.tv_complete));
        idleUntil(platform::isFinishing);
        shadowOf(info).receiveResult(code, Activity.RESULT_OK, null);
        idleUntil(() -> "me2024".equals(text(info, R.id.tv_platform_number)));
        assertEquals("新名字", text(info, R.id.tv_nickname));
        assertEquals("广东 深圳", text(info, R.id.tv_address));
        click(info.findViewById(R.id.flyt_platform_number));
        awaitToast("平台号只能修改一次");
        // The info screen has set RESULT_OK after its changes, and handing that to main makes the
        // tab show the new name and 平台号：me2024.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        idleUntil(() -> "新名字".equals(text(main, R.id.tv_nickname)) && text(main, R.id.tv_platform_number).equals("平台号：me2024"));
    }

    @Test
    public void avatarPreviewChangeAndQrCard() throws Exception {
        User me = newUser("Me");
        me.headPortrait = "old-key";
        login(me);
        synchronized (server) { // before the profile's answer the rows use the saved profile
            // Started and clicked while the server is held, so the nickname row must pass the
            // saved name Me to the editor without waiting for the load.
            UserInfoActivity early = start(UserInfoActivity.class);
            click(early.findViewById(R.id.flyt_nickname));
            assertEquals("Me", shadowOf(early).getNextStartedActivity().getStringExtra("name"));
        }
        UserInfoActivity info = start(UserInfoActivity.class);
        idleUntil(() -> text(info, R.id.tv_nickname).equals("Me"));
        click(info.findViewById(R.id.flyt_avatar));
        Intent preview = shadowOf(info).getNextStartedActivity();
        // The extra must come through as an ArrayList of image keys, which the preview reads.
        assertEquals(ArrayList.class, preview.getSerializableExtra("image_list").getClass());
        PreviewAvatarActivity avatar = start(PreviewAvatarActivity.class, preview);
        // tv_right opens a choice dialog; 从相册选择 starts a picker whose answer is faked with a
        // content URI registered in the shadow resolver to return the app icon's bytes.
        click(avatar.findViewById(R.id.tv_right));
        click(option("从相册选择"));
        Intent pick = shadowOf(avatar).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/app_icon.png"));
        shadowOf(avatar.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idleUntil(() -> shadowOf(avatar).getResultCode() == Activity.RESULT_OK);
        // The preview ends with RESULT_OK once the upload is done, and the server object now under
        // headPortrait must equal the picked bytes exactly.
        assertArrayEquals(image, server.register.objects.get(me.headPortrait));

        click(info.findViewById(R.id.flyt_my_code));
        PrivateQRCardActivity card = start(PrivateQRCardActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("Me", text(card, R.id.tv_nickname));
        // The QR bitmap is copied into ARGB pixels and decoded with ZXing; it must hold QR_USER
        // followed by the user's id, the same form the scanner accepts in ContactsTest.
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) card.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(AppManager.QR_USER + me.userId, new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    /** The connected user's quiet hours as the IM service answers them: "start span". */
    private static String quietHours() {
        // A one-element array lets the anonymous callback hand its answer back to this method.
        String[] answer = new String[1];
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                answer[0] = startTime + " " + spanMinutes;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Idling the main looper lets a posted callback run before the answer is read; if
        // onSuccess never ran, String.valueOf turns the null into the text "null".
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(answer[0]);
    }
}
