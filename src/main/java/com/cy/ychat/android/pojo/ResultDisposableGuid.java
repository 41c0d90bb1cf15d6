package com.cy.ychat.android.pojo;

/** Answer of a pay-password check: the one-time id that stands for it. */
public class ResultDisposableGuid extends ResultBase {

    private String data;

    public String getData() {
        return data;
    }
}
