/*
 * One-shot completion cell: finish stores a result or exception once and notifies the listeners
 * queued by addCompleteListener.
 */
package unnamed;

import java.util.ArrayList;

public final class BackgroundTaskImpl extends BackgroundTask {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;
    private final ArrayList<CompleteListener> listeners = new ArrayList<>();

    public void addCompleteListener(CompleteListener listener) {
        synchronized (lock) {
            // Before completion the listener is queued; after it, the listener runs at once on the
            // calling thread.
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    void finish(Object value, Exception failure) {
        synchronized (lock) {
            // Only the first finish counts; later calls return without changing result or
            // notifying again.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = failure;
        }
        listeners.forEach(listener -> listener.onComplete(this));
    }
}
