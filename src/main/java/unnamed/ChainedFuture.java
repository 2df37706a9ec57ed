/*
 * CompletableFuture that, when built, attaches a FutureCompleter wrapping itself to a new
 * HybridHandler.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class ChainedFuture extends CompletableFuture {
    public FutureCompleter completer;

    public ChainedFuture() {
        new HybridHandler(this, (byte) 15).attachCompleter(new FutureCompleter(this));
    }
}
