/*
 * Shows the user's two payment accounts in masked form and opens the screen for binding either
 * one. onCreate binds the views and calls init, which shows a loading dialog and fetches the
 * account data. The response fills tvWx and tvAlipay and keeps the data in mAccountData, which is
 * then passed to whichever binding screen is opened. When a binding screen returns RESULT_OK, the
 * data is fetched again and RESULT_OK is passed on to this screen's own caller.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

public class PayAccountActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.flyt_wx)
    FrameLayout flytWx;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.flyt_alipay)
    FrameLayout flytAlipay;

    private MaterialDialog mDlgLoading;

    /**
     * Null until the first successful response, so a click on either row before then sends a null
     * account_info extra.
     */
    private ResultPayAccount.Data mAccountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this);
        // The dialog is shown only here, while onFinish dismisses it after every request,
        // including the refresh after a binding screen returns.
        mDlgLoading.show();

        getPayAccount();
    }

    /**
     * 获取支付账号信息
     */
    private void getPayAccount() {
        HttpUtils.get(mActivity, Consts.GET_PAY_ACCOUNT_PATH,
                new HttpUtils.ResultCallback<ResultPayAccount>() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                // A failed request closes the screen, so it is never left showing empty account
                // rows; this also applies to the refresh after binding.
                finish();
            }

            @Override
            public void onResponse(Call call, ResultPayAccount response) {
                if (response.isSuccessful()) {
                    mAccountData = response.getData();

                    // An empty account leaves the text view showing its layout text.
                    if (!TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                        tvWx.setText(FormatString.hideAccount(mAccountData.getWeixinAccount()));
                    }
                    if (!TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
                        String account = mAccountData.getAlipayAccount();
                        // The phone-number test comes before the email test, so an account
                        // matching both patterns is masked as a phone number. Anything matching
                        // neither gets the generic account mask.
                        if (RegexUtils.isMobilePhoneNumber(account)) {
                            account = FormatString.hidePhoneNumber(account);
                        } else if (RegexUtils.isEmail(account) ){
                            account = FormatString.hideEmail(account);
                        } else {
                            account = FormatString.hideAccount(account);
                        }
                        tvAlipay.setText(account);
                    }
                } else {
                    ResultBase.handleError(mActivity, response);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                mDlgLoading.dismiss();
            }

        });
    }

    @OnClick({R.id.llyt_back, R.id.flyt_wx, R.id.flyt_alipay})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_wx:
                intent = new Intent(this, BindPayAccountWXActivity.class);
                intent.putExtra("account_info", mAccountData);
                startActivityForResult(intent, 1);
                break;
            case R.id.flyt_alipay:
                intent = new Intent(this, BindPayAccountActivity.class);
                // Only this row sends a type, with the value 1; the flytWx row opens a different
                // activity and sends no type.
                intent.putExtra("type", 1);
                intent.putExtra("account_info", mAccountData);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted. Only RESULT_OK triggers the refresh, so a cancelled
        // binding screen leaves the shown data unchanged.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getPayAccount();
        }
    }
}
