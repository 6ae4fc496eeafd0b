package app.util.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay.
 */
public final class DelayedRunner {
    private DelayedRunner() {
    }

    public static void postDelayed(String id, Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
