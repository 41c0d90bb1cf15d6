package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the IM SDK's client (no IM service can be had here). Messages and conversations live in one
 * in-process store shared by every user who connects in this process. {@link #connect} accepts the IM token that
 * the app's server issued: it asks that server (the base URL of the system property {@code ychat.server}) whose
 * token it is; an unknown token fails.
 */
public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private volatile String mCurrentUserId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        new Thread(() -> {
            String userId = null;
            ErrorCode error = null;
            try {
                String base = System.getProperty("ychat.server", "http://127.0.0.1:8086/");
                HttpURLConnection conn = (HttpURLConnection) new URL(base + "im/user?token="
                        + URLEncoder.encode(token == null ? "" : token, "UTF-8")).openConnection();
                if (conn.getResponseCode() == 200) {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                        userId = in.readLine();
                    }
                }
            } catch (Exception e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            final String id = userId;
            final ErrorCode code = error;
            sMain.post(() -> {
                if (callback == null) {
                    if (id != null) {
                        sInstance.mCurrentUserId = id;
                    }
                } else if (code != null) {
                    callback.onError(code);
                    callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                } else if (id == null || id.isEmpty()) {
                    callback.onTokenIncorrect();
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                } else {
                    sInstance.mCurrentUserId = id;
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(id);
                }
            });
        }).start();
    }

    /** Leaves the store: no more messages for this user until the next connect. */
    public void logout() {
        mCurrentUserId = null;
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_MSG_SEND_FAIL, UNKNOWN
    }

    public enum ConnectionErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public void onError(ErrorCode errorCode) {
        }

        public void onError(ConnectionErrorCode errorCode) {
        }

        public void onTokenIncorrect() {
        }

        public void onDatabaseOpened(DatabaseOpenStatus status) {
        }
    }
}
