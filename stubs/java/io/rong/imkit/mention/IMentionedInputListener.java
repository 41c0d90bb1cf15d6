package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/** Stand-in for the IM SDK's mention hook: called when "@" is typed in a group conversation's input. */
public interface IMentionedInputListener {
    /** True: the app handles the mention (e.g. opens its member picker and calls {@code mentionMember}). */
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
