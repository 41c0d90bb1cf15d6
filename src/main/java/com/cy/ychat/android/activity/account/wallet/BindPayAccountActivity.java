/*
 * Lets the user bind a payout account of one type, or replace the one already bound, by entering
 * an account and a real name. init reads the type and the current account data from the launching
 * intent and, when an account of that type exists, shows masked values in the two fields. Tapping
 * complete or rebind runs inputCheck, which stores the input, then opens PaymentPwdAboutActivity
 * in CHECK mode. When that returns RESULT_OK, onActivityResult passes its disposableGuid to
 * bindAccount, which posts the stored values and finishes with RESULT_OK on success. The intent
 * must carry ACCOUNT_INFO, since init reads it without a null check.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class BindPayAccountActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.iv_clear_account)
    ImageView ivClearAccount;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.iv_clear_real_name)
    ImageView ivClearRealName;
    @BindView(R.id.tv_rebind)
    TextView tvRebind;
    /**
     * This is the intent extra key for the account type; when the extra is absent, init falls back
     * to 1.
     */
    public static final String TYPE = "type";
    private int mType;
    /**
     * These are set by inputCheck before the password screen opens and read by bindAccount after
     * it returns, so they carry the input across that round trip.
     */
    private String mStrAccount;
    private String mStrRealName;
    /**
     * Holds the currently bound accounts and names for both types, taken from the ACCOUNT_INFO
     * extra.
     */
    private ResultPayAccount.Data mAccountData;
    // The bound account and name as shown masked; a field left so keeps the bound value.
    private String mMaskedAccount;
    private String mMaskedRealName;
    public static final String ACCOUNT_INFO = "account_info";
    /**
     * The loading dialog is made once in init, shown when the request starts and dismissed in the
     * request's onFinish callback.
     */
    private MaterialDialog mDlgSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pay_account);
        // Binding has to follow setContentView so the views exist, and precede init, which uses
        // the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // type 1 is Alipay, anything else is WeChat
        mType = getIntent().getIntExtra(TYPE, 1);
        mAccountData = (ResultPayAccount.Data) getIntent().getSerializableExtra(ACCOUNT_INFO);

        mDlgSubmit = CustomDialog.loading(this, "提交中...");

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text; clearing the field with
                // setText(null) in onViewClicked fires this watcher too, so the icon hides itself.
                if (s.length() == 0)
                    ivClearAccount.setVisibility(View.INVISIBLE);
                else
                    ivClearAccount.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    ivClearRealName.setVisibility(View.INVISIBLE);
                else
                    ivClearRealName.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (mType == 1) {
            tvAccount.setText("支付宝");
            edtAccount.setHint("请输入支付宝账号");
            edtRealName.setHint("请输入支付宝账号对应的姓名");
            // An empty or missing bound account means a first binding: the title and message
            // prompt to bind and the complete button stays. Otherwise the screen switches to
            // rebind mode, hiding the message and the complete button and showing rebind.
            if (TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
                tvTitle.setText("绑定支付宝账号");
                tvMsg.setText("只有绑定了正确的支付宝账号才可取现成功");
            } else {
                tvTitle.setText("支付宝账号");
                tvMsg.setVisibility(View.GONE);
                tvComplete.setVisibility(View.INVISIBLE);
                tvRebind.setVisibility(View.VISIBLE);
                String strAccount = mAccountData.getAlipayAccount();
                // The masking helper is picked by the shape of the account: phone number first,
                // then email, else the generic one.
                if (RegexUtils.isMobilePhoneNumber(strAccount))
                    strAccount = FormatString.hidePhoneNumber(strAccount);
                else if (RegexUtils.isEmail(strAccount))
                    strAccount = FormatString.hideEmail(strAccount);
                else
                    strAccount = FormatString.hideAccount(strAccount);
                // The Alipay masks are set only here; with no bound Alipay account they stay null,
                // and inputCheck then never swaps the typed values.
                mMaskedAccount = strAccount;
                mMaskedRealName = FormatString.hideAccount(mAccountData.getAlipayName());
                edtAccount.setText(mMaskedAccount);
                edtRealName.setText(mMaskedRealName);
            }
        } else {
            tvAccount.setText("微信");
            edtAccount.setHint("请输入微信账号");
            edtRealName.setHint("请输入微信账号对应的姓名");
            if (TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                tvTitle.setText("绑定微信账号");
                tvMsg.setText("只有绑定了正确的微信账号才可取现成功");
            } else {
                tvTitle.setText("微信账号");
                tvMsg.setVisibility(View.GONE);
                tvComplete.setVisibility(View.INVISIBLE);
                tvRebind.setVisibility(View.VISIBLE);
            }
            // WeChat values are masked with hideAccount alone, without the phone or email cases
            // used for Alipay, and this runs whether or not an account is bound.
            mMaskedAccount = FormatString.hideAccount(mAccountData.getWeixinAccount());
            mMaskedRealName = FormatString.hideAccount(mAccountData.getWeixinName());
            edtAccount.setText(mMaskedAccount);
            edtRealName.setText(mMaskedRealName);
        }
    }

    @OnClick({R.id.llyt_back, R.id.tv_complete, R.id.iv_clear_account, R.id.iv_clear_real_name, R.id.tv_rebind})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_complete:
            // Both buttons share one path: input is validated now, but nothing is sent until the
            // password screen reports success in onActivityResult.
            case R.id.tv_rebind:
                if (inputCheck()) {
                    Intent intent = new Intent(this, PaymentPwdAboutActivity.class);
                    intent.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK);
                    // Request code 1 is the only request this activity starts.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_clear_account:
                edtAccount.setText(null);
                break;
            case R.id.iv_clear_real_name:
                edtRealName.setText(null);
                break;
        }
    }

    /**
     * Trims both fields and stores them in mStrAccount and mStrRealName, which bindAccount reads
     * later; a field still showing the masked bound value stands for that value. A whitespace-only
     * value counts as empty. The account is checked before the name, and the field's hint is
     * toasted as the prompt.
     */
    private boolean inputCheck() {
        mStrAccount = edtAccount.getText().toString().trim();
        mStrRealName = edtRealName.getText().toString().trim();

        if (mStrAccount.isEmpty()) {
            ToastUtils.showShort(this, edtAccount.getHint());
            return false;
        }
        if (mStrRealName.isEmpty()) {
            ToastUtils.showShort(this, edtRealName.getHint());
            return false;
        }
        // For example, with a bound account whose mask still fills the field, submitting unchanged
        // sends the stored account, while editing even one character sends the typed text as is.
        if (mStrAccount.equals(mMaskedAccount))
            mStrAccount = mType == 1 ? mAccountData.getAlipayAccount() : mAccountData.getWeixinAccount();
        if (mStrRealName.equals(mMaskedRealName))
            mStrRealName = mType == 1 ? mAccountData.getAlipayName() : mAccountData.getWeixinName();
        return true;
    }

    /**
     * disposableGuid is the one returned by the password check, not the password itself.
     * TYPE 1 posts the Alipay fields and any other value posts the WeChat ones.
     */
    private void bindAccount(String disposableGuid) {
        mDlgSubmit.show();

        String strPath;
        RequestPay requestPay = new RequestPay(this);
        requestPay.setDisposableGuid(disposableGuid);
        // This is the same type test as in init, so the endpoint and field names match the type
        // whose values were shown.
        if (mType == 1) {
            strPath = Consts.SET_ALIPAY_ACCOUNT_PATH;
            requestPay.setAlipayAccount(mStrAccount);
            requestPay.setAlipayName(mStrRealName);
        } else {
            strPath = Consts.SET_WX_ACCOUNT_PATH;
            requestPay.setWeixinAccount(mStrAccount);
            requestPay.setWeixinName(mStrRealName);
        }
        HttpUtils.postJson(strPath, requestPay, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a network error the screen stays open, so tapping again reruns the check and
                // the request.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultBase response) {
                // Only success sets RESULT_OK and closes the screen; a server-side failure is
                // passed to ResultBase.handleError.
                if (response.isSuccessful()) {
                    ToastUtils.showShort(mActivity, "设置成功");
                    setResult(RESULT_OK);
                    finish();
                } else
                    ResultBase.handleError(mActivity, response);
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, which holds because request code 1 is the only one
        // started; a cancelled password check leaves the screen unchanged.
        if (resultCode == RESULT_OK)
            bindAccount(data.getStringExtra("disposableGuid"));
    }
}
