/*
 * Runs the bank-card screens against server.wallet and server.trades: listing and unbinding cards,
 * real-name verification and then binding a card with a texted code, topping up from a picked
 * card, and month-filtered trading records. walletUser seeds a user with real-name fields and
 * bound cards before logging in, and WalletTest reuses it. frame advances the main looper so list
 * rows exist before they are read, later waits out tap guards, and confirm presses a
 * MaterialDialog's positive button. Screens opened from another screen are started and answered
 * through WalletTest.next and WalletTest.answer.
 */
package com.cy.ychat.android.activity.account.wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.AuthenticationViewActivity;
import com.cy.ychat.server.Trade;
import com.cy.ychat.server.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** Bank cards, real-name check, top-up by card, trading records. */
public class BankCardTest extends AppTest {

    /**
     * The screens show these numbers by bank name and last four digits, 5678 and 0000, which the
     * assertions below match.
     */
    static final String ICBC = "6222020012345678", CCB = "6217000099990000";

    /** A logged-in user with a real name and the given bound cards. */
    static User walletUser(String... cards) {
        User user = newUser("Wal");
        user.hnapayId = server.newId();
        user.hnapayidno = "110101199001011234";
        user.hnapayacctname = "王五";
        for (String card : cards) {
            server.wallet.cards(user).add(server.wallet.newCard(card, user.mobilePhone));
        }
        login(user);
        return user;
    }

    /** Lets layout passes run so list rows exist. */
    static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the one-second double-tap guards pass. */
    static void later() throws InterruptedException {
        // Thread.sleep pauses the test thread in real time, not on the looper clock; 1001 ms is
        // just past the one-second window.
        Thread.sleep(1001);
    }

