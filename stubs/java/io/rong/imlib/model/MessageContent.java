package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's message body base class. Built-in bodies are in {@code io.rong.message}; the app's own
 * bodies extend this class, implement {@link Parcelable} (with a {@code CREATOR}) and are registered with
 * {@code RongIM.registerMessageType}.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
