/*
 * Wraps four RongIM conversation calls behind one shared instance: pin or unpin a conversation,
 * switch its notifications, clear its messages, and save an edited message. The pin and
 * notification calls show a short toast on the given context when the SDK reports an error and do
 * nothing on success. The clear and update calls pass a null callback, so the caller learns
 * neither success nor failure.
 */
package com.cy.ychat.android.rc;

import android.content.Context;

import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Conversation operations of the IM SDK that several screens share. */
public class CommonOperation {

    /**
     * Created when the class loads; the class keeps no fields of its own, so every caller shares
     * this one instance.
     */
    private static final CommonOperation sInstance = new CommonOperation();

    public static CommonOperation getInstance() {
        return sInstance;
    }

    public void setConversationTop(final Context context, Conversation.ConversationType type, String targetId, boolean isTop) {
        // isTop true pins the conversation and false unpins it; only an error is acted on.
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The context is captured by the callback, so it must still be able to show a
                // toast when the SDK answers later.
                ToastUtils.showShort(context, "设置失败");
            }
        });
    }

    /** {@code isNotDisturb} true: no notifications for this conversation. */
    public void setConverstionNotif(final Context context, Conversation.ConversationType type, String targetId, boolean isNotDisturb) {
        // The boolean maps to one of two SDK states: true gives DO_NOT_DISTURB and false gives
        // NOTIFY.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, isNotDisturb
                        ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(context, "设置失败");
                    }
                });
    }

    public void clearConversion(Conversation.ConversationType type, String targetId) {
        // The null callback means no result reaches the caller.
        RongIM.getInstance().clearMessages(type, targetId, null);
    }

    /** Saves a message whose content changed (a red packet or transfer that was opened). */
    public void updateMessage(Message message) {
        RongIM.getInstance().updateMessage(message, null);
    }
}
