/*
 * Detects a stalled main thread: checkTask posts a marker to the main looper and reports when a
 * later run finds that marker still pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class HangDetector {
    // 0: no marker waiting, 1: a marker waiting on the main looper, 2: that hang is reported.
    public static int state;
    public static final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, task -> {
        Thread thread = new Thread(task, "HangDetector");
        thread.setDaemon(true);
        return thread;
    });
    public static final Runnable checkTask = () -> {
        synchronized (HangDetector.class) {
            if (state == 0) {
                state = 1;
                // When the main thread runs the marker, state returns to 0, which also re-arms
                // detection after a reported hang.
                new Handler(Looper.getMainLooper()).post(() -> {
                    synchronized (HangDetector.class) {
                        state = 0;
                    }
                });
                return;
            }
            if (state == 2) {
                return;
            }
            // Run one sets 1; if run two still sees 1, it sets 2 and reports; run three sees 2 and
            // stays silent.
            state = 2;
        }
        ShieldReport.save((byte) 3, "Application Not Responding", Looper.getMainLooper().getThread().getStackTrace());
    };
}
