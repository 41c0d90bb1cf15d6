/*
 * Server answer with three top-up limits under data, all whole yuan as longs. Any limit the server
 * omits reads as 0.
 */
package com.cy.ychat.android.pojo;

/** Top-up limits in yuan. */
public class ResultRechargeConfig extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long maxmumRecharge;
        private long maxRecharge;
        private long maxMonthRecharge;

        public long getMaxmumRecharge() {
            return maxmumRecharge;
        }

        public long getMaxRecharge() {
            return maxRecharge;
        }

        public long getMaxMonthRecharge() {
            return maxMonthRecharge;
        }
    }
}
