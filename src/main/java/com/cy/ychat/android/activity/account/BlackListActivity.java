/*
 * Shows the black list returned by the server and lets the user open any listed user. onCreate
 * binds views, and init attaches a BlackAdapter over mDataList. getBlackList then fetches the list
 * over HTTP and refills that same list object in place, so the adapter sees the change. Tapping a
 * row starts ContactInfoActivity for a result, and when it returns RESULT_OK, onActivityResult
 * fetches the list again. A network or server failure on any load closes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultBlackList;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.lv_data)
    ListView lvData;

    private MaterialDialog mDlgLoading;
    /**
     * The adapter holds this exact list object, so it must be cleared and refilled, never
     * replaced, for notifyDataSetChanged to show new rows.
     */
    private List<UserInfo> mDataList = new ArrayList<>();
    private BlackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this);
        lvData.setAdapter(mAdapter = new BlackAdapter(this, mDataList));

        // The loading dialog is shown only for the first load; reloads from onActivityResult run
        // without showing it.
        mDlgLoading.show();
        getBlackList();
    }

    /**
     * 网络请求 黑名单列表获取
     */
    private void getBlackList() {
        HttpUtils.get(mActivity, Consts.GET_BLACK_LIST_PATH,
                new HttpUtils.ResultCallback<ResultBlackList>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request closes the screen instead of leaving an empty list on
                        // it.
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                        finish();
                    }

                    @Override
                    public void onResponse(Call call, ResultBlackList result) {
                        if (result.isSuccessful()) {
                            // Clearing first keeps a reload from appending a second copy of users
                            // already shown; a null user array leaves the list empty.
                            mDataList.clear();
                            List<UserInfo> blackUsers = result.getData().getBlackUsers();
                            if (blackUsers != null) {
                                mDataList.addAll(blackUsers);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A server-side failure is reported through the shared handler and
                            // also closes the screen.
                            ResultBase.handleError(mActivity, result);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed only here, not in onError or onResponse.
                        mDlgLoading.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK triggers a reload; the
        // only child started here is ContactInfoActivity with code 1.
        if (resultCode == RESULT_OK) {
            getBlackList();
        }
    }

    @OnClick(R.id.llyt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads rows straight from the caller's list, so its count follows whatever the activity puts
     * in that list.
     */
    public static class BlackAdapter extends BaseAdapter {

        private List<UserInfo> mDataList;
        private Activity mActivity;

        public BlackAdapter(Activity activity, List<UserInfo> dataList) {
            this.mActivity = activity;
            this.mDataList = dataList;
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

        /**
         * Reuses recycled rows through the ViewHolder kept in the view tag and fills in the name
         * and avatar. It sets a fresh click listener each time, so a recycled row opens the user
         * now at its position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_contacts,
                        parent, false);
                viewHolder = new ViewHolder(convertView);
                // The tv_letter view of the shared row layout is hidden once here; recycled rows
                // only ever come from this branch, so it stays hidden.
                viewHolder.tvLetter.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final UserInfo item = mDataList.get(position);
            String name;
            // Only null falls back to the nickname; an empty note name is shown as an empty
            // string. For example, note name "Boss" with nickname "Li" shows "Boss".
            if (item.getNoteName() == null) {
                name = item.getNickName();
            } else {
                name = item.getNoteName();
            }
            viewHolder.tvName.setText(name);
            BitmapUtils.displayAvatar(mActivity, item.getHeadPortrait(), viewHolder.rivAvatar);
            // Copies the chosen name into a final local so the click listener passes the same text
            // the row displays.
            final String showName = name;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);
                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                    userInfoBrief.setUserId(item.getUserId());
                    userInfoBrief.setShowName(showName);
                    userInfoBrief.setHeadPortrait(item.getHeadPortrait());
                    // ContactInfoActivity gets only the ID, display name and avatar; starting it
                    // through the activity routes its result to
                    // BlackListActivity.onActivityResult.
                    intent.putExtra("user_info_brief", userInfoBrief);
                    mActivity.startActivityForResult(intent, 1);
                }
            });
            return convertView;
        }

        /**
         * Holds the three row views found once per inflated row, so scrolling does not repeat the
         * lookups.
         */
        static class ViewHolder {
            @BindView(R.id.tv_letter)
            TextView tvLetter;
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_name)
            TextView tvName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
