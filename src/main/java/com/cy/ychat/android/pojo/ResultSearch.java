package com.cy.ychat.android.pojo;

/** Answer to a friend request: whether the other user must approve it. */
public class ResultSearch extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 0 friends at once, 1 the other user must approve */
        private int isNeedVerify;

        public int getIsNeedVerify() {
            return isNeedVerify;
        }
    }
}
