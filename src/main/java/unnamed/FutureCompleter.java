/*
 * Completes the wrapped future with a value or an error; after the first completion, later calls
 * have no effect.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class FutureCompleter {
    public final CompletableFuture future;

    public FutureCompleter(CompletableFuture future) {
        this.future = future;
    }

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable e) {
        future.completeExceptionally(e);
    }
}
