package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class EventQueue {
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
}
