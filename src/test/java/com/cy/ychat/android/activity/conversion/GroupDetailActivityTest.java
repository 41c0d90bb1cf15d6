/*
 * Exercises the group details screen, and the screens it opens, as the master, an admin, a plain
 * member and an outsider of one shared group. Each test logs a user in, opens the screen with the
 * group id and waits until the title is filled, which marks loaded group info. Child screens are
 * started by hand from recorded intents with startFrom, and returnResult sends their results back,
 * since Robolectric neither runs started screens nor routes results. Assertions read both the
 * screen and the server's Group object, which the setup and the tests change directly.
 */
package com.cy.ychat.android.activity.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.server.Group;
import com.cy.ychat.server.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class GroupDetailActivityTest extends AppTest {

    /**
     * Mia is the master, Ada an admin, and Max a member with the group nickname Maxi; the setup
     * puts all three in one group.
     */
    private User master;
    private User admin;
    private User member;
    private Group group;

    @Before
    public void makeGroup() {
        master = newUser("Mia");
        admin = newUser("Ada");
        member = newUser("Max");
        group = server.group.create(master, "Team", member, admin);
        group.admins.add(admin.userId);
        group.nickNames.put(member.userId, "Maxi");
    }

    private GroupDetailActivity open(User me) {
        login(me);
        return openAgain();
    }

    /**
     * The title stays empty until group info loads, so waiting on it means later reads of cells
     * and rows see loaded data.
     */
    private GroupDetailActivity openAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", group.groupId);
        GroupDetailActivity activity = start(GroupDetailActivity.class, intent);
        idleUntil(() -> activity.tvTitle.getText().length() > 0);
        return activity;
    }

    private static View cell(GroupDetailActivity activity, int position) {
        // Renders a grid cell from the adapter's current data, with no recycled view.
        return activity.gvMembers.getAdapter().getView(position, null, activity.gvMembers);
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** Runs a screen started for a result and hands its result back. */
    private static <T extends Activity> T startFrom(Activity from, Class<T> type) {
        // Only starts the screen; sending its result back is the job of returnResult.
        Intent next = awaitStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static void returnResult(Activity from, Activity child) {
        // The child must finish first so its result code and intent are set; the parent then gets
        // them paired with its last intent started for a result.
        idleUntil(child::isFinishing);
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void confirmDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The text is checked before the positive button is clicked, so the wrong dialog fails the
        // test instead of being confirmed.
        assertEquals(text, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void tap(View switchView) {
        // The switch stays pressed through the click, as a touch would hold it, and is then
        // released so the next tap starts clean.
        switchView.setPressed(true);
        switchView.performClick();
        switchView.setPressed(false);
    }

    @Test
    public void showsMembersByRoleAndManagerRows() {
        GroupDetailActivity activity = open(admin);
        // The title counts three members; an admin's grid holds five cells, with members in
        // master, admin, member order and then the cells other tests use to invite (3) and remove
        // (4).
        assertEquals("聊天信息(3)", activity.tvTitle.getText().toString());
        assertEquals("Team", activity.tvGroupName.getText().toString());
        assertEquals(5, activity.gvMembers.getAdapter().getCount());
        assertEquals("Mia", name(cell(activity, 0)));
        assertEquals("Ada", name(cell(activity, 1)));
        assertEquals("Maxi", name(cell(activity, 2)));
        // Only the admin's cell shows the role tag, and with no notice set the row reads 未设置.
        assertEquals(View.VISIBLE, cell(activity, 1).findViewById(R.id.tv_tag).getVisibility());
        assertEquals(View.GONE, cell(activity, 2).findViewById(R.id.tv_tag).getVisibility());
        assertEquals("未设置", activity.tvGroupNotice.getText().toString());
        assertEquals(View.VISIBLE, activity.flytGroupManage.getVisibility());
        // her admin role is taken while the settings are open: the server refuses and the switch goes back
        click(activity.flytGroupManage);
        // Ada's admin role is removed on the server after the screen opens, so the invite switch
        // fails with the master-or-admin toast and falls back unchecked.
        GroupManageActivity manage = startFrom(activity, GroupManageActivity.class);
        group.admins.remove(admin.userId);
        tap(manage.swInvite);
        awaitToast("只有群主和管理员可以操作");
        assertFalse(manage.swInvite.isChecked());
        group.admins.add(admin.userId);
        // A note name that Ada set for Mia replaces Mia's name in her cell on reopening.
        admin.noteNames.put(master.userId, "Boss");
        assertEquals("Boss", name(cell(openAgain(), 0)));

        login(member);
        activity = openAgain();
        // A plain member gets four cells, no manage or mute rows, and sees the member's own group
        // nickname, Maxi.
        assertEquals(4, activity.gvMembers.getAdapter().getCount());
        assertEquals(View.GONE, activity.flytGroupManage.getVisibility());
        assertEquals(View.GONE, activity.flytStopSend.getVisibility());
        assertEquals("Maxi", activity.tvMyGroupNickName.getText().toString());
    }

    @Test
    public void removeMemberAndProfileRule() {
        GroupDetailActivity activity = open(master);
        // For the master, cell 4 opens the removal picker; its first row cannot be chosen, and
        // checking row 2 removes Max, dropping the count to two.
        click(cell(activity, 4));
        SelectFriendActivity select = startFrom(activity, SelectFriendActivity.class);
        ListView list = select.findViewById(R.id.lv_data);
        assertFalse(list.getAdapter().isEnabled(0));
        list.setItemChecked(2, true);
        click(select.findViewById(R.id.tv_right));
        returnResult(activity, select);
        idleUntil(() -> activity.tvTitle.getText().toString().equals("聊天信息(2)"));
        assertFalse(group.members.contains(member.userId));

        // Adding friends is off at first, so Ada's cell only shows a toast; once the switch sets
        // isAddFriend to 1, the same cell opens her profile with is_need_show_add true.
        click(cell(activity, 1));
        awaitToast("该群无法添加好友。");
        tap(activity.swCanAddFriend);
        awaitToast("设置成功");
        assertEquals(1, group.isAddFriend);
        click(cell(activity, 1));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("is_need_show_add", false));
    }

    @Test
    public void rowsWaitForGroupInfo() {
        login(newUser("Dan")); // not a member: the group info does not load
        GroupDetailActivity activity = start(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupDetailActivity.class).putExtra("group_id", group.groupId));
        // None of these rows starts a screen while group info is missing.
        for (View row : new View[]{activity.flytGroupName, activity.flytGroupCode, activity.flytGroupNotice,
                activity.flytGroupManage, activity.flytMyGroupNickName}) {
            click(row);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inviteFriends() {
        User dan = newUser("Dan");
        member.friends.add(master.userId);
        member.friends.add(dan.userId);
        GroupDetailActivity activity = open(member);
        idleUntil(() -> DataManager.getInstance().getFriendList(activity, false, null, true) != null);
        // Cell 3 opens the invite picker over Max's friends: Mia is listed first but disabled
        // since she is already a member, and Dan gets checked.
        click(cell(activity, 3));
        SelectFriendActivity select = startFrom(activity, SelectFriendActivity.class);
        ListView list = select.findViewById(R.id.lv_data);
        assertEquals("Mia", list.getAdapter().getItem(0));
        assertFalse(list.getAdapter().isEnabled(0));
        list.setItemChecked(1, true);
        // With needInvite on, a member's confirm is refused with a toast; once it is cleared, the
        // same confirm succeeds and Dan joins, making four.
        group.needInvite = 1;
        click(select.findViewById(R.id.tv_right));
        awaitToast("群主已开启入群确认，只有群主和管理员可以邀请");
        group.needInvite = 0;
        click(select.findViewById(R.id.tv_right));
        returnResult(activity, select);
        idleUntil(() -> activity.tvTitle.getText().toString().equals("聊天信息(4)"));
        assertTrue(group.members.contains(dan.userId));
    }

    @Test
    public void nameNicknameQrAndNotice() {
        GroupDetailActivity activity = open(master);
        click(activity.flytGroupName);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditNameActivity.class.getName(), edit.getComponent().getClassName());
        // Group name and own nickname both open EditNameActivity, told apart by type 3 and type 4.
        assertEquals(3, edit.getIntExtra("type", 0));
        click(activity.flytMyGroupNickName);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));

        click(activity.flytGroupCode);
        GroupQRCardActivity card = startFrom(activity, GroupQRCardActivity.class);
        // The QR card must show a drawable.
        assertNotNull(((ImageView) card.findViewById(R.id.iv_qr)).getDrawable());

        click(activity.flytGroupNotice);
        GroupNoticeActivity notice = startFrom(activity, GroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.edt_notice)).setText("周五聚餐");
        // The saved notice comes back through the result and replaces the row text.
        click(notice.findViewById(R.id.tv_right));
        returnResult(activity, notice);
        idleUntil(() -> activity.tvGroupNotice.getText().toString().equals("周五聚餐"));

        login(member);
        GroupDetailActivity other = openAgain();
        click(other.flytGroupNotice);
        // A member's tap on the notice row gets a refusal dialog instead of the editor.
        assertEquals("只有群主和管理员可以编辑公告",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void manageInvitationAndAdmins() {
        GroupDetailActivity activity = open(master);
        click(activity.flytGroupManage);
        GroupManageActivity manage = startFrom(activity, GroupManageActivity.class);
        tap(manage.swInvite);
        // Turning on invitation confirmation sets needInvite on the server.
        idleUntil(() -> group.needInvite == 1);

        click(manage.llytGroupManage);
        GroupAdminManageActivity admins = startFrom(manage, GroupAdminManageActivity.class);
        // The admin grid starts at three cells; cell 1 opens a picker of type 9, and checking its
        // first row makes Max an admin, growing the grid to four.
        idleUntil(() -> admins.gvMembers.getAdapter().getCount() == 3);
        click(admins.gvMembers.getAdapter().getView(1, null, admins.gvMembers));
        SelectFriendActivity select = startFrom(admins, SelectFriendActivity.class);
        assertEquals(9, select.getIntent().getIntExtra("type", 0));
        ((ListView) select.findViewById(R.id.lv_data)).setItemChecked(0, true);
        click(select.findViewById(R.id.tv_right));
        returnResult(admins, select);
        idleUntil(() -> admins.gvMembers.getAdapter().getCount() == 4);
        assertTrue(group.admins.contains(member.userId));

        // Cell 3 opens the picker again, and checking the first row removes Max's admin role; no
        // result is handed back here, so only the server state is checked.
        click(admins.gvMembers.getAdapter().getView(3, null, admins.gvMembers));
        select = startFrom(admins, SelectFriendActivity.class);
        ((ListView) select.findViewById(R.id.lv_data)).setItemChecked(0, true);
        click(select.findViewById(R.id.tv_right));
        idleUntil(select::isFinishing);
        assertFalse(group.admins.contains(member.userId));

        // Cell 0 of the admin grid opens a profile.
        click(admins.gvMembers.getAdapter().getView(0, null, admins.gvMembers));
        assertEquals(ContactInfoActivity.class.getName(), shadowOf(admins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesSearchAndClear() {
        GroupDetailActivity activity = open(master);
        // Notification, top and mute are tapped in a row; the toast and isCanTalk 1 confirm the
        // mute, and polling the IM client confirms top and do-not-disturb.
        tap(activity.swNotif);
        tap(activity.swTop);
        tap(activity.swStopSend);
        awaitToast("设置成功");
        assertEquals(1, group.isCanTalk);
        idleUntil(() -> {
            Conversation c = conversation();
            return c != null && c.isTop() && c.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        });

        // One stored group message gives the search a single match for 开会.
        RongIM.getInstance().sendMessage(Message.obtain(group.groupId, Conversation.ConversationType.GROUP, TextMessage.obtain("明天开会")), null, null, null);
        click(activity.flytSearchChatRecord);
        SearchChatRecordActivity search = startFrom(activity, SearchChatRecordActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("开会");
        ListView results = search.findViewById(R.id.lv_data);
        idleUntil(() -> results.getAdapter().getCount() == 1);

        click(activity.flytClearChatRecord);
        confirmDialog("确定要清空聊天记录?");
        awaitToast("清空成功");
        idleUntil(() -> MessageStore.get().messages(master.userId, Conversation.ConversationType.GROUP, group.groupId).isEmpty());
    }

    private Conversation conversation() {
        // The callback writes into a one-slot array, idling the main looper lets it run, and null
        // comes back if it never succeeded.
        Conversation[] found = new Conversation[1];
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, group.groupId,
                new io.rong.imlib.RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        found[0] = conversation;
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    }
                });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void quitGroup() {
        GroupDetailActivity activity = open(member);
        // Quitting after confirmation starts MainActivity and removes Max from the server's group.
        click(activity.tvQuite);
        confirmDialog("退群后不再接受此群聊消息");
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(group.members.contains(member.userId));
    }
}
