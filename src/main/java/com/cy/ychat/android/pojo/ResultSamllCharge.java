package com.cy.ychat.android.pojo;

/** The wallet balance (small change) in fen. */
public class ResultSamllCharge extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long smallChange;

        public Long getSmallChange() {
            return smallChange;
        }
    }
}
