/*
 * Queues message bars so that at most one is shown, holding the shown record in current and one
 * waiting record in next. Timeouts are posted to a main-looper Handler with the record as both
 * payload and token, so each record's pending timeout can be cleared without touching others. The
 * bar reports back through onShown, which starts its timeout, and onDismissed, which clears
 * current and promotes next. A record whose callback reference yields null is treated as a bar
 * that is already gone.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import snackbar.BarRecord;
import snackbar.ManagerCallback;

/** Shows one message bar at a time: the current one, the next one waiting, and their timeouts. */
public final class BarManager {
    private static final int MSG_TIMEOUT = 0;
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static BarManager instance;
    public final Object lock = new Object();
    /**
     * Built on the main looper, so onTimeout always runs on the main thread, whatever thread
     * scheduled it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            onTimeout((BarRecord) message.obj);
            return true;
        }
        return false;
    });
    public BarRecord current;
    public BarRecord next;

    public static BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    public boolean isCurrent(ManagerCallback callback) {
        return current != null && current.callback.get() == callback;
    }

    /** Takes the record's bar down; false when the bar is gone already. */
    public boolean cancel(BarRecord record, int event) {
        ManagerCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        // Removes only this record's pending timeout, so it cannot fire after the bar has been
        // dismissed.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /**
     * Called from onDismissed with the lock held; if the promoted record's callback is gone,
     * current is cleared and nothing is shown.
     */
    public void showNext() {
        if (next != null) {
            current = next;
            next = null;
            ManagerCallback callback = current.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                current = null;
            }
        }
    }

    /** -2 stays until dismissed, -1 is short, 0 long, any other value milliseconds. */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == -2) {
            return;
        }
        // Example: -1 gives 1500 ms, 0 gives 2750 ms, 4000 stays 4000 ms; other negatives such as
        // -3 also give 2750 ms.
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        // Clearing first means a second call restarts the countdown instead of adding another one.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), millis);
    }

    public void onShown(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // The countdown starts only once the bar says it is visible, and only if it is
                // still the current one.
                scheduleTimeout(current);
            }
        }
    }

    public void onDismissed(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                showNext();
            }
        }
    }

    private void onTimeout(BarRecord record) {
        synchronized (lock) {
            // A timeout for a record that is neither current nor next is stale and is ignored; the
            // bar is dismissed with event 2.
            if (current == record || next == record) {
                cancel(record, 2);
            }
        }
    }
}
