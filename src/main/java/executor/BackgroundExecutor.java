package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the screens' start-up tasks off the main thread, one after another. */
public final class BackgroundExecutor {
    /**
     * One thread runs the tasks in the order given, never two at once. It is a daemon thread, so
     * it never holds off process exit.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "start-up");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
