package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/** Friend requests I sent and received; a pending one I received opens the profile where it is accepted. */
public class AddFriendNewFriendListActivity extends BaseActivity {

    /**
     * Shared by the adapter and the click handler, and replaced in full on each load.
     */
    private final List<ResultNewFriend.NewFriendItem> mDataList = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_list);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        ListView lvData = findViewById(R.id.lv_data);
        // Rows are recycled: convertView is inflated only when null, and the avatar and all three
        // texts are set on every call, so no old row's content stays behind.
        lvData.setAdapter(mAdapter = new BaseAdapter() {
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.itemlist_new_friend, parent, false);
                }
                ResultNewFriend.NewFriendItem item = mDataList.get(position);
                BitmapUtils.displayAvatar(mActivity, item.getHeadPortrait(), convertView.findViewById(R.id.riv_avatar));
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNickName());
                ((TextView) convertView.findViewById(R.id.tv_message)).setText(item.getMessage());
                ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.getMakingStatus() == 1 ? "已添加"
                        : item.getIsSender() == 1 ? "等待验证" : "查看");
                return convertView;
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResultNewFriend.NewFriendItem item = mDataList.get(position);
                UserInfoBrief brief = new UserInfoBrief();
                brief.setUserId(item.getUserId());
                brief.setShowName(item.getNickName());
                brief.setHeadPortrait(item.getHeadPortrait());
                Intent intent = new Intent(mActivity, ContactInfoActivity.class).putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief);
                // Only a pending request sent to me carries MSG_ID, so ContactInfoActivity gets it
                // for these rows alone.
                if (item.getMakingStatus() == 0 && item.getIsSender() == 0) {
                    intent.putExtra(ContactInfoActivity.MSG_ID, item.getMsgId());
                }
                // onActivityResult does not check the request code 1; any RESULT_OK answer reloads
                // the list.
                startActivityForResult(intent, 1);
            }
        });
        loadData();
    }

    private void loadData() {
        DataManager.getInstance().getNewFriendList(this, true, new DataManager.OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>>() {
            @Override
            public void onResponse(List<ResultNewFriend.NewFriendItem> info) {
                mDataList.clear();
                mDataList.addAll(info);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }
}
