/*
 * Searches in two ways from one text box: typing filters the user's friends and groups on the
 * device, and the search-user button asks the server for one user and opens that user's profile.
 * At start, loadMyGroups fetches the group list into mGroups, and its callback re-runs filter with
 * the current text. filter rebuilds mDataList in place. ResultAdapter holds that same list, so
 * friends (UserInfo) and groups (GroupInfo) share one list view. ResultAdapter also handles row
 * taps, opening a profile or a group chat.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultGroupList;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** Finds a user on the server by phone or platform number, and my friends and groups by name. */
public class SearchAllActivity extends BaseActivity {

    /**
     * Groups the user belongs to, filled only by a successful loadMyGroups reply; until then
     * filtering can match friends only.
     */
    private final List<GroupInfo> mGroups = new ArrayList<>();
    /**
     * Rows on screen, a mix of UserInfo and GroupInfo; the adapter holds this very list object, so
     * it must be changed in place (clear/add) and never reassigned, or the list view would keep
     * showing the old rows.
     */
    private final List<Object> mDataList = new ArrayList<>();
    /**
     * Kept so filter can tell the list view the rows changed.
     */
    private ResultAdapter mAdapter;
    private EditText edtKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        edtKeyword = findViewById(R.id.edt_keyword);
        ListView lvData = findViewById(R.id.lv_data);
        // The same adapter is both the data source and the item-click listener, so row taps go to
        // ResultAdapter.onItemClick.
        lvData.setAdapter(mAdapter = new ResultAdapter(this, mDataList));
        lvData.setOnItemClickListener(mAdapter);
        // Reads the same box the filter uses; the trimmed text is the number sent to the server.
        findViewById(R.id.tv_search_user).setOnClickListener(v -> searchUser(edtKeyword.getText().toString().trim()));
        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text, so "  Li " filters for "Li".
                filter(s.toString().trim());
            }
        });
        // The reply can come after the user has typed, so filter runs again with the current text
        // and groups then appear among the matches.
        loadMyGroups(this, mGroups, () -> filter(edtKeyword.getText().toString().trim()));
    }

    /**
     * Rebuilds the rows from scratch: first the friends whose shown name or nickname contains the
     * keyword, then the groups whose name contains it, in the order each list gives them. Matching
     * is case-sensitive substring matching via String.contains. Example: a friend with note name
     * "Dad" and nickname "Wang" matches both "Da" and "Wa". An empty keyword leaves the list empty
     * rather than showing everyone.
     */
    private void filter(String keyword) {
        mDataList.clear();
        // The friend list is fetched on each call; a null result is treated as an empty list
        // below.
        List<UserInfo> friends = DataManager.getInstance().getFriendList(this, false, null, true);
        if (!keyword.isEmpty()) {
            for (UserInfo friend : friends == null ? new ArrayList<UserInfo>() : friends) {
                if (ResultAdapter.name(friend).contains(keyword) || friend.getNickName().contains(keyword)) {
                    mDataList.add(friend);
                }
            }
            for (GroupInfo group : mGroups) {
                // Groups without a name are skipped so contains is never called on null.
                if (group.getGroupName() != null && group.getGroupName().contains(keyword)) {
                    mDataList.add(group);
                }
            }
        }
        // Also runs for an empty keyword, so the cleared list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty string is rejected with a toast and no request is sent.
     */
    private void searchUser(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.showShort(this, "请输入手机号/平台号");
            return;
        }
        // Whatever was typed goes out as the "mobilePhone" parameter.
        HttpUtils.get(this, Consts.SEARCH_USER_PATH, new HttpUtils.RequestParams("mobilePhone", phone), new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultUserInfo result) {
                // A match opens that user's profile directly; server results never enter the list.
                if (result.isSuccessful()) {
                    ResultAdapter.open(mActivity, result.getData());
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Reads the groups I am in into {@code groups}, then runs {@code done}. */
    public static void loadMyGroups(final Activity activity, final List<GroupInfo> groups, final Runnable done) {
        // On a network error or a failed result, groups keeps its old contents and done never
        // runs.
        HttpUtils.get(activity, Consts.GET_MY_GROUP_LIST_PATH, new HttpUtils.ResultCallback<ResultGroupList>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(activity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultGroupList result) {
                if (result.isSuccessful()) {
                    // Clearing first makes a repeated load replace the list instead of appending
                    // duplicate rows.
                    groups.clear();
                    groups.addAll(result.getData());
                    // done runs only after groups holds the new data.
                    done.run();
                } else {
                    ResultBase.handleError(activity, result);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Rows of users and groups (the contacts row); a tap opens the user's profile or the group's chat. */
    public static class ResultAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final Activity mActivity;
        /**
         * The caller's list itself, so rows follow the caller's changes once notifyDataSetChanged
         * is called.
         */
        private final List<?> mDataList;

        public ResultAdapter(Activity activity, List<?> dataList) {
            mActivity = activity;
            mDataList = dataList;
        }

        /**
         * Only a null note name falls back to the nickname; a note name of "" is shown as it is,
         * blank.
         */
        static String name(UserInfo user) {
            return user.getNoteName() == null ? user.getNickName() : user.getNoteName();
        }

        /**
         * Opens ContactInfoActivity with a UserInfoBrief of id, shown name and avatar; it uses
         * name(), so the profile shows the same name as the row.
         */
        static void open(Activity activity, UserInfo user) {
            UserInfoBrief brief = new UserInfoBrief();
            brief.setUserId(user.getUserId());
            brief.setShowName(name(user));
            brief.setHeadPortrait(user.getHeadPortrait());
            activity.startActivity(new Intent(activity, ContactInfoActivity.class).putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief));
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids are not stable across filter calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows use the contacts layout; its letter header is hidden once at inflation, and
                // recycled views keep it hidden because nothing shows it again.
                convertView = mActivity.getLayoutInflater().inflate(R.layout.itemlist_contacts, parent, false);
                convertView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
            }
            Object item = mDataList.get(position);
            ImageView rivAvatar = convertView.findViewById(R.id.riv_avatar);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            // Any item that is not a UserInfo is cast to GroupInfo; filter only ever adds these
            // two types.
            if (item instanceof UserInfo) {
                BitmapUtils.displayAvatar(mActivity, ((UserInfo) item).getHeadPortrait(), rivAvatar);
                tvName.setText(name((UserInfo) item));
            } else {
                GroupInfo group = (GroupInfo) item;
                BitmapUtils.displayGroupAvatar(mActivity, group.getHeadPortrait(), rivAvatar);
                // Label is the group name followed by its member count, e.g. "Family(5)".
                tvName.setText(group.getGroupName() + "(" + group.getMemberQuantity() + ")");
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = mDataList.get(position);
            if (item instanceof UserInfo) {
                open(mActivity, (UserInfo) item);
            } else {
                GroupInfo group = (GroupInfo) item;
                // Opens the RongIM group chat, with the group id as target and the group name as
                // title.
                RongIM.getInstance().startConversation(mActivity, Conversation.ConversationType.GROUP, group.getGroupId(), group.getGroupName());
            }
        }
    }
}
