/*
 * Wraps a goods-service answer with a payload of any type and runs a callback chosen by outcome.
 * handleResult compares returnValue with SUCCESS and runs onSuccess, or runs onFail when one is
 * given.
 */
package com.cy.ychat.android.pojo;

/** Answer of the goods service: returnValue 1 is success, otherwise {@code error} says why. */
public class Resp<T> {

    public static final int SUCCESS = 1;

    private int returnValue;
    private String error;
    private T data;

    /**
     * A no-argument callback, so a lambda can be passed for either branch.
     */
    public interface Action {
        void run();
    }

    public int getReturnValue() {
        return returnValue;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public void handleResult(Action onSuccess) {
        handleResult(onSuccess, null);
    }

    /**
     * onSuccess must not be null when returnValue is 1, or run() throws NullPointerException. With
     * returnValue 0 and the one-argument overload, nothing runs at all.
     */
    public void handleResult(Action onSuccess, Action onFail) {
        if (returnValue == SUCCESS) {
            onSuccess.run();
        } else if (onFail != null) {
            onFail.run();
        }
    }
}
