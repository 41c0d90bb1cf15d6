/*
 * A multi-choice list of the SortSelectFriend entries from "friends_list", labeled by the best
 * available name. Submit gathers the rows that are both selectable and checked. Type 4 returns
 * them as UserInfo in the result; other types send their ids to a group endpoint chosen by type,
 * with "isAdmin" set, and return RESULT_OK on success.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Checklist of people. By "type": 2 removes the checked members from group "id", 3 adds them, 8 takes their admin
 * role, 9 makes them admins (on the server); 4 hands the checked users back in "friends_list".
 */
public class SelectFriendActivity extends BaseActivity {

    private List<SortSelectFriend> mList;
    private ListView mLvData;
    private int mType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        // 0 when the extra is missing.
        mType = getIntent().getIntExtra("type", 0);
        mId = getIntent().getStringExtra("id");
        // The caller must pass "friends_list"; the loop below iterates it without a null check.
        mList = (List<SortSelectFriend>) getIntent().getSerializableExtra("friends_list");
        ((TextView) findViewById(R.id.tv_title)).setText(mType == 2 ? "移除群成员" : mType == 3 ? "邀请好友"
                : mType == 4 ? "选择提醒的人" : mType == 8 ? "移除管理员" : "添加管理员");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("确定");
        tvRight.setOnClickListener(v -> submit());
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());

        List<String> names = new ArrayList<>();
        for (SortSelectFriend friend : mList) {
            UserInfo info = friend.getUserInfo();
            // Name order: note name, then nickname in group, then nickname; an empty value falls
            // through to the next one.
            names.add(!TextUtils.isEmpty(info.getNoteName()) ? info.getNoteName()
                    : !TextUtils.isEmpty(info.getNickNameInGroup()) ? info.getNickNameInGroup() : info.getNickName());
        }
        mLvData = findViewById(R.id.lv_data);
        mLvData.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvData.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names) {
            @Override
            public boolean isEnabled(int position) {
                // Rows marked not selectable can't be tapped, so their check state stays as set
                // below.
                return mList.get(position).isCanSelect();
            }
        });
        for (int i = 0; i < mList.size(); i++) {
            // Preselected rows start checked; mList and the list rows share indexes.
            mLvData.setItemChecked(i, mList.get(i).isSelected());
        }
    }

    private void submit() {
        ArrayList<UserInfo> checked = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            // Requires isCanSelect too, so rows locked as checked are never submitted.
            if (mList.get(i).isCanSelect() && mLvData.isItemChecked(i)) {
                checked.add(mList.get(i).getUserInfo());
                // Comma-joined without a leading comma; ids a, b and c give "a,b,c".
                ids.append(ids.length() == 0 ? "" : ",").append(mList.get(i).getUserInfo().getUserId());
            }
        }
        // Nothing checked means no request and no result.
        if (checked.isEmpty()) {
            ToastUtils.showShort(mActivity, "请选择");
            return;
        }
        // Type 4 only returns the users; nothing goes to the server.
        if (mType == 4) {
            setResult(RESULT_OK, new Intent().putExtra("friends_list", checked));
            finish();
            return;
        }
        HttpUtils.RequestParams params = new HttpUtils.RequestParams("groupId", mId);
        params.add("userIds", ids.toString());
        // Type 2 removes members, 3 adds them, and every other type uses the admin endpoint.
        String url = mType == 2 ? Consts.REMOVE_GROUP_MEMBERS_PATH : mType == 3 ? Consts.ADD_GROUP_MEMBERS_PATH : Consts.SET_GROUP_ADMIN_PATH;
        // Sent with every type; only 9 sends "1", so 8 sends "0" to revoke admin rights.
        params.add("isAdmin", mType == 9 ? "1" : "0");
        HttpUtils.get(mActivity, url, params, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
