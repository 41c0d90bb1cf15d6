/*
 * Shows a group chat's detail screen. It loads the group's info through DataManager and fills the
 * title, the member grid and the rows that depend on the user's role, then wires switches that
 * push settings to the IM SDK or to the server. GroupMembersAdapter reads the same member list the
 * activity refills on each load, together with role and add-friend flags the activity pushes into
 * it. Taps on rows go through onViewClicked, and most sub-screens start with request code 1; any
 * RESULT_OK return reloads the group info from the server.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ModifyGroupAddFriendReq;
import com.cy.ychat.android.pojo.ModifyGroupCantalkReq;
import com.cy.ychat.android.pojo.ModifyGroupReq;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.storage.SPHelper;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.GridViewForScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class GroupDetailActivity extends BaseActivity {

    /**
     * Intent extra key; init reads the group id from it, and an absent extra leaves mGroupId null.
     */
    public static final String GROUP_ID = "group_id";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_members)
    GridViewForScrollView gvMembers;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.flyt_group_name)
    FrameLayout flytGroupName;
    @BindView(R.id.flyt_group_code)
    FrameLayout flytGroupCode;
    @BindView(R.id.tv_group_notice)
    TextView tvGroupNotice;
    @BindView(R.id.flyt_group_notice)
    FrameLayout flytGroupNotice;
    @BindView(R.id.flyt_group_manage)
    FrameLayout flytGroupManage;
    @BindView(R.id.tv_my_group_nick_name)
    TextView tvMyGroupNickName;
    @BindView(R.id.flyt_my_group_nick_name)
    FrameLayout flytMyGroupNickName;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.sw_notif)
    SwitchCompat swNotif;
    @BindView(R.id.flyt_notif)
    FrameLayout flytNotif;
    @BindView(R.id.sw_top)
    SwitchCompat swTop;
    @BindView(R.id.flyt_top)
    FrameLayout flytTop;
    @BindView(R.id.flyt_search_chat_record)
    FrameLayout flytSearchChatRecord;
    @BindView(R.id.flyt_clear_chat_record)
    FrameLayout flytClearChatRecord;
    @BindView(R.id.flyt_complain)
    FrameLayout flytComplain;
    @BindView(R.id.tv_quite)
    TextView tvQuite;
    @BindView(R.id.sw_can_add_friend)
    SwitchCompat swCanAddFriend;
    @BindView(R.id.sw_stop_send)
    SwitchCompat swStopSend;
    @BindView(R.id.flyt_can_add_friend)
    FrameLayout flytCanAddFriend;
    @BindView(R.id.flyt_stop_send)
    FrameLayout flytStopSend;

    private String mGroupId;
    /**
     * The adapter keeps this same list object, so clearing and refilling it here changes what the
     * grid shows once notifyDataSetChanged is called.
     */
    private List<UserInfo> mDataList = new ArrayList<>();

    /**
     * Set in the setGroupInfoView callback and replaced on every reload. It stays null until the
     * first load succeeds, and the rows that read it do nothing until then.
     */
    private GroupInfo mGroupInfo;
    /**
     * Loading dialog shown while leaving the group and dismissed in that request's onFinish.
     */
    private MaterialDialog mDlgSubmit;
    private GroupMembersAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Binding must follow setContentView so that every annotated view exists; init reads those
        // fields at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "处理中...");

        mGroupId = getIntent().getStringExtra(GROUP_ID);
        // The adapter is created and attached before the first load, so the load callback always
        // has an adapter to update.
        mAdapter = new GroupMembersAdapter(mActivity, mGroupId, mDataList);
        gvMembers.setAdapter(mAdapter);
        // Asks for fresh server data; title, member grid and role rows stay empty until the
        // callback fills them.
        setGroupInfoView(true);
        // The switches first show the values stored under "Notify" + id and "Top" + id by earlier
        // visits, then the IM SDK callbacks below replace them. These two setChecked calls run
        // before any listener is attached, so they send nothing.
        swNotif.setChecked(SPHelper.getBoolean(mActivity, "Notify" + mGroupId));
        swTop.setChecked(SPHelper.getBoolean(mActivity, "Top" + mGroupId));

        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                // A null conversation leaves the stored value in place. Otherwise the SDK's pin
                // state wins and is written back under the same key.
                swTop.setChecked(conversation.isTop());
                SPHelper.putBoolean(mActivity, "Top" + mGroupId, conversation.isTop());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // Unlike the other switches, this listener does not check isPressed, so it runs on every
        // checked change, not just on a tap, and stores the new value as it goes.
        swTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonOperation.getInstance().setConversationTop(mActivity, Conversation.ConversationType.GROUP, mGroupId, isChecked);
                SPHelper.putBoolean(mActivity, "Top" + mGroupId, isChecked);
            }
        });

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // DO_NOT_DISTURB maps to checked, so a checked swNotif means the group is muted;
                // any other status unchecks it. Both branches also store the result.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    swNotif.setChecked(true);
                    SPHelper.putBoolean(mActivity, "Notify" + mGroupId, true);
                } else {
                    swNotif.setChecked(false);
                    SPHelper.putBoolean(mActivity, "Notify" + mGroupId, false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        swNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the switch, so the setChecked
                // calls made from the SDK callback above change the switch without sending
                // anything.
                if (swNotif.isPressed()) {
                    CommonOperation.getInstance().setConverstionNotif(mActivity, Conversation.ConversationType.GROUP, mGroupId, isChecked);
                    SPHelper.putBoolean(mActivity, "Notify" + mGroupId, isChecked);
                }
            }
        });

        swCanAddFriend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The same isPressed check keeps the setChecked calls in setGroupInfoView and in the
            // failure path from sending another request.
            if (swCanAddFriend.isPressed()) {
                changeGroupAddFriend();
                // The adapter flag changes before the server replies, so member taps follow the
                // new value at once; changeGroupAddFriend puts it back if the request fails.
                mAdapter.setIsCanAddFriend(isChecked ? 1 : 0);
            }
        });

        // Only a user's tap sends the cantalk change; the switch's own state already holds the new
        // value when changeGroupCanTalk reads it.
        swStopSend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (swStopSend.isPressed()) {
                changeGroupCanTalk();
            }

        });
    }

    /**
     * Sends the stop-send switch to MODIFY_GROUP as cantalk. On an error or an unsuccessful
     * response the switch goes back to the value the server kept.
     */
    private void changeGroupCanTalk() {
        // Example: the user turns the switch on, so cantalk is 1; on failure setChecked(cantalk !=
        // 1) sets it to false. Because the switch is not pressed at that moment, the revert does
        // not trigger another request.
        int cantalk = swStopSend.isChecked() ? 1 : 0;
        String token = DataManager.getInstance().readToken(mActivity);
        ModifyGroupCantalkReq param = new ModifyGroupCantalkReq(cantalk, mGroupId, token);
        HttpUtils.postJson(Consts.MODIFY_GROUP, param, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                swStopSend.setChecked(cantalk != 1);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "设置成功");
                } else {
                    ResultBase.handleError(mActivity, response);
                    swStopSend.setChecked(cantalk != 1);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same endpoint as changeGroupCanTalk, but carries only the add-friend flag (checked = 1). A
     * failure puts the switch and the adapter flag back.
     */
    private void changeGroupAddFriend() {
        // Read after the switch has changed, so canadd is the value just chosen: 1 when checked, 0
        // when not.
        int canadd = swCanAddFriend.isChecked() ? 1 : 0;
        String token = DataManager.getInstance().readToken(mActivity);
        ModifyGroupAddFriendReq param = new ModifyGroupAddFriendReq(canadd, mGroupId, token);
        HttpUtils.postJson(Consts.MODIFY_GROUP, param, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                swCanAddFriend.setChecked(canadd != 1);
                // canadd is only 0 or 1, so 1 - canadd is the previous value: a failed attempt to
                // enable gives 0, matching the unchecked switch.
                mAdapter.setIsCanAddFriend(1 - canadd);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "设置成功");
                } else {
                    ResultBase.handleError(mActivity, response);
                    swCanAddFriend.setChecked(canadd != 1);
                    mAdapter.setIsCanAddFriend(1 - canadd);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void changeGroup() {
        int cantalk = swStopSend.isChecked() ? 1 : 0;
        int canadd = swCanAddFriend.isChecked() ? 1 : 0;

        String token = DataManager.getInstance().readToken(mActivity);
        ModifyGroupReq param = new ModifyGroupReq(cantalk, canadd, mGroupId, token);
        HttpUtils.postJson(Consts.MODIFY_GROUP, param, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "设置成功");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setGroupInfoView(boolean getServerData) {
        // The callback replaces mGroupInfo and redraws every part of the screen that depends on
        // it; onError leaves the earlier display untouched.
        DataManager.getInstance().getGroupInfo(mActivity, mGroupId, getServerData, new DataManager.OnGetInfoCallBack<GroupInfo>() {
            @Override
            public void onResponse(GroupInfo groupInfo) {
                mGroupInfo = groupInfo;
                tvTitle.setText("聊天信息(" + mGroupInfo.getMemberQuantity() + ")");
                // The list is cleared and refilled in place instead of being replaced, because the
                // adapter holds a reference to this exact list.
                mDataList.clear();
                mDataList.addAll(mGroupInfo.getMembers());
                Collections.sort(mDataList, new Comparator<UserInfo>() {
                    @Override
                    public int compare(UserInfo o1, UserInfo o2) {
                        // Grade 0 is the owner (any non-zero isMaster), 1 is an admin, 2 is
                        // everyone else. Example: members [plain, admin, owner] have grades [2, 1,
                        // 0] and sort to [owner, admin, plain]. Collections.sort is stable, so
                        // members of equal grade keep the order the server sent.
                        int o1Grade = o1.getIsMaster() != 0 ? 0 : o1.getIsAdmin() != 0 ? 1 : 2;
                        int o2Grade = o2.getIsMaster() != 0 ? 0 : o2.getIsAdmin() != 0 ? 1 : 2;
                        return o1Grade - o2Grade;
                    }
                });

                // Role flags are set before notifyDataSetChanged because getCount and getView
                // branch on them; they decide whether the grid ends with one extra cell or two.
                mAdapter.setIsMaster(mGroupInfo.getAmIMaster() == 1);
                mAdapter.setIsAdmin(mGroupInfo.getAmIAdmin() == 1);
                mAdapter.setIsCanAddFriend(mGroupInfo.getIsAddFriend());
                mAdapter.notifyDataSetChanged();
                // These rows show only for the owner or an admin, and are hidden again when a
                // reload finds the role gone.
                if (mGroupInfo.getAmIMaster() == 1 ||
                        mGroupInfo.getAmIAdmin() == 1) {

                    ivNotice.setVisibility(View.VISIBLE);
                    tvGroupNotice.setVisibility(View.VISIBLE);
                    flytGroupManage.setVisibility(View.VISIBLE);
                    flytCanAddFriend.setVisibility(View.VISIBLE);
                    flytStopSend.setVisibility(View.VISIBLE);
                    // These setChecked calls are made without a touch, so the switch listeners'
                    // isPressed checks keep them from sending anything back to the server.
                    swCanAddFriend.setChecked(mGroupInfo.getIsAddFriend() == 1);
                    swStopSend.setChecked(mGroupInfo.getIsCanTalk() == 1);
                    // An empty or null notice shows a fixed placeholder text instead of a blank
                    // row.
                    if (!TextUtils.isEmpty(mGroupInfo.getGroupNotice())) {
                        tvGroupNotice.setText(mGroupInfo.getGroupNotice());
                    } else {
                        tvGroupNotice.setText("未设置");
                    }
                } else {
                    ivNotice.setVisibility(View.GONE);
                    tvGroupNotice.setVisibility(View.GONE);
                    flytGroupManage.setVisibility(View.GONE);
                    flytCanAddFriend.setVisibility(View.GONE);
                    flytStopSend.setVisibility(View.GONE);
                }
                tvGroupName.setText(mGroupInfo.getGroupName());
                tvMyGroupNickName.setText(mGroupInfo.getMyNickNameInGroup());
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Grid adapter for the member cells and the trailing add/delete cells. Positions below
     * mDataList.size() are members, and the one or two positions after them are action cells.
     */
    public static class GroupMembersAdapter extends BaseAdapter {
        private BaseActivity mContext;
        private boolean mIsMaster = false;
        private boolean mIsAdmin = false;
        private List<UserInfo> mDataList;
        private String mGroupId;
        /**
         * 1 lets a member tap open that member's contact page, 0 blocks it with a toast. The
         * activity sets it from group info and from the add-friend switch.
         */
        private int isCanAddFriend = 0;

        public GroupMembersAdapter(BaseActivity context, String groupId, List<UserInfo> dataList) {
            mContext = context;
            mDataList = dataList;
            mGroupId = groupId;
        }

        public void setIsCanAddFriend(int isCanAddFriend) {
            this.isCanAddFriend = isCanAddFriend;
        }

        public void setIsMaster(boolean isMaster) {
            this.mIsMaster = isMaster;
        }

        public void setIsAdmin(boolean isAdmin) {
            mIsAdmin = isAdmin;
        }

        // 成员之后追加“添加”格，群主和管理员再追加“删除”格
        @Override
        public int getCount() {
            if (!mIsMaster && !mIsAdmin) {
                return mDataList.size() + 1;
            }
            return mDataList.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * Position doubles as the id; the adapter has no separate item ids.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled: a new cell is inflated and gets its holder stored as a tag,
            // while a reused cell yields the holder stored earlier. Every field is therefore set
            // again below for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.itemgird_group_member, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Example with 5 members and the user as admin: getCount is 7, position 6 is the
            // delete cell and position 5 is the add cell. For a plain member getCount is 6 and
            // position 5 is the add cell.
            if (mIsMaster || mIsAdmin) {
                if (position == getCount() - 1) {
                    holder.llytMember.setVisibility(View.GONE);
                    holder.flytAddDelete.setVisibility(View.VISIBLE);
                    holder.ivOption.setImageResource(R.mipmap.del_img);
                } else if (position == getCount() - 2) {
                    holder.llytMember.setVisibility(View.GONE);
                    holder.flytAddDelete.setVisibility(View.VISIBLE);
                    holder.ivOption.setImageResource(R.mipmap.add_img);
                } else {
                    holder.llytMember.setVisibility(View.VISIBLE);
                    holder.flytAddDelete.setVisibility(View.GONE);
                }
            } else {
                if (position == getCount() - 1) {
                    holder.llytMember.setVisibility(View.GONE);
                    holder.flytAddDelete.setVisibility(View.VISIBLE);
                    holder.ivOption.setImageResource(R.mipmap.add_img);
                } else {
                    holder.llytMember.setVisibility(View.VISIBLE);
                    holder.flytAddDelete.setVisibility(View.GONE);
                }
            }

            // Member data is drawn only for positions below the action cells, so mDataList.get
            // never receives the index of an action cell.
            if ((mIsMaster || mIsAdmin)) {
                if (position < getCount() - 2) {
                    UserInfo info = mDataList.get(position);
                    BitmapUtils.displayGroupAvatar(mContext, info.getHeadPortrait(), holder.rivAvatar);
                    // The label prefers the note name, then the in-group nickname, then the
                    // account nickname; the same order is used when a member is tapped.
                    String showName = "";
                    if (!TextUtils.isEmpty(info.getNoteName())) {
                        showName = info.getNoteName();
                    } else if (!TextUtils.isEmpty(info.getNickNameInGroup())) {
                        showName = info.getNickNameInGroup();
                    } else {
                        showName = info.getNickName();
                    }
                    holder.tvNickname.setText(showName);
                    // The tag image appears only when the flag equals 1, while the sort in
                    // setGroupInfoView treats any non-zero value as owner or admin.
                    if (info.getIsMaster() == 1) {
                        holder.tvTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setImageResource(R.mipmap.tag_master);
                    } else if (info.getIsAdmin() == 1) {
                        holder.tvTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setImageResource(R.mipmap.tag_admin);
                    } else {
                        holder.tvTag.setVisibility(View.GONE);
                    }
                }
            } else {
                if (position < getCount() - 1) {
                    UserInfo info = mDataList.get(position);
                    BitmapUtils.displayGroupAvatar(mContext, info.getHeadPortrait(), holder.rivAvatar);
                    String showName = "";
                    if (!TextUtils.isEmpty(info.getNoteName())) {
                        showName = info.getNoteName();
                    } else if (!TextUtils.isEmpty(info.getNickNameInGroup())) {
                        showName = info.getNickNameInGroup();
                    } else {
                        showName = info.getNickName();
                    }
                    holder.tvNickname.setText(showName);
                    if (info.getIsMaster() == 1) {
                        holder.tvTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setImageResource(R.mipmap.tag_master);
                    } else if (info.getIsAdmin() == 1) {
                        holder.tvTag.setVisibility(View.VISIBLE);
                        holder.tvTag.setImageResource(R.mipmap.tag_admin);
                    } else {
                        holder.tvTag.setVisibility(View.GONE);
                    }
                }
            }
            // A new listener is set on every bind, so a recycled cell always acts for its current
            // position.
            final int finalPosition = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branches compare against getCount() at tap time. The order matters: the
                    // owner/admin action cells are tested before the plain-member add cell and
                    // before member cells.
                    if ((mIsMaster || mIsAdmin) && finalPosition == getCount() - 1) {
                        // 踢人
                        ArrayList<SortSelectFriend> list = new ArrayList<>();
                        String userId = DataManager.getInstance().getUserId(mContext);
                        for (UserInfo info : mDataList) {
                            SortSelectFriend sortSelectFriend = new SortSelectFriend();
                            if (userId.equals(info.getUserId())) {
                                // 自己不可勾选
                                sortSelectFriend.setCanSelect(false);
                                sortSelectFriend.setSelected(false);
                            }
                            sortSelectFriend.setUserInfo(info);
                            list.add(sortSelectFriend);
                        }
                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", list);

                        mContext.startActivityForResult(intent, 1);
                    } else if ((mIsMaster || mIsAdmin) && finalPosition == getCount() - 2) {
                        // Friends who are already members are marked selected and cannot be
                        // changed, so the picker can add only new people.
                        List<UserInfo> friendList = DataManager.getInstance().getFriendList(mContext, false, null, true);
                        ArrayList<SortSelectFriend> list = new ArrayList<>();
                        for (UserInfo info : friendList) {
                            SortSelectFriend sortSelectFriend = new SortSelectFriend();
                            for (UserInfo member : mDataList) {
                                if (info.getUserId().equals(member.getUserId())) {
                                    sortSelectFriend.setCanSelect(false);
                                    sortSelectFriend.setSelected(true);
                                    break;
                                }
                            }
                            sortSelectFriend.setUserInfo(info);
                            list.add(sortSelectFriend);
                        }
                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", list);
                        mContext.startActivityForResult(intent, 1);
                    } else if (!mIsMaster && !mIsAdmin && finalPosition == getCount() - 1) {
                        List<UserInfo> friendList = DataManager.getInstance().getFriendList(mContext, false, null, true);
                        ArrayList<SortSelectFriend> list = new ArrayList<>();
                        for (UserInfo info : friendList) {
                            SortSelectFriend sortSelectFriend = new SortSelectFriend();
                            for (UserInfo member : mDataList) {
                                if (info.getUserId().equals(member.getUserId())) {
                                    sortSelectFriend.setCanSelect(false);
                                    sortSelectFriend.setSelected(true);
                                    break;
                                }
                            }
                            sortSelectFriend.setUserInfo(info);
                            list.add(sortSelectFriend);
                        }
                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", list);
                        mContext.startActivityForResult(intent, 1);
                    } else if (((mIsMaster || mIsAdmin) && finalPosition < getCount() - 2) ||
                            (!(mIsMaster || mIsAdmin) && finalPosition < getCount() - 1)) {
                        // With add-friend turned off, a tap on any member, including the user's
                        // own cell, shows a toast and opens nothing.
                        if (isCanAddFriend == 0) {
                            ToastUtils.showShort(mContext, "该群无法添加好友。");
                            return;
                        }
                        Intent intent = new Intent(mContext, ContactInfoActivity.class);
                        UserInfoBrief userInfoBrief = new UserInfoBrief();
                        // finalPosition is below the member count here because of the range test
                        // above, so the get is within bounds.
                        UserInfo userInfo = mDataList.get(finalPosition);
                        userInfoBrief.setUserId(userInfo.getUserId());
                        String showName = "";
                        if (!TextUtils.isEmpty(userInfo.getNoteName())) {
                            showName = userInfo.getNoteName();
                        } else if (!TextUtils.isEmpty(userInfo.getNickNameInGroup())) {
                            showName = userInfo.getNickNameInGroup();
                        } else {
                            showName = userInfo.getNickName();
                        }
                        userInfoBrief.setShowName(showName);
                        userInfoBrief.setGroupId(mGroupId);
                        userInfoBrief.setHeadPortrait(userInfo.getHeadPortrait());
                        intent.putExtra("user_info_brief", userInfoBrief);
                        // Always true at this point, since a value of 0 returned earlier.
                        intent.putExtra("is_need_show_add", isCanAddFriend == 1);
                        mContext.startActivityForResult(intent, 1);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one cell's views so a recycled cell skips the id lookups; tvTag is an ImageView
         * despite its name.
         */
        static class ViewHolder {
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.llyt_member)
            LinearLayout llytMember;
            @BindView(R.id.iv_option)
            ImageView ivOption;
            @BindView(R.id.flyt_add_delete)
            FrameLayout flytAddDelete;
            @BindView(R.id.tv_tag)
            ImageView tvTag;

            /**
             * Fills the annotated fields from the inflated cell view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick({R.id.llyt_back, R.id.flyt_group_name, R.id.flyt_group_code, R.id.flyt_group_notice,
            R.id.flyt_group_manage, R.id.flyt_my_group_nick_name, R.id.flyt_search_chat_record,
            R.id.flyt_clear_chat_record, R.id.flyt_complain, R.id.tv_quite})
    public void onViewClicked(View view) {
        // One handler serves all ten clickable rows and tells them apart by view id.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_group_name:
                if (mGroupInfo == null) break;
                Intent toEdit = new Intent(mActivity, EditNameActivity.class);
                toEdit.putExtra("name", mGroupInfo.getGroupName());
                toEdit.putExtra("type", 3);
                toEdit.putExtra("id", mGroupInfo.getGroupId());
                // Request code 1, like the other sub-screens, so a RESULT_OK return reloads the
                // group info.
                startActivityForResult(toEdit, 1);
                break;
            case R.id.flyt_group_code:
                if (mGroupInfo == null) break;
                Intent toGroupCode = new Intent(mActivity, GroupQRCardActivity.class);
                // The current GroupInfo is passed in the intent; the sub-screen gets it as it was
                // when the row was tapped.
                toGroupCode.putExtra("group_info", mGroupInfo);
                startActivity(toGroupCode);
                break;
            case R.id.flyt_group_notice:
                if (mGroupInfo == null) break;
                // The notice row is hidden from plain members, but this check still shows an alert
                // instead of opening the editor for them.
                if (mGroupInfo.getAmIMaster() == 1 ||
                        mGroupInfo.getAmIAdmin() == 1) {
                    Intent toGroupNotice = new Intent(mActivity, GroupNoticeActivity.class);
                    toGroupNotice.putExtra("group_info", mGroupInfo);
                    startActivityForResult(toGroupNotice, 1);
                } else {
                    CustomDialog.alert(mActivity, "只有群主和管理员可以编辑公告", "知道了", null).show();
                }
                break;
            case R.id.flyt_group_manage:
                if (mGroupInfo == null) break;
                Intent toGroupManage = new Intent(mActivity, GroupManageActivity.class);
                toGroupManage.putExtra("group_info", mGroupInfo);
                startActivityForResult(toGroupManage, 1);
                break;
            case R.id.flyt_my_group_nick_name:
                if (mGroupInfo == null) break;
                Intent toEditNickname = new Intent(mActivity, EditNameActivity.class);
                toEditNickname.putExtra("name", mGroupInfo.getMyNickNameInGroup());
                toEditNickname.putExtra("type", 4);
                toEditNickname.putExtra("id", mGroupInfo.getGroupId());
                startActivityForResult(toEditNickname, 1);
                break;
            case R.id.flyt_search_chat_record:
                // Needs only mGroupId, so, unlike the rows above, this one works before the group
                // info has loaded.
                Intent intent = new Intent(mActivity, SearchChatRecordActivity.class);
                intent.putExtra("id", mGroupId);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.flyt_clear_chat_record:
                CustomDialog.alert(mActivity, "确定要清空聊天记录?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The toast is shown before clearConversion is called and does not wait
                        // for any result from it.
                        ToastUtils.showShort(mActivity, "清空成功");
                        CommonOperation.getInstance().clearConversion(Conversation.ConversationType.GROUP, mGroupId);
                    }
                }).show();
                break;
            case R.id.flyt_complain:
                Intent feed = new Intent(mActivity, FeedBackActivity.class);
                feed.putExtra("type", 2);
                feed.putExtra("id", mGroupId);
                startActivity(feed);
                break;
            case R.id.tv_quite:
                // Leaving happens only when the dialog's button callback runs; closing the dialog
                // any other way leaves the group unchanged.
                CustomDialog.alert(mActivity, "退群后不再接受此群聊消息", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        leaveGroup();
                    }
                }).show();
                break;
        }
    }

    private void leaveGroup() {
        // Shown before the request and dismissed in onFinish.
        mDlgSubmit.show();
        HttpUtils.RequestParams params = new HttpUtils.RequestParams("groupId", mGroupId);
        HttpUtils.get(mActivity, Consts.LEAVE_GROUP_PATH, params, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // On success the local group conversation is cleared, an UpdateGroupInfo event
                    // is posted, MainActivity is opened and this screen finishes. On failure the
                    // user stays here and handleError reports the response.
                    CommonOperation.getInstance().clearConversion(Conversation.ConversationType.GROUP, mGroupId);
                    EventBus.getDefault().post(new EventType.UpdateGroupInfo(true, false, false));
                    startActivity(new Intent(mActivity, MainActivity.class));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: a RESULT_OK return from any child started here reloads
        // the info from the server, and a cancel keeps what is shown.
        if (resultCode == RESULT_OK) {
            setGroupInfoView(true);
        }
    }
}
