/*
 * Carries no message direction, sent status or object name, all of which the SDK's Message has.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's message: a {@link MessageContent} with its conversation, sender, id and time. The
 * store fills id, sender, time and received status when the message is sent or read back.
 */
public class Message implements Parcelable {

    private int mMessageId;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mSenderUserId;
    private long mSentTime;
    private ReceivedStatus mReceivedStatus = new ReceivedStatus(0);
    private MessageContent mContent;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mConversationType = type;
        message.mContent = content;
        return message;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public void setMessageId(int messageId) {
        mMessageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        mConversationType = conversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return mReceivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        mReceivedStatus = receivedStatus;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public void setContent(MessageContent content) {
        mContent = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageId);
        dest.writeString(mConversationType == null ? null : mConversationType.name());
        dest.writeString(mTargetId);
        dest.writeString(mSenderUserId);
        dest.writeLong(mSentTime);
        dest.writeInt(mReceivedStatus == null ? 0 : mReceivedStatus.getFlag());
        dest.writeParcelable(mContent, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.mMessageId = in.readInt();
            String type = in.readString();
            message.mConversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            message.mTargetId = in.readString();
            message.mSenderUserId = in.readString();
            message.mSentTime = in.readLong();
            message.mReceivedStatus = new ReceivedStatus(in.readInt());
            message.mContent = in.readParcelable(Message.class.getClassLoader());
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /** Whether the receiving user has read the message (flag bit 1). */
    public static class ReceivedStatus {
        /**
         * Only the read bit is named and tested here; the SDK's ReceivedStatus also reports
         * listened, downloaded and retrieved bits, which this stub keeps in the flag but cannot
         * query.
         */
        public static final int READ = 1;

        private final int mFlag;

        public ReceivedStatus(int flag) {
            mFlag = flag;
        }

        public int getFlag() {
            return mFlag;
        }

        public boolean isRead() {
            return (mFlag & READ) != 0;
        }
    }
}
