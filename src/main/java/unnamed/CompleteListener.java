/*
 * Forwards a finished BackgroundTaskImpl to a ReplyAdapter.
 */
package unnamed;

public final class CompleteListener {
    public final ReplyAdapter adapter;
    public final byte kind;

    public CompleteListener(ReplyAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public void onComplete(BackgroundTaskImpl task) {
        // A non-null exception wins; otherwise the result, which may be null, goes to success.
        if (task.exception != null) {
            adapter.error(task.exception);
        } else {
            adapter.success(task.result);
        }
    }
}
