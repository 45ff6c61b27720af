package tasks;

import android.content.Context;

/**
 * The start-up task that the scoring screens hand to BackgroundExecutor when they open (kind 0),
 * before they show the ad area tbl_app_brain. Its job is to start the ad service for that area; the
 * ad service is not rebuilt here, so this stand-in only keeps the screen and the kind. The database
 * is installed by host.HostActivity before any screen opens.
 */
public final class InitTask implements Runnable {
    public final Context context;
    /**
     * The Context is held as long as this task is, so the screen passed in stays reachable until
     * the task is dropped.
     */
    public final int kind;

    public InitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
