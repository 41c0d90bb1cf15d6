/*
 * A one-process imitation of the kit's entry point. Sends pass through the app's send listener by
 * way of the store's hook. Unread-count observers are told once when they register, and after that
 * only when their count changes.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the IM SDK's UI kit entry point; messages go through {@link RongIMClient} into its in-process store.
 * Adds the kit's listeners (send, conversation clicks, unread count), message templates and chat start.
 */
public class RongIM {

    private static final RongIM sInstance = new RongIM();
    private static volatile ConversationBehaviorListener sBehaviorListener;
    private static final Map<Class<?>, MessageItemProvider<?>> sTemplates = new ConcurrentHashMap<>();
    private static final Map<String, UserInfo> sUserInfos = new ConcurrentHashMap<>();

    private volatile OnSendMessageListener mSendMessageListener;
    private final List<UnreadObserver> mUnreadObservers = new CopyOnWriteArrayList<>();

    private RongIM() {
        MessageStore.get().setSendHook(new MessageStore.SendHook() {
            @Override
            public Message onSend(Message message) {
                OnSendMessageListener listener = mSendMessageListener;
                return listener == null ? message : listener.onSend(message);
            }

            @Override
            public void onSent(Message message, RongIMClient.ErrorCode error) {
                OnSendMessageListener listener = mSendMessageListener;
                if (listener != null) {
                    // Every failure reaches the listener as UNKNOWN in this stub, so NOT_IN_GROUP
                    // and REJECTED_BY_BLACKLIST never arrive, unlike the SDK, which reports the
                    // specific cause.
                    listener.onSent(message, error == null ? null : SentMessageErrorCode.UNKNOWN);
                }
            }
        });
        MessageStore.get().addListener(this::dispatchUnreadCounts);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Does nothing in this stub, whereas the SDK's init sets up the kit and its link to the IM
     * service; here connect needs no setup before it.
     */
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

    // ---- registration ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** How the message list shows one body class (see {@link MessageItemProvider}). */
    public static void registerMessageTemplate(MessageItemProvider<?> provider) {
        sTemplates.put(provider.getMessageClass(), provider);
    }

    /** The template registered for this body class, or null. */
    public static MessageItemProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        return sTemplates.get(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sBehaviorListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    // ---- user info ----

    /** The kit shows this name and portrait for the user's messages from now on (the message list is redrawn). */
    public void refreshUserInfoCache(UserInfo userInfo) {
        sUserInfos.put(userInfo.getUserId(), userInfo);
        MessageStore.get().changed();
    }

    /** What was handed to {@link #refreshUserInfoCache} for this user, or null. */
    public static UserInfo getCachedUserInfo(String userId) {
        return sUserInfos.get(userId);
    }

    // ---- unread count ----

    /** {@code observer} gets the connected user's unread count over these types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        UnreadObserver entry = new UnreadObserver(observer, types);
        mUnreadObservers.add(entry);
        MessageStore.post(() -> entry.dispatch(true));
    }

    /** {@code observer} gets no more counts. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mUnreadObservers.removeIf(entry -> entry.mObserver == observer);
    }

    private void dispatchUnreadCounts() {
        for (UnreadObserver entry : mUnreadObservers) {
            entry.dispatch(false);
        }
    }

    private final class UnreadObserver {
        final IUnReadMessageObserver mObserver;
        final Conversation.ConversationType[] mTypes;
        int mLastCount = -1;

        UnreadObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
            mObserver = observer;
            mTypes = types;
        }

        void dispatch(boolean always) {
            int count = MessageStore.get().unreadCount(getCurrentUserId(), mTypes);
            if (always || count != mLastCount) {
                mLastCount = count;
                mObserver.onCountChanged(count);
            }
        }
    }

    /** The stand-in's message list always scrolls to a new message. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** The stand-in's message list shows no unread icon. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    // ---- messages and conversations (see RongIMClient) ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendDirectionalMessage(type, targetId, content, userIds, pushContent, pushData, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword,
                               RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().searchMessages(type, targetId, keyword, callback);
    }

    public void updateMessage(Message message, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().updateMessage(message, callback);
    }

    // ---- starting a chat ----

    /** Opens the app's conversation screen: ACTION_VIEW of {@code rong://<package>/conversation/private?targetId=..&title=..}. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- listener types ----

    /** Clicks in the conversation's message list; true means the app handled the click. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Sees every outgoing message: {@link #onSend} may return null to block it; {@link #onSent} runs after. */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        /** {@code errorCode} is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_GROUP, REJECTED_BY_BLACKLIST, UNKNOWN
    }
}
