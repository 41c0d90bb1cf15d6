/*
 * Wallet home screen: it shows the user's balance and routes to the wallet's sub-screens. The
 * balance is requested through getMoney on every onResume, so it is fetched when the screen first
 * appears and again each time the user returns from a screen it opened. The fetched value is kept
 * in mMoney so it can be passed to the detail screen. All clicks arrive at onViewClicked through
 * the generated binder and are told apart by view id.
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
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSamllCharge;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Holds the last successfully fetched balance and stays 0 until a response succeeds, so the
     * detail screen gets 0 if it is opened before then.
     */
    private long mMoney = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
    }

    private void getMoney() {
        HttpUtils.get(mActivity, Consts.GET_SMALL_CHANGE_PATH,
                new HttpUtils.ResultCallback<ResultSamllCharge>() {

            @Override
            public void onError(Call call, Exception e) {
                // On a network failure only a toast is shown; tvMoney and mMoney keep whatever
                // they held before.
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultSamllCharge response) {
                if (response.isSuccessful()) {
                    mMoney = response.getData().getSmallChange();
                    // The balance is passed through FormatString.formatMoney and prefixed with the
                    // yuan sign before it is displayed.
                    tvMoney.setText("¥ " + FormatString.formatMoney(mMoney));
                } else {
                    // Server-side failures go to the shared ResultBase error handling, and the
                    // shown balance is left as it was.
                    ResultBase.handleError(mActivity, response);
                }
            }

            @Override
            public void onFinish() {
            }

        });
    }

    @OnClick({R.id.llyt_back, R.id.flyt_gather, R.id.flyt_money, R.id.flyt_record, R.id.flyt_pay_pwd, R.id.bind_card_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flyt_gather:
                startActivity(new Intent(mActivity, GatherActivity.class));
                break;
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_money: {
                // The detail screen gets the current balance under the key "money" and is opened
                // for a result with request code 1. The balance shown here is refreshed by
                // onResume when that screen closes.
                Intent intent = new Intent(this, MoneyDetailActivity.class);
                intent.putExtra("money", mMoney);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.flyt_record:
                startActivity(new Intent(this, TradingRecordActivity.class));
                break;
            case R.id.flyt_pay_pwd:
                startActivity(new Intent(this, PayPwdManageActivity.class));
                break;
            case R.id.bind_card_layout:
                startActivity(new Intent(MyWalletActivity.this, BankCardListActivity.class).
                        putExtra("IsClickable", false));
                break;
        }
    }
}
