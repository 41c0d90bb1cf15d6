package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Stand-in for the IM SDK's send callbacks; every method runs on the main thread. */
public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is stored and has its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
