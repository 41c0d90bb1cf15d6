/*
 * Collects a bank card number and a phone number, shows the ID number and name passed in by the
 * caller, and submits all four as a card-binding request. onCreate binds the views, reads the
 * intent extras and sets the agreement labels. onViewClicked then handles back, field clearing,
 * opening the agreement page and the bind request. The bind path requires the agreement box to be
 * checked, at least one second since the last accepted tap, and non-empty fields. It then posts to
 * the server and, on success, opens CardVerifyCodeActivity with the same details.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.AgreeapplyReq;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;

import okhttp3.Call;

public class BindCardInfoActivity extends BaseActivity {
    @BindView(R.id.edt_card_number)
    EditText edtCardNumber;
    @BindView(R.id.edt_id_no)
    TextView edtIdNo;
    @BindView(R.id.edt_real_name)
    TextView edtRealName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.ch_agreement)
    AppCompatCheckBox chAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    /**
     * acctno and mobile are read from the fields on each bind tap, while idno and acctname are
     * read once from the intent. The response callback reads all four when building the next
     * screen's extras.
     */
    String acctno;
    String idno;
    String acctname;
    /**
     * Time in milliseconds of the last accepted bind tap. The value 0 lets the first tap through,
     * since any current clock time is far past 1000.
     */
    private long lastTick = 0;

    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_info);
        ButterKnife.bind(this);
        // If an extra is missing, the value is null, and the TextView shows null as empty text.
        idno = getIntent().getStringExtra("id_no");
        acctname = getIntent().getStringExtra("name");
        edtIdNo.setText(idno);
        edtRealName.setText(acctname);
        init();
    }

    private void init() {
        lastTick = 0;
        // The label appends the app name from SystemUtils to a fixed prefix. The agreement link
        // text is underlined through HTML markup.
        tvAgree.setText("我已阅读并同意" + SystemUtils.getAppName(this));
        tvAgreement.setText(Html.fromHtml("<u>《用户协议》</u>"));
    }

    /**
     * One handler serves all five clickable views. The ViewBinder attaches it to each one, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.llyt_back, R.id.iv_clear_card_number, R.id.tv_agreement, R.id.iv_clear_phone, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.iv_clear_card_number:
                edtCardNumber.setText(null);
                break;
            case R.id.iv_clear_phone:
                edtPhone.setText(null);
                break;
            case R.id.tv_agreement:
                // Opens WebViewActivity on the fixed agreement URL, with a title extra.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", Consts.AGREEMENT_URL);
                intent.putExtra("title", "注册及服务协议");
                startActivity(intent);
                break;
            case R.id.tv_bind:
                long currentTimeMillis = System.currentTimeMillis();
                // Checks run in this order: agreement, then the one-second throttle, then the
                // field contents.
                if (!chAgreement.isChecked()) {
                    ToastUtils.showShort(mActivity, "您还未同意条款");

                } else if (currentTimeMillis - lastTick < 1000) {
                    // Ignore repeated taps within one second
                    ToastUtils.showShort(mActivity, "请求发送中，请耐心等待");

                } else {
                    // lastTick is updated before the fields are validated, so a tap rejected for
                    // an empty field still starts the window. For example, a tap at 5000 ms with
                    // no card number, followed by one at 5600 ms, gets the waiting toast instead
                    // of the card-number prompt.
                    lastTick = currentTimeMillis;
                    acctno = edtCardNumber.getText().toString();
                    mobile = edtPhone.getText().toString();
                    if (acctno.isEmpty()) {
                        ToastUtils.showLong(this, "请输入您的银行卡号");
                        return;
                    }
                    if (mobile.isEmpty()) {
                        ToastUtils.showLong(this, "请输入您的手机号码");
                        return;
                    }
                    // The button stays disabled until the request ends, so it cannot send a second
                    // request. Both callbacks below turn it back on.
                    tvBind.setEnabled(false);
                    String token = DataManager.getInstance().readToken(this);
                    AgreeapplyReq agreeapplyReq = new AgreeapplyReq(token, acctno, idno, acctname, mobile);
                    HttpUtils.postJson(Consts.AGREE_APPLY, agreeapplyReq, new HttpUtils.ResultCallback<ResultBase>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            tvBind.setEnabled(true);
                            ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, ResultBase response) {
                            // On success, the verification screen gets the same four values plus
                            // CodeUseType 1. On failure, the server's error text is shown.
                            if (response.isSuccessful()) {
                                // Restarts the throttle window from the response time, so a bind
                                // tap within one second of the response is refused.
                                lastTick = System.currentTimeMillis();
                                startActivity(new Intent(BindCardInfoActivity.this,
                                        CardVerifyCodeActivity.class)
                                        .putExtra("CodeUseType", 1)
                                        .putExtra("AcctNo", acctno)
                                        .putExtra("IdNo", idno)
                                        .putExtra("AcctName", acctname)
                                        .putExtra("Mobile", mobile)
                                );
                            } else {
                                ToastUtils.showLong(BindCardInfoActivity.this, response.getError());
                            }
                            // The button is re-enabled after either outcome, letting the user
                            // retry, or bind again after returning from the next screen.
                            tvBind.setEnabled(true);
                        }

                        // Nothing is needed here, because the button state is already restored in
                        // onError and onResponse.
                        @Override
                        public void onFinish() {
                        }
                    });
                }
                break;
        }
    }
}
