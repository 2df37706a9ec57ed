package unnamed;

import java.io.IOException;

/**
 * Yields the result of a BackgroundTask, or throws IOException.
 */
public interface TaskContinuation {
    Object awaitResult(BackgroundTask task) throws IOException;
}
