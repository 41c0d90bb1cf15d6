/*
 * Unlike the SDK's client, which talks to the IM service over its own connection, every call here
 * is posted to the main looper and reads or writes the in-process MessageStore as the connected
 * user. The only network request is the token lookup in connect, which runs on its own thread.
 */
package io.rong.imlib;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for the IM SDK's client (no IM service can be had here). Messages and conversations live in one
 * in-process store shared by every user who connects in this process ({@link MessageStore}). {@link #connect}
 * accepts the IM token that the app's server issued: it asks that server (the base URL of the system property
 * {@code ychat.server}) whose token it is; an unknown token fails. Every callback runs later on the main thread.
 */
public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Set<Class<? extends MessageContent>> sMessageTypes = new CopyOnWriteArraySet<>();

    static {
        sMessageTypes.add(TextMessage.class);
        sMessageTypes.add(ImageMessage.class);
        sMessageTypes.add(InformationNotificationMessage.class);
    }

    private volatile String mCurrentUserId;
    /** Per user: the start ("HH:mm:ss") and span in minutes of the daily time without new-message notifications. */
    private final Map<String, Map.Entry<String, Integer>> mQuietHours = new ConcurrentHashMap<>();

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
            MessageStore.post(() -> {
                if (callback == null) {
                    if (id != null) {
                        sInstance.setCurrentUser(id);
                    }
                } else if (code != null) {
                    callback.onError(code);
                    callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                } else if (id == null || id.isEmpty()) {
                    callback.onTokenIncorrect();
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                } else {
                    sInstance.setCurrentUser(id);
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(id);
                }
            });
        }).start();
    }

    private void setCurrentUser(String userId) {
        mCurrentUserId = userId;
        MessageStore.get().changed();
    }

    /** Leaves the store: no more messages for this user until the next connect. */
    public void logout() {
        setCurrentUser(null);
    }

    /** Makes a message body class known; sending an unregistered body fails with {@link ErrorCode#RC_MSG_TYPE_NOT_REGISTERED}. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        sMessageTypes.add(type);
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here. The SDK uses them for the push notification
        // that recipients who are not online receive, so nothing here shows what such a
        // notification would look like.
        send(message, null, callback, null);
    }

    /** A GROUP message only the given users (and the sender) receive. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds == null ? new String[0] : userIds, callback, null);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        send(Message.obtain(targetId, type, content), null, null, callback);
    }

    private void send(final Message message, final String[] recipients,
                      final IRongCallback.ISendMessageCallback callback, final SendImageMessageCallback imageCallback) {
        MessageStore.post(() -> {
            MessageStore store = MessageStore.get();
            MessageStore.SendHook hook = store.getSendHook();
            Message toSend = hook == null ? message : hook.onSend(message);
            ErrorCode error = null;
            if (toSend == null) {
                error = ErrorCode.RC_MSG_BLOCKED;
                toSend = message;
            } else if (mCurrentUserId == null) {
                error = ErrorCode.RC_NOT_CONNECTED;
            } else if (toSend.getContent() == null || toSend.getTargetId() == null || toSend.getConversationType() == null) {
                error = ErrorCode.RC_PARAMETER_ERROR;
            } else if (!sMessageTypes.contains(toSend.getContent().getClass())) {
                error = ErrorCode.RC_MSG_TYPE_NOT_REGISTERED;
            }
            if (error == null) {
                store.send(mCurrentUserId, toSend, recipients);
                if (callback != null) {
                    callback.onAttached(toSend);
                    callback.onSuccess(toSend);
                }
                if (imageCallback != null) {
                    imageCallback.onAttached(toSend);
                    // No upload takes place here, so progress jumps straight to 100 before
                    // success. The SDK uploads the image and reports progress in steps as it goes,
                    // so any UI shown during an upload is never exercised.
                    imageCallback.onProgress(toSend, 100);
                    imageCallback.onSuccess(toSend);
                }
            } else {
                if (callback != null) {
                    callback.onError(toSend, error);
                }
                if (imageCallback != null) {
                    imageCallback.onError(toSend, error);
                }
            }
            if (hook != null && error != ErrorCode.RC_MSG_BLOCKED) {
                hook.onSent(toSend, error);
            }
        });
    }

    /** Puts a message into the connected user's own conversation only, as received from {@code senderUserId}. */
    public void insertIncomingMessage(final Conversation.ConversationType type, final String targetId, final String senderUserId,
                                      final Message.ReceivedStatus receivedStatus, final MessageContent content,
                                      final ResultCallback<Message> callback) {
        MessageStore.post(() -> {
            String user = mCurrentUserId;
            if (user == null || content == null) {
                error(callback, user == null ? ErrorCode.RC_NOT_CONNECTED : ErrorCode.RC_PARAMETER_ERROR);
                return;
            }
            Message message = MessageStore.get().insert(user, type, targetId, senderUserId, receivedStatus, content);
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    // ---- conversations of the connected user ----

    /** The conversation, or null when the user has neither messages nor settings there. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        read(callback, user -> MessageStore.get().conversation(user, type, targetId));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        read(callback, user -> MessageStore.get().notificationStatus(user, type, targetId));
    }

    /** The conversation's text messages whose text contains {@code keyword}, oldest first. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword,
                               ResultCallback<List<Message>> callback) {
        read(callback, user -> MessageStore.get().search(user, type, targetId, keyword));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     ResultCallback<Boolean> callback) {
        read(callback, user -> {
            MessageStore.get().setTop(user, type, targetId, top);
            return true;
        });
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        read(callback, user -> {
            MessageStore.get().setNotificationStatus(user, type, targetId, status);
            return status;
        });
    }

    /** Removes the conversation's messages for the connected user only. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        read(callback, user -> {
            MessageStore.get().clear(user, type, targetId);
            return true;
        });
    }

    /**
     * Stores the current body of {@code message} (one read from the store, e.g. a red packet marked opened) as the
     * connected user's version of it; the message list shows the change. False if the message is unknown.
     */
    public void updateMessage(Message message, ResultCallback<Boolean> callback) {
        read(callback, user -> MessageStore.get().update(user, message));
    }

    // ---- quiet hours of the connected user (the stand-in shows no notifications; it keeps and answers them) ----

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        // The quiet hours are only kept for the user and answered back. The SDK uses them to hold
        // back new-message notifications during that daily span.
        read(done(callback), user -> {
            mQuietHours.put(user, new AbstractMap.SimpleImmutableEntry<>(startTime, spanMinutes));
            return true;
        });
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        read(done(callback), user -> {
            mQuietHours.remove(user);
            return true;
        });
    }

    /** Answers the user's start time and span; "" and 0 when none are set. */
    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        read(new ResultCallback<Map.Entry<String, Integer>>() {
            @Override
            public void onSuccess(Map.Entry<String, Integer> hours) {
                callback.onSuccess(hours == null ? "" : hours.getKey(), hours == null ? 0 : hours.getValue());
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, mQuietHours::get);
    }

    private static ResultCallback<Boolean> done(final OperationCallback callback) {
        return callback == null ? null : new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        };
    }

    private interface Query<T> {
        T run(String user);
    }

    private <T> void read(final ResultCallback<T> callback, final Query<T> query) {
        MessageStore.post(() -> {
            String user = mCurrentUserId;
            if (user == null) {
                error(callback, ErrorCode.RC_NOT_CONNECTED);
                return;
            }
            T result = query.run(user);
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    private static void error(ResultCallback<?> callback, ErrorCode code) {
        if (callback != null) {
            callback.onError(code);
        }
    }

    private static volatile OnReceiveMessageListener sReceiveListener;

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    static OnReceiveMessageListener getOnReceiveMessageListener() {
        return sReceiveListener;
    }

    /** Messages that reach the connected user from others, on the main thread. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    // ---- callback and status types ----

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(1, "network unavailable"),
        RC_MSG_SEND_FAIL(2, "message not sent"),
        RC_NOT_CONNECTED(3, "not connected"),
        RC_PARAMETER_ERROR(4, "parameter error"),
        RC_MSG_TYPE_NOT_REGISTERED(5, "message type not registered"),
        RC_MSG_BLOCKED(6, "message blocked by the send listener"),
        UNKNOWN(-1, "unknown error");

        private final int mValue;
        private final String mMessage;

        ErrorCode(int value, String message) {
            mValue = value;
            mMessage = message;
        }

        public int getValue() {
            return mValue;
        }

        public String getMessage() {
            return mMessage;
        }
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

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        /** The message is stored and has its id. */
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }
}
