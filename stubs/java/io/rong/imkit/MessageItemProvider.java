package io.rong.imkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the IM SDK's message templates: how the conversation's message list shows one message body class.
 * Register with {@link RongIM#registerMessageTemplate}. The list shows {@link #getContentSummary} in a bubble, or
 * the view from {@link #newView} (bound with {@link #bindView}) when that is not null.
 */
public abstract class MessageItemProvider<T extends MessageContent> {

    private final Class<T> mMessageClass;

    protected MessageItemProvider(Class<T> messageClass) {
        mMessageClass = messageClass;
    }

    public final Class<T> getMessageClass() {
        return mMessageClass;
    }

    /** The text shown for this body, e.g. "[红包] 恭喜发财". */
    public abstract CharSequence getContentSummary(Context context, T content);

    /** Optional own view for the body; null shows the summary text. */
    public View newView(Context context, ViewGroup parent) {
        return null;
    }

    public void bindView(View view, int position, T content, Message message) {
    }
}