    /**
     * The cast assumes the latest dialog is a MaterialDialog, and performClick is called on its
     * positive button directly rather than through the click helper.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void seeAndUnbindCards() {
        User user = walletUser(ICBC);
        BankCardListActivity list = start(BankCardListActivity.class);
        RecyclerView rv = list.rvBankCard;
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("工商银行", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("(5678)", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_acct_no)).getText().toString());

        // a card of a bank without a logo, bound to the row that showed the ICBC card
        server.wallet.cards(user).set(0, server.wallet.newCard("6200000011112222", user.mobilePhone));
        list.onResume();
        idleUntil(() -> ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString().equals("银行卡"));
        ImageView logo = (ImageView) rv.getChildAt(0).findViewById(R.id.tv_logo);
        assertEquals(R.mipmap.qbcard_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Unbinding goes through a confirm dialog; afterwards the adapter is empty, the empty-list
        // view is visible and the server holds no cards for the user.
        click(rv.getChildAt(0).findViewById(R.id.btnDelete));
        confirm();
        awaitToast("解绑成功");
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.nolist.getVisibility());
        assertTrue(server.wallet.cards(user).isEmpty());
    }

    @Test
    public void addCardAfterRealNameCheck() throws Exception {
        // A fresh user has no real name, so the bind button leads to the real-name screen first;
        // an ID number ending in X is accepted, and the name is written onto the user.
        User user = newUser("Ned");
        login(user);
        BankCardListActivity list = start(BankCardListActivity.class);
        click(list.findViewById(R.id.iv_bindCard));
        AuthenticationViewActivity auth = WalletTest.next(list, AuthenticationViewActivity.class);
        ((TextView) auth.findViewById(R.id.edt_real_name)).setText("李四");
        ((TextView) auth.findViewById(R.id.edt_id_no)).setText("11010119900101123X");
        click(auth.findViewById(R.id.tv_submit));
        awaitToast("认证成功");
        assertTrue(auth.isFinishing());
        assertEquals("李四", user.hnapayacctname);

        click(list.findViewById(R.id.iv_bindCard));
        BindCardInfoActivity info = WalletTest.next(list, BindCardInfoActivity.class);
        // The verified name is prefilled on the bind form; the taps below show that its checks run
        // in the order agreement, card number, phone.
        assertEquals("李四", info.edtRealName.getText().toString());
        click(info.tvBind);
        awaitToast("您还未同意条款");
        info.chAgreement.setChecked(true);
        click(info.tvBind);
        awaitToast("请输入您的银行卡号");
        // later() separates these taps so each one gets past the double-tap guard and reaches
        // validation.
        later();
        info.edtCardNumber.setText(CCB);
        click(info.tvBind);
        awaitToast("请输入您的手机号码");
        later();
        info.edtPhone.setText(user.mobilePhone);
        click(info.tvBind);
        CardVerifyCodeActivity verify = WalletTest.next(info, CardVerifyCodeActivity.class);

        String code = server.codes.get(user.mobilePhone);
        // Picks whichever of 000000 and 111111 differs from the sent code, so this attempt always
        // fails.
        verify.edtVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        click(verify.tvBind);
        awaitToast("验证码错误。旧验证码已失效，请重新获取验证码");
        later();
        // A new code is requested and read back from server.codes for the second attempt.
        click(verify.tvGetCode);
        idleUntil(() -> server.codes.containsKey(user.mobilePhone));
        verify.edtVerifyCode.setText(server.codes.get(user.mobilePhone));
        click(verify.tvBind);
        awaitToast("绑定成功");
        // Binding also finishes the form screen, and the new card becomes the user's first card on
        // the server.
        assertTrue(info.isFinishing());
        assertEquals(CCB, server.wallet.cards(user).get(0).acctno);
        list.onResume();
        idleUntil(() -> list.rvBankCard.getAdapter().getItemCount() == 1);
    }

    @Test
    public void topUpByCard() {
        User user = walletUser(ICBC, CCB);
        ChargeActivity charge = start(ChargeActivity.class);
        // The pay method defaults to the first bound card, shown with its single-payment limit
        // once loading ends.
        idleUntil(() -> charge.tvPayWay.getText().toString().equals("工商银行(5678)"));
        idleUntil(() -> charge.tvmaxdayrecharge.getText().toString().equals("单次限额5000元"));

        click(charge.flytCharge);
        BankCardListActivity picker = WalletTest.next(charge, BankCardListActivity.class);
        idleUntil(() -> picker.rvBankCard.getAdapter().getItemCount() == 2);
        frame();
        // Tapping the second row picks the CCB card; answer carries the picker's result back to
        // the top-up screen.
        click(picker.rvBankCard.getChildAt(1).findViewById(R.id.main_layout));
        WalletTest.answer(charge, picker);
        assertEquals("建设银行(0000)", charge.tvPayWay.getText().toString());

        charge.edtChargeMoney.setText("100");
        click(charge.tvCharge);
        CardVerifyCodeActivity verify = WalletTest.next(charge, CardVerifyCodeActivity.class);
        verify.edtVerifyCode.setText(server.codes.get(user.mobilePhone));
        click(verify.tvBind);
        awaitToast("充值成功");
        assertTrue(charge.isFinishing());
        // Balances are kept in cents, so the 100 yuan typed adds 10000, and the trade remark names
        // the bank of the picked card.
        assertEquals(10000, user.balance);
        assertEquals("建设银行充值", server.trades.get(server.trades.size() - 1).remark);

        // A user with no cards gets a toast and is sent to the card list instead of a verify
        // screen.
        login(newUser("Poor"));
        ChargeActivity noCard = start(ChargeActivity.class);
        noCard.edtChargeMoney.setText("5");
        click(noCard.tvCharge);
        awaitToast("请选择银行卡");
        assertEquals(BankCardListActivity.class.getName(), awaitStarted(noCard).getComponent().getClassName());
    }

    @Test
    public void tradingRecordsByMonth() throws Exception {
        User user = walletUser();
        // A 500 income and a 120 expense fall in the current month; the 300 record is backdated 13
        // months and moved to the front of server.trades.
        server.record(user, 0, 500, 1, null, "充值");
        server.record(user, 1, 120, 4, null, "提现");
        Trade old = server.record(user, 0, 300, 2, null, "红包");
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, -13);
        old.tradingTime = lastYear.getTimeInMillis();
        server.trades.remove(old);
        server.trades.add(0, old);

        TradingRecordActivity activity = start(TradingRecordActivity.class);
        ListView lv = activity.lvData;
        // All three records load at first; the first two share the current month, so only the
        // first row shows that month's header with its totals, while the backdated record opens
        // its own section.
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        frame();
        View first = lv.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.flyt_title).getVisibility());
        assertEquals("支出 ¥1.20  收入 ¥5.00", ((TextView) first.findViewById(R.id.tv_money_total)).getText().toString());
        assertEquals("-1.20", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        ImageView icon = (ImageView) first.findViewById(R.id.iv_trading_type);
        assertEquals(R.mipmap.qb_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.flyt_title).getVisibility());
        assertEquals(View.VISIBLE, lv.getChildAt(2).findViewById(R.id.flyt_title).getVisibility());

        // that month: one record
        click(activity.tvSelectDate);
        pickMonth(lastYear);
        idleUntil(() -> lv.getAdapter().getCount() == 1);
        // a month without records
        lastYear.add(Calendar.MONTH, -1);
        click(activity.tvSelectDate);
        pickMonth(lastYear);
        awaitToast("暂无记录");
        assertEquals(0, lv.getAdapter().getCount());
    }

    /** Turns the picker's year and month wheels to the date and confirms. */
    private static void pickMonth(Calendar date) {
        // The wheels are reached by child index: the content's first child is the picker, the
        // picker's second child holds the year and month wheels (months are 1-based, hence the
        // +1), and its first child's second child is the confirm button; any change to that dialog
        // layout breaks these casts.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(date.get(Calendar.YEAR));
        ((NumberPicker) wheels.getChildAt(1)).setValue(date.get(Calendar.MONTH) + 1);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(1));
    }
}
