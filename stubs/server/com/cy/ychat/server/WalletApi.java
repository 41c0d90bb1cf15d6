/*
 * Server stand-in: the wallet: real-name check, bank cards bound by SMS code, top-ups from a card, balance,
 * trading records, payout accounts, withdrawals. Money in fen; every movement goes through Server.record.
 */
package com.cy.ychat.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers wallet routes with the Server in its constructor and keeps per-user state in maps
 * keyed by userId: bound cards, payout accounts, pending cards and top-up orders. Binding a card
 * takes two calls: wallet/agreeApply parks the card under "userId/acctno" and sends a code to its
 * phone, and wallet/agreeConfirm checks that code before moving the card into the bound list. A
 * top-up works the same way: wallet/payApplyAgree checks the once, day and month limits against
 * already paid orders and returns an order with two tokens, and wallet/surePay needs the same
 * user, the matching thpinfo, an unpaid order and the code before it marks the order paid and
 * books the money. A failed code check removes the phone's code, so a new one must be requested.
 * Withdrawals need a payout account or bound card, then check the pay password, the amount range
 * and how many of today's trades have a remark starting with the withdrawal prefix, and book the
 * amount plus fee as one trade.
 */
public class WalletApi {

    /** Limits in yuan: per top-up, per day, per month. */
    static final long MAX_RECHARGE_ONCE = 5000, MAX_RECHARGE_DAY = 20000, MAX_RECHARGE_MONTH = 100000;
    /** Withdrawals: fee rate in percent (at least 10 fen), channel fee in yuan, count per day, limits in yuan. */
    static final double WITHDRAW_RATE = 0.6, WITHDRAW_CHANNEL_FEE = 0;
    static final int WITHDRAW_COUNT = 3, WITHDRAW_MIN = 1, WITHDRAW_MAX = 20000;
    /** Card number prefixes of the banks the stand-in knows: prefix, code, name. */
    private static final String[][] BANKS = {{"622202", "ICBC", "工商银行"}, {"621700", "CCB", "建设银行"},
            {"622848", "ABC", "农业银行"}, {"621661", "BOC", "中国银行"}, {"622588", "CMB", "招商银行"}};

    /** A bank card: bound once its code is confirmed. */
    public static class Card {
        public String acctno;
        String bankname;
        String bankcode;
        transient String mobile;
    }

    /** A top-up order from a card. */
    static class TopUp {
        String orderNo;
        String thpinfo;
        int resCode = 1;
        transient String userId;
        transient Card card;
        transient long money;
        transient long paidTime;
    }

    /** Payout accounts, as the app receives them. */
    public static class PayAccount {
        String alipayAccount;
        public String alipayName;
        public String weixinAccount;
        public String weixinName;
        transient String weixinOpenId;
    }

    private final Server s;
    private final Map<String, List<Card>> cards = new HashMap<>();
    private final Map<String, Card> pendingCards = new HashMap<>();
    private final Map<String, TopUp> topUps = new HashMap<>();
    private final Map<String, PayAccount> payAccounts = new HashMap<>();

