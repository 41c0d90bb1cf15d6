/*
 * Lets the signed-in user reset the payment password. It asks the server to text a verification
 * code to the user's stored mobile number, then posts that code with an MD5 hash of the new
 * password. On success it hands the code and the plain password to PaymentPwdAboutActivity with
 * the FORGOT option and closes. init triggers the get-code click at once, so a code is requested
 * as soon as the screen opens. The get-code button stays disabled from the click until the request
 * fails or the 60-second mTimer ends, and onDestroy cancels that timer. inputCheck fills mStrCode
 * and mStrPwd, which checkPwdAndCode and its callback then read.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * @事件: 忘记支付密码
 */

public class ForgotPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView    tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_msg)
    TextView    tvMsg;
    @BindView(R.id.edt_code)
    EditText    edtCode;
    @BindView(R.id.tv_get_code)
    TextView    tvGetCode;
    @BindView(R.id.edt_pwd)
    EditText    edtPwd;
    @BindView(R.id.tv_comfirm)
    TextView    tvComfirm;

    /**
     * Shown when checkPwdAndCode starts and dismissed in that request's onFinish.
     */
    private MaterialDialog mDlgChecking;

    /**
     * Read once in init from the cached user info, and used as the destination of every code
     * request.
     */
    private String mStrPhoneNumber;
    private String mStrCode;
    private String mStrPwd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Binding must come before init, because init clicks tvGetCode.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgChecking = CustomDialog.loading(this, "核对中...");
        mStrPhoneNumber = DataManager.getInstance().getUserInfo(this, false, null).getMobilePhone();
        // callOnClick runs the bound listener, so this goes through onViewClicked: the button is
        // disabled and getCode sends the first request.
        tvGetCode.callOnClick();
    }

    @OnClick({R.id.llyt_back, R.id.tv_comfirm, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The button is disabled before the request so no second code is sent while one is
                // pending. It is re-enabled on a network error, on a failed response, or when the
                // countdown ends.
                tvGetCode.setEnabled(false);
                getCode();
                break;
            case R.id.tv_comfirm:
                // Besides validating, inputCheck stores the trimmed code and password that
                // checkPwdAndCode sends.
                if (inputCheck()) {
                    checkPwdAndCode();
                }
                break;
        }
    }

    private void checkPwdAndCode() {
        mDlgChecking.show();
        RequestAccount account = new RequestAccount(mActivity);
        // Only the MD5 digest of the trimmed password is posted, while the plain value is kept for
        // the next screen.
        account.setLoginPassword(FileUtils.MD5(mStrPwd));
        account.setVerificationCode(mStrCode);
        HttpUtils.postJson(Consts.SET_NEW_PAY_PWD_BEFORE_PATH, account, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // The user stays on this screen with the typed input, so confirm can be tapped
                // again.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent(mActivity, PaymentPwdAboutActivity.class);
                    // The next screen receives the trimmed code and the unhashed trimmed password
                    // along with the FORGOT option.
                    intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.FORGOT);
                            intent.putExtra("code",mStrCode);
                            intent.putExtra("pwd",mStrPwd);
                   startActivity(intent);
                 // Finishing here means going back from the next screen does not return to this
                 // form.
                 finish();
                } else {
                    ResultBase.handleError(mActivity, response);
                }

            }

            @Override
            public void onFinish() {
                mDlgChecking.dismiss();
            }
        });

    }

    private boolean inputCheck() {
        mStrCode = edtCode.getText().toString().trim();
        mStrPwd = edtPwd.getText().toString().trim();
        // Only a minimum length is checked, after trimming. For example "1234567" passes, but "
        // 12345 " trims to length 5 and fails.
        if (mStrCode.length() < 6) {
            ToastUtils.showShort(mActivity, "验证码格式不正确");
            return false;
        }
        if (mStrPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "密码格式不正确");
            return false;
        }
        return true;
    }

    private void getCode() {
        RequestAccount account = new RequestAccount(this);
        account.setMobilePhone(mStrPhoneNumber);
        account.setType("1");
        HttpUtils.postJson(Consts.SEND_VER_CODE_PATH, account, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                if (response.isSuccessful()) {
                    // The countdown starts only after the server accepts the request, and the
                    // button stays disabled until its onFinish.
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

    /**
     * Counts down 60 seconds in 1-second ticks. Integer division shows whole seconds, so 42500 ms
     * left displays 42.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // A zero reading is skipped, and onFinish sets the final text instead.
            if (millisUntilFinished != 0) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
            }
        }

        @Override
        public void onFinish() {
            // Re-enabling here is what allows a new code request once the minute has passed.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetCode after the activity is destroyed.
        mTimer.cancel();
    }
}
