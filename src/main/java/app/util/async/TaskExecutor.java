package app.util.async;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another on a background thread.
 */
public final class TaskExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void enqueue(Task task) {
        EXECUTOR.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    public abstract static class Task implements Runnable {
        private final long delay;

        /**
         * All tasks run on the one thread, whatever their id and serial.
         */
        public Task(String id, long delay, String serial) {
            this.delay = delay;
        }
    }
}
