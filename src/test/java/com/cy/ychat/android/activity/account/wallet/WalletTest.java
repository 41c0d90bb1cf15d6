/*
 * Covers the wallet home, the change balance, withdrawal to card or WeChat, payout account
 * binding, pay-password change and reset, and the gather QR screen. Screens are chained by hand:
 * next waits for the intent a screen started, checks its target, starts it and stores that intent
 * as the request extra. answer later feeds the finished screen's result code and data back to its
 * starter through the stored intent, so it works only on a screen obtained from next. payPwd
 * combines next with entering a password, and payUser gives a walletUser the MD5 of 123456 as pay
 * password.
 */
package com.cy.ychat.android.activity.account.wallet;

import static com.cy.ychat.android.activity.account.wallet.BankCardTest.ICBC;
import static com.cy.ychat.android.activity.account.wallet.BankCardTest.walletUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.server.Server;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Wallet home, change, withdraw, payout accounts, pay password, gather. */
public class WalletTest extends AppTest {

    /** The screen that `from` started next, of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = awaitStarted(from);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = start(type, started);
        // Robolectric's receiveResult looks up the request code by the intent that was originally
        // started, so that exact intent is kept here for answer.
        activity.getIntent().putExtra("request", started);
        return activity;
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void answer(Activity from, Activity finished) {
        // Waiting until the screen is finishing makes its result code and data final before they
        // are delivered.
        idleUntil(finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent().getParcelableExtra("request"), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Types the pay password into the pay-password screen `from` opened and confirms it. */
    static PaymentPwdAboutActivity payPwd(Activity from, String pwd) {
        // The returned screen can be fed again with enter, for the second entry in set mode or a
        // retry after a wrong password.
        PaymentPwdAboutActivity p = next(from, PaymentPwdAboutActivity.class);
        enter(p, pwd);
        return p;
    }

    static void enter(PaymentPwdAboutActivity p, String pwd) {
        ((EditText) p.findViewById(R.id.edt_pwd)).setText(pwd);
        click(p.findViewById(R.id.tv_confirm));
    }

    public static User payUser(String... cards) {
        User user = walletUser(cards);
        user.payPassword = Server.md5("123456");
        return user;
    }

