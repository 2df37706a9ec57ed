/*
 * Runnable that calls callable and routes its return value, or any Exception it throws, into
 * source, completing source.task either way; the first outcome recorded there is kept.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableRunner implements Runnable {
    public final Callable callable;
    public final CompletionSource source;
    public final byte kind;

    public CallableRunner(Callable callable, CompletionSource source, byte kind) {
        this.callable = callable;
        this.source = source;
        this.kind = kind;
    }

    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
