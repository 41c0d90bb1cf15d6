package com.cy.ychat.android.activity.conversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.PreviewImagesActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.conversion.redpacket.RedPacketDetailActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferDetailActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.fragment.ConversationFragmentEx;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestRedpacket;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultRedPacketCover;
import com.cy.ychat.android.pojo.ResultTransferCover;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.RedPackageOpenMessage;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.Rotate3dAnimation;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 会话界面
 */
public class ConversationActivity extends BaseActivity implements RongIM.ConversationBehaviorListener {
    private static final String TAG = "ConversationActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.iv_redp_close)
    ImageView ivRedpClose;
    @BindView(R.id.iv_redp_open)
    ImageView ivRedpOpen;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.flyt_red_packet)
    FrameLayout flytRedPacket;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.seeDetailTV)
    TextView seeDetailTV;

    /**
     * Created once in init and reused for every red packet and transfer cover request. It is shown
     * before each request and dismissed in the request's onFinish.
     */
    private MaterialDialog mDlgLoading;
    /**
     * Set only by init from the intent data URI. Every network call, the fragment URI and the
     * detail screens use it as the user id or group id, depending on mConversationType.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private String mTitle;
    /**
     * Id of the red packet last tapped. getRedpacketCover sets it once the tap passes the
     * double-tap check, and the cover request and both open requests read it.
     */
    private String mRedPacketId;
    /**
     * The message whose red packet cover was requested last. After an open request succeeds,
     * sendRedPacketOpenedMsg and updateOpenRedPackageStatus read it to find the local message id
     * and update its status.
     */
    private Message currentMessage;

    /**
     * Created and attached by enterFragment. The activity keeps the reference but drives the
     * fragment only through the URI set on it.
     */
    private ConversationFragmentEx mFragment;
    /**
     * The unread count observer that init adds; onDestroy removes it.
     */
    private IUnReadMessageObserver mUnReadObserver;

    @BindView(R.id.textDebug)
    TextView textDebug;

    /**
     * Time in milliseconds of the last tap accepted by getRedpacketCover or getTransferCover.
     * Together with canTouch, it decides whether a new tap is taken as a repeat.
     */
    private long lastTick = 0;
    // 若可以点击则为true,否则为false
    private boolean canTouch = true;

    /**
     * Returning from a detail screen arrives here. Both cover handlers set canTouch to false right
     * before starting a detail activity, so resetting it here makes messages tappable again. The
     * behaviour listener is set through a static RongIM setter, so it is set again on start and on
     * resume to point at this instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        canTouch = true;
        RongIM.setConversationBehaviorListener(this);
        addDebugMsg("onStart can touch true");
        putLogE("onStart can touch true");

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式;
    private static SimpleDateFormat logfile= new SimpleDateFormat("yyyy-MM-dd");//日志文件格式

    private static String MYLOG_PATH_SDCARD_DIR = "/sdcard/ychat/log";// 日志文件在sdcard中的路径

    private static String MYLOGFILEName = "Log.txt";// 本类输出的日志文件名称

    private void addDebugMsg(CharSequence text) {
    }

    private void putLogE(String text) {
    }


    /**
     * ButterKnife.bind must come after setContentView because it looks views up in the inflated
     * layout. init then relies on those fields, and on EventBus being registered so group events
     * arriving during setup reach this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        init();
    }

    /**
     * The guard is reset first, so a tap after this point is always accepted. The rest of setup
     * depends on the intent carrying a data URI.
     */
    private void init() {
        lastTick = 0;
        canTouch = true;
        mDlgLoading = CustomDialog.loading(this);
        putLogE("---init()--- this:" + this + " mDlgLoading:" + mDlgLoading);

        //设置用户头像点击事件
        RongIM.setConversationBehaviorListener(this);

        Intent intent = getIntent();
        // Without a data URI, init stops here. The title, send hook, unread observer and
        // conversation fragment are then not set up.
        if (intent == null || intent.getData() == null) {
            return;
        }

        // Example: a data URI ending in path segment "group" with query targetId=g and title=T
        // gives mTargetId "g", type GROUP and title "T". valueOf throws IllegalArgumentException
        // if the upper-cased segment names no ConversationType.
        mTargetId = intent.getData().getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(
                Locale.US));
        mTitle = intent.getData().getQueryParameter("title");


        // Each of the three types installs its own send listener on the shared RongIM instance. A
        // type outside these three installs none here.
        if (Conversation.ConversationType.PRIVATE.equals(mConversationType)) {//私聊
            tvTitle.setText(mTitle);
            ivMore.setImageResource(R.mipmap.topgrzl_icon);

            if (mTargetId.equals("12")) {
                ivMore.setVisibility(View.INVISIBLE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }

            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                @Override
                public Message onSend(Message message) {
                    //消息发送前回调
                    return message;
                }

                @Override
                public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                    //消息发送后回调
                    return false;
                }
            });
        } else if (Conversation.ConversationType.GROUP.equals(mConversationType)) {//群组
            tvTitle.setText(mTitle);
            ivMore.setImageResource(R.mipmap.topqz_icon);
            // Both requests go to the network. Only the group info callback updates this screen,
            // setting the title, the member count and the two permission flags.
            updateGroupUserInfo(true);
            updateGroupInfo(true);
            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                @Override
                public Message onSend(Message message) {
                    //消息发送前回调，isCanTalk为true时群已禁言，只放行红包消息
                    MessageContent msgContent = message.getContent();
                    // Mute state is read when the message is sent, not when the screen opens, so a
                    // mute change arriving through onEventMainThread applies to the next message
                    // at once.
                    if (isCanTalk) {
                        if (msgContent instanceof RedPackageMessage || msgContent instanceof RedPackageOpenMessage) {
                            return message;
                        } else {
                            ToastUtils.showShort(mActivity, "群已被禁言");
                            return null;
                        }
                    } else {
                        return message;
                    }
                }

                @Override
                public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                    //消息发送后回调
                    MessageContent msgContent = message.getContent();
                    // After a text message whose content is exactly "查" is sent in a group, the
                    // server is queried with the user's token and the group id. Only a failed
                    // response produces output, as a toast of its error text. The success body is
                    // not used here.
                    if (msgContent instanceof TextMessage) {
                        String authToken = DataManager.getInstance().readToken(ConversationActivity.this);
                        String content = ((TextMessage) msgContent).getContent();
                        if (content.equals("查")) {
                            HttpUtils.RequestParams requestParams = new HttpUtils.RequestParams();
                            requestParams.add("token", authToken);
                            requestParams.add("groupId",mTargetId);
                            HttpUtils.get(ConversationActivity.this, Consts.GET_SEARCH_HBBILL, requestParams, new HttpUtils.ResultCallback<ResultBase>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(Call call, ResultBase response) {
                                    if (!response.isSuccessful()) {
                                        ToastUtils.showShort(ConversationActivity.this, response.getError());
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }

                    return false;
                }
            });
        } else if (Conversation.ConversationType.SYSTEM.equals(mConversationType)) {//系统消息
            // GONE removes the more icon from the layout, and onViewClicked has no system case for
            // it anyway.
            tvTitle.setText(mTitle);
            ivMore.setVisibility(View.GONE);
            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                @Override
                public Message onSend(Message message) {
                    //消息发送前回调
                    return message;
                }

                @Override
                public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                    //消息发送后回调
                    return false;
                }
            });
        }

        // 监听未读消息数量变化
        Conversation.ConversationType[] types = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM};
        // The observer is kept in mUnReadObserver so onDestroy can remove the same instance.
        // Example counts: 0 shows "返回", 7 shows "返回(7)", and 100 or more shows "返回(99+)". The zero
        // case leaves the label's visibility unchanged.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnReadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                if (count == 0) {
                    tvBack.setText("返回");
                } else if (count > 0 && count < 100) {
                    tvBack.setVisibility(View.VISIBLE);
                    tvBack.setText("返回(" + String.valueOf(count) + ")");
                } else {
                    tvBack.setVisibility(View.VISIBLE);
                    tvBack.setText("返回(99+)");
                }
            }
        }, types);

        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        // Called last because enterFragment builds the fragment URI from mConversationType and
        // mTargetId, which must already be parsed.
        enterFragment();
    }

    /**
     * True means the group is muted for this user, not that talking is allowed. updateGroupInfo
     * and the InfoMsg event write it, and the group send hook reads it. isCanAddFriend is read
     * only by onUserPortraitClick.
     */
    private boolean isCanTalk = false;
    private boolean isCanAddFriend = false;

    /**
     * Info text is matched by substring. If one text contains both the mute-on and mute-off
     * phrases, the later check runs last, so the flag ends up false. The add-friend pair works the
     * same way and ends up false.
     */
    public void onEventMainThread(EventType.InfoMsg event) {
        String info = event.getInfo();
        if (info.contains("开启群禁言")) {
            isCanTalk = true;
        }
        if (info.contains("关闭群禁言")) {
            isCanTalk = false;
        }

        if (info.contains("允许该群添加好友")) {
            isCanAddFriend = true;
        }
        if (info.contains("禁止该群添加好友")) {
            isCanAddFriend = false;
        }
    }

    /**
     * The two flags are independent, so one event can trigger both refreshes. Each refresh goes to
     * the network.
     */
    public void onEventMainThread(EventType.UpdateGroupInfo event) {
        if (event.isGroupInfoNeed()) {
            updateGroupInfo(true);
        }

        if (event.isGroupUserInfoNeed()) {
            updateGroupUserInfo(true);
        }
    }

    /**
     * Runs whenever the activity comes back from stopped, for every conversation type, passing
     * mTargetId as the group id.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        updateGroupUserInfo(true);
        putLogE("--onRestart--this:" + this);
    }

    /**
     * No callback is passed, so this screen does not consume the member info result; any effect
     * comes from inside DataManager.
     */
    private void updateGroupUserInfo(final boolean networkRequest) {
        DataManager.getInstance().getGroupUserInfo(this, mTargetId, networkRequest, null);
    }

    /**
     * For the group master (getAmIMaster 1), sending is never blocked and adding friends is
     * allowed. For other members, any non-zero getIsCanTalk turns muting on, and any non-zero
     * getIsAddFriend allows adding. Example: getIsCanTalk 2 sets isCanTalk true, so the send hook
     * blocks text and lets only red packets through.
     */
    private void updateGroupInfo(final boolean networkRequest) {
        DataManager.getInstance().getGroupInfo(this, mTargetId, networkRequest, new DataManager.OnGetInfoCallBack<GroupInfo>() {
            @Override
            public void onResponse(GroupInfo groupInfo) {
                tvTitle.setText(groupInfo.getGroupName());
                tvCount.setText("(" + groupInfo.getMemberQuantity() + ")");

                if (groupInfo.getAmIMaster() == 1) { //群主
                    isCanTalk = false;
                    isCanAddFriend = true;
                } else { //普通群成员
                    if (groupInfo.getIsCanTalk() == 0) {
                        isCanTalk = false;
                    } else {
                        isCanTalk = true;
                    }
                    if (groupInfo.getIsAddFriend() == 0) {
                        isCanAddFriend = false;
                    } else {
                        isCanAddFriend = true;
                    }
                }
            }

            // Errors are ignored, so the flags keep their previous values, which are false before
            // the first successful response.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Besides re-enabling taps like onStart, this queries the notification setting on each resume.
     * The mute icon shows only for DO_NOT_DISTURB, and an error leaves the icon as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canTouch = true;
        RongIM.setConversationBehaviorListener(this);
        addDebugMsg("onResume can touch true");
        putLogE("onResume can touch true");
        RongIM.getInstance().getConversationNotificationStatus(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    ivMute.setVisibility(View.VISIBLE);
                } else {
                    ivMute.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }


    /**
     * Undoes the EventBus registration from onCreate and removes the unread observer that init
     * stored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnReadObserver);
        putLogE("--onDestroy--this:" + this);
    }


    public void enterFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = new ConversationFragmentEx();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        mFragment.setUri(uri);
        transaction.add(R.id.flyt_content, mFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reached through the listeners set up in the generated binder. The switch on view id replaces
     * one handler per view.
     */
    @OnClick({R.id.llyt_back, R.id.iv_more, R.id.iv_redp_close, R.id.iv_redp_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                onBackPressed();
                break;
            // Only private and group conversations open a detail screen. Other types fall through
            // with no action.
            case R.id.iv_more:
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {//私聊
                        Intent intent = new Intent(this, PrivateDetailActivity.class);
                        intent.putExtra("user_id", mTargetId);
                        startActivity(intent);
                    } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {//群聊
                        Intent intent = new Intent(this, GroupDetailActivity.class);
                        intent.putExtra("group_id", mTargetId);
                        startActivity(intent);
                    }

                break;
            // Closing the overlay stops any spin and re-enables the open button. It also lifts the
            // tap guard, which has stayed false since the overlay appeared.
            case R.id.iv_redp_close:
                openAnimation(false);
                addDebugMsg("iv_redp_close can touch true");
                putLogE("iv_redp_close can touch true");
                canTouch = true;
                flytRedPacket.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_redp_open:
                    // Private conversations use the single red packet endpoint, and every other
                    // type uses the group endpoint. Both read mRedPacketId from the last cover
                    // request.
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {//私聊
                        openSinagleRedpacket();
                    } else {//群聊
                        openGroupRedpacket();
                    }

                break;
        }
    }

    /**
     * While a request is running, the open button is disabled and spins forever (repeat count -1)
     * about its vertical axis, turning 0 to 180 degrees every 500 ms. Example: a 120 by 80 px
     * button rotates around (60, 40). Passing false re-enables the button and clears the
     * animation.
     */
    private void openAnimation(boolean open) {
        if (open) {
            ivRedpOpen.setEnabled(false);
            final float centerX = ivRedpOpen.getWidth() / 2.0f;
            final float centerY = ivRedpOpen.getHeight() / 2.0f;

            Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180f, centerX, centerY, 0, Rotate3dAnimation.ROTATE_Y_AXIS, true);

            rotation.setDuration(500);
            rotation.setRepeatCount(-1);

            ivRedpOpen.startAnimation(rotation);
        } else {
            ivRedpOpen.setEnabled(true);
            ivRedpOpen.clearAnimation();
        }
    }

    /**
     * Entry point for a red packet tap. A tap passes the guard if canTouch is true or 600 ms have
     * passed since the last accepted tap. Example: canTouch false, lastTick 1000 and now 1400
     * gives diff 400, so the tap is dropped; now 1700 gives 700, so it proceeds. A tap that passes
     * fetches the cover, then either updates the message status and opens the detail screen, or
     * fills and shows the open overlay.
     */
    private void getRedpacketCover(final Message message, final RedPackageMessage msg) {
        try {
            putLogE("---getRedpacketCover--- canTouch:" + canTouch);
            addDebugMsg("---getRedpacketCover--- canTouch:" + canTouch);

            // 不可点击且距上次点击不足600ms时视为重复点击，直接返回
            final long now = System.currentTimeMillis();
            long diff = now - lastTick;
            if (canTouch || diff >= 600) {
            } else {
                putLogE("--getRedpacketCover--return--canTouch:" + canTouch + " diff:" + diff);
                addDebugMsg("--getRedpacketCover--return--canTouch:" + canTouch + " diff:" + diff);
                return;
            }
            // The tick and the guard are set before the request, so the guard also covers the time
            // the request is in flight.
            lastTick = now;
            putLogE("---getRedpacketCover---0--");
            addDebugMsg("---getRedpacketCover---0--");
            canTouch = false;
            // Both values are stored for the open handlers, which run later from the overlay
            // button with no message argument.
            currentMessage = message;
            mRedPacketId = msg.getBribery_ID();
            try {
                // Showing the dialog is wrapped in its own try, so a failure to show it still lets
                // the request go out.
                putLogE("---getRedpacketCover()--1- this:" + this + " this.isFinishing()" + isFinishing() + " mDlgLoading:" + mDlgLoading + "mDlgLoading.isShowing():" + mDlgLoading.isShowing());
                mDlgLoading.show();
            } catch (Exception e) {
                ToastUtils.showShort(mActivity, "发生错误，管理员查看");
                putLogE("---getRedpacketCover---mDlgLoading.show()-Exception--" + e.toString());
            }
            HttpUtils.RequestParams params = new HttpUtils.RequestParams("redEnvelopeId", mRedPacketId);
            HttpUtils.get(mActivity, Consts.GET_RP_COVER_PATH, params, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
                @Override
                public void onError(Call call, Exception e) {
                    try {
                        putLogE("---getRedpacketCover----onError-1-" + e.toString());
                        canTouch = true;
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                    } catch (Exception e1) {
                        putLogE("---getRedpacketCover----onError-2-" + e1.toString());
                        ToastUtils.showShort(mActivity, "发生错误，管理员查看");
                    }
                }

                @Override
                public void onResponse(Call call, ResultRedPacketCover response) {
                    try {
                        // The guard is lifted on every response, then set false again on each path
                        // that leaves for a detail screen or shows the overlay. The status-2 path
                        // and the error path leave it true.
                        canTouch = true;
                        addDebugMsg("---getRedpacketCover---1--");
                        putLogE("---getRedpacketCover---1--");
                        if (response.isSuccessful()) {
                            addDebugMsg("---getRedpacketCover---2--");
                            putLogE("---getRedpacketCover---2--");
                            // Status 0 with isGrab 1 marks the message "3" and opens the details.
                            // Status 0 with any other isGrab goes on to the overlay. Status 1
                            // marks the message "1" if it was "0" or "3", then opens the details.
                            // Status 2 shows the returned toast and marks "2". Any other status
                            // also goes on to the overlay.
                            switch (response.getData().getStatus()) {
                                case 0:
                                    if (response.getData().getIsGrab() == 1) {//已领取
                                        canTouch = false;
                                        msg.setIsGetDone("3");
                                        // The message content object was changed in place just
                                        // above. updateMessage is given the wrapping message so
                                        // the new isGetDone value is saved with it.
                                        CommonOperation.getInstance().updateMessage(message);
                                        Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                        intent.putExtra("rp_id", mRedPacketId);
                                        startActivity(intent);
                                        return;
                                    }
                                    break;
                                case 1:
                                    canTouch = false;
                                    if (msg.getIsGetDone().equals("0") || msg.getIsGetDone().equals("3")) {
                                        msg.setIsGetDone("1");
                                        CommonOperation.getInstance().updateMessage(message);
                                    }

                                    Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                    intent.putExtra("rp_id", mRedPacketId);
                                    startActivity(intent);
                                    return;
                                case 2:
                                    ToastUtils.showShort(mActivity, "红包已退回");
                                    if (!msg.getIsGetDone().equals("2")) {
                                        msg.setIsGetDone("2");
                                        CommonOperation.getInstance().updateMessage(message);
                                    }
                                    return;
                                default:
                                    break;
                            }
                            addDebugMsg("---getRedpacketCover---3--");
                            putLogE("---getRedpacketCover---3--");

                            // Types other than 1, 10 and 11 skip this switch, so tvAlert and
                            // seeDetailTV keep whatever an earlier cover set.
                            String curUserId = RongIM.getInstance().getCurrentUserId();
                            switch (response.getData().getRedEnvelopeType()) {
                                case 1:
                                    // A type 1 packet sent by the current user goes straight to
                                    // the detail screen. A type 1 packet from someone else falls
                                    // through to case 10, which sets its text and hides the
                                    // details link.
                                    if (response.getData().getUserId().equals(curUserId)) { //我发的
                                        canTouch = false;
                                        Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                        intent.putExtra("rp_id", mRedPacketId);
                                        startActivity(intent);
                                        return;
                                    }
                                    // fall through
                                case 10: //普通红包
                                    if (response.getData().getRedEnvelopeType() == 1) {
                                        tvAlert.setText("发给你一个红包");
                                    } else {
                                        tvAlert.setText("发了一个普通红包");
                                    }
                                    // For type 1 this branch is reached only for another user's
                                    // packet, so the details link is hidden.
                                    if (response.getData().getUserId().equals(curUserId)) { //我发的
                                        seeDetailTV.setVisibility(View.VISIBLE);
                                        // A new listener replaces the previous one on each cover.
                                        // It reads mRedPacketId when clicked, which is still this
                                        // packet's id while the overlay is open.
                                        seeDetailTV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                                intent.putExtra("rp_id", mRedPacketId);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        seeDetailTV.setVisibility(View.GONE);
                                    }


                                    break;
                                case 11: //拼手气红包
                                    tvAlert.setText("发了一个拼手气红包");

                                    if (response.getData().getUserId().equals(curUserId)) { //我发的
                                        seeDetailTV.setVisibility(View.VISIBLE);
                                        seeDetailTV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                                intent.putExtra("rp_id", mRedPacketId);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        seeDetailTV.setVisibility(View.GONE);
                                    }

                                    break;
                            }
                            addDebugMsg("getRedpacketCover4");
                            putLogE("---getRedpacketCover---4--");

                            BitmapUtils.displayAvatar(mActivity, response.getData().getHeadPortrait(), rivAvatar);
                            // The note name is preferred when it is non-empty. Example: note name
                            // "" and nickname "N" gives "N".
                            String name = TextUtils.isEmpty(response.getData().getNoteName()) ? response.getData().getNickName() : response.getData().getNoteName();
                            tvNickname.setText(name);

                            // The guard stays false while the overlay is up. It goes back to true
                            // only through the close button, back, onStart or onResume; a tap
                            // elsewhere more than 600 ms later still gets through.
                            canTouch = false;//待开红包已显示
                            flytRedPacket.setVisibility(View.VISIBLE);
                            addDebugMsg("---getRedpacketCover---5-canTouch false-");
                            putLogE("---getRedpacketCover---5-canTouch false-");
                        } else {
                            ResultBase.handleError(mActivity, response);
                        }
                    } catch (Exception e) {
                        putLogE("---getRedpacketCover---6-Exception--" + e.toString());
                        ToastUtils.showShort(mActivity, "发生错误，管理员查看");
                    }
                }

                @Override
                public void onFinish() {
                    putLogE("---getRedpacketCover---onFinish-");

                    try {
                        // Dismissing is wrapped like showing was, so an error here only shows a
                        // toast.
                        mDlgLoading.dismiss();
                    } catch (Exception e) {
                        putLogE("---getRedpacketCover---onFinish-Exception--" + e.toString());
                        ToastUtils.showShort(mActivity, "发生错误，管理员查看");
                    }
                }
            });
        } catch (Exception e) {
            putLogE("---getRedpacketCover---7-Exception--" + e.toString());
            ToastUtils.showShort(mActivity, "发生错误，管理员查看");
        }
    }

    /**
     * Posts the stored packet id to the single endpoint while the button spins. On success,
     * receiveStatus 0 maps to open status 1 and anything else to 3. Example: receiveStatus 2 sends
     * status 3. It then notifies the sender, opens the detail screen and hides the overlay.
     * canTouch is not reset here; onStart resets it when the user returns.
     */
    private void openSinagleRedpacket() {
        openAnimation(true);

        RequestRedpacket requestRedpacket = new RequestRedpacket(this);
        requestRedpacket.setRedEnvelopeId(mRedPacketId);

        HttpUtils.postJson(Consts.GET_SINGLE_RP_PATH, requestRedpacket, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultRedPacketCover response) {
                if (response.isSuccessful()) {
                    boolean success = response.getData().getReceiveStatus() == 0;

                    sendRedPacketOpenedMsg(mRedPacketId, response.getData().getUserId(), response.getData().getNickName(), success ? 1 : 3);

                    //关掉红包显示，及跳转
                    Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                    intent.putExtra("rp_id", mRedPacketId);
                    startActivity(intent);
                    flytRedPacket.setVisibility(View.INVISIBLE);

                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                // Stopping the spin here re-enables the button whether the request failed or
                // succeeded.
                openAnimation(false);
            }
        });
    }

    /**
     * Same flow as openSinagleRedpacket but against the group endpoint. The open status is
     * computed and mapped the same way.
     */
    private void openGroupRedpacket() {
        openAnimation(true);

        RequestRedpacket requestRedpacket = new RequestRedpacket(this);
        requestRedpacket.setRedEnvelopeId(mRedPacketId);

        HttpUtils.postJson(Consts.GET_GROUP_RP_PATH, requestRedpacket, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");

            }

            @Override
            public void onResponse(Call call, ResultRedPacketCover response) {
                if (response.isSuccessful()) {
                    boolean success = response.getData().getReceiveStatus() == 0;

                    sendRedPacketOpenedMsg(mRedPacketId, response.getData().getUserId(), response.getData().getNickName(), success ? 1 : 3);

                    //关掉红包显示，及跳转
                    Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                    intent.putExtra("rp_id", mRedPacketId);
                    startActivity(intent);
                    flytRedPacket.setVisibility(View.INVISIBLE);

                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                openAnimation(false);
            }
        });
    }

    /**
     * @param rpId       红包ID
     * @param packetSend 红包发送者ID
     * @param package_Id 发红包人的昵称
     * @param status     领取状态，1 或 3
     */
    private void sendRedPacketOpenedMsg(String rpId, String packetSend, String package_Id, int status) {
        // The sender id and nickname come from the response. The opener's nickname comes from the
        // cached user info (no network request, since the flag is false). The status is sent as a
        // string. Example: status 1 becomes "1".
        RedPackageOpenMessage redPackageOpenMessage = RedPackageOpenMessage.obtain(packetSend, package_Id, RongIM.getInstance().getCurrentUserId(), DataManager.getInstance().getUserInfo(this, false, null).getNickName(), rpId, String.valueOf(status));

        // The Message wrapper exists only to pass its content to sendDirectionalMessage below.
        Message redPackageOpenedMessage = Message.obtain(mTargetId, mConversationType, redPackageOpenMessage);
        // The local packet message is updated before the network send, so its status changes even
        // if the send later fails.
        updateOpenRedPackageStatus(currentMessage.getMessageId(), mConversationType, mTargetId, redPackageOpenMessage);
        // Only the packet sender is listed as a recipient, so the open notice goes to that user
        // alone rather than to the whole conversation.
        String[] selectUserIds = {packetSend};//指定发送用户
        RongIM.getInstance().sendDirectionalMessage(mConversationType, mTargetId, redPackageOpenedMessage.getContent(), selectUserIds, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Send failures are only logged; the local status change made above stays in
                // place.
                Log.e("SendMessageError", errorCode.getMessage());
            }
        });
    }

    /**
     * Ids of messages whose open status this activity instance has already applied. The list lives
     * only as long as the activity.
     */
    private List<Integer> mHasDealIdList = new ArrayList<>();

    //根据领取结果更新当前红包消息的状态，每条消息只处理一次
    private void updateOpenRedPackageStatus(int messageId, Conversation.ConversationType mConversationType, String mTargetId, RedPackageOpenMessage openMessage) {
        // The cast assumes currentMessage holds a RedPackageMessage, which holds because only
        // getRedpacketCover sets it.
        RedPackageMessage redPackageMessage = (RedPackageMessage) currentMessage.getContent();
        // Only open statuses "1" and "3" are handled, and each message id only once. The local
        // message changes only when its packet id matches and its status is still "0". Example:
        // message 42, matching id, status "0" and open status "3" sets "3" and saves. A second
        // call for 42 does nothing. The id is recorded even when the packet ids differ.
        if (openMessage.getIsGetDone().equals("1") && !mHasDealIdList.contains(messageId)) {
            mHasDealIdList.add(messageId);
            if (redPackageMessage.getBribery_ID().equals(openMessage.getPacketId())) {
                if (redPackageMessage.getIsGetDone().equals("0")) {
                    redPackageMessage.setIsGetDone("1");
                    CommonOperation.getInstance().updateMessage(currentMessage);
                }
            }

        } else if (openMessage.getIsGetDone().equals("3") && !mHasDealIdList.contains(messageId)) {
            mHasDealIdList.add(messageId);
            if (redPackageMessage.getBribery_ID().equals(openMessage.getPacketId())) {
                if (redPackageMessage.getIsGetDone().equals("0")) {
                    redPackageMessage.setIsGetDone("3");
                    CommonOperation.getInstance().updateMessage(currentMessage);
                }
            }
        }
    }


    //getResultTransferCover:返回值解析
    //status：0为未付款，1为待接收，2为已被接受，99为被退回
    private void getTransferCover(final Message message, final TransferMessage transferMessage) {
        // Shares the red packet guard and tick. A transfer tapped within 600 ms of an accepted red
        // packet tap, while the guard is off, is dropped too.
        long now = System.currentTimeMillis();
        long diff = now - lastTick;
        if (canTouch || diff >= 600) {
        } else {
            putLogE("--getRedpacketCover--return--canTouch:" + canTouch + " diff:" + diff);
            addDebugMsg("--getRedpacketCover--return--canTouch:" + canTouch + " diff:" + diff);
            return;
        }
        lastTick = now;
        canTouch = false;
        // Unlike the red packet path, the dialog is shown without its own try, so an exception
        // here leaves canTouch false until onStart, onResume or a close clears it.
        mDlgLoading.show();
        HttpUtils.RequestParams params = new HttpUtils.RequestParams("tradingId", transferMessage.getTransferId());
        HttpUtils.get(mActivity, Consts.GET_TRANSFER_COVER_PATH, params, new HttpUtils.ResultCallback<ResultTransferCover>() {
            @Override
            public void onError(Call call, Exception e) {
                canTouch = true;
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultTransferCover response) {
                // The guard is lifted for every response and set false again only when the detail
                // screen opens.
                canTouch = true;//点完就可以在进行点击了
                if (response.isSuccessful()) {
                    switch (response.getData().getStatus()) {
                        case 0: //0为未付款
                            ToastUtils.showShort(mActivity, "转账未付款");
                            break;
                        case 1: //1为待接收
                        case 2: //2为已被接受
                            // Only a message whose transfer type is still "1" is updated: status 2
                            // makes it "2", and status 99 (below) makes it "3". Other types keep
                            // their value.
                            if (response.getData().getStatus() == 2) { //已领取， 将消息更新为已领取
                                if (transferMessage.getTransferType().equals("1")) {
                                    transferMessage.setTransferType("2");
                                    CommonOperation.getInstance().updateMessage(message);
                                }
                            }
                            canTouch = false;
                            Intent intent = new Intent(mActivity, TransferDetailActivity.class);
                            // The detail screen gets the server's transfer data, the message
                            // content and the conversation target id.
                            intent.putExtra("transfer_info", response.getData());
                            intent.putExtra("message_info", transferMessage);
                            intent.putExtra("to_user_id", mTargetId);
                            startActivity(intent);

                            break;
                        case 99: //99为被退回, 将消息更新为已退回
                            ToastUtils.showShort(mActivity, "因超时未收已被退还");
                            if (transferMessage.getTransferType().equals("1")) {
                                transferMessage.setTransferType("3");
                                CommonOperation.getInstance().updateMessage(message);
                            }
                            break;

                    }
                } else {

                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                mDlgLoading.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // While the overlay is visible, back closes it and lifts the guard instead of leaving the
        // screen. A second back then finishes the activity.
        if (flytRedPacket.getVisibility() == View.VISIBLE) {
            canTouch = true;
            addDebugMsg("onBackPressed can touch true");
            putLogE("onBackPressed can touch true");
            flytRedPacket.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In a group where adding friends is off, an alert is shown instead of the contact page.
     * Otherwise the contact page opens with id, name and portrait. The group id is added only for
     * group conversations.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {
        //进入联系人详情
        if (Conversation.ConversationType.GROUP.equals(mConversationType) && !isCanAddFriend) { //已开启禁止相互添加
            CustomDialog.alert(mActivity, "群主或管理员已启用\"禁止群成员相互添加好友\"，群成员不能添加好友。", "知道了", null).show();
            return true;
        }

        Intent intent = new Intent(context, ContactInfoActivity.class);
        UserInfoBrief userInfoBrief = new UserInfoBrief();
        userInfoBrief.setUserId(userInfo.getUserId());
        userInfoBrief.setShowName(userInfo.getName());
        userInfoBrief.setHeadPortrait(userInfo.getPortraitUri().toString());
        if (type.equals(Conversation.ConversationType.GROUP)) {
            userInfoBrief.setGroupId(mTargetId);
        }

        intent.putExtra("user_info_brief", userInfoBrief);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {
        return false;
    }

    private static void writeLogtoFile(String Tag, String text) {// 新建或打开日志文件
        Date nowtime = new Date();
        String needWriteFiel = logfile.format(nowtime);
        String needWriteMessage = myLogSdf.format(nowtime) + "        " + Tag + "    " + text;
        Environment.getExternalStorageDirectory();

        File dirsFile = new File(MYLOG_PATH_SDCARD_DIR);
        if (!dirsFile.exists()) {
            dirsFile.mkdirs();
        }
        File file = new File(dirsFile.toString(), needWriteFiel + MYLOGFILEName);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {

            }
        }
        try {
            FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMessageClick(Context context, View view, final Message message) {
        try {
            addDebugMsg("--onMessageClick--1--" + message.getContent().getClass().toString());
            putLogE("--onMessageClick--1--" + message.getContent().getClass().toString());
            // Click routing by content type: images open a preview and return true, red packets go
            // to getRedpacketCover and return true, and transfers go to getTransferCover.
            // Everything else, transfers included, returns false.
            boolean imageMessage = message.getContent() instanceof ImageMessage;
            if (imageMessage) {
                //预览图片消息
                Intent intent = new Intent(context, PreviewImagesActivity.class);
                intent.putExtra("message", message);
                context.startActivity(intent);
                return true;
            }

            boolean isRedPackageMessage = message.getContent() instanceof RedPackageMessage;
            if (isRedPackageMessage) {
                // An exception from the red packet path is caught here, so control falls through
                // to the transfer check and ends with false.
                try {

                    addDebugMsg("--onMessageClick--RedPackageMessage--");
                    putLogE("--onMessageClick--RedPackageMessage--");

                    RedPackageMessage rpMessage = (RedPackageMessage) message.getContent();
                    addDebugMsg("redPackageMessage");
                    getRedpacketCover(message, rpMessage);
                    return true;
                } catch (Exception e) {
                    putLogE("---onMessageClick-----2-" + e.toString());
                    ToastUtils.showShort(mActivity, "发生错误，管理员查看");
                }
            }

            boolean isRedPackageOpenMessage = message.getContent() instanceof RedPackageOpenMessage;

            boolean isTransferMessage = message.getContent() instanceof TransferMessage;
            if (isTransferMessage) {
                //转账消息
                getTransferCover(message, (TransferMessage) message.getContent());
            }
        } catch (Exception e) {
            // Any other exception from the click handling becomes a toast, and the method still
            // returns false.
            putLogE("---onMessageClick-----3----" + e.toString());
            ToastUtils.showShort(mActivity, "发生错误，管理员查看");
        }
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }
}
