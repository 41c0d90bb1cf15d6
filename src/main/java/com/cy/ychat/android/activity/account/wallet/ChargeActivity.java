/*
 * Lets the user top up a wallet from a bank card. On creation it fills the card row from the first
 * card the server lists and loads the per-charge, daily and monthly limits into two labels;
 * picking another card comes back through onActivityResult. The charge button multiplies the typed
 * whole amount by 100, asks the server to apply for an agreement payment, and on success opens
 * CardVerifyCodeActivity with the account, the amount and the returned order data. The fields
 * acctNo, mPayType and lastTick are shared by these callbacks. A pay type other than 3 goes
 * through getPayInfo and BasePayActivity's onAlipay or onWeChat, whose outcome arrives in
 * onPayResult.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BasePayActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.BankCardListInfo;
import com.cy.ychat.android.pojo.PayApplyAgreeReq;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBankCardList;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.ResultPayApplyAgree;
import com.cy.ychat.android.pojo.ResultRechargeConfig;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;

import java.util.ArrayList;

import okhttp3.Call;

public class ChargeActivity extends BasePayActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pay_way)
    ImageView ivPayWay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.flyt_charge)
    FrameLayout flytCharge;
    @BindView(R.id.edt_charge_money)
    EditText edtChargeMoney;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_max_day_recharge)
    TextView tvmaxdayrecharge;

    @BindView(R.id.tv_rechargeinfo)
    TextView  tvrechargeinfo;

    /**
     * Built in init with a single option that opens the bank card list for a result.
     */
    private BottomPopupDialog mDlgPayWay;
    private MaterialDialog mDlgSubmit;
    /**
     * A value of 3 sends the charge button down the bank-card path; init, getBankList and
     * onActivityResult only ever assign 3.
     */
    private int mPayType = 3;
    /**
     * Stays null until a card is loaded from the server or picked from the list; pressing charge
     * while it is null opens the card list instead of paying.
     */
    private String acctNo;
    /***
     * 银行列表返回
     */
    private final static int CHOOSE_BANK_CARD_REQUEST = 0x11;
    /**
     * Time of the last accepted charge press or successful server reply, in milliseconds; presses
     * within 1000 ms of it are refused.
     */
    private long lastTick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Shows the keyboard as soon as the screen opens, since the amount field is where the user
        // starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Binding has to come after setContentView, because the views come from that layout, and
        // before init, which uses the bound fields at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPayType = 3;
        ivPayWay.setImageResource(R.mipmap.qbcard_icon);
        tvPayWay.setText("请选择银行卡");
        edtChargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for a positive number: "" or "0" disables it, while
                // "0.5" parses to 0.5 and enables it.
                if (s.toString().isEmpty() || Double.valueOf(s.toString()) <= 0) {
                    tvCharge.setEnabled(false);
                } else {
                    tvCharge.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The loading dialog is created once here and shown and dismissed by getPayInfo around its
        // request.
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mDlgPayWay = new BottomPopupDialog(this, new String[]{"银行卡"}, new BottomPopupDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(BottomPopupDialog dialog, int position) {
                // Same request code as the card-row click, so both routes come back through
                // onActivityResult's CHOOSE_BANK_CARD_REQUEST branch.
                startActivityForResult(new Intent(ChargeActivity.this, BankCardListActivity.class).putExtra("IsClickable", true), CHOOSE_BANK_CARD_REQUEST);
                dialog.dismiss();
            }
        });

        // The card-list and config requests are sent one after the other without waiting, so their
        // replies may arrive in either order; each one updates only its own views.
        String token = DataManager.getInstance().readToken(this);
        getBankList(token);
        //获取充值配置
        GetChargeConfig();
    }


    //获取充值配置
    public void GetChargeConfig(){
        // The config request sends no parameters.
        final HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        HttpUtils.get(this, Consts.GET_RECHARGE_CONFIG, params, new HttpUtils.ResultCallback<ResultRechargeConfig>() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, ResultRechargeConfig result) {

                if (result.isSuccessful()) {

                    // The per-charge limit and the daily and monthly limits are written into
                    // separate labels, with the amounts inserted as the server returns them.
                    tvmaxdayrecharge.setText("单次限额"+ result.getData().getMaxmumRecharge()+"元");

                    tvrechargeinfo.setText("单日限额"+result.getData().getMaxRecharge()+"元 月累计限额"+result.getData().getMaxMonthRecharge()+"元。有问题请联系客服。");

                } else {
                    ResultBase.handleError(mActivity, result);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Maps a bank code to the address of its logo image. Any code not listed returns an empty
     * string, which getBankList treats as "no logo" and so keeps the default card icon. bankcode
     * must not be null, because equals is called on it.
     */
    public String getBankLogo(String bankcode) {
        String bankvalue = "";
        if (bankcode.equals("CCB"))// 中国建设银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "01_1.png";
        } else if (bankcode.equals("ICBC"))// 中国工商银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "02_1.png";
        } else if (bankcode.equals("ABC"))// 中国农业银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "03_1.png";
        } else if (bankcode.equals("BOC"))// 中国银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "04_1.png";
        } else if (bankcode.equals("COMM"))// 交通银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "05_1.png";
        } else if (bankcode.equals("PSBC"))// 中国邮政储蓄银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "06_1.png";
        } else if (bankcode.equals("CMB"))// 招商银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "07_1.png";
        } else if (bankcode.equals("CMBC"))// 中国民生银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "08_1.png";
        } else if (bankcode.equals("SPDB"))// 上海浦东发展银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "09_1.png";
        } else if (bankcode.equals("GDB"))// 广发银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "10_1.png";
        } else if (bankcode.equals("CITIC"))// 中信银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "11_1.png";
        } else if (bankcode.equals("CEB"))// 中国光大银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "12_1.png";
        } else if (bankcode.equals("CIB"))// 兴业银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "13_1.png";
        } else if (bankcode.equals("HXBANK"))// 华夏银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "14_1.png";
        } else if (bankcode.equals("SPABANK"))// 平安银行
        {
            bankvalue = "http://img.cardlogos.example/RLS/BankLogo/BankImage/" + "bank_" + "15_1.png";
        }
        return bankvalue;
    }

    /***
     * 获取银行卡列表
     *
     * @param Token
     */
    private void getBankList(String Token) {
        // The token identifies the user; isSuccess is sent with the value 1 on every call.
        final HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("token", Token);
        params.add("isSuccess", 1);

        HttpUtils.get(this, Consts.GET_BANK_CARD_LIST, params, new HttpUtils.ResultCallback<ResultBankCardList>() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, ResultBankCardList result) {

                if (result.isSuccessful()) {
                    ArrayList<BankCardListInfo> myBankCardInfoList = result.getData();

                    // An empty list leaves the "please choose a card" placeholder and a null
                    // acctNo, so the first charge press opens the card list.
                    if (myBankCardInfoList.size() > 0) {

                        // Only the first card returned is preselected.
                        BankCardListInfo mybankCardListInfo = myBankCardInfoList.get(0);

                        String BankName = mybankCardListInfo.getBankname();
                        acctNo = mybankCardListInfo.getAcctno();
                        // Shows only the last four digits; for a 16-character number,
                        // substring(12) keeps characters 12 to 15. The number must have at least
                        // four characters.
                        String lastNumber = acctNo.substring(acctNo.length() - 4);

                        mPayType = 3;
                        String logourl = getBankLogo(mybankCardListInfo.getBankcode());
                        if (!logourl.equals("")) {
                            BitmapUtils.displayGroupAvatar(ChargeActivity.this.mActivity, logourl, ivPayWay);
                        }
                        tvPayWay.setText(BankName + "(" + lastNumber + ")");
                    }


                } else {
                    ResultBase.handleError(mActivity, result);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The three ids match the clickable views set up by the binder.
     */
    @OnClick({R.id.tv_cancel,  R.id.flyt_charge,  R.id.tv_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.flyt_charge:
                // The bank card list is opened in selectable mode, and the chosen card comes back
                // in onActivityResult.
                startActivityForResult(new Intent(this, BankCardListActivity.class).putExtra("IsClickable", true), CHOOSE_BANK_CARD_REQUEST);
                break;
            case R.id.tv_charge:
                long currentTick = System.currentTimeMillis();
                // Example: an accepted press at 10000 ms followed by a press at 10600 ms gives a
                // gap of 600, which is under 1000, so only the waiting toast appears.
                if (currentTick - lastTick < 1000) {
                    ToastUtils.showShort(mActivity, "请求发送中，请耐心等待");
                } else {
                    lastTick = currentTick;

                    // The button stays disabled while a request is in flight; every branch below
                    // turns it back on.
                    tvCharge.setEnabled(false);
                    // The typed whole amount is multiplied by 100, so "50" becomes 5000. Text with
                    // a decimal point does not parse as an Integer.
                    int money = Integer.valueOf(edtChargeMoney.getText().toString().trim()) * 100;
                    if (mPayType == 3) {

                        if (acctNo == null) {
                            // Resets the timer so that a press right after returning from the card
                            // list is throttled too.
                            lastTick = System.currentTimeMillis();
                            tvCharge.setEnabled(true);
                            ToastUtils.showShort(mActivity, "请选择银行卡");
                            startActivityForResult(new Intent(this, BankCardListActivity.class).putExtra("IsClickable", true), CHOOSE_BANK_CARD_REQUEST);
                        } else {
                            String Token = DataManager.getInstance().readToken(this);
                            PayApplyAgreeReq RPreq = new PayApplyAgreeReq(Token, acctNo, money);
                            // The agreement request carries the token, the card number and the
                            // amount times 100. On success it returns the order data that the
                            // verify-code screen needs.
                            HttpUtils.postJson(Consts.PAY_APPLY_AGREE, RPreq, new HttpUtils.ResultCallback<ResultPayApplyAgree>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    tvCharge.setEnabled(true);
                                    ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                                }

                                @Override
                                public void onResponse(Call call, ResultPayApplyAgree result) {
                                    if (result.isSuccessful()) {
                                        // A successful reply restarts the 1000 ms window, so a
                                        // repeated tap does not submit a second request right
                                        // after this one.
                                        lastTick = System.currentTimeMillis();

                                        Intent intent = new Intent(ChargeActivity.this, CardVerifyCodeActivity.class);
                                        // Use type 2 tells CardVerifyCodeActivity that the code it
                                        // asks for confirms a charge; the money passed on is
                                        // already multiplied by 100.
                                        intent.putExtra("CodeUseType", 2);
                                        intent.putExtra("AcctNo", acctNo);
                                        intent.putExtra("Money", money);
                                        intent.putExtra("PayOrderInfo", result.getData());
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.showLong(ChargeActivity.this, result.getError());
                                    }
                                    // Runs after both success and server-side failure, so the user
                                    // can try again.
                                    tvCharge.setEnabled(true);
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                        }
                    } else {
                        getPayInfo(money);
                    }
                }
                break;
        }
    }

    private void getPayInfo(int money) {

        // The dialog is closed in onFinish rather than in onResponse, so that one place covers the
        // ways the request can end.
        mDlgSubmit.show();
        RequestPay pay = new RequestPay(mActivity);
        pay.setPayType(mPayType);
        pay.setMoney(money);
        HttpUtils.postJson(Consts.RECHARGE_PATH, pay, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                tvCharge.setEnabled(true);
                ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    lastTick = System.currentTimeMillis();

                    // Pay type 1 goes to Alipay; every other type reaching here goes to WeChat,
                    // using the charge data from the server.
                    if (mPayType == 1) {
                        onAlipay(result.getData().getCharge());
                    } else {
                        onWeChat(result.getData().getCharge());
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                }
                tvCharge.setEnabled(true);
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    @Override
    protected void onPayResult(PayModeType payMode, PayResultType resultType, String desc) {
        switch (resultType) {
            // RESULT_OK tells the calling screen that the top-up went through before this screen
            // closes; cancel and failure only show a toast and leave the screen open.
            case SUCCESS:
                ToastUtils.showShort(this, "付款成功");
                setResult(RESULT_OK);
                finish();
                break;
            case CANCEL:
                ToastUtils.showShort(this, "付款取消");
                break;
            case FAIL:
                ToastUtils.showShort(this, "付款失败");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns are ignored, so the current card and acctNo stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case CHOOSE_BANK_CARD_REQUEST:
                    String BankName = data.getStringExtra("BankName");
                    acctNo = data.getStringExtra("AcctNo");
                    // As in getBankList, the returned number must have at least four characters.
                    // The "BankName" and "AcctNo" extras must be set by the card list when it
                    // returns RESULT_OK.
                    String lastNumber = acctNo.substring(acctNo.length() - 4);

                    // Choosing a card always switches back to the bank-card pay type and the
                    // default card icon, replacing any logo that getBankList loaded.
                    mPayType = 3;
                    ivPayWay.setImageResource(R.mipmap.qbcard_icon);
                    tvPayWay.setText(BankName + "(" + lastNumber + ")");
                    break;
            }
        }
    }
}