    WalletApi(Server s) {
        this.s = s;
        s.route("wallet/realNameAuth", call -> {
            String name = call.str("realName");
            String idNo = call.str("idNo");
            if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
                throw new Server.Failure("姓名或身份证号不正确");
            }
            call.user.hnapayId = s.newId();
            call.user.hnapayidno = idNo;
            call.user.hnapayacctname = name.trim();
            return call.user;
        });
        s.route("wallet/getBankCardList", call -> cards(call.user));
        s.route("wallet/agreeApply", call -> {
            if (call.user.hnapayId == null) {
                throw new Server.Failure("请先实名认证");
            }
            String acctno = call.str("acctno");
            String mobile = call.str("mobile");
            if (acctno == null || !acctno.matches("\\d{12,19}")) {
                throw new Server.Failure("银行卡号格式不正确");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Server.Failure("手机号格式不正确");
            }
            if (card(call.user, acctno) != null) {
                throw new Server.Failure("该银行卡已绑定");
            }
            Card card = newCard(acctno, mobile);
            pendingCards.put(call.user.userId + "/" + acctno, card);
            s.sendCode(mobile);
            return null;
        });
        s.route("wallet/agreeConfirm", call -> {
            Card card = pendingCards.get(call.user.userId + "/" + call.str("acctno"));
            if (card == null) {
                throw new Server.Failure("请先获取验证码");
            }
            useCode(card.mobile, call.str("code"));
            pendingCards.remove(call.user.userId + "/" + card.acctno);
            cards(call.user).add(card);
            return null;
        });
        s.route("wallet/unBind", call -> {
            Card card = card(call.user, call.str("acctno"));
            if (card == null) {
                throw new Server.Failure("银行卡不存在");
            }
            cards(call.user).remove(card);
            return null;
        });
        s.route("wallet/getRechargeConfig", call -> {
            Map<String, Long> config = new HashMap<>();
            config.put("maxmumRecharge", MAX_RECHARGE_ONCE);
            config.put("maxRecharge", MAX_RECHARGE_DAY);
            config.put("maxMonthRecharge", MAX_RECHARGE_MONTH);
            return config;
        });
        s.route("wallet/payApplyAgree", call -> {
            Card card = card(call.user, call.str("acctno"));
            long money = call.num("money");
            if (card == null) {
                throw new Server.Failure("请先绑定银行卡");
            }
            if (money <= 0) {
                throw new Server.Failure("充值金额不正确");
            }
            if (money > MAX_RECHARGE_ONCE * 100) {
                throw new Server.Failure("超过单次限额" + MAX_RECHARGE_ONCE + "元");
            }
            if (toppedUp(call.user, Calendar.DAY_OF_MONTH) + money > MAX_RECHARGE_DAY * 100) {
                throw new Server.Failure("超过单日限额" + MAX_RECHARGE_DAY + "元");
            }
            if (toppedUp(call.user, Calendar.MONTH) + money > MAX_RECHARGE_MONTH * 100) {
                throw new Server.Failure("超过月累计限额" + MAX_RECHARGE_MONTH + "元");
            }
            TopUp topUp = new TopUp();
            topUp.orderNo = s.newToken();
            topUp.thpinfo = s.newToken();
            topUp.userId = call.user.userId;
            topUp.card = card;
            topUp.money = money;
            topUps.put(topUp.orderNo, topUp);
            s.sendCode(card.mobile);
            return topUp;
        });
        s.route("wallet/surePay", call -> {
            TopUp topUp = topUps.get(String.valueOf(call.str("orderNo")));
            if (topUp == null || !topUp.userId.equals(call.user.userId) || !topUp.thpinfo.equals(call.str("thpinfo"))
                    || topUp.resCode == 0) {
                throw new Server.Failure("订单无效");
            }
            useCode(topUp.card.mobile, call.str("code"));
            topUp.resCode = 0;
            topUp.paidTime = System.currentTimeMillis();
            s.record(call.user, 0, topUp.money, 1, null, topUp.card.bankname + "充值");
            return topUp;
        });
        s.route("wallet/getSmallChange", call -> {
            Map<String, Long> data = new HashMap<>();
            data.put("smallChange", call.user.balance);
            return data;
        });
        s.route("wallet/getTradingList", call -> {
            long year = call.num("year");
            long month = call.num("month");
            List<Trade> list = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            for (Trade trade : s.trades) {
                c.setTimeInMillis(trade.tradingTime);
                if (trade.userId.equals(call.user.userId) && (year == 0
                        || c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month)) {
                    list.add(0, trade);
                }
            }
            Map<String, List<Trade>> data = new HashMap<>();
            data.put("tradingList", list);
            return data;
        });
        s.route("wallet/getPayAccount", call -> payAccount(call.user));
        s.route("wallet/setAlipayAccount", call -> {
            useGuid(call);
            String account = call.str("alipayAccount");
            String name = call.str("alipayName");
            if (account == null || account.trim().isEmpty() || name == null || name.trim().isEmpty()) {
                throw new Server.Failure("请填写支付宝账号和姓名");
            }
            payAccount(call.user).alipayAccount = account.trim();
            payAccount(call.user).alipayName = name.trim();
            return null;
        });
        s.route("wallet/setWxAccount", call -> {
            useGuid(call);
            String name = call.str("weixinName");
            if (call.str("weixinOpenId") == null || name == null || name.trim().isEmpty()) {
                throw new Server.Failure("请先完成微信授权并填写姓名");
            }
            PayAccount account = payAccount(call.user);
            account.weixinAccount = call.str("weixinAccount");
            account.weixinName = name.trim();
            account.weixinOpenId = call.str("weixinOpenId");
            return null;
        });
        s.route("wallet/getWithdrawCashFeeRate", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("wallet", call.user.balance);
            data.put("withdrawCashCashRate", WITHDRAW_RATE);
            data.put("withdrawCashChannelfee", WITHDRAW_CHANNEL_FEE);
            data.put("withdrawCashCashCount", WITHDRAW_COUNT);
            data.put("withdrawCashMinimumCash", WITHDRAW_MIN);
            data.put("withdrawCashMaxmumCash", WITHDRAW_MAX);
            return data;
        });
        s.route("wallet/withdrawCash", call -> {
            long cashType = call.num("cashType");
            PayAccount account = payAccount(call.user);
            String to = cashType == 1 ? account.alipayAccount : cashType == 2 ? account.weixinAccount : null;
            if (to == null || to.isEmpty()) {
                throw new Server.Failure("请先绑定支付账号");
            }
            return withdraw(call, cashType == 1 ? "提现到支付宝" : "提现到微信");
        });
        s.route("wallet/withdrawBankCash", call -> {
            Card card = card(call.user, call.str("acctno"));
            if (card == null) {
                throw new Server.Failure("请先绑定银行卡");
            }
            return withdraw(call, "提现到" + card.bankname);
        });
        // identity check before a new pay password; the code stays valid for setting it (wallet/setNewPayPwd)
        s.route("wallet/setNewPayPwdBefore", call -> {
            if (!call.user.password.equals(call.str("loginPassword"))) {
                throw new Server.Failure("登录密码错误");
            }
            String code = call.str("verificationCode");
            if (code == null || !code.equals(s.codes.get(call.user.mobilePhone))) {
                throw new Server.Failure("验证码错误");
            }
            return null;
        });
    }

    /** A card of the given number, its bank told by the number's prefix. */
    public Card newCard(String acctno, String mobile) {
        Card card = new Card();
        card.acctno = acctno;
        card.mobile = mobile;
        card.bankcode = "";
        card.bankname = "银行卡";
        for (String[] bank : BANKS) {
            if (acctno.startsWith(bank[0])) {
                card.bankcode = bank[1];
                card.bankname = bank[2];
            }
        }
        return card;
    }

    /** The user's bound cards. */
    public List<Card> cards(User user) {
        return cards.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    Card card(User user, String acctno) {
        for (Card card : cards(user)) {
            if (card.acctno.equals(acctno)) {
                return card;
            }
        }
        return null;
    }

    /** The user's payout accounts. */
    public PayAccount payAccount(User user) {
        return payAccounts.computeIfAbsent(user.userId, k -> new PayAccount());
    }

    private void useGuid(Server.Call call) throws Server.Failure {
        if (!s.register.useGuid(call.user, call.str("disposableGuid"))) {
            throw new Server.Failure("请先验证支付密码");
        }
    }

    /** Checks the MD5 pay password, then takes money + fee off the balance (fee: rate %, at least 10 fen, + channel fee). */
    private Object withdraw(Server.Call call, String remark) throws Server.Failure {
        long money = call.num("money");
        if (call.user.payPassword == null || !call.user.payPassword.equals(call.str("payPassword"))) {
            throw new Server.Failure("支付密码错误");
        }
        if (money < WITHDRAW_MIN * 100 || money > WITHDRAW_MAX * 100) {
            throw new Server.Failure("单笔提现最少" + WITHDRAW_MIN + "元，最多" + WITHDRAW_MAX + "元");
        }
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int count = 0;
        for (Trade trade : s.trades) {
            c.setTimeInMillis(trade.tradingTime);
            if (trade.userId.equals(call.user.userId) && String.valueOf(trade.remark).startsWith("提现到")
                    && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                count++;
            }
        }
        if (count >= WITHDRAW_COUNT) {
            throw new Server.Failure("今日提现次数已用完");
        }
        long fee = (long) (money * WITHDRAW_RATE / 100);
        if (WITHDRAW_RATE != 0) {
            fee = Math.max(fee, 10);
        }
        fee += (long) (WITHDRAW_CHANNEL_FEE * 100);
        s.record(call.user, 1, money + fee, 4, null, remark);
        return null;
    }

    /** The bank's code: a wrong one is used up as well, so a new one must be asked for. */
    private void useCode(String phone, String code) throws Server.Failure {
        try {
            s.checkCode(phone, code);
        } catch (Server.Failure f) {
            s.codes.remove(phone);
            throw f;
        }
    }

    /** Fen topped up by card this day (DAY_OF_MONTH) or this month (MONTH). */
    private long toppedUp(User user, int period) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        long sum = 0;
        for (TopUp topUp : topUps.values()) {
            c.setTimeInMillis(topUp.paidTime);
            if (topUp.userId.equals(user.userId) && topUp.resCode == 0 && c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == now.get(Calendar.MONTH) && c.get(period) == now.get(period)) {
                sum += topUp.money;
            }
        }
        return sum;
    }
}
