/*
 * Custom IM message content saying that a red packet was opened. It carries the sender's id and
 * nickname, the opener's id and nickname, the packet id and a state string. Only obtain sets these
 * fields. The Parcel writer and CREATOR move all six strings in one fixed order, and the Provider
 * builds a one-line summary from the two nicknames alone, ignoring the state.
 */
package com.cy.ychat.android.rc.message;

import android.content.Context;
import android.os.Parcel;

import io.rong.imkit.MessageItemProvider;
import io.rong.imlib.model.MessageContent;

/** Tells a red packet's sender that someone opened it ("1" got money, "3" none left). */
public class RedPackageOpenMessage extends MessageContent {

    private String packetSendUserId;
    private String senderNickName;
    private String openUserId;
    private String openNickName;
    private String packetId;
    /**
     * Has no default, unlike RedPackageMessage; it stays null unless obtain receives a value.
     */
    private String isGetDone;

    /**
     * All six parameters are strings, so swapping two at a call site still compiles but mislabels
     * the message.
     */
    public static RedPackageOpenMessage obtain(String packetSendUserId, String senderNickName, String openUserId,
                                               String openNickName, String packetId, String isGetDone) {
        RedPackageOpenMessage message = new RedPackageOpenMessage();
        message.packetSendUserId = packetSendUserId;
        message.senderNickName = senderNickName;
        message.openUserId = openUserId;
        message.openNickName = openNickName;
        message.packetId = packetId;
        message.isGetDone = isGetDone;
        return message;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    public String getPacketId() {
        return packetId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes are read back positionally by createFromParcel; changing the order here
        // without changing the reads shifts every field.
        dest.writeString(packetSendUserId);
        dest.writeString(senderNickName);
        dest.writeString(openUserId);
        dest.writeString(openNickName);
        dest.writeString(packetId);
        dest.writeString(isGetDone);
    }

    public static final Creator<RedPackageOpenMessage> CREATOR = new Creator<RedPackageOpenMessage>() {
        @Override
        public RedPackageOpenMessage createFromParcel(Parcel in) {
            // Relies on left-to-right argument evaluation: the six reads fill obtain's parameters
            // in the same order writeToParcel wrote them.
            return obtain(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public RedPackageOpenMessage[] newArray(int size) {
            return new RedPackageOpenMessage[size];
        }
    };

    public static class Provider extends MessageItemProvider<RedPackageOpenMessage> {
        public Provider() {
            super(RedPackageOpenMessage.class);
        }

        @Override
        public CharSequence getContentSummary(Context context, RedPackageOpenMessage content) {
            // For example, opener "X" and sender "Y" give "X领取了Y的红包"; a null nickname appears as
            // the text "null" through string concatenation.
            return content.openNickName + "领取了" + content.senderNickName + "的红包";
        }
    }
}
