/*
 * Parcels only the text; the SDK's body also parcels an extra string and user info.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/** Stand-in for the IM SDK's text message body. */
public class TextMessage extends MessageContent {

    private String mContent;

    public TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.mContent = text;
        return message;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContent);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return obtain(in.readString());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
