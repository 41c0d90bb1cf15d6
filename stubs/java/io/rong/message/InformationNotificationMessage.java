/*
 * Parcels only the message string; the SDK's body also parcels an extra string and user info.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/** Stand-in for the IM SDK's grey information line in a conversation (e.g. "you added this friend"). */
public class InformationNotificationMessage extends MessageContent {

    private String mMessage;

    public InformationNotificationMessage() {
    }

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage content = new InformationNotificationMessage();
        content.mMessage = message;
        return content;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
    }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel in) {
            return obtain(in.readString());
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };
}
