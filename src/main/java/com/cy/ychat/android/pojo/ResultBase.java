package com.cy.ychat.android.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.cy.ychat.android.util.ToastUtils;

/** Every server answer: whether it succeeded and, if not, the server's error text. */
public class ResultBase {

    private boolean successful;
    private String error;

    public boolean isSuccessful() {
        return successful;
    }

    public String getError() {
        return error;
    }

    /** Shows the server's error text. */
    public static void handleError(Context context, ResultBase result) {
        ToastUtils.showShort(context, result == null || TextUtils.isEmpty(result.getError()) ? "操作失败" : result.getError());
    }
}
