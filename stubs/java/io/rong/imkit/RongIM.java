package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

/** Stand-in for the IM SDK's UI kit entry point; see {@link RongIMClient}. */
public class RongIM {

    private static final RongIM sInstance = new RongIM();

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
