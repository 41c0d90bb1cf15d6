package com.cy.ychat.android.activity.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.PreviewImagesActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.activity.conversion.redpacket.RedPacketDetailActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferDetailActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.RedPackageOpenMessage;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.server.Group;
import com.cy.ychat.server.RedPacketApi;
import com.cy.ychat.server.User;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Native graphics mode makes Bitmap creation and PNG compression produce real pixels, so the
 * preview test can check a decoded width of 4.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationActivityTest extends AppTest {

    /**
     * Two users made fresh before each test; Ann pays in the money tests and Bob is the usual
     * receiver.
     */
    private User ann;
    private User bob;

    @Before
    public void makeUsers() {
        ann = newUser("Ann");
        bob = newUser("Bob");
        // Ann's starting balance of 10_000 is the base of every balance assertion: one 500 red
        // packet leaves her 9_500, and an accepted 300 transfer leaves 9_700.
        ann.balance = 10_000;
    }

    /** Opens the chat as the app does: through the conversation URI, which the manifest sends to this screen. */
    private static ConversationActivity chat(Conversation.ConversationType type, String targetId, String title) {
        // The title is appended to the query unencoded, so titles used by the tests must stay free
        // of characters such as & that would split the query.
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.cy.ychat.android/conversation/"
                + type.getName() + "?targetId=" + targetId + "&title=" + title)));
    }

    private static ConversationActivity open(Intent intent) {
        // Fails early if the manifest no longer routes this intent to ConversationActivity, before
        // any screen is started.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ConversationActivity activity = start(ConversationActivity.class, intent);
        // Idling lets the work that the start-up posted to the main looper run, so callers see the
        // screen's first loaded state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.rc_list);
    }

    /** The clickable body of a message row (text bubble or picture). */
    private static View bubble(Activity activity, int position) {
        // Renders the row from the adapter with no recycled view, so it reflects the adapter's
        // current data even when the list has not been laid out.
        View row = list(activity).getAdapter().getView(position, null, list(activity));
        View text = row.findViewById(R.id.rc_text);
        // Falls back to rc_image whenever rc_text is hidden, so one helper serves both text and
        // non-text rows.
        return text.getVisibility() == View.VISIBLE ? text : row.findViewById(R.id.rc_image);
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.rc_edit_text)).setText(text);
        // Goes through the send toggle, the same path a user's tap takes; the text has to be in
        // the field before the click.
        click(activity.findViewById(R.id.rc_send_toggle));
    }

    private static void plugin(Activity activity, int position) {
        // Plugins are addressed by child index in rc_plugin_row; the asserts on started intents
        // show 0 is the camera, 1 the picture picker and 2 the gather code.
        click(((ViewGroup) activity.findViewById(R.id.rc_plugin_row)).getChildAt(position));
    }

    /** What another client of {@code from} sends into the IM store. */
    private static void deliver(User from, String targetId, Conversation.ConversationType type, MessageContent content) {
        // Switches the logged-in user to the sender, so callers must log the reader back in before
        // opening the chat.
        login(from);
        // Sent with no push text or callbacks; later checks read the message back from the store
        // or from the opened chat.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<MessageContent> contents(User user, Conversation.ConversationType type, String targetId) {
        List<MessageContent> contents = new ArrayList<>();
        // Reads one owner's copy of the conversation, so each side can be checked separately; the
        // tests index the result by position with the earliest message at 0.
        for (Message message : MessageStore.get().messages(user.userId, type, targetId)) {
            contents.add(message.getContent());
        }
        return contents;
    }

    private static String dialogText() {
        // Assumes the newest dialog is a MaterialDialog; any other dialog type makes the cast
        // throw.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Robolectric only records started intents, so the next one is checked for its target
        // class and then actually started here.
        Intent next = awaitStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    @Test
    public void privateChatUnreadAndMute() {
        // Cat has no chat open with Ann; her message only feeds the unread count on Ann's back
        // label.
        User cat = newUser("Cat");
        ann.friends.add(bob.userId);
        bob.friends.add(ann.userId);
        login(ann);
        idleUntil(() -> DataManager.getInstance().getFriendList(RuntimeEnvironment.getApplication(), false, null, true) != null);
        UserInfoBrief brief = new UserInfoBrief();
        brief.setUserId(bob.userId);
        brief.setShowName("Bob");
        ContactInfoActivity profile = start(ContactInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactInfoActivity.class).putExtra("user_info_brief", brief));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The chat is reached the way a user reaches it, from the contact's send button, and open
        // then checks the manifest route of the intent that button built.
        click(profile.findViewById(R.id.tv_send));
        ConversationActivity activity = open(awaitStarted(profile));
        assertEquals("Bob", activity.tvTitle.getText().toString());
        send(activity, "你好");
        idleUntil(() -> list(activity).getAdapter().getCount() == 1);
        // After Ann's own message, the back label carries no count.
        assertEquals("返回", activity.tvBack.getText().toString());
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, cat.userId, cat.userId,
                new Message.ReceivedStatus(0), io.rong.message.TextMessage.obtain("在吗"), null);
        // One incoming message in a different conversation makes the back label show 返回(1).
        idleUntil(() -> activity.tvBack.getText().toString().equals("返回(1)"));

        // Do-not-disturb is set through the IM client, and only a freshly opened chat of the same
        // conversation is checked for the mute icon.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, bob.userId,
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConversationActivity again = chat(Conversation.ConversationType.PRIVATE, bob.userId, "Bob");
        idleUntil(() -> again.ivMute.getVisibility() == View.VISIBLE);

        // On Bob's side of the conversation, Ann's earlier message is the only row.
        login(bob);
        ConversationActivity other = chat(Conversation.ConversationType.PRIVATE, ann.userId, "Ann");
        idleUntil(() -> list(other).getAdapter().getCount() == 1);
        assertEquals("你好", ((TextView) bubble(other, 0)).getText().toString());
    }

    @Test
    public void groupMuteAndBill() throws Exception {
        // Ann creates the group with Bob, so the header count is (2).
        Group group = server.group.create(ann, "Team", bob);
        login(ann);
        ConversationActivity master = chat(Conversation.ConversationType.GROUP, group.groupId, "群");
        idleUntil(() -> "(2)".equals(master.tvCount.getText().toString()));
        // The only check is that some InformationNotificationMessage appears in Ann's copy after
        // sending 查.
        send(master, "查");
        idleUntil(() -> contents(ann, Conversation.ConversationType.GROUP, group.groupId).stream()
                .anyMatch(c -> c instanceof InformationNotificationMessage));
        // Taking Ann off the server's member list makes the same send fail with the not-in-group
        // toast; she is put back at index 0 before the mute steps need her as a member.
        group.members.remove(ann.userId);
        send(master, "查");
        awaitToast("你不在该群中");
        group.members.add(0, ann.userId);
        // the master turns mute-all on from her own chat's details screen, talks on, and turns it off
        click(master.ivMore);
        GroupDetailActivity details = startNext(master, GroupDetailActivity.class);
        idleUntil(() -> details.tvTitle.getText().length() > 0);
        // The switch is held pressed through the click, as a real touch leaves it, and the toast
        // that follows confirms the server took the change.
        details.swStopSend.setPressed(true);
        details.swStopSend.performClick();
        awaitToast("设置成功");
        // The master can still talk while mute-all is on: her message is stored.
        send(master, "群主发言");
        idleUntil(() -> contents(ann, Conversation.ConversationType.GROUP, group.groupId).stream()
                .anyMatch(c -> c instanceof TextMessage && "群主发言".equals(((TextMessage) c).getContent())));
        // A second click turns mute-all off again, and the server's isCanTalk flag drops to 0.
        details.swStopSend.performClick();
        idleUntil(() -> group.isCanTalk == 0);

        login(bob);
        ConversationActivity activity = chat(Conversation.ConversationType.GROUP, group.groupId, "群");
        idleUntil(() -> "(2)".equals(activity.tvCount.getText().toString()));
        // Once group info loads, the title shows the server's group name, Team, not the 群 passed
        // in the URI.
        assertEquals("Team", activity.tvTitle.getText().toString());
        // the master mutes the group from her phone: the open chat learns it from the group's information message
        Response mute = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "group/modifyGroup")
                .header("token", ann.token).post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"groupId\":\"" + group.groupId + "\",\"isCanTalk\":1}")).build()).execute();
        assertTrue(mute.body().string().contains("\"successful\":true"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Bob's send is refused with the muted toast, and nothing with that text is stored on his
        // side.
        send(activity, "大家好");
        awaitToast("群已被禁言");
        assertTrue(contents(bob, Conversation.ConversationType.GROUP, group.groupId).stream()
                .noneMatch(c -> c instanceof TextMessage && "大家好".equals(((TextMessage) c).getContent())));
    }

    @Test
    public void picturesPhotoAndGatherCode() throws Exception {
        login(ann);
        // Built with an ActivityController instead of open, so the same chat can be recreated
        // later; this URI carries no title.
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(
                Intent.ACTION_VIEW, Uri.parse("rong://com.cy.ychat.android/conversation/private?targetId=" + bob.userId))).setup();
        ConversationActivity activity = chat.get();
        plugin(activity, 1);
        Intent picker = awaitStarted(activity);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(java.io.File.createTempFile("pic", ".jpg").getPath());
        // The picker hands back the chosen paths under EXTRA_RESULT_SELECTION; the temp file stays
        // empty, because only the sent message's local URI is checked.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths));

        plugin(activity, 0);
        Intent camera = awaitStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the system makes the chat again while the camera is open
        ConversationActivity before = activity;
        // Recreation destroys the first instance, and the camera result is delivered to the new
        // one, which must still send it.
        activity = chat.recreate().get();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());

        plugin(activity, 2);
        Intent gather = awaitStarted(activity);
        assertEquals(GatherActivity.class.getName(), gather.getComponent().getClassName());
        // The gather screen opened from a chat must get is_send true; its result returns a QR
        // image path, here reusing the picker's file.
        assertTrue(gather.getBooleanExtra("is_send", false));
        shadowOf(activity).receiveResult(gather, Activity.RESULT_OK, new Intent().putExtra("qr_path", paths.get(0)));
        // Three image messages are expected, in send order: picker, camera, gather code.
        idleUntil(() -> contents(ann, Conversation.ConversationType.PRIVATE, bob.userId).size() == 3);
        List<MessageContent> sent = contents(ann, Conversation.ConversationType.PRIVATE, bob.userId);
        assertEquals(Uri.parse("file://" + paths.get(0)), ((ImageMessage) sent.get(0)).getLocalUri());
        // The camera photo is sent as not full, while the gather code at index 2 is sent full.
        assertFalse(((ImageMessage) sent.get(1)).isFull());
        assertTrue(((ImageMessage) sent.get(2)).isFull());

        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "88", "88",
                new Message.ReceivedStatus(0), TextMessage.obtain("在吗"), null);
        // chat.get() is the recreated instance, and its label counts the new message from 88.
        idleUntil(() -> chat.get().tvBack.getText().toString().equals("返回(1)"));
        assertEquals("返回", before.tvBack.getText().toString()); // the destroyed chat no longer counts
    }

    @Test
    public void mentionGroupMembers() {
        Group group = server.group.create(ann, "Team", bob, newUser("Cat"));
        bob.headPortrait = "avatar/bob.png";
        login(ann);
        // a group whose info has not loaded (she is not in it) offers no one to mention
        ConversationActivity outside = chat(Conversation.ConversationType.GROUP, server.group.create(bob, "Other").groupId, "群");
        ((EditText) outside.findViewById(R.id.rc_edit_text)).setText("@");
        assertNull(shadowOf(outside).getNextStartedActivity());

        ConversationActivity activity = chat(Conversation.ConversationType.GROUP, group.groupId, "群");
        // Waiting for the count of three makes sure the member list is loaded before @ is typed.
        idleUntil(() -> "(3)".equals(activity.tvCount.getText().toString()));
        EditText input = activity.findViewById(R.id.rc_edit_text);
        input.setText("@");
        SelectFriendActivity select = startNext(activity, SelectFriendActivity.class);
        // The picker opens with type 4, and its result is fed back by hand because Robolectric
        // does not pass results between started screens.
        assertEquals(4, select.getIntent().getIntExtra("type", 0));
        ((ListView) select.findViewById(R.id.lv_data)).setItemChecked(0, true);
        ((ListView) select.findViewById(R.id.lv_data)).setItemChecked(1, true); // Cat has no portrait
        click(select.findViewById(R.id.tv_right));
        shadowOf(activity).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Both chosen names follow the typed @, each written with @ and a trailing space, and the
        // typed @ is not doubled.
        idleUntil(() -> input.getText().toString().equals("@Bob @Cat "));
    }

    @Test
    public void portraitImageAndMore() throws Exception {
        Group group = server.group.create(ann, "Team", bob);
        // Ann's group nickname Annie should win over her user name, both in the sender line and in
        // the profile brief.
        group.nickNames.put(ann.userId, "Annie");
        ann.headPortrait = "avatar/ann.png";
        java.io.File picture = java.io.File.createTempFile("pic", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A 4 by 3 PNG gives the preview a known size to check.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Before Bob logs in, Ann sends one picture to the group and one text to Bob, so each of
        // Bob's two chats has one row.
        deliver(ann, group.groupId, Conversation.ConversationType.GROUP, ImageMessage.obtain(null, Uri.fromFile(picture)));
        deliver(ann, bob.userId, Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("hi"));
        login(bob);
        ConversationActivity activity = chat(Conversation.ConversationType.GROUP, group.groupId, "群");
        idleUntil(() -> list(activity).getAdapter().getCount() == 1);
        // A one-slot array lets the polling lambda keep the last rendered row for the clicks
        // below.
        View[] row = new View[1];
        idleUntil(() -> "Annie".equals(((TextView) (row[0] = list(activity).getAdapter().getView(0, null, list(activity)))
                .findViewById(R.id.rc_sender)).getText().toString()));
        assertEquals("A", ((TextView) row[0].findViewById(R.id.rc_left_portrait)).getText().toString());
        // With friend adding off in the group, the portrait click shows a dialog instead of
        // opening a profile.
        click(row[0].findViewById(R.id.rc_left_portrait));
        assertTrue(dialogText().contains("禁止群成员相互添加好友"));
        ShadowDialog.getLatestDialog().dismiss();
        group.isAddFriend = 1;
        group.groupName = "Open team";
        // After the server group changes, this event makes the open chat pick up the new info; the
        // new title shows the update landed, and the same row view then opens a profile.
        io.rong.eventbus.EventBus.getDefault().post(new EventType.UpdateGroupInfo(true, false, false));
        idleUntil(() -> "Open team".equals(activity.tvTitle.getText().toString()));
        click(row[0].findViewById(R.id.rc_left_portrait));
        UserInfoBrief brief = (UserInfoBrief) awaitStarted(activity).getSerializableExtra("user_info_brief");
        assertEquals("Annie", brief.getShowName());
        // The brief's portrait is the full image URL built from Ann's stored path.
        assertEquals(BitmapUtils.getImageUrl("avatar/ann.png"), brief.getHeadPortrait());
        click(bubble(activity, 0));
        PreviewImagesActivity preview = startNext(activity, PreviewImagesActivity.class);
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // A width of 4 shows that the preview loaded the actual picture file.
        assertEquals(4, image.getDrawable().getIntrinsicWidth());
        click(image);
        assertTrue(preview.isFinishing());
        click(activity.ivMore);
        // More in a group chat opens a screen with the group id under group_id.
        assertEquals(group.groupId, awaitStarted(activity).getStringExtra("group_id"));

        ConversationActivity single = chat(Conversation.ConversationType.PRIVATE, ann.userId, "Ann");
        idleUntil(() -> list(single).getAdapter().getCount() == 1);
        click(list(single).getAdapter().getView(0, null, list(single)).findViewById(R.id.rc_left_portrait));
        Intent profile = awaitStarted(single);
        assertEquals(ContactInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened from the private chat must stay open.
        assertFalse(start(ContactInfoActivity.class, profile).isFinishing());
        click(single.ivMore);
        PrivateDetailActivity detail = startNext(single, PrivateDetailActivity.class);
        // Clearing history asks for confirmation; after the positive button, Bob's store for this
        // chat is emptied.
        click(detail.findViewById(R.id.flyt_clear_chat_record));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("清空成功");
        idleUntil(() -> contents(bob, Conversation.ConversationType.PRIVATE, ann.userId).isEmpty());
    }

    @Test
    public void openRedPackets() throws Exception {
        // The server records a 500 packet from Ann to Bob, and the chat message carries only its
        // id and greeting.
        RedPacketApi.RedPacket single = server.redPacket.send(ann, 1, bob.userId, 500, 1, "恭喜发财");
        deliver(ann, bob.userId, Conversation.ConversationType.PRIVATE, RedPackageMessage.obtain(single.id, "恭喜发财"));
        login(bob);
        ConversationActivity activity = chat(Conversation.ConversationType.PRIVATE, ann.userId, "Ann");
        idleUntil(() -> list(activity).getAdapter().getCount() == 1);
        click(bubble(activity, 0));
        // Clicking an unopened packet shows the opening overlay with the sender's name, not a new
        // screen.
        idleUntil(() -> activity.flytRedPacket.getVisibility() == View.VISIBLE);
        assertEquals("Ann", activity.tvNickname.getText().toString());
        click(activity.ivRedpOpen);
        RedPacketDetailActivity detail = startNext(activity, RedPacketDetailActivity.class);
        // Opening moves 500 from Ann's 10_000 to Bob, leaving her 9_500.
        assertEquals(500, bob.balance);
        assertEquals(9_500, ann.balance);
        ListView grabs = detail.findViewById(R.id.lv_data);
        idleUntil(() -> grabs.getAdapter().getCount() == 1);
        // Once opened, Bob's stored packet is marked done with 1, and Ann's conversation gets an
        // open notice right after her packet.
        idleUntil(() -> "1".equals(((RedPackageMessage) contents(bob, Conversation.ConversationType.PRIVATE, ann.userId).get(0)).getIsGetDone()));
        assertTrue(contents(ann, Conversation.ConversationType.PRIVATE, bob.userId).get(1) instanceof RedPackageOpenMessage);

        Group group = server.group.create(ann, "Team", bob);
        // Two group packets: a lucky one of 300, and one of 200 aged past RedPacketApi.EXPIRY.
        RedPacketApi.RedPacket lucky = server.redPacket.send(ann, 11, group.groupId, 300, 2, "拼手气");
        RedPacketApi.RedPacket old = server.redPacket.send(ann, 10, group.groupId, 200, 2, "过期");
        old.createTime -= RedPacketApi.EXPIRY + 1;
        deliver(ann, group.groupId, Conversation.ConversationType.GROUP, RedPackageMessage.obtain(lucky.id, "拼手气"));
        deliver(ann, group.groupId, Conversation.ConversationType.GROUP, RedPackageMessage.obtain(old.id, "过期"));
        // deliver left Ann logged in, so Bob logs in again.
        login(bob);
        ConversationActivity groupChat = chat(Conversation.ConversationType.GROUP, group.groupId, "群");
        idleUntil(() -> list(groupChat).getAdapter().getCount() == 2);
        click(bubble(groupChat, 0));
        idleUntil(() -> groupChat.flytRedPacket.getVisibility() == View.VISIBLE);
        // The overlay text for the lucky packet names its kind.
        assertEquals("发了一个拼手气红包", groupChat.tvAlert.getText().toString());
        click(groupChat.ivRedpOpen);
        startNext(groupChat, RedPacketDetailActivity.class);
        // Bob's balance grows by whatever share the server recorded for him.
        assertEquals(500 + lucky.grabs.get(bob.userId), bob.balance);

        Thread.sleep(600);
        // A packet he has already opened goes straight to its detail screen.
        click(bubble(groupChat, 0));
        assertEquals(RedPacketDetailActivity.class.getName(), awaitStarted(groupChat).getComponent().getClassName());
        Thread.sleep(600);
        click(bubble(groupChat, 1));
        // The expired packet reports that it was returned, and Ann ends at 9_500 minus the 300
        // lucky packet, so the expired 200 is not held from her.
        awaitToast("红包已退回");
        assertEquals(9_500 - 300, ann.balance);
    }

    @Test
    public void transfers() throws Exception {
        // Two transfers from Ann to Bob: 300 current, and 100 aged past EXPIRY.
        RedPacketApi.Transfer transfer = server.redPacket.transfer(ann, bob, 300);
        RedPacketApi.Transfer late = server.redPacket.transfer(ann, bob, 100);
        late.createTime -= RedPacketApi.EXPIRY + 1;
        deliver(ann, bob.userId, Conversation.ConversationType.PRIVATE, TransferMessage.obtain(transfer.tradingId, 300));
        // Still logged in as Ann after deliver, the late transfer is sent directly, so both show
        // in Ann's chat.
        RongIM.getInstance().sendMessage(Message.obtain(bob.userId, Conversation.ConversationType.PRIVATE,
                TransferMessage.obtain(late.tradingId, 100)), null, null, null);
        ConversationActivity payerChat = chat(Conversation.ConversationType.PRIVATE, bob.userId, "Bob");
        idleUntil(() -> list(payerChat).getAdapter().getCount() == 2);
        click(bubble(payerChat, 0));
        TransferDetailActivity payerView = startNext(payerChat, TransferDetailActivity.class);
        // The payer sees a pending title naming Bob; confirming a resend adds another message and
        // closes the detail.
        assertEquals("待Bob确认收款", ((TextView) payerView.findViewById(R.id.tv_transfer_title)).getText().toString());
        click(payerView.findViewById(R.id.tv_msg_send));
        assertEquals("是否要重发转账消息？", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(payerView::isFinishing);

        login(bob);
        ConversationActivity activity = chat(Conversation.ConversationType.PRIVATE, ann.userId, "Ann");
        // Bob sees three messages: the two transfers and the resent one.
        idleUntil(() -> list(activity).getAdapter().getCount() == 3);
        click(bubble(activity, 0));
        TransferDetailActivity detail = startNext(activity, TransferDetailActivity.class);
        assertEquals("待确认收款", ((TextView) detail.findViewById(R.id.tv_transfer_title)).getText().toString());
        click(detail.findViewById(R.id.tv_sure));
        // Confirming collects the 300, and the detail title updates in place.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_transfer_title)).getText().toString().equals("你已收钱"));
        assertEquals(300, bob.balance);
        Thread.sleep(600);
        click(bubble(activity, 1));
        // The late transfer is refunded on click, so Ann keeps 10_000 minus only the accepted 300.
        awaitToast("因超时未收已被退还");
        assertEquals(10_000 - 300, ann.balance);

        login(ann);
        ConversationActivity back = chat(Conversation.ConversationType.PRIVATE, bob.userId, "Bob");
        // Ann's side now holds four messages, one more than Bob saw before accepting, and her
        // first transfer's detail says Bob collected it.
        idleUntil(() -> list(back).getAdapter().getCount() == 4);
        click(bubble(back, 0));
        TransferDetailActivity done = startNext(back, TransferDetailActivity.class);
        assertEquals("Bob已收钱", ((TextView) done.findViewById(R.id.tv_transfer_title)).getText().toString());
    }

    @Test
    public void systemChatAndDeniedPermission() {
        login(ann);
        ConversationActivity system = chat(Conversation.ConversationType.SYSTEM, "88", "系统");
        // A system conversation hides the input extension and the more button.
        assertEquals(View.GONE, system.findViewById(R.id.rc_extension).getVisibility());
        assertEquals(View.GONE, system.ivMore.getVisibility());

        // With storage writes denied, the picture plugin requests the permission, and the denial
        // is fed in by hand using that request's code.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConversationActivity activity = chat(Conversation.ConversationType.PRIVATE, bob.userId, "Bob");
        plugin(activity, 1);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial leads to a dialog whose positive button points to settings.
        assertEquals("文件存储相关权限未被允许！", dialogText());
        assertEquals("前去设置", ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().toString());
    }
}
