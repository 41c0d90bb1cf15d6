/* Stand-in for the Alipay payment SDK (billing): no payment can be made here, every order stays unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order; answers whether it was paid: never. */
    public boolean pay(String orderInfo) {
        return false;
    }
}
