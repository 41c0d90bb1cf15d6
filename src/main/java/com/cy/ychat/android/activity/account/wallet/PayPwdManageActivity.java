/*
 * Two entries for the pay password. Change first runs PaymentPwdAboutActivity in CHECK mode for a
 * result, and only a successful check opens it again in SET mode. Forgot opens
 * ForgotPayPwdActivity directly.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;

/** 支付密码: change it (check the old one, then set a new one) or reset a forgotten one. */
public class PayPwdManageActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to the check step.
     */
    private static final int REQ_CHECK_PAY_PWD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_manage);
        findViewById(R.id.llyt_back).setOnClickListener(v -> finish());
        findViewById(R.id.flyt_change_pwd).setOnClickListener(v -> startActivityForResult(new Intent(this, PaymentPwdAboutActivity.class)
                .putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK), REQ_CHECK_PAY_PWD));
        findViewById(R.id.flyt_forgot_pwd).setOnClickListener(v -> startActivity(new Intent(this, ForgotPayPwdActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or a failed check gives no RESULT_OK, so the new-password screen is not opened.
        if (requestCode == REQ_CHECK_PAY_PWD && resultCode == RESULT_OK) {
            startActivity(new Intent(this, PaymentPwdAboutActivity.class).putExtra("option_type", PaymentPwdAboutActivity.OptionType.SET));
        }
    }
}
