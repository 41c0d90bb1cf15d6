/*
 * Server answer describing one transfer under data: its id, amount, state, two times and the
 * receiving user's id and names.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/** A transfer: who paid whom how much, and its state (0 unpaid, 1 waiting, 2 received, 99 returned). */
public class ResultTransferCover extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only Data is Serializable, and it holds only strings and primitives, so it can be written
     * with Java serialization without its wrapper.
     */
    public static class Data implements Serializable {
        private String tradingId;
        /**
         * A missing status reads 0, which cannot be told apart from unpaid.
         */
        private int status;
        private long money;
        private long createTime;
        /**
         * Both times are longs, and either reads 0 when the answer omits it.
         */
        private long sureTime;
        private String transferUserId;
        private String transferToNickName;
        private String transferToNoteName;

        public String getTradingId() {
            return tradingId;
        }

        public int getStatus() {
            return status;
        }

        public long getMoney() {
            return money;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getSureTime() {
            return sureTime;
        }

        public String getTransferUserId() {
            return transferUserId;
        }

        public String getTransferToNickName() {
            return transferToNickName;
        }

        public String getTransferToNoteName() {
            return transferToNoteName;
        }
    }
}
