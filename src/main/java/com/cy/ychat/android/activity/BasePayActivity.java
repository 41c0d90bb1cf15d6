package com.cy.ychat.android.activity;

import com.alipay.sdk.app.PayTask;

/** A screen that pays through Alipay or WeChat and hears the outcome in onPayResult. */
public abstract class BasePayActivity extends BaseActivity {

    public enum PayModeType { ALIPAY, WECHAT }

    public enum PayResultType { SUCCESS, CANCEL, FAIL }

    protected abstract void onPayResult(PayModeType payMode, PayResultType resultType, String desc);

    /** Pays the order with Alipay, off the main thread. */
    protected void onAlipay(final String orderInfo) {
        new Thread(() -> {
            final boolean paid = new PayTask(this).pay(orderInfo);
            runOnUiThread(() -> onPayResult(PayModeType.ALIPAY, paid ? PayResultType.SUCCESS : PayResultType.FAIL, null));
        }).start();
    }

    /** No WeChat pay SDK comes with the app: the payment fails. */
    protected void onWeChat(String charge) {
        onPayResult(PayModeType.WECHAT, PayResultType.FAIL, null);
    }
}
