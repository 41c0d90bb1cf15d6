package io.rong.eventbus;

/**
 * Stand-in for the IM SDK's bundled event bus: hands on to greenrobot EventBus 2.4 (subscribers declare
 * {@code public void onEventMainThread(Event)}).
 */
public class EventBus {

    private static final EventBus sDefault = new EventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus mBus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        mBus = bus;
    }

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
