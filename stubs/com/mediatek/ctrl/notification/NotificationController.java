// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.notification;

import android.content.Context;

import com.mediatek.wearable.Controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands phone messages to the watch over the WearableManager link. What it hands over is kept in
 * {@link #SENT} (oldest first) for a run to read; {@link #clearSent()} empties it. The listener set with
 * {@link #setListener(NotificationListener)} is told about each message.
 */
public class NotificationController extends Controller {
    /** A missed-call message as the watch receives it. */
    public static final class CallMessage {
        public final String number;
        public final String contact;
        public final String content;
        public final int missedCount;
        /** When it was handed over (ms). */
        public final long time;
        /** WearableManager link state at that moment (WearableManager.STATE_*). */
        public final int linkState;

        CallMessage(String number, String contact, String content, int missedCount, long time, int linkState) {
            this.number = number;
            this.contact = contact;
            this.content = content;
            this.missedCount = missedCount;
            this.time = time;
            this.linkState = linkState;
        }

        @Override
        public String toString() {
            return "CallMessage{" + number + ", " + contact + ", " + content + ", missed=" + missedCount + "}";
        }
    }

    /** Every message handed to the watch, oldest first. */
    public static final List<CallMessage> SENT = Collections.synchronizedList(new ArrayList<>());

    private static NotificationController instance;
    private static volatile NotificationListener listener;

    private final Context context;

    public static synchronized NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController(context);
        }
        return instance;
    }

    private NotificationController(Context context) {
        this.context = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** null removes the listener. */
    public static void setListener(NotificationListener l) {
        listener = l;
    }

    public static void clearSent() {
        SENT.clear();
    }

    /** Hands a missed-call message (caller's number and name, text, number of missed calls) to the watch. */
    public void sendCallMessage(String number, String contact, String content, int missedCount) {
        CallMessage message = new CallMessage(number, contact, content, missedCount, System.currentTimeMillis(),
                getConnectionState());
        SENT.add(message);
        NotificationListener l = listener;
        if (l != null) {
            l.onCallMessageSent(message);
        }
    }
}
