package io.rong.imkit.manager;

/** Stand-in for the IM SDK's unread-count observer: the connected user's total unread count, on the main thread. */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
