package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the IM SDK's "@" mentions in the conversation input: typing "@" in a GROUP conversation calls the
 * {@link IMentionedInputListener}; {@link #mentionMember} writes "@name " into the input (replacing that "@").
 */
public class RongMentionManager {

    private static final RongMentionManager sInstance = new RongMentionManager();

    private IMentionedInputListener mListener;
    private WeakReference<EditText> mInput = new WeakReference<>(null);
    private int mTypedAt = -1;

    public static RongMentionManager getInstance() {
        return sInstance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mListener = listener;
    }

    /** Inserts "@name " into the input of the conversation on screen. */
    public void mentionMember(UserInfo userInfo) {
        EditText input = mInput.get();
        if (input == null || userInfo == null) {
            return;
        }
        String mention = "@" + (userInfo.getName() == null ? userInfo.getUserId() : userInfo.getName()) + " ";
        Editable text = input.getText();
        int at = mTypedAt;
        mTypedAt = -1;
        if (at >= 0 && at < text.length() && text.charAt(at) == '@') {
            text.replace(at, at + 1, mention);
            input.setSelection(at + mention.length());
        } else {
            int cursor = Math.max(input.getSelectionStart(), 0);
            text.insert(cursor, mention);
            input.setSelection(cursor + mention.length());
        }
    }

    /** Called by the conversation input bar: watches {@code input} of conversation (type, targetId). */
    public void attach(EditText input, final Conversation.ConversationType type, final String targetId) {
        mInput = new WeakReference<>(input);
        mTypedAt = -1;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == Conversation.ConversationType.GROUP && before == 0 && count == 1 && s.charAt(start) == '@') {
                    mTypedAt = start;
                    if (mListener != null) {
                        mListener.onMentionedInput(type, targetId);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
