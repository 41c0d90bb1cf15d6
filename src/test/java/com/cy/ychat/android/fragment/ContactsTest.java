/*
 * Drives the contacts tab of MainActivity and the profile, friend-request, blacklist, search,
 * group, QR and feedback screens it leads to, against the in-process server held in the inherited
 * server field. Each test creates users with newUser, links them through befriend or
 * server.group.create, chooses the acting user with login, then starts screens. Intents a screen
 * fires are read back from its Robolectric shadow and started by hand, so every hop between
 * screens is explicit. Answers that arrive later are waited for with idleUntil, awaitToast or
 * awaitStarted before asserting. The text helper is also imported by MeTest.
 */
package com.cy.ychat.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.activity.ShareQRCodeActionActivity;
import com.cy.ychat.android.activity.account.AddFriendNewFriendListActivity;
import com.cy.ychat.android.activity.account.AddFriendSendRequestActivity;
import com.cy.ychat.android.activity.account.BlackListActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.GroupListActivity;
import com.cy.ychat.android.activity.conversion.SearchAllActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.server.FriendApi;
import com.cy.ychat.server.Group;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The contacts tab and the screens it leads to, with two or three users in turn. */
public class ContactsTest extends AppTest {

    /**
     * Writes the friendship straight into both server-side User objects, so it exists before any
     * screen loads; both sides are set because later checks read the relation from either end.
     */
    static void befriend(User a, User b) {
        a.friends.add(b.userId);
        b.friends.add(a.userId);
    }

