/*
 * Lets the user change the login password by typing the old password and the new one twice, then
 * tapping complete. onViewClicked runs inputCheck, which trims the fields, validates them and
 * stores the two passwords in fields. Only when that check passes does changePwd hash both
 * passwords and post them to the server. Success shows a toast and closes the screen, while
 * failures leave it open so the user can edit and resubmit.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class ChangeLoginPwdActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_new_pwd_again)
    EditText edtNewPwdAgain;

    private MaterialDialog mDlgSubmit;

    /**
     * Set by inputCheck and read by changePwd, so changePwd relies on a passing inputCheck having
     * run just before it.
     */
    private String mStrOldPwd;
    private String mStrNewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pwd);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
    }

    /**
     * 输入检查
     */
    private boolean inputCheck() {
        //格式检查
        mStrOldPwd = edtOldPwd.getText().toString().trim();
        mStrNewPwd = edtNewPwd.getText().toString().trim();
        String newPwdAgain = edtNewPwdAgain.getText().toString().trim();
        // Checks stop at the first failure, so only one message is shown. Lengths are measured
        // after trimming: "  abc12 " becomes "abc12", 5 characters, and is rejected, while
        // "abc123" passes.
        if (mStrOldPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "旧密码格式不正确");
            return false;
        }
        if (mStrNewPwd.length() < 6) {
            ToastUtils.showShort(mActivity, "新密码格式不正确");
            return false;
        }
        // Both sides are trimmed before comparing, so "abc123 " and "abc123" count as the same.
        if (!mStrNewPwd.equals(newPwdAgain)) {
            ToastUtils.showShort(mActivity, "两次密码输入不一致");
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                if (inputCheck()) {
                    changePwd();
                }
                break;
        }
    }

    /**
     * 修改账户登录密码
     */
    private void changePwd() {
        mDlgSubmit.show();
        RequestAccount requestAccount = new RequestAccount(mActivity);
        // The request carries the FileUtils.MD5 results of both passwords rather than the typed
        // text.
        requestAccount.setOldPassword(FileUtils.MD5(mStrOldPwd));
        requestAccount.setNewPassword(FileUtils.MD5(mStrNewPwd));
        HttpUtils.postJson(Consts.MODIFY_LOING_PWD_PATH, requestAccount,
                new HttpUtils.ResultCallback<ResultBase>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The screen stays open after a network failure so the same input can be
                        // submitted again.
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, ResultBase result) {
                        if (result.isSuccessful()) {
                            ToastUtils.showShort(mActivity, "修改密码成功");
                            finish();
                        } else {
                            ResultBase.handleError(mActivity, result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmit.dismiss();
                    }
                });
    }
}
