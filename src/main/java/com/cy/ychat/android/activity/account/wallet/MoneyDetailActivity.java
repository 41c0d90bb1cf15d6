/*
 * Shows the user's small-change balance and opens the charge and withdraw screens. The first value
 * comes from the MONEY extra, and getMoney replaces it from the server on every onResume. mMoney
 * is shared state: init seeds it, getMoney overwrites it, and the withdraw click checks it against
 * a minimum of 100. If the balance request fails, the screen closes.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSamllCharge;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

/**
 * @事件: 查看零钱
 */

public class MoneyDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the starting balance. If the caller omits it, the balance is 0 until
     * the server replies.
     */
    public static final String MONEY = "money";
    @BindView(R.id.tv_back)
    TextView    tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_money)
    TextView    tvMoney;
    @BindView(R.id.tv_charge)
    TextView    tvCharge;
    @BindView(R.id.tv_withdraw)
    TextView    tvWithdraw;

    private long mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * @方法说明：初始化控件页面
     */
    private void init() {
        // The passed-in amount is shown only until the getMoney call from onResume replaces it.
        mMoney = getIntent().getLongExtra(MONEY, 0);
        tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
    }

    /**
     * @方法说明：查询零钱余额
     */
    private void getMoney() {
        HttpUtils.get(mActivity, Consts.GET_SMALL_CHANGE_PATH, new HttpUtils.ResultCallback<ResultSamllCharge>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                // On a network failure the screen closes rather than keep showing the passed-in
                // amount.
                finish();
            }

            @Override
            public void onResponse(Call call, ResultSamllCharge response) {
                if (response.isSuccessful()) {
                    // Overwriting mMoney makes the withdraw check use the server's balance.
                    mMoney = response.getData().getSmallChange();
                    tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
                } else {
                    ResultBase.handleError(mActivity, response);
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.llyt_back, R.id.tv_charge, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_charge:
                Intent intent = new Intent(this, ChargeActivity.class);
                // This class does not override onActivityResult, so the balance is refreshed by
                // onResume when the user comes back.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_withdraw:
                // Withdrawal opens only when the balance is at least 100. For example, 100 opens
                // WithdrawActivity, while 99 shows a toast and stays here.
                if (mMoney >= 100) {
                    Intent intent1 = new Intent(this, WithdrawActivity.class);
                    startActivityForResult(intent1, 1);
                } else {
                    ToastUtils.showShort(this, "零钱少于1元，无法提现");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return from charge or withdraw, so the shown balance
        // follows the server after those screens.
        getMoney();
    }
}
