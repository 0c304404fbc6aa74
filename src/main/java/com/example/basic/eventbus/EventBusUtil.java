/*
 * Static wrappers around the default EventBus instance for registering subscribers, posting normal
 * and sticky events and clearing sticky events; register and unregister check the current
 * registration first, so repeated calls do nothing.
 */
package com.example.basic.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus辅助类，快捷做EventBus的注册解除，数据传递等
 */
public class EventBusUtil {

    public EventBusUtil() {
    }

    /**
     * Guarding with isRegistered avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    public static final void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static final void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static final void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static final void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Removal is skipped when no sticky event of that type is held.
     */
    public static final <T> void removeStickyEvent(Class<T> eventType) {
        if (EventBus.getDefault().getStickyEvent(eventType) != null) {
            EventBus.getDefault().removeStickyEvent(eventType);
        }
    }

    public static final void cancelEventDelivery(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    public static final void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
