/*
 * Lets the user enter a verification code either to bind a bank card (code use type 1) or to
 * confirm a top-up payment (type 2), using account details and an optional pay order passed in
 * intent extras. The get-code button asks the server for a new code for the current mode, and a
 * 60-second countdown restarts when that request succeeds. The bind button sends the typed code
 * and stays disabled while the request runs. On success, a prior screen is popped from the app
 * context's activity stack and this one finishes. State shared between these methods is lastTick,
 * which throttles presses, and payApplyAgreeReturnInfo, which is replaced by each pay-mode code
 * request and read by surePay.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.AgreeConfirmReq;
import com.cy.ychat.android.pojo.AgreeapplyReq;
import com.cy.ychat.android.pojo.PayApplyAgreeReq;
import com.cy.ychat.android.pojo.PayApplyAgreeReturnInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPayApplyAgree;
import com.cy.ychat.android.pojo.SurePayReq;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class CardVerifyCodeActivity extends BaseActivity {

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    /**
     * The four account fields come from intent extras and are copied into the request bodies.
     */
    private String acctno;
    private String idno;
    private String acctname;
    private String mobile;
    /**
     * Starts as the "PayOrderInfo" extra and may be null. Every successful getPayMessage replaces
     * it, so surePay uses the latest order.
     */
    private PayApplyAgreeReturnInfo payApplyAgreeReturnInfo;
    /**
     * 1 means bind card and 2 means pay. A missing extra gives -1, and then neither button sends
     * any request.
     */
    private int codeUseType;
    /**
     * Amount sent in the pay code request; it defaults to 0 when the extra is absent.
     */
    private int money;
    /**
     * Time of the last accepted bind press or the last success. Because it starts at 0, the first
     * press always passes.
     */
    private long lastTick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acctno = getIntent().getStringExtra("AcctNo");
        idno = getIntent().getStringExtra("IdNo");
        acctname = getIntent().getStringExtra("AcctName");
        mobile = getIntent().getStringExtra("Mobile");
        payApplyAgreeReturnInfo =  getIntent().getParcelableExtra("PayOrderInfo");
        codeUseType = getIntent().getIntExtra("CodeUseType", -1);
        money = getIntent().getIntExtra("Money", 0);


        setContentView(R.layout.activity_card_verify_code);
        ButterKnife.bind(this);
        // Only pay mode changes the title; bind mode keeps the layout's text.
        if (codeUseType == 2) {
            tvTitle.setText("请输入验证码");
        }
        // The countdown starts as soon as the screen opens, without a request from this screen,
        // and its onFinish enables the get-code button.
        mTimer.start();

    }

    @OnClick({R.id.llyt_back, R.id.tv_get_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        // The token is read on every click, even for back, and is passed into each request.
        String token = DataManager.getInstance().readToken(this);
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Any code use type other than 1 or 2 falls through and does nothing.
                switch (codeUseType) {
                    case 1:
                        getBindCardCode(token);
                        break;
                    case 2:
                        getPayMessage(token);
                        break;
                }
                break;
            case R.id.tv_bind:
                String code = edtVerifyCode.getText().toString();
                // An empty code is rejected before the throttle check, so lastTick is left
                // unchanged.
                if (code.isEmpty()) {
                    ToastUtils.showShort(this, "请输入您收到的验证码");
                    return;
                }
                long tick = System.currentTimeMillis();
                // Example: with lastTick 4500 and a press at 5000, the difference is 500, which is
                // under 1000, so only a toast is shown and nothing is sent.
                if ((tick - lastTick) < 1000) {
                    ToastUtils.showShort(mActivity, "请求发送中，请耐心等待");
                    break;
                } else {
                    // The button is disabled until a callback of the request enables it again.
                    tvBind.setEnabled(false);
                    lastTick = tick;
                }
                switch (codeUseType) {
                    case 1:
                        bindCardCode(token, code);
                        break;
                    case 2:
                        surePay(token, code);
                        break;
                }
                break;
        }
    }

    /**
     * Confirms the card binding with the account number and the entered code.
     */
    private void bindCardCode(String token, String code) {
        AgreeConfirmReq req = new AgreeConfirmReq(token, acctno, code);
        HttpUtils.postJson(Consts.AGREE_CONFIRM, req, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                tvBind.setEnabled(true);
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, ResultBase base) {
                if (base.isSuccessful()) {
                    // Refreshing lastTick on success makes a press in the next second hit the
                    // throttle.
                    CardVerifyCodeActivity.this.lastTick = System.currentTimeMillis();
                    // Removes the earlier card info screen, and finish then closes this one, so
                    // the user returns past both.
                    YChatAppContext.getInstance().popActivity(BindCardInfoActivity.class.getName());
                    ToastUtils.showShort(CardVerifyCodeActivity.this, "绑定成功");
                    finish();
                } else {
                    // On failure, the server error is shown with a note that the old code is void
                    // and a new one must be requested.
                    ToastUtils.showLong(CardVerifyCodeActivity.this, base.getError() + "。旧验证码已失效，请重新获取验证码");
                }
                // Runs on both outcomes, so the user can try again.
                tvBind.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs 60000 ms with 1000 ms ticks. Integer division sets the label, so 59500 ms remaining
     * shows 59.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished != 0) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
            }
        }

        @Override
        public void onFinish() {
            // Enables the get-code button and restores its label when the count ends.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
        }
    };

    /**
     * Disables get-code until the request fails or the countdown ends, and enables bind so the new
     * code can be sent.
     */
    private void getBindCardCode(String token) {
        tvGetCode.setEnabled(false);
        tvBind.setEnabled(true);
        AgreeapplyReq req = new AgreeapplyReq(token, acctno, idno, acctname, mobile);
        HttpUtils.postJson(Consts.AGREE_APPLY, req, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                tvGetCode.setEnabled(true);
            }

            @Override
            public void onResponse(Call call, ResultBase base) {
                if (base.isSuccessful()) {
                    mTimer.start();
                } else {
                    tvGetCode.setEnabled(true);
                    // On failure, get-code is enabled again and ResultBase.handleError reports the
                    // error.
                    ResultBase.handleError(mActivity, base);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the order number and extra info from the stored order along with the code. Nothing is
     * sent when no order is held.
     */
    private void surePay(String token, String code) {
        if (payApplyAgreeReturnInfo != null) {
            SurePayReq req = new SurePayReq(token, acctno, payApplyAgreeReturnInfo.getOrderNo(), code, payApplyAgreeReturnInfo.getThpinfo());
            HttpUtils.postJson(Consts.SURE_PAY, req, new HttpUtils.ResultCallback<ResultPayApplyAgree>() {
                @Override
                public void onError(Call call, Exception e) {
                    CardVerifyCodeActivity.this.tvBind.setEnabled(true);
                    ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                }

                @Override
                public void onResponse(Call call, ResultPayApplyAgree agree) {
                    tvBind.setEnabled(true);
                    if (agree.isSuccessful()) {
                        lastTick = System.currentTimeMillis();
                        // Only a result code of 0 counts as done: it pops the charge screen and
                        // finishes this one.
                        if (agree.getData().getResCode() == 0) {
                            YChatAppContext.getInstance().popActivity(ChargeActivity.class.getName());
                            ToastUtils.showShort(CardVerifyCodeActivity.this, "充值成功");
                            finish();
                        }
                    } else {
                        ToastUtils.showLong(CardVerifyCodeActivity.this, agree.getError() + "。旧验证码已失效，请重新获取验证码");
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Asks for a payment code for the amount and stores the order the server returns.
     */
    private void getPayMessage(String token) {
        tvGetCode.setEnabled(false);
        tvBind.setEnabled(true);
        PayApplyAgreeReq req = new PayApplyAgreeReq(token, acctno, money);
        HttpUtils.postJson(Consts.PAY_APPLY_AGREE, req, new HttpUtils.ResultCallback<ResultPayApplyAgree>() {
            @Override
            public void onError(Call call, Exception e) {
                tvGetCode.setEnabled(true);
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultPayApplyAgree agree) {
                if (agree.isSuccessful()) {
                    payApplyAgreeReturnInfo = agree.getData();
                    mTimer.start();
                } else {
                    tvGetCode.setEnabled(true);
                    ResultBase.handleError(mActivity, agree);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating views after the screen is gone.
        mTimer.cancel();
    }


}
