/*
 * Lets the user withdraw wallet balance, by default to a bank card and otherwise to a linked
 * payout account chosen by a type code, and shows the fee before the request is sent. On creation
 * it binds views, sets the type to bank card (3), limits the amount field to two decimals, and
 * adds a watcher that recomputes the fee and enables the submit button. It then sends three
 * requests: payout accounts, fee rates with balance, and the card list. Submitting passes through
 * other screens: the button validates the input, opens a payment-password check, and
 * onActivityResult hands the returned password to withdraw. Amounts are kept as long values in
 * cents.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.BankCardListInfo;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBankCardList;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.cy.ychat.android.pojo.ResultRate;
import com.cy.ychat.android.pojo.WithdrawBankReq;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;
import com.cy.ychat.android.view.CustomDialog;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 提现页面
 *
 * @ClassName: WithdrawActivity
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Request codes let onActivityResult tell apart the three screens started for a result; only
     * their distinctness matters.
     */
    private static final int REQ_BIND_ACCOUNT = 1;
    private static final int REQ_CHECK_PAY_PWD = 2;
    private static final int CHOOSE_BANK_CARD_REQUEST = 18;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_withdraw_type)
    ImageView ivWithdrawType;
    @BindView(R.id.tv_withdraw_type)
    TextView tvWithdrawType;
    @BindView(R.id.tv_msg_rate)
    TextView tvMsgRate;
    @BindView(R.id.flyt_withdraw_type)
    FrameLayout flytWithdrawType;
    @BindView(R.id.edt_withdraw_money)
    EditText edtWithdrawMoney;
    @BindView(R.id.tv_msg_money)
    TextView tvMsgMoney;
    @BindView(R.id.tv_msg_all)
    TextView tvMsgAll;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_withdraw_info)
    TextView tvWithdrawInfo;


    private long mAllMoney;                // 零钱余额，单位分
    private String mStrMsgMoneySource;     // tvMsgMoney显示的的原始内容（不带手续费的）
    /**
     * Set in getRate; until that response arrives, both this and the balance are 0, so any
     * positive amount typed lands in the over-balance branch of the watcher.
     */
    private long mMaxCashMoney;             // 扣完手续费后最大可提现的金额
    /**
     * Only a non-empty field updates this, so clearing the field keeps the last parsed value.
     */
    private long mCashMoney;               // 输入框输入的提现金额
    private MaterialDialog mDlgSubmit;
    /**
     * Stored as a percentage and divided by 100 in both fee formulas, so a rate of 0.6 charges 0.6
     * percent.
     */
    private double mRate = 0.0;              // 手续费百分比
    /**
     * Held in yuan and multiplied by 100 wherever it is added to a fee in cents.
     */
    private double mChannelFee = 0.0;        // 支付通道费用
    private MaterialDialog mDlgLoading;
    private BottomPopupDialog mDlgWithdrawType;    // 提现方式弹窗
    private int mWithdrawType = 1;            //提现方式。1：支付宝；2：微信；3：网银
    private ResultPayAccount.Data mAccountData;
    /**
     * Stays empty until the card list or a card selection supplies an account number; an empty
     * value blocks bank withdrawal at submit.
     */
    private String acctNo = "";
    /**
     * Time of the last accepted submit tap; a new tap within 1000 ms of it is refused.
     */
    private long lastTick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Asks the window to show the soft keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Binding has to come before init, because init reads the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets defaults, builds the dialogs, installs the input rules and starts three requests. Their
     * responses arrive asynchronously and in no fixed order, so the type finally shown is set by
     * whichever response changes it last.
     */
    private void init() {
        //默认使用银行卡提现
        mWithdrawType = 3;
        ivWithdrawType.setImageResource(R.mipmap.qbcard_icon);
        tvWithdrawType.setText("请选择银行卡");
        mDlgSubmit = CustomDialog.loading(this, "提交中...");
        mDlgLoading = CustomDialog.loading(this);
        // Each branch changes the type code together with its icon and label; the card-list branch
        // defers the change to onActivityResult, which receives the chosen card.
        mDlgWithdrawType = new BottomPopupDialog(this, new String[]{"银行卡"},
                new BottomPopupDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(BottomPopupDialog dialog, int position) {
                        switch (position) {
                            case 0:
                                mWithdrawType = 1;
                                ivWithdrawType.setImageResource(R.mipmap.zfzfb_icon);
                                tvWithdrawType.setText("支付宝");
                                break;
                            case 1:
                                mWithdrawType = 2;
                                ivWithdrawType.setImageResource(R.mipmap.zfwx_icon);
                                tvWithdrawType.setText("微信");
                                break;
                            case 2:
                                Intent intent = new Intent(mActivity, BankCardListActivity.class);
                                intent.putExtra("IsClickable", true);
                                startActivityForResult(intent, CHOOSE_BANK_CARD_REQUEST);
                                break;
                        }
                        // Dismissed for every position, including one that matches no case.
                        dialog.dismiss();
                    }
                });

        //限制只能输入两位小数
        InputFilter lengthfilter = new InputFilter() {
            // Returning "" rejects the typed text, returning a string replaces it, and returning
            // null accepts it unchanged. Example: with "12.34" already in the field, a digit typed
            // at position 5 is rejected because ".34" already has length 3, while a digit typed at
            // position 1, before the point, is accepted.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().contains(".")) {
                    //如果源和接收的目标有点且目标已经包含一个点了，返回空串，即当前输入不被接受
                    return "";
                }
                if (source.equals(".") && dest.toString().length() == 0) {
                    //如果源时点且接收的目标为空则自动添加0，例如：如果当前输入是.则自动变成0.
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    //如果目标包含点且输入在点之后，则判断小数点后是否已有两位，已有就返回空串
                    int index = dest.toString().indexOf(".");
                    int length = dest.toString().substring(index).length();
                    // index+3,即是保留两位小数
                    if (length == 3 && dstart > index) {
                        return "";
                    }
                }
                //限制输入长度
                if (dest.toString().length() > 8) {
                    return "";
                }
                return null;
            }
        };

        edtWithdrawMoney.setFilters(new InputFilter[]{lengthfilter});

        edtWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled on every change; only the within-limit branch below turns it back on.
                tvWithdraw.setEnabled(false);
                tvMsgMoney.setTextColor(getResources().getColor(R.color.grey5));

                if (s.length() > 0) {
                    // 提现金额，单位分
                    mCashMoney = Math.round(Double.valueOf(s.toString()) * 100);

                    // 手续费=提现金额的百分比费用（有费率时最低10分）+支付通道费
                    long fee = (long) (mCashMoney * mRate / 100);
                    if (mRate != 0) {
                        fee = fee < 10 ? 10 : fee;
                    }
                    long allFee = (long) (fee + mChannelFee * 100);

                    tvMsgAll.setVisibility(View.INVISIBLE);
                    // Three cases follow: within the fee-adjusted maximum enables submit and shows
                    // the fee; above that maximum but within the balance offers to withdraw the
                    // maximum instead; above the balance shows a red error.
                    if (mCashMoney <= mMaxCashMoney) {
                        tvWithdraw.setEnabled(true);
                        tvMsgMoney.setText("额外扣除¥" + FormatString.formatMoney(allFee) + "手续费");
                    } else if (mCashMoney > mMaxCashMoney && mCashMoney <= mAllMoney) {
                        CustomDialog.alert(mActivity, "剩余零钱不足以支付提现手续费"
                                + "¥" + FormatString.formatMoney(allFee) + "。当前最大可提现金额为"
                                + "¥" + FormatString.formatMoney(mMaxCashMoney) + "，是否要全部提现？", "全部提现",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Writing the maximum into the field fires this watcher
                                        // again with the new value.
                                        edtWithdrawMoney.setText(FormatString.formatMoney(mMaxCashMoney));
                                    }
                                }).show();
                    } else {
                        tvMsgMoney.setTextColor(getResources().getColor(R.color.red1));
                        tvMsgMoney.setText("输入金额超过零钱余额");
                    }
                } else {
                    // An empty field restores the plain balance text and shows the withdraw-all
                    // link again.
                    tvMsgAll.setVisibility(View.VISIBLE);
                    tvMsgMoney.setText(mStrMsgMoneySource);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getPayAccount();
        getRate();
        String token = DataManager.getInstance().readToken(this);
        getBankList(token);

    }

    /**
     * Maps a bank code to its own numbered logo file under a fixed image path and returns "" for
     * any other code; the key must not be null, because equals is called on it.
     */
    public String getBankLogo(String key) {
        String bankImgHead = "http://img.cdn.example/RLS/BankLogo/BankImage/bank_";
        if (key.equals("CCB")) {
            return bankImgHead + "01_1.png";
        } else if (key.equals("ICBC")) {
            return bankImgHead + "02_1.png";
        } else if (key.equals("ABC")) {
            return bankImgHead + "03_1.png";
        } else if (key.equals("BOC")) {
            return bankImgHead + "04_1.png";
        } else if (key.equals("COMM")) {
            return bankImgHead + "05_1.png";
        } else if (key.equals("PSBC")) {
            return bankImgHead + "06_1.png";
        } else if (key.equals("CMB")) {
            return bankImgHead + "07_1.png";
        } else if (key.equals("CMBC")) {
            return bankImgHead + "08_1.png";
        } else if (key.equals("SPDB")) {
            return bankImgHead + "09_1.png";
        } else if (key.equals("GDB")) {
            return bankImgHead + "10_1.png";
        } else if (key.equals("CITIC")) {
            return bankImgHead + "11_1.png";
        } else if (key.equals("CEB")) {
            return bankImgHead + "12_1.png";
        } else if (key.equals("CIB")) {
            return bankImgHead + "13_1.png";
        } else if (key.equals("HXBANK")) {
            return bankImgHead + "14_1.png";
        } else if (key.equals("SPABANK")) {
            return bankImgHead + "15_1.png";
        } else {
            return "";
        }
    }


    /**
     * Fetches the user's cards and, when at least one exists, preselects the first as the
     * bank-card target.
     */
    private void getBankList(String token) {
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("token", token);
        params.add("isSuccess", 1);
        HttpUtils.get(this, Consts.GET_BANK_CARD_LIST, params, new HttpUtils.ResultCallback<ResultBankCardList>() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, ResultBankCardList resultBankList) {
                if (resultBankList.isSuccessful()) {
                    ArrayList<BankCardListInfo> list = resultBankList.getData();
                    // An empty list changes nothing, so acctNo stays "" and a later submit sends
                    // the user to the card list.
                    if (list.size() > 0) {
                        BankCardListInfo bankInfo = list.get(0);
                        String bankName = bankInfo.getBankname();
                        acctNo = bankInfo.getAcctno();
                        // Only the last four characters are shown, for example an account ending
                        // in 1234 is labelled Name(1234); the account number must be at least four
                        // characters long.
                        String lastNumber = acctNo.substring(acctNo.length() - 4);
                        mWithdrawType = 3;
                        String imgUrl = getBankLogo(bankInfo.getBankcode());
                        if (!imgUrl.equals("")) {
                            BitmapUtils.displayGroupAvatar(mActivity, imgUrl, ivWithdrawType);
                        }
                        ivWithdrawType.setImageResource(R.mipmap.qbcard_icon);
                        tvWithdrawType.setText(bankName + "(" + lastNumber + ")");
                    }
                } else {
                    ResultBase.handleError(mActivity, resultBankList);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Loads the linked payout accounts into mAccountData, which the submit check for types 1 and 2
     * reads; a network error or an unsuccessful result closes the screen.
     */
    private void getPayAccount() {
        HttpUtils.get(mActivity, Consts.GET_PAY_ACCOUNT_PATH,
                new HttpUtils.ResultCallback<ResultPayAccount>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                        finish();
                    }

                    @Override
                    public void onResponse(Call call, ResultPayAccount result) {
                        if (result.isSuccessful()) {
                            mAccountData = result.getData();
                            // Switches to type 2 only when the first account field is empty and
                            // the second is set; every other case leaves the current type as it
                            // is.
                            if (TextUtils.isEmpty(mAccountData.getAlipayAccount()) && !TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                                mWithdrawType = 2;
                                ivWithdrawType.setImageResource(R.mipmap.zfwx_icon);
                                tvWithdrawType.setText("微信");
                            }
                        } else {
                            ResultBase.handleError(mActivity, result);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    // 获取提现手续费
    private void getRate() {
        // The loading dialog stays open until onFinish closes it.
        mDlgLoading.show();
        HttpUtils.get(mActivity, Consts.GET_WHITHDRAW_CASH_FEE_RATE_PATH,
                new HttpUtils.ResultCallback<ResultRate>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                        finish();
                    }

                    @Override
                    public void onResponse(Call call, ResultRate result) {
                        if (result.isSuccessful()) {
                            mAllMoney = result.getData().getWallet();// 单位是分，如 1.08 元，存到服务器是 108
                            mStrMsgMoneySource = "零钱余额¥ " + FormatString.formatMoney(mAllMoney) + "，";
                            tvMsgMoney.setText(mStrMsgMoneySource);
                            mRate = result.getData().getWithdrawCashCashRate();
                            mChannelFee = result.getData().getWithdrawCashChannelfee();
                            // The maximum is the balance minus the fee charged on the whole
                            // balance. Example: 10000 cents at rate 0.6 gives 60, and a 2 yuan
                            // channel fee adds 200, so mMaxCashMoney is 9740. The minimum fee
                            // applies here when the rate is above 0, and in the watcher when it is
                            // not 0; the two rules agree for non-negative rates.
                            long fee = (long) (mAllMoney * mRate / 100);//分
                            if (mRate > 0) {
                                fee = fee < 10 ? 10 : fee;
                            }
                            long allFee = (long) (fee + mChannelFee * 100);
                            mMaxCashMoney = mAllMoney - allFee;

                            // Builds the tips text from the server's limits; the line for the
                            // channel fee and the numbered line after it appear only when that fee
                            // is positive.
                            String str = "温馨提示:" + "\n1."
                                    + "每日可提现" + result.getData().getWithdrawCashCashCount() + "次，"
                                    + "单笔提现最少" + result.getData().getWithdrawCashMinimumCash() + "元"
                                    + "，最多" + result.getData().getWithdrawCashMaxmumCash() + "元"
                                    + "\n2."
                                    + "提现手续费为:提现金额*" + result.getData().getWithdrawCashCashRate() + "%";
                            if (result.getData().getWithdrawCashChannelfee() > 0) {
                                str = str + "+" + result.getData().getWithdrawCashChannelfee() + "元支付通道费"
                                        + "\n3."
                                        + "有问题请联系客服";
                            }

                            tvWithdrawInfo.setText(str);

                        } else {
                            ResultBase.handleError(mActivity, result);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }
                });
    }

    /**
     * Hashes the password with FileUtils.MD5 and posts it. Types other than 3 go to the cash
     * endpoint with their type code, and type 3 goes to the bank endpoint with acctNo. Success
     * returns RESULT_OK and closes the screen; a failure keeps the screen open so the user can
     * retry, and onFinish closes the submit dialog in both cases.
     */
    private void withdraw(String password) {
        mDlgSubmit.show();

        if (mWithdrawType != 3) {
            RequestPay rp = new RequestPay(mActivity);
            rp.setCashType(mWithdrawType);
            rp.setMoney(mCashMoney);
            rp.setPayPassword(FileUtils.MD5(password));
            HttpUtils.postJson(Consts.WITHDRAW_CASH_PATH, rp,
                    new HttpUtils.ResultCallback<ResultPay>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, ResultPay result) {
                            if (result.isSuccessful()) {
                                ToastUtils.showShort(mActivity, "提现申请成功");
                                setResult(RESULT_OK);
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
        } else {
            // The bank request carries the stored token and the account number picked earlier
            // instead of a type code.
            WithdrawBankReq rp = new WithdrawBankReq();
            rp.setToken(DataManager.getInstance().readToken(this));
            rp.setAcctno(acctNo);
            rp.setMoney(mCashMoney);
            rp.setPayPassword(FileUtils.MD5(password));
            HttpUtils.postJson(Consts.WITHDRAW_BANK_CASH_PATH, rp,
                    new HttpUtils.ResultCallback<ResultBase>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.showShort(mActivity, "网络不佳，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, ResultBase result) {
                            if (result.isSuccessful()) {
                                ToastUtils.showShort(mActivity, "提现申请成功");
                                setResult(RESULT_OK);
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

    /**
     * Each bound id maps to one action; the withdrawal-type row always opens the card list and
     * never shows the type dialog.
     */
    @OnClick({R.id.tv_cancel, R.id.flyt_withdraw_type, R.id.tv_msg_all, R.id.tv_withdraw, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_more:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", Consts.WITHDRAW_ARGEEMENT_URL);
                intent.putExtra("title", "提现说明");
                startActivity(intent);
                break;
            case R.id.flyt_withdraw_type:
                Intent intentSelectCard = new Intent(mActivity, BankCardListActivity.class);
                intentSelectCard.putExtra("IsClickable", true);
                startActivityForResult(intentSelectCard, CHOOSE_BANK_CARD_REQUEST);
                break;
            case R.id.tv_msg_all:
                // Writing the maximum fires the text watcher, which recomputes the fee and the
                // button state.
                edtWithdrawMoney.setText(FormatString.formatMoney(mMaxCashMoney));
                break;
            case R.id.tv_withdraw://提现申请
                // 100 cents equals 1 yuan, the minimum allowed withdrawal.
                if (mCashMoney < 100) {
                    CustomDialog.alert(mActivity, "提现金额不得少于1元。", "确定", null).show();
                    return;
                }

                // Types 1 and 2 need the matching account in mAccountData, which must already be
                // loaded; without that account, the user is sent to link one, and the result
                // reloads the accounts.
                if (mWithdrawType == 1 && TextUtils.isEmpty(mAccountData.getAlipayAccount())) {
                    ToastUtils.showShort(this, "请先绑定支付账号");
                    startActivityForResult(new Intent(this, PayAccountActivity.class), REQ_BIND_ACCOUNT);
                    return;
                }
                if (mWithdrawType == 2 && TextUtils.isEmpty(mAccountData.getWeixinAccount())) {
                    ToastUtils.showShort(this, "请先绑定支付账号");
                    startActivityForResult(new Intent(this, PayAccountActivity.class), REQ_BIND_ACCOUNT);
                    return;
                }
                if (mWithdrawType == 3 && TextUtils.isEmpty(acctNo)) {
                    ToastUtils.showShort(this, "您还未选择银行卡");
                    Intent intentSelectCardTwo = new Intent(mActivity, BankCardListActivity.class);
                    intentSelectCardTwo.putExtra("IsClickable", true);
                    startActivityForResult(intentSelectCardTwo, CHOOSE_BANK_CARD_REQUEST);
                    return;
                }
                // A tap within one second of the last accepted tap is refused; the timestamp is
                // updated only after every check has passed.
                if (System.currentTimeMillis() - lastTick < 1000) {
                    ToastUtils.showShort(mActivity, "请求发送中，请耐心等待");
                    return;
                }
                lastTick = System.currentTimeMillis();
                // The password is not entered on this screen; the check screen returns it under
                // "pwd", and onActivityResult passes it to withdraw.
                Intent intent1 = new Intent(this, PaymentPwdAboutActivity.class);
                intent1.putExtra("option_type", PaymentPwdAboutActivity.OptionType.CHECK);
                startActivityForResult(intent1, REQ_CHECK_PAY_PWD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on; a cancelled screen leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_BIND_ACCOUNT:
                    getPayAccount();
                    break;
                case REQ_CHECK_PAY_PWD:
                    // Assumes the password screen returns a non-null intent that carries "pwd".
                    withdraw(data.getStringExtra("pwd"));
                    break;
                case CHOOSE_BANK_CARD_REQUEST:
                    // A selected card replaces acctNo and forces type 3; the returned account
                    // number must be at least four characters long, and the generic card icon is
                    // shown in place of a bank logo.
                    String bankName = data.getStringExtra("BankName");
                    acctNo = data.getStringExtra("AcctNo");
                    String lastNum = acctNo.substring(acctNo.length() - 4);
                    mWithdrawType = 3;
                    ivWithdrawType.setImageResource(R.mipmap.qbcard_icon);
                    tvWithdrawType.setText(bankName + "(" + lastNum + ")");
                    break;
            }
        }
    }


}
