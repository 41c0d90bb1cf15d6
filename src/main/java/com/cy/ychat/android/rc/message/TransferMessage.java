/*
 * Custom IM message content for a money transfer, holding a transfer id, an amount as a long and a
 * state string. obtain sets the id and amount, the state starts at "1", and setTransferType
 * changes it. Parcelling writes and reads the three values in the same order, and the Provider
 * shows the formatted amount followed by a state word.
 */
package com.cy.ychat.android.rc.message;

import android.content.Context;
import android.os.Parcel;

import com.cy.ychat.android.common.FormatString;

import io.rong.imkit.MessageItemProvider;
import io.rong.imlib.model.MessageContent;

/** A transfer in a private chat: its trading id, amount (fen) and state ("1" waiting, "2" received, "3" returned). */
public class TransferMessage extends MessageContent {

    private String transferId;
    private long money;
    /**
     * Every new message starts in state "1"; obtain does not set it.
     */
    private String transferType = "1";

    public static TransferMessage obtain(String transferId, long money) {
        TransferMessage message = new TransferMessage();
        message.transferId = transferId;
        message.money = money;
        return message;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transferId);
        // money is written with writeLong, so it must be read with readLong at the same position;
        // reading any other width would shift transferType.
        dest.writeLong(money);
        dest.writeString(transferType);
    }

    public static final Creator<TransferMessage> CREATOR = new Creator<TransferMessage>() {
        @Override
        public TransferMessage createFromParcel(Parcel in) {
            // transferType is read after obtain, so the parcelled state replaces the "1" default.
            TransferMessage message = obtain(in.readString(), in.readLong());
            message.transferType = in.readString();
            return message;
        }

        @Override
        public TransferMessage[] newArray(int size) {
            return new TransferMessage[size];
        }
    };

    public static class Provider extends MessageItemProvider<TransferMessage> {
        public Provider() {
            super(TransferMessage.class);
        }

        @Override
        public CharSequence getContentSummary(Context context, TransferMessage content) {
            // Any value other than "2" or "3", including "1" or null, shows 待收钱. For example,
            // money 1000 with state "3" gives "[转账] ¥" + formatMoney(1000) + " 已退还".
            String state = "2".equals(content.transferType) ? "已收钱" : "3".equals(content.transferType) ? "已退还" : "待收钱";
            return "[转账] ¥" + FormatString.formatMoney(content.money) + " " + state;
        }
    }
}
