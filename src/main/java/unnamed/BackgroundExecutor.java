/*
 * Executor that posts each runnable to the LooperHandler held in
 * HybridHandler.getInstance().payload, so it runs on that looper's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    public void execute(Runnable runnable) {
        ((LooperHandler) HybridHandler.getInstance().payload).post(runnable);
    }
}
