/*
 * Registration screen that collects a phone number, SMS code, password entered twice, nickname and
 * avatar photo, and creates an account. The code button validates only the phone, posts a code
 * request and, on success, starts a 60-second countdown. The register button validates every
 * field, uploads the photo to OSS under a timestamp key, then posts the registration with that key
 * and an MD5 of the password. On success it stores the user info and token, starts a background
 * lookup of a second user id, and connects to RongIM with the returned IM token. When that
 * connection succeeds it opens the main screen and the payment-password setup screen.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseSelectPhotosActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.account.wallet.PaymentPwdAboutActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.network.ServiceManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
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

public class RegisterActivity extends BaseSelectPhotosActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled by inputCheck and read later by getCode and register, so inputCheck must run before
     * either request is built.
     */
    String mStrPhoneNumber, mStrPwd;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.ch_agreement)
    AppCompatCheckBox chAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.edt_pwd_again)
    EditText edtPwdAgain;
    private String mStrCode;
    @BindView(R.id.edt_nick_name)
    EditText edtNickName;
    private String mStrNickName;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    /**
     * First holds the local path of the picked photo, then the OSS object key once the upload
     * succeeds; register sends whatever it holds at that moment.
     */
    private String avatarPath;
    /**
     * Loading dialog created in init, shown when the avatar upload starts and dismissed on upload
     * failure, when the register request finishes, and in each connect callback.
     */
    MaterialDialog mDlgSubmit;

    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before init, because init writes text into the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "注册中...");
        tvTitle.setText(SystemUtils.getAppName(this) + "注册");
        tvAgree.setText("我已阅读并同意"+ SystemUtils.getAppName(this));
        tvAgreement.setText(Html.fromHtml("<u>《用户协议》</u>"));
    }

    /**
     * 输入框效验
     */
    private boolean inputCheck(boolean bPhone, boolean bPwd,boolean bCode, boolean bAgreement) {
        // All five inputs are read and trimmed on every call, whatever the flags, so the stored
        // fields always reflect the current input. The flags choose which checks apply; checks run
        // in order, and the first one that fails shows a toast and returns false. For example, the
        // code button passes only bPhone, so a short password does not block sending a code.
        mStrPhoneNumber = edtPhone.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        mStrCode = edtCode.getText().toString().trim();
        String strPwdAgain = edtPwdAgain.getText().toString().trim();
        mStrNickName = edtNickName.getText().toString().trim();

        if (bPhone && !RegexUtils.isMobilePhoneNumber(mStrPhoneNumber)) {
            ToastUtils.showShort(mActivity, "手机号格式不正确");
            return false;
        } else if (bPwd && mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
            return false;
        } else if (bPwd && !mStrPwd.equals(strPwdAgain)) {
            ToastUtils.showShort(mActivity, "两次密码输入不一致");
            return false;
        } else if (bCode && mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
            return false;
        } else if (bPwd && mStrNickName.length() == 0) {
            ToastUtils.showShort(mActivity, "请输入昵称");
            return false;
        }  else if (bPwd && mPhotoPath == null) {
            ToastUtils.showShort(mActivity, "请设置头像");
            return false;
        } else if (bAgreement && !chAgreement.isChecked()) {
            ToastUtils.showShort(mActivity, "请阅读并同意用户协议");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs 60 seconds in one-second ticks. Integer division gives the label, so 59400 ms remaining
     * shows "59". The button stays disabled until onFinish re-enables it.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
                tvGetCode.setText((millisUntilFinished / 1000) + "s后重新发送");
            }
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @OnClick({R.id.llyt_back, R.id.tv_get_code, R.id.tv_agreement, R.id.tv_register, R.id.flyt_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (inputCheck(true, false, false, false)) {
                    // The button is disabled before the request is sent so that repeated taps
                    // cannot send another one; it is re-enabled on a network error, on a failed
                    // response, or when the countdown ends.
                    tvGetCode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", Consts.AGREEMENT_URL);
                intent.putExtra("title", "注册及服务协议");
                startActivity(intent);
                break;
            case R.id.tv_register:
                if (inputCheck(true, true, true, true)) {
                    // Registration does not happen here; it continues from the upload's success
                    // callback.
                    ossUploadAvatar(mPhotoPath);
                }
                break;
            case R.id.flyt_avatar:
                showSelectPhotoDialog(SelectPhotoType.AVATAR);
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the OSS success callback, so avatarPath already holds the uploaded object key. The
     * password is sent as FileUtils.MD5 of the trimmed input.
     */
    private void register() {
        RequestAccount requestAccount = new RequestAccount(mActivity);
        requestAccount.setMobilePhone(mStrPhoneNumber);
        requestAccount.setPassword(FileUtils.MD5(mStrPwd));
        requestAccount.setVerificationCode(mStrCode);
        requestAccount.setNickName(mStrNickName);
        requestAccount.setHeadPortrait(avatarPath);
        HttpUtils.postJson(Consts.REGISTER_PATH, requestAccount, new HttpUtils.ResultCallback<ResultUserInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultUserInfo response) {
                if (response.isSuccessful()) {
                    UserInfo userInfo = response.getData();
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    // The token is stored separately from the user info, both before the IM
                    // connect starts.
                    DataManager.getInstance().saveToken(mActivity, userInfo.getToken());

                    // not disposed with this screen, which the IM connect may close before the answer comes
                    ServiceManager.getGoodsService()
                            .getUserIdForShanLiLang(userInfo.getUserId(),mStrPhoneNumber,"2",mStrPwd)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> result.handleResult(() -> {
                                // A null data payload saves nothing, and errors from this lookup
                                // are ignored; registration continues either way.
                                if (result.getData() != null) {
                                    String shanLiLanUserId = result.getData().getUserId();
                                    DataManager.getInstance().saveShanLiLangUserId(RegisterActivity.this,shanLiLanUserId);
                                }
                            }), error -> {

                            });
                    // Called straight away; the IM connect does not wait for the user-id lookup
                    // above.
                    rcLogin(userInfo.getImToken());
                } else {
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
                // Runs after either callback above, so the loading dialog closes when the register
                // request completes, even while the IM connect is still pending.
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * 登陆
     */
    final void rcLogin(String token) {
        // Connects to RongIM with the IM token from the registration response; only the callbacks
        // below react to the result.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                mDlgSubmit.dismiss();
                // the main screen, with the pay password screen over it
                startActivity(new Intent(mActivity, MainActivity.class));
                Intent intent = new Intent(mActivity, PaymentPwdAboutActivity.class);
                intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.SET);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so backing out of the new
                // screens does not return to registration.
                finish();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // An incorrect token gets its own message; every other error code is shown by its
                // enum name.
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    mDlgSubmit.dismiss();
                    ToastUtils.showShort(mActivity, "Token错误");
                } else {
                    mDlgSubmit.dismiss();
                    ToastUtils.showShort(mActivity, errorCode.toString());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        RequestAccount requestAccount = new RequestAccount(this);
        requestAccount.setMobilePhone(mStrPhoneNumber);
        requestAccount.setType("0");
        HttpUtils.postJson(Consts.SEND_VER_CODE_PATH, requestAccount, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // The countdown starts only after the server accepts the request, and the
                    // button stays disabled while it runs.
                    mTimer.start();
                } else {
                    tvGetCode.setEnabled(true);
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing to tvGetCode after the screen is
        // destroyed.
        mTimer.cancel();

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // avatar photo selected
            case REQUEST_PHOTO_SELECTED:
                // mPhotoPath is set by the base class when a photo is picked; it is copied into
                // avatarPath and shown in the round image view as a preview.
                avatarPath = mPhotoPath;
                Glide.with(this).load(mPhotoPath).into(rivAvatar);
                break;
        }
    }

    private void ossUploadAvatar(String filePath) {
        OSS oss = AppManager.getInstance().getOssObject(this);

        // The object key is the current time in milliseconds as a decimal string, and on success
        // it replaces the local path in avatarPath.
        String object = String.valueOf(System.currentTimeMillis());
        PutObjectRequest request = new PutObjectRequest(Consts.OSS_BUCKET_NAME, object, filePath);
        // The dialog is shown before the asynchronous upload begins, so it covers both the upload
        // and the register request that follows.
        mDlgSubmit.show();
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Storing the key before calling register makes the request carry the uploaded
                // object's name rather than the local file path.
                avatarPath = object;
                register();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                ToastUtils.showShort(mActivity, "头像上传失败");
                mDlgSubmit.dismiss();
            }
        });
    }
}
