package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Stand-in for the IM SDK's message database: one in-process store shared by every user who connects in this
 * process (used by {@link RongIMClient} and the kit; not called by the app). Each sent message is kept once; each
 * user sees it in the conversation it belongs to from that user's side: a PRIVATE/SYSTEM message from A to B is in
 * A's conversation with B and in B's conversation with A, a GROUP message is in every member's conversation with the
 * group (a directional one only for its sender and recipients). Pin-to-top, notification status, read position,
 * clearing and edited bodies are kept per user and conversation. Bodies are handed out as copies, so one user's
 * change to a message does not show at another user until stored with {@link #update}.
 */
public final class MessageStore {

    /** Hook the kit installs to let the app's send listener see (and block) every outgoing message. */
    public interface SendHook {
        /** Returns the message to send, or null to block it. */
        Message onSend(Message message);

        /** After the send; {@code error} is null on success. */
        void onSent(Message message, RongIMClient.ErrorCode error);
    }

    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String senderId;
        String targetId;       // receiving user (PRIVATE, SYSTEM) or group id
        Set<String> recipients; // directional GROUP message: only these users (and the sender); null: everybody
        String owner;          // inserted locally: only in this user's store
        long sentTime;
        int receivedFlag;
        MessageContent content;
    }

    private static final class State {
        boolean top;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        int readUpTo;
        int clearedUpTo;
        final Map<Integer, MessageContent> edits = new HashMap<>();
    }

    private static final MessageStore sInstance = new MessageStore();

    private final List<Record> mRecords = new ArrayList<>();
    private final Map<String, State> mStates = new HashMap<>();
    private final List<Runnable> mListeners = new CopyOnWriteArrayList<>();
    private int mLastId;
    private volatile SendHook mSendHook;
    /** (group id, user id) → whether the user is in the group, as the app's server tells the IM service. */
    private volatile BiPredicate<String, String> mGroupMembers = (groupId, user) -> true;

    public static MessageStore get() {
        return sInstance;
    }

    /** Runs {@code task} on the main looper, later (never inside the caller's call). */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void setSendHook(SendHook hook) {
        mSendHook = hook;
    }

    public void setGroupMembers(BiPredicate<String, String> members) {
        mGroupMembers = members;
    }

    SendHook getSendHook() {
        return mSendHook;
    }

    /** {@code listener} runs on the main thread after every change to the store or of the connected user. */
    public void addListener(Runnable listener) {
        mListeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        mListeners.remove(listener);
    }

    public void changed() {
        for (Runnable listener : mListeners) {
            post(() -> {
                if (mListeners.contains(listener)) {
                    listener.run();
                }
            });
        }
    }

    /** Stores a message {@code user} sends; fills its id, sender, time and status. */
    Message send(String user, Message message, String[] recipients) {
        synchronized (this) {
            Record record = new Record();
            record.id = ++mLastId;
            record.type = message.getConversationType();
            record.senderId = user;
            record.targetId = message.getTargetId();
            record.recipients = recipients == null ? null : new HashSet<>(Arrays.asList(recipients));
            record.sentTime = System.currentTimeMillis();
            record.content = copy(message.getContent());
            mRecords.add(record);
            message.setMessageId(record.id);
            message.setSenderUserId(user);
            message.setSentTime(record.sentTime);
            message.setReceivedStatus(new Message.ReceivedStatus(Message.ReceivedStatus.READ));
        }
        changed();
        return message;
    }

    /**
     * The IM service's server-side send (used by the app's server): stores a message from {@code senderId} and hands
     * it to the connected user's receive listener when that user sees it.
     */
    public void publish(String senderId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setContent(content);
        send(senderId, message, null);
        String user = RongIMClient.getInstance().getCurrentUserId();
        RongIMClient.OnReceiveMessageListener listener = RongIMClient.getOnReceiveMessageListener();
        synchronized (this) {
            Record record = mRecords.get(message.getMessageId() - 1); // ids number the records from 1
            if (user == null || listener == null || user.equals(senderId) || targetSeenBy(user, record) == null) {
                return;
            }
            message = view(user, record, state(user, type, targetSeenBy(user, record)));
        }
        final Message received = message;
        post(() -> listener.onReceived(received, 0));
    }

    /** Stores a message in {@code user}'s own conversation only, as if received from {@code senderId}. */
    Message insert(String user, Conversation.ConversationType type, String targetId, String senderId,
                   Message.ReceivedStatus status, MessageContent content) {
        Message message;
        synchronized (this) {
            Record record = new Record();
            record.id = ++mLastId;
            record.type = type;
            record.senderId = senderId;
            record.targetId = targetId;
            record.owner = user;
            record.sentTime = System.currentTimeMillis();
            record.receivedFlag = status == null ? 0 : status.getFlag();
            record.content = copy(content);
            mRecords.add(record);
            message = view(user, record, state(user, type, targetId));
        }
        changed();
        return message;
    }

    /** The messages of one conversation as {@code user} sees them, oldest first. */
    public synchronized List<Message> messages(String user, Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        if (user == null) {
            return result;
        }
        State state = mStates.get(key(user, type, targetId));
        for (Record record : mRecords) {
            if (record.type == type && targetId != null && targetId.equals(targetSeenBy(user, record))
                    && (state == null || record.id > state.clearedUpTo)) {
                result.add(view(user, record, state));
            }
        }
        return result;
    }

    synchronized List<Message> search(String user, Conversation.ConversationType type, String targetId, String keyword) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages(user, type, targetId)) {
            if (message.getContent() instanceof TextMessage && keyword != null) {
                String text = ((TextMessage) message.getContent()).getContent();
                if (text != null && text.contains(keyword)) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Null when {@code user} has neither messages nor settings in this conversation. */
    synchronized Conversation conversation(String user, Conversation.ConversationType type, String targetId) {
        State state = mStates.get(key(user, type, targetId));
        List<Message> messages = messages(user, type, targetId);
        if (state == null && messages.isEmpty()) {
            return null;
        }
        return new Conversation(type, targetId, state != null && state.top,
                state == null ? Conversation.ConversationNotificationStatus.NOTIFY : state.status);
    }

    synchronized Conversation.ConversationNotificationStatus notificationStatus(String user, Conversation.ConversationType type, String targetId) {
        State state = mStates.get(key(user, type, targetId));
        return state == null ? Conversation.ConversationNotificationStatus.NOTIFY : state.status;
    }

    /** Total unread messages of {@code user} in conversations of the given types. */
    public synchronized int unreadCount(String user, Conversation.ConversationType... types) {
        if (user == null) {
            return 0;
        }
        Set<String> seen = new HashSet<>();
        int count = 0;
        for (Record record : mRecords) {
            String target = targetSeenBy(user, record);
            if (target != null && Arrays.asList(types).contains(record.type) && seen.add(key(user, record.type, target))) {
                count += unread(user, messages(user, record.type, target));
            }
        }
        return count;
    }

    private int unread(String user, List<Message> messages) {
        int count = 0;
        for (Message message : messages) {
            if (!user.equals(message.getSenderUserId()) && !message.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    /** Marks every message of the conversation read for {@code user}. */
    public void markRead(String user, Conversation.ConversationType type, String targetId) {
        if (user == null) {
            return;
        }
        synchronized (this) {
            State state = state(user, type, targetId);
            if (state.readUpTo == mLastId) {
                return;
            }
            state.readUpTo = mLastId;
        }
        changed();
    }

    void setTop(String user, Conversation.ConversationType type, String targetId, boolean top) {
        synchronized (this) {
            state(user, type, targetId).top = top;
        }
        changed();
    }

    void setNotificationStatus(String user, Conversation.ConversationType type, String targetId,
                               Conversation.ConversationNotificationStatus status) {
        synchronized (this) {
            state(user, type, targetId).status = status;
        }
        changed();
    }

    /** Hides every message of the conversation so far from {@code user} (others keep theirs). */
    void clear(String user, Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            State state = state(user, type, targetId);
            state.clearedUpTo = mLastId;
            state.readUpTo = mLastId;
        }
        changed();
    }

    /** Stores {@code message}'s current body as {@code user}'s version of that message; false if unknown. */
    boolean update(String user, Message message) {
        synchronized (this) {
            Record found = null;
            for (Record record : mRecords) {
                if (record.id == message.getMessageId()) {
                    found = record;
                }
            }
            String target = found == null ? null : targetSeenBy(user, found);
            if (target == null || message.getContent() == null) {
                return false;
            }
            state(user, found.type, target).edits.put(found.id, copy(message.getContent()));
        }
        changed();
        return true;
    }

    /** The conversation target id of {@code record} from {@code user}'s side, or null if user does not see it. */
    private String targetSeenBy(String user, Record record) {
        if (record.owner != null) {
            return record.owner.equals(user) ? record.targetId : null;
        }
        if (record.type == Conversation.ConversationType.GROUP) {
            boolean sees = record.recipients == null ? mGroupMembers.test(record.targetId, user)
                    : record.recipients.contains(user);
            sees |= user.equals(record.senderId);
            return sees ? record.targetId : null;
        }
        if (user.equals(record.senderId)) {
            return record.targetId;
        }
        return user.equals(record.targetId) ? record.senderId : null;
    }

    private Message view(String user, Record record, State state) {
        Message message = new Message();
        message.setMessageId(record.id);
        message.setConversationType(record.type);
        message.setTargetId(targetSeenBy(user, record));
        message.setSenderUserId(record.senderId);
        message.setSentTime(record.sentTime);
        int flag = record.receivedFlag;
        if (user.equals(record.senderId) && record.owner == null || state != null && record.id <= state.readUpTo) {
            flag |= Message.ReceivedStatus.READ;
        }
        message.setReceivedStatus(new Message.ReceivedStatus(flag));
        MessageContent edited = state == null ? null : state.edits.get(record.id);
        message.setContent(copy(edited != null ? edited : record.content));
        return message;
    }

    private State state(String user, Conversation.ConversationType type, String targetId) {
        String key = key(user, type, targetId);
        State state = mStates.get(key);
        if (state == null) {
            state = new State();
            mStates.put(key, state);
        }
        return state;
    }

    private static String key(String user, Conversation.ConversationType type, String targetId) {
        return user + '\n' + type + '\n' + targetId;
    }

    /** A copy of {@code content} made through its Parcelable form (the same object if it cannot be copied). */
    static MessageContent copy(MessageContent content) {
        if (content == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(content, 0);
            parcel.setDataPosition(0);
            MessageContent copy = parcel.readParcelable(content.getClass().getClassLoader());
            return copy != null ? copy : content;
        } catch (RuntimeException e) {
            return content;
        } finally {
            parcel.recycle();
        }
    }
}
