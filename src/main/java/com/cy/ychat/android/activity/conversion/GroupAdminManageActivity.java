/*
 * Shows a group's administrators in a grid, and for the group master adds two cells that open a
 * picker to add or remove administrators. On creation it reads the group id from the launching
 * intent, builds the adapter over two lists it shares with the activity, and fetches the group
 * through DataManager. The callback refills those lists in place, so the adapter shows the new
 * data once notified. Any RESULT_OK that comes back from a screen started here causes a refetch.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.GridViewForScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupAdminManageActivity extends BaseActivity {

    @BindView(R.id.gav_members)
    GridViewForScrollView gvMembers;

    public static final String GROUP_ID = "group_id";

    private GroupInfo mGroupInfo;
    /**
     * Members whose admin flag is non-zero, in the order getMembers returns them; each one gets a
     * member cell in the grid.
     */
    private List<UserInfo> mDataList = new ArrayList<>();
    /**
     * Members who are neither admin nor master; the add cell offers these as candidates.
     */
    private List<UserInfo> mMemberList = new ArrayList<>();
    private GroupMembersAdapter mAdapter;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_admin_manage);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        // The adapter keeps references to these two lists, not copies. The clear-and-refill in the
        // fetch callback is therefore what changes what the grid shows.
        mAdapter = new GroupMembersAdapter(mActivity, mGroupId, mDataList, mMemberList);
        gvMembers.setAdapter(mAdapter);

        setGroupInfoView(true);
    }

    /**
     * Fetches the group and rebuilds the grid data, passing the boolean to DataManager unchanged.
     * Both lists are cleared before refilling, so repeated calls never duplicate entries.
     */
    private void setGroupInfoView(boolean isNeedReget) {
        DataManager.getInstance().getGroupInfo(mActivity, mGroupId, isNeedReget, new DataManager.OnGetInfoCallBack<GroupInfo>() {
            @Override
            public void onResponse(GroupInfo info) {
                mGroupInfo = info;
                mDataList.clear();
                mMemberList.clear();
                for (UserInfo userInfo : mGroupInfo.getMembers()) {
                    // Any non-zero admin flag sends a member to the admin list; of the rest, only
                    // those whose master flag is 0 become add candidates. Example: master M, admin
                    // A and plain member P give admins [A] and candidates [P], and M lands in
                    // neither list unless M also carries the admin flag.
                    if (userInfo.getIsAdmin() != 0) {
                        mDataList.add(userInfo);
                    } else {
                        if (userInfo.getIsMaster() == 0) {
                            mMemberList.add(userInfo);
                        }
                    }
                }
                // The role flags must be set before notifyDataSetChanged, because getCount and
                // getView read mIsMaster to decide whether the two extra cells exist.
                mAdapter.setIsMaster(mGroupInfo.getAmIMaster() == 1);
                mAdapter.setIsAdmin(mGroupInfo.getAmIAdmin() == 1);
                mAdapter.setIsCanAddFriend(mGroupInfo.getIsAddFriend());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(mActivity, "获取群信息失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setGroupInfoView(true);
        }
    }

    /**
     * Grid adapter over the admin list. When the viewer is master, it appends an add cell and a
     * remove cell after the admins. Role and add-friend settings arrive through setters and take
     * effect on the next redraw.
     */
    public static class GroupMembersAdapter extends BaseAdapter {

        private boolean mIsMaster = false;
        private boolean mIsAdmin = false;
        private BaseActivity mContext;
        private List<UserInfo> mDataList;
        private List<UserInfo> mMemberList;
        private int isCanAddFriend = 0;

        public void setIsCanAddFriend(int isCanAddFriend) {
            this.isCanAddFriend = isCanAddFriend;
        }

        private String mGroupId;

        public GroupMembersAdapter(BaseActivity context, String groupId, List<UserInfo> dataList, List<UserInfo> memberList) {
            this.mContext = context;
            this.mDataList = dataList;
            this.mMemberList = memberList;
            this.mGroupId = groupId;
        }

        public void setIsMaster(boolean isMaster) {
            this.mIsMaster = isMaster;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.mIsAdmin = isAdmin;
        }

        @Override
        public int getCount() {
            // Example: with 3 admins, a master sees 5 cells: positions 0 to 2 are admins, 3 is the
            // add cell and 4 is the remove cell. Anyone else sees 3 cells.
            return mIsMaster ? mDataList.size() + 2 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            final GroupDetailActivity.GroupMembersAdapter.ViewHolder vh;
            // Cells are recycled. A new cell is inflated only when no convertView is given, and
            // its holder is stored as the view tag so later reuses skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.itemgird_group_member, parent, false);
                vh = new GroupDetailActivity.GroupMembersAdapter.ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (GroupDetailActivity.GroupMembersAdapter.ViewHolder) convertView.getTag();
            }

            // The master sees two extra cells at the end: add and remove
            if (mIsMaster) {
                // The last position is the remove cell and the one before it is the add cell. Both
                // hide the member layout and show the option icon instead.
                if (pos == getCount() - 1) {
                    vh.llytMember.setVisibility(View.GONE);
                    vh.flytAddDelete.setVisibility(View.VISIBLE);
                    vh.ivOption.setImageResource(R.mipmap.del_img);
                } else if (pos == getCount() - 2) {
                    vh.llytMember.setVisibility(View.GONE);
                    vh.flytAddDelete.setVisibility(View.VISIBLE);
                    vh.ivOption.setImageResource(R.mipmap.add_img);
                } else {
                    vh.llytMember.setVisibility(View.VISIBLE);
                    vh.flytAddDelete.setVisibility(View.GONE);

                }
            } else {
                vh.llytMember.setVisibility(View.VISIBLE);
                vh.flytAddDelete.setVisibility(View.GONE);
            }

            // Only admin positions read mDataList, so the two extra cells never index past its
            // end. With 3 admins and a master, positions 3 and 4 fail this test.
            if ((mIsMaster && pos < getCount() - 2) || (!mIsMaster && pos < getCount())) {
                UserInfo item = mDataList.get(pos);
                BitmapUtils.displayGroupAvatar(mContext, item.getHeadPortrait(), vh.rivAvatar);
                // The display name falls back in order: note name, then in-group nickname, then
                // nickname, each skipped when empty or null.
                String showName = !TextUtils.isEmpty(item.getNoteName())
                        ? item.getNoteName()
                        : !TextUtils.isEmpty(item.getNickNameInGroup()) ? item.getNickNameInGroup() : item.getNickName();
                vh.tvNickname.setText(showName);
                // An entry with both flags ends up with the admin tag, because that check runs
                // second.
                if (item.getIsMaster() == 1) {
                    vh.tvTag.setVisibility(View.VISIBLE);
                    vh.tvTag.setImageResource(R.mipmap.tag_master);
                }
                if (item.getIsAdmin() == 1) {
                    vh.tvTag.setVisibility(View.VISIBLE);
                    vh.tvTag.setImageResource(R.mipmap.tag_admin);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap handling follows the cell layout: remove cell, then add cell, then admin
                    // cells. All of a non-master's taps fall into the third branch.
                    if (mIsMaster && pos == getCount() - 1) {
                        // 移除
                        List<SortSelectFriend> friends = new ArrayList<>();
                        // Every admin is offered for removal. The current user's own entry is
                        // locked and left unselected, and the others keep SortSelectFriend's
                        // defaults.
                        String myId = DataManager.getInstance().getUserId(mContext);
                        for (UserInfo userInfo : mDataList) {
                            SortSelectFriend ssf = new SortSelectFriend();
                            if (myId.equals(userInfo.getUserId())) {
                                ssf.setCanSelect(false);
                                ssf.setSelected(false);
                            }
                            ssf.setUserInfo(userInfo);
                            friends.add(ssf);
                        }

                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        // Type 8 is sent from the remove cell. The picker's result returns to the
                        // hosting activity under request code 1.
                        intent.putExtra("type", 8);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", (Serializable) friends);
                        mContext.startActivityForResult(intent, 1);
                    } else if (mIsMaster && pos == getCount() - 2) {
                        // 添加
                        List<SortSelectFriend> friends = new ArrayList<>();
                        for (UserInfo info : mMemberList) {
                            SortSelectFriend ssf = new SortSelectFriend();
                            // A candidate whose user id already appears among the admins is shown
                            // preselected and locked; the inner loop stops at the first match.
                            for (UserInfo admin : mDataList) {
                                if (info.getUserId().equals(admin.getUserId())) {
                                    ssf.setCanSelect(false);
                                    ssf.setSelected(true);
                                    break;
                                }
                            }
                            ssf.setUserInfo(info);
                            friends.add(ssf);
                        }

                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 9);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", (Serializable) friends);
                        mContext.startActivityForResult(intent, 1);

                    } else if ((mIsMaster && pos < getCount() - 2) || (!mIsMaster && pos < getCount())) {
                        Intent intent = new Intent(mContext, ContactInfoActivity.class);
                        // Tapping an admin opens their contact page with a brief built from the
                        // same name fallback as the cell label, tagged with this group's id.
                        UserInfoBrief item = new UserInfoBrief();

                        UserInfo userInfo = mDataList.get(pos);
                        item.setUserId(userInfo.getUserId());
                        item.setShowName(!TextUtils.isEmpty(userInfo.getNoteName())
                                ? userInfo.getNoteName()
                                : !TextUtils.isEmpty(userInfo.getNickNameInGroup()) ? userInfo.getNickNameInGroup() : userInfo.getNickName());
                        item.setGroupId(mGroupId);
                        item.setHeadPortrait(userInfo.getHeadPortrait());
                        intent.putExtra("user_info_brief", item);
                        intent.putExtra("is_need_show_add", isCanAddFriend == 1);
                        mContext.startActivityForResult(intent, 1);
                    }
                }
            });
            return convertView;
        }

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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Every click closes the screen, whatever its id; the back row is the only view the binder
     * wires to this method.
     */
    @OnClick(R.id.llyta_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyta_back:
            default:
                finish();
                break;
        }
    }
}