    /**
     * Opens a profile the way other screens do, with a UserInfoBrief holding the user's id and
     * nickname in the USER_INFO_BRIEF extra; no group id is set, unlike the in-group case in
     * remarkShowsInContacts.
     */
    static ContactInfoActivity profile(User user) {
        UserInfoBrief brief = new UserInfoBrief();
        brief.setUserId(user.userId);
        brief.setShowName(user.nickName);
        return start(ContactInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief));
    }

    /**
     * Returns the current text of the view with that id; a view of any other type than TextView
     * raises a ClassCastException here.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading an on-screen child, so it works
     * before the list is laid out. The result is the index letter, a colon and the name when the
     * letter is visible, else the name alone: a row headed A for amy gives "A:amy", a blacklist
     * row gives "Pest".
     */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView letter = row.findViewById(R.id.tv_letter);
        return (letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "") + ((TextView) row.findViewById(R.id.tv_name)).getText();
    }

    @Test
    public void contactsSortedByPinyinWithIndex() {
        // Three friends whose shown names begin with a Chinese character, a Latin letter and,
        // through a note name, another Latin letter; the note name Bob replaces 李四's nickname both
        // in the row and in the sort.
        User me = newUser("我");
        User zhang = newUser("张三");
        User amy = newUser("amy");
        User li = newUser("李四");
        befriend(me, zhang);
        befriend(me, amy);
        befriend(me, li);
        me.noteNames.put(li.userId, "Bob");
        login(me);
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 4); // header + 3 friends
        // Position 0 is the header, so friends begin at 1 and come out as A, B, Z.
        assertEquals("A:amy", row(list, 1));
        assertEquals("B:Bob", row(list, 2));
        assertEquals("Z:张三", row(list, 3));

        View index = main.findViewById(R.id.cub_index);
        index.layout(0, 0, 20, 400); // "↑", A, B, Z: 100 px each
        // A touch at y = 350 in the 400 px strip falls in the fourth 100 px cell (350 / 100 = 3),
        // the Z entry, so the popup shows Z and the list jumps to the first Z row, position 3.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 350, 0));
        assertEquals("Z", text(main, R.id.tv_dialog));
        assertEquals(3, list.getSelectedItemPosition());

        // A click on a row's own view must start a screen whose brief carries that friend's id,
        // here zhang's.
        list.getAdapter().getView(3, null, list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(zhang.userId, ((UserInfoBrief) next.getSerializableExtra(ContactInfoActivity.USER_INFO_BRIEF)).getUserId());

        // A separate activity is set up and recreated from its saved state; a count above two
        // would mean tabs were added again on top of the restored ones.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(2, turned.get().getSupportFragmentManager().getFragments().size()); // one tab each after a rotation
    }

    @Test
    public void unnamedFriendAndTabViewMadeAgain() {
        User me = newUser("我");
        // A friend with an empty nickname still gets a row, filed under # with nothing after the
        // colon.
        befriend(me, newUser(""));
        login(me);
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("#:", row(list, 1));

        // the tab's view is destroyed and made again while the fragment lives on (back stack, pager)
        FragmentManager tabs = main.getSupportFragmentManager();
        // Looked up by its tag; detaching and then attaching, each committed at once, destroys and
        // rebuilds only the fragment's view.
        Fragment contacts = tabs.findFragmentByTag("contacts");
        tabs.beginTransaction().detach(contacts).commitNow();
        tabs.beginTransaction().attach(contacts).commitNow();
        // The ListView must be looked up again, since the earlier one belonged to the destroyed
        // view; the new one must load the same two rows.
        ListView again = main.findViewById(R.id.lv_data);
        idleUntil(() -> again.getAdapter().getCount() == 2);
    }

    @Test
    public void friendRequestApprovedByTheOtherUser() {
        User ann = newUser("Ann");
        User bob = newUser("Bob");
        // Ann is not yet Bob's friend, so his profile offers the add button, and the request
        // screen it opens prefills the greeting from her nickname.
        login(ann);
        ContactInfoActivity profile = profile(bob);
        assertEquals("添加到通讯录", text(profile, R.id.tv_send));
        click(profile.findViewById(R.id.tv_send));
        Intent ask = shadowOf(profile).getNextStartedActivity();
        AddFriendSendRequestActivity send = start(AddFriendSendRequestActivity.class, ask);
        assertEquals("我是Ann", text(send, R.id.edt_msg));
        ((EditText) send.findViewById(R.id.edt_note_name)).setText("老鲍");
        // The note name typed before sending is saved for Ann only once Bob accepts, as checked
        // further down.
        click(send.findViewById(R.id.tv_complete));
        awaitToast("申请成功");
        // Sending only files a request; no friendship exists until Bob acts.
        assertFalse(ann.friends.contains(bob.userId));

        // Switching to Bob, a new MainActivity must show one pending request on the badge and an
        // alert dot on the contacts tab; opening the new-friend entry clears the dot.
        login(bob);
        MainActivity main = start(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_new_friend);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_contacts_alert).getVisibility());
        click(main.findViewById(R.id.flyt_new_friend));
        assertEquals(View.GONE, main.findViewById(R.id.iv_contacts_alert).getVisibility());

        AddFriendNewFriendListActivity requests = start(AddFriendNewFriendListActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = requests.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // A pending request row reads 查看, and clicking it opens the requester's profile, whose
        // button now reads 通过验证 instead of the add label.
        assertEquals("查看", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(requests).getNextStartedActivity();
        ContactInfoActivity accept = start(ContactInfoActivity.class, open);
        assertEquals("通过验证", text(accept, R.id.tv_send));
        // Accepting makes both users friends, stores Ann's note name for Bob and finishes the
        // profile; the main screen still open then lists header plus one friend and hides the
        // badge as INVISIBLE, not GONE.
        click(accept.findViewById(R.id.tv_send));
        idleUntil(accept::isFinishing);
        assertTrue(bob.friends.contains(ann.userId) && ann.friends.contains(bob.userId));
        assertEquals("老鲍", ann.noteNames.get(bob.userId));
        ListView contacts = main.findViewById(R.id.lv_data);
        idleUntil(() -> contacts.getAdapter().getCount() == 2 && badge.getVisibility() == View.INVISIBLE);

        // Handing RESULT_OK back for the profile the request list opened makes the list reload,
        // after which the row reads 已添加.
        shadowOf(requests).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> "已添加".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void askingBackMakesFriendsAtOnce() {
        User ann = newUser("Ann");
        User bob = newUser("Bob");
        // A pending request from Bob to Ann is put on the server directly, so when Ann asks Bob in
        // turn the friendship is made at once and the toast is 添加成功 rather than 申请成功.
        FriendApi.Request request = new FriendApi.Request();
        request.msgId = "m1";
        request.sender = bob.userId;
        request.receiver = ann.userId;
        server.friend.requests.add(request);
        login(ann);
        ContactInfoActivity profile = profile(bob);
        click(profile.findViewById(R.id.tv_send));
        AddFriendSendRequestActivity send = start(AddFriendSendRequestActivity.class, shadowOf(profile).getNextStartedActivity());
        click(send.findViewById(R.id.tv_complete));
        awaitToast("添加成功");
        assertTrue(bob.friends.contains(ann.userId));

        // Pressing complete again, now that both are friends, gets the already-friends toast
        // instead of a new request.
        click(send.findViewById(R.id.tv_complete));
        awaitToast("对方已是你的好友");
    }

    @Test
    public void remarkShowsInContacts() {
        User me = newUser("Me");
        User friend = newUser("Zed");
        // Avatar key and signature give the profile server data to show, so waiting on the
        // signature proves the profile has loaded before anything is clicked.
        friend.headPortrait = "zed.png";
        friend.signature = "zz";
        befriend(me, friend);
        login(me);
        MainActivity main = start(MainActivity.class);
        ListView contacts = main.findViewById(R.id.lv_data);
        idleUntil(() -> contacts.getAdapter().getCount() == 2);
        ContactInfoActivity profile = profile(friend);
        idleUntil(() -> text(profile, R.id.tv_signature).equals("zz"));
        click(profile.findViewById(R.id.flyt_preview));
        PreviewAvatarActivity preview = start(PreviewAvatarActivity.class, shadowOf(profile).getNextStartedActivity());
        // The preview receives a list of image keys whose first entry is the friend's avatar key;
        // its right-hand action text is empty here, unlike the own-avatar preview in MeTest where
        // it opens a picker.
        assertEquals("zed.png", ((List<?>) preview.getIntent().getSerializableExtra("image_list")).get(0));
        assertEquals("", text(preview, R.id.tv_right));
        click(profile.findViewById(R.id.flyt_remark));
        Intent edit = shadowOf(profile).getNextStartedActivity();
        // type 2 makes EditNameActivity edit a note name, which gives it the 设置备注 title.
        assertEquals(2, edit.getIntExtra("type", 0));
        EditNameActivity editor = start(EditNameActivity.class, edit);
        assertEquals("设置备注", text(editor, R.id.tv_title));
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText(" 阿泽 ");
        // The typed value has spaces around it; both the stored note name and the returned name
        // extra are trimmed to 阿泽.
        click(editor.findViewById(R.id.tv_complete));
        idleUntil(editor::isFinishing);
        assertEquals("阿泽", me.noteNames.get(friend.userId));
        assertEquals("阿泽", shadowOf(editor).getResultIntent().getStringExtra("name"));
        // The result is handed back by hand; the profile then shows the note name as its main name
        // and the nickname below it with the 昵称： prefix.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("阿泽", text(profile, R.id.tv_showname));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_remark).getVisibility());
        assertEquals("昵称：Zed", text(profile, R.id.tv_remark));

        // The contacts list that was already open picks up the note name and files it under A.
        idleUntil(() -> "A:阿泽".equals(row(contacts, 1)));

        // opened from a group the friend is not in: no server user, the passed-in name stands in
        UserInfoBrief brief = new UserInfoBrief();
        brief.setUserId(friend.userId);
        brief.setShowName("Zed");
        // The brief gets the id of a group created by me alone, so the friend is not among its
        // members.
        brief.setGroupId(server.group.create(me, "Club").groupId);
        ContactInfoActivity inGroup = start(ContactInfoActivity.class, new Intent(profile.getIntent()).putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief));
        click(inGroup.findViewById(R.id.flyt_remark));
        // The result intent is built by hand with the name 泽, skipping the editor; the profile
        // shows it as the main name and keeps Zed on the nickname line.
        shadowOf(inGroup).receiveResult(shadowOf(inGroup).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("name", "泽"));
        assertEquals("泽", text(inGroup, R.id.tv_showname));
        assertEquals("昵称：Zed", text(inGroup, R.id.tv_remark));
    }

    @Test
    public void blacklistFromProfileAndBack() {
        User me = newUser("Me");
        User friend = newUser("Pest");
        befriend(me, friend);
        friend.signature = "hi";
        friend.headPortrait = "pest.png";
        login(me);
        ContactInfoActivity profile = profile(friend);
        // a profile closed before its answer came takes the answer without a crash
        ContactInfoActivity closed;
        synchronized (server) { // the server answers once the lock is free
            // Built, set up and destroyed while the server lock is held, so its load is still
            // pending when it dies; the wait below proves the late answer still reaches the
            // destroyed activity's views.
            closed = Robolectric.buildActivity(ContactInfoActivity.class, profile.getIntent()).setup().destroy().get();
        }
        idleUntil(() -> text(profile, R.id.tv_signature).equals("hi") && text(closed, R.id.tv_signature).equals("hi"));
        profile.findViewById(R.id.sw_black).setPressed(true); // a tap
        // The click follows setPressed so the switch change looks like a tap; success is seen as
        // the friend appearing in the server blacklist.
        click(profile.findViewById(R.id.sw_black));
        idleUntil(() -> me.blacklist.contains(friend.userId));

        BlackListActivity black = start(BlackListActivity.class);
        ListView list = black.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // Blacklist rows show the bare name, with no index letter.
        assertEquals("Pest", row(list, 0));
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(black).getNextStartedActivity();
        ContactInfoActivity again = start(ContactInfoActivity.class, open);
        android.support.v7.widget.SwitchCompat sw = again.findViewById(R.id.sw_black);
        // Opened again from the blacklist, the switch comes up checked once the profile has
        // loaded, and unchecking it removes the friend from the blacklist.
        idleUntil(sw::isChecked);
        sw.setPressed(true);
        click(sw);
        idleUntil(() -> !me.blacklist.contains(friend.userId));
        // RESULT_OK for the profile the blacklist opened makes it reload, and it ends empty.
        shadowOf(black).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void deleteFriendAndSendMessage() {
        User me = newUser("Me");
        User friend = newUser("Old");
        User other = newUser("Pal");
        befriend(me, friend);
        befriend(me, other);
        login(me);
        MainActivity main = start(MainActivity.class);
        ListView contacts = main.findViewById(R.id.lv_data);
        idleUntil(() -> contacts.getAdapter().getCount() == 3);

        ContactInfoActivity profile = profile(other);
        click(profile.findViewById(R.id.tv_send));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals("rong://" + profile.getPackageName() + "/conversation/private?targetId=" + other.userId + "&title=Pal",
                chat.getData().toString());

        profile = profile(friend);
        // Deletion asks for confirmation in a MaterialDialog; its positive button removes the
        // friendship on the server, and the open contacts list drops from header plus two to
        // header plus one.
        click(profile.findViewById(R.id.flyt_delete));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该好友？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("删除成功");
        assertFalse(friend.friends.contains(me.userId));
        idleUntil(() -> contacts.getAdapter().getCount() == 2);
    }

    @Test
    public void searchUsersFriendsAndGroups() {
        User me = newUser("Me");
        User stranger = newUser("Stranger");
        User friend = newUser("好朋友");
        befriend(me, friend);
        server.group.create(me, "好友群", friend);
        login(me);
        start(MainActivity.class);
        SearchAllActivity search = start(SearchAllActivity.class);
        EditText keyword = search.findViewById(R.id.edt_keyword);
        // A keyword that matches no user gives 该用户不存在, while the stranger's mobile phone opens his
        // profile.
        keyword.setText("0000");
        click(search.findViewById(R.id.tv_search_user));
        awaitToast("该用户不存在");
        keyword.setText(stranger.mobilePhone);
        click(search.findViewById(R.id.tv_search_user));
        Intent open = awaitStarted(search);
        assertEquals(stranger.userId, ((UserInfoBrief) open.getSerializableExtra(ContactInfoActivity.USER_INFO_BRIEF)).getUserId());

        // Typing 好 filters friends and groups together: the friend comes first, then the group,
        // whose row adds its member count, 2 for me and the friend.
        keyword.setText("好");
        ListView list = search.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("好朋友", row(list, 0));
        assertEquals("好友群(2)", row(list, 1));
    }

    @Test
    public void myGroupsOpenTheirChat() {
        User me = newUser("Me");
        Group mine = server.group.create(me, "Mine");
        // A group made by another user, with me not a member, must stay out of the list, leaving
        // only Mine, whose click opens the group chat URI.
        server.group.create(newUser("X"), "Theirs");
        login(me);
        GroupListActivity groups = start(GroupListActivity.class);
        ListView list = groups.findViewById(R.id.lv_data);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("rong://" + groups.getPackageName() + "/conversation/group?targetId=" + mine.groupId + "&title=Mine",
                shadowOf(groups).getNextStartedActivity().getData().toString());
    }

    @Test
    public void scannedCodesOpenUserOrJoinGroup() {
        User me = newUser("Me");
        User other = newUser("Other");
        Group group = server.group.create(other, "Club");
        login(me);
        // Android 13+ never grants storage to an app of target 33+; the scanner needs only the camera
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.flyt_qr_scan));
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The scan row starts QRReaderActivity, whose answer comes back as the "result" extra.
        assertEquals(QRReaderActivity.class.getName(), scan.getComponent().getClassName());

        // QR_USER followed by a user id opens that user's profile, with the nickname filled in
        // from the server.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", AppManager.QR_USER + other.userId));
        Intent open = awaitStarted(main);
        assertEquals("Other", ((UserInfoBrief) open.getSerializableExtra(ContactInfoActivity.USER_INFO_BRIEF)).getShowName());

        click(main.findViewById(R.id.flyt_qr_scan));
        // QR_GROUP followed by a group id adds the current user to the group and opens its chat.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", AppManager.QR_GROUP + group.groupId));
        open = awaitStarted(main);
        assertTrue(group.members.contains(me.userId));
        assertEquals("/conversation/group", open.getData().getPath());

        click(main.findViewById(R.id.flyt_qr_scan));
        // Any other scanned text is shown as a toast as it stands.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
        awaitToast("hello");
    }

    @Test
    public void inviteAndComplain() {
        User me = newUser("Me");
        User bad = newUser("Bad");
        befriend(me, bad);
        login(me);
        MainActivity main = start(MainActivity.class);
        // The invite row ends with the 分享成功 toast.
        click(main.findViewById(R.id.flyt_invite));
        awaitToast("分享成功");

        ContactInfoActivity profile = profile(bad);
        // The complain row opens FeedBackActivity titled 投诉; submitting with no content is refused
        // with 请输入内容.
        click(profile.findViewById(R.id.flyt_complain));
        FeedBackActivity complain = start(FeedBackActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals("投诉", text(complain, R.id.tv_title));
        click(complain.findViewById(R.id.tv_submit));
        awaitToast("请输入内容");
        ((EditText) complain.findViewById(R.id.edt_content)).setText("骚扰");
        click(complain.findViewById(R.id.tv_submit));
        awaitToast("提交成功");
        // The newest stored feedback holds the sender's id, type 1, the complained-about user's id
        // and the text.
        FriendApi.Feedback feedback = server.friend.feedbacks.get(server.friend.feedbacks.size() - 1);
        assertEquals(me.userId + " 1 " + bad.userId + " 骚扰", feedback.userId + " " + feedback.type + " " + feedback.id + " " + feedback.content);
    }

    @Test
    public void groupNameByMasterOnlyAndMyNicknameInGroup() {
        User master = newUser("Boss");
        User me = newUser("Me");
        Group group = server.group.create(master, "Old", me);
        login(me);
        // type 3 opens EditNameActivity as the group-name editor for the group in id, starting
        // from the name extra.
        Intent rename = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class)
                .putExtra("type", 3).putExtra("id", group.groupId).putExtra("name", "Old");
        EditNameActivity editor = start(EditNameActivity.class, rename);
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText("New");
        // Me is only a member, so the rename is refused; after being added to admins the same
        // press renames the group on the server and finishes the editor.
        click(editor.findViewById(R.id.tv_complete));
        awaitToast("只有群主和管理员可以修改群名称");
        group.admins.add(me.userId);
        click(editor.findViewById(R.id.tv_complete));
        idleUntil(editor::isFinishing);
        assertEquals("New", group.groupName);

        // type 4 with an empty starting name edits my own nickname in the group, shows the tv_msg
        // line, and saves into the group's nickNames under my id.
        editor = start(EditNameActivity.class, new Intent(rename).putExtra("type", 4).putExtra("name", ""));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_msg).getVisibility());
        ((EditText) editor.findViewById(R.id.edt_nickname)).setText("小我");
        click(editor.findViewById(R.id.tv_complete));
        idleUntil(editor::isFinishing);
        assertEquals("小我", group.nickNames.get(me.userId));
    }

    @Test
    public void sharedCodeWaitsForLogin() {
        User other = newUser("Other");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, AppManager.QR_USER + other.userId)
                .setClass(RuntimeEnvironment.getApplication(), ShareQRCodeActionActivity.class);
        // With nobody logged in, the shared QR text leads to a started intent carrying SHARE_TYPE
        // qr.
        ShareQRCodeActionActivity received = start(ShareQRCodeActionActivity.class, share);
        Intent login = shadowOf(received).getNextStartedActivity();
        assertEquals("qr", login.getStringExtra("SHARE_TYPE"));

        login(newUser("Me")); // LoginActivity then starts this screen again, with no extras
        // Started again after login with no extras, the screen must still open the user from the
        // earlier share, so the shared text has to outlive the first start.
        ShareQRCodeActionActivity again = start(ShareQRCodeActionActivity.class);
        Intent open = awaitStarted(again);
        assertEquals(other.userId, ((UserInfoBrief) open.getSerializableExtra(ContactInfoActivity.USER_INFO_BRIEF)).getUserId());
    }
}
