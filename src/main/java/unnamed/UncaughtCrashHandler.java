package unnamed;

/**
 * Chains onto the previous uncaught-exception handler. It first saves a kind-2 report of the
 * error, then passes the thread and error on, so the previous handler still runs.
 */
public final class UncaughtCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Object lock = new Object();
    public static UncaughtCrashHandler instance;
    public final Thread.UncaughtExceptionHandler previous;

    public UncaughtCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // Saving comes first because the previous handler may end the process.
        ShieldReport.save((byte) 2, error.toString(), error.getStackTrace());
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
