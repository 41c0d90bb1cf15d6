/*
 * Drives the login screen, where the user signs in either with phone and password or with phone
 * and a verification code; which of two input frames is visible decides the mode. A click on login
 * runs inputCheck, which copies the trimmed inputs into fields that login, loginByCode, getCode
 * and rcLogin then read, so the check must come first. A successful server reply saves the user
 * and token, then rcLogin connects the RongIM client and, on success, opens either the share
 * screen or the main screen. A 60-second CountDownTimer keeps the get-code button disabled after a
 * code has been sent.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.ShareQRCodeActionActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.network.ServiceManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.flyt_pwd_login)
    FrameLayout flytPwdLogin;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.flyt_code_login)
    FrameLayout flytCodeLogin;
    @BindView(R.id.tv_change_login_way)
    TextView tvChangeLoginWay;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    CompositeDisposable disposables = new CompositeDisposable();

    String mStrPhoneNumber;
    String mStrPwd;
    private String mStrCode;

    /**
     * Created once in init; shown at the start of both login paths and dismissed on every failure
     * and in every RongIM connect callback.
     */
    MaterialDialog mDlgLogining;

    /**
     * Non-empty only when the launching intent carried a SHARE_TYPE extra; the back and success
     * paths branch on it.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Normalized to an empty string when the extra is missing or empty, so later checks only
        // need isEmpty.
        type = TextUtils.isEmpty(getIntent().getStringExtra("SHARE_TYPE")) ? "" : getIntent().getStringExtra("SHARE_TYPE");

        checkPermissionAll();

        init();
    }

    private void init() {
        tvTitle.setText(SystemUtils.getAppName(this) + "登录");
        mDlgLogining = CustomDialog.loading(this, "登录中...");
        // Prefills the phone field from the stored user, if any, and moves focus to the password
        // so a returning user only types the password.
        UserInfo user = DataManager.getInstance().getUserInfo(mActivity, false, null);
        if (user != null) {
            BitmapUtils.displayAvatar(mActivity, user.getHeadPortrait(), rivAvatar);
            edtPhone.setText(user.getMobilePhone());
            edtPwd.requestFocus();
            BitmapUtils.displayAvatar(mActivity, user.getHeadPortrait(), rivAvatar);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a share flow: leave the whole app
        if (!TextUtils.isEmpty(type)) {
            YChatAppContext.getInstance().popAllActivity();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_change_login_way, R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                // Opened from a share flow: leave the whole app
                if (!TextUtils.isEmpty(type)) {
                    YChatAppContext.getInstance().popAllActivity();
                } else {
                    finish();
                }
                break;
            case R.id.tv_change_login_way:
                // The visible frame is the mode state itself: the code frame visible means code
                // login. INVISIBLE rather than GONE keeps the hidden frame's space, and the button
                // text names the other mode to switch to.
                if (flytCodeLogin.getVisibility() == View.VISIBLE) {
                    tvChangeLoginWay.setText("切换为验证码登录");
                    flytPwdLogin.setVisibility(View.VISIBLE);
                    flytCodeLogin.setVisibility(View.INVISIBLE);
                    edtPhone.setHint("请填写手机号");
                } else {
                    tvChangeLoginWay.setText("切换为密码登录");
                    flytPwdLogin.setVisibility(View.INVISIBLE);
                    flytCodeLogin.setVisibility(View.VISIBLE);
                    edtPhone.setHint("请填写手机号/平台号");
                }
                break;
            case R.id.tv_get_code:
                // Only the phone is checked before requesting a code. The button is disabled at
                // once so a second request cannot start while the first is pending; getCode or the
                // timer re-enables it.
                if (inputCheck(true, false, false)) {
                    tvGetCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.tv_login:
                // The same visibility test as in the mode switch picks the path, so the check
                // requires the code in code mode and the password in password mode.
                if (flytCodeLogin.getVisibility() == View.VISIBLE) {
                    if (inputCheck(true, false, true)) {
                        loginByCode();
                    }
                } else {
                    if (inputCheck(true, true, false)) {
                        login();
                    }
                }
                break;
        }
    }

    /**
     * All three inputs are read and trimmed on every call whatever the flags, and kept in fields
     * for the request methods. Checks run in the order phone, password, code, and the first
     * failure shows a toast and returns false. For example, the password "abc12" has length 5,
     * fails the minimum of 6 and stops before login.
     */
    private boolean inputCheck(boolean isCheckPhone, boolean isCheckPwd, boolean isCheckCode) {
        mStrPhoneNumber = edtPhone.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        mStrCode = edtCode.getText().toString().trim();
        if (isCheckPhone && mStrPhoneNumber.isEmpty()) {
            ToastUtils.showShort(mActivity, "请填写手机号");
            return false;
        }
        if (isCheckPwd && mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
            return false;
        }
        if (isCheckCode && mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
            return false;
        }
        return true;
    }

    private void login() {
        mDlgLogining.show();

        RequestAccount reqAccount = new RequestAccount(mActivity);
        reqAccount.setMobilePhone(mStrPhoneNumber);
        // The password is sent through FileUtils.MD5, not as typed, while mStrPwd itself keeps the
        // trimmed plain value.
        reqAccount.setPassword(FileUtils.MD5(mStrPwd));

        HttpUtils.postJson(Consts.LOGIN_PWD_PATH, reqAccount, new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call request, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                mDlgLogining.dismiss();
            }

            @Override
            public void onResponse(Call call, ResultUserInfo result) {
                // On success the user info and token are stored before rcLogin, so they stay
                // stored even if the IM connect then fails; the dialog stays up until a connect
                // callback closes it.
                if(result.isSuccessful()){
                    UserInfo userInfo = result.getData();
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    DataManager.getInstance().saveToken(mActivity, userInfo.getToken());
                    rcLogin(userInfo);
                }else{
                    mDlgLogining.dismiss();
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loginByCode() {
        mDlgLogining.show();

        RequestAccount reqAccount = new RequestAccount(mActivity);
        reqAccount.setMobilePhone(mStrPhoneNumber);
        // Code login sends the verification code instead of a password; the reply is handled
        // exactly as in login.
        reqAccount.setVerificationCode(mStrCode);

        HttpUtils.postJson(Consts.LOGIN_CODE_PATH, reqAccount, new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call request, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                mDlgLogining.dismiss();
            }

            @Override
            public void onResponse(Call call, ResultUserInfo result) {
                if(result.isSuccessful()){
                    UserInfo userInfo = result.getData();
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    DataManager.getInstance().saveToken(mActivity, userInfo.getToken());
                    rcLogin(userInfo);
                }else{
                    mDlgLogining.dismiss();
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void rcLogin(final UserInfo userInfo) {
        // the shop's user id, as registration saves it (ConfirmOrderActivity reads it); not disposed
        // with this screen, which the IM connect may close before the answer comes
        ServiceManager.getGoodsService()
                .getUserIdForShanLiLang(userInfo.getUserId(), mStrPhoneNumber, "2", mStrPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.handleResult(() -> {
                    // Only a reply carrying data saves the id; errors go to the empty error
                    // consumer, so login goes on either way without waiting for this request.
                    if (result.getData() != null) {
                        DataManager.getInstance().saveShanLiLangUserId(mActivity, result.getData().getUserId());
                    }
                }), error -> {
                });
        // Only this connection's callbacks end the login: each one dismisses the dialog, and only
        // onSuccess leaves the screen.
        RongIM.connect(userInfo.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                mDlgLogining.dismiss();
                ToastUtils.showShort(mActivity, "登录失败，请退出重新登录");
            }

            @Override
            public void onSuccess(String s) {
                mDlgLogining.dismiss();
                // A share launch goes to ShareQRCodeActionActivity, otherwise MainActivity; finish
                // removes this screen either way, so back does not return to login.
                if (!TextUtils.isEmpty(type)) {
                    startActivity(new Intent(mActivity, ShareQRCodeActionActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mDlgLogining.dismiss();
                ToastUtils.showShort(mActivity, "登录失败，请退出重新登录");
            }
        });
    }
    private void getCode() {
        RequestAccount reqAccount = new RequestAccount(this);
        reqAccount.setMobilePhone(mStrPhoneNumber);
        reqAccount.setType("1");

        HttpUtils.postJson(Consts.SEND_VER_CODE_PATH, reqAccount, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call request, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // Only an accepted request starts the countdown; on a network error or a refused
                // request the button is enabled again right away.
                if(result.isSuccessful()){
                    mTimer.start();
                }else{
                    tvGetCode.setEnabled(true);
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 45300 ms left shows 45s; the zero guard
            // skips a tick with nothing left, so the label never shows 0s before onFinish restores
            // it.
            if (millisUntilFinished == 0) {
                return;
            }
            tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label, ending the disabled period that
            // started in onViewClicked.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the label after the screen is gone.
        mTimer.cancel();

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
