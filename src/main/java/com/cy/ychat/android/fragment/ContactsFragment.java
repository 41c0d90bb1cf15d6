/*
 * Shows the signed-in user's friends as a list sorted by pinyin letter, with a header row of
 * shortcuts and a side letter bar that jumps through the list. The fragment owns mDataList and
 * hands that same list object to ContactsAdapter, so a friend-list reply from DataManager is
 * written into it in place and then the adapter is notified. getSortData gives each UserInfo a
 * letter, sorts the rows and rebuilds the index bar, and the adapter uses those letters to decide
 * which rows show a letter heading. Between registration in onViewCreated and removal in
 * onDestroyView, EventBus events reload the friend list or refresh the new-friend badge.
 */
package com.cy.ychat.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.AddFriendNewFriendListActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.GroupListActivity;
import com.cy.ychat.android.activity.conversion.SearchAllActivity;
import com.cy.ychat.android.common.CharacterParser;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.common.PinyinComparator;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.SortModelUser;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.view.CustomIndexBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsFragment extends BaseFragment {


    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.cub_index)
    CustomIndexBar cubIndex;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;

    /**
     * Shared with mAdapter by reference, so it must be changed in place with clear then addAll and
     * never reassigned, or the adapter keeps showing the old rows.
     */
    private List<SortModelUser> mDataList = new ArrayList<>();
    private ViewHolder mViewHolder;
    private ContactsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView, so a fragment whose
        // view is made again is registered only once.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a sign-in or sign-out elsewhere takes effect when the
        // fragment returns; the header lives inside lvData and is hidden with it.
        if (DataManager.getInstance().readToken(getActivity()) != null) {
            cubIndex.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.VISIBLE);
        } else {
            cubIndex.setVisibility(View.GONE);
            lvData.setVisibility(View.GONE);
        }
    }

    private void init() {
        // The letter bar shows the letter being touched in tvDialog.
        cubIndex.setTextView(tvDialog);

        mAdapter = new ContactsAdapter(mActivity, mDataList);
        lvData.setAdapter(mAdapter);

        // The header takes lvData as parent only for layout params and is not attached yet;
        // addHeaderView below attaches it as list position 0, which shifts every contact row down
        // by one.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.header_contacts, lvData, false);
        mViewHolder = new ViewHolder(headView);

        mViewHolder.flytSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchAllActivity.class));
            }
        });
        mViewHolder.flytNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the new-friend list also clears the contacts alert on the host, which
                // requires the host activity to be a MainActivity or the cast fails.
                startActivity(new Intent(mActivity, AddFriendNewFriendListActivity.class));
                ((MainActivity) mActivity).setContactsAlertVisibility(false);
            }
        });
        mViewHolder.flytGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, GroupListActivity.class));
            }
        });
        mViewHolder.flytInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares an invitation web page to the WEIXIN platform; each outcome of the share
                // only shows a toast.
                UMWeb web = new UMWeb("http://www.baidu.com");
                web.setTitle("邀请你使用购聊");
                web.setThumb(new UMImage(mActivity, R.mipmap.app_icon));
                web.setDescription("我正在使用购聊，你也来下载吧！");
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(mActivity, "取消分享", Toast.LENGTH_LONG).show();
                            }
                        })
                        .share();
            }
        });
        mViewHolder.flytQrScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the camera check fails nothing is launched and the user has to tap again;
                // request code 17 is the one onActivityResult reads the scan result for.
                if (!mActivity.checkPermissionCamera()) {
                    return;
                }
                startActivityForResult(new Intent(mActivity, QRReaderActivity.class), 17);
            }
        });

        lvData.addHeaderView(headView);
        // The first char of the reported letter is passed as a character code and matched against
        // the first char of each row's letter.
        cubIndex.setOnTouchingLetterChangedListener(new CustomIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(int actionId, String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // The +1 skips the header row: if the first C row is adapter index 4, the list
                // selects position 5. A letter with no rows gives -1 and leaves the list where it
                // is.
                if (position != -1)
                    lvData.setSelection(position + 1);
                // actionId 0 sends the list to the header at position 0, overriding any letter
                // jump made just above.
                if (actionId == 0)
                    lvData.setSelection(0);
            }
        });

        // Loads friends as soon as the view is set up; the same call runs again on each
        // UpdateFriendsList event.
        setFriendListView(true);
    }

    /**
     * Asks DataManager for the friend list, passing isNew and true through unchanged, and on reply
     * rebuilds the sorted rows; an error leaves the rows it already had.
     */
    public void setFriendListView(boolean isNew) {
        DataManager.getInstance().getFriendList(mActivity, isNew, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
            @Override
            public void onResponse(List<UserInfo> result) {
                mDataList.clear();
                mDataList.addAll(getSortData(result));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        }, true);
    }

    /**
     * Reloads the whole friend list whenever an UpdateFriendsList event is posted.
     */
    public void onEventMainThread(EventType.UpdateFriendsList event) {
        setFriendListView(true);
    }

    /**
     * Counts the items whose making status is 0 and whose isSender is 0 and shows that count as
     * the badge on the new-friend header row: three items of which two have both fields 0 give the
     * badge text 2.
     */
    public void onEventMainThread(EventType.UpdateNewFriendsList event) {
        DataManager.getInstance().getNewFriendList(mActivity, true, new DataManager.OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>>() {
            @Override
            public void onResponse(List<ResultNewFriend.NewFriendItem> result) {
                int count = 0;
                for (ResultNewFriend.NewFriendItem item : result) {
                    if (item.getMakingStatus() == 0 && item.getIsSender() == 0)
                        count++;
                }

                // The badge only flips between VISIBLE and INVISIBLE, so a hidden badge keeps its
                // space in the layout; a badge in any other state is left as it is.
                if (count == 0) {
                    if (mViewHolder.tvNewFriend.getVisibility() == View.VISIBLE)
                        mViewHolder.tvNewFriend.setVisibility(View.INVISIBLE);
                } else {
                    if (mViewHolder.tvNewFriend.getVisibility() == View.INVISIBLE)
                        mViewHolder.tvNewFriend.setVisibility(View.VISIBLE);
                    mViewHolder.tvNewFriend.setText(String.valueOf(count));
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * The display name is the note name when it is non-null, otherwise the nickname. The first
     * pinyin character becomes the letter: "zhang" gives "Z", and a leading digit or symbol, or an
     * empty name, gives "#". As a side effect, the index bar is rebuilt from the same sorted list
     * so the bar and the rows agree.
     */
    private List<SortModelUser> getSortData(List<UserInfo> data) {
        List<SortModelUser> sortList = new ArrayList<>();
        for (UserInfo useritem : data) {
            SortModelUser sortModel = new SortModelUser();
            sortModel.setUserInfo(useritem);
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSelling(useritem.getNoteName() == null ? useritem.getNickName() : useritem.getNoteName());
            // The empty check has to come first, because substring(0, 1) on an empty string would
            // throw.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]|[a-z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            sortList.add(sortModel);
        }
        // Sorting comes before the index list is built and before the rows are returned, because
        // both the index bar and the adapter's letter headings assume that rows with the same
        // letter sit next to each other.
        Collections.sort(sortList, new PinyinComparator());
        cubIndex.setIndexList(getIndexListBySortModel(sortList));
        return sortList;
    }

    /**
     * Collapses the sorted letters into their runs while keeping list order: letters A, A, C, C, D
     * give A, C, D. A letter that shows up in two separate runs is listed twice, so the input must
     * already be sorted; an empty list gives an empty index.
     */
    public List<String> getIndexListBySortModel(List<SortModelUser> sortModels) {
        List<String> indexList = new ArrayList<>();
        for (int i = 0; i < sortModels.size(); i++) {
            String letter = sortModels.get(i).getLetters();
            if (i == 0) {
                indexList.add(letter);
            } else {
                if (!sortModels.get(i - 1).getLetters().equals(letter)) {
                    indexList.add(letter);
                }
            }
        }
        return indexList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 17:
                // The scanned text from the result extra is passed to AppManager to act on.
                AppManager.getInstance().handlerQRResult(mActivity, data.getStringExtra("result"));
                break;
        }
    }

    /**
     * Binds the header row's shortcut views; the instance is kept in mViewHolder so the new-friend
     * badge can be updated later.
     */
    static class ViewHolder {
        @BindView(R.id.flyt_search)
        FrameLayout flytSearch;
        @BindView(R.id.tv_new_friend)
        TextView tvNewFriend;
        @BindView(R.id.flyt_new_friend)
        FrameLayout flytNewFriend;
        @BindView(R.id.flyt_group)
        FrameLayout flytGroup;
        @BindView(R.id.flyt_invite)
        FrameLayout flytInvite;
        @BindView(R.id.flyt_qr_scan)
        FrameLayout flytQrScan;

        ViewHolder(View headView) {
            ButterKnife.bind(this, headView);
        }
    }

    /**
     * Renders the shared SortModelUser list, which it reads but never changes.
     */
    public static class ContactsAdapter extends BaseAdapter {

        private Activity mActivity;
        private List<SortModelUser> mDataList;

        public ContactsAdapter(Activity activity, List<SortModelUser> data) {
            mActivity = activity;
            mDataList = data;
        }


        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_contacts, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SortModelUser item = mDataList.get(position);
            int section = getSectionForPosition(position);
            // A row shows its letter heading only if it is the first row with that letter: for
            // rows Amy (A), Andy (A) and Ben (B), rows 0 and 2 get a heading. Each check scans
            // from the top, so binding one row takes time that grows with the list size.
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(item.getLetters());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            // Uses the same display-name rule as getSortData, so the name shown matches the name
            // the row was sorted by.
            final String showName = item.getUserInfo().getNoteName() == null ? item.getUserInfo().getNickName() : item.getUserInfo().getNoteName();
            holder.tvName.setText(showName);
            BitmapUtils.displayAvatar(mActivity, item.getUserInfo().getHeadPortrait(), holder.rivAvatar);
            // The listener is set again on each bind so that a recycled view opens this row's
            // contact; it passes id, display name and avatar inside a UserInfoBrief.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);
                    UserInfoBrief brief = new UserInfoBrief();
                    brief.setUserId(item.getUserInfo().getUserId());
                    brief.setShowName(showName);
                    brief.setHeadPortrait(item.getUserInfo().getHeadPortrait());
                    intent.putExtra("user_info_brief", brief);
                    mActivity.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * sectionIndex is a character code, not an index: 66 (B) returns the first row whose
         * letter starts with B, or -1 if there is none.
         */
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String letters = mDataList.get(i).getLetters();
                if (sectionIndex == letters.charAt(0)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns the char code of the row's letter, which is the value getPositionForSection
         * expects.
         */
        private int getSectionForPosition(int position) {
            return mDataList.get(position).getLetters().charAt(0);
        }

        /**
         * Binds the avatar, name and letter-heading views of one contact row and is stored as the
         * row view's tag for reuse.
         */
        static class ViewHolder {
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_letter)
            TextView tvLetter;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
