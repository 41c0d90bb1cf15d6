/*
 * Shows the signed-in user's profile card and a menu of entry rows, and routes taps on those rows
 * to other screens. Views are bound when the layout is inflated. On every resume, init reads the
 * stored token and either asks DataManager for the user info or shows a login prompt. Every row
 * tap goes through onViewClicked, which first re-checks the token and sends users without one to
 * the welcome screen. When a child screen returns RESULT_OK, the info is fetched again so the
 * changes show at once.
 */
package com.cy.ychat.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.AddressActivity;
import com.cy.ychat.android.activity.AuthenticationViewActivity;
import com.cy.ychat.android.activity.MyOrderActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.activity.account.AboutActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.AlipayRedpacketActivity;
import com.cy.ychat.android.activity.account.RedpacketListActivity;
import com.cy.ychat.android.activity.account.SettingActivity;
import com.cy.ychat.android.activity.account.UserInfoActivity;
import com.cy.ychat.android.activity.account.wallet.MyWalletActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;

public class MeFragment extends BaseFragment {

    /**
     * These fields are filled by ButterKnife in onCreateView and are only usable while that view
     * exists.
     */
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.flyt_edit)
    FrameLayout flytEdit;
    @BindView(R.id.flyt_wallet)
    FrameLayout flytWallet;
    @BindView(R.id.flyt_setting)
    FrameLayout flytSetting;
    @BindView(R.id.tv_platform_number)
    TextView tv_platform_number;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.flyt_about)
    FrameLayout flytAbout;
    @BindView(R.id.flyt_help)
    FrameLayout flytHelp;
    @BindView(R.id.flyt_feedback)
    FrameLayout flytFeedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding before the view is returned makes these fields non-null by the time onResume
        // calls init.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running init on every resume refreshes the profile after returning from any launched
        // screen, not just on first display.
        init();
    }

    private void init() {
        tvAbout.setText("关于" + SystemUtils.getAppName(getActivity()));
        String token = DataManager.getInstance().readToken(getActivity());
        // Only the token's presence is checked. A null token means signed out, and the branch
        // below replaces just the phone line with a login prompt, leaving the avatar and nickname
        // as they were.
        if (token != null) {
            //获取账号信息
            setUserInfoView(true);
        } else {
            //显示未登录信息
            tvPhone.setText("点击登录");
        }
    }

    /**
     * 显示个人信息
     */
    private void setUserInfoView(boolean update) {
        //获取账号信息
        DataManager.getInstance().getUserInfo(mActivity, update, new DataManager.OnGetInfoCallBack<UserInfo>() {
            @Override
            public void onResponse(UserInfo info) {
                // The returned info is written straight into the bound views, with fixed prefixes
                // on the phone and platform lines.
                BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), rivAvatar);
                tvNickname.setText(info.getNickName());
                tvPhone.setText("手机号：" + info.getMobilePhone());
                // A null or empty platform code shows the placeholder instead; for example, a code
                // of "" yields 平台号：无, while "A1" yields 平台号：A1.
                tv_platform_number.setText("平台号：" + (TextUtils.isEmpty(info.getPlatformCode()) ? "无" : info.getPlatformCode()));
            }

            // Failures are ignored, so the views keep whatever they last showed.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    @OnClick({R.id.flyt_authentication, R.id.flyt_order, R.id.flyt_edit, R.id.flyt_wallet, R.id.flyt_collection, R.id.flyt_address, R.id.flyt_kf,R.id.flyt_alipay_redpackage,
            R.id.flyt_setting, R.id.flyt_about, R.id.flyt_help, R.id.flyt_feedback})
    public void onViewClicked(View view) {
        // every entry requires a logged-in user
        String token = DataManager.getInstance().readToken(getActivity());
        // Without a token, the welcome screen is opened with NeedCloseAll set to false and the
        // tapped row's own action never runs.
        if (token == null) {
            startActivity(new Intent(getActivity(), WelcomeActivity.class).putExtra("NeedCloseAll", false));
            return;
        }
        // Rows are told apart by view id, and any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.flyt_authentication:
                Intent authIntent = new Intent(mActivity, AuthenticationViewActivity.class);
                authIntent.putExtra("type", 0);
                authIntent.putExtra("title","实名认证");
                startActivity(authIntent);
                break;
            case R.id.flyt_order:
                startActivity(new Intent(mActivity, MyOrderActivity.class));
                break;
            case R.id.flyt_edit:
                // Only the profile editor is started for a result, with request code 1, so a
                // successful edit can trigger a refresh in onActivityResult.
                startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1);
                break;
            case R.id.flyt_wallet:
                startActivity(new Intent(mActivity, MyWalletActivity.class));
                break;
            case R.id.flyt_collection:
                // The collection row opens AlipayRedpacketActivity, while the alipay red-packet
                // row below opens RedpacketListActivity.
                startActivity(new Intent(mActivity, AlipayRedpacketActivity.class));
                break;
            case R.id.flyt_alipay_redpackage:
                startActivity(new Intent(mActivity, RedpacketListActivity.class));
                break;
            case R.id.flyt_address:
                startActivity(new Intent(mActivity, AddressActivity.class));
                break;
            case R.id.flyt_kf:
                // This row opens a RongIM private chat with a fixed target id and title rather
                // than starting an activity.
                RongIM.getInstance().startPrivateChat(mActivity, "88", "购聊");
                break;
            case R.id.flyt_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.flyt_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.flyt_help:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // The help page is a web view that receives Consts.HELP_URL and a title through
                // extras.
                intent.putExtra("url", Consts.HELP_URL);
                intent.putExtra("title", "帮助");
                startActivity(intent);
                break;
            case R.id.flyt_feedback:
                Intent feedbackIntent = new Intent(mActivity, FeedBackActivity.class);
                feedbackIntent.putExtra("type", 3);
                startActivity(feedbackIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child activity that returns RESULT_OK, not only the
        // one started with code 1, triggers a fresh user-info fetch.
        if (resultCode == Activity.RESULT_OK) {
            setUserInfoView(true);
        }
    }
}
