package com.cy.ychat.android.pojo;

/** A payment order: the charge handed to the pay SDK. */
public class ResultPay extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String charge;

        public String getCharge() {
            return charge;
        }
    }
}
