/*
 * Server answer with the balance and the withdrawal terms under data. Every field reads 0 when the
 * answer omits it.
 */
package com.cy.ychat.android.pojo;

/** Balance (fen) and withdrawal terms: rate in percent, channel fee and limits in yuan, count per day. */
public class ResultRate extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The balance is whole fen in a long, so 12345 means 123.45 yuan.
         */
        private long wallet;
        /**
         * A percentage as a double, so 0.6 means 0.6 percent, which is 0.6 yuan on 100 yuan.
         */
        private double withdrawCashCashRate;
        private double withdrawCashChannelfee;
        private int withdrawCashCashCount;
        /**
         * The limits are whole yuan as ints, unlike wallet, which is in fen. A minimum of 10
         * equals 1000 in wallet's unit.
         */
        private int withdrawCashMinimumCash;
        private int withdrawCashMaxmumCash;

        public long getWallet() {
            return wallet;
        }

        public double getWithdrawCashCashRate() {
            return withdrawCashCashRate;
        }

        public double getWithdrawCashChannelfee() {
            return withdrawCashChannelfee;
        }

        public int getWithdrawCashCashCount() {
            return withdrawCashCashCount;
        }

        public int getWithdrawCashMinimumCash() {
            return withdrawCashMinimumCash;
        }

        public int getWithdrawCashMaxmumCash() {
            return withdrawCashMaxmumCash;
        }
    }
}
