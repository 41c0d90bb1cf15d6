/*
 * Shows a contact's profile from a UserInfoBrief passed in the intent, first with the passed-in
 * name and avatar. It then fills in gender, signature, address, blacklist state and names from the
 * server's user record, fetched either by user id or from the member list of the group the brief
 * names. Which rows and which bottom button appear depends on whether the user is the signed-in
 * user, a friend, or a stranger reached with or without a message id. Taps go through
 * onViewClicked to the chat, add, accept, remark, complain, delete and preview flows. Network
 * answers and sub-screen results update the views and set RESULT_OK so the caller can refresh.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Intent extras: USER_INFO_BRIEF must be present with a user id, MSG_ID marks a pending friend
 * request, and IS_NEED_SHOW_ADD defaults to true.
 */
public class ContactInfoActivity extends BaseActivity {

    public static final String MSG_ID = "msg_id";

    public static final String USER_INFO_BRIEF = "user_info_brief";

    public static final String IS_NEED_SHOW_ADD = "is_need_show_add";

    /**
     * Request codes that tell onActivityResult which sub-screen answered: the remark editor or the
     * add-friend request screen.
     */
    private static final int REQ_SET_REMARK = 1;

    private static final int REQ_ADD_FRIEND = 2;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_showname)
    TextView tvShowname;
    @BindView(R.id.iv_sex)
    ImageView ivSex;//性别
    @BindView(R.id.tv_remark)
    TextView tvRemark;//备注
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;//群昵称
    @BindView(R.id.flyt_preview)
    FrameLayout flytPreview;
    @BindView(R.id.flyt_remark)
    FrameLayout flytRemark;//设置备注名
    @BindView(R.id.tv_signature)
    TextView tvSignature;//签名
    @BindView(R.id.flyt_signature)
    FrameLayout flytSignature;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.flyt_address)
    FrameLayout flytAddress;
    @BindView(R.id.sw_black)
    SwitchCompat swBlack;//加入黑名单
    @BindView(R.id.flyt_black)
    FrameLayout flytBlack;
    @BindView(R.id.flyt_complain)
    FrameLayout flytComplain;// 添加投诉
    @BindView(R.id.flyt_delete)
    FrameLayout flytDelete;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Its show name is overwritten after a remark edit, and the remark editor is opened with that
     * show name, so the next edit starts from the current name.
     */
    private UserInfoBrief mUserInfoBrief;// 传过来的对方用户信息
    /**
     * Stays null until a server lookup answers, and also when this user is not found in the group
     * list; preview and remark handling then fall back to mUserInfoBrief.
     */
    private UserInfo mUserInfo;//服务端返回的对方用户信息
    /**
     * A non-null value means this screen answers a friend request, so the send button accepts the
     * request instead of sending a new one.
     */
    private String mMsgId;// 传过来的消息Id
    private boolean mIsMyFriend;
    private boolean mIsSelf;

    /**
     * One loading dialog per action: deleteFriend uses mDlgDelete and agreeFriend uses mDlgSubmit.
     * Each is dismissed in its request's onFinish.
     */
    private MaterialDialog mDlgDelete;
    private MaterialDialog mDlgSubmit;
    private boolean isNeedShowAdd = true;//是否需要显示添加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        ButterKnife.bind(this);
        // Read before init, which uses it to decide whether to show the add button; it is true
        // when the extra is absent.
        isNeedShowAdd = getIntent().getBooleanExtra(IS_NEED_SHOW_ADD, true);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mDlgDelete = CustomDialog.loading(this, "处理中...");
        mDlgSubmit = CustomDialog.loading(this, "处理中...");
        mMsgId = getIntent().getStringExtra(MSG_ID);

        mUserInfoBrief = (UserInfoBrief) getIntent().getSerializableExtra(USER_INFO_BRIEF);// 传过来的基本用户信息
        // The friend and self flags are computed once here and never change while the screen is
        // open; accepting or deleting finishes the screen anyway.
        mIsMyFriend = DataManager.getInstance().isMyFriend(this, mUserInfoBrief.getUserId());// 如果不是好友，需要添加一些入口


        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);// 是否是自己
        // Compares the brief's user id with the signed-in user's. mIsSelf hides the social rows
        // and lets the send button open a chat.
        mIsSelf = mUserInfoBrief.getUserId().equals(userInfo.getUserId());

        tvShowname.setText(mUserInfoBrief.getShowName());
        BitmapUtils.displayAvatar(this, mUserInfoBrief.getHeadPortrait(), rivAvatar);

        // Three layouts: self hides remark, blacklist, complain and delete; a stranger hides only
        // delete and turns send into add or accept; a friend changes nothing here.
        if (mIsSelf) {
            // 如果是自己，只显示基本信息
            flytRemark.setVisibility(View.GONE);
            flytBlack.setVisibility(View.GONE);
            flytComplain.setVisibility(View.GONE);
            flytDelete.setVisibility(View.GONE);
        } else if (!mIsMyFriend) {
            // 如果不是好友
            flytDelete.setVisibility(View.GONE);
            // Without a message id the button sends a friend request and may be hidden by
            // IS_NEED_SHOW_ADD. With one, the button accepts the request and keeps its laid-out
            // visibility.
            if (mMsgId == null) {
                tvSend.setText("添加到通讯录");
                if (isNeedShowAdd) {
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.GONE);
                }
            } else {
                tvSend.setText("通过验证");
            }
        }

        // With no group id the user is fetched directly by id. With a group id the whole member
        // list is fetched and searched for this user, so the group nickname and remark can be
        // shown.
        if (mUserInfoBrief.getGroupId() == null) {
            // 没有群ID，查询普通用户信息，服务端返回的额外信息
            DataManager.getInstance().getUserInfoById(mActivity, mUserInfoBrief.getUserId(), true, new DataManager.OnGetInfoCallBack<UserInfo>() {
                @Override
                public void onResponse(UserInfo response) {
                    // Stored so that preview and remark handling use the server's avatar and
                    // nickname from now on.
                    mUserInfo = response;

                    // 显示服务端的头像和昵称
                    BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(), rivAvatar);
                    // 性别
                    if (mUserInfo.getGender() == 0) {
                        ivSex.setImageResource(R.mipmap.girl_icon);
                    } else if (mUserInfo.getGender() == 1) {
                        ivSex.setImageResource(R.mipmap.boy_icon);
                    }
                    // 签名
                    tvSignature.setText(mUserInfo.getSignature());
                    // 是否拉黑
                    swBlack.setChecked(response.getIsAddBlackUser() == 1);
                    //地址
                    if (mUserInfo.getProvince() != null) {
                        tvAddress.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity());
                    }
                    // When the server nickname differs from the name on display (the brief's show
                    // name, such as a remark), the nickname is shown on the secondary line.
                    if (!mUserInfo.getNickName().equals(mUserInfoBrief.getShowName())) {
                        // 如果没有备注名昵称不一样
                        tvRemark.setVisibility(View.VISIBLE);
                        tvRemark.setText("昵称：" + mUserInfo.getNickName());
                    }
                    swBlack.setChecked(response.getIsAddBlackUser() == 1);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            // 根据群id 获取对应群的用户信息
            DataManager.getInstance().getGroupUserInfo(mActivity, mUserInfoBrief.getGroupId(), true, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
                @Override
                public void onResponse(List<UserInfo> response) {
                    // Walks the member list, and break stops at the first entry with this user id.
                    // If nothing matches, mUserInfo stays null and the passed-in name and avatar
                    // remain.
                    for (UserInfo info : response) {
                        if (info.getUserId().equals(mUserInfoBrief.getUserId())) {
                            mUserInfo = info;
                            // 显示服务端的头像和昵称
                            BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(), rivAvatar);
                            if (mUserInfo.getGender() == 0) {
                                ivSex.setImageResource(R.mipmap.girl_icon);
                            } else if (mUserInfo.getGender() == 1) {
                                ivSex.setImageResource(R.mipmap.boy_icon);
                            }
                            // 签名
                            tvSignature.setText(mUserInfo.getSignature());
                            // 是否拉黑
                            swBlack.setChecked(mUserInfo.getIsAddBlackUser() == 1);
                            //地址
                            if (mUserInfo.getProvince() != null) {
                                tvAddress.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity());
                            }
                            // The four checks cover each pairing of an empty or set remark with a
                            // group nickname equal to or different from the nickname. The big name
                            // is the remark if there is one, else the nickname; the secondary
                            // lines show the mobile phone value, the nickname or the group
                            // nickname. Example: no remark, nickname "Ann" and group nickname
                            // "Annie" take the second branch, which shows "Ann", the phone line
                            // and an "Annie" group line.
                            if (TextUtils.isEmpty(mUserInfo.getNoteName()) && mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup())) {//未设置备注 未设群昵称 显示用户名+账号
                                tvShowname.setText(mUserInfo.getNickName());
                                tvRemark.setText("购聊号：" + mUserInfo.getMobilePhone());
                            }
                            if (TextUtils.isEmpty(mUserInfo.getNoteName()) && !mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup())) {//未设置备注 设了群昵称 显示群昵称+用户名+账号
                                tvShowname.setText(mUserInfo.getNickName());
                                tvRemark.setText("购聊号：" + mUserInfo.getMobilePhone());
                                // A null group nickname never equals the nickname, so it reaches
                                // this branch; this check keeps the group line from being set in
                                // that case.
                                if (!TextUtils.isEmpty(mUserInfo.getNickNameInGroup())) {
                                    tvGroupName.setText("群昵称：" + mUserInfo.getNickNameInGroup());
                                }
                            }
                            if (!TextUtils.isEmpty(mUserInfo.getNoteName()) && mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup())) {//设置备注 未设群昵称 显示备注名+账号+用户名
                                tvShowname.setText(mUserInfo.getNoteName());
                                tvRemark.setText("购聊号：" + mUserInfo.getMobilePhone());
                                tvGroupName.setText("昵称：" + mUserInfo.getNickName());
                            }

                            if (!TextUtils.isEmpty(mUserInfo.getNoteName()) && !mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup())) {//设置备注 设群昵称 显示备注名+ 群昵称+用户名
                                tvShowname.setText(mUserInfo.getNoteName());
                                tvRemark.setText("昵称：" + mUserInfo.getNickName());
                                if (!TextUtils.isEmpty(mUserInfo.getNickNameInGroup())) {
                                    tvGroupName.setText("群昵称：" + mUserInfo.getNickNameInGroup());
                                }
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        // Every tap on the switch sends an add or remove request; the switch set from an answer
        // sends none. A request that fails sets the switch back to the state it left.
        swBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 点击拉黑事件
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    addOrRemoveBlack(true);
                } else {
                    addOrRemoveBlack(false);
                }
                // RESULT_OK is set as soon as the request goes out, before any answer, so the
                // caller refreshes even if the request later fails.
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Dispatches on the id of the clicked view; the six ids match the listeners that the view
     * binder sets.
     */
    @OnClick({R.id.llyt_back, R.id.flyt_preview, R.id.flyt_remark, R.id.flyt_delete
            , R.id.flyt_complain, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                // 返回
                finish();
                break;
            case R.id.flyt_preview:
                // 头像：显示中的头像（服务端的，未返回时为传入的）
                Intent previewIntent = new Intent(mActivity, PreviewAvatarActivity.class);
                // The preview receives an ArrayList under image_list holding the one avatar on
                // display: the server's once it has loaded, otherwise the passed-in one.
                previewIntent.putExtra("image_list", new ArrayList<>(Collections.singletonList(
                        mUserInfo != null ? mUserInfo.getHeadPortrait() : mUserInfoBrief.getHeadPortrait())));
                startActivity(previewIntent);
                break;
            case R.id.flyt_remark:
                // 备注名
                Intent remarkIntent = new Intent(mActivity, EditNameActivity.class);
                // Passes the current show name so the editor starts from it; the new name comes
                // back to onActivityResult under REQ_SET_REMARK.
                remarkIntent.putExtra("id", mUserInfoBrief.getUserId());
                remarkIntent.putExtra("name", mUserInfoBrief.getShowName());
                remarkIntent.putExtra("type", 2);
                startActivityForResult(remarkIntent, REQ_SET_REMARK);
                break;
            case R.id.flyt_complain:
                // 投诉
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mUserInfoBrief.getUserId());
                startActivity(intent);
                break;
            case R.id.flyt_delete:
                // 删除好友
                CustomDialog.alert(this, "确定要删除该好友？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteFriend();
                    }
                }).show();
                break;
            case R.id.tv_send:
                // For a friend or for self, this opens a private chat through RongIM using the
                // brief's id and show name, then closes this screen.
                if (mIsMyFriend || mIsSelf) {
                    // 是一个好友或是自己，可以聊天
                    RongIM.getInstance().startPrivateChat(this, mUserInfoBrief.getUserId(), mUserInfoBrief.getShowName());
                    finish();
                } else {
                    // Mirrors the button text chosen in init: with no message id it is the add
                    // flow, with one it is the accept flow.
                    if (mMsgId == null) {
                        // 没有msgId 发送添加好友申请
                        Intent addIntent = new Intent(this, AddFriendSendRequestActivity.class);
                        addIntent.putExtra("user_id", mUserInfoBrief.getUserId());
                        startActivityForResult(addIntent, REQ_ADD_FRIEND);
                    } else {
                        // 通过好友
                        agreeFriend();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加入或移出黑名单
     */
    private void addOrRemoveBlack(boolean flag) {
        // A RequestPay object carries the target user id as the request body; flag chooses between
        // the add path and the remove path.
        RequestPay requestBlack = new RequestPay(this);
        requestBlack.setToUserId(mUserInfoBrief.getUserId());
        final boolean finalFlag = flag;//成功后更改下开关
        HttpUtils.postJson(flag ? Consts.ADD_TO_BLACK_PATH : Consts.REMOVE_BLACK_PATH, requestBlack, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                // For example, tapping the switch on sends flag true, and a network error then
                // sets it unchecked again. The switch is not pressed at that point, so no new
                // request goes out.
                swBlack.setChecked(!finalFlag);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // Success confirms the tapped state; setting it again changes nothing on
                    // screen.
                    swBlack.setChecked(finalFlag);
                } else {
                    swBlack.setChecked(!finalFlag);
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 通过好友
     */
    private void agreeFriend() {
        // The loading dialog stays up until onFinish dismisses it.
        mDlgSubmit.show();
        RequestMakeFriend requestMakeFriend = new RequestMakeFriend(mActivity);
        // Accepting sends only the message id of the pending request, not the user id.
        requestMakeFriend.setMsgId(mMsgId);
        HttpUtils.postJson(Consts.ADD_FRIEND_PATH, requestMakeFriend, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // Both friend lists are told to refresh through EventBus before the screen
                    // closes with RESULT_OK.
                    EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    EventBus.getDefault().post(new EventType.UpdateNewFriendsList());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });

    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        mDlgDelete.show();

        RequestMakeFriend requestRemoveFriend = new RequestMakeFriend(this);
        // Deletion names the friend by user id, unlike accepting, which uses the message id.
        requestRemoveFriend.setFriendUserId(mUserInfoBrief.getUserId());
        HttpUtils.postJson(Consts.DELETE_FRIEND_PATH, requestRemoveFriend, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    ToastUtils.showShort(mActivity, "删除成功");
                    // The local private conversation with this user is cleared only after the
                    // server confirms the deletion.
                    CommonOperation.getInstance().clearConversion(Conversation.ConversationType.PRIVATE, mUserInfoBrief.getUserId());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, response);
                }

            }

            @Override
            public void onFinish() {
                mDlgDelete.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For REQ_SET_REMARK, data must not be null when
        // the result arrives.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SET_REMARK:
                    // An empty name means the remark was cleared, so the server nickname becomes
                    // the show name again (the passed-in name while the server's user is unknown).
                    String remarkName = data.getStringExtra("name");
                    String nickName = mUserInfo != null ? mUserInfo.getNickName() : mUserInfoBrief.getShowName();
                    if (!TextUtils.isEmpty(remarkName)) {
                        // 显示备注昵称
                        tvRemark.setVisibility(View.VISIBLE);
                        // The remark becomes the big name and the nickname moves to the secondary
                        // line. For example, remark "Boss" with nickname "Ann" shows "Boss" above
                        // a nickname line for "Ann". The brief is updated so the next edit starts
                        // from "Boss".
                        tvRemark.setText("昵称：" + nickName);
                        tvShowname.setText(remarkName);
                        mUserInfoBrief.setShowName(remarkName);
                    } else {
                        // Clearing empties the secondary line but leaves it visible if it was
                        // shown before.
                        tvRemark.setText("");
                        // 显示服务端昵称
                        tvShowname.setText(nickName);
                        mUserInfoBrief.setShowName(nickName);
                    }
                    setResult(RESULT_OK);
                    break;
                case REQ_ADD_FRIEND:
                    // Once a friend request has been sent, this screen closes as well and passes
                    // RESULT_OK back to its caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;

            }

        }
    }
}
