/*
 * Server answer with the Alipay and WeChat payout accounts, each an account plus a name, under
 * data.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/** The payout accounts; an empty account is not bound. */
public class ResultPayAccount extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only Data is Serializable, so the account details can be passed on without their ResultBase
     * wrapper.
     */
    public static class Data implements Serializable {
        private String alipayAccount;
        private String alipayName;
        private String weixinAccount;
        private String weixinName;

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public String getAlipayName() {
            return alipayName;
        }

        public String getWeixinAccount() {
            return weixinAccount;
        }

        public String getWeixinName() {
            return weixinName;
        }
    }
}
