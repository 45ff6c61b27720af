package snackbar;

import java.lang.ref.WeakReference;

/** A bar waiting in, or shown by, the bar manager, with how long it stays. */
public final class BarRecord {
    /**
     * Held weakly, so a waiting record does not keep its bar alive. get() can return null.
     */
    public final WeakReference<ManagerCallback> callback;
    public int duration;

    public BarRecord(int duration, ManagerCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
