/*
 * Settings for the private chat with "user_id". The user's info loads through DataManager to fill
 * the header, and the header opens ContactInfoActivity once that has loaded. Two switches are
 * seeded from the IM service's do-not-disturb status and top flag. Each gets its listener only
 * after seeding, then forwards changes to CommonOperation. Search opens SearchChatRecordActivity,
 * and clear asks first, then clears the history through CommonOperation.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Private chat settings ("user_id"): the friend, do-not-disturb and pin switches, search and clear the history. */
public class PrivateDetailActivity extends BaseActivity {

    private String mUserId;
    /**
     * Null until DataManager answers; the header tap does nothing until then.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_detail);
        mUserId = getIntent().getStringExtra("user_id");
        ((TextView) findViewById(R.id.tv_title)).setText("聊天详情");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        // Fills the header; on error it stays empty, and the header stays inert.
        DataManager.getInstance().getUserInfoById(this, mUserId, false, new DataManager.OnGetInfoCallBack<UserInfo>() {
            @Override
            public void onResponse(UserInfo info) {
                mUserInfo = info;
                ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(info.getNoteName()) ? info.getNickName() : info.getNoteName());
                BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), findViewById(R.id.riv_avatar));
            }

            @Override
            public void onError(Exception e) {
            }
        });
        findViewById(R.id.llyt_user).setOnClickListener(v -> {
            if (mUserInfo == null) {
                return;
            }
            UserInfoBrief brief = new UserInfoBrief();
            brief.setUserId(mUserId);
            // Takes the name as shown, so a note name wins over the nickname.
            brief.setShowName(((TextView) findViewById(R.id.tv_nickname)).getText().toString());
            brief.setHeadPortrait(mUserInfo.getHeadPortrait());
            startActivity(new Intent(mActivity, ContactInfoActivity.class).putExtra("user_info_brief", brief));
        });

        final SwitchCompat swNotif = findViewById(R.id.sw_notif);
        final SwitchCompat swTop = findViewById(R.id.sw_top);
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mUserId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        // Set before the listener exists, so seeding doesn't send a change back.
                        swNotif.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                        // Attached only on success; if the status read fails, toggling changes
                        // nothing remotely.
                        swNotif.setOnCheckedChangeListener((b, checked) -> CommonOperation.getInstance()
                                .setConverstionNotif(mActivity, Conversation.ConversationType.PRIVATE, mUserId, checked));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, mUserId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // No stored conversation counts as not pinned.
                swTop.setChecked(conversation != null && conversation.isTop());
                // Same order as above: seed first, then listen.
                swTop.setOnCheckedChangeListener((b, checked) -> CommonOperation.getInstance()
                        .setConversationTop(mActivity, Conversation.ConversationType.PRIVATE, mUserId, checked));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        findViewById(R.id.flyt_search_chat_record).setOnClickListener(v -> startActivity(
                new Intent(mActivity, SearchChatRecordActivity.class).putExtra("id", mUserId).putExtra("type", 1)));
        // Clearing happens only after the confirm button; the toast follows the call directly, as
        // clearConversion here takes no callback.
        findViewById(R.id.flyt_clear_chat_record).setOnClickListener(v -> CustomDialog.alert(mActivity, "确定要清空聊天记录?", (dialog, which) -> {
            CommonOperation.getInstance().clearConversion(Conversation.ConversationType.PRIVATE, mUserId);
            ToastUtils.showShort(mActivity, "清空成功");
        }).show());
    }
}
