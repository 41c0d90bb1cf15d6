/*
 * One screen for three pay-password flows, chosen by the "option_type" extra. Each confirm reads
 * the 6-character field. CHECK posts it at once. SET and FORGOT keep the first entry in mFirstPwd
 * and post only when a second entry matches it. submit posts an MD5 hash and shows a loading
 * dialog until the request ends. On success the screen finishes with RESULT_OK; on a server error
 * it resets to the first prompt.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultDisposableGuid;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * The 6-digit pay password (extra "option_type"). SET: entered twice and saved. CHECK: verified by the server,
 * RESULT_OK with "disposableGuid" (the server's one-time id for this check) and "pwd". FORGOT: a new one, set with
 * the extras "code" and "pwd" (login password) of the forgot screen.
 */
public class PaymentPwdAboutActivity extends BaseActivity {

    public enum OptionType {
        SET, CHECK, FORGOT
    }

    /**
     * Read from the intent once and fixed for the screen's life; it picks both the prompts and the
     * endpoint.
     */
    private OptionType mOptionType;
    private TextView tvMsg;
    private EditText edtPwd;
    /**
     * Null means the next confirm is the first entry.
     */
    private String mFirstPwd;
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pwd_about);
        mOptionType = (OptionType) getIntent().getSerializableExtra("option_type");
        tvMsg = findViewById(R.id.tv_msg);
        edtPwd = findViewById(R.id.edt_pwd);
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        ((TextView) findViewById(R.id.tv_title)).setText(mOptionType == OptionType.CHECK ? "验证支付密码" : "设置支付密码");
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        reset();
    }

    /**
     * Clears the stored first entry too, so SET and FORGOT restart from the first prompt.
     */
    private void reset() {
        mFirstPwd = null;
        edtPwd.setText(null);
        tvMsg.setText(mOptionType == OptionType.CHECK ? "请输入支付密码" : "请设置6位数字支付密码");
    }

    private void confirm() {
        String pwd = edtPwd.getText().toString();
        // Only the length is checked here.
        if (pwd.length() != 6) {
            ToastUtils.showShort(mActivity, "请输入6位数字支付密码");
        } else if (mOptionType == OptionType.CHECK) {
            RequestPay requestPay = new RequestPay(mActivity);
            // Only the hash is sent; the plain value goes to submit for the CHECK result.
            requestPay.setPayPassword(FileUtils.MD5(pwd));
            submit(Consts.CHECK_PAY_PWD_PATH, requestPay, pwd);
        } else if (mFirstPwd == null) {
            mFirstPwd = pwd;
            edtPwd.setText(null);
            tvMsg.setText("请再次输入支付密码");
        } else if (!mFirstPwd.equals(pwd)) {
            // A mismatch discards both entries before the toast.
            reset();
            ToastUtils.showShort(mActivity, "两次密码输入不一致");
        } else if (mOptionType == OptionType.FORGOT) {
            RequestAccount requestAccount = new RequestAccount(mActivity);
            // The login password from the forgot screen is hashed like the new one; the code is
            // sent as given.
            requestAccount.setPassword(FileUtils.MD5(getIntent().getStringExtra("pwd")));
            requestAccount.setVerificationCode(getIntent().getStringExtra("code"));
            requestAccount.setNewPassword(FileUtils.MD5(pwd));
            submit(Consts.SET_NEW_PAY_PWD_PATH, requestAccount, pwd);
        } else {
            RequestPay requestPay = new RequestPay(mActivity);
            requestPay.setPayPassword(FileUtils.MD5(pwd));
            submit(Consts.SET_PAY_PWD_PATH, requestPay, pwd);
        }
    }

    /**
     * The same handler serves all three endpoints; the response is read as ResultDisposableGuid
     * for each.
     */
    private void submit(String path, Object body, final String pwd) {
        mDlgSubmit.show();
        HttpUtils.postJson(path, body, new HttpUtils.ResultCallback<ResultDisposableGuid>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultDisposableGuid response) {
                // Failure resets the input, so the user re-enters from scratch.
                if (!response.isSuccessful()) {
                    reset();
                    ResultBase.handleError(mActivity, response);
                    return;
                }
                if (mOptionType == OptionType.CHECK) {
                    // The caller gets the server's one-time id with the plain password typed here.
                    setResult(RESULT_OK, new Intent().putExtra("disposableGuid", response.getData()).putExtra("pwd", pwd));
                } else {
                    ToastUtils.showShort(mActivity, "支付密码设置成功");
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFinish() {
                // Runs after the request ends, whatever the outcome, so the dialog never stays up.
                mDlgSubmit.dismiss();
            }
        });
    }
}