    @Test
    public void walletHomeShowsBalanceAndOpensItsRows() {
        User user = payUser();
        // Balance is in cents: 12345 shows as ¥ 123.45, and after onResume 100 shows as ¥ 1.00.
        user.balance = 12345;
        MyWalletActivity wallet = start(MyWalletActivity.class);
        idleUntil(() -> wallet.tvMoney.getText().toString().equals("¥ 123.45"));
        user.balance = 100;
        wallet.onResume();
        idleUntil(() -> wallet.tvMoney.getText().toString().equals("¥ 1.00"));

        // rows and screens are parallel arrays, and each pass checks the intent its own click
        // started; only the change row passes the balance, as the long extra money.
        int[] rows = {R.id.flyt_money, R.id.flyt_gather, R.id.flyt_record, R.id.flyt_pay_pwd, R.id.bind_card_layout};
        Class<?>[] screens = {MoneyDetailActivity.class, GatherActivity.class, TradingRecordActivity.class,
                PayPwdManageActivity.class, BankCardListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(wallet.findViewById(rows[i]));
            Intent started = awaitStarted(wallet);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == 0) {
                assertEquals(100, started.getLongExtra("money", 0));
            }
        }
    }

    @Test
    public void changeDetailTopUpAndWithdraw() {
        User user = payUser();
        // 99 cents is just under the one-yuan withdrawal minimum and is refused, while exactly 100
        // is allowed.
        user.balance = 99;
        MoneyDetailActivity detail = start(MoneyDetailActivity.class);
        idleUntil(() -> detail.tvMoney.getText().toString().equals("¥ 0.99"));
        click(detail.tvWithdraw);
        awaitToast("零钱少于1元，无法提现");
        click(detail.tvCharge);
        assertEquals(ChargeActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());
        user.balance = 100;
        detail.onResume();
        idleUntil(() -> detail.tvMoney.getText().toString().equals("¥ 1.00"));
        click(detail.tvWithdraw);
        assertEquals(WithdrawActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());
    }

    @Test
    public void withdrawToBankCard() {
        User user = payUser(ICBC);
        user.balance = 10000;
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        idleUntil(() -> withdraw.tvWithdrawType.getText().toString().equals("工商银行(5678)")
                && withdraw.tvWithdrawInfo.getText().toString().contains("单笔提现最少1元，最多20000元"));
        // 10000 cents is the ¥ 100.00 balance; an amount under one yuan gets a dialog instead of
        // the password step.
        assertEquals("零钱余额¥ 100.00，", withdraw.tvMsgMoney.getText().toString());

        withdraw.edtWithdrawMoney.setText("0.5");
        click(withdraw.tvWithdraw);
        assertEquals("提现金额不得少于1元。", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        withdraw.edtWithdrawMoney.setText("19.99");
        // For 19.99 the fee line reads 0.11, so the balance falls by 1999 + 11 cents, to 7990.
        assertEquals("额外扣除¥0.11手续费", withdraw.tvMsgMoney.getText().toString());
        click(withdraw.tvWithdraw);
        // A wrong password leaves the check screen open, so enter retries on it before answer
        // returns its result.
        PaymentPwdAboutActivity check = payPwd(withdraw, "654321");
        awaitToast("支付密码错误");
        enter(check, "123456");
        answer(withdraw, check);
        awaitToast("提现申请成功");
        assertEquals(10000 - 1999 - 11, user.balance);
        assertEquals("提现到工商银行", server.trades.get(server.trades.size() - 1).remark);
    }

    @Test
    public void withdrawToWeChatWhenOnlyWeChatIsBound() {
        User user = payUser();
        user.balance = 1000;
        // With no cards and only a WeChat account set, the withdrawal type defaults to WeChat;
        // withdrawing 5 yuan costs 500 plus a 10-cent fee, leaving 490.
        server.wallet.payAccount(user).weixinAccount = "Wal";
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        idleUntil(() -> withdraw.tvWithdrawType.getText().toString().equals("微信")
                && withdraw.tvWithdrawInfo.getText().length() > 0);
        withdraw.edtWithdrawMoney.setText("5");
        click(withdraw.tvWithdraw);
        answer(withdraw, payPwd(withdraw, "123456"));
        awaitToast("提现申请成功");
        assertEquals(1000 - 500 - 10, user.balance);
        assertEquals("提现到微信", server.trades.get(server.trades.size() - 1).remark);
    }

    @Test
    public void bindAlipayAndWeChatPayoutAccounts() {
        User user = payUser();
        PayAccountActivity accounts = start(PayAccountActivity.class);
        // The accounts screen loads behind a dialog; waiting until it is dismissed ensures the
        // rows hold server data.
        idleUntil(() -> !accounts.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());

        click(accounts.flytAlipay);
        BindPayAccountActivity alipay = next(accounts, BindPayAccountActivity.class);
        assertEquals("绑定支付宝账号", alipay.tvTitle.getText().toString());
        click(alipay.tvComplete);
        awaitToast("请输入支付宝账号");
        alipay.edtAccount.setText("13912345678");
        alipay.edtRealName.setText("王五");
        click(alipay.tvComplete);
        // Each bind is answered twice: the password result goes back to the bind screen, then the
        // bind screen's result goes back to the accounts list.
        answer(alipay, payPwd(alipay, "123456"));
        awaitToast("设置成功");
        answer(accounts, alipay);
        // The list masks the account, keeping its first three and last four digits.
        idleUntil(() -> accounts.tvAlipay.getText().toString().equals("139****5678"));
        assertEquals("王五", server.wallet.payAccount(user).alipayName);
        // rebind with a new account; the name left masked keeps the bound name
        click(accounts.flytAlipay);
        alipay = next(accounts, BindPayAccountActivity.class);
        // On rebind the name shows masked; leaving it as it is keeps the stored name instead of
        // saving the masked text.
        assertEquals("王*", alipay.edtRealName.getText().toString());
        alipay.edtAccount.setText("13900001111");
        click(alipay.tvRebind);
        answer(alipay, payPwd(alipay, "123456"));
        awaitToast("设置成功");
        answer(accounts, alipay);
        idleUntil(() -> accounts.tvAlipay.getText().toString().equals("139****1111"));
        assertEquals("王五", server.wallet.payAccount(user).alipayName);

        click(accounts.flytWx);
        BindPayAccountWXActivity wx = next(accounts, BindPayAccountWXActivity.class);
        // For a bound WeChat account the complete button stays hidden until rebind is tapped,
        // which prefills the account already stored on the server.
        assertEquals(View.INVISIBLE, wx.tvComplete.getVisibility());
        click(wx.tvRebind);
        idleUntil(() -> wx.tvComplete.getVisibility() == View.VISIBLE);
        assertEquals("Wal", wx.edtAccount.getText().toString());
        wx.edtRealName.setText("王五");
        click(wx.tvComplete);
        answer(wx, payPwd(wx, "123456"));
        awaitToast("设置成功");
        assertEquals("王五", wx.edtRealName.getText().toString());
        answer(accounts, wx);
        // Here the WeChat account is masked down to its first and last characters, W****l for Wal.
        idleUntil(() -> accounts.tvWx.getText().toString().equals("W****l"));
        assertEquals("王五", server.wallet.payAccount(user).weixinName);
    }

    @Test
    public void changeAndResetPayPassword() throws Exception {
        User user = payUser();
        PayPwdManageActivity manage = start(PayPwdManageActivity.class);
        click(manage.findViewById(R.id.flyt_change_pwd));
        // Changing starts with a pay-password check; its result lets the manage screen open a set
        // screen, which needs the new password twice.
        answer(manage, payPwd(manage, "123456"));
        PaymentPwdAboutActivity set = payPwd(manage, "111111");
        enter(set, "111111");
        awaitToast("支付密码设置成功");
        assertEquals(Server.md5("111111"), user.payPassword);

        click(manage.findViewById(R.id.flyt_forgot_pwd));
        ForgotPayPwdActivity forgot = next(manage, ForgotPayPwdActivity.class);
        // Opening the forgot screen sends a code without a tap; the code must be right and the
        // login password must match (secret1 passes, secret2 does not) before the set screen
        // opens.
        idleUntil(() -> server.codes.containsKey(user.mobilePhone));
        String code = server.codes.get(user.mobilePhone);
        forgot.edtCode.setText(code.equals("000000") ? "111111" : "000000");
        forgot.edtPwd.setText("secret1");
        click(forgot.tvComfirm);
        awaitToast("验证码错误");
        forgot.edtCode.setText(code);
        forgot.edtPwd.setText("secret2");
        click(forgot.tvComfirm);
        awaitToast("登录密码错误");
        forgot.edtPwd.setText("secret1");
        click(forgot.tvComfirm);
        // As in set mode, 222222 is entered twice.
        PaymentPwdAboutActivity reset = payPwd(forgot, "222222");
        enter(reset, "222222");
        awaitToast("支付密码设置成功");
        assertEquals(Server.md5("222222"), user.payPassword);
    }

    @Test
    public void gatherShowsQrCodeAndReturnsItsFile() {
        payUser();
        GatherActivity gather = start(GatherActivity.class);
        assertNotNull(((BitmapDrawable) ((ImageView) gather.findViewById(R.id.iv_qr)).getDrawable()).getBitmap());

        // With is_send true, the right button reads send and returns RESULT_OK with the path of a
        // saved, non-empty QR image file.
        gather = start(GatherActivity.class, new Intent(gather, GatherActivity.class).putExtra("is_send", true));
        click(gather.findViewById(R.id.tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(gather).getResultCode());
        assertTrue(new File(shadowOf(gather).getResultIntent().getStringExtra("qr_path")).length() > 0);
        assertEquals("发送", ((TextView) gather.findViewById(R.id.tv_right)).getText().toString());
    }
}
