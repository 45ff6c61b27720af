package snackbar;

/** What the bar manager asks of a bar: show it, or take it down for the given reason. */
public interface ManagerCallback {
    void show();

    /**
     * MessageBar's implementation removes the bar whatever the event value.
     */
    void dismiss(int event);
}
