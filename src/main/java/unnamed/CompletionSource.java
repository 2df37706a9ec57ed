/*
 * Writer side of one BackgroundTaskImpl; whichever of setResult or setException runs first decides
 * the task's outcome.
 */
package unnamed;

public final class CompletionSource {
    public final BackgroundTaskImpl task = new BackgroundTaskImpl();

    public void setResult(Object value) {
        task.finish(value, null);
    }

    public void setException(Exception failure) {
        task.finish(null, failure);
    }
}
