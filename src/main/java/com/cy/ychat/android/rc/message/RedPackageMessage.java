/*
 * Custom IM message content for a red packet, holding an id, a name shown in summaries, and a
 * state string. obtain sets the id and name while the state keeps its default. The Parcel writer
 * and CREATOR move all three fields in the same order, and the nested Provider turns the state
 * into a suffix on the conversation-list summary.
 */
package com.cy.ychat.android.rc.message;

import android.content.Context;
import android.os.Parcel;

import io.rong.imkit.MessageItemProvider;
import io.rong.imlib.model.MessageContent;

/** A red packet in a chat: its id, greeting and my state of it ("0" new, "1" opened, "2" returned, "3" none left for me). */
public class RedPackageMessage extends MessageContent {

    private String bribery_ID;
    private String bribery_Name;
    /**
     * Starts at "0" for every new packet; setIsGetDone changes it, and
     * CommonOperation.updateMessage can save the changed message.
     */
    private String isGetDone = "0";

    /**
     * bribery_Name appears in the summary text, so a null name shows there as "null".
     */
    public static RedPackageMessage obtain(String briberyId, String briberyName) {
        RedPackageMessage message = new RedPackageMessage();
        message.bribery_ID = briberyId;
        message.bribery_Name = briberyName;
        return message;
    }

    public String getBribery_ID() {
        return bribery_ID;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    public void setIsGetDone(String isGetDone) {
        this.isGetDone = isGetDone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, state, and createFromParcel reads them back in that order;
        // any new field must be added at the same position on both sides.
        dest.writeString(bribery_ID);
        dest.writeString(bribery_Name);
        dest.writeString(isGetDone);
    }

    public static final Creator<RedPackageMessage> CREATOR = new Creator<RedPackageMessage>() {
        @Override
        public RedPackageMessage createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills the id and the
            // second fills the name, matching the write order.
            RedPackageMessage message = obtain(in.readString(), in.readString());
            message.isGetDone = in.readString();
            return message;
        }

        @Override
        public RedPackageMessage[] newArray(int size) {
            return new RedPackageMessage[size];
        }
    };

    /** How the chat shows it. */
    public static class Provider extends MessageItemProvider<RedPackageMessage> {
        public Provider() {
            super(RedPackageMessage.class);
        }

        @Override
        public CharSequence getContentSummary(Context context, RedPackageMessage content) {
            // For example, state "2" with name "Hi" gives "[红包] Hi 已退回"; state "0", null or any
            // unknown value adds no suffix.
            String state = "1".equals(content.isGetDone) ? " 已领取" : "2".equals(content.isGetDone) ? " 已退回"
                    : "3".equals(content.isGetDone) ? " 已领完" : "";
            return "[红包] " + content.bribery_Name + state;
        }
    }
}
