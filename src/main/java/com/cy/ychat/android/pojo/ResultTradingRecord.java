/*
 * Server answer that puts the trading list under data.tradingList. Each entry combines server
 * fields with three client-side fields that only the setters change.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

public class ResultTradingRecord extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TradingRecordEntity> tradingList;

        public List<TradingRecordEntity> getTradingList() {
            return tradingList;
        }
    }

    /** A trading record (money in fen, type 0 income); first/totals are set by the list for its month headers. */
    public static class TradingRecordEntity {
        private long tradingTime;
        private int type;
        /**
         * money is whole fen in a long, the same unit as the two totals below, so amounts add
         * directly. Outgoing records of 500 and 1200 give 1700, which is 17.00 yuan.
         */
        private long money;
        private int tradingType;
        private String headPortrait;
        private String remark;
        /**
         * Being transient puts these fields outside the serialized form. Serializers that honor
         * transient leave them false and 0 until a setter runs.
         */
        private transient boolean first;
        /**
         * The totals are plain fields, so nothing recomputes them if the list changes after they
         * are set.
         */
        private transient long outMoneyTotal;
        private transient long inMoneyTotal;

        public long getTradingTime() {
            return tradingTime;
        }

        public int getType() {
            return type;
        }

        public long getMoney() {
            return money;
        }

        public int getTradingType() {
            return tradingType;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public long getOutMoneyTotal() {
            return outMoneyTotal;
        }

        public void setOutMoneyTotal(long outMoneyTotal) {
            this.outMoneyTotal = outMoneyTotal;
        }

        public long getInMoneyTotal() {
            return inMoneyTotal;
        }

        public void setInMoneyTotal(long inMoneyTotal) {
            this.inMoneyTotal = inMoneyTotal;
        }
    }
}
