package com.cy.ychat.android.pojo;

/** A paid order; for an Alipay payment its charge carries the order info for the Alipay SDK. */
public class PayForReturnInfo {

    private Charge charge;

    public Charge getCharge() {
        return charge;
    }

    public static class Charge {
        private Credential credential;

        public Credential getCredential() {
            return credential;
        }
    }

    public static class Credential {
        private Alipay alipay;

        public Alipay getAlipay() {
            return alipay;
        }
    }

    public static class Alipay {
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
