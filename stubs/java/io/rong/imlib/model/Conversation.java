package io.rong.imlib.model;

/**
 * Stand-in for the IM SDK's conversation: one (type, target id) as the connected user sees it, with that user's
 * pin-to-top and notification settings.
 */
public class Conversation {

    private final ConversationType mConversationType;
    private final String mTargetId;
    private final boolean mTop;
    private final ConversationNotificationStatus mNotificationStatus;

    public Conversation(ConversationType type, String targetId, boolean top,
                        ConversationNotificationStatus notificationStatus) {
        mConversationType = type;
        mTargetId = targetId;
        mTop = top;
        mNotificationStatus = notificationStatus;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public boolean isTop() {
        return mTop;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return mNotificationStatus;
    }

    /** PRIVATE and SYSTEM conversations are between two users; a GROUP conversation is shared by everyone. */
    public enum ConversationType {
        PRIVATE(1, "private"), GROUP(3, "group"), SYSTEM(6, "system");

        private final int mValue;
        private final String mName;

        ConversationType(int value, String name) {
            mValue = value;
            mName = name;
        }

        public int getValue() {
            return mValue;
        }

        /** The lower-case name used in conversation URIs ({@code rong://<package>/conversation/<name>}). */
        public String getName() {
            return mName;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int mValue;

        ConversationNotificationStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
